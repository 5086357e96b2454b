/*
 * Screen for submitting a new service provider, either typed in by hand or prefilled from a deep
 * link. It reads an optional ProviderCard from its arguments, binds the inputs and a category
 * spinner, and fills that spinner from the hosting HomeActivity's provider categories.
 * HomeActivity also holds the spinner position, the deep-link state and the link itself. On submit
 * it checks the business name and email, then passes the built request to the activity.
 */
package com.cyratro.homefiles.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.cyratro.homefiles.R;
import com.cyratro.homefiles.Utils.SharedPrefHelper;
import com.cyratro.homefiles.activities.HomeActivity;
import com.cyratro.homefiles.adapter.CategoryListAdapter;
import com.cyratro.homefiles.constants.DynamicLinkConstants;
import com.cyratro.homefiles.modal.mainfeed.Category;
import com.cyratro.homefiles.modal.mainfeed.ProviderCard;
import com.cyratro.homefiles.modal.provider.AddProviderModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AddAProviderFragment extends Fragment implements View.OnClickListener {

    /**
     * Argument key under which a ProviderCard can be passed so the spinner opens on that card's
     * category.
     */
    public static final String PROVIDER_ARG_PARAM = "providerCardParam";

    private String mParam1;
    private String mParam2;

    /**
     * Inputs 2 to 12 map to business name, telephone, contact, email, web, address, zip, comment,
     * city, state and alternate telephone; input 9 is never prefilled from a link.
     */
    private EditText addProviderEditText2,addProviderEditText3,addProviderEditText4,addProviderEditText5,addProviderEditText6,addProviderEditText7,addProviderEditText8,addProviderEditText9,addProviderEditText10,addProviderEditText11,addProviderEditText12;
    private Spinner dropdown;
    private HomeActivity activity;
    private CategoryListAdapter spinnerAdapter;
    /**
     * Stays null when no card was passed in the arguments.
     */
    private ProviderCard providerCard;

    public AddAProviderFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View fragmentView = inflater.inflate(R.layout.fragment_add_a_provider, container, false);
        if(getArguments() != null){
            if(getArguments().getParcelable(PROVIDER_ARG_PARAM)!=null) {
                providerCard = getArguments().getParcelable(PROVIDER_ARG_PARAM);
            }
        }
        initUI(fragmentView);

        return fragmentView;
    }

    private void initUI(View fragmentView) {


        addProviderEditText2=(EditText)fragmentView.findViewById(R.id.addProviderEditText2);
        addProviderEditText3=(EditText)fragmentView.findViewById(R.id.addProviderEditText3);
        addProviderEditText4=(EditText)fragmentView.findViewById(R.id.addProviderEditText4);
        addProviderEditText5=(EditText)fragmentView.findViewById(R.id.addProviderEditText5);
        addProviderEditText6=(EditText)fragmentView.findViewById(R.id.addProviderEditText6);
        addProviderEditText7=(EditText)fragmentView.findViewById(R.id.addProviderEditText7);
        addProviderEditText8=(EditText)fragmentView.findViewById(R.id.addProviderEditText8);
        addProviderEditText9=(EditText)fragmentView.findViewById(R.id.addProviderEditText9);
        addProviderEditText10=(EditText)fragmentView.findViewById(R.id.addProviderEditText10);
        addProviderEditText11= (EditText)fragmentView.findViewById(R.id.addProviderEditText11);
        addProviderEditText12= (EditText)fragmentView.findViewById(R.id.addProviderEditText12);

        dropdown = (Spinner)fragmentView.findViewById(R.id.spinner);

        // Each selection is stored on the activity, and updateSpinnerItems reads it back when no
        // ProviderCard is present, so the choice survives this view being rebuilt.
        dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                activity.setDropdownItem(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Button addProviderSubmitButton=(Button)fragmentView.findViewById(R.id.addProviderSubmitButton);
        addProviderSubmitButton.setOnClickListener(this);

        // The spinner is filled only when the categories are already loaded, or when a card with a
        // category id of 0 or more was passed; otherwise it stays empty until updateSpinnerItems
        // is called again.
        if(activity!=null)
        {
            if(null != activity.getCategoriesList()){
                updateSpinnerItems();
            }else{
                if(providerCard!=null) {
                    if (providerCard.getCategoryId() >= 0) {
                        updateSpinnerItems();
                    }
                }
            }
        }
        // Prefill the form from the deep link parameters
        if(activity.isFromDeepLink && activity.deepLink != null)
        {
            // Sorted by name in the same way as updateSpinnerItems, so that list index i lines up
            // with the spinner position set below.
            ArrayList<Category> providerCategories = activity.getProviderCategories();
            if (null != providerCategories) {
                if (providerCategories.size() > 0) {
                    Collections.sort(providerCategories, new Comparator<Category>() {
                        public int compare(Category o1, Category o2) {
                            return o1.getName().compareTo(o2.getName());
                        }
                    });
                }
                int count = providerCategories.size();
                int providerId;
                try {
                    // A missing parameter also falls into the catch, because Integer.parseInt
                    // throws NumberFormatException for null, which leaves providerId at -1.
                    providerId = Integer.parseInt(activity.deepLink.getQueryParameter(DynamicLinkConstants.provider));
                } catch (NumberFormatException e) {
                    providerId = -1;
                }
                // The first category whose id matches is selected; when none matches, the spinner
                // keeps the selection set earlier.
                for (int i = 0; i < count; i++) {
                    if (providerCategories.get(i).getId() == providerId) {
                        dropdown.setSelection(i);
                        break;
                    }

                }
            }

            // A parameter absent from the link yields null, which TextView.setText shows as an
            // empty field.
            addProviderEditText2.setText(activity.deepLink.getQueryParameter(DynamicLinkConstants.bussinessName));
            addProviderEditText3.setText(activity.deepLink.getQueryParameter(DynamicLinkConstants.telephone));
            addProviderEditText4.setText(activity.deepLink.getQueryParameter(DynamicLinkConstants.contactName));
            addProviderEditText5.setText(activity.deepLink.getQueryParameter(DynamicLinkConstants.email));
            addProviderEditText6.setText(activity.deepLink.getQueryParameter(DynamicLinkConstants.web));
            addProviderEditText7.setText(activity.deepLink.getQueryParameter(DynamicLinkConstants.address));
            addProviderEditText8.setText(activity.deepLink.getQueryParameter(DynamicLinkConstants.zip));
            addProviderEditText10.setText(activity.deepLink.getQueryParameter(DynamicLinkConstants.city));
            addProviderEditText11.setText(activity.deepLink.getQueryParameter(DynamicLinkConstants.state));
            addProviderEditText12.setText(activity.deepLink.getQueryParameter(DynamicLinkConstants.altTelephone));
            // the link is taken once the feed is there: a later feed refresh stays on the feed
            if (activity.getCategoriesList() != null) {
                activity.isFromDeepLink = false;
            }
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host is not a HomeActivity, activity stays null and the null-guarded branches
        // above do nothing.
        if (context instanceof HomeActivity) {
            activity = (HomeActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.addProviderSubmitButton:
                // Clearing the flag before submitting stops a later rebuild of this view from
                // prefilling the form again from the same link.
                activity.isFromDeepLink = false;
                addProvider();
                break;
        }

    }

    /**
     * Builds the request field by field and stops at the first failed check, showing an error on
     * that input. The category comes from spinnerAdapter, so updateSpinnerItems must have run
     * first.
     */
    private void addProvider() {
        AddProviderModel request=new AddProviderModel();
        request.setCategoryId(spinnerAdapter.getCategoryId(dropdown.getSelectedItemPosition()));
        request.setPropertyId(SharedPrefHelper.getInstance().getPrimaryPropertyId(activity));
        request.setBusinessName(addProviderEditText2.getText().toString());
        // An empty business name sets an error with an empty message and aborts the submit;
        // whitespace-only text still passes.
        if(!checkIfEditTextIsChanged(addProviderEditText2)){
            addProviderEditText2.setError("");
            return;
        }
        request.setTelephone(addProviderEditText3.getText().toString());
        request.setAltTelephone(addProviderEditText12.getText().toString());
        request.setContactName(addProviderEditText4.getText().toString());
        String email =addProviderEditText5.getText().toString().trim();
        if(!email.isEmpty() && email.contains(" ")){

            addProviderEditText5.requestFocus();
            addProviderEditText5.setError("Email should not contain any space");
            return;
        }else if(!email.isEmpty() && (!email.contains("@") || !email.contains("."))){

            addProviderEditText5.requestFocus();
            addProviderEditText5.setError("Please enter valid email");
            return;
        }
        // The request gets the input's text as typed, not the trimmed copy that was checked.
        request.setEmail(addProviderEditText5.getText().toString());
        request.setWebUrl(addProviderEditText6.getText().toString());
        request.setMailingAddress(addProviderEditText7.getText().toString());
        request.setCity(addProviderEditText10.getText().toString());
        request.setState(addProviderEditText11.getText().toString());
        request.setZipcode(addProviderEditText8.getText().toString());
        request.setComment(addProviderEditText9.getText().toString());
        activity.addProviderRequest(request);

    }

    /**
     * Sorts the activity's category list in place by name, builds a new adapter over it and picks
     * the selection: the passed card's category position if a card exists, otherwise the position
     * stored on the activity.
     */
    public void updateSpinnerItems() {

        if(activity!=null) {
            ArrayList<Category> providerCategories = activity.getProviderCategories();
            if (null != providerCategories) {
                if (providerCategories.size() > 0) {
                    Collections.sort(providerCategories, new Comparator<Category>() {
                        public int compare(Category o1, Category o2) {
                            return o1.getName().compareTo(o2.getName());
                        }
                    });
                }
            }
            spinnerAdapter = new CategoryListAdapter(activity,
                    android.R.layout.simple_spinner_dropdown_item, providerCategories);
            dropdown.setAdapter(spinnerAdapter);
            if (null != providerCard) {
                int position = spinnerAdapter.getPositionByCategoryId(providerCard.getCategoryId());
                dropdown.setSelection(position);
            } else {
                dropdown.setSelection(activity.getDropdownItem());
            }
            spinnerAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Returns false only for exactly empty text, so a field holding only spaces counts as filled.
     */
    private boolean checkIfEditTextIsChanged(EditText edt1){

        String txt = edt1.getText().toString();
        if(txt.equals("")){
            return false;
        }else{

            return true;
        }
    }

}
