package com.cyratro.homefiles.zebrahomeservices;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.widget.Toast;

import com.cyratro.homefiles.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    // debugging
    private int debugLevel;

    private String fileName;
    private Bitmap theBitmap;

    private int theCategoryIndex;
    private int theCardIndex;

    private class AddProvider extends AsyncTask<String, Void, Void> {
        String errorMessage = "";
        boolean isNetworkFail = false;
        JSONObject addProviderDataJsonObject;
        public AddProvider(JSONObject theInput) {
            addProviderDataJsonObject = theInput;
        }
        protected Void doInBackground(String... params) {

            try {
                if(isNetworkAvailable() == false)
                {
                    deb("WARNING: no network found");
                    isNetworkFail = true;
                    return null;
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();

                doErrorStuff("error checking for network");
            }

            try
            {
                String addProviderResult = addProvider();

                deb("addProviderResult: " + addProviderResult);
                JSONObject addProviderResultJsonObject = null;
                try {
                    addProviderResultJsonObject = new JSONObject(addProviderResult);
                    String theStatus = addProviderResultJsonObject.getString(getString(R.string.status_json_string));
                    if(theStatus.equals(getString(R.string.status_ok_json_string)))
                    {
                        deb("addprovider status is ok!");

                    }
                    else if(theStatus.equals(getString(R.string.status_error_json_string)))
                    {
                        deb("api returned error");
                        errorMessage = addProviderResultJsonObject.getString(getString(R.string.error_message_json_key));

                    }
                    else
                    {
                        doErrorStuff("ERROR: how we even in here? register user issue");

                    }

                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    doErrorStuff("error in register user doinbackground response parsing to json object");
                }
            }
            catch(Exception e)
            {
            }

            return null;
        }    // doInBackground

        private String addProvider() throws Exception {

            String stringToReturn = null;

            String theUrl = "";

            theUrl += getDomain();

            theUrl += getString(R.string.endpoint_add_provider);

            deb("theUrl in addProvider: " + theUrl);

            URL url = new URL(theUrl);
            HttpURLConnection connection = (HttpURLConnection)url.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");

            String theAuthToken = getToken();
            if((theAuthToken != null) && (theAuthToken.isEmpty() == false))
            {
                connection.setRequestProperty("Authorization", "Bearer " + theAuthToken);
            }

            connection.setDoOutput(true);
            connection.setDoInput(true);


            String addProviderDataJsonString = addProviderDataJsonObject.toString();

            OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
            out.write(addProviderDataJsonString);
            out.flush();

            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuffer response = new StringBuffer();
            String line = "";
            while ((line = reader.readLine()) != null)
                response.append(line);

            reader.close();

            stringToReturn = response.toString();

            return stringToReturn;

        }    // addProvider

        protected void onPostExecute(Void v) {

            if(isNetworkFail == true)
            {
                makeToast("No internet connection found. Please Try again once connected to the internet.");
                deb("networkFail-34");

                returnToAddressScreen();
                return;
            }

            deb("in addprovider onPostExecute");

            if (errorMessage.equals("") == false) {
                doErrorStuff("error in addprovider onposteucutex");
                Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
            } else {
                deb("no error k (addprovider");

                updateAndRedirectToPropertyFeed();

            }

        }

    }

    private class ModifyProvider extends AsyncTask<String, Void, Void> {
        String errorMessage = "";
        int theProviderId = -1;
        boolean isNetworkFail = false;
        JSONObject addProviderDataJsonObject;
        public ModifyProvider(JSONObject theInput, int theProviderId) {
            this.theProviderId = theProviderId;
            addProviderDataJsonObject = theInput;
        }
        protected Void doInBackground(String... params) {

            try {
                if(isNetworkAvailable() == false)
                {
                    deb("WARNING: no network found");
                    isNetworkFail = true;
                    return null;
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();

                doErrorStuff("error checking for network");
            }


            try
            {
                String addProviderResult = addProvider();

                deb("modifyProviderResult: " + addProviderResult);
                JSONObject addProviderResultJsonObject = null;
                try {
                    addProviderResultJsonObject = new JSONObject(addProviderResult);
                    String theStatus = addProviderResultJsonObject.getString(getString(R.string.status_json_string));
                    if(theStatus.equals(getString(R.string.status_ok_json_string)))
                    {
                        deb("addprovider status is ok!");


                    }
                    else if(theStatus.equals(getString(R.string.status_error_json_string)))
                    {
                        deb("api returned error");
                        errorMessage = addProviderResultJsonObject.getString(getString(R.string.error_message_json_key));

                    }
                    else
                    {
                        doErrorStuff("ERROR: how we even in here? register user issue");

                    }

                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    doErrorStuff("error in register user doinbackground response parsing to json object");
                }
            }
            catch(Exception e)
            {
            }

            return null;
        }    // doInBackground

        private String addProvider() throws Exception {

            String stringToReturn = null;

            String theUrl = "";

            theUrl += getDomain();

            deb("theProviderId: " + theProviderId);

            theUrl += "/api/user/provider/" + theProviderId;

            deb("theUrl in addProvider: " + theUrl);

            URL url = new URL(theUrl);
            HttpURLConnection connection = (HttpURLConnection)url.openConnection();
            connection.setRequestMethod("PUT");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");

            String theAuthToken = getToken();
            if((theAuthToken != null) && (theAuthToken.isEmpty() == false))
            {
                connection.setRequestProperty("Authorization", "Bearer " + theAuthToken);
            }

            connection.setDoOutput(true);
            connection.setDoInput(true);


            String addProviderDataJsonString = addProviderDataJsonObject.toString();

            OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
            out.write(addProviderDataJsonString);
            out.flush();

            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuffer response = new StringBuffer();
            String line = "";
            while ((line = reader.readLine()) != null)
                response.append(line);

            reader.close();

            stringToReturn = response.toString();

            return stringToReturn;

        }    // addProvider

        protected void onPostExecute(Void v) {

            if(isNetworkFail == true)
            {
                makeToast("No internet connection found. Please Try again once connected to the internet.");
                deb("networkFail-34");

                returnToAddressScreen();
                return;
            }

            deb("in addprovider onPostExecute");

            if (errorMessage.equals("") == false) {
                doErrorStuff("error in addprovider onposteucutex");
                Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
            } else {
                deb("no error k (addprovider");
                makeToast("Provider Updated.");

                updateAndRedirectToPropertyFeed();

            }

        }

    }

    private class RegisterUser extends AsyncTask<String, Void, Void> {

        String errorMessage = "";
        JSONObject registerJsonToSend = null;

        boolean isNetworkFail = false;


        public RegisterUser(JSONObject theJson) {
            super();

            registerJsonToSend = theJson;
        }    // constructor

        // do in background - sends the registration and parses the reply
        protected Void doInBackground(String... params) {

            try {
                if(isNetworkAvailable() == false)
                {
                    deb("WARNING: no network found");
                    isNetworkFail = true;
                    return null;
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();

                doErrorStuff("error checking for network");
            }


            try
            {
                String loginResult = registerUser();

                deb("loginResult: " + loginResult);
                JSONObject loginResultJsonObject = null;
                try {
                    loginResultJsonObject = new JSONObject(loginResult);
                    String theStatus = loginResultJsonObject.getString(getString(R.string.status_json_string));
                    if(theStatus.equals(getString(R.string.status_ok_json_string)))
                    {
                        deb("register user status is ok!");

                        handleLogInResponse(loginResultJsonObject);
                    }
                    else if(theStatus.equals(getString(R.string.status_error_json_string)))
                    {
                        deb("api returned error");
                        errorMessage = loginResultJsonObject.getString(getString(R.string.error_message_json_key));

                    }
                    else
                    {
                        doErrorStuff("ERROR: how we even in here? register user issue");

                    }

                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    doErrorStuff("error in register user doinbackground response parsing to json object");
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

            return null;
        }    // doInBackground

        // do in background helper - posts the registration json
        private String registerUser() throws Exception {

            String stringToReturn = null;

            String theUrl = "";

            theUrl += getDomain();

            theUrl += getString(R.string.endpoint_register);

            deb("theUrl in registeruser: " + theUrl);

            URL url = new URL(theUrl);
            HttpURLConnection connection = (HttpURLConnection)url.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");


            connection.setDoOutput(true);
            connection.setDoInput(true);


            String registerJsonString = registerJsonToSend.toString();

            OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
            out.write(registerJsonString);
            out.flush();

            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuffer response = new StringBuffer();
            String line = "";
            while ((line = reader.readLine()) != null)
                response.append(line);

            reader.close();

            stringToReturn = response.toString();

            return stringToReturn;

        }    // registerUser

        protected void onPostExecute(Void v) {

            if(isNetworkFail == true)
            {
                makeToast("No internet connection found. Please Try again once connected to the internet.");
                deb("networkFail-33");

                returnToAddressScreen();
                return;
            }

            deb("in register onPostExecute");

            if (errorMessage.equals("") == false) {
                doErrorStuff("error in register onpostexecutes");
                Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
            } else {
                deb("no error k (registeruser)");

                updateAndRedirectToPropertyFeed();

            }

        }    // on Post Execute

    }    // class RegisterUser

    private class SubmitNote extends AsyncTask<String, Void, Void> {

        int providerId = -1;
        String noteText = "";
        String noteDateString = "";
        String errorMessage = "";
        boolean isNetworkFail = false;

        int theCategoryIndex = -1;
        int theCardIndex = -1;


        public SubmitNote(String theNoteText, String theNoteDateString, int theProviderId, int theCategoryIndexInput, int theCardIndexInput) {
            deb("omghere-2");
            theCategoryIndex = theCategoryIndexInput;
            theCardIndex = theCardIndexInput;
            noteText = theNoteText;
            noteDateString = theNoteDateString;
            providerId = theProviderId;
        }    // constructor

        // do in background - sends the note and parses the reply
        protected Void doInBackground(String... params) {


            try {
                if(isNetworkAvailable() == false)
                {
                    deb("WARNING: no network found");
                    isNetworkFail = true;
                    return null;
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();

                doErrorStuff("error checking for network");
            }


            try
            {
                deb("omghere-1");
                String submitNoteResult = submitNote();

                deb("submitNoteResult: " + submitNoteResult);
                JSONObject submitNoteResultJsonObject = null;
                try {
                    submitNoteResultJsonObject = new JSONObject(submitNoteResult);
                    String theStatus = submitNoteResultJsonObject.getString(getString(R.string.status_json_string));
                    if(theStatus.equals(getString(R.string.status_ok_json_string)))
                    {
                        deb("register user status is ok!");
                        deb("///////****response: " + submitNoteResultJsonObject);
                    }
                    else if(theStatus.equals(getString(R.string.status_error_json_string)))
                    {
                        deb("api returned error");
                        errorMessage = submitNoteResultJsonObject.getString(getString(R.string.error_message_json_key));

                    }
                    else
                    {
                        doErrorStuff("ERROR: how we even in here? register user issue");

                    }

                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    doErrorStuff("error in register user doinbackground response parsing to json object");
                }
            }
            catch(Exception e)
            {
            }

            return null;
        }    // doInBackground

        // do in background helper - posts the note text, date and image as a form
        private String submitNote() throws Exception {

            String stringToReturn = null;

            String theUrl = "";

            theUrl += getDomain();

            theUrl += getString(R.string.endpoint_submit_note_part_1) + providerId + getString(R.string.endpoint_submit_note_part_2);

            deb("theUrl in submitNote: " + theUrl);

            URL url = new URL(theUrl);
            HttpURLConnection connection = (HttpURLConnection)url.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Accept", "application/json");

            String theAuthToken = getToken();
            if((theAuthToken != null) && (theAuthToken.isEmpty() == false))
            {
                connection.setRequestProperty("Authorization", "Bearer " + theAuthToken);
            }

            String encodedImage = null;

            try
            {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                theBitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                byte [] byte_arr = byteArrayOutputStream.toByteArray();
                encodedImage = Base64.encodeToString(byte_arr, Base64.DEFAULT);
                deb("encodedImage.length(): " + encodedImage.length());
                deb("encoded image: " + encodedImage);
            }
            catch(Exception e)
            {
                e.printStackTrace();

                doErrorStuff("error with base64 encoding");
            }

            deb("in SubmiteNote, note_text: " + noteText);
            deb("in SubmiteNote, note_date: " + noteDateString);
            deb("in SubmiteNote, fileName: " + fileName);


            String query = new Uri.Builder()
                    .appendQueryParameter("note_text", noteText)
                    .appendQueryParameter("note_date", noteDateString)
                    .appendQueryParameter("upload_file", encodedImage)
                    .build()
                    .getEncodedQuery();



            connection.setDoOutput(true);
            connection.setDoInput(true);

            deb("omghere2");

            OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
            deb("omghere3");
            out.write(query);
            out.flush();
            deb("omghere4");
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuffer response = new StringBuffer();
            String line = "";
            deb("omghere5");
            while ((line = reader.readLine()) != null)
                response.append(line);
            deb("omghere6");
            reader.close();
            deb("omghere7");
            deb("omghere8, response.tostring: " + response.toString());

            stringToReturn = response.toString();

            return stringToReturn;

        }    // submitNote

        protected void onPostExecute(Void v) {

            if(isNetworkFail == true)
            {
                makeToast("No internet connection found. Please Try again once connected to the internet.");
                deb("networkFail-31");

                returnToAddressScreen();
                return;
            }

            deb("in submitNote onPostExecute");

            if (errorMessage.equals("") == false) {

                doErrorStuff("error in register onpostexecutes");
                Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
            } else {
                deb("no error k (registeruser)");

                updateAndRedirectToProviderDetails(theCategoryIndex, theCardIndex);


            }

        }    // on Post Execute

    }    // class SubmitNote

    public class ChangeProperty extends AsyncTask<String, Void, Void> {


        private JSONObject theResponse;
        boolean isNetworkFail = false;

        public String theUrl;

        private String zipCode = "";
        private int thePropertyId = -1;

        public ChangeProperty(String theUrlInput, String theZipCodeInput, int thePropertyIdInput) {

            theUrl = theUrlInput;

            deb("ChangeProperty url: " + theUrl);

            zipCode = theZipCodeInput;
            thePropertyId = thePropertyIdInput;

        }    // constructor

        // do in background - fetches the property data
        protected Void doInBackground(String... params) {

            try {
                if(isNetworkAvailable() == false)
                {
                    deb("WARNING: no network found");
                    isNetworkFail = true;
                    return null;
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();

                doErrorStuff("error checking for network");
            }


            try {
                deb("yummyumm2");
                String userDataJsonString = changeProperty();

                deb("userDataJsonString: " + userDataJsonString);

                theResponse = new JSONObject(userDataJsonString);

            } catch (Exception e) {


                if(debugLevel >= 5)
                {
                    e.printStackTrace();
                }
            }

            return null;
        }    // doInBackground

        // get the property data from the web service
        private String changeProperty() throws Exception {

            String theUrlQueryString = theUrl;


            deb("theUrl::::: " + theUrl);


            URL url = new URL(theUrlQueryString);

            HttpURLConnection connection = (HttpURLConnection)url.openConnection();
            connection.setRequestMethod("GET");

            String theAuthToken = getToken();
            if((theAuthToken != null) && (theAuthToken.isEmpty() == false))
            {
                deb("there is an auth token");
                connection.setRequestProperty("Authorization", "Bearer " + theAuthToken);
            }
            else
            {
                deb("no auth token");
            }



            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuffer response = new StringBuffer();
            String line = "";
            while ((line = reader.readLine()) != null)
                response.append(line);

            reader.close();

            String feed = response.toString();

            return feed;
        }    // changeProperty

        // on post execute:
        protected void onPostExecute(Void v) {

            if(isNetworkFail == true)
            {
                makeToast("No internet connection found. Please Try again once connected to the internet.");
                deb("networkFail-30");

                returnToAddressScreen();
                return;
            }
            
            try {
                int theCompanyId = theResponse.getJSONObject(getString(R.string.data_json_key)).getInt("territory_id");

                int theZipId = thePropertyId;

                String theZipCode = zipCode;

                // save stuff to local storage
                storeCompanyId(Integer.toString(theCompanyId));

                storePropertyId(Integer.toString(theZipId));

                storeZipCode(theZipCode);

                // reload the screen with the newly stored property
                onResume();

            } catch (Exception e) {
                e.printStackTrace();

                doErrorStuff("error in change property onpostexecute");
            }
        }  // on postexecute

    }    // ChangeProperty
}
