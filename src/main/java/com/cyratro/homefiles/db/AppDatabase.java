/*
 * Declares the Room database at schema version 1 with a single table for RecipeDetailScrollEntity,
 * applies DateConverter's conversions, and hands out its DAO through recipeDetailScrollDao.
 */
package com.cyratro.homefiles.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;

import com.cyratro.homefiles.db.converter.DateConverter;
import com.cyratro.homefiles.db.dao.RecipeDetailScrollDao;
import com.cyratro.homefiles.db.entity.RecipeDetailScrollEntity;

@Database(entities = {RecipeDetailScrollEntity.class}, version = 1)
@TypeConverters(DateConverter.class)
public abstract class AppDatabase extends RoomDatabase {

    public abstract RecipeDetailScrollDao recipeDetailScrollDao();
}
