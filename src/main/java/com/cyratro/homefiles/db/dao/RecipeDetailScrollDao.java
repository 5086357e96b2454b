/*
 * Room data-access interface for saved scroll positions, where each position is keyed by recipe,
 * date, meal plan and meal type. It offers a full read, a lookup of one row or of just its
 * position, an insert that replaces, an update, a delete and an age-based purge.
 */
package com.cyratro.homefiles.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.cyratro.homefiles.db.entity.RecipeDetailScrollEntity;

import java.util.List;

@Dao
public interface RecipeDetailScrollDao {

    @Query("SELECT * FROM RecipeDetailScrollEntity")
    List<RecipeDetailScrollEntity> getAll();

    /**
     * date('now', '-' || days || ' days') builds a date that many days back, so with days = 7 this
     * removes every row whose cur_date compares at or before the date a week ago.
     */
    @Query("DELETE FROM RecipeDetailScrollEntity WHERE cur_date <= date('now', '-' || :days || ' days')")
    void deleteAllOlderThan(int days);

    @Query("select * from RecipeDetailScrollEntity where recipe_id = :recipe_id and cur_date =:cur_date and meal_plan_id=:meal_plan_id and meal_type_id=:meal_type_id")
    RecipeDetailScrollEntity getRecipeDetailScrollEntity(String recipe_id,String cur_date, String meal_plan_id,String meal_type_id);

    @Query("select scroll_position from RecipeDetailScrollEntity where recipe_id = :recipe_id and cur_date =:cur_date and meal_plan_id=:meal_plan_id and meal_type_id=:meal_type_id")
    int getCurrentScrollPosition(String recipe_id,String cur_date, String meal_plan_id,String meal_type_id);

    /**
     * REPLACE means inserting a row whose primary key already exists overwrites that row instead
     * of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCurrentScrollPosition(RecipeDetailScrollEntity currentScrollPosition);

    /**
     * IGNORE means a constraint conflict during the update leaves the stored row as it was instead
     * of throwing.
     */
    @Update(onConflict = OnConflictStrategy.IGNORE)
    void updateCurrentScrollPosition(RecipeDetailScrollEntity currentday_entity);

    @Delete
    void delete(RecipeDetailScrollEntity currentday_entity);
}
