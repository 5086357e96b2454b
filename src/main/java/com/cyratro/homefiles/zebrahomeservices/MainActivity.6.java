package com.cyratro.homefiles.zebrahomeservices;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyratro.homefiles.R;
import java.util.ArrayList;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener  {

    private ArrayList<String> spinnerCategoriesIdsList;

    private boolean onHomeScreen;

    private ScrollView scrollView;

    private String theForgotPasswordString;

    private JSONObject cachedUserDataJsonObject;


    private void onProfilePress() {
        DrawerLayout drawer = (DrawerLayout) this.findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        }


        deb("in onProfilePress");
        onHomeScreen = false;
        clearViews();
        MyFragment.clearImages();

        if(isLoggedIn()) {
            deb ("profile press found, but already logged in.");

            //if already logged in
            final LinearLayout linearLayout = (LinearLayout)findViewById(R.id.main_linear_layout);

            final LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View theView = inflater.inflate(R.layout.modify_profile_layout, linearLayout, false);

            linearLayout.addView(theView);

            ///////////////
            //preset edittext values
            //  modifyProfileEditText2 = firstname
            EditText editTextTwo= (EditText) findViewById(R.id.modifyProfileEditText2);

            try{
                if(!isStringNull(cachedUserDataJsonObject.getString("first_name"))){
                    editTextTwo.setText(cachedUserDataJsonObject.getString("first_name"));
                }
            }catch(Exception e){
                e.printStackTrace();
                doErrorStuff("error somewhere in edit text text presetting stuff2");
            }

            //  modifyProfileEditText3 = last name
            EditText editTextThree= (EditText) findViewById(R.id.modifyProfileEditText3);

            try{
                if(!isStringNull(cachedUserDataJsonObject.getString("last_name"))){
                    editTextThree.setText(cachedUserDataJsonObject.getString("last_name"));
                }
            }catch(Exception e){
                e.printStackTrace();
                doErrorStuff("error somewhere in edit text text presetting stuff3");
            }


            //  modifyProfileEditText4 = email
            EditText editTextFour= (EditText) findViewById(R.id.modifyProfileEditText4);

            try{
                if(!isStringNull(cachedUserDataJsonObject.getString("email"))){
                    editTextFour.setText(cachedUserDataJsonObject.getString("email"));
                }
            }catch(Exception e){
                e.printStackTrace();
                doErrorStuff("error somewhere in edit text text presetting stuff4");
            }


            //  modifyProfileEditText6 = phone
            EditText editTextSix= (EditText) findViewById(R.id.modifyProfileEditText6);

            try{
                if(!isStringNull(cachedUserDataJsonObject.getString("phone"))){
                    editTextSix.setText(cachedUserDataJsonObject.getString("phone"));
                }
            }catch(Exception e){
                e.printStackTrace();
                doErrorStuff("error somewhere in edit text text presetting stuff6");
            }



            //modifyProfileEditText11 = zip
            EditText editTextEleven = (EditText) findViewById(R.id.modifyProfileEditText11);
            try{
                if(!isStringNull(cachedUserDataJsonObject.getString("zipcode"))){
                    editTextEleven.setText(cachedUserDataJsonObject.getString("zipcode"));
                }
            }catch(Exception e){
                e.printStackTrace();
                doErrorStuff("error somewhere in edit text text presetting stuff11");
            }


            //modifyProfileEditText12 = password
            final EditText editTextPassword = (EditText) findViewById(R.id.modifyProfileEditText12);
            //modifyProfileEditText13 = confirm password
            final EditText editTextPasswordConfirm = (EditText) findViewById(R.id.modifyProfileEditText13);

            //modifyProfileSubmitButton
            Button buttonTwo = (Button)findViewById(R.id.modifyProfileSubmitButton);
            buttonTwo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v){


                    deb("modifyProfile submit button pressed");

                    keyboardHide();


                    EditText editText;

                    //    modifyProfileEditText2 = first name
                    editText= (EditText) findViewById(R.id.modifyProfileEditText2);
                    final String firstNameString = getTheText(editText);

                    //    modifyProfileEditText3 = last name
                    editText= (EditText) findViewById(R.id.modifyProfileEditText3);
                    final String lastNameString = getTheText(editText);

                    //    modifyProfileEditText4 = email
                    editText= (EditText) findViewById(R.id.modifyProfileEditText4);
                    final String emailString = getTheText(editText);

                    //    modifyProfileEditText6 = phone
                    editText= (EditText) findViewById(R.id.modifyProfileEditText6);
                    final String phoneString = getTheText(editText);

                    //    modifyProfileEditText11 = zip code
                    editText= (EditText) findViewById(R.id.modifyProfileEditText11);
                    final String zipCodeString = getTheText(editText);

                    //    modifyProfileEditText12 = password
                    editText= (EditText) findViewById(R.id.modifyProfileEditText12);
                    final String passwordString = getTheText(editText);

                    //    modifyProfileEditText13 = confirm password
                    editText= (EditText) findViewById(R.id.modifyProfileEditText13);
                    final String confirmPasswordString = getTheText(editText);


                    if(!passwordString.equals(confirmPasswordString)){
                        makeToast("Passwords do not match!");
                        return;
                    }


                    final JSONObject newUserDataJsonObject = new JSONObject();
                    try{
                        newUserDataJsonObject.put(getString(R.string.modify_profile_first_name_json_key), firstNameString);
                        newUserDataJsonObject.put(getString(R.string.modify_profile_last_name_json_key), lastNameString);
                        newUserDataJsonObject.put(getString(R.string.modify_profile_zip_code_json_key), zipCodeString);
                        newUserDataJsonObject.put(getString(R.string.modify_profile_phone_json_key), phoneString);
                        newUserDataJsonObject.put(getString(R.string.modify_profile_email_json_key), emailString);
                        newUserDataJsonObject.put(getString(R.string.modify_profile_password_json_key), passwordString);
                        newUserDataJsonObject.put(getString(R.string.modify_profile_confirm_password_json_key), confirmPasswordString);

                        deb("newUserDataJsonObject built for: "+emailString);

                        String apiUrl = "https://services-api.example/api/user";
                        new ModifyProfile(apiUrl, newUserDataJsonObject).execute();
                    }catch(Exception e){
                        e.printStackTrace();
                        doErrorStuff("error: json thingy when making new user data json object");
                    }
                }
            });


        }else {

            //if not already logged in...

            final LinearLayout linearLayout = (LinearLayout)findViewById(R.id.main_linear_layout);
            final LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View theView = inflater.inflate(R.layout.create_profile_layout, linearLayout, false);

            linearLayout.addView(theView);


            /// Create profile bottom policy link
            TextView createProfileBottomTextView = (TextView)theView.findViewById(R.id.create_profile_bottom_text);
            createProfileBottomTextView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int theId = R.string.privacyPolicyLink;
                    showWebLink(theId);
                }
            });




            //createProfileSubmitButton
            Button buttonTwo = (Button)findViewById(R.id.createProfileSubmitButton);
            buttonTwo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v){

                    deb("create account button pressed");

                    createAccount();

                    updateSideBarForLoggedInOrNot(true);
                }
            });


            //show log-in
            TextView textView = (TextView)findViewById(R.id.logInTextView);
            textView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    deb("log-in textview in create profile pressed");

                    showLogIn();
                }
            });


            //////////// pre set a couple of edit text's text
            //  createProfileEditText11 = zip
            EditText editTextEleven= (EditText) findViewById(R.id.createProfileEditText11);
            try{
                editTextEleven.setText(getZipCode());
            }catch(Exception e){
                e.printStackTrace();
                doErrorStuff("error setting ziptextview prepopulate");
            }

            //////////////

            scrollView.scrollTo(0,0);

        }



    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    deb("weeeeeeee!!!!");
                }
                return;
            }
        }


    }

    private void showLogIn() {
        onHomeScreen = false;
        clearViews();
        final LinearLayout linearLayout = (LinearLayout)findViewById(R.id.main_linear_layout);

        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View theView = inflater.inflate(R.layout.log_in_layout, linearLayout, false);
        linearLayout.addView(theView);

        //logInCreateProfileButton
        TextView textView = (TextView)findViewById(R.id.logInCreateProfileButton);
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                deb("create profile button pressed");

                onProfilePress();
            }
        });


        /// log in bottom policy link
        TextView logInBottomTextView = (TextView)theView.findViewById(R.id.loginProfileBottomText);
        logInBottomTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int theId = R.string.privacyPolicyLink;
                showWebLink(theId);
            }
        });


        //logInSubmitButton
        Button button = (Button)findViewById(R.id.logInSubmitButton);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){

                deb("log in button pressed");

                logIn();
            }
        });


        //forgot password
        //forgotPasswordTextView
        TextView theForgotPasswordView = (TextView)findViewById(R.id.forgotPasswordTextView);
        theForgotPasswordView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                deb("forgot password bbutton pressed");
                String webUrl = theForgotPasswordString;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
                startActivity(intent);
            }
        });

        scrollView.scrollTo(0,0);
    }

    private void logIn(){
        String emailString;
        String passwordString;
        EditText editText;
        boolean isError = false;

        //  logInEditText2 = email
        editText= (EditText) findViewById(R.id.logInEditText2);
        emailString = editText.getText().toString();
        deb("inlogin| email       : "+emailString);
        if(!checkIfEditTextIsChanged(editText)){
            handleRequiredFieldInLogIn(editText);
            isError = true;
        }

        //  logInEditText3 = password
        editText= (EditText)findViewById(R.id.logInEditText3);
        passwordString = editText.getText().toString();
        deb("inlogin| password       : <hidden>");
        if(!checkIfEditTextIsChanged(editText)){
            handleRequiredFieldInLogIn(editText);
            isError = true;
        }


        if(!isError){
            JSONObject postData;
            try {

                //set the new json object up
                postData = new JSONObject();


                postData.put(getString(R.string.log_in_email_json_key), emailString);
                postData.put(getString(R.string.log_in_password_json_key), passwordString);

                deb("logInDataJsonObject built for: "+emailString);

                new LogIn(postData).execute();

            }catch (Exception e) {
                e.printStackTrace();
                doErrorStuff("ERROR: problem making json object to send in create account");
            }
        }else{
            deb("had errors, doing nothing.");
        }

    }

    private void logOut() {
        onHomeScreen = true;
        clearViews();
        MyFragment.clearImages();

        clearToken();
        clearPropertyId();

        updateSideBarForLoggedInOrNot(false);

        String imageUrl = "default";
        new GetCards(imageUrl).execute();
    }


    // Clears the stored session and returns to the start when a response carrying a status reports it as unauthenticated.
    private void checkAndHandleForAuthFail(JSONObject json){
        try {
            json.getString(getString(R.string.status_json_string));

            String err_msg;
            try{
                err_msg = json.getString(getString(R.string.error_message_json_key));
            }catch(Exception eTwo){
                deb("WARNRING: err_msg not found");
                return;
            }

            if(!err_msg.equals(getString(R.string.unauthenticated_json_value))){
                return;
            }
            clearToken();
            clearPropertyId();
            returnToStart();

        }catch (Exception e) {
            e.printStackTrace();
            doErrorStuff("ERROR: problem parsing json in checkandhandleforauthfail");
        }


    }



    private void updateSideBarForLoggedInOrNot(boolean isLoggedIn){

        if(isLoggedIn){

            ((LinearLayout)findViewById(R.id.navHeaderMainLineOne)).setVisibility(View.VISIBLE);

            TextView getTextView = (TextView)findViewById(R.id.navHeaderEditProfileTextView);
            try{
                getTextView.setText(
                        getString(R.string.nav_header_line_two_placeholder_part_1));
            }catch(Exception e) {
                e.printStackTrace();
                doErrorStuff("errorrrr with setting text1");
            }

            getTextView = (TextView)findViewById(R.id.change_property_text_view);
            try{
                getTextView.setText(
                        getString(R.string.nav_header_line_two_placeholder_part_2));
            }catch(Exception e) {
                e.printStackTrace();
                doErrorStuff("errorrrr with setting text2");
            }

            getTextView = (TextView)findViewById(R.id.navHeaderLogOutTextView);
            try{
                getTextView.setText(
                        getString(R.string.nav_header_line_two_placeholder_part_3));
            }catch(Exception e) {
                e.printStackTrace();
                doErrorStuff("errorrrr with setting text3");
            }



        }else{

            ((LinearLayout)findViewById(R.id.navHeaderMainLineOne)).setVisibility(View.VISIBLE);

            TextView getTextView = (TextView)findViewById(R.id.navHeaderEditProfileTextView);
            try{
                getTextView.setText(
                        getString(R.string.nav_header_line_two_placeholder_part_1_logged_out));
            }catch(Exception e) {
                e.printStackTrace();
                doErrorStuff("errorrrr with setting text4");
            }

            getTextView = (TextView)findViewById(R.id.change_property_text_view);
            try{
                getTextView.setText(
                        getString(R.string.nav_header_line_two_placeholder_part_2_logged_out));
            }catch(Exception e) {
                e.printStackTrace();
                doErrorStuff("errorrrr with setting text5");
            }

            getTextView = (TextView)findViewById(R.id.navHeaderLogOutTextView);
            try{
                getTextView.setText(
                        getString(R.string.nav_header_line_two_placeholder_part_3_logged_out));
            }catch(Exception e) {
                e.printStackTrace();
                doErrorStuff("errorrrr with setting text6");
            }


        }



    }


    private void addProvider() {
        String categoryIdString;
        String businessNameString;
        String phoneString;
        String contactNameString;
        String emailString;
        String webUrlString;
        String mailingAddressString;
        String zipCodeString;
        String commentString;
        int spinnerChoice;
        Spinner spinner;
        EditText editText;
        boolean isError = false;

        //  spinner
        spinner = (Spinner)findViewById(R.id.spinner);
        spinnerChoice = spinner.getSelectedItemPosition();
        categoryIdString = spinnerCategoriesIdsList.get(spinnerChoice);
        deb("inaddprovider| categoryId       : "+categoryIdString);


        //addProviderEditText2 = business name
        editText = (EditText)findViewById(R.id.addProviderEditText2);
        businessNameString = editText.getText().toString();
        deb("inaddprovider| businessName       : "+businessNameString);
        if(!checkIfEditTextIsChanged(editText)){
            handleRequiredFieldInAddProvider(editText);
            isError = true;
        }


        //add provider edit text 3 = telephone number
        editText = (EditText)findViewById(R.id.addProviderEditText3);
        phoneString = editText.getText().toString();
        deb("inaddprovider| phone       : "+phoneString);

        //addProviderEditText4 = contact name
        editText = (EditText)findViewById(R.id.addProviderEditText4);
        contactNameString = editText.getText().toString();
        deb("inaddprovider| contactName       : "+contactNameString);


        //addProviderEditText5 = email
        editText = (EditText)findViewById(R.id.addProviderEditText5);
        emailString = editText.getText().toString();
        deb("inaddprovider| email       : "+emailString);


        //addProviderEditText6 = web url
        editText = (EditText)findViewById(R.id.addProviderEditText6);
        webUrlString = editText.getText().toString();
        deb("inaddprovider| webUrl       : "+webUrlString);

        //addProviderEditText7 = mailingAdress
        editText = (EditText)findViewById(R.id.addProviderEditText7);
        mailingAddressString = editText.getText().toString();
        deb("inaddprovider| mailingAddress       : "+mailingAddressString);

        //addProviderEditText8 = zip code
        editText = ((EditText)findViewById(R.id.addProviderEditText8));
        zipCodeString = editText.getText().toString();
        deb("inaddprovider| zip       : "+zipCodeString);

        //addProviderEditText9 = comment
        editText = (EditText)findViewById(R.id.addProviderEditText9);
        commentString = editText.getText().toString();
        deb("inaddprovider| comment       : "+commentString);


        if(!isError){
            JSONObject postData;
            try {

                //set the new json object up
                postData = new JSONObject();


                postData.put(getString(R.string.add_provider_send_json_property_id_json_key), getPropertyId());
                postData.put(getString(R.string.add_provider_send_json_category_id_json_key), categoryIdString);
                postData.put(getString(R.string.add_provider_send_json_business_name_json_key), businessNameString);
                postData.put(getString(R.string.add_provider_send_json_telephone_json_key), phoneString);
                postData.put(getString(R.string.add_provider_send_json_contact_name_json_key), contactNameString);
                postData.put(getString(R.string.add_provider_send_json_email_json_key), emailString);
                postData.put(getString(R.string.add_provider_send_json_web_url_json_key), webUrlString);
                postData.put(getString(R.string.add_provider_send_json_mailing_address_json_key), mailingAddressString);
                postData.put(getString(R.string.add_provider_send_json_city_json_key), "");
                postData.put(getString(R.string.add_provider_send_json_state_json_key), "");
                postData.put(getString(R.string.add_provider_send_json_zipcode_json_key), zipCodeString);
                postData.put(getString(R.string.add_provider_send_json_comment_json_key), commentString);

                // fields the form does not collect are sent empty
                postData.put(getString(R.string.add_provider_send_json_image_json_key), "");
                postData.put(getString(R.string.add_provider_send_json_slogan_1_json_key), "");
                postData.put(getString(R.string.add_provider_send_json_slogan_2_json_key), "");
                postData.put(getString(R.string.add_provider_send_json_chat_link_json_key), "");
                postData.put(getString(R.string.add_provider_send_json_bbb_link_json_key), "");
                postData.put(getString(R.string.add_provider_send_json_yelp_link_json_key), "");
                postData.put(getString(R.string.add_provider_send_json_google_link_json_key), "");



                deb("addProviderDataJsonObject: "+postData.toString());

                new AddProvider(postData).execute();

            }catch (Exception e) {
                e.printStackTrace();
                doErrorStuff("ERROR: problem making json object to send in create account");
            }
        }else{
            deb("had errors, doing nothing.");
        }

    }



    private void updateProvider(int providerId) {
        try {
            String businessNameString;
            String phoneString;
            String contactNameString;
            String emailString;
            String webUrlString;
            String mailingAddressString;
            String zipCodeString;

            EditText editText;
            boolean isError = false;


            //modifyProviderEditText2 = business name
            editText = (EditText)findViewById(R.id.modifyProviderEditText2);
            businessNameString = editText.getText().toString();
            deb("inaddprovider| businessName       : "+businessNameString);
            if(!checkIfEditTextIsChanged(editText)){
                makeToast("Business Name is required.");
                isError = true;
            }

            //modifyProviderEditText3 = telephone number
            editText = (EditText)findViewById(R.id.modifyProviderEditText3);
            phoneString = editText.getText().toString();
            deb("inaddprovider| phone       : "+phoneString);

            //modifyProviderEditText4 = contact name
            editText = (EditText)findViewById(R.id.modifyProviderEditText4);
            contactNameString = editText.getText().toString();
            deb("inaddprovider| contactName       : "+contactNameString);


            //modifyProviderEditText5 = email
            editText = (EditText)findViewById(R.id.modifyProviderEditText5);
            emailString = editText.getText().toString();
            deb("inaddprovider| email       : "+emailString);


            //modifyProviderEditText6 = web url
            editText = (EditText)findViewById(R.id.modifyProviderEditText6);
            webUrlString = editText.getText().toString();
            deb("inaddprovider| webUrl       : "+webUrlString);

            //modifyProviderEditText7 = mailingAdress
            editText = (EditText)findViewById(R.id.modifyProviderEditText7);
            mailingAddressString = editText.getText().toString();
            deb("inaddprovider| mailingAddress       : "+mailingAddressString);

            //modifyProviderEditText8 = zip code
            editText = ((EditText)findViewById(R.id.modifyProviderEditText8));
            zipCodeString = editText.getText().toString();
            deb("inaddprovider| zip       : "+zipCodeString);



            if(!isError){
                JSONObject postData;
                try {

                    //set the new json object up
                    postData = new JSONObject();

                    postData.put(getString(R.string.add_provider_send_json_business_name_json_key), businessNameString);
                    postData.put(getString(R.string.add_provider_send_json_telephone_json_key), phoneString);
                    postData.put(getString(R.string.add_provider_send_json_contact_name_json_key), contactNameString);
                    postData.put(getString(R.string.add_provider_send_json_email_json_key), emailString);
                    postData.put(getString(R.string.add_provider_send_json_web_url_json_key), webUrlString);
                    postData.put(getString(R.string.add_provider_send_json_mailing_address_json_key), mailingAddressString);
                    postData.put(getString(R.string.add_provider_send_json_zipcode_json_key), zipCodeString);

                    deb("editProviderDataJsonObject: "+postData.toString());

                    new ModifyProvider(postData, providerId).execute();

                }catch (Exception e) {
                    e.printStackTrace();
                    doErrorStuff("ERROR: problem making json object to send in create account");
                }
            }else{
                deb("had errors, doing nothing.");
            }
        }catch (Exception e) {
            makeToast("An unexpected error has occured. Error id = 12");
        }
    }

}
