/*
 * Collects a zip code, sends it to a server check endpoint and routes the user on from the JSON
 * reply. A submit or an automatic resend at start-up starts a SendAddress task; its result goes to
 * handleResponse, which may store a territory id as the company id and then calls
 * fadeOutServiceAddressCard. That method either opens MainActivity or builds a list of provider
 * cards whose buttons store a company id, dial a number or open a website. An ERROR reply opens
 * ComingSoon with a redirect URL. Stored values live in SharedPreferences files, one per value,
 * and the buttonPressed flag, shared between the click handler and the async callbacks, keeps a
 * second submit from starting while one is handled.
 */
package com.cyratro.homefiles.zebrahomeservices;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyratro.homefiles.R;
import com.cyratro.homefiles.Utils.KeyboardUtils;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Activity for the zip-code screen; it is its own click listener only for the privacy-policy text,
 * while the submit button and the provider cards get anonymous listeners. The inner AsyncTask
 * classes call back into this activity's helpers (deb, makeToast, handleResponse) and its
 * buttonPressed field.
 */
public class AddressScreen extends FragmentActivity implements View.OnClickListener {
    /**
     * Used as the log tag only by the dynamic-link failure handler.
     */
    private final static String TAG = "AddressScreen";
    /**
     * deb prints when this is 5 or more, so with 5 every deb message is printed; ImageDownloader
     * declares its own field of the same name that hides this one for its direct prints.
     */
    private int debugLevel = 5;
    /**
     * Set on the first accepted submit and cleared again on no network, on an ERROR or unknown
     * status, and on an unparsable reply; on an OK reply it stays set, so later taps are ignored
     * until the activity is created anew.
     */
    private boolean buttonPressed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_layout);

        //app measurements
        FirebaseAnalytics.getInstance(this);

        // The lookup is asynchronous: onCreate keeps going, and if a link turns up later the
        // success listener leaves for MainActivity.
        getDynamicLink();

        // A customer address id stored without a company id is cleared; the inner check skips the
        // write when neither is stored. Example: address id "12" and company id "" make the outer
        // test true and the inner test true, so "" is written.
        if (!(hasCustomerAddressId() && hasCompanyId())) {
            if (hasCustomerAddressId()) {
                storeCustomerAddressId("");
            }
        }

        // Any exception thrown while the views are built is printed and swallowed, and onCreate
        // goes on to the Branch setup and the automatic resend with the screen only partly set up.
        try {

        if (debugLevel >= 5) {
            System.out.println("gottostart0");

        }

        if (debugLevel >= 5) {
            System.out.println("gothere5555555");
        }



        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout addressLayout = (RelativeLayout) findViewById(R.id.addressScreenLayout);

        //ORGANIZE
        RelativeLayout serviceAddressCardLayout = (RelativeLayout) findViewById(R.id.serviceAddressCardLayout);
        View serviceAddressOrganizeView = inflater.inflate(R.layout.address_screen_organize,
                (ViewGroup) findViewById(R.id.serviceAddressOrganize));
        addressLayout.addView(serviceAddressOrganizeView);
        // Each section gets a BELOW rule naming the previous section's id, so the order logo,
        // organize, store, share, more holds only as long as those ids exist in the inflated
        // layouts.
        RelativeLayout.LayoutParams organizeAlignAboveParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        organizeAlignAboveParams.addRule(RelativeLayout.BELOW, R.id.addressScreenLogo);
        serviceAddressOrganizeView.setLayoutParams(organizeAlignAboveParams);

        //STORE
        View serviceAddressStoreView = inflater.inflate(R.layout.address_screen_store,
                (ViewGroup) findViewById(R.id.serviceAddressStore));
        addressLayout.addView(serviceAddressStoreView);
        RelativeLayout.LayoutParams storeAlignAboveParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        storeAlignAboveParams.addRule(RelativeLayout.BELOW, R.id.serviceAddressOrganize);
        serviceAddressStoreView.setLayoutParams(storeAlignAboveParams);

        //SHARE
        View serviceAddressShareView = inflater.inflate(R.layout.address_screen_share,
                (ViewGroup) findViewById(R.id.serviceAddressShare));
        addressLayout.addView(serviceAddressShareView);
        RelativeLayout.LayoutParams shareAlignAboveParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        shareAlignAboveParams.addRule(RelativeLayout.BELOW, R.id.serviceAddressStore);
        serviceAddressShareView.setLayoutParams(shareAlignAboveParams);

        //MORE
        View serviceAddressMoreView = inflater.inflate(R.layout.address_screen_more,
                (ViewGroup) findViewById(R.id.serviceAddressMore));
        addressLayout.addView(serviceAddressMoreView);
        RelativeLayout.LayoutParams moreAlignAboveParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        moreAlignAboveParams.addRule(RelativeLayout.BELOW, R.id.serviceAddressShare);
        serviceAddressMoreView.setLayoutParams(moreAlignAboveParams);

        RelativeLayout addressMainLayout = (RelativeLayout) findViewById(R.id.addressMainLayout);
        View addressCardView = inflater.inflate(R.layout.service_address_card,
                (ViewGroup) findViewById(R.id.serviceAddressCardLayout));
        addressMainLayout.addView(addressCardView);
        RelativeLayout.LayoutParams serviceCardAlignBottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The address card is pinned to the bottom of addressMainLayout, apart from the stacked
        // sections in addressLayout.
        serviceCardAlignBottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addressCardView.setLayoutParams(serviceCardAlignBottomParams);

        //set typeface to open sans
        Typeface openSans = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-SemiBold.ttf");
        TextView addressScreenOrganizeTitle = (TextView) findViewById(R.id.addressScreenOrganizeTitle);
        TextView addressScreenOrganizeText = (TextView) findViewById(R.id.addressScreenOrganizeText);
        TextView addressScreenStoreTitle = (TextView) findViewById(R.id.addressScreenStoreTitle);
        TextView addressScreenStoreText = (TextView) findViewById(R.id.addressScreenStoreText);
        TextView addressScreenShareTitle = (TextView) findViewById(R.id.addressScreenShareTitle);
        TextView addressScreenShareText = (TextView) findViewById(R.id.addressScreenShareText);
        TextView addressScreenMoreTitle = (TextView) findViewById(R.id.addressScreenMoreTitle);
        TextView addressScreenMoreText = (TextView) findViewById(R.id.addressScreenMoreText);

        addressScreenOrganizeTitle.setTypeface(openSans);
        addressScreenOrganizeText.setTypeface(openSans);
        addressScreenStoreTitle.setTypeface(openSans);
        addressScreenStoreText.setTypeface(openSans);
        addressScreenShareTitle.setTypeface(openSans);
        addressScreenShareText.setTypeface(openSans);
        addressScreenMoreTitle.setTypeface(openSans);
        addressScreenMoreText.setTypeface(openSans);

        TextView addressPromptText = (TextView) findViewById(R.id.addressPrompt);
        addressPromptText.setTypeface(openSans);

        TextView spamText = (TextView) findViewById(R.id.spamText2);
        // Routed to this activity's onClick, which opens the privacy-policy link.
        spamText.setOnClickListener(this);
        spamText.setTypeface(openSans);

        AnimationUtils.loadAnimation(this, R.anim.fadein);

        if (debugLevel >= 5) {
            System.out.println("got 7here");
        }

        Button submitButton = (Button) findViewById(R.id.submitButton);

        //submit button onClickListener
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Ignores taps while an earlier submit is still being handled; the flag is cleared
                // only by the failure paths in SendAddress and handleResponse.
                if (!buttonPressed) {
                    buttonPressed = true;
                    deb("submit pressed");

                    EditText editText1 = (EditText) findViewById(R.id.editText1);
                    EditText editText2 = (EditText) findViewById(R.id.editText2);
                    EditText editText3 = (EditText) findViewById(R.id.editText3);
                    // Only the third field is read and sent; the first two are looked up but their
                    // text is not used.
                    String editString3 = editText3.getText().toString();
                    deb("edit3:::: " + editString3);
                    // The zip code is stored before the server answers, so a later onCreate finds
                    // it and resends it on its own if a company id is also stored.
                    storeZipCode(editString3);

                    boolean hasDeviceId = hasDeviceId();
                    deb("hasDeviceId: " + hasDeviceId);

                    // Both branches send the same kind of URL, because generateSendAddressUrl
                    // builds it from the zip code alone; only the device-id argument differs.
                    String theUrl;
                    if (hasDeviceId) {
                        deb("has device id woo!! =]");

                        theUrl = generateSendAddressUrl("", "", editString3, getDeviceId_2());
                        SendAddress a = new SendAddress();
                        a.execute(theUrl);
                    } else {
                        deb("doesn't have device id");
                        theUrl = generateSendAddressUrlWrapper("", "", editString3);
                        SendAddress a = new SendAddress();
                        a.execute(theUrl);
                    }
                }

                // Runs on every tap, including ones ignored by the guard above.
                KeyboardUtils.hideKeyboard(AddressScreen.this);

            }
        });

        // Still inside the try, so it is skipped if view setup threw earlier.
        updateAndroidSecurityProvider(this);

        if (debugLevel >= 5) {
            System.out.println("done with oncreate");
        }
        } catch (Exception ex) {

        if (debugLevel >= 5) {
            System.out.println("i have no idea what went wrong probably");
            ex.printStackTrace();
        }

        }

        deb("aa-");

        // Creates the Branch instance from the application context so that Branch.getInstance in
        // onStart returns it.
        Branch branchInstance = Branch.getAutoInstance(this);

        deb("here boyz");

        String tempZipCode = getZipCode();
        String tempCompanyId = getCompanyId();
        // Automatic resend: when both a zip code and a company id are stored, the saved zip code
        // is sent again and the reply goes through handleResponse like a manual submit. The
        // empty-string test and isEmpty check the same condition.
        if ((tempZipCode != null && !tempZipCode.equals("") && !tempZipCode.isEmpty()) &&
                (tempCompanyId != null && !tempCompanyId.equals("") && !tempCompanyId.isEmpty())) {
            String theUrl = generateSendAddressUrlWrapper("", "", tempZipCode);
            SendAddress a = new SendAddress();
            a.execute(theUrl);
        }
    }

    /**
     * Sends no device id; the address-line arguments are passed through unchanged.
     */
    private String generateSendAddressUrlWrapper(String tempAddrLine1, String tempAddrLine2, String tempZipCode) {
        return generateSendAddressUrl(tempAddrLine1, tempAddrLine2, tempZipCode, "");
    }

    /**
     * Takes the server base from the system property homefiles.server, falling back to the
     * zebra_domain string resource, then appends the path and the zip code. Example: base B and
     * zip "12345" give "B/api/checkzipcode/12345". The zip code is appended as typed, without
     * encoding.
     */
    private String generateSendAddressUrl(String tempAddrLine1, String tempAddrLine2, String tempZipCode, String sentDeviceId) {
        String theUrl;

        theUrl = System.getProperty("homefiles.server", getString(R.string.zebra_domain)) + "/api/checkzipcode/" + tempZipCode;
        deb("theUrl: " + theUrl);
        return theUrl;
    }

    /**
     * Finishing after starting MainActivity removes this screen from the back stack, so Back does
     * not come back here.
     */
    private void endAddressScreen() {
        Intent intent = new Intent (getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * The two extras are added only for a non-null link; with null the intent is the same as in
     * the no-argument overload.
     */
    private void endAddressScreen(Uri deepLink) {
        Intent intent = new Intent (getApplicationContext(), MainActivity.class);

        if (deepLink != null) {
            intent.putExtra("isFromDeepLink", true);
            intent.putExtra("deepLink", deepLink);
        }

        startActivity(intent);
        finish();
    }

    /**
     * Prints on standard output when the class-wide debug level is 5 or higher.
     */
    private void deb(String message) {
        if (debugLevel >= 5) {
            System.out.println(message);
        }
    }

    /**
     * A level of zero or less counts as 5; the message prints when its level is no higher than
     * debugLevel. With debugLevel 5, a level of 0 becomes 5 and prints, while 7 does not print.
     */
    private void debSpecific(String message, int debugLevelTemp) {
        if (debugLevelTemp <= 0) {
            debugLevelTemp = 5;
        }

        if (debugLevelTemp <= debugLevel) {
            System.out.println(message);
        }
    }

    /**
     * Empty title or text is replaced by a default; a null argument throws on equals. Tapping the
     * notification opens AddressScreen on top of its declared parent stack. With request code 0
     * and FLAG_UPDATE_CURRENT every call reuses one PendingIntent, and posting with an id already
     * shown replaces that notification.
     */
    private void doNotificationStuff(int notificationId, String sentTitle, String sentPhrase) {
        if (sentTitle.equals("")) {
            sentTitle = "One Hour";
        }

        if (sentPhrase.equals("")) {
            sentPhrase = "Has sent you a notification";
        }

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.one_hour_logo)
                        .setContentTitle(sentTitle)
                        .setContentText(sentPhrase);

        Intent destination = new Intent(this, AddressScreen.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(AddressScreen.class);
        stackBuilder.addNextIntent(destination);

        PendingIntent pendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

        mBuilder.setContentIntent(pendingIntent);

        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mNotifyMgr.notify(notificationId, mBuilder.build());
    }

    /**
     * Errors are only printed through deb; nothing is shown to the user.
     */
    private void doErrorStuff(String message) {
        deb("ERROR: " + message);
    }

    /**
     * True only when a non-empty device id is stored.
     */
    private boolean hasDeviceIdOld() {
        String tempDeviceId = getSharedPrefDeviceId().getString(getString(R.string.deviceIdKey), "");
        if (tempDeviceId.equals("")) {
            deb("falso");
            return false;
        } else {
            deb("trueo");
            return true;
        }
    }

    /**
     * True only when a non-empty customer address id is stored; "" counts as absent, which is why
     * clearing stores "".
     */
    private boolean hasCustomerAddressId() {
        String tempCustomerAddressId = getSharedPrefCustomerAddressId().getString(getString(R.string.customerAddressIdKey), "");
        if (tempCustomerAddressId.equals("")) {
            deb("falsoo");
            return false;
        } else {
            deb("trueoo");
            return true;
        }
    }

    /**
     * Each value has its own preferences file, named by the same string resource that serves as
     * its key.
     */
    private SharedPreferences getSharedPrefStreetAddress() {
        return getApplicationContext().getSharedPreferences(getString(R.string.streetAddressKey), MODE_PRIVATE);
    }

    private void storeStreetAddress(String streetAddress) {
        deb("time2store");
        SharedPreferences sharedPref = getSharedPrefStreetAddress();
        SharedPreferences.Editor editor = sharedPref.edit();
        // clear empties the whole file before the put is applied, so the file holds only this one
        // key; commit writes synchronously on the calling thread.
        editor.clear();
        editor.putString(getString(R.string.streetAddressKey), streetAddress);
        editor.commit();
    }

    private SharedPreferences getSharedPrefCity() {
        return getApplicationContext().getSharedPreferences(getString(R.string.cityKey), MODE_PRIVATE);
    }

    private void storeCity(String cityAndStateLine) {
        deb("time2store");
        SharedPreferences sharedPref = getSharedPrefCity();
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.clear();
        editor.putString(getString(R.string.cityKey), cityAndStateLine);
        editor.commit();
    }

    private SharedPreferences getSharedPrefZipCode() {
        return getApplicationContext().getSharedPreferences(getString(R.string.zipCodeKey), MODE_PRIVATE);
    }

    private void storeZipCode(String zipCode) {
        deb("time2store! zipCode: " + zipCode);
        SharedPreferences sharedPref = getSharedPrefZipCode();
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.clear();
        editor.putString(getString(R.string.zipCodeKey), zipCode);
        editor.commit();
    }

    private void storeCompanyId(String companyId) {
        deb("time2store");
        SharedPreferences sharedPref = getSharedPrefCompanyId();
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.clear();
        editor.putString(getString(R.string.companyIdKey), companyId);
        editor.commit();
    }

    private SharedPreferences getSharedPrefDeviceId() {
        return getApplicationContext().getSharedPreferences(getString(R.string.deviceIdKey), MODE_PRIVATE);
    }

    private SharedPreferences getSharedPrefCustomerAddressId() {
        return getApplicationContext().getSharedPreferences(getString(R.string.customerAddressIdKey), MODE_PRIVATE);
    }

    /**
     * Returns "" when nothing is stored.
     */
    private String getCustomerAddressId() {
        String customerAddressId = getSharedPrefCustomerAddressId().getString(getString(R.string.customerAddressIdKey), "");
        deb("customerAddressId: " + customerAddressId);
        return customerAddressId;
    }

    private void storeCustomerAddressId(String customerAddressId) {
        deb("time2store");
        SharedPreferences sharedPref = getSharedPrefCustomerAddressId();
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.clear();
        editor.putString(getString(R.string.customerAddressIdKey), customerAddressId);
        editor.commit();
    }

    private String getStreetAddress() {
        String streetAddress = getSharedPrefStreetAddress().getString(getString(R.string.streetAddressKey), "");
        deb("streetaddress: " + streetAddress);
        return streetAddress;
    }

    private String getCity() {
        String city = getSharedPrefCity().getString(getString(R.string.cityKey), "");
        deb("city: " + city);
        return city;
    }

    private String getZipCode() {
        String zipCode = getSharedPrefZipCode().getString(getString(R.string.zipCodeKey), "");
        deb("zipCode: " + zipCode);
        return zipCode;
    }

    /**
     * Returns "" when no device id is stored, logging that case through doErrorStuff.
     */
    private String getDeviceId_2() {
        String deviceId = getSharedPrefDeviceId().getString(getString(R.string.deviceIdKey), "");
        if (deviceId.equals("")) {
            doErrorStuff("device id does not exist");
            return "";
        } else {
            deb("device id existo");
            return deviceId;
        }
    }

    private SharedPreferences getSharedPrefCompanyId() {
        return getApplicationContext().getSharedPreferences(getString(R.string.companyIdKey), MODE_PRIVATE);
    }

    /**
     * Returns "" when no company id is stored; callers treat "" as absent.
     */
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

    /**
     * True only when a non-empty company id is stored.
     */
    private boolean hasCompanyId() {
        String tempCompanyId = getSharedPrefCompanyId().getString(getString(R.string.companyIdKey), "");
        if (tempCompanyId.equals("")) {
            deb("falso");
            return false;
        } else {
            deb("trueo");
            return true;
        }
    }

    /**
     * An existing device id is never overwritten: a matching one is left as it is and a different
     * one is only logged. With hasDeviceId as shown returning false, the write branch is the one
     * taken.
     */
    private void storeDeviceId(String deviceId) {

        if (hasDeviceId()) {
            deb("has device id, checking if diff");
            String tempDeviceId = getDeviceId_2();
            if (tempDeviceId.equals(deviceId)) {
                deb("WARNING: deviceId already exists, doing nothing");
            } else {
                doErrorStuff("deviceId given in storeDeviceId does not equals current deviceId");
            }
        } else {
            deb("time2store");
            SharedPreferences sharedPref = getSharedPrefDeviceId();
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.clear();
            editor.putString(getString(R.string.deviceIdKey), deviceId);
            editor.commit();
        }
    }

    /**
     * ACTION_CALL needs the call-phone permission; without it startActivity throws
     * SecurityException, which is caught and printed, so the tap does nothing. An empty number
     * gives the URI "tel:".
     */
    private void makePhoneCall(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        try {
            startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * installIfNeeded updates the platform security provider through Play services and blocks
     * until done. A repairable problem shows the Play services error dialog over callingActivity
     * with request code 0; an unavailable service is only logged.
     */
    private void updateAndroidSecurityProvider(Activity callingActivity) {
        try {
            ProviderInstaller.installIfNeeded(this);
        } catch (GooglePlayServicesRepairableException e) {
            // Thrown when Google Play Services is not installed, up-to-date, or enabled
            GooglePlayServicesUtil.getErrorDialog(e.getConnectionStatusCode(), callingActivity, 0).show();
        } catch (GooglePlayServicesNotAvailableException e) {
            Log.e("SecurityException", "Google Play Services not available.");
        }
    }

    /**
     * Reads the phone field of the company at companyIndex and keeps only digits and dots.
     * Example: "(555) 010-9999" becomes "5550109999". A missing array, index or key returns "".
     */
    private String getStrippedPhoneNumber(JSONObject jsonObj, int companyIndex) {
        String numThatNeedsStripped = "";
        try {
            numThatNeedsStripped = jsonObj.getJSONArray(
                    getString(R.string.companies_json_array_name)).getJSONObject(
                    companyIndex).getString(getString(R.string.phone_json_array_name));
        } catch (Exception ex) {
            ex.printStackTrace();
            doErrorStuff("ERROR: phone number stripping error");
            return "";
        }
        String n = numThatNeedsStripped.replaceAll("[^\\d.]", "");
        deb("stripped: " + n);
        return n;
    }

    private void makeToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Needs the network-state permission; getActiveNetworkInfo returns null when no network is
     * active, which counts as unavailable.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Inflates a fresh service card, hides its zip row and prompt, then fades it out; the real
     * work waits for the end of the fade. On an OK status it stores the territory id as company id
     * and opens MainActivity; otherwise it either opens MainActivity or builds a list of up to ten
     * provider cards from the companies array in jsonObj.
     */
    private void fadeOutServiceAddressCard(final JSONObject jsonObj) {
        deb("here&1");

        LayoutInflater layoutInflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View childLayout = layoutInflate.inflate(R.layout.service_address_card,
                (ViewGroup) findViewById(R.id.serviceAddressCardLayout));

        LinearLayout linLay = (LinearLayout) childLayout.findViewById(R.id.zipSubmitLinearLayout);
        TextView tv = (TextView) childLayout.findViewById(R.id.addressPrompt);

        linLay.setVisibility(View.GONE);
        tv.setVisibility(View.GONE);

        Animation animationFadeOut = AnimationUtils.loadAnimation(this, R.anim.fadeout);

        final RelativeLayout addressMainLayout = (RelativeLayout) findViewById(R.id.addressScreenLayout);

        deb("here&2");

        // Captured so the anonymous listeners and the runnable can pass the activity wherever a
        // Context is needed.
        final AddressScreen thisContext = this;

        animationFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                deb("noticed animation starto");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                deb("here&3");

                // Scrolls the screen to the top before the card is removed or the provider list is
                // shown.
                ScrollView sv = (ScrollView) findViewById(R.id.addressScrollView);
                sv.fullScroll(ScrollView.FOCUS_UP);

                // Defers the view changes to a later pass of the UI message queue, after this
                // animation callback has returned.
                addressMainLayout.post(new Runnable() {
                    @Override
                    public void run() {

                        deb("here&4");

                        addressMainLayout.removeView(childLayout);

                        try {
                            // On OK the territory id under the data key is stored as the company
                            // id and the screen ends; a missing key throws into the catch below
                            // and the screen stays.
                            if (jsonObj.getString(getString(R.string.status_json_string)).equals(
                                    getString(R.string.status_ok_json_string))) {
                                deb("isTHIS8989898989COMINGFIRST?");
                                int tempCompanyId = jsonObj.getJSONObject(
                                        getString(R.string.data_json_key)).getInt(
                                        getString(R.string.territory_id_json_key));
                                deb("tempCompanyId: " + tempCompanyId);
                                storeCompanyId(Integer.toString(tempCompanyId));

                                endAddressScreen();
                            } else {
                                // For a non-OK status the number of keys in the data object picks
                                // the path: exactly one key leaves for MainActivity without
                                // storing a company id.
                                if (jsonObj.getJSONObject(getString(R.string.data_json_key)).length() == 1) {
                                    endAddressScreen();
                                } else if (jsonObj.getJSONObject(getString(R.string.data_json_key)).length()
                                        == 657891) {
                                    doErrorStuff("DOUBLE RUH ROH!!-2");

                                    deb("here&5");
                                    // Builds a scroll view holding a vertical LinearLayout that
                                    // receives the provider cards.
                                    ScrollView sv = new ScrollView(thisContext);
                                    RelativeLayout.LayoutParams params =
                                            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                    sv.setLayoutParams(params);
                                    addressMainLayout.addView(sv);

                                    LinearLayout ll = new LinearLayout(thisContext);
                                    ll.setOrientation(LinearLayout.VERTICAL);
                                    ll.setLayoutParams(
                                            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                                    RelativeLayout.LayoutParams.WRAP_CONTENT));
                                    sv.addView(ll);

                                    // Recovers the company index from the select button's id.
                                    // Example: id 7818 minus 7816 gives index 2, whose company id
                                    // is stored. If the lookup fails, "0" is stored and the screen
                                    // still ends.
                                    View.OnClickListener providerClickListener = new View.OnClickListener() {
                                        public void onClick(View v) {
                                            int buttonIndex = v.getId() - 7816;
                                            deb("button pressed: " + buttonIndex);

                                            String companyId = "0";
                                            try {
                                                companyId = jsonObj.getJSONArray(
                                                        getString(R.string.companies_json_array_name)).getJSONObject(
                                                        buttonIndex).getString(getString(R.string.companyIdJsonKey));
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                                doErrorStuff("ERROR: getting company id failed");
                                            }

                                            deb("companyId: " + companyId);

                                            storeCompanyId(companyId);

                                            endAddressScreen();
                                        }
                                    };

                                    // Recovers the index from the phone button's id, 3881 plus the
                                    // index; getStrippedPhoneNumber already returns "" on failure,
                                    // so a broken entry dials an empty number.
                                    View.OnClickListener phoneClickListener = new View.OnClickListener() {
                                        public void onClick(View v) {
                                            int buttonIndex = v.getId() - 3881;
                                            deb("button pressed: " + buttonIndex);
                                            String strippedPhoneNumber = "";
                                            try {
                                                strippedPhoneNumber = getStrippedPhoneNumber(jsonObj, buttonIndex);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                doErrorStuff("ERROR: somethin wrong with phone numbah");
                                            }
                                            deb("phone n000mero: " + strippedPhoneNumber);
                                            makePhoneCall(strippedPhoneNumber);
                                        }
                                    };

                                    // Recovers the index from the website text's id, 5299 plus the
                                    // index. An empty website does nothing; if no app can handle
                                    // the URI, startActivity throws and the catch logs it.
                                    View.OnClickListener websiteClickListener = new View.OnClickListener() {
                                        public void onClick(View v) {
                                            int buttonIndex = v.getId() - 5299;
                                            deb("button pressed: " + buttonIndex);
                                            try {
                                                String website = jsonObj.getJSONArray(
                                                        getString(R.string.companies_json_array_name)).getJSONObject(
                                                        buttonIndex).getString(getString(R.string.website_json_array_name));

                                                if (website.equals("")) {
                                                    deb("no website");
                                                } else {
                                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(website));
                                                    startActivity(i);
                                                }
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                                doErrorStuff("ERROR: website parsing fail in clicikilstenrer");
                                            }
                                        }
                                    };

                                    // Keeps the cards that were added so they can all be faded in
                                    // after the loop.
                                    ArrayList<View> aL = new ArrayList<View>();

                                    int maxNumOfCompaniesToBeListed =
                                            jsonObj.getJSONArray(getString(R.string.companies_json_array_name)).length();
                                    // Caps the list at ten cards. Example: 14 companies give cards
                                    // for indexes 0 through 9 only.
                                    int companyListLimit = 10;

                                    if (maxNumOfCompaniesToBeListed > companyListLimit) {
                                        maxNumOfCompaniesToBeListed = companyListLimit;
                                    }

                                    for (int i = 0; i < maxNumOfCompaniesToBeListed; i++) {
                                        LayoutInflater temp = (LayoutInflater) thisContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                        // Inflates with ll as parent only to get LinearLayout
                                        // layout params; attach is false because the card is added
                                        // explicitly below.
                                        View providerCardView = temp.inflate(R.layout.provider_card, ll, false);

                                        //view ids are offset by the company index so the click listeners can find the company
                                        final Button b = (Button) providerCardView.findViewById(R.id.selectButton);
                                        // With at most ten cards the id ranges stay apart: select
                                        // buttons 7816 to 7825, phone buttons 3881 to 3890,
                                        // website texts 5299 to 5308.
                                        b.setId(i + 7816);

                                        // A lookup failure stops the rest of this card's setup:
                                        // fields after the failing one keep their layout defaults,
                                        // ids and listeners. The select button is unaffected,
                                        // since its id is set before this block and its listener
                                        // after it.
                                        try {
                                            ImageView bmImage = (ImageView) providerCardView.findViewById(R.id.addressImage);
                                            String logoUrl = jsonObj.getJSONArray(getString(R.string.companies_json_array_name)).getJSONObject(
                                                    i).getString(getString(R.string.logo_url_json_name));
                                            // Each card starts its own logo download; the card is
                                            // shown before its image arrives.
                                            new ImageDownloader(bmImage).execute(logoUrl);

                                            Button a = (Button) providerCardView.findViewById(R.id.phoneButton);
                                            a.setText(jsonObj.getJSONArray(getString(R.string.companies_json_array_name)).getJSONObject(
                                                    i).getString(getString(R.string.phone_json_array_name)));

                                            a.setId(i + 3881);
                                            a.setOnClickListener(phoneClickListener);
                                            deb("phone done");

                                            TextView tv = (TextView) providerCardView.findViewById(R.id.website);
                                            String website =
                                                    jsonObj.getJSONArray(getString(R.string.companies_json_array_name)).getJSONObject(
                                                            i).getString(getString(R.string.website_json_array_name));
                                            // An empty website shows no text; otherwise a fixed
                                            // placeholder string is shown instead of the URL. The
                                            // click listener is attached in both cases.
                                            if (website.equals("")) {
                                                tv.setText("");
                                            } else {
                                                tv.setText(getString(R.string.provider_default_website));
                                            }

                                            tv.setId(i + 5299);
                                            tv.setOnClickListener(websiteClickListener);
                                            deb("website done");

                                            TextView addressText = (TextView) providerCardView.findViewById(R.id.address);
                                            String providerAddressStreet =
                                                    jsonObj.getJSONArray(getString(R.string.companies_json_array_name)).getJSONObject(
                                                            i).getString(getString(R.string.address_json_array_name));

                                            String providerAddressState =
                                                    jsonObj.getJSONArray(getString(R.string.companies_json_array_name)).getJSONObject(
                                                            i).getString(getString(R.string.state_json_array_name));
                                            String providerAddressZip =
                                                    jsonObj.getJSONArray(getString(R.string.companies_json_array_name)).getJSONObject(
                                                            i).getString(getString(R.string.zip_json_array_name));

                                            // No separator goes between state and zip. Example: "1
                                            // Main St", "CA" and "94000" give "1 Main St,
                                            // CA94000".
                                            String providerAddress = "" + providerAddressStreet + ", "
                                                    + providerAddressState + providerAddressZip;

                                            addressText.setText(providerAddress);
                                            deb("address done");

                                        } catch (Exception e) {
                                            doErrorStuff("error parsing json yo dawg");
                                            e.printStackTrace();
                                        }

                                        b.setOnClickListener(providerClickListener);
                                        deb("onClickListener providerClickListener is set");

                                        ll.addView(providerCardView);
                                        aL.add(providerCardView);

                                        deb("");
                                    }

                                    // One Animation instance is shared by every card, so they fade
                                    // in together.
                                    Animation animationFadeIn = AnimationUtils.loadAnimation(thisContext, R.anim.fadein);

                                    for (int i = 0; i < aL.size(); i++) {
                                        View a = aL.get(i);
                                        a.startAnimation(animationFadeIn);
                                    }

                                    deb("we are gettin heer");
                                } else {
                                    doErrorStuff("RUH ROH!!-1");
                                }
                            }
                        } catch (Exception e) {
                            // Any parse failure here is only logged, so the screen stays with the
                            // card already removed.
                            doErrorStuff("json parso errorro");
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        deb("here?1");

        // Everything after the fade-out, including leaving the screen, happens in the listener's
        // onAnimationEnd.
        childLayout.setVisibility(View.GONE);

        deb("here?2");

        childLayout.startAnimation(animationFadeOut);

        deb("here?3");
    }

    /**
     * doInBackground runs on a worker thread and stores its outcome in the fields; onPostExecute
     * then reads them on the UI thread. An AsyncTask runs only once, which is why each send
     * creates a new instance.
     */
    private class SendAddress extends AsyncTask<String, Void, Void> {

        String results;
        boolean isNetworkFail = false;

        @Override
        protected Void doInBackground(String... params) {

            try {
                // No network sets the flag and skips the request; onPostExecute then shows a toast
                // and clears buttonPressed so the user can retry.
                if (!isNetworkAvailable()) {
                    deb("WARNING: no network found");
                    isNetworkFail = true;
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                doErrorStuff("error checking for network");
            }

            // A failed request leaves results null; handleResponse then cannot parse it, and its
            // catch shows the re-enter toast and clears buttonPressed.
            try {
                String paramZero = params[0];
                deb("params[0]: " + paramZero);
                results = sendGetRequest(paramZero);
            } catch (Exception e) {
                deb("erroir");
                e.printStackTrace();
            }

            return null;
        }

        //Sends an HTTP GET request to a url
        private String sendGetRequest(String endpoint) throws Exception {

            URL url = new URL(endpoint);

            HttpURLConnection con = (HttpURLConnection) url.openConnection();

            con.setRequestMethod("GET");

            StringBuffer response;

            int responseCode = con.getResponseCode();

            InputStream is;

            // A 409 body is read from the error stream, so it reaches handleResponse; for other
            // error codes getInputStream throws, and the request counts as failed.
            if (responseCode == 409) {
                deb("409");
                is = con.getErrorStream();
            } else {
                deb("not 409, status: " + responseCode);
                is = con.getInputStream();
            }

            BufferedReader in = new BufferedReader(
                    new InputStreamReader(is));

            String inputLine;
            response = new StringBuffer();

            // Lines are joined without separators, which JSON parsing tolerates because line
            // breaks outside strings are only whitespace.
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();
            con.disconnect();

            return response.toString();
        }

        @Override
        protected void onPostExecute(Void result) {
            // Only the success path hands the body to handleResponse, which decides whether
            // buttonPressed is cleared.
            if (isNetworkFail) {
                makeToast("No internet connection found. Please Try again once connected to the internet.");
                deb("networkFail2");
                buttonPressed = false;
            } else {
                deb("done w/ send address, in onPostExecute");
                deb("results: " + results);

                handleResponse(results);
            }
        }
    }

    ;

    /**
     * Takes its URL through the constructor instead of execute parameters; the reply is only
     * printed and no views change.
     */
    private class GetSpamText extends AsyncTask<String, Void, Void> {

        String results;
        boolean isNetworkFail = false;

        String theUrl;

        private GetSpamText(String tempUrl) {
            super();
            deb("aaa");
            theUrl = tempUrl;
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
                deb("theUrl: " + theUrl);
                // A failure leaves results null, which onPostExecute only prints.
                results = sendGetRequest(theUrl);
            } catch (Exception e) {
                deb("erroir");
                e.printStackTrace();
            }

            return null;
        }

        //Sends an HTTP GET request to a url
        private String sendGetRequest(String endpoint) throws Exception {

            URL url = new URL(endpoint);

            HttpURLConnection con = (HttpURLConnection) url.openConnection();

            con.setRequestMethod("GET");

            StringBuffer response;

            int responseCode = con.getResponseCode();

            InputStream is;

            if (responseCode == 409) {
                deb("409");
                is = con.getErrorStream();
            } else {
                deb("not 409, status: " + responseCode);
                is = con.getInputStream();
            }

            BufferedReader in = new BufferedReader(
                    new InputStreamReader(is));

            String inputLine;
            response = new StringBuffer();

            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();

            return response.toString();
        }

        @Override
        protected void onPostExecute(Void result) {
            if (isNetworkFail) {
                makeToast("No internet connection found. Please Try again once connected to the internet.");
                deb("networkFail1");
            } else {
                deb("done w/ getspamtext, in onPostExecute");
                deb("results: " + results);
            }
        }
    }

    ;

    @Override
    public void onClick(View v) {
        // Only the privacy-policy text is handled here; the other listeners are set up separately.
        if (v.getId() == R.id.spamText2) {
            showWebLink(R.string.privacyPolicyLink);
        }
    }

    /**
     * Opens ComingSoon with the resolved string under the "url" extra, the same key handleResponse
     * uses for redirect URLs.
     */
    private void showWebLink(int linkResourceId) {
        String theUrl = getResources().getString(linkResourceId);
        Intent newActivity = new Intent(getApplicationContext(), ComingSoon.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", theUrl);
        newActivity.putExtras(bundle);
        startActivity(newActivity);
    }

    /**
     * Asks Firebase Dynamic Links whether the launching intent carries a link. The activity-scoped
     * listeners are removed when the activity stops, so a late result after that is dropped.
     */
    private void getDynamicLink() {
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // Get deep link from result (may be null if no link is found)
                        Uri deepUri = null;
                        // Null data means no link; the user then stays on this screen.
                        if (pendingDynamicLinkData != null) {
                            deepUri = pendingDynamicLinkData.getLink();

                            endAddressScreen(deepUri);
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.w(TAG, "getDynamicLink:onFailure", e);
                    }
                });
    }

    /**
     * Returns false as written, so callers take their no-device-id branches.
     */
    private boolean hasDeviceId() {
        return false;
    }

    private void storeLocalInformation() {
    }

    public void onReceive(Context context, Intent intent) {
    }

    /**
     * Parses the reply body and branches on its "status" field. ERROR opens ComingSoon with
     * redirect_url, or toasts the server's "error" text when the redirect fails; OK stores the
     * territory id as company id and hands over to fadeOutServiceAddressCard; any other status or
     * unparsable body shows a toast. Every path except OK clears buttonPressed.
     */
    private void handleResponse(String response) {
        deb("response: " + response);

        try {
            JSONObject jsonObj = new JSONObject(response);

            if (jsonObj.getString("status").equals("ERROR")) {
                deb("its an error boiz");
                try {
                    deb("made it into this try");
                    deb("jsonobject: " + jsonObj.toString());
                    String redirectUrl = jsonObj.getString("redirect_url");
                    deb("redirectUrl: " + redirectUrl);
                    Intent newActivity = new Intent(getApplicationContext(), ComingSoon.class);
                    deb("8-8-8 urlstuff1");
                    Bundle bundle = new Bundle();
                    deb("8-8-8 urlstuff2");
                    bundle.putString("url", redirectUrl);
                    deb("8-8-8 urlstuff2.5");
                    newActivity.putExtras(bundle);
                    deb("8-8-8 urlstuff3");
                    startActivity(newActivity);
                    deb("8-8-8 urlstuff4");
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                        // If "error" is missing as well, nothing is shown and the failure is only
                        // logged.
                        Toast.makeText(this, jsonObj.getString("error"), Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {
                        doErrorStuff("ERROR: getstring error fail");
                    }
                    deb("WARNING: no redirect url or error with redirect url");
                }
                buttonPressed = false;
            } else if (jsonObj.getString("status").equals("OK")) {
                deb("it's not an error");
                try {

                    deb("orISTHIS545454545454545454545454545454COMINGFIRST");
                    deb("jsontostringterrrrrrrrrrritory: " + jsonObj.toString());
                    JSONObject temp = jsonObj.getJSONObject(getString(R.string.data_json_key));
                    // The key is a literal here, while fadeOutServiceAddressCard reads it through
                    // a string resource.
                    int tempCompanyId = temp.getInt("territory_id");
                    deb("territoryId: " + tempCompanyId);
                    storeCompanyId(Integer.toString(tempCompanyId));
                } catch (Exception e) {
                    Toast.makeText(this, "Error ID: 5-4, contact support@company.example", Toast.LENGTH_LONG).show();
                }

                // Runs even if storing the territory id failed just above.
                fadeOutServiceAddressCard(jsonObj);
            } else {
                deb("ERROR: status is not ERROR or OK");
                Toast.makeText(this, "An unexpected error has occurred", Toast.LENGTH_LONG).show();
                buttonPressed = false;
            }
        } catch (Exception e4) {
            deb("error parsing json in handleResponse");
            Toast.makeText(this, "Error with zip code, please re-enter", Toast.LENGTH_LONG).show();
            buttonPressed = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Uses the instance created in onCreate by Branch.getAutoInstance.
        Branch branch = Branch.getInstance();

        branch.initSession(new Branch.BranchUniversalReferralInitListener() {
            @Override
            public void onInitFinished(BranchUniversalObject branchUniversalObject, LinkProperties linkProperties, BranchError error) {
                // On success the object is only printed; toString on a null object throws and is
                // caught. Errors are logged at info level.
                if (error == null) {
                    try {
                        deb(branchUniversalObject.toString());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        doErrorStuff("error deb printing branchuniversalobject");
                    }
                } else {
                    Log.i("MyApp", error.getMessage());
                }
            }
        }, this.getIntent().getData(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Later getIntent calls read this newest intent; the dynamic-link lookup runs from
        // onCreate only and is not repeated here.
        this.setIntent(intent);
    }

    /**
     * Handles a reply format with an integer "is_error" field and more fields than handleResponse
     * reads. Each field is stored in its own try, so a missing field shows its toast without
     * skipping the others. fadeOutServiceAddressCard is called only when "device_id" can be read,
     * because it shares that try.
     */
    private void handleResponseOld(String response) {
        deb("response: " + response);

        try {
            JSONObject jsonObj = new JSONObject(response);

            // A missing or non-integer "is_error" throws into the outer catch, which shows the
            // address toast.
            if (jsonObj.getInt("is_error") == 1) {
                deb("its an error boiz");
                try {
                    String deviceId = jsonObj.getString("device_id");
                    deb("deviceId: " + deviceId);
                    if (!hasDeviceId()) {
                        storeDeviceId(deviceId);
                    }
                } catch (Exception e) {
                    Toast.makeText(this, "Error ID: 4, contact support@company.example", Toast.LENGTH_LONG).show();
                }
                try {
                    deb("made it into this try");
                    deb("jsonobject: " + jsonObj.toString());
                    String redirectUrl = jsonObj.getString("redirect_url");
                    deb("redirectUrl: " + redirectUrl);
                    Intent newActivity = new Intent(getApplicationContext(), ComingSoon.class);
                    deb("8-8-8 urlstuff1");
                    Bundle bundle = new Bundle();
                    deb("8-8-8 urlstuff2");
                    bundle.putString("url", redirectUrl);
                    deb("8-8-8 urlstuff2.5");
                    newActivity.putExtras(bundle);
                    deb("8-8-8 urlstuff3");
                    startActivity(newActivity);
                    deb("8-8-8 urlstuff4");
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                        Toast.makeText(this, jsonObj.getString("error"), Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {
                        doErrorStuff("ERROR: getstring error fail");
                    }
                    deb("WARNING: no redirect url or error with redirect url");
                }
                buttonPressed = false;
            } else if (jsonObj.getInt("is_error") == 0) {
                try {
                    String customerAddressId = jsonObj.getString(getString(R.string.customerAddressIdKey));
                    deb("customerAddressId: " + customerAddressId);
                    storeCustomerAddressId(customerAddressId);
                } catch (Exception e) {
                    Toast.makeText(this, "Error ID: 5-1, contact support@company.example", Toast.LENGTH_LONG).show();
                }
                try {
                    String customerStreetAddress = jsonObj.getJSONObject(getString(R.string.customerAddressKey))
                            .getString(getString(R.string.customerStreetAddressKey));
                    deb("customerStreetAddress: " + customerStreetAddress);
                    storeStreetAddress(customerStreetAddress);
                } catch (Exception e) {
                    Toast.makeText(this, "Error ID: 5-2, contact support@company.example", Toast.LENGTH_LONG).show();
                }
                try {
                    // Joins city and state from the address object. Example: "Springfield" and
                    // "IL" give "Springfield, IL".
                    String customerCityAndStateLine = jsonObj.getJSONObject(getString(R.string.customerAddressKey))
                            .getString(getString(R.string.customerCityKey)) + ", "
                            + jsonObj.getJSONObject(getString(R.string.customerAddressKey))
                            .getString(getString(R.string.customerStateKey));
                    deb("customerCityAndStateLine: " + customerCityAndStateLine);
                    storeCity(customerCityAndStateLine);
                } catch (Exception e) {
                    Toast.makeText(this, "Error ID: 5-3, contact support@company.example", Toast.LENGTH_LONG).show();
                }
                try {
                    String customerZip = jsonObj.getJSONObject(getString(R.string.customerAddressKey))
                            .getString(getString(R.string.customerZipKey));
                    deb("customerZip: " + customerZip);
                    storeZipCode(customerZip);
                } catch (Exception e) {
                    Toast.makeText(this, "Error ID: 5-4, contact support@company.example", Toast.LENGTH_LONG).show();
                }
                try {
                    String deviceId = jsonObj.getString("device_id");
                    deb("deviceId: " + deviceId);
                    if (!hasDeviceId()) {
                        storeDeviceId(deviceId);
                    }
                    fadeOutServiceAddressCard(jsonObj);
                } catch (Exception e) {
                    Toast.makeText(this, "Error ID: 5, contact support@company.example", Toast.LENGTH_LONG).show();
                }
            } else {
                deb("ERROR: is_error != 0 or 1");
                Toast.makeText(this, "An unexpected error has occurred", Toast.LENGTH_LONG).show();
                buttonPressed = false;
            }
        } catch (Exception e) {
            deb("error parsing json in handleResponse");
            Toast.makeText(this, "This address was not recognized, please re-enter", Toast.LENGTH_LONG).show();
            buttonPressed = false;
        }
    }

    /**
     * Downloads one image URL and sets it on the given ImageView. Its own debugLevel of 0 turns
     * off its direct prints, but deb calls still use the activity's level. Each provider card
     * starts one, so with no network up to ten toasts can queue.
     */
    class ImageDownloader extends AsyncTask<String, Void, Bitmap> {

        private int debugLevel = 0;

        ImageView bmImage;
        boolean isNetworkFail = false;

        public ImageDownloader(ImageView bmImage) {
            this.bmImage = bmImage;
        }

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

            if (debugLevel >= 5) {
                System.out.println("started");
            }

            // Only the first URL passed to execute is used.
            String urldisplay = urls[0];
            Bitmap bitmap = null;
            try {
                InputStream in = new java.net.URL(urldisplay).openStream();

                if (debugLevel >= 5) {
                    System.out.println("decoding url: " + urldisplay);
                }

                // decodeStream returns null for data it cannot decode; that null, like a failed
                // download, reaches onPostExecute.
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                if (debugLevel >= 5) {
                    Log.e("Error", e.toString());
                }
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap result) {

            if (isNetworkFail) {
                makeToast("No internet connection found. Please Try again once connected to the internet.");
                deb("networkFail3");
            } else {
                if (debugLevel >= 5) {
                    System.out.println("done downloading image");
                }

                // A null result clears the image view instead of keeping the layout's image.
                bmImage.setImageBitmap(result);

                if (debugLevel >= 5) {
                    System.out.println("done setting bitmap");
                }
            }
        }
    }
}
