/*
 * Robolectric tests that drive HomeActivity through its provider flows: a promo card's details
 * sheet with its call, mail and link rows, sharing the app and a provider, adding, editing and
 * deleting a provider, and notes with and without a photo. Each test opens the home screen with
 * the inherited openHome, taps views, and then checks three things: the intents the activity
 * starts, the toasts it shows and, through http, what the server stores. Started intents pile up
 * in one list, so a test calls clearStarted before any tap whose intent it reads with nextStarted.
 */
package com.cyratro.homefiles.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.cyratro.homefiles.R;
import com.cyratro.homefiles.Utils.SharedPrefHelper;
import com.cyratro.homefiles.fragment.ProviderDetailListDialogFragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.Spinner;

import com.cyratro.homefiles.fragment.ProviderFragment;
import com.cyratro.homefiles.fragment.UpdateProviderFragment;
import com.cyratro.homefiles.modal.mainfeed.Category;
import com.cyratro.homefiles.modal.mainfeed.ProviderCard;
import com.cyratro.homefiles.zebrahomeservices.FullScreenImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Builds on HomeTestBase for openHome, card, page, findFragment, type, findText and the
 * started-intent helpers.
 */
public class HomeActivityProviderTest extends HomeTestBase {

    /** The user's card with this name in the current feed, or null. */
    static ProviderCard feedCard(HomeActivity home, String businessName) {
        // Scans categories and their cards in list order and returns the first exact name match,
        // so a name found in two categories resolves to the earlier category. Because equals is
        // called on the argument, a card with no business name never matches.
        for (Category category : home.getCategoriesList()) {
            for (ProviderCard card : category.getProviderCards()) {
                if (businessName.equals(card.getBusinessName())) {
                    return card;
                }
            }
        }
        return null;
    }

    private static void selectCategory(Spinner spinner, String name) {
        // The loop does not stop at a hit, so with duplicate names the last one is selected. With
        // no match the spinner keeps its current selection. Every adapter item is cast to
        // Category.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (name.equals(((Category) spinner.getAdapter().getItem(i)).getName())) {
                spinner.setSelection(i);
            }
        }
    }

    private static void confirm() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The condition holds at once, so this call matters only for what await does before
        // checking it, giving the click's follow-up work a chance to run.
        await(() -> true);
    }

    /** Opens the details sheet of the card at this position of this featured row and returns its view. */
    static View openDetails(HomeActivity home, View clickArea) throws Exception {
        clickArea.performClick();
        // Waits for both the fragment and its view, since a fragment can be added before its view
        // exists. findFragment also searches child fragment managers.
        assertTrue(await(() -> findFragment(home.getSupportFragmentManager(), ProviderDetailListDialogFragment.class) != null
                && findFragment(home.getSupportFragmentManager(), ProviderDetailListDialogFragment.class).getView() != null));
        return findFragment(home.getSupportFragmentManager(), ProviderDetailListDialogFragment.class).getView();
    }

    private static String urlOpenedBy(HomeActivity home, View sheet, int rowId) throws Exception {
        // Drops earlier intents so the intent read below is the one this row's click started.
        clearStarted(home);
        sheet.findViewById(rowId).performClick();
        return nextStarted(home).getStringExtra("url");
    }

    /** A promo card's details: call (permission asked, then ACTION_CALL), e-mail, chat, map, website, BBB, Yelp, Google. */
    @Test
    public void promoDetailsSheetRows() throws Exception {
        // No token is passed, so openHome enters zip 75001 on the splash screen when it asks.
        HomeActivity home = openHome(null, null);
        // Opens the details sheet from the first card of the first featured row, which the server
        // serves as Addison Plumbing.
        View sheet = openDetails(home, card(home, true, 0, 0).findViewById(R.id.overlayForClickListener));
        assertEquals("Addison Plumbing Co.", ((TextView) sheet.findViewById(R.id.providerDetailsTitleTextView)).getText().toString());
        assertEquals("972-555-0101, 972-555-0102", ((TextView) sheet.findViewById(R.id.providerDetailsLineTwo)).getText().toString());

        // Clears earlier intents so the permission request below is the first one read.
        clearStarted(home);
        sheet.findViewById(R.id.providerDetailsLinearLayoutTwo).performClick();
        // The phone row opens a picker listing both numbers from line two, with tvPhnNumber as the
        // first.
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.tvPhnNumber).performClick();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        // Robolectric records the permission request as a started activity with the
        // REQUEST_PERMISSIONS action, which is why it is read with nextStarted.
        Intent request = nextStarted(home);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        // Sends a DENIED result back for that request, so the activity's permission handling shows
        // the denial toast checked next.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.CALL_PHONE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED}));
        assertEquals("Permission to make calls was denied.", ShadowToast.getTextOfLatestToast());
        // A true rationale flag stands for a permission denied once, so the next tap asks again
        // instead of giving up.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        sheet.findViewById(R.id.providerDetailsLinearLayoutTwo).performClick(); // denied once: asked again
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPhnNumber).performClick();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(home).getAction());
        // With the permission granted, the alternate-number tap skips the request and places the
        // call directly.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        clearStarted(home);
        sheet.findViewById(R.id.providerDetailsLinearLayoutTwo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAltPhnNumber).performClick();
        Intent call = nextStarted(home);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The second of the two numbers shown on the sheet, e.g. "972-555-0101, 972-555-0102"
        // yields tel:972-555-0102.
        assertEquals("tel:972-555-0102", call.getDataString());

        // Every link row except the map opens a page under the server's root.
        String root = SERVER.getRoot();
        // No clear is needed here because nextStarted already took the call intent.
        sheet.findViewById(R.id.providerDetailsLinearLayoutThree).performClick();
        assertEquals("mailto:service@addisonplumbing.example", nextStarted(home).getDataString());
        assertEquals(root + "/pages/chat-addison-plumbing", urlOpenedBy(home, sheet, R.id.providerDetailsLinearLayoutFour));
        // The address is URL-encoded into the query, with spaces as %20 and the comma as %2C.
        assertEquals("https://maps.google.com/?q=4100%20Belt%20Line%20Rd%2C%20Addison%2C%20TX%2075001", urlOpenedBy(home, sheet, R.id.providerDetailsLinearLayoutFive));
        assertEquals(root + "/pages/addison-plumbing", urlOpenedBy(home, sheet, R.id.providerDetailsLinearLayoutSix));
        assertEquals(root + "/pages/bbb-addison-plumbing", urlOpenedBy(home, sheet, R.id.providerDetailsLinearLayoutSeven));
        assertEquals(root + "/pages/yelp-addison-plumbing", urlOpenedBy(home, sheet, R.id.providerDetailsLinearLayoutEight));
        assertEquals(root + "/pages/google-addison-plumbing", urlOpenedBy(home, sheet, R.id.providerDetailsLinearLayoutNine));
    }

    /** The toolbar's share button offers the app's text through a chooser. */
    @Test
    public void shareTheApp() throws Exception {
        HomeActivity home = openHome(null, null);
        clearStarted(home);
        home.findViewById(R.id.imgBtnHomeShare).performClick();
        // The chooser carries the real ACTION_SEND intent in EXTRA_INTENT.
        Intent chooser = nextStarted(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Home Files", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("organize your home service provider"));
    }

    /** Add a provider from the tab and from a category's "+" card (category preselected), edit it, delete it. */
    @Test
    public void addEditAndDeleteAProvider() throws Exception {
        // A registered user's token is passed so that the profile-dependent actions are available.
        HomeActivity home = openHome(registerUser(uniqueEmail()), null);
        assertTrue(await(() -> home.getUserProfileModel() != null));
        // First row of the featured list, the Plumbing category, whose last strip item is its "+"
        // card.
        RecyclerView plumbing = ((RecyclerView) home.findViewById(R.id.feastureList)).getChildAt(0).findViewById(R.id.recycler_view_list);
        card(home, true, 0, plumbing.getAdapter().getItemCount() - 1).findViewById(R.id.itemImage).performClick();
        // Waits until the spinner exists and has a selection, since the preselection arrives after
        // the page opens.
        assertTrue(await(() -> page(home, ProviderFragment.class).findViewById(R.id.spinner) != null
                && ((Spinner) page(home, ProviderFragment.class).findViewById(R.id.spinner)).getSelectedItem() != null));
        assertEquals("Plumbing", ((Category) ((Spinner) page(home, ProviderFragment.class).findViewById(R.id.spinner)).getSelectedItem()).getName());

        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.navigation_add_provider);
        await(() -> true);
        View form = page(home, ProviderFragment.class);
        // nanoTime makes the name unique, so providers left by earlier tests never match feedCard.
        String name = "Added " + System.nanoTime();
        selectCategory((Spinner) form.findViewById(R.id.spinner), "Roofing");
        type(form, R.id.addProviderEditText2, name);
        type(form, R.id.addProviderEditText3, "972-555-0300");
        // An address with a space fails validation: the field gets an error and nothing is
        // submitted.
        type(form, R.id.addProviderEditText5, "bad email");
        form.findViewById(R.id.addProviderSubmitButton).performClick();
        assertEquals("Email should not contain any space", ((TextView) form.findViewById(R.id.addProviderEditText5)).getError().toString());
        type(form, R.id.addProviderEditText5, "office@added.example");
        type(form, R.id.addProviderEditText9, "Fixed the gutters");
        form.findViewById(R.id.addProviderSubmitButton).performClick();
        // A successful submit opens the details sheet of the new provider.
        View sheet = HomeActivityProviderTest.awaitSheet(home, name);
        assertTrue(await(() -> feedCard(home, name) != null));
        // Choosing "Roofing" stores category id 21, the same id the sharing test posts for its
        // Roofing provider.
        assertEquals(21, (int) feedCard(home, name).getCategoryId());

        sheet.findViewById(R.id.providerDetailsEditButton).performClick();
        assertTrue(await(() -> findFragment(home.getSupportFragmentManager(), UpdateProviderFragment.class) != null));
        // The edit fields are found under the ProviderFragment page view, so
        // UpdateProviderFragment's views sit inside it.
        View edit = page(home, ProviderFragment.class);
        assertEquals(name, ((TextView) edit.findViewById(R.id.modifyProviderEditText2)).getText().toString());
        type(edit, R.id.modifyProviderEditText2, name + " Edited");
        edit.findViewById(R.id.submitEditProviderButton).performClick();
        // awaitSheet matches the title, so it waits past the sheet that still shows the old name.
        sheet = awaitSheet(home, name + " Edited");
        assertTrue(await(() -> feedCard(home, name + " Edited") != null));
        // The comment typed when adding survives the rename.
        assertEquals("Fixed the gutters", feedCard(home, name + " Edited").getComment());

        sheet.findViewById(R.id.imageViewDeleteProvider).performClick();
        confirm();
        assertTrue(await(() -> "Deleted successfully".equals(ShadowToast.getTextOfLatestToast())));
        // After deletion the feed reloads without the card, so feedCard returns null.
        assertTrue(await(() -> feedCard(home, name + " Edited") == null));
    }

    /** Waits for the details sheet to show this business name and returns its view. */
    static View awaitSheet(HomeActivity home, String businessName) throws Exception {
        // Checks the title as well as the fragment and view, so a sheet still showing another
        // provider does not count.
        assertTrue(await(() -> {
            ProviderDetailListDialogFragment sheet = findFragment(home.getSupportFragmentManager(), ProviderDetailListDialogFragment.class);
            return sheet != null && sheet.getView() != null && businessName.equals(
                    ((TextView) sheet.getView().findViewById(R.id.providerDetailsTitleTextView)).getText().toString());
        }));
        return findFragment(home.getSupportFragmentManager(), ProviderDetailListDialogFragment.class).getView();
    }

    /** A note without and one with a picked photo (CropImage stand-in), the photo full screen, a note deleted; the rows' text on one line. */
    @Test
    public void notesWithAndWithoutAPhoto() throws Exception {
        String token = registerUser(uniqueEmail());
        String name = "Noted " + System.nanoTime();
        // The provider is created through the API before home opens, so the first feed load
        // already contains it.
        http("POST", "/api/user/provider", token, "{\"category_id\":3,\"business_name\":\"" + name + "\"}");
        HomeActivity home = openHome(token, null);
        assertTrue(await(() -> feedCard(home, name) != null));
        // Opens the sheet directly from the feed card instead of finding and tapping the card.
        home.showProviderDetail(feedCard(home, name));
        View sheet = awaitSheet(home, name);
        // The first save-note/share button reveals the hidden note form.
        sheet.findViewById(R.id.providerDetailsSaveNoteAndShareButtonOne).performClick();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.save_note_layout).getVisibility());
        type(sheet, R.id.save_note_edit_text, "Plain note");
        sheet.findViewById(R.id.noteSubmitButton).performClick();
        // Matches the app's toast text exactly as it is spelled.
        assertTrue(await(() -> "Note Submit Sucessfully".equals(ShadowToast.getTextOfLatestToast())));
        RecyclerView notes = sheet.findViewById(R.id.providerDetailsNotesListRecyclerView);
        assertTrue(await(() -> findText(notes, "Plain note") != null));
        // The note text's parent is the note's row view, used to reach the row's other views.
        View plainRow = (View) findText(notes, "Plain note").getParent();
        assertTrue(await(() -> ((TextView) plainRow.findViewById(R.id.note_text)).getLineCount() == 1
                && ((TextView) plainRow.findViewById(R.id.note_date)).getLineCount() == 1));
        // A note without a photo hides the row's image loading indicator.
        assertEquals(View.GONE, plainRow.findViewById(R.id.pbImgLoading).getVisibility());

        clearStarted(home);
        sheet.findViewById(R.id.save_note_upload_text_two).performClick();
        Intent picker = nextStarted(home);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Writes a 400x300 PNG to the cache directory to serve as the picked image.
        File photo = new File(home.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the file's URI as the picker result, and the sheet then shows a preview.
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.saveNoteUploadImagePreview).getVisibility());
        type(sheet, R.id.save_note_edit_text, "Photo note");
        sheet.findViewById(R.id.noteSubmitButton).performClick();
        assertTrue(await(() -> findText(notes, "Photo note") != null));
        // The server stores the photo note with a .jpg image link and a date of digits and dashes.
        assertTrue(http("GET", "/api/mainfeed/property/" + SharedPrefHelper.getInstance().getPrimaryPropertyId(home), token, null)
                .matches("(?s).*\"Photo note\",\"note_date\":\"[0-9-]+\",\"image_link\":\"http[^\"]+[.]jpg\".*"));
        type(sheet, R.id.save_note_edit_text, "After the photo");
        sheet.findViewById(R.id.noteSubmitButton).performClick();
        assertTrue(await(() -> findText(notes, "After the photo") != null));
        // The next note has an empty image_link, so the picked photo is not reused after it is
        // sent.
        assertTrue(http("GET", "/api/mainfeed/property/" + SharedPrefHelper.getInstance().getPrimaryPropertyId(home), token, null)
                .matches("(?s).*\"After the photo\",\"note_date\":\"[0-9-]+\",\"image_link\":\"\".*"));

        clearStarted(home);
        View photoRow = (View) findText(notes, "Photo note").getParent();
        // Tapping the note's image starts FullScreenImageActivity, which is then built from that
        // same intent.
        photoRow.findViewById(R.id.noteImageView).performClick();
        Intent full = nextStarted(home);
        assertEquals(FullScreenImageActivity.class.getName(), full.getComponent().getClassName());
        FullScreenImageActivity image = Robolectric.buildActivity(FullScreenImageActivity.class, full).setup().get();
        // Waits for the image to load into the full-screen view.
        assertTrue(await(() -> ((ImageView) image.findViewById(R.id.fullScreenImageImageView)).getDrawable() != null));

        ((View) findText(notes, "Plain note").getParent()).findViewById(R.id.imageViewDeleteNote).performClick();
        // Confirms the delete dialog opened by the row's delete icon.
        confirm();
        assertTrue(await(() -> "Deleted successfully".equals(ShadowToast.getTextOfLatestToast())));
        // Polls the server's feed until the deleted note's text no longer appears.
        assertTrue(await(() -> !http("GET", "/api/mainfeed/property/" + SharedPrefHelper.getInstance().getPrimaryPropertyId(home), token, null)
                .contains("Plain note")));
    }

    /** Share a provider from a card and from the details sheet (the link built by the stand-in); a card's e-mail button. */
    @Test
    public void shareAProviderAndEmailFromACard() throws Exception {
        String token = registerUser(uniqueEmail());
        String name = "Shared " + System.nanoTime();
        // Category 21 is Roofing, and the e-mail feeds the card's mail button and the sheet's mail
        // row.
        http("POST", "/api/user/provider", token, "{\"category_id\":21,\"business_name\":\"" + name + "\",\"email\":\"shop@shared.example\"}");
        HomeActivity home = openHome(token, null);
        assertTrue(await(() -> home.getUserProfileModel() != null && feedCard(home, name) != null));
        // Taps the Roofing category so its row appears first in the non-featured list.
        tapText(home.getWindow().getDecorView(), "Roofing");
        View card = null;
        // Walks the Roofing strip from position 1 until a card's title matches. If none does, card
        // fails its assertion once a position has no view holder, so the loop cannot run forever.
        for (int i = 1; card == null; i++) {
            View candidate = card(home, false, 0, i);
            if (name.contentEquals(((TextView) candidate.findViewById(R.id.non_promo_customTitle)).getText())) {
                card = candidate;
            }
        }
        // Clears earlier intents so the share chooser is the first intent read.
        clearStarted(home);
        card.findViewById(R.id.non_promo_cardButtonsRelativeLayout4).performClick();
        Intent share = nextStarted(home).getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text starts with the sender's name, Ann Lee from registerUser.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Ann Lee has shared a home service provider with you."));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).matches("(?s).*https://share[.]example/\\w+$")); // the short link, not its preview

        card.findViewById(R.id.non_promo_cardButtonsRelativeLayout2).performClick();
        // No clear is needed because the share chooser was already taken.
        Intent mail = nextStarted(home);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // For a mailto URI the scheme-specific part is the bare address.
        assertEquals("shop@shared.example", mail.getData().getSchemeSpecificPart());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).matches("(?s).*https://share[.]example/\\w+$"));

        // The card's overlay opens the same details sheet that feed cards open.
        View sheet = openDetails(home, card.findViewById(R.id.non_promo_overlayForClickListener));
        // The second save-note/share button shares the provider from the sheet.
        sheet.findViewById(R.id.providerDetailsSaveNoteAndShareButtonTwo).performClick();
        share = nextStarted(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://share.example/"));
        sheet.findViewById(R.id.providerDetailsLinearLayoutThree).performClick();
        assertEquals("mailto:shop@shared.example", nextStarted(home).getDataString());
    }
}
