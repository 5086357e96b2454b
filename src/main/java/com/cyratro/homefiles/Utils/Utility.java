/*
 * Static helpers for activities: opening a link screen, reading a stream into a string and
 * checking connectivity.
 */
package com.cyratro.homefiles.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyratro.homefiles.zebrahomeservices.ComingSoon;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Utility {

    /** Opens the url in the app's web view screen. */
    public static void showWebLink(Activity activity, boolean inApp, String url) {
        // Passes the url to ComingSoon under the "url" extra, which that screen has to read with
        // the same key.
        Intent intent = new Intent(activity, ComingSoon.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    public static void showWebLink(Activity activity, boolean inApp, int linkResourceId) {
        // Resolves the string resource first and delegates, so both overloads open the same
        // screen.
        showWebLink(activity, inApp, activity.getString(linkResourceId));
    }

    public static String getStringFromStream(InputStream is) throws Exception {
        // Decodes with the default charset and rebuilds the text line by line, so every line, the
        // last included, ends in "\n", and "\r\n" endings become "\n".
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }
        reader.close();
        return sb.toString();
    }

    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network counts as unavailable, as does one that exists but is not
        // connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
