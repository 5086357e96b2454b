/*
 * Drives HomeActivity's account flows against the stub server: registering, logging in, editing
 * the profile, logging out, and changing or adding properties. Each test starts HomeActivity
 * through openHome with a token or null. It then moves the pager or taps views and uses await, so
 * network answers run on the main looper before it asserts on SharedPrefHelper, the activity's
 * models, views or toasts.
 */
package com.cyratro.homefiles.activities;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyratro.homefiles.R;
import com.cyratro.homefiles.Utils.SharedPrefHelper;
import com.cyratro.homefiles.fragment.ChangePropertyFragment;
import com.cyratro.homefiles.fragment.CreateProfileFragment;
import com.cyratro.homefiles.fragment.LogInProfileFragment;
import com.cyratro.homefiles.fragment.ProfileFragment;
import com.cyratro.homefiles.modal.mainfeed.Category;
import com.cyratro.homefiles.modal.mainfeed.ProviderCard;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HomeActivityAccountTest extends HomeTestBase {

    /**
     * Searches every category's cards in the loaded feed for an exact business name. It is used to
     * see the user's own card arrive.
     */
    private static boolean hasCard(HomeActivity home, String businessName) {
        for (Category category : home.getCategoriesList()) {
            for (ProviderCard card : category.getProviderCards()) {
                if (businessName.equals(card.getBusinessName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The form's own checks, then a user registered: token and property stored, header logged in, property feed. */
    @Test
    public void registerFromTheProfileTab() throws Exception {
        HomeActivity home = openHome(null, null);
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Pager item 2 is the profile tab; the registration form is read from the ProfileFragment
        // page.
        View form = page(home, ProfileFragment.class);
        // The zip field is expected to be prefilled with 75001, the same zip the drawer shows in
        // the feed tests.
        assertEquals("75001", ((EditText) form.findViewById(R.id.createProfileEditText11)).getText().toString());
        // Submitting the untouched form must mark fields 4 and 12 with errors.
        form.findViewById(R.id.createProfileSubmitButton).performClick();
        assertNotNull(((EditText) form.findViewById(R.id.createProfileEditText4)).getError());
        assertNotNull(((EditText) form.findViewById(R.id.createProfileEditText12)).getError());

        String email = uniqueEmail();
        fillRegistration(form, "", email); // an empty first name is flagged and nothing is sent
        form.findViewById(R.id.createProfileSubmitButton).performClick();
        assertNotNull(((EditText) form.findViewById(R.id.createProfileEditText2)).getError());
        // The pause plus one looper pass gives any request that was sent time to answer. No toast
        // and no stored token then show nothing went out.
        Thread.sleep(500);
        await(() -> true);
        assertNull(ShadowToast.getLatestToast());
        assertFalse(SharedPrefHelper.getInstance().isLoggedIn(home));

        fillRegistration(form, "Rita", email);
        form.findViewById(R.id.createProfileSubmitButton).performClick();
        // Success is checked in three places at once: a stored token, a loaded profile model, and
        // the drawer header switched to Edit Profile.
        assertTrue(await(() -> SharedPrefHelper.getInstance().isLoggedIn(home) && home.getUserProfileModel() != null
                && "Edit Profile".equals(((TextView) home.findViewById(R.id.navHeaderEditProfileTextView)).getText().toString())));
        assertEquals("Rita", home.getUserProfileModel().getData().getFirstName());
        // The stored primary property must be the new user's first property.
        assertEquals((int) home.getUserProfileModel().getData().getUserProperties().get(0).getId(),
                SharedPrefHelper.getInstance().getPrimaryPropertyId(home));
        // The change-property text is hidden once the user is logged in.
        assertEquals(View.GONE, home.findViewById(R.id.change_property_text_view).getVisibility());
        // After registering, the pager is expected on item 1, the home tab, where the property
        // feed with its Plumbing category must appear.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(await(() -> findText(home.getWindow().getDecorView(), "Plumbing") != null));
    }

    /** Log in from the create-profile screen; a wrong password shows the server's message; forgot password. */
    @Test
    public void logInFromTheCreateProfileScreen() throws Exception {
        // The account is registered on the server first, so the app starts logged out with an
        // existing user.
        String email = uniqueEmail();
        registerUser(email);
        HomeActivity home = openHome(null, null);
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(2);
        // The log-in link swaps the profile page's content, and await waits for
        // LogInProfileFragment to be added.
        page(home, ProfileFragment.class).findViewById(R.id.logInTextView).performClick();
        assertTrue(await(() -> findFragment(home.getSupportFragmentManager(), LogInProfileFragment.class) != null));
        View form = page(home, ProfileFragment.class);

        // Started intents are cleared first, so the check below reads the one from the
        // forgot-password tap.
        clearStarted(home);
        form.findViewById(R.id.forgotPasswordTextView).performClick();
        // Forgot password opens a page under the server root, passed in the url extra.
        assertEquals(SERVER.getRoot() + "/pages/password-reset", nextStarted(home).getStringExtra("url"));

        type(form, R.id.logInEditText2, email);
        type(form, R.id.logInEditText3, "wrong");
        form.findViewById(R.id.logInSubmitButton).performClick();
        // A wrong password shows the server's own message as a toast and stores no token.
        assertTrue(await(() -> "These credentials do not match our records.".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(SharedPrefHelper.getInstance().isLoggedIn(home));

        type(form, R.id.logInEditText3, "secret");
        form.findViewById(R.id.logInSubmitButton).performClick();
        assertTrue(await(() -> SharedPrefHelper.getInstance().isLoggedIn(home) && home.getUserProfileModel() != null));
        // Ann is the first name the registered account is expected to carry, which shows the
        // logged-in user's profile was loaded.
        assertEquals("Ann", home.getUserProfileModel().getData().getFirstName());
    }

    /** A logged-in start loads the user first, then the property feed with the user's own cards; then the profile is modified. */
    @Test
    public void loggedInStartAndModifyProfile() throws Exception {
        // The card is created on the server before the app opens. Its name is made unique with
        // nanoTime, so hasCard can only match this test's card.
        String token = registerUser(uniqueEmail());
        String name = "Own Card " + System.nanoTime();
        http("POST", "/api/user/provider", token, "{\"category_id\":21,\"business_name\":\"" + name + "\"}");
        HomeActivity home = openHome(token, null);
        // A finished start is detected by both the profile model and the user's own card appearing
        // in the feed.
        assertTrue(await(() -> home.getUserProfileModel() != null && hasCard(home, name)));
        assertEquals("Log Out", ((TextView) home.findViewById(R.id.navHeaderLogOutTextView)).getText().toString());

        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(2);
        View form = page(home, ProfileFragment.class);
        // The edit form fills from the loaded profile after the page opens, hence the await.
        assertTrue(await(() -> "Ann".equals(((EditText) form.findViewById(R.id.modifyProfileEditText2)).getText().toString())));
        type(form, R.id.modifyProfileEditText2, ""); // an empty first name is flagged and nothing is sent
        type(form, R.id.modifyProfileEditText3, "Marsh");
        form.findViewById(R.id.modifyProfileSubmitButton).performClick();
        assertNotNull(((EditText) form.findViewById(R.id.modifyProfileEditText2)).getError());
        Thread.sleep(500);
        // After the pause the server still lacks the new last name, showing the refused submit
        // sent nothing.
        assertFalse(http("GET", "/api/user", token, null).contains("\"last_name\":\"Marsh\""));
        type(form, R.id.modifyProfileEditText2, "Ann");
        form.findViewById(R.id.modifyProfileSubmitButton).performClick();
        assertTrue(await(() -> "Marsh".equals(home.getUserProfileModel().getData().getLastName())));
        // The record on the server is read directly, not only the app's model.
        assertTrue(http("GET", "/api/user", token, null).contains("\"last_name\":\"Marsh\""));

        // "taken@" fails the local e-mail check and gets a field error before any request.
        type(form, R.id.modifyProfileEditText4, "taken@");
        form.findViewById(R.id.modifyProfileSubmitButton).performClick();
        assertNotNull(((EditText) form.findViewById(R.id.modifyProfileEditText4)).getError());
        type(form, R.id.modifyProfileEditText4, "demo@example.com"); // the server refuses a taken e-mail
        form.findViewById(R.id.modifyProfileSubmitButton).performClick();
        // The server's refusal arrives as a toast carrying its message.
        assertTrue(await(() -> "The email has already been taken.".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** Log out from the drawer header: token cleared, create-profile shown, navigation reloaded. */
    @Test
    public void logOutFromTheDrawer() throws Exception {
        HomeActivity home = openHome(registerUser(uniqueEmail()), null);
        assertTrue(await(() -> home.getUserProfileModel() != null));
        home.findViewById(R.id.navHeaderLogOutTextView).performClick();
        // The token is cleared right on the click. The header text and the swap to
        // CreateProfileFragment inside ProfileFragment's child manager come later, so only those
        // are awaited.
        assertFalse(SharedPrefHelper.getInstance().isLoggedIn(home));
        assertTrue(await(() -> "Create Profile".equals(((TextView) home.findViewById(R.id.navHeaderEditProfileTextView)).getText().toString())
                && findFragment(findFragment(home.getSupportFragmentManager(), ProfileFragment.class).getChildFragmentManager(),
                CreateProfileFragment.class) != null));
        // Logged out, the change-property text shows again.
        assertEquals(View.VISIBLE, home.findViewById(R.id.change_property_text_view).getVisibility());
    }

    /** ChangePropertyFragment lists the properties; the dialog adds one by zip and switches to it; select switches back. */
    @Test
    public void changeAndAddProperty() throws Exception {
        HomeActivity home = openHome(registerUser(uniqueEmail()), null);
        assertTrue(await(() -> home.getUserProfileModel() != null));
        home.findViewById(R.id.change_property_text_view).performClick(); // hidden while logged in (left as coded)
        // The tap opens ChangePropertyFragment, whose view lists the current property's zip,
        // 75001.
        assertTrue(await(() -> findFragment(home.getSupportFragmentManager(), ChangePropertyFragment.class) != null));
        View list = findFragment(home.getSupportFragmentManager(), ChangePropertyFragment.class).getView();
        assertEquals("75001", ((TextView) list.findViewById(R.id.changePropertyZipTextView)).getText().toString());

        list.findViewById(R.id.addPropertyButton).performClick();
        // The add dialog is the latest shown dialog; its input field takes the new zip.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.userInputDialog)).setText("10001");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Adding a property switches to it: the stored zip becomes 10001 and the territory becomes
        // 2.
        assertTrue(await(() -> "10001".equals(SharedPrefHelper.getInstance().getZipCode(home))));
        assertEquals(2, SharedPrefHelper.getInstance().getTerritoryID(home));

        // Select switches back to the listed property, zip 75001 and territory 1.
        list.findViewById(R.id.selectPropertyButton).performClick();
        assertTrue(await(() -> "75001".equals(SharedPrefHelper.getInstance().getZipCode(home))));
        assertEquals(1, SharedPrefHelper.getInstance().getTerritoryID(home));
    }
}
