/*
 * Keeps the session token, territory id, primary property id and zip code in one private
 * preferences file, read and written through a process-wide singleton. Every accessor takes a
 * Context and opens the file from its application context, so the helper holds no Context of its
 * own and any activity or fragment can call it. Login state comes from the token alone, and
 * clearing the token also drops the stored primary property id.
 */
package com.cyratro.homefiles.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyratro.homefiles.modal.profile.UserProperty;

import java.util.List;

public class SharedPrefHelper {

    private static final String PREFS_NAME = "HomeFilesPrefs";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_TERRITORY_ID = "territoryId";
    private static final String KEY_PRIMARY_PROPERTY_ID = "primaryPropertyId";
    private static final String KEY_ZIP_CODE = "zipCode";

    private static SharedPrefHelper instance;

    /**
     * Creates the single instance on first use; synchronized so that two threads calling at once
     * cannot each build one.
     */
    public static synchronized SharedPrefHelper getInstance() {
        if (instance == null) {
            instance = new SharedPrefHelper();
        }
        return instance;
    }

    /**
     * Going through the application context means no activity is kept by the returned preferences,
     * and every caller reaches the same file.
     */
    private SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn(Context context) {
        // Logged in means a non-empty token; a missing key reads back as "", so a fresh install
        // counts as logged out.
        return !getToken(context).isEmpty();
    }

    public String getToken(Context context) {
        return getPrefs(context).getString(KEY_TOKEN, "");
    }

    public void setToken(Context context, String token) {
        getPrefs(context).edit().putString(KEY_TOKEN, token).apply();
    }

    public void clearToken(Context context) {
        // Drops the primary property id in the same edit as the token, while the territory id and
        // zip code stay stored.
        getPrefs(context).edit().remove(KEY_TOKEN).remove(KEY_PRIMARY_PROPERTY_ID).apply();
    }

    public int getTerritoryID(Context context) {
        // Reads 0 when no territory has been stored yet.
        return getPrefs(context).getInt(KEY_TERRITORY_ID, 0);
    }

    public void setTerritoryID(Context context, Integer territoryId) {
        getPrefs(context).edit().putInt(KEY_TERRITORY_ID, territoryId).apply();
    }

    public int getPrimaryPropertyId(Context context) {
        return getPrefs(context).getInt(KEY_PRIMARY_PROPERTY_ID, 0);
    }

    /** Stores the id of the property marked primary, or of the first one when none is. */
    public void setPrimaryPropertyId(Context context, List<UserProperty> userProperties) {
        // A null or empty list leaves any previously stored id in place.
        if (userProperties == null || userProperties.isEmpty()) {
            return;
        }
        UserProperty primary = userProperties.get(0);
        // Takes the first property whose isPrimary is 1, else keeps the first in the list; e.g.
        // isPrimary values 0, 1, 1 store the second property's id, and 0, 0 store the first's.
        // Comparing from Integer.valueOf(1) lets a null isPrimary simply not match.
        for (UserProperty userProperty : userProperties) {
            if (Integer.valueOf(1).equals(userProperty.getIsPrimary())) {
                primary = userProperty;
                break;
            }
        }
        getPrefs(context).edit().putInt(KEY_PRIMARY_PROPERTY_ID, primary.getId()).apply();
    }

    public String getZipCode(Context context) {
        return getPrefs(context).getString(KEY_ZIP_CODE, "");
    }

    public void setZipCode(Context context, String zipCode) {
        getPrefs(context).edit().putString(KEY_ZIP_CODE, zipCode).apply();
    }
}
