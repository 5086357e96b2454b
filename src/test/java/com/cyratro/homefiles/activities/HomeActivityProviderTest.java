package com.cyratro.homefiles.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyratro.homefiles.R;
import com.cyratro.homefiles.fragment.ProviderDetailListDialogFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityProviderTest extends HomeTestBase {

    /** Opens the details sheet of the card at this position of this featured row and returns its view. */
    static View openDetails(HomeActivity home, View clickArea) throws Exception {
        clickArea.performClick();
        assertTrue(await(() -> findFragment(home.getSupportFragmentManager(), ProviderDetailListDialogFragment.class) != null
                && findFragment(home.getSupportFragmentManager(), ProviderDetailListDialogFragment.class).getView() != null));
        return findFragment(home.getSupportFragmentManager(), ProviderDetailListDialogFragment.class).getView();
    }

    private static String urlOpenedBy(HomeActivity home, View sheet, int rowId) throws Exception {
        clearStarted(home);
        sheet.findViewById(rowId).performClick();
        return nextStarted(home).getStringExtra("url");
    }

    /** N5: a promo card's details: call (permission asked, then ACTION_CALL), chat, map, website, BBB, Yelp, Google. */
    @Test
    public void promoDetailsSheetRows() throws Exception {
        HomeActivity home = openHome(null, null);
        View sheet = openDetails(home, card(home, true, 0, 0).findViewById(R.id.overlayForClickListener));
        assertEquals("Addison Plumbing Co.", ((TextView) sheet.findViewById(R.id.providerDetailsTitleTextView)).getText().toString());
        assertEquals("972-555-0101, 972-555-0102", ((TextView) sheet.findViewById(R.id.providerDetailsLineTwo)).getText().toString());

        clearStarted(home);
        sheet.findViewById(R.id.providerDetailsLinearLayoutTwo).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.tvPhnNumber).performClick();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(home).getAction());
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        clearStarted(home);
        sheet.findViewById(R.id.providerDetailsLinearLayoutTwo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAltPhnNumber).performClick();
        Intent call = nextStarted(home);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:972-555-0102", call.getDataString());

        String root = SERVER.getRoot();
        assertEquals(root + "/pages/chat-addison-plumbing", urlOpenedBy(home, sheet, R.id.providerDetailsLinearLayoutThree));
        assertEquals("https://maps.google.com/?q=4100 Belt Line Rd, Addison, TX 75001", urlOpenedBy(home, sheet, R.id.providerDetailsLinearLayoutFive));
        assertEquals(root + "/pages/addison-plumbing", urlOpenedBy(home, sheet, R.id.providerDetailsLinearLayoutSix));
        assertEquals(root + "/pages/bbb-addison-plumbing", urlOpenedBy(home, sheet, R.id.providerDetailsLinearLayoutSeven));
        assertEquals(root + "/pages/yelp-addison-plumbing", urlOpenedBy(home, sheet, R.id.providerDetailsLinearLayoutEight));
        assertEquals(root + "/pages/google-addison-plumbing", urlOpenedBy(home, sheet, R.id.providerDetailsLinearLayoutNine));
    }

    /** N15, second half: the toolbar's share button offers the app's text through a chooser. */
    @Test
    public void shareTheApp() throws Exception {
        HomeActivity home = openHome(null, null);
        clearStarted(home);
        home.findViewById(R.id.imgBtnHomeShare).performClick();
        Intent chooser = nextStarted(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Home Files", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("organize your home service provider"));
    }
}
