/*
 * Process-wide access point for saved scroll positions. It holds the AppDatabase and forwards each
 * call to its RecipeDetailScrollDao. The first getInstance call builds the single instance and
 * immediately loads every row into a cached list, which getAllRecords reloads on each call.
 */
package com.cyratro.homefiles.db.repos;

import com.cyratro.homefiles.db.AppDatabase;
import com.cyratro.homefiles.db.entity.RecipeDetailScrollEntity;

import java.util.List;

public class RecipeDetailScrollRepository {
    /**
     * Created lazily by getInstance and then reused, so the database passed on later calls is
     * ignored.
     */
    private static RecipeDetailScrollRepository sInstance;

    private final AppDatabase mDatabase;
    private List<RecipeDetailScrollEntity> mObservableRecipeDetailScroll;

    private RecipeDetailScrollRepository(final AppDatabase database) {
        mDatabase = database;
        // The DAO call runs synchronously on the caller's thread, so the first getInstance call
        // must come from a thread where Room allows queries.
        mObservableRecipeDetailScroll = mDatabase.recipeDetailScrollDao().getAll();

    }

    public static RecipeDetailScrollRepository getInstance(final AppDatabase database) {
        if (sInstance == null) {
            // The lock is taken only while the instance is still null, and the second null check
            // inside it stops two racing threads from each building an instance.
            synchronized (RecipeDetailScrollRepository.class) {
                if (sInstance == null) {
                    sInstance = new RecipeDetailScrollRepository(database);

                }
            }
        }
        return sInstance;
    }


    public List<RecipeDetailScrollEntity> getAllRecords(){
        // The list is read again from the table on every call, so the cached field always matches
        // the latest result handed out.
        mObservableRecipeDetailScroll = mDatabase.recipeDetailScrollDao().getAll();
        return mObservableRecipeDetailScroll;
    }

    public RecipeDetailScrollEntity getRecipeDetailScrollEntity(String recipe_id,String cur_date, String meal_plan_id,String meal_type_id){
        return mDatabase.recipeDetailScrollDao().getRecipeDetailScrollEntity(recipe_id,cur_date,meal_plan_id,meal_type_id);
    }

    public int getCurrentScrollPosition(String recipe_id,String cur_date, String meal_plan_id,String meal_type_id){
        return mDatabase.recipeDetailScrollDao().getCurrentScrollPosition(recipe_id,cur_date,meal_plan_id,meal_type_id);
    }

    public void insertRecipeDetailScrollEntity(RecipeDetailScrollEntity currentScrollPosition){
        mDatabase.recipeDetailScrollDao().insertCurrentScrollPosition(currentScrollPosition);
    }

    public void updateRecipeDetailScrollEntity(RecipeDetailScrollEntity currentScrollPosition){
        mDatabase.recipeDetailScrollDao().updateCurrentScrollPosition(currentScrollPosition);
    }

    public void deleteAllOlderThan(int days){
        mDatabase.recipeDetailScrollDao().deleteAllOlderThan(days);
    }

}
