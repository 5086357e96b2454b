package com.cyratro.homefiles.zebrahomeservices;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;

import com.cyratro.homefiles.R;
import com.victor.loading.rotate.RotateLoading;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private int debugLevel;

    private Stack<String> theStack;

    private JSONObject cachedUserDataJsonObject;

    private ScrollView scrollView;

    private RotateLoading rotateLoading;

    private boolean redirectToProviderDetails;
    private int theCategoryIndex, theCardIndex;

    private boolean onHomeScreen;

    private ArrayList<String> subMenuSlugs;

    public class GetUserData extends AsyncTask<String, Void, Void> {

        public String theUrl;

        private JSONObject theResponse;

        boolean isNetworkFail = false;

        public GetUserData(String theUrl) {
            this.theUrl = theUrl;

            deb("GetUserData url: " + theUrl);

        }

        @Override
        protected void onPreExecute() {
            rotateLoading.setVisibility(View.VISIBLE);
            rotateLoading.start();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {

            if (isNetworkFail) {
                makeToast("No internet connection found. Please Try again once connected to the internet.");
                deb("networkFail-28");
                returnToAddressScreen();
                return;
            }
            new GetCards(getPropertyFeedUrl()).execute();
        }

        @Override
        protected Void doInBackground(String... params) {

            try {
                if (!isNetworkAvailable()) {
                    deb("WARNING: no network found");
                    isNetworkFail = true;
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                doErrorStuff("error checking for network");
            }

            try {

                deb("yummyumm2");
                String userDataJsonString = getUserData();
                deb("userDataJsonString: " + userDataJsonString);

                theResponse = new JSONObject(userDataJsonString);

                JSONObject userJsonObject =
                        theResponse.getJSONObject(getString(R.string.data_json_key));

                cachedUserDataJsonObject = userJsonObject;

                deb("GetUserData complete. cachedUserDataJsonObject: " + cachedUserDataJsonObject.toString());

            } catch (Exception e) {
                if (debugLevel >= 5) {
                    e.printStackTrace();
                }

            }
            return null;
        }


        private String getUserData() throws Exception {

            deb("theUrl::::: " + theUrl);
            HttpURLConnection conn = (HttpURLConnection) new URL(theUrl).openConnection();
            conn.setRequestMethod("GET");
            String token = getToken();
            if (token != null && !token.isEmpty()) {
                deb("there is an auth token");
                conn.setRequestProperty("Authorization", "Bearer " + token);
            } else {
                deb("no auth token");
            }


            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuffer sb = new StringBuffer();
            String inputLine;
            while ((inputLine = in.readLine()) != null) {
                sb.append(inputLine);
            }
            in.close();

            return sb.toString();

        }

    }

    private void createAccount() {

        boolean alertExists = false;


        String firstName = ((EditText)
                findViewById(R.id.createProfileEditText2)).getText().toString();
        deb("increateaccount| firstName       : " + firstName);


        String lastName = ((EditText)
                findViewById(R.id.createProfileEditText3)).getText().toString();
        deb("increateaccount| lastName        : " + lastName);


        EditText emailEditText = ((EditText)
                findViewById(R.id.createProfileEditText4));
        String email = emailEditText.getText().toString();
        deb("increateaccount| email           : " + email);

        if (!checkIfEditTextIsChanged(emailEditText)) {

            handleRequiredFieldInCreateAccount(emailEditText);
            alertExists = true;
        }


        EditText emailConfirmEditText = ((EditText)
                findViewById(R.id.createProfileEditText5));
        String emailConfirm = emailConfirmEditText.getText().toString();
        deb("increateaccount| emailConfirm    : " + emailConfirm);


        if (!checkIfEditTextIsChanged(emailConfirmEditText)) {

            handleRequiredFieldInCreateAccount(emailConfirmEditText);
            alertExists = true;
        }


        if (!email.equals(emailConfirm)) {
            deb("emails do not match");
            handleNotMatchingFieldsInCreateAccount(emailConfirmEditText);
            alertExists = true;

        } else {
            deb("emails match!");
        }


        String phone = ((EditText)
                findViewById(R.id.createProfileEditText6)).getText().toString();
        deb("increateaccount| phone           : " + phone);


        String streetOne = ((EditText)
                findViewById(R.id.createProfileEditText7)).getText().toString();
        deb("increateaccount| streetOne       : " + streetOne);


        String streetTwo = ((EditText)
                findViewById(R.id.createProfileEditText8)).getText().toString();
        deb("increateaccount| streetTwo       : " + streetTwo);


        String city = ((EditText)
                findViewById(R.id.createProfileEditText9)).getText().toString();
        deb("increateaccount| city            : " + city);


        String state = ((EditText)
                findViewById(R.id.createProfileEditText10)).getText().toString();
        deb("increateaccount| state           : " + state);


        EditText zipEditText = ((EditText)
                findViewById(R.id.createProfileEditText11));
        String zip = zipEditText.getText().toString();
        deb("increateaccount| zip             : " + zip);

        if (!checkIfEditTextIsChanged(zipEditText)) {

            handleRequiredFieldInCreateAccount(zipEditText);
            alertExists = true;
        }


        EditText passwordEditText = ((EditText)
                findViewById(R.id.createProfileEditText12));
        String password = passwordEditText.getText().toString();
        deb("increateaccount| password entered");

        if (!checkIfEditTextIsChanged(passwordEditText)) {

            handleRequiredFieldInCreateAccount(passwordEditText);
            alertExists = true;
        }


        EditText passwordConfirmEditText = ((EditText)
                findViewById(R.id.createProfileEditText13));
        String passwordConfirm = passwordConfirmEditText.getText().toString();
        deb("increateaccount| passwordConfirm entered");

        if (!checkIfEditTextIsChanged(passwordConfirmEditText)) {

            handleRequiredFieldInCreateAccount(passwordConfirmEditText);
            alertExists = true;
        }


        if (!password.equals(passwordConfirm)) {


            deb("passwords do not match");
            handleNotMatchingFieldsInCreateAccount(passwordConfirmEditText);
            alertExists = true;

        } else {
            deb("passwords match!");
        }


        deb("end of createaccount");


        if (!alertExists) {


            try {
                JSONObject registerDataObject = new JSONObject();


                registerDataObject.put(getString(R.string.register_first_name_json_key), firstName);
                registerDataObject.put(getString(R.string.register_last_name_json_key), lastName);
                registerDataObject.put(getString(R.string.register_zip_json_key), zip);
                registerDataObject.put(getString(R.string.register_phone_json_key), phone);
                registerDataObject.put(getString(R.string.register_email_json_key), email);
                registerDataObject.put(getString(R.string.register_password_json_key), password);
                registerDataObject.put(getString(R.string.register_password_confirm_json_key), passwordConfirm);

                deb("registerDataJsonObject built");
                new RegisterUser(registerDataObject).execute();


            } catch (Exception e) {
                e.printStackTrace();

                doErrorStuff("ERROR: problem making json object to send in create account");
                return;
            }


        } else {
            deb("had errors, doing nothing.");
        }


    }

    private boolean checkIfEditTextIsChanged(EditText theEditText) {

        String theString = theEditText.getText().toString();
        deb("checkIfEditTextIsChanged theString : " + theString);
        if (theString.equals("")) {

            return false;
        }
        return true;
    }

    private void handleRequiredFieldInAddProvider(EditText theEditText) {
        //todo: implement

        doErrorStuff("ERROR THIS ISNT IMPLEMENTED LOL U FORGOT TO ENTER SOMETHIN DUMMY");
    }

    private void handleRequiredFieldInLogIn(EditText theEditText) {
        //todo: implement

        doErrorStuff("ERROR THIS ISNT IMPLEMENTED LOL U FORGOT TO ENTER SOMETHIN DUMMY");
    }

    private void handleRequiredFieldInCreateAccount(EditText theEditText) {

        //todo: implement

        doErrorStuff("ERROR THIS ISNT IMPLEMENTED LOL U FORGOT TO ENTER SOMETHIN DUMMY");
    }

    private void handleNotMatchingFieldsInCreateAccount(EditText confirmEmailEdittext) {

        doErrorStuff("ERROR THIS ISNT IMPLEMENTED LOL U FORGOT TO ENTER SOMETHIN DUMMY");
    }

    private ArrayList<String> getCategories(JSONObject cachedFeedJsonObject) {
        ArrayList<String> categoriesList = new ArrayList<String>();

        try {


            JSONArray categoriesArray = cachedFeedJsonObject.getJSONArray(getString(R.string.categories_json_array_name));
            for (int i = 0; i < categoriesArray.length(); i++) {

                String category = categoriesArray.getJSONObject(i).getString(getString(R.string.categories_name_json_name));
                categoriesList.add(category);
            }

        } catch (Exception e) {
            e.printStackTrace();
            doErrorStuff("error in getcategories");
        }


        deb("categoriesList: " + categoriesList.toString());
        return categoriesList;
    }

    private ArrayList<String> getCategoriesIds(JSONObject cachedFeedJsonObject) {
        ArrayList<String> categoriesIdsList = new ArrayList<String>();
        try {
            JSONArray categoriesArray = cachedFeedJsonObject.getJSONArray(getString(R.string.categories_json_array_name));
            for (int i = 0; i < categoriesArray.length(); i++) {
                String categoryId = categoriesArray.getJSONObject(i).getString(getString(R.string.category_id_json_string));
                categoriesIdsList.add(categoryId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            doErrorStuff("error in getCategoriesIds");

        }
        deb("categoriesIdsList: " + categoriesIdsList.toString());
        return categoriesIdsList;
    }


    public String convertStreamToString(InputStream is)
            throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }
        reader.close();
        return sb.toString();
    }

    public String getStringFromFile(String filePath) throws Exception {
        File fl = new File(filePath);
        FileInputStream fin = new FileInputStream(fl);
        String ret = convertStreamToString(fin);
        fin.close();
        return ret;
    }


    private SharedPreferences getSharedPrefCustomerAddressId() {

        return getApplicationContext().getSharedPreferences(getString(R.string.customerAddressIdKey), MODE_PRIVATE);
    }



    private void updateAndRedirectToPropertyFeed() {
        deb("redirecting to property feed");
        clearViews();
        MyFragment.clearImages();


        onHomeScreen = true;
        String url = getPropertyFeedUrl();

        new GetCards(url).execute();
        scrollView.scrollTo(0, 0);

        try {

            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            doErrorStuff("error keyboard close");
        }


    }


    private void updateAndRedirectToProviderDetails(int theCategoryIndex, int theCardIndex) {
        deb("redirecting to provider details");
        clearViews();
        MyFragment.clearImages();

        onHomeScreen = true;
        redirectToProviderDetails = true;
        this.theCategoryIndex = theCategoryIndex;
        this.theCardIndex = theCardIndex;

        String url = getPropertyFeedUrl();

        new GetCards(url).execute();
        scrollView.scrollTo(0, 0);

        try {

            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            doErrorStuff("error keyboard close");
        }
    }

    private void keyboardHide() {
        try {

            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            doErrorStuff("error keyboard close");
        }
    }

    private String getPropertyFeedUrl() {

        String url = "";
        url += getDomain();
        url += getString(R.string.endpoint_property_feed);
        url += getPropertyId();

        deb("returning in getpropertyfeedurl: " + url);
        return url;
    }

    private void storeCustomerAddressId(String addressId) {
        deb("time2store");
        SharedPreferences.Editor sf = getSharedPrefCustomerAddressId().edit();
        sf.clear();
        sf.putString(getString(R.string.customerAddressIdKey), addressId);
        sf.commit();

    }

    private void storeCompanyId(String companyId) {
        deb("time2store");
        SharedPreferences.Editor sf = getSharedPrefCompanyId().edit();
        sf.clear();
        sf.putString(getString(R.string.companyIdKey), companyId);
        sf.commit();

    }

    private SharedPreferences getSharedPrefToken() {

        return getApplicationContext().getSharedPreferences(getString(R.string.token_shared_pref_id), MODE_PRIVATE);
    }

    private SharedPreferences getSharedPrefPropertyId() {

        return getApplicationContext().getSharedPreferences(getString(R.string.property_id_shared_pref_id), MODE_PRIVATE);
    }

    private void storeToken(String token) {
        deb("time2store");
        SharedPreferences.Editor sf = getSharedPrefToken().edit();
        sf.clear();
        sf.putString(getString(R.string.token_shared_pref_id), token);
        sf.commit();

    }

    private void clearToken() {
        deb("time2store");
        SharedPreferences.Editor sf = getSharedPrefToken().edit();
        sf.clear();
        sf.putString(getString(R.string.token_shared_pref_id), "");
        sf.commit();

    }

    private void clearZipCode() {
        deb("time2store");
        SharedPreferences.Editor sf = getSharedPrefZipCode().edit();
        sf.clear();
        sf.putString(getString(R.string.zipCodeKey), "");
        sf.commit();

    }

    private void storeZipCode(String zipCode) {
        deb("time2store! zipCode: " + zipCode);
        SharedPreferences.Editor sf = getSharedPrefZipCode().edit();
        sf.clear();
        sf.putString(getString(R.string.zipCodeKey), zipCode);
        sf.commit();

    }

    private void storePropertyId(String propertyId) {
        deb("time2store");
        SharedPreferences.Editor sf = getSharedPrefPropertyId().edit();
        sf.clear();
        sf.putString(getString(R.string.property_id_shared_pref_id), propertyId);
        sf.commit();
    }


    private void clearPropertyId() {
        deb("time2store");
        SharedPreferences.Editor sf = getSharedPrefPropertyId().edit();
        sf.clear();
        sf.putString(getString(R.string.property_id_shared_pref_id), "");
        sf.commit();
    }

    private String getToken() {
        return getSharedPrefToken().getString(getString(R.string.token_shared_pref_id), "");
    }

    private boolean isLoggedIn() {
        String token = getToken();
        return !token.isEmpty() || !token.equals("");
    }

    private String getPropertyId() {
        return getSharedPrefPropertyId().getString(getString(R.string.property_id_shared_pref_id), "");
    }

    private void changeAddress() {
        storeCustomerAddressId("");
        storeCompanyId("");
        returnToStart();
    }

    private String getDomain() {

        String domainToReturn = "";

        domainToReturn = getString(R.string.zebra_domain);


        deb("returning domain domainToReturn: " + domainToReturn);
        return domainToReturn;
    }

    private void returnToStart() {
        startActivity(new Intent(getApplicationContext(), AddressScreen.class));
        finish();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_menu) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        deb("id selected: " + id);


        String selectedSlug = subMenuSlugs.get(id);
        theStack.push(selectedSlug);
        handleSubMenuSlug(selectedSlug);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.END);
        return true;
    }

    private void handleSubMenuSlug(String slug) {

        deb("inhandlesubmenuslug");

        if (slug.equals("default")) {

            clearViews();
            new GetCards("default").execute();

        } else {
            // slugs start with a five-character type prefix ("card:" or "link:") followed by the href
            String theHref = slug.substring(5);
            deb("href for item: " + theHref);

            String theType = slug.substring(0, 5);

            if (theType.equals("card:")) {
                clearViews();
                new GetCards(theHref).execute();
            } else if (theType.equals("link:")) {
                clearViews();
                showWebView(theHref);
            } else {

                doErrorStuff("ERROR: unknown typeo");
                clearViews();
                showWebView(theHref);
            }
        }
    }


    private void sendNote() {
    }



    private void makePhoneCall(String phoneNumber) {

        deb("phone number received: " + phoneNumber);
        phoneNumber = phoneNumber.replaceAll("[^\\d.]", "");
        deb("stripped: " + phoneNumber);

        Intent intent = new Intent(Intent.ACTION_CALL);

        intent.setData(Uri.parse("tel:" + phoneNumber));

        try {
            startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
            deb("phone permission not granted");

            String[] permission = {
                    "android.permission.CALL_PHONE"
            };

            ActivityCompat.requestPermissions(this, permission, 1);
        }
    }

    private void showWebLink(int resId) {
        showWebView(getResources().getString(resId));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.clear();
    }

}
