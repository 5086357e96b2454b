/*
 * Checks SharedPrefHelper's primary-property rule on the Robolectric application context. The
 * stored id is the property whose isPrimary is 1, else the first in the list. Clearing the token
 * logs out and resets the stored id to 0.
 */
package com.cyratro.homefiles.Utils;

import android.content.Context;

import com.cyratro.homefiles.AppTestBase;
import com.cyratro.homefiles.modal.profile.UserProperty;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SharedPrefHelperTest extends AppTestBase {

    private static UserProperty property(int id, int isPrimary) {
        UserProperty property = new UserProperty();
        property.setId(id);
        property.setIsPrimary(isPrimary);
        return property;
    }

    @Test
    public void storesThePrimaryPropertyElseTheFirstAndLogOutClearsIt() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPrefHelper prefs = SharedPrefHelper.getInstance();
        prefs.setToken(context, "token");
        // Property 7 is the only one with isPrimary 1, so it wins over the first one, 4.
        prefs.setPrimaryPropertyId(context, Arrays.asList(property(4, 0), property(7, 1), property(9, 0)));
        assertEquals(7, prefs.getPrimaryPropertyId(context));
        // No property is primary here, so the first, 5, is expected.
        prefs.setPrimaryPropertyId(context, Arrays.asList(property(5, 0), property(6, 0)));
        assertEquals(5, prefs.getPrimaryPropertyId(context));
        assertTrue(prefs.isLoggedIn(context));

        prefs.clearToken(context);
        assertFalse(prefs.isLoggedIn(context));
        assertEquals(0, prefs.getPrimaryPropertyId(context));
    }
}
