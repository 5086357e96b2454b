/*
 * Binds categories to rows that each hold a title and a horizontal RecyclerView of that category's
 * cards. getCardsWithDefaults builds each strip's card list by adding a leading placeholder and a
 * trailing add card around the real ones. The subclass for the other categories reuses both that
 * method and the row holder.
 */
package com.cyratro.homefiles.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyratro.homefiles.R;
import com.cyratro.homefiles.activities.HomeActivity;
import com.cyratro.homefiles.modal.mainfeed.Category;
import com.cyratro.homefiles.modal.mainfeed.ProviderCard;

import java.util.ArrayList;

/**
 * The featured categories of the feed: each row is the category's name over a horizontal strip of its
 * provider cards (ProviderListDataAdapter).
 */
public class CategoryViewDataAdapter extends RecyclerView.Adapter<CategoryViewDataAdapter.ItemRowHolder> {

    /**
     * Held by reference, not copied, so changes to the caller's list show once the adapter is
     * notified.
     */
    protected ArrayList<Category> dataList;
    protected HomeActivity mContext;

    public CategoryViewDataAdapter(ArrayList<Category> dataList, HomeActivity mContext) {
        this.dataList = dataList;
        this.mContext = mContext;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_category_row, parent, false);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder holder, int position) {
        Category category = dataList.get(position);
        holder.itemTitle.setText(category.getName());
        // A new card adapter is set on every bind, because the recycled holder still carries the
        // previous category's strip.
        holder.recyclerViewList.setAdapter(new ProviderListDataAdapter(getCardsWithDefaults(category), mContext));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return (null != dataList ? dataList.size() : 0);
    }

    /**
     * The category's cards, with the placeholder card first (unless a promo card leads) and the "+" card last.
     */
    static ArrayList<ProviderCard> getCardsWithDefaults(Category category) {
        // Copies into a new list, so inserting the default cards never changes the category's own
        // card list.
        ArrayList<ProviderCard> cards = new ArrayList<>();
        if (category.getProviderCards() != null) {
            cards.addAll(category.getProviderCards());
        }
        // E.g. cards [own, own] become [start, own, own, end], [promo, own] become [promo, own,
        // end], and a null or empty list becomes [start, end].
        if (cards.isEmpty() || !cards.get(0).isPromo()) {
            ProviderCard startCard = new ProviderCard();
            startCard.setCategoryId(category.getId());
            startCard.setStartDefault(true);
            cards.add(0, startCard);
        }
        ProviderCard endCard = new ProviderCard();
        endCard.setCategoryId(category.getId());
        endCard.setEndDefault(true);
        cards.add(endCard);
        return cards;
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView itemTitle;
        protected RecyclerView recyclerViewList;

        public ItemRowHolder(View view) {
            super(view);
            this.itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            this.recyclerViewList = (RecyclerView) view.findViewById(R.id.recycler_view_list);
            // The horizontal layout manager is set once, when the holder is created, so binds only
            // swap the adapter.
            this.recyclerViewList.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
    }
}
