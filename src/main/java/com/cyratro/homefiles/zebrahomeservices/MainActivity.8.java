package com.cyratro.homefiles.zebrahomeservices;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyratro.homefiles.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    class ImageDownloader extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;
        boolean isNetworkFail = false;

        private int debugLevel = 5;

        public ImageDownloader(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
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

            if (debugLevel >= 5) { System.out.println("started"); }
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            try {
                InputStream in = new java.net.URL(urldisplay).openStream();
                if (debugLevel >= 5) { System.out.println("decoding url: " + urldisplay); }
                mIcon11 = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                if (debugLevel >= 5) { Log.e("Error", e.getMessage()); }
            }
            return mIcon11;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (isNetworkFail) {
                makeToast("No internet connection found. Please Try again once connected to the internet.");
                deb("networkFail-38");
                returnToAddressScreen();
                return;
            }

            debSpecific("+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++done downloading image", 1);
            if (debugLevel >= 5) { System.out.println("done downloading image"); }
            bmImage.setImageBitmap(result);
            if (debugLevel >= 5) { System.out.println("done setting bitmap"); }
        }
    }

    class ImageDownloaderNew extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;
        boolean isNetworkFail = false;
        String theUrl = "";

        private int debugLevel = 5;

        public ImageDownloaderNew(ImageView bmImage, String theUrl) {
            this.bmImage = bmImage;
            this.theUrl = theUrl;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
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

            if (debugLevel >= 5) { System.out.println("started"); }
            String urldisplay = theUrl;
            Bitmap mIcon11 = null;
            try {
                InputStream in = new java.net.URL(urldisplay).openStream();
                if (debugLevel >= 5) { System.out.println("decoding url: " + urldisplay); }
                mIcon11 = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                if (debugLevel >= 5) { Log.e("Error", e.getMessage()); }
            }
            return mIcon11;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (isNetworkFail) {
                makeToast("No internet connection found. Please Try again once connected to the internet.");
                deb("networkFail-38");
                returnToAddressScreen();
                return;
            }

            debSpecific("+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++done downloading image", 1);
            if (debugLevel >= 5) { System.out.println("done downloading image"); }
            bmImage.setImageBitmap(result);
            if (debugLevel >= 5) { System.out.println("done setting bitmap"); }
        }
    }

    private NavigationView navView;
    private int debugLevel;
    private ArrayList<String> outerListOfDepartments;
    private ArrayList<String> subMenuSlugs;
    private String theForgotPasswordString;
    private ArrayList<String> adsImageList;
    private ArrayList<String> adsLinkList;
    private int currentAdIndex;

    public class GetSidebar extends AsyncTask<String, Void, Void>{
        public final String nameKeyName = getString(R.string.sideBarTitleJsonKey);
        public final String linkKeyName = getString(R.string.sideBarLinkJsonKey);
        public final String typeKeyName = getString(R.string.sideBarTypeJsonKey);
        public final String sidebarItemsKeyName = getString(R.string.sideBarLinksJsonKeyName);
        public final String aboutUsItemsKeyName = "sublinks";

        boolean isNetworkFail = false;

        private JSONObject jsonObject = null;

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
                deb("naan2");
                String sideBarJsonString = getSideBarItems();
                deb("sideBarJsonString: " + sideBarJsonString);
                JSONObject wrapperJsonObject = new JSONObject(sideBarJsonString);
                JSONObject sideBarJsonObject = wrapperJsonObject.getJSONObject(getString(R.string.data_json_key));
                JSONArray x = new JSONArray();
                JSONArray y = sideBarJsonObject.getJSONArray(sidebarItemsKeyName);
                JSONArray z;
                jsonObject = sideBarJsonObject;

                deb("RereREe");

                deb("b4clear: " + subMenuSlugs.toString());
                subMenuSlugs.clear();
                deb("afterclear: " + subMenuSlugs.toString());
                deb("b4clear00: " + outerListOfDepartments.toString());
                outerListOfDepartments.clear();
                deb("afterclear00: " + outerListOfDepartments.toString());



                for (int i = 0; i < y.length(); i ++) {
                    try {
                        // items without a "sublinks" array throw here and are handled as plain items below
                        z = y.getJSONObject(i).getJSONArray("sublinks");

                        try {
                            deb("didn't break out");
                            outerListOfDepartments.add(y.getJSONObject(i).getString(nameKeyName));
                            if (y.getJSONObject(i).getString(typeKeyName).equals("cards")){
                                subMenuSlugs.add("card:" + y.getJSONObject(i).getString(linkKeyName));
                            }else if (y.getJSONObject(i).getString(typeKeyName).equals("link")){
                                subMenuSlugs.add("link:" + y.getJSONObject(i).getString(linkKeyName));
                            }else{
                                doErrorStuff("ERROR: unknown type");
                            }

                            for (int j = 0; j < z.length(); j ++) {
                                outerListOfDepartments.add("sub:" + z.getJSONObject(j).getString(nameKeyName));
                                if (y.getJSONObject(i).getString(typeKeyName).equals("cards")){
                                    subMenuSlugs.add("card:" + z.getJSONObject(j).getString(linkKeyName));
                                }else if (y.getJSONObject(i).getString(typeKeyName).equals("link")){
                                    subMenuSlugs.add("link:" + z.getJSONObject(j).getString(linkKeyName));
                                }else{
                                    doErrorStuff("ERROR: unknown type");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            doErrorStuff("ERROR: unexpected error in about us sublinks thingy");
                        }
                    } catch (Exception e) {
                        deb("broke out");
                        outerListOfDepartments.add(y.getJSONObject(i).getString(nameKeyName));
                        if (y.getJSONObject(i).getString(typeKeyName).equals("cards")){
                            subMenuSlugs.add("card:" + y.getJSONObject(i).getString(linkKeyName));
                        }else if (y.getJSONObject(i).getString(typeKeyName).equals("link")){
                            subMenuSlugs.add("link:" + y.getJSONObject(i).getString(linkKeyName));
                        }else{
                            doErrorStuff("ERROR: unknown type");
                        }
                    }
                }
                deb("outerListOfDepartments.toString(): " + outerListOfDepartments.toString());
                deb("subMenuSlugs.toString(): " + subMenuSlugs.toString());
            } catch (Exception e) {
                if (debugLevel >= 5) { e.printStackTrace(); }
            }

            return null;
        }

        private String getSideBarItems() throws Exception {
            String companyId = "";
            if (hasCompanyId()) { companyId = getCompanyId(); }
            else { doErrorStuff("ERROR: no company id found3"); }
            deb("r9999 companyId: " + companyId);

            String theUrl = "https://api.sample-nav.example" + "/api/navigation/";

            URL url = new URL(theUrl);
            HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
            urlConnection.setRequestMethod("GET");

            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            StringBuffer stringBuffer = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null){
                stringBuffer.append(line);
            }
            reader.close();

            return stringBuffer.toString();
        }

        @Override
        protected void onPostExecute(Void result) {
            if (isNetworkFail) {
                makeToast("No internet connection found. Please Try again once connected to the internet.");
                deb("networkFail-25");
                returnToAddressScreen();
                return;
            }

            Menu nav_Menu = navView.getMenu();
            nav_Menu.clear();

            try {
                deb("b4 updating forgotpasswordlink: " + theForgotPasswordString);
                theForgotPasswordString = jsonObject.getJSONArray("info").getJSONObject(0).getString("password_reset_url");
                deb("after updating forgotpasswordlink: " + theForgotPasswordString);
            } catch (Exception e) {
                e.printStackTrace();
                doErrorStuff("error with forgotpassword link grabbing from nav");
            }


            //add ads images (store to adImageList) and links
            adsImageList.clear();
            adsLinkList.clear();
            try {
                JSONArray adsJsonArray = jsonObject.getJSONArray(getString(R.string.adsJsonKey));
                for (int i = 0; i < adsJsonArray.length(); i ++) {
                    JSONObject imageObject = adsJsonArray.getJSONObject(i);


                    String adsImageUrl = imageObject.getString(getString(R.string.adsImageJsonKey));
                    adsImageList.add(adsImageUrl);

                    String adsLinkUrl = imageObject.getString(getString(R.string.adsLinkJsonKey));
                    adsLinkList.add(adsLinkUrl);
                }
            } catch (Exception e) {
                //there are no necessary keys in the json list, we've tried to go too far in thru it
                e.printStackTrace();
                deb("json try catch fail (advertisements)");
            }

            //set on click for advertisement image and actually load the image
            final ImageView adview = (ImageView)findViewById(R.id.advertisement);
            loadAdvertisementImage();

            adview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deb("adv button pressed");
                    if (currentAdIndex != -1) {
                        try {
                            String theurl = adsLinkList.get(currentAdIndex);
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(theurl));
                            startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                            deb("error with currentadindex in imageview clicklistener");
                        }
                    } else {
                        deb("currentadindex -1, doing nothing");
                    }
                }
            });


            TextView changeProperty = (TextView)findViewById(R.id.change_property_text_view);
            changeProperty.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (isLoggedIn()) { onPropertyPress(); }
                    else { returnToAddressScreen(); }
                }
            });

            TextView editProfile = (TextView)findViewById(R.id.navHeaderEditProfileTextView);
            editProfile.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onProfilePress();
                }
            });

            for (int i = 0; i < outerListOfDepartments.size(); i ++) {
                try {
                    if (outerListOfDepartments.get(i).substring(0, 4).equals("sub:")) {
                        deb("sub menu thing");
                        nav_Menu.add(0, i, 0, "     " + outerListOfDepartments.get(i).substring(4));
                    } else {
                        nav_Menu.add(0, i, 0, outerListOfDepartments.get(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    doErrorStuff("ERROR: sub menu failed something");
                }
            }

            try {
                TextView closeButton = (TextView)findViewById(R.id.navHeaderMainCloseButton);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        closeDrawer();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                doErrorStuff("error setting close button listener for nav header main close button");
            }

            try {
                TextView logo = (TextView)findViewById(R.id.nav_header_line_two_part_two);
                String zipcode = getZipCode();
                logo.setText(zipcode);
            } catch (Exception e) {
                e.printStackTrace();
                doErrorStuff("error setting zip code for nav header");
            }

            ImageView topline = (ImageView)findViewById(R.id.topBarLogo);
            topline.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onHomePress();
                }
            });

            try {
                TextView logOutButton = (TextView)findViewById(R.id.navHeaderLogOutTextView);
                logOutButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        logOut();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                doErrorStuff("error setting up log out button click listenerr");
            }


            try {
                updateSideBarForLoggedInOrNot(isLoggedIn());
            } catch (Exception e) {
                e.printStackTrace();
                doErrorStuff("ERROR: problem updating sidebar for loggedinornot");
            }
        }
    }

    private class LogIn extends AsyncTask<String, Void, Void>{
        JSONObject logInDataJsonObject = null;
        boolean isNetworkFail = false;

        String errorMessage = "";

        public LogIn(JSONObject logInDataJsonObject) {
            this.logInDataJsonObject = logInDataJsonObject;
        }


        @Override
        protected Void doInBackground(String... strings) {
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
                String logInResult = logIn();
                deb("logInResult: " + logInResult);
                try {
                    JSONObject logInJsonObject = new JSONObject(logInResult);
                    if (logInJsonObject.getString(getString(R.string.status_json_string)).equals(getString(R.string.status_ok_json_string))) {
                        deb("addprovider status is ok!");
                        handleLogInResponse(logInJsonObject);

                    } else if (logInJsonObject.getString(getString(R.string.status_json_string)).equals(getString(R.string.status_error_json_string))) {
                        deb("api returned error");
                        errorMessage = logInJsonObject.getString(getString(R.string.error_message_json_key));
                    } else {
                        doErrorStuff("ERROR: how we even in here? register user issue");
                        errorMessage = "Unable to log in. Please try again.";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    doErrorStuff("error in register user doinbackground response parsing to json object");
                    errorMessage = "Unable to log in. Please try again.";
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorMessage = "Unable to log in. Please try again.";
            }

            return null;
        }

        private String logIn() throws Exception {
            String theDomain = "" + getDomain();
            String theUrl = theDomain + getString(R.string.endpoint_log_in);
            deb("theUrl in logIn: " + theUrl);

            URL url = new URL(theUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestProperty("Accept", "application/json");
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);

            String theDataParam = logInDataJsonObject.toString();

            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(urlConnection.getOutputStream());
            outputStreamWriter.write(theDataParam);
            outputStreamWriter.flush();

            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            StringBuffer stringBuffer = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null){
                stringBuffer.append(line);
            }
            reader.close();

            return stringBuffer.toString();
        }

        @Override
        protected void onPostExecute(Void result) {
            if (isNetworkFail) {
                makeToast("No internet connection found. Please Try again once connected to the internet.");
                deb("networkFail-36");
                returnToAddressScreen();
                return;
            }

            deb("in login onPostExecute");
            if (!errorMessage.equals("")) {
                doErrorStuff("error in login on post execute");
                Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
            } else {
                deb("no error k (login)");
                updateSideBarForLoggedInOrNot(true);
                updateAndRedirectToPropertyFeed();
            }
        }
    }
}
