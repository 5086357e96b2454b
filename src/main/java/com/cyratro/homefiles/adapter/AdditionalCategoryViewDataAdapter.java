/*
 * Binds a list of non-featured categories in which each row's card strip starts hidden and is
 * filled only when its title is tapped, reusing the parent adapter's row layout and its card-list
 * building.
 */
package com.cyratro.homefiles.adapter;

import android.view.View;

import com.cyratro.homefiles.activities.HomeActivity;
import com.cyratro.homefiles.modal.mainfeed.Category;

import java.util.ArrayList;

/**
 * The other (not featured) categories of the feed: a list of names; tapping one opens its strip of
 * provider cards below it, tapping again closes it.
 */
public class AdditionalCategoryViewDataAdapter extends CategoryViewDataAdapter {

    public AdditionalCategoryViewDataAdapter(ArrayList<Category> dataList, HomeActivity mContext) {
        super(dataList, mContext);
    }

    @Override
    public void onBindViewHolder(final ItemRowHolder holder, int position) {
        final Category category = dataList.get(position);
        holder.itemTitle.setText(category.getName());
        // Rows are recycled, so the strip is hidden on every bind; otherwise a strip opened for
        // one category would show as open for another.
        holder.recyclerViewList.setVisibility(View.GONE);
        holder.itemTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.recyclerViewList.getVisibility() == View.VISIBLE) {
                    holder.recyclerViewList.setVisibility(View.GONE);
                } else {
                    // A fresh card list and adapter are built on each opening, so the strip
                    // reflects the category's current cards.
                    holder.recyclerViewList.setAdapter(new ProviderListDataAdapter(
                            getCardsWithDefaults(category), mContext));
                    holder.recyclerViewList.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
