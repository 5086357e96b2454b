package com.cyratro.homefiles.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyratro.homefiles.R;
import com.cyratro.homefiles.activities.HomeActivity;
import com.cyratro.homefiles.adapter.SpecialRecyclerViewAdapter;
import com.cyratro.homefiles.modal.special.SpecialDataModel;

import java.util.ArrayList;

public class SpecialFragment extends Fragment {

    /**
     * Column count read from the arguments in onCreate; 1 or less gives a vertical list, anything
     * larger gives a grid with that many columns.
     */
    private int mColumnCount = 1;
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Assigned in onAttach only when the host is a HomeActivity; it supplies the context for the
     * layout managers and adapter, and the data.
     */
    private HomeActivity activity;
    private View rootView;
    private RecyclerView recyclerView;

    public SpecialFragment() {
    }

    /**
     * The count is stored in the arguments bundle rather than a field so that it survives
     * recreation of the fragment, and onCreate reads it back.
     */
    public static SpecialFragment newInstance(int columnCount) {
        SpecialFragment fragment = new SpecialFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_specialfragment_list, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.listSpecialData);
        // Set the layout manager
        if (mColumnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        } else {
            // For example, newInstance(3) yields a grid of three columns.
            recyclerView.setLayoutManager(new GridLayoutManager(activity, mColumnCount));
        }
        // Data the activity already holds is shown at once; otherwise the list stays empty until
        // updateUI is called.
        if (null != activity.getSpecialResponseModel()) {
            updateUI(activity.getSpecialResponseModel());
        }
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
     * Does nothing until onCreateView has set rootView; each call replaces the adapter with a new
     * one over the given list.
     */
    public void updateUI(ArrayList<SpecialDataModel> specialDataModelArrayList) {
        if (null != rootView) {
            // Looking the view up again lets this work when called after onCreateView but before
            // onViewCreated has assigned recyclerView.
            recyclerView = (RecyclerView) rootView.findViewById(R.id.listSpecialData);
            recyclerView.setAdapter(new SpecialRecyclerViewAdapter(activity, specialDataModelArrayList));
        }
    }
}
