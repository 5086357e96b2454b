/*
 * Covers editing from MainActivity: adding a provider from the footer or an add card, filling the
 * add form from a shared link, editing one's own provider, saving notes with and without a picked
 * photo, opening the photo full screen and sharing a provider. Several submits are first tried
 * through toastWhenTheServerIsDown with the expected failure toast and then clicked again. Each
 * form must therefore keep its input after a failed request. Results are checked on screen and,
 * where the server holds the data, by fetching the feed over HTTP. Activity results and resumes
 * are driven by hand through Robolectric shadows and Instrumentation.
 */
package com.cyratro.homefiles.zebrahomeservices;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cyratro.homefiles.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Add and edit providers, notes with and without a photo, and sharing a provider. */
public class MainActivityEditTest extends OldFlowTestBase {

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void providerAddedFromTheFooterAppearsInThePropertyFeed() throws Exception {
        MainActivity main = openLoggedIn();
        main.findViewById(R.id.footerRelativeLayoutOne).performClick();
        ((EditText) main.findViewById(R.id.addProviderEditText2)).setText("Pat's Plumber");
        ((EditText) main.findViewById(R.id.addProviderEditText3)).setText("214-555-0100");
        // The first submit runs with the server down and must show this toast; the form keeps its
        // text, so the second click submits the same provider.
        assertTrue(toastWhenTheServerIsDown(() -> main.findViewById(R.id.addProviderSubmitButton).performClick(),
                "Unable to add the provider. Please try again."));
        main.findViewById(R.id.addProviderSubmitButton).performClick();

        assertTrue(await(() -> hasText(main, "Additional Categories") && hasText(main, "Pat's Plumber")));
    }

    @Test
    public void addCardsPreselectTheirCategory() throws Exception {
        MainActivity main = openLoggedIn();
        // Clicks the view with id 11666 and expects the add form's category spinner to start on
        // Electrical.
        main.findViewById(11666).performClick();
        assertEquals("Electrical", ((Spinner) main.findViewById(R.id.spinner)).getSelectedItem());

        main.findViewById(R.id.footerRelativeLayoutTwo).performClick();
        tap(main, "Roofing");
        // The add card at the end of a category page must preselect that page's category.
        main.findViewById(R.id.additionalCategoryEndingCardImageView).performClick();
        assertEquals("Roofing", ((Spinner) main.findViewById(R.id.spinner)).getSelectedItem());
    }

    @Test
    public void sharedProviderLinkPrefillsTheAddFormOnce() throws Exception {
        storeSession();
        // Query keys follow the app's own spelling, including bussinessName. Percent-escaped
        // values are expected to appear decoded in the form fields, and the fragment plays no
        // part.
        Uri link = Uri.parse("https://dynamic-links.example?bussinessName=Shared%20Co&telephone=972-555-0123&contactName=Sam"
                + "&email=sam%40shared.example&web=www.shared.example&address=1%20Elm%20St&zip=75002#section-name");
        Activity address = Robolectric.buildActivity(AddressScreen.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        Intent next = shadowOf(address).getNextStartedActivity();
        // AddressScreen passes the link on unchanged as the deepLink extra of the Intent it
        // starts.
        assertEquals(link, next.getParcelableExtra("deepLink"));
        MainActivity main = open(next);

        // The add form is built after MainActivity starts, so its field is awaited before any
        // field is read.
        assertTrue(await(() -> main.findViewById(R.id.addProviderEditText2) != null));
        assertEquals("Shared Co", text(main, R.id.addProviderEditText2));
        assertEquals("972-555-0123", text(main, R.id.addProviderEditText3));
        assertEquals("sam@shared.example", text(main, R.id.addProviderEditText5));
        assertEquals("75002", text(main, R.id.addProviderEditText8));
        main.findViewById(R.id.addProviderSubmitButton).performClick();
        assertTrue(await(() -> hasText(main, "Additional Categories") && hasText(main, "Shared Co")));
        // Opening the add form again after submitting must show it empty, so the link fills the
        // form only once.
        main.findViewById(R.id.footerRelativeLayoutOne).performClick();
        assertEquals("", text(main, R.id.addProviderEditText2));
    }

    @Test
    public void ownProviderIsEditedFromItsDetailsPage() throws Exception {
        String token = storeSession();
        // Creates the provider directly on the server before reopening, so the app can only learn
        // of it through the feed.
        http("POST", "/api/user/provider", token, "{\"category_id\":21,\"business_name\":\"Pat's Roofing\",\"telephone\":\"214-555-0111\"}");
        MainActivity main = reopen();
        tap(main, "Roofing");
        // The view with id 30000 is awaited, then clicked to reach the details page that holds the
        // edit button.
        assertTrue(await(() -> main.findViewById(30000) != null));
        main.findViewById(30000).performClick();
        main.findViewById(R.id.providerDetailsEditButton).performClick();
        assertEquals("214-555-0111", text(main, R.id.modifyProviderEditText3));
        ((EditText) main.findViewById(R.id.modifyProviderEditText2)).setText("Pat's Roofing & Gutters");
        assertTrue(toastWhenTheServerIsDown(() -> main.findViewById(R.id.submitEditProviderButton).performClick(),
                "Unable to update the provider. Please try again."));
        main.findViewById(R.id.submitEditProviderButton).performClick();

        assertTrue(await(() -> "Provider Updated.".equals(ShadowToast.getTextOfLatestToast())));
        // The change is confirmed through the property feed on the server, not only through the
        // toast.
        assertTrue(http("GET", "/api/mainfeed/property/" + pref(main, R.string.property_id_shared_pref_id), token, null)
                .contains("Pat's Roofing & Gutters"));
    }

    @Test
    public void savingANoteNeedsALogIn() throws Exception {
        MainActivity main = openFeed();
        // Clicks the view with id 2500, which later tests in this class also click before using
        // the details buttons.
        main.findViewById(2500).performClick();
        main.findViewById(R.id.providerDetailsSaveNoteAndShareButtonOne).performClick();

        // Logged out, saving a note must show this toast and bring up the create-profile form.
        assertEquals("Create an account to save a note", ShadowToast.getTextOfLatestToast());
        assertTrue(hasText(main, "Create Profile"));
    }

    /** Coming back from the picker and from the full-screen photo resumes MainActivity; a property added after that reloads the feed. */
    @Test
    public void notesAreSavedWithAndWithoutAPhotoAndThePhotoOpensFullScreen() throws Exception {
        MainActivity main = openLoggedIn();
        main.findViewById(2500).performClick();
        main.findViewById(R.id.providerDetailsSaveNoteAndShareButtonOne).performClick();
        ((EditText) main.findViewById(R.id.save_note_edit_text)).setText("Invoice photo");
        main.findViewById(R.id.save_note_upload_text_two).performClick();
        // A cancelled picker result must leave the typed note text in place. The manual resume
        // stands for the system resuming the activity after the picker.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main); // cancelled: the note form stays
        assertTrue(main.findViewById(R.id.save_note_edit_text).isShown());
        assertEquals("Invoice photo", ((EditText) main.findViewById(R.id.save_note_edit_text)).getText().toString());
        main.findViewById(R.id.save_note_upload_text_two).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        // The picker Intent is expected to target the external images content URI.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        Uri photo = Uri.parse("content://media/external/images/media/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 300 by 300 PNG is served for the photo URI through the shadow content resolver, so the
        // app can open and decode the picked image.
        Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(main.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        // With the server down, the note save must fail with this toast yet keep the photo, which
        // the second submit then uploads.
        assertTrue(toastWhenTheServerIsDown(() -> main.findViewById(R.id.noteSubmitButton).performClick(),
                "Unable to save the note. Please try again."));
        main.findViewById(R.id.noteSubmitButton).performClick(); // the photo is still attached
        assertTrue(await(() -> main.findViewById(38700) != null));
        assertTrue(hasText(main, "Invoice photo"));
        // The note with a photo shows its image view, and the loading spinner must be hidden once
        // the save ends.
        assertEquals(View.VISIBLE, main.findViewById(38700).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rotateloading).getVisibility());

        main.findViewById(R.id.providerDetailsSaveNoteAndShareButtonOne).performClick();
        ((EditText) main.findViewById(R.id.save_note_edit_text)).setText("Quote: $120");
        main.findViewById(R.id.noteSubmitButton).performClick();
        assertTrue(await(() -> main.findViewById(38701) != null));
        assertTrue(hasText(main, "Quote: $120"));
        // The note without a photo still has an image view, but that view is GONE.
        assertEquals(View.GONE, main.findViewById(38701).getVisibility());

        main.findViewById(38700).performClick();
        Intent full = shadowOf(main).getNextStartedActivity();
        assertEquals(FullScreenImageActivity.class.getName(), full.getComponent().getClassName());
        // The full-screen Intent carries the note image's URL under the server's note image path.
        assertTrue(full.getStringExtra("url").startsWith(SERVER.getRoot() + "/img/notes/"));
        Activity image = Robolectric.buildActivity(FullScreenImageActivity.class, full).setup().get();
        ImageView view = image.findViewById(R.id.fullScreenImageImageView);
        assertTrue(await(() -> view.getDrawable() instanceof BitmapDrawable));

        // After coming back from the full-screen page, adding a property must still reload the
        // feed, as the territory-specific text confirms.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        main.findViewById(R.id.change_property_text_view).performClick();
        main.findViewById(R.id.addPropertyButton).performClick();
        ((EditText) main.findViewById(R.id.addPropertyZipEditText)).setText("10001");
        main.findViewById(R.id.addPropertyButton).performClick();
        assertTrue(await(() -> hasText(main, "Code-compliant rewiring")));
    }

    @Test
    public void shareSendsTheDynamicLinkInTheChooserText() throws Exception {
        // Logged out, pressing share must start no activity.
        MainActivity loggedOut = openFeed(); // no user to name: nothing is shared
        loggedOut.findViewById(2500).performClick();
        loggedOut.findViewById(R.id.providerDetailsSaveNoteAndShareButtonTwo).performClick();
        await(() -> true);
        assertEquals(null, shadowOf(loggedOut).getNextStartedActivity());

        MainActivity main = openLoggedIn();
        main.findViewById(2500).performClick();
        main.findViewById(R.id.providerDetailsSaveNoteAndShareButtonTwo).performClick();

        assertTrue(await(() -> shadowOf(main).peekNextStartedActivity() != null));
        // The chooser wraps the send Intent in EXTRA_INTENT; its text opens with the user's name
        // and ends with a short link made of word characters.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Pat Lee has shared a home service provider with you."));
        assertTrue(text, text.matches(".*click this link: https://dynamic-links\\.example/\\w+"));
    }
}
