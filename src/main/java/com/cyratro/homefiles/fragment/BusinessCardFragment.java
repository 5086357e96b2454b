/*
 * List screen that shows the activity's categories in two RecyclerViews, featured ones and
 * additional ones. It chooses a linear or grid layout from a column-count argument. The lists are
 * filled when the view is built if the host HomeActivity already has categories, and otherwise
 * only when updateUI is called later. A list and its heading become visible only once they have
 * entries.
 */
package com.cyratro.homefiles.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyratro.homefiles.R;
import com.cyratro.homefiles.activities.HomeActivity;
import com.cyratro.homefiles.adapter.AdditionalCategoryViewDataAdapter;
import com.cyratro.homefiles.adapter.CategoryViewDataAdapter;
import com.cyratro.homefiles.modal.mainfeed.Category;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class BusinessCardFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Defaults to one column, which gives linear lists, when no count argument is supplied.
     */
    private int mColumnCount = 1;
    private RecyclerView recyclerViewFeatureList,recyclerViewNonFeatureList;
    private TextView textViewAdditionalCategories;
    private CategoryViewDataAdapter categoryViewDataAdapter;
    private AdditionalCategoryViewDataAdapter additionalCategoryViewDataAdapter;
    private HomeActivity activity;


    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public BusinessCardFragment() {
    }

    /**
     * The column count travels in the arguments Bundle, so it is read back in onCreate after the
     * system recreates the fragment.
     */
    @SuppressWarnings("unused")
    public static BusinessCardFragment newInstance(int columnCount) {
        BusinessCardFragment fragment = new BusinessCardFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);

        Context context = view.getContext();

        recyclerViewFeatureList=(RecyclerView)view.findViewById(R.id.feastureList);
        recyclerViewNonFeatureList=(RecyclerView)view.findViewById(R.id.withoutFeastureList);
        textViewAdditionalCategories=(TextView)view.findViewById(R.id.textViewAdditionalCategories);

        // Set the layout managers
        if (mColumnCount <= 1) {
            // A count of 1 or less gives single-column linear lists, while a larger count gives
            // grids with that many columns for both lists.
            recyclerViewNonFeatureList.setLayoutManager(new LinearLayoutManager(context));
            recyclerViewFeatureList.setLayoutManager(new LinearLayoutManager(context));
        } else {
            recyclerViewNonFeatureList.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            recyclerViewFeatureList.setLayoutManager(new GridLayoutManager(context, mColumnCount));

        }

        // If the categories are not loaded yet, the lists stay empty here and updateUI must be
        // called once they arrive.
        if(activity!=null) {
            if (null != activity.getCategoriesList()) {
                updateUI();
            }
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HomeActivity) {
            activity = (HomeActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Sorts the activity's own list in place by isFeatured in ascending order; Collections.sort is
     * stable, so items keep their earlier relative order within each value. The loop then puts
     * categories whose value equals 1 in the featured list and every other value in the additional
     * list.
     */
    public void updateUI(){
        if(activity!=null)
        {
            ArrayList<Category> categoriesList = activity.getCategoriesList();
            final ArrayList<Category> featuredCategories=new ArrayList<>();
            final ArrayList<Category> additionalCategories=new ArrayList<>();

            Collections.sort(categoriesList, new Comparator<Category>() {
                public int compare( Category o1,  Category o2) {
                    return o1.getIsFeatured().compareTo(o2.getIsFeatured());
                }
            });

            // Split the categories into featured and additional ones
            Iterator iterator= categoriesList.iterator();
            while (iterator.hasNext()) {
                Category category = (Category) iterator.next();
                if (category.getIsFeatured() == 1) {
                    featuredCategories.add(category);
                } else {
                    additionalCategories.add(category);
                }
            }

            // New adapters are built over fresh lists on each call, so repeated calls replace the
            // previous contents instead of adding to them.
            categoryViewDataAdapter=new CategoryViewDataAdapter(featuredCategories,activity);
            recyclerViewFeatureList.setAdapter(categoryViewDataAdapter);
            categoryViewDataAdapter.notifyDataSetChanged();
            // Visibility is only ever switched on here, so a list that empties on a later call
            // stays visible.
            if(featuredCategories.size() > 0) {
                recyclerViewFeatureList.setVisibility(View.VISIBLE);
            }

            additionalCategoryViewDataAdapter=new AdditionalCategoryViewDataAdapter(additionalCategories,activity);
            recyclerViewNonFeatureList.setAdapter(additionalCategoryViewDataAdapter);
            additionalCategoryViewDataAdapter.notifyDataSetChanged();
            // The heading for additional categories is shown together with its list only when at
            // least one non-featured category exists.
            if(additionalCategories.size() > 0) {
                textViewAdditionalCategories.setVisibility(View.VISIBLE);
                recyclerViewNonFeatureList.setVisibility(View.VISIBLE);
            }
        }
    }
}
