package com.cyratro.homefiles.zebrahomeservices;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyratro.homefiles.R;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private JSONObject cachedJsonObject;
    private JSONObject cachedUserDataJsonObject;
    private String cachedSpecialsJsonResponse;
    private ScrollView scrollView;
    private ArrayList<String> spinnerCategoriesIdsList;
    private boolean isFromDeepLink;
    private boolean onHomeScreen;

    private void showWebView(String url) {
        onHomeScreen = false;
        LinearLayout mainLinearLayout = (LinearLayout) findViewById(R.id.main_linear_layout);
        WebView webview2 = new WebView(this);
        mainLinearLayout.addView(webview2, 0);
        webview2.setVisibility(View.VISIBLE);
        webview2.setWebViewClient(new WebViewClient());

        webview2.getSettings().setJavaScriptEnabled(true);
        webview2.getSettings().setDomStorageEnabled(true);
        webview2.getSettings().setAppCacheEnabled(true);
        webview2.getSettings().setAppCachePath(getApplicationContext().getFilesDir().getAbsolutePath() + "/cache");

        String httpUrl = fixUrlHttpPrefix(url);
        deb("loading url: " + httpUrl);
        webview2.loadUrl(httpUrl);
        LayoutInflater inflater = (LayoutInflater) getSystemService ( Context.LAYOUT_INFLATER_SERVICE );

    }

    private SharedPreferences getSharedPrefCompanyId() {
        return getApplicationContext().getSharedPreferences(getString(R.string.companyIdKey), MODE_PRIVATE);
    }

    private String getCompanyId() {
        String companyId = getSharedPrefCompanyId().getString(getString(R.string.companyIdKey), "");
        if (companyId.equals("")) {
            doErrorStuff("device id does not exist");
            return "";
        } else {
            deb("device id existo");
            return companyId;
        }
    }

    private void clearViewsAndUpdateUserDataAndReturnToPropertyFeed() {
        onResume();
    }


    private String getCustomerAddressId() {
        String customerAddressId = getSharedPrefCustomerAddressId().getString(getString(R.string.customerAddressIdKey), "");
        deb("customerAddressId: " + customerAddressId);
        return customerAddressId;
    }

    private SharedPreferences getSharedPrefStreetAddress() {
        return getApplicationContext().getSharedPreferences(getString(R.string.streetAddressKey), MODE_PRIVATE);
    }

    private SharedPreferences getSharedPrefCity() {
        return getApplicationContext().getSharedPreferences(getString(R.string.cityKey), MODE_PRIVATE);
    }

    private SharedPreferences getSharedPrefZipCode() {
        return getApplicationContext().getSharedPreferences(getString(R.string.zipCodeKey), MODE_PRIVATE);
    }

    private String getStreetAddress() {
        String streetAddress = getSharedPrefStreetAddress().getString(getString(R.string.streetAddressKey), "");
        deb("streetaddress: " + streetAddress);
        return streetAddress;
    }

    private String getCity() {
        String city = getSharedPrefCity().getString(getString(R.string.cityKey), "");
        deb("city:" + city + ":");
        return city;
    }

    private String getZipCode() {
        String zipCode = getSharedPrefZipCode().getString(getString(R.string.zipCodeKey), "");
        deb("zipCode: " + zipCode);
        return zipCode;
    }

    private boolean hasCompanyId() {
        String companyId = getSharedPrefCompanyId().getString(getString(R.string.companyIdKey), "");
        if (companyId.equals("")) {
            deb("falso");
            return false;
        }
        deb("trueo");
        return true;
    }

    private void closeDrawerIfOpen() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        } else if (!onHomeScreen) {
            onHomePress();
        } else {
            super.onBackPressed();
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void buildLayoutWithFakeData() {
        try {
            InputStream is = getAssets().open("testData.txt");
            String testJsonString = convertStreamToString(is);
            JSONObject jsonObj = new JSONObject(testJsonString);
            deb("inpostexecute, calling buildlayoutfakedata");
            buildLayout(jsonObj);

        } catch (Exception e) {
            doErrorStuff("error9349283029830238092");
            e.printStackTrace();
        }
    }

    private void onHomePress() {
        if (!onHomeScreen) {
            onHomeScreen = true;
            deb("in onHomePress");
            clearViews();
            buildLayout(cachedJsonObject);
        } else {
            scrollView.scrollTo(0, 0);
        }
    }

    public void onEditProviderPress(final JSONObject theProvidersJson) {

        deb("in onEditProviderPress");


        deb("received JSON, theProvidersJson: " + theProvidersJson);


        onHomeScreen = false;
        clearViews();
        MyFragment.clearImages();
        if (!isLoggedIn()) {
            onProfilePress();
            return;
        }
        LinearLayout mainLinearLayout = (LinearLayout) findViewById(R.id.main_linear_layout);
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.modify_provider_layout, mainLinearLayout, false);
        mainLinearLayout.addView(rootView);

        try {
            EditText editEditText2 = (EditText) findViewById(R.id.modifyProviderEditText2);
            editEditText2.setText(theProvidersJson.getString(getString(R.string.business_name_provider_details_json_name)));
        } catch (Exception e) {
            e.printStackTrace();
            deb("warning: blah uuuuu");
        }
        try {
            EditText editEditText3 = (EditText) findViewById(R.id.modifyProviderEditText3);
            editEditText3.setText(theProvidersJson.getString(getString(R.string.phone_provider_details_json_name)));
        } catch (Exception e) {
            e.printStackTrace();
            deb("warning: blah uuuuu");

        }
        try {
            EditText editEditText4 = (EditText) findViewById(R.id.modifyProviderEditText4);
            editEditText4.setText(theProvidersJson.getString(getString(R.string.contact_name_provider_details_json_name)));
        } catch (Exception e) {
            e.printStackTrace();
            deb("warning: blah uuuuu");

        }
        try {
            EditText editEditText5 = (EditText) findViewById(R.id.modifyProviderEditText5);
            editEditText5.setText(theProvidersJson.getString(getString(R.string.email_provider_details_json_name)));
        } catch (Exception e) {
            e.printStackTrace();
            deb("warning: blah uuuuu");

        }
        try {
            EditText editEditText6 = (EditText) findViewById(R.id.modifyProviderEditText6);
            editEditText6.setText(theProvidersJson.getString(getString(R.string.web_url_provider_details_json_name)));
        } catch (Exception e) {
            e.printStackTrace();
            deb("warning: blah uuuuu");

        }
        try {
            EditText editEditText7 = (EditText) findViewById(R.id.modifyProviderEditText7);
            editEditText7.setText(theProvidersJson.getString(getString(R.string.mailing_address_provider_details_json_name)));
        } catch (Exception e) {
            e.printStackTrace();
            deb("warning: blah uuuuu");

        }
        try {
            EditText editEditText8 = (EditText) findViewById(R.id.modifyProviderEditText8);
            editEditText8.setText(theProvidersJson.getString(getString(R.string.zip_provider_details_json_name)));
        } catch (Exception e) {
            e.printStackTrace();
            deb("warning: blah uuuuu");

        }
        try {
            final int theProviderIdIs = theProvidersJson.getInt("id");
            Button buttonEditProvider = (Button) findViewById(R.id.submitEditProviderButton);

            buttonEditProvider.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    deb("update provider button pressed");

                    updateProvider(theProviderIdIs);
                }});

        } catch (Exception e) {
            e.printStackTrace();
            doErrorStuff("error getting provider id");
            makeToast("An unxepected error has occured. Error ID: 13");
            onHomePress();
        }

    }

    public void onAddFavoritePress(final JSONObject category, int categoryId, Uri intentUri) {
        deb("in onAddFavoritePress");
        onHomeScreen = false;
        clearViews();
        MyFragment.clearImages();
        if (!isLoggedIn()) {
            onProfilePress();
            return;
        }
        LinearLayout mainLinearLayout = (LinearLayout) findViewById(R.id.main_linear_layout);
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.add_provider_layout, mainLinearLayout, false);
        mainLinearLayout.addView(rootView);



        isFromDeepLink = intentUri != null;

        if (isFromDeepLink) {
            EditText bussinessNameEditText = (EditText) mainLinearLayout.findViewById(R.id.addProviderEditText2);

            EditText phoneEditText = (EditText) mainLinearLayout.findViewById(R.id.addProviderEditText3);
            EditText contactNameEditText = (EditText) mainLinearLayout.findViewById(R.id.addProviderEditText4);
            EditText emailEditText = (EditText) mainLinearLayout.findViewById(R.id.addProviderEditText5);
            EditText webUrlEditText = (EditText) mainLinearLayout.findViewById(R.id.addProviderEditText6);
            EditText mailingAddressEditText = (EditText) mainLinearLayout.findViewById(R.id.addProviderEditText7);
            EditText zipEditText = (EditText) mainLinearLayout.findViewById(R.id.addProviderEditText8);

            bussinessNameEditText.setText(intentUri.getQueryParameter("bussinessName"));
            phoneEditText.setText(intentUri.getQueryParameter("telephone"));
            contactNameEditText.setText(intentUri.getQueryParameter("contactName"));
            emailEditText.setText(intentUri.getQueryParameter("email"));
            webUrlEditText.setText(intentUri.getQueryParameter("web"));
            mailingAddressEditText.setText(intentUri.getQueryParameter("address"));
            zipEditText.setText(intentUri.getQueryParameter("zip"));

            isFromDeepLink = false;

        }



        Spinner spinner = (Spinner) findViewById(R.id.spinner);
        ArrayList<String> spinnerCategoriesList = getCategories(category);

        spinnerCategoriesIdsList = getCategoriesIds(category);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item,
                spinnerCategoriesList);
        spinner.setAdapter(adapter);

        if (categoryId != -1) {
            deb("categoryId in add favorite press: " + categoryId);
            spinner.setSelection(categoryId);
        } else {
            deb("bottom bar press found!");
        }

        scrollView.scrollTo(0, 0);

        Button buttonFavoritePress = (Button) findViewById(R.id.addProviderSubmitButton);
        buttonFavoritePress.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                deb("save provider button pressed");

                addProvider();
            }
        });
    }

    private void onSubmitNotePress(JSONObject theProvidersJson) {

        deb("in onSubmitNotePress");


    }

    private void returnToAddressScreen() {
        clearZipCode();

        returnToStart();
    }


    private void onPropertyPress() {
        closeDrawerIfOpen();
        LinearLayout mainLinearLayout = (LinearLayout) findViewById(R.id.main_linear_layout);
        onHomeScreen = false;
        clearViews();
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.change_property_layout, mainLinearLayout, false);
        mainLinearLayout.addView(rootView);

        LinearLayout propertyMainLinearLayout = (LinearLayout) findViewById(R.id.propertyMainLinearLayout);

        try {

            JSONArray allUsersPropertiesJsonArray = cachedUserDataJsonObject.getJSONArray("user_properties");

            for (int i = 0; i < allUsersPropertiesJsonArray.length(); i++) {
                inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View buttomLinearLayout = inflater.inflate(R.layout.property_layout, propertyMainLinearLayout, false);
                propertyMainLinearLayout.addView(buttomLinearLayout);

                // get each zip code, and set text view to it
                TextView zipTextView = (TextView) buttomLinearLayout.findViewById(R.id.changePropertyZipTextView);
                zipTextView.setText(allUsersPropertiesJsonArray.getJSONObject(i).getString("zipcode"));

                Button selectPropertyButton = (Button) buttomLinearLayout.findViewById(R.id.selectPropertyButton);
                selectPropertyButton.setId(68000 + i);
                selectPropertyButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        deb("v.getid: " + v.getId());
                        final int propIndex = v.getId() - 68000;
                        deb("button pressed: " + propIndex);

                        deb("select property button pressed");

                        try {
                            JSONArray allUsersPropertiesJsonArray = cachedUserDataJsonObject.getJSONArray("user_properties");
                            String zipCode = allUsersPropertiesJsonArray.getJSONObject(propIndex).getString("zipcode");
                            int customerAddressId = allUsersPropertiesJsonArray.getJSONObject(propIndex).getInt("id");
                            new ChangeProperty("https://api.homeservice.example/api/" + "checkzipcode/" + zipCode, zipCode, customerAddressId).execute();

                        } catch (Exception e) {
                            e.printStackTrace();
                            doErrorStuff("error in select button");
                        }

                    }
                });


            }

        } catch (Exception e) {
            e.printStackTrace();
            doErrorStuff("error in onpropertypress grabbing the user's properties from cached userdata");
        }

        Button addPropertyButton = (Button) findViewById(R.id.addPropertyButton);
        addPropertyButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {

                        TextView addPropertyTitleTextView = (TextView) findViewById(R.id.changePropertyZipTextView2);
                        TextView addPropertyZipEditText = (TextView) findViewById(R.id.addPropertyZipEditText);

                        // if the edit text thing is gone
                        if (addPropertyZipEditText.getVisibility() == View.GONE) {
                            addPropertyTitleTextView.setVisibility(View.GONE);
                            addPropertyZipEditText.setVisibility(View.VISIBLE);
                        } else {
                            // get the text in the edit text. make sure it is not empty, then post request to add new zip
                            String newZipToAdd = addPropertyZipEditText.getText().toString();
                            if (!isStringNull(newZipToAdd)) {
                                deb("newziptoadd: " + newZipToAdd);
                                try {
                                    JSONObject jsonObj = new JSONObject();
                                    jsonObj.put("zipcode", newZipToAdd);
                                    jsonObj.put("is_primary", 0);
                                    new AddProperty("https://api.homeservice.example/api/" + "user/property" , jsonObj).execute();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    doErrorStuff("error making json for add property");
                                }
                            } else {
                                makeToast("Enter zip code to add!");
                            }
                        }


                        deb("add property button pressed");

                    }
                }
        );



    }

    private void onSpecialsPress() {

        if (isStringNull(cachedSpecialsJsonResponse)) {
            return;
        }

        deb("in onProfilePress");

        onHomeScreen = false;

        clearViews();
        MyFragment.clearImages();
        LinearLayout mainLinearLayout = (LinearLayout) findViewById(R.id.main_linear_layout);
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.specials_layout, mainLinearLayout, false);
        mainLinearLayout.addView(rootView);


        try {

            JSONObject jsonObjectFromResponseString = new JSONObject(cachedSpecialsJsonResponse);
            final JSONArray specialsArray = jsonObjectFromResponseString.getJSONArray(getString(R.string.data_json_key));

            for (int i = 0; i < specialsArray.length(); i++) {
                LinearLayout specialLinearLayout = (LinearLayout) findViewById(R.id.specialsMainLinearLayout);

                specialLinearLayout.addView(inflater.inflate(R.layout.special, specialLinearLayout, false));

                // each special's views get unique ids so the next special's views can be found by their layout ids
                final ImageView specialsImageView = (ImageView) findViewById(R.id.specialImageView);
                specialsImageView.setId(i + 10100);
                new ImageDownloader(specialsImageView).execute(specialsArray.getJSONObject(i).getString("image_url"));

                TextView specialTitleTextView = (TextView) findViewById(R.id.specialTitleTextView);
                specialTitleTextView.setId(i + 20100);
                specialTitleTextView.setText(specialsArray.getJSONObject(i).getString("headline"));

                TextView specialDescriptionTextView = (TextView) findViewById(R.id.specialDescriptionTextView);
                specialDescriptionTextView.setId(i + 30100);
                specialDescriptionTextView.setText(specialsArray.getJSONObject(i).getString("description"));


                final TextView specialButtonTextView = (TextView) findViewById(R.id.specialButtonTextView);
                specialButtonTextView.setId(i + 1050);
                specialButtonTextView.setText(specialsArray.getJSONObject(i).getString("link_text"));

                specialButtonTextView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        deb("specialButtonTextView button pressed");

                        try {
                            int iWas = specialButtonTextView.getId() - 1050;
                            String dasUrl = specialsArray.getJSONObject(iWas).getString("link_url");
                            deb("dasUrl: " + dasUrl);
                            Intent intentTwo = new Intent(Intent.ACTION_VIEW, Uri.parse(dasUrl));
                            startActivity(intentTwo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            doErrorStuff("ERROR: prob error in specialbuttontextview id thingy");
                        }

                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
            doErrorStuff("error with some json stuff in specialspress");
        }
    }

    private String getTheText(EditText editText) {
        try {
            return editText.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
            doErrorStuff("error in getthetext");
            return "";
        }
    }

}
