/*
 * Builds one row per user property from HomeActivity's profile model, each with a button that
 * passes that property to activity.changeProperty, plus an add button that asks the activity for
 * its add-property dialog. The activity reference is captured in onAttach, which runs before
 * onCreateView, so the view code relies on it being set when the host is a HomeActivity.
 */
package com.cyratro.homefiles.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyratro.homefiles.R;
import com.cyratro.homefiles.activities.HomeActivity;
import com.cyratro.homefiles.modal.profile.UserProperty;

/**
 * Lists the user's properties (zip codes) to switch to one, and adds a property (HomeFragment child).
 */
public class ChangePropertyFragment extends Fragment {

    private HomeActivity activity;

    public ChangePropertyFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_change_property, container, false);
        LinearLayout propertyMainLinearLayout = (LinearLayout) rootView.findViewById(R.id.propertyMainLinearLayout);
        // While no profile is loaded, no rows are built and only the add button is shown.
        if (activity.getUserProfileModel() != null) {
            for (final UserProperty userProperty : activity.getUserProfileModel().getData().getUserProperties()) {
                // Inflated with attachToRoot false so it gets layout params from the container,
                // then attached by the addView call below.
                View propertyView = inflater.inflate(R.layout.item_property, propertyMainLinearLayout, false);
                ((TextView) propertyView.findViewById(R.id.changePropertyZipTextView)).setText(userProperty.getZipcode());
                propertyView.findViewById(R.id.selectPropertyButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each listener captures its own final loop variable, so a button always
                        // switches to the property of its own row.
                        activity.changeProperty(userProperty);
                    }
                });
                propertyMainLinearLayout.addView(propertyView);
            }
        }
        Button addPropertyButton = (Button) rootView.findViewById(R.id.addPropertyButton);
        addPropertyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.showAddPropertyDialog();
            }
        });
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HomeActivity) {
            activity = (HomeActivity) context;
        }
    }
}
