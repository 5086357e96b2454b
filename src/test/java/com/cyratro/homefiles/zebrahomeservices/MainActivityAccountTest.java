/*
 * Exercises MainActivity's account flow against the test server. It covers registering from the
 * footer's create-profile form, a rejected form, a wrong login and then a right one, editing the
 * profile, logging out, switching properties and a stale token. Each test acts through clicks and
 * text entry, then checks the stored token and preferences, the drawer header labels and, where
 * relevant, the user record fetched back over HTTP. Screen and server are therefore both verified.
 * The two private helpers only cast a view by id and write or read its text.
 */
package com.cyratro.homefiles.zebrahomeservices;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cyratro.homefiles.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, log in, edit the profile, log out and change property, from MainActivity's footer and drawer. */
public class MainActivityAccountTest extends OldFlowTestBase {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String label(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void registerCreatesTheUserAndLoadsThePropertyFeed() throws Exception {
        MainActivity main = openFeed();
        main.findViewById(R.id.footerRelativeLayoutThree).performClick();
        // A nanoTime-based address makes each run's registration unique, so repeated runs do not
        // collide with an account already on the server.
        String email = "new" + System.nanoTime() + "@example.com";
        type(main, R.id.createProfileEditText2, "Ann");
        type(main, R.id.createProfileEditText3, "Smith");
        type(main, R.id.createProfileEditText4, email);
        type(main, R.id.createProfileEditText5, email);
        type(main, R.id.createProfileEditText12, "pw12345");
        type(main, R.id.createProfileEditText13, "pw12345");
        // The zip field is expected to be prefilled from the zip submitted earlier on the address
        // screen.
        assertEquals("75001", ((EditText) main.findViewById(R.id.createProfileEditText11)).getText().toString());
        main.findViewById(R.id.createProfileSubmitButton).performClick();

        // Registration counts as done only when a token is stored and the property feed shows its
        // "Additional Categories" row.
        assertTrue(await(() -> !token().isEmpty() && hasText(main, "Additional Categories")));
        assertEquals("Edit Profile", label(main, R.id.navHeaderEditProfileTextView));
        assertEquals("Log Out", label(main, R.id.navHeaderLogOutTextView));
        // Reads the user back with the new token to confirm that the server saved the first name,
        // not only the screen.
        assertEquals("Ann", new JSONObject(http("GET", "/api/user", token(), null)).getJSONObject("data").getString("first_name"));
    }

    @Test
    public void invalidRegisterFormSendsNothing() throws Exception {
        MainActivity main = openFeed();
        main.findViewById(R.id.footerRelativeLayoutThree).performClick();
        type(main, R.id.createProfileEditText4, "a@example.com");
        // The email and confirm fields differ and the other fields are empty, so the form must not
        // submit.
        type(main, R.id.createProfileEditText5, "b@example.com");
        main.findViewById(R.id.createProfileSubmitButton).performClick();
        // The sleep and frames give any request the click might have started time to change the
        // token before the checks run.
        Thread.sleep(300);
        frames(main);

        assertTrue(hasText(main, "Create Profile"));
        assertEquals("", token());
        assertEquals("Create Profile", label(main, R.id.navHeaderEditProfileTextView));
    }

    @Test
    public void logInFromTheCreateProfileScreenAndItsRefusalAndForgotPassword() throws Exception {
        MainActivity main = openFeed();
        main.findViewById(R.id.footerRelativeLayoutThree).performClick();
        main.findViewById(R.id.logInTextView).performClick();
        type(main, R.id.logInEditText2, "demo@example.com");
        type(main, R.id.logInEditText3, "wrong");
        main.findViewById(R.id.logInSubmitButton).performClick();
        // A wrong password must show the server's message as a toast and leave the login form open
        // for the retry below.
        assertTrue(await(() -> "These credentials do not match our records.".equals(ShadowToast.getTextOfLatestToast())));

        main.findViewById(R.id.forgotPasswordTextView).performClick();
        Intent reset = shadowOf(main).getNextStartedActivity();
        // Forgot-password opens the server's reset page as the Intent's data.
        assertEquals(SERVER.getRoot() + "/pages/password-reset", reset.getDataString());

        // Only the password is retyped; the email from the failed attempt is reused.
        type(main, R.id.logInEditText3, "password");
        main.findViewById(R.id.logInSubmitButton).performClick();
        assertTrue(await(() -> !token().isEmpty() && hasText(main, "Additional Categories")));
        // After login, tapping a category should show this account's provider in it.
        tap(main, "Roofing");
        assertTrue(await(() -> hasText(main, "Joe's Roofing")));
    }

    @Test
    public void modifyProfileIsFilledFromTheUserAndSaved() throws Exception {
        MainActivity main = openLoggedIn();
        main.findViewById(R.id.footerRelativeLayoutThree).performClick();
        // For a logged-in user the footer opens the modify form, prefilled from the stored user.
        assertEquals("Pat", ((EditText) main.findViewById(R.id.modifyProfileEditText2)).getText().toString());
        assertEquals("75001", ((EditText) main.findViewById(R.id.modifyProfileEditText11)).getText().toString());
        type(main, R.id.modifyProfileEditText6, "214-555-0123");
        main.findViewById(R.id.modifyProfileSubmitButton).performClick();

        assertTrue(await(() -> hasText(main, "Additional Categories")));
        JSONObject user = new JSONObject(http("GET", "/api/user", token(), null)).getJSONObject("data");
        assertEquals("214-555-0123", user.getString("phone"));
        // Fields that were not changed must survive the save, so the first name is checked along
        // with the new phone.
        assertEquals("Pat", user.getString("first_name"));
    }

    @Test
    public void logOutClearsTheSessionAndLoadsTheDefaultFeed() throws Exception {
        MainActivity main = openLoggedIn();
        main.findViewById(R.id.navHeaderLogOutTextView).performClick();

        assertEquals("", token());
        // Logout clears the property id as well as the token, and the feed reloads without them.
        assertEquals("", pref(RuntimeEnvironment.getApplication(), R.string.property_id_shared_pref_id));
        assertTrue(await(() -> hasText(main, "Additional Categories")));
        assertEquals("Create Profile", label(main, R.id.navHeaderEditProfileTextView));
    }

    @Test
    public void changePropertyAddsAPropertyByZipAndSwitchesBetweenThem() throws Exception {
        MainActivity main = openLoggedIn();
        // Before adding, the change-property list shows the current property's zip.
        main.findViewById(R.id.change_property_text_view).performClick();
        assertTrue(hasText(main, "75001"));
        // The first click on addPropertyButton opens the zip field; the second click submits it.
        main.findViewById(R.id.addPropertyButton).performClick();
        type(main, R.id.addPropertyZipEditText, "10001");
        main.findViewById(R.id.addPropertyButton).performClick();

        // Zip 10001 is expected to store company "2" and load a feed with that text.
        assertTrue(await(() -> "2".equals(pref(main, R.string.companyIdKey)) && hasText(main, "Code-compliant rewiring")));
        main.findViewById(R.id.change_property_text_view).performClick();
        assertTrue(hasText(main, "75001") && hasText(main, "10001"));
        // Clicks the view with id 68000 and expects it to switch back to the first property,
        // company "1".
        main.findViewById(68000).performClick();
        assertTrue(await(() -> "1".equals(pref(main, R.string.companyIdKey)) && hasText(main, "Leaks fixed today")));
    }

    @Test
    public void unauthenticatedTokenSendsTheUserBackToAddressScreen() throws Exception {
        // A token the server rejects, with a property id set, must send MainActivity back to
        // AddressScreen and clear the stored token.
        put(RuntimeEnvironment.getApplication(), R.string.token_shared_pref_id, "stale");
        put(RuntimeEnvironment.getApplication(), R.string.property_id_shared_pref_id, "1");
        MainActivity main = open(submitZip("75001"));

        assertTrue(await(main::isFinishing));
        assertEquals(AddressScreen.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", token());
    }
}
