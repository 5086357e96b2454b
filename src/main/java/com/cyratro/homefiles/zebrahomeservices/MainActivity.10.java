package com.cyratro.homefiles.zebrahomeservices;

import android.os.AsyncTask;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.cyratro.homefiles.R;
import com.victor.loading.rotate.RotateLoading;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private JSONObject cachedJsonObject = null;
    private JSONObject cachedUserDataJsonObject = null;
    private String cachedSpecialsJsonResponse = null;

    private int theCardIndex;
    private int theCategoryIndex;
    private RotateLoading rotateLoading;
    private int debugLevel;
    private boolean redirectToProviderDetails;

    public class AddProperty extends AsyncTask<String, Void, Void> {

        private JSONObject theResponse;
        boolean isNetworkFail = false;
        private String theError = "";
        private boolean isError = false;

        public String theUrl;
        private JSONObject newPropertyJsonObj;

        public AddProperty(String url, JSONObject theData) {
            theUrl = url;
            deb("AddProperty url: " + theUrl);
            newPropertyJsonObj = theData;
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                if(!isNetworkAvailable()){
                    deb("WARNING: no network found");
                    isNetworkFail = true;
                    return null;
                }
            }
            catch(Exception e){
                e.printStackTrace();
                doErrorStuff("error checking for network");
            }

            try {
                deb("yummyumm2");
                String userDataJsonString = addProperty();
                deb("AddProperty userDataJsonString: " + userDataJsonString);
                theResponse = new JSONObject(userDataJsonString);
                //throws when the response has no data object
                theResponse.getJSONObject(getString(R.string.data_json_key));
                deb("AddProperty complete.");
            }
            catch(Exception e){
                if(debugLevel >= 5) {
                    isError = true;
                    try {
                        theError = theResponse.getString("err_msg");
                        deb("WARNING: theError: " + theError);
                    } catch (Exception ef) {
                        ef.printStackTrace();
                        doErrorStuff("error in exception f in AddProperty pbleh");
                    }
                }
            }
            return null;
        }

        private String addProperty() throws Exception {
            deb("theUrl::::: " + theUrl);

            URL urlz = new URL(theUrl);
            HttpURLConnection httpUrlCon= (HttpURLConnection) urlz.openConnection();
            httpUrlCon.setRequestMethod("POST");
            httpUrlCon.setRequestProperty("Content-Type", "application/json");
            httpUrlCon.setRequestProperty("Accept", "application/json");

            String token = getToken();
            if(token != null && !token.isEmpty()) {
                deb( "there is an auth token");
                httpUrlCon.setRequestProperty("Authorization", "Bearer " + token);
            }
            else{
                deb("no auth token");
            }

            String theJsonToSend = newPropertyJsonObj.toString();
            deb("in modifyprofile api call theJsonToSend: " + theJsonToSend);
            httpUrlCon.setDoOutput(true);
            httpUrlCon.setDoInput(true);
            OutputStreamWriter wr= new OutputStreamWriter(httpUrlCon.getOutputStream());
            wr.write(theJsonToSend);
            wr.flush();

            BufferedReader in = new BufferedReader(
                    new InputStreamReader(
                            httpUrlCon.getInputStream()));
            String inputLine;
            StringBuffer response = new StringBuffer();

            while ((inputLine = in .readLine()) != null) {
                response.append(inputLine);
            }
            in.close();

            return response.toString();
        }

        //this runs on the UI thread after doInBackground
        @Override
        protected void onPostExecute(Void result){
            if(isNetworkFail){
                makeToast("No internet connection found. Please Try again once connected to the internet.");
                deb("networkFail-25");
                returnToAddressScreen();
                return;
            }

            if(isError){
                try {
                    makeToast(theError);
                }
                catch(Exception e){
                    e.printStackTrace();
                    doErrorStuff("error showing error message in modifyproflie");
                }
            }
            else{
                try {
                    String zipCode = newPropertyJsonObj.getString("zipcode");
                    JSONObject dataObj = theResponse.getJSONObject(getString(R.string.data_json_key));
                    int thePropertyId = dataObj.getInt("id");
                    deb("onpostexecuteeeee: zipCode: " + zipCode);
                    deb("onpostexecuteeeee: thePropertyId: " + thePropertyId);

                    keyboardHide();

                    //now do this api call:
                    String apiUrl = "https://api.homefeed.example/api/checkzipcode/" + zipCode;
                    ChangeProperty asyncTask = new ChangeProperty(apiUrl, zipCode, thePropertyId);
                    asyncTask.execute();
                }
                catch(Exception e){
                    e.printStackTrace();
                    doErrorStuff("error ovah7yaearhere");
                }
            }
        }

    }//AddProperty

    public class ModifyProfile extends AsyncTask<String, Void, Void> {

        private JSONObject theResponse;
        boolean isNetworkFail = false;
        private String theError = "";
        private boolean isError = false;

        public String theUrl;
        private JSONObject newUserDataJsonObject;
        public ModifyProfile(String url, JSONObject theData) {
            theUrl = url;
            deb("GetUserData url: " + theUrl);
            newUserDataJsonObject = theData;
            deb("theData in modifyprofile api call" + newUserDataJsonObject.toString());
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                if(!isNetworkAvailable()){
                    deb("WARNING: no network found");
                    isNetworkFail = true;
                    return null;
                }
            }
            catch(Exception e){
                e.printStackTrace();
                doErrorStuff("error checking for network");
            }

            try {
                deb("yummyumm2");
                String userDataJsonString = putModifyProfile();
                deb("modify profile's userDataJsonString: " + userDataJsonString);
                theResponse = new JSONObject(userDataJsonString);
                JSONObject userDataJsonObject = theResponse.getJSONObject(getString(R.string.data_json_key));
                cachedUserDataJsonObject = userDataJsonObject;
                deb("ModifyProfile complete. cachedUserDataJsonObject: " + cachedUserDataJsonObject.toString());
            }
            catch(Exception e){
                if(debugLevel >= 5) {
                    isError = true;
                    try {
                        theError = theResponse.getString("err_msg");
                        deb("WARNING: theError: " + theError);
                    } catch (Exception ef) {
                        ef.printStackTrace();
                        doErrorStuff("error in exception f in modify profile bleh");
                    }
                }
            }
            return null;
        }

        private String putModifyProfile() throws Exception {
            deb("theUrl::::: " + theUrl);

            URL urlz = new URL(theUrl);
            HttpURLConnection httpUrlCon= (HttpURLConnection) urlz.openConnection();
            httpUrlCon.setRequestMethod("PUT");
            httpUrlCon.setRequestProperty("Content-Type", "application/json");
            httpUrlCon.setRequestProperty("Accept", "application/json");

            String token = getToken();
            if(token != null && !token.isEmpty()) {
                deb( "there is an auth token");
                httpUrlCon.setRequestProperty("Authorization", "Bearer " + token);
            }
            else{
                deb("no auth token");
            }

            String theJsonToSend = newUserDataJsonObject.toString();
            deb("in modifyprofile api call theJsonToSend: " + theJsonToSend);
            httpUrlCon.setDoOutput(true);
            httpUrlCon.setDoInput(true);
            OutputStreamWriter wr= new OutputStreamWriter(httpUrlCon.getOutputStream());
            wr.write(theJsonToSend);
            wr.flush();

            BufferedReader in = new BufferedReader(
                    new InputStreamReader(
                            httpUrlCon.getInputStream()));
            String inputLine;
            StringBuffer response = new StringBuffer();

            while ((inputLine = in .readLine()) != null) {
                response.append(inputLine);
            }
            in.close();

            return response.toString();
        }

        //this runs on the UI thread after doInBackground
        @Override
        protected void onPostExecute(Void result){
            if(isNetworkFail){
                makeToast("No internet connection found. Please Try again once connected to the internet.");
                deb("networkFail-29");
                returnToAddressScreen();
                return;
            }

            if(isError){
                try {
                    makeToast(theError);
                }
                catch(Exception e){
                    e.printStackTrace();
                    doErrorStuff("error showing error message in modifyproflie");
                }
            }
            else{
                updateAndRedirectToPropertyFeed();
            }
        }

    }

    public class GetCards extends AsyncTask<String, Void, Void> {

        private JSONObject theResponse;
        boolean isNetworkFail = false;

        //const vars
        public final String linkKeyName = "href";
        public final String sidebarItemsKeyName = "links";
        public final String aboutUsItemsKeyName = "sublinks";
        public final String theBaseString = "web.homefeed.example/";
        public final String nameKeyName = "title";

        public String theUrl;
        public final View theViewOverlay;
        private JSONObject sponsorJsonObject = null;


        public GetCards(String url) {
            theViewOverlay = findViewById(R.id.overlay);

            if(url.equals("default")) {
                //get companyId and create the url we need
                String companyId = "";
                if(hasCompanyId()){
                    companyId = getCompanyId();
                }
                else{
                    doErrorStuff("ERROR: no company id found4");
                }
                deb("r8888 companyId: " + companyId);

                theUrl = "https://api.homefeed.example/api/mainfeed/" + companyId + "/";

                deb("theUrl in getCards: " + theUrl);
            }
            else{
                deb("url not default");
                theUrl = url;
            }
        }

        @Override
        protected void onPreExecute() {
            rotateLoading.setVisibility(View.VISIBLE);
            rotateLoading.start();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                if(!isNetworkAvailable()){
                    deb("WARNING: no network found");
                    isNetworkFail = true;
                    return null;
                }
            }
            catch(Exception e){
                e.printStackTrace();
                doErrorStuff("error checking for network");
            }

            try {
                deb("yummyumm2");
                String cardJsonString = getCards();
                deb("cardJsonString: " + cardJsonString);
                theResponse = new JSONObject(cardJsonString);
            }
            catch(Exception e){
                if(debugLevel >= 5) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        private String getCards() throws Exception {

            deb("theUrl::::: " + theUrl);
            URL urlz = new URL(theUrl);
            HttpURLConnection httpUrlCon= (HttpURLConnection) urlz.openConnection();
            httpUrlCon.setRequestMethod("GET");

            String token = getToken();
            if(token != null && !token.isEmpty()) {
                deb( "there is an auth token");
                httpUrlCon.setRequestProperty("Authorization", "Bearer " + token);
            }
            else{
                deb("no auth token");
            }

            BufferedReader in = new BufferedReader(
                    new InputStreamReader(
                            httpUrlCon.getInputStream()));
            String inputLine;
            StringBuffer response = new StringBuffer();

            while ((inputLine = in .readLine()) != null) {
                response.append(inputLine);
            }
            in.close();

            return response.toString();
        }

        //this runs on the UI thread after doInBackground
        @Override
        protected void onPostExecute(Void result){
            if(isNetworkFail){
                makeToast("No internet connection found. Please Try again once connected to the internet.");
                deb("networkFail-26");
                returnToAddressScreen();
                return;
            }

            checkAndHandleForAuthFail(theResponse);

            try{
                deb("theResponessssss: " + theResponse);
                JSONObject dataObj = theResponse.getJSONObject(getString(R.string.data_json_key));
                cachedJsonObject = dataObj;

                //fetch specials; their completion handler shows the provider details page when redirecting
                //get companyId and create url
                String companyId = getCompanyId();
                String apiUrl = "https://api.homefeed.example/api/specials/"+companyId;
                GetSpecials asyncTask = new GetSpecials(apiUrl);
                asyncTask.execute();

                if(!redirectToProviderDetails){
                    buildLayout(cachedJsonObject);
                }
            }
            catch (Exception e){
                e.printStackTrace();
                doErrorStuff("couldn't find data in response");
            }
        }

    }//GetCards

    public class GetSpecials extends AsyncTask<String, Void, Void> {

        private JSONObject theResponse;
        boolean isNetworkFail = false;

        public String theUrl;

        public GetSpecials(String url) {
            theUrl = url;
            deb("specials url: " + theUrl);
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                if(!isNetworkAvailable()){
                    deb("WARNING: no network found");
                    isNetworkFail = true;
                    return null;
                }
            }
            catch(Exception e){
                e.printStackTrace();
                doErrorStuff("error checking for network");
            }

            try {
                deb("yummyumm2");
                String specialsJsonString = getSpecials();
                deb("specialsJsonString: " + specialsJsonString);
                theResponse = new JSONObject(specialsJsonString);

                cachedSpecialsJsonResponse = theResponse.toString();

                deb("gespecials complete. cachedSpecialsJsonResponse: " + cachedSpecialsJsonResponse);
            }
            catch(Exception e){
                if(debugLevel >= 5) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        private String getSpecials() throws Exception {

            deb("theUrl::::: " + theUrl);
            URL urlz = new URL(theUrl);
            HttpURLConnection httpUrlCon= (HttpURLConnection) urlz.openConnection();
            httpUrlCon.setRequestMethod("GET");

            String token = getToken();
            if(token != null && !token.isEmpty()) {
                deb( "there is an auth token");
                httpUrlCon.setRequestProperty("Authorization", "Bearer " + token);
            }
            else{
                deb("no auth token");
            }

            BufferedReader in = new BufferedReader(
                    new InputStreamReader(
                            httpUrlCon.getInputStream()));
            String inputLine;
            StringBuffer response = new StringBuffer();

            while ((inputLine = in .readLine()) != null) {
                response.append(inputLine);
            }
            in.close();

            return response.toString();
        }

        //this runs on the UI thread after doInBackground
        @Override
        protected void onPostExecute(Void result){
            if(isNetworkFail){
                makeToast("No internet connection found. Please Try again once connected to the internet.");
                deb("networkFail-27");
                returnToAddressScreen();
                return;
            }

            if(redirectToProviderDetails) {
                showProviderDetailsPage(theCategoryIndex, theCardIndex, cachedJsonObject);
            }
        }

    }//GetSpecials

}
