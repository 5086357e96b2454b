/*
 * Shows a form for editing a provider's details, pre-filled from a ProviderCard, and passes the
 * edited values to the hosting HomeActivity. The card comes from setProviderCard or from the
 * arguments bundle under PROVIDER_CARD_KEY. onCreateView hands the card to initUI, which binds the
 * fields, fills the category spinner and copies the card's values into the form. onAttach must
 * store the HomeActivity before the view is built, because initUI and the submit path both call
 * it. On submit, addProvider checks the business name and email, builds an AddProviderModel and
 * sends it to updateProviderDetails.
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
import com.cyratro.homefiles.activities.HomeActivity;
import com.cyratro.homefiles.adapter.CategoryListAdapter;
import com.cyratro.homefiles.modal.mainfeed.Category;
import com.cyratro.homefiles.modal.mainfeed.ProviderCard;
import com.cyratro.homefiles.modal.provider.AddProviderModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class UpdateProviderFragment extends Fragment implements View.OnClickListener{
    public static final String PROVIDER_CARD_KEY = "providerCardKey";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private HomeActivity activity;
    private EditText modifyProviderEditText2;
    private EditText modifyProviderEditText3;
    private EditText modifyProviderEditText4;
    private EditText modifyProviderEditText5;
    private EditText modifyProviderEditText6;
    private EditText modifyProviderEditText7;
    private EditText modifyProviderEditText8;
    private EditText modifyProviderEditText9;
    private EditText modifyProviderEditText11;
    private EditText modifyProviderEditText10;
    private EditText modifyProviderEditText12;
    /**
     * Card being edited. It is set by setProviderCard or replaced from the arguments in
     * onCreateView, and addProvider reads it to decide the id and category sent.
     */
    private ProviderCard providerCard;
    /**
     * Stays null until updateSpinnerItems runs with a category list. addProvider then falls back
     * to the card's category id.
     */
    private CategoryListAdapter spinnerAdapter;
    private Spinner dropdown;

    public UpdateProviderFragment() {
        // Required empty public constructor
    }

    public void setProviderCard(ProviderCard providerCard) {
        this.providerCard = providerCard;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.modify_provider_layout, container, false);
        if(getArguments() != null){
            // When an arguments bundle exists, its value replaces whatever setProviderCard stored.
            // If the key is absent, the card becomes null.
            providerCard = (ProviderCard) getArguments().get(PROVIDER_CARD_KEY);
        }
        initUI(view, providerCard);
        return view;
    }

    private void initUI(final View view, ProviderCard providerCard){
        modifyProviderEditText2 = (EditText) view.findViewById(R.id.modifyProviderEditText2);
        modifyProviderEditText3 = (EditText) view.findViewById(R.id.modifyProviderEditText3);
        modifyProviderEditText4 = (EditText) view.findViewById(R.id.modifyProviderEditText4);
        modifyProviderEditText5 = (EditText) view.findViewById(R.id.modifyProviderEditText5);
        modifyProviderEditText6 = (EditText) view.findViewById(R.id.modifyProviderEditText6);
        modifyProviderEditText7 = (EditText) view.findViewById(R.id.modifyProviderEditText7);
        modifyProviderEditText8 = (EditText) view.findViewById(R.id.modifyProviderEditText8);
        modifyProviderEditText9 = (EditText) view.findViewById(R.id.modifyProviderEditText9);
        modifyProviderEditText10 = (EditText) view.findViewById(R.id.modifyProviderEditText10);
        modifyProviderEditText11 = (EditText) view.findViewById(R.id.modifyProviderEditText11);
        modifyProviderEditText12 = (EditText) view.findViewById(R.id.modifyProviderEditText12);
        dropdown = (Spinner) view.findViewById(R.id.spinner);
        // Every selection change is reported to the activity as a raw position, not as a category
        // id.
        dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                activity.setDropdownItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // If activity is null but the card has a category id of 0 or more, updateSpinnerItems is
        // still called. Its own null check then makes it do nothing, so the spinner stays empty.
        if((activity != null && activity.getCategoriesList() != null) || (providerCard != null && providerCard.getCategoryId() >= 0)){
            updateSpinnerItems();
        }
        Button submitProviderButton = (Button) view.findViewById(R.id.submitEditProviderButton);
        submitProviderButton.setOnClickListener(this);

        if(providerCard != null){
            int index = 0;
            // The position is looked up in the name-sorted list from getProviderCategories. It is
            // then applied to the spinner, whose adapter holds the name-sorted getCategoriesList.
            // If no id matches, the selection is left as it was.
            ArrayList<Category> categories = activity.getProviderCategories();
            if(categories != null && categories.size() > 0){
                // Sorts the returned list in place, by case-sensitive name order. For example,
                // "Zoo" sorts before "apple".
                Collections.sort(categories, new Comparator<Category>() {
                    @Override
                    public int compare(Category category, Category t1) {
                        return category.getName().compareTo(t1.getName());
                    }
                });

                for(int i = 0; i < categories.size(); i++){
                    int categoryId = providerCard.getCategoryId();
                    if(categories.get(i).getId() == categoryId){
                        index = i;
                        dropdown.setSelection(index);
                        break;
                    }
                }
            }

            modifyProviderEditText2.setText(providerCard.getBusinessName());
            modifyProviderEditText3.setText(providerCard.getTelephone());
            modifyProviderEditText4.setText(providerCard.getContactName());
            modifyProviderEditText5.setText(providerCard.getEmail());
            modifyProviderEditText6.setText(providerCard.getWebUrl());
            modifyProviderEditText7.setText(providerCard.getMailingAddress());
            modifyProviderEditText8.setText(providerCard.getZipcode());
            modifyProviderEditText9.setText(providerCard.getComment());
            modifyProviderEditText10.setText(providerCard.getCity());
            modifyProviderEditText11.setText(providerCard.getState());
            modifyProviderEditText12.setText(providerCard.getAltTelephone());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Contexts that are not a HomeActivity leave activity null. initUI and addProvider call
        // into activity.
        if(context instanceof HomeActivity){
            activity = (HomeActivity) context;
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        // Only the submit button is handled. Clicks from any other view are ignored.
        switch (view.getId()){
            case R.id.submitEditProviderButton:
                addProvider();
                break;
        }
    }

    private void addProvider(){
        // The category is chosen in this order: the id at the spinner's selected position if the
        // adapter exists, else the card's id, else 0. For a new provider (null card) the chosen
        // value is discarded and 0 is sent, with no id set.
        AddProviderModel addProviderModel = new AddProviderModel();
        //Get category id of the item selected in spinner
        int categoryId = spinnerAdapter != null ? spinnerAdapter.getCategoryId(dropdown.getSelectedItemPosition()) : providerCard != null ? providerCard.getCategoryId() : 0;
        if(providerCard != null){
            addProviderModel.setCategoryId(categoryId);
            addProviderModel.setId(providerCard.getId());
        }else{
            addProviderModel.setCategoryId(0);
        }

        //Below are the values of text getting added to add provider modal
        addProviderModel.setBusinessName(modifyProviderEditText2.getText().toString());
        // Only an exactly empty business name blocks submission. A name of only spaces passes
        // checkIfEditTextIsChanged.
        boolean isEditTextChanged = checkIfEditTextIsChanged(modifyProviderEditText2);
        if(!isEditTextChanged){
            // Marks the business name field and returns, so nothing is sent to the activity.
            modifyProviderEditText2.setError("");
            return;
        }
        addProviderModel.setTelephone(modifyProviderEditText3.getText().toString());
        addProviderModel.setAltTelephone(modifyProviderEditText12.getText().toString());
        addProviderModel.setContactName(modifyProviderEditText4.getText().toString());
        String emailText = modifyProviderEditText5.getText().toString().trim();
        if(!emailText.isEmpty() && emailText.contains(" ")){
            modifyProviderEditText5.requestFocus();
            modifyProviderEditText5.setError("Email should not contain any space");
            return;
        }else if(!(emailText.isEmpty()) && (!(emailText.contains("@") && emailText.contains(".")))){
                modifyProviderEditText5.requestFocus();
                modifyProviderEditText5.setError("Please enter valid email");
                return;
            }else{
            addProviderModel.setEmail(modifyProviderEditText5.getText().toString());
        }
        addProviderModel.setWebUrl(modifyProviderEditText6.getText().toString());
        addProviderModel.setMailingAddress(modifyProviderEditText7.getText().toString());
        addProviderModel.setCity(modifyProviderEditText10.getText().toString());
        addProviderModel.setState(modifyProviderEditText11.getText().toString());
        addProviderModel.setZipcode(modifyProviderEditText8.getText().toString());
        addProviderModel.setComment(modifyProviderEditText9.getText().toString());
        // Reached only after both checks pass. Every field value is sent as typed, with no
        // trimming.
        activity.updateProviderDetails(addProviderModel);
    }

    /**
     * Public so the activity can refresh the spinner once categories arrive. Each call builds a
     * new adapter, so the spinner's previous selection may be lost.
     */
    public void updateSpinnerItems(){
        if(activity != null && activity.getCategoriesList() != null){
            ArrayList<Category> categoriesList = activity.getCategoriesList();
            // Sorted by name so the spinner order matches the name-sorted lookup done in initUI.
            Collections.sort(categoriesList, new Comparator<Category>() {
                @Override
                public int compare(Category category, Category t1) {
                    return category.getName().compareTo(t1.getName());
                }
            });
            spinnerAdapter = new CategoryListAdapter(activity, android.R.layout.simple_spinner_dropdown_item, categoriesList);
            dropdown.setAdapter(spinnerAdapter);
            spinnerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns false only for an empty string. Any other text, including whitespace, counts as
     * entered.
     */
    private boolean checkIfEditTextIsChanged(EditText editText){
        String value = editText.getText().toString();
        if(value.equals("")){
            return false;
        }
        return true;
    }

}
