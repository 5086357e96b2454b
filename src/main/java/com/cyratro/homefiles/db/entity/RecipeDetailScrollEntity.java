/*
 * Room row storing a scroll position per recipe, date, meal plan and meal type; the four key
 * columns default to "" because Room rejects null primary key fields.
 */
package com.cyratro.homefiles.db.entity;

import android.arch.persistence.room.Entity;
import android.support.annotation.NonNull;

@Entity(primaryKeys = {"recipe_id", "cur_date", "meal_plan_id", "meal_type_id"})
public class RecipeDetailScrollEntity {

    @NonNull
    public String recipe_id = "";
    @NonNull
    public String cur_date = "";
    @NonNull
    public String meal_plan_id = "";
    @NonNull
    public String meal_type_id = "";
    public int scroll_position;
}
