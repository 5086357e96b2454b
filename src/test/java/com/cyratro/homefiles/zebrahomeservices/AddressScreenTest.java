/*
 * Drives AddressScreen through each zip outcome under Robolectric. A served zip stores the company
 * id and zip and starts MainActivity. An unserved zip or a privacy-policy tap starts ComingSoon
 * with a url extra, and an empty zip shows a toast and starts nothing. Stored preferences skip the
 * form. Results are read from the Intent the screen starts and from the stored preferences.
 */
package com.cyratro.homefiles.zebrahomeservices;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cyratro.homefiles.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The zip code on AddressScreen decides where the older flow goes. */
public class AddressScreenTest extends OldFlowTestBase {

    @Test
    public void servedZipStoresTheTerritoryAndOpensTheFeed() throws Exception {
        Intent next = submitZip("75001");

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The served zip's territory is stored as the string "1" under companyIdKey.
        assertEquals("1", pref(RuntimeEnvironment.getApplication(), R.string.companyIdKey));
        assertEquals("75001", pref(RuntimeEnvironment.getApplication(), R.string.zipCodeKey));
    }

    @Test
    public void unservedZipOpensComingSoonOnTheRedirect() throws Exception {
        Intent next = submitZip("99999");

        assertEquals(ComingSoon.class.getName(), next.getComponent().getClassName());
        String url = next.getStringExtra("url");
        // startsWith allows more query parameters after the zip; the url is also the assertion
        // message, so a failure shows what was sent.
        assertTrue(url, url.startsWith(SERVER.getRoot() + "/pages/coming-soon?zip=99999"));
        Activity page = Robolectric.buildActivity(ComingSoon.class, next).setup().get();
        // ComingSoon is built from the same Intent to check that it loads exactly the url it was
        // given.
        assertEquals(url, shadowOf((android.webkit.WebView) page.findViewById(R.id.comingSoonWebView)).getLastLoadedUrl());
        page.findViewById(R.id.goBackButton).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void emptyZipShowsTheReEnterMessage() throws Exception {
        Activity address = Robolectric.buildActivity(AddressScreen.class).setup().get();
        address.findViewById(R.id.submitButton).performClick();

        // The toast is awaited before the check, and peekNextStartedActivity then confirms that
        // nothing was launched.
        assertTrue(await(() -> "Error with zip code, please re-enter".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, shadowOf(address).peekNextStartedActivity());
    }

    @Test
    public void privacyPolicyTextOpensComingSoon() throws Exception {
        Activity address = Robolectric.buildActivity(AddressScreen.class).setup().get();
        address.findViewById(R.id.spamText2).performClick();

        Intent next = shadowOf(address).getNextStartedActivity();
        assertEquals(ComingSoon.class.getName(), next.getComponent().getClassName());
        assertEquals(address.getString(R.string.privacyPolicyLink), next.getStringExtra("url"));
    }

    @Test
    public void storedZipAndCompanyGoStraightOn() throws Exception {
        // With both zip and company id stored, the screen is expected to forward to MainActivity
        // and finish itself without any input.
        put(RuntimeEnvironment.getApplication(), R.string.zipCodeKey, "10001");
        put(RuntimeEnvironment.getApplication(), R.string.companyIdKey, "2");
        Activity address = Robolectric.buildActivity(AddressScreen.class).setup().get();

        assertTrue(await(() -> shadowOf(address).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(address).getNextStartedActivity().getComponent().getClassName());
        assertTrue(address.isFinishing());
    }
}
