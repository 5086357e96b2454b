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

import java.util.ArrayList;

/**
 * The other (not featured) categories of the feed: a list of names; tapping one opens its strip of
 * provider cards below it, tapping again closes it.
 */
public class AdditionalCategoryViewDataAdapter extends RecyclerView.Adapter<AdditionalCategoryViewDataAdapter.ItemRowHolder> {

    private ArrayList<Category> dataList;
    private HomeActivity mContext;

    public AdditionalCategoryViewDataAdapter(ArrayList<Category> dataList, HomeActivity mContext) {
        this.dataList = dataList;
        this.mContext = mContext;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_category_row, parent, false);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(final ItemRowHolder holder, int position) {
        final Category category = dataList.get(position);
        holder.itemTitle.setText(category.getName());
        holder.recyclerViewList.setVisibility(View.GONE);
        holder.itemTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.recyclerViewList.getVisibility() == View.VISIBLE) {
                    holder.recyclerViewList.setVisibility(View.GONE);
                } else {
                    holder.recyclerViewList.setAdapter(new ProviderListDataAdapter(
                            CategoryViewDataAdapter.getCardsWithDefaults(category), mContext));
                    holder.recyclerViewList.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return (null != dataList ? dataList.size() : 0);
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView itemTitle;
        protected RecyclerView recyclerViewList;

        public ItemRowHolder(View view) {
            super(view);
            this.itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            this.recyclerViewList = (RecyclerView) view.findViewById(R.id.recycler_view_list);
            this.recyclerViewList.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
    }
}
