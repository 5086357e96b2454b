package com.cyratro.homefiles.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.cyratro.homefiles.modal.mainfeed.Category;

import java.util.ArrayList;

/**
 * The category spinner of the add / update provider forms: shows the names, answers with the ids.
 */
public class CategoryListAdapter extends ArrayAdapter<Category> {

    public CategoryListAdapter(Context context, int resource, ArrayList<Category> categories) {
        super(context, resource, categories);
    }

    public int getCategoryId(int position) {
        return getItem(position).getId();
    }

    /**
     * An id not in the list falls back to position 0, the first category, so the spinner always
     * has a selection.
     */
    public int getPositionByCategoryId(int categoryId) {
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).getId() == categoryId) {
                return i;
            }
        }
        return 0;
    }
}
