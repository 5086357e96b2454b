/*
 * Fills a scrolling list with rows built from SpecialDataModel entries, each showing a headline, a
 * description, link text and an image loaded from a URL. The list is held by reference from the
 * constructor, and its current size sets the row count. Tapping a row's link text opens that
 * entry's link URL through Utility.showWebLink, with the hosting activity as context.
 */
package com.cyratro.homefiles.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyratro.homefiles.R;
import com.cyratro.homefiles.Utils.Utility;
import com.cyratro.homefiles.activities.HomeActivity;
import com.cyratro.homefiles.modal.special.SpecialDataModel;

import java.util.ArrayList;

public class SpecialRecyclerViewAdapter extends RecyclerView.Adapter<SpecialRecyclerViewAdapter.ViewHolder> {

    private final ArrayList<SpecialDataModel> mValues;

    /**
     * Serves as Glide's context and as the context for opening links.
     */
    private final HomeActivity activity;

    public SpecialRecyclerViewAdapter(HomeActivity activity, ArrayList<SpecialDataModel> items) {
        mValues = items;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving attachment to RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_specialfragment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mItem = mValues.get(position);
        holder.specialTitleTextView.setText(mValues.get(position).getHeadline());
        holder.specialDescriptionTextView.setText(mValues.get(position).getDescription());
        holder.specialButtonTextView.setText(mValues.get(position).getLinkText());
        // Glide.with(activity) ties the image load to the activity's lifecycle.
        Glide.with(activity).load(mValues.get(position).getImageUrl()).into(holder.specialImageView);
        // Holders are recycled, so the listener is set again on every bind to point at the current
        // item.
        holder.specialButtonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the item by the position captured when this row was bound.
                Utility.showWebLink(activity, true, mValues.get(position).getLinkUrl());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView specialTitleTextView, specialDescriptionTextView, specialButtonTextView;
        public final ImageView specialImageView;
        /**
         * Set on each bind to the item the row currently shows.
         */
        public SpecialDataModel mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            specialDescriptionTextView = (TextView) view.findViewById(R.id.specialDescriptionTextView);
            specialButtonTextView = (TextView) view.findViewById(R.id.specialButtonTextView);
            specialTitleTextView = (TextView) view.findViewById(R.id.specialTitleTextView);
            specialImageView = (ImageView) view.findViewById(R.id.specialImageView);
        }

        @Override
        public String toString() {
            // Adds the shown title to the default description.
            return super.toString() + " '" + specialTitleTextView.getText() + "'";
        }
    }
}
