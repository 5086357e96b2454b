/*
 * Click handler that forwards its stored JSON object and category id to MainActivity's
 * onAddFavoritePress when the view is tapped.
 */
package com.cyratro.homefiles.zebrahomeservices;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

public class AddFavoriteClickListener implements View.OnClickListener {
    private JSONObject jsonObj;
    private int categoryId;
    private Context mContext;

    public AddFavoriteClickListener(Context mContext, int categoryId, JSONObject jsonObj) {
        this.mContext = mContext;
        this.categoryId = categoryId;
        this.jsonObj = jsonObj;
    }

    @Override
    public void onClick(View v) {
        // The constructor's context must be a MainActivity, or this cast throws
        // ClassCastException.
        MainActivity mainActivity = (MainActivity) mContext;
        mainActivity.onAddFavoritePress(jsonObj, categoryId, null);
    }


}
