package com.cyratro.homefiles.activities;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.cyratro.homefiles.R;
import com.cyratro.homefiles.Utils.SharedPrefHelper;
import com.cyratro.homefiles.fragment.AddAProviderFragment;
import com.cyratro.homefiles.fragment.CreateProfileFragment;
import com.cyratro.homefiles.fragment.ProfileFragment;
import com.cyratro.homefiles.fragment.ProviderFragment;
import com.cyratro.homefiles.modal.mainfeed.Category;
import com.cyratro.homefiles.modal.mainfeed.MainFeed;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Splash's zip check and shared-provider deep links, followed through to HomeActivity.
 */
public class SplashActivityTest extends HomeTestBase {

    /** A new user enters a served zip; zip and territory are stored and home opens on the Home tab. */
    @Test
    public void zipEnteredOpensHomeOnTheHomeTab() throws Exception {
        HomeActivity home = openHome(null, null);
        assertEquals("75001", SharedPrefHelper.getInstance().getZipCode(home));
        // The test server puts zip 75001 in territory 1.
        assertEquals(1, SharedPrefHelper.getInstance().getTerritoryID(home));
        // Pager page 1 is the Home tab; page 0 holds the provider tab and page 2 the Profile tab.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());
    }

    /** An unserved zip shows the server's answer and stays on the splash screen. */
    @Test
    public void unservedZipShowsTheServersAnswer() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Null means splash started nothing.
        assertNull(submitZip(splash, "99999"));
        assertEquals("We are not in your area yet.", ShadowToast.getTextOfLatestToast());
        // A rejected zip is not stored.
        assertEquals("", SharedPrefHelper.getInstance().getZipCode(splash));
    }

    /** A shared-provider link as the dynamic-links stand-in builds it (the deep link in its "link" parameter). */
    private static Intent sharedProviderLink(String category) {
        // Parameter names are the ones the app reads, including "bussinessName" as spelled.
        Uri deep = new Uri.Builder().scheme("https").authority("share.example")
                .appendQueryParameter("bussinessName", "Deep Link Roofing").appendQueryParameter("telephone", "972-555-0400")
                .appendQueryParameter("altTelephone", "").appendQueryParameter("contactName", "Dee").appendQueryParameter("email", "dee@deep.example")
                .appendQueryParameter("web", "").appendQueryParameter("address", "1 Main St").appendQueryParameter("city", "Addison")
                .appendQueryParameter("state", "TX").appendQueryParameter("zip", "75001").appendQueryParameter("provider", category).build();
        // The received URL wraps the deep link in its "link" query parameter.
        return new Intent(Intent.ACTION_VIEW, new Uri.Builder().scheme("https").authority("share.example").path("/")
                .appendQueryParameter("link", deep.toString()).build());
    }

    /** The provider tab shows the add form, filled with the link's business name. */
    private static boolean addFormShowsTheLink(HomeActivity home) {
        // Needs both the add form fragment and its name field filled from the link.
        return findFragment(home.getSupportFragmentManager(), AddAProviderFragment.class) != null
                && "Deep Link Roofing".equals(((EditText) page(home, ProviderFragment.class).findViewById(R.id.addProviderEditText2)).getText().toString());
    }

    /** A deep link, logged in (zip stored: splash goes straight on): home opens the add-provider form prefilled from the link. */
    @Test
    public void deepLinkLoggedInPrefillsAddProvider() throws Exception {
        // With zip and territory already stored, splash starts Home without asking for a zip.
        SharedPrefHelper.getInstance().setZipCode(RuntimeEnvironment.getApplication(), "75001");
        SharedPrefHelper.getInstance().setTerritoryID(RuntimeEnvironment.getApplication(), 1);
        String token = registerUser(uniqueEmail());
        HomeActivity home = openHome(token, sharedProviderLink("21"));
        assertEquals("Deep Link Roofing", home.deepLink.getQueryParameter("bussinessName"));
        assertTrue(await(() -> ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem() == 0
                && addFormShowsTheLink(home)));
        View form = page(home, ProviderFragment.class);
        assertEquals("972-555-0400", ((EditText) form.findViewById(R.id.addProviderEditText3)).getText().toString());
        assertEquals("Roofing", ((Category) ((Spinner) form.findViewById(R.id.spinner)).getSelectedItem()).getName());

        MainFeed before = home.mainfeed; // the link is taken once: a later feed refresh stays on the feed
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(0, 0);
        // A new mainfeed object shows the refresh happened; the pager must then stay on Home, so
        // the link is not applied again.
        assertTrue(await(() -> home.mainfeed != before));
        assertEquals(1, ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());

        // An empty category parameter must still open the prefilled form.
        HomeActivity noCategory = openHome(token, sharedProviderLink(""));
        assertTrue(await(() -> addFormShowsTheLink(noCategory)));
    }

    /** A deep link, logged out: the zip is asked first, then home shows the Profile tab and puts create-profile in the provider tab; registering there opens the add form filled from the link. */
    @Test
    public void deepLinkLoggedOutAsksToCreateAProfile() throws Exception {
        HomeActivity home = openHome(null, sharedProviderLink("21"));
        assertEquals("Deep Link Roofing", home.deepLink.getQueryParameter("bussinessName"));
        // Logged out, Home opens on the Profile tab, page 2.
        assertTrue(await(() -> ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem() == 2));
        assertTrue(findFragment(findFragment(home.getSupportFragmentManager(), ProviderFragment.class).getChildFragmentManager(),
                CreateProfileFragment.class) != null);

        // Registers through the Profile tab's create-profile form.
        fillRegistration(page(home, ProfileFragment.class), "Rita", uniqueEmail()); // registered: the add form is filled from the link
        page(home, ProfileFragment.class).findViewById(R.id.createProfileSubmitButton).performClick();
        assertTrue(await(() -> ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem() == 0
                && addFormShowsTheLink(home)));
    }
}
