/*
 * Covers HomeActivity's feed side against the stub server. This includes featured and plain
 * category lists, and the bottom tabs and pager staying in step. It also covers the end-side
 * drawer with its header, menu, ad and close paths, the specials link, the zip change back to
 * SplashActivity, a feed error, and adapter rows rebound to other items. Tests open HomeActivity
 * through openHome and tap views. They advance the main looper through settle for the drawer's
 * animation, or through await for network answers.
 */
package com.cyratro.homefiles.activities;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyratro.homefiles.R;
import com.cyratro.homefiles.Utils.SharedPrefHelper;
import com.cyratro.homefiles.adapter.NoteViewDataAdapter;
import com.cyratro.homefiles.adapter.ProviderListDataAdapter;
import com.cyratro.homefiles.modal.mainfeed.Note;
import com.cyratro.homefiles.modal.mainfeed.ProviderCard;
import com.cyratro.homefiles.modal.mainfeed.MainFeed;
import com.cyratro.homefiles.zebrahomeservices.ComingSoon;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityFeedTest extends HomeTestBase {

    /** Runs the drawer's slide: it moves on each frame drawn. */
    private static void settle(HomeActivity home) {
        // A 10x10 bitmap is enough because the drawing only drives the animation; nothing drawn is
        // inspected.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(10, 10, android.graphics.Bitmap.Config.ARGB_8888));
        // 60 steps of 20 ms advance the clock 1.2 s, long enough for an open or close slide to
        // finish.
        for (int i = 0; i < 60; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            home.getWindow().getDecorView().draw(canvas);
        }
    }

    private static DrawerLayout openDrawer(HomeActivity home) {
        // The menu button opens the drawer, and settle finishes the slide before isDrawerOpen is
        // checked.
        home.findViewById(R.id.imgBtnHomeMenu).performClick();
        settle(home);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The drawer sits at END, so GravityCompat.END is checked rather than START.
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        return drawer;
    }

    /** Featured rows of cards (promo first, "+" last), the other categories opening their strip, tabs and swipes. */
    @Test
    public void feedShowsCategoriesCardsAndTabs() throws Exception {
        HomeActivity home = openHome(null, null);
        // The first featured card is the promo, whose overlay joins its two lines with a newline.
        assertEquals("Leaks fixed today\nLicensed and insured since 1998",
                ((TextView) card(home, true, 0, 0).findViewById(R.id.offerCardOverlayText)).getText().toString());
        RecyclerView strip = ((RecyclerView) home.findViewById(R.id.feastureList)).getChildAt(0).findViewById(R.id.recycler_view_list);
        // The first featured row's strip is expected to hold 2 cards.
        assertEquals(2, strip.getAdapter().getItemCount());
        // Tapping a plain category's name opens its strip, which then holds a placeholder and the
        // "+" card.
        tapText(home.getWindow().getDecorView(), "Roofing");
        RecyclerView roofing = ((RecyclerView) home.findViewById(R.id.withoutFeastureList)).getChildAt(0).findViewById(R.id.recycler_view_list);
        assertEquals(2, roofing.getAdapter().getItemCount()); // placeholder and "+" card
        card(home, false, 0, 0).findViewById(R.id.itemImage).performClick(); // the placeholder does nothing
        // Only the last card, the "+" one, shows the add text.
        assertEquals(View.GONE, card(home, false, 0, 0).findViewById(R.id.itemImageAddText).getVisibility());
        assertEquals(View.VISIBLE, card(home, false, 0, 1).findViewById(R.id.itemImageAddText).getVisibility());

        BottomNavigationView bottom = home.findViewById(R.id.bottomNavigationView);
        ViewPager pager = home.findViewById(R.id.viewpager);
        // Tabs and pager stay in step both ways: specials maps to page 3, add-provider to page 0,
        // and moving the pager to 2 selects the profile tab.
        bottom.setSelectedItemId(R.id.navigation_specials);
        assertEquals(3, pager.getCurrentItem());
        bottom.setSelectedItemId(R.id.navigation_add_provider);
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(2);
        assertEquals(R.id.navigation_profile, bottom.getSelectedItemId());
    }

    /** The drawer's items, header, zip, close button, ad banner, logo and Back (the drawer is at END). */
    @Test
    public void drawerItemsHeaderAdAndBack() throws Exception {
        HomeActivity home = openHome(null, null);
        DrawerLayout drawer = openDrawer(home);
        // Logged out, the header offers Create Profile and Change Zip Code and shows the stored
        // zip.
        assertEquals("Create Profile", ((TextView) home.findViewById(R.id.navHeaderEditProfileTextView)).getText().toString());
        assertEquals("Change Zip Code", ((TextView) home.findViewById(R.id.change_property_text_view)).getText().toString());
        assertEquals("75001", ((TextView) home.findViewById(R.id.nav_header_line_two_part_two)).getText().toString());
        assertEquals("v1.8", ((TextView) home.findViewById(R.id.tvAppVersion)).getText().toString());

        NavigationView nav = home.findViewById(R.id.nav_view);
        // Menu titles carry leading spaces, so they are compared as they stand.
        assertEquals("     Privacy Policy", nav.getMenu().getItem(2).getTitle().toString());
        clearStarted(home);
        // Menu item ids match their positions: id 1 starts ComingSoon with the about page in the
        // url extra.
        nav.getMenu().performIdentifierAction(1, 0); // "About Home Files", a link
        Intent link = nextStarted(home);
        assertEquals(ComingSoon.class.getName(), link.getComponent().getClassName());
        assertEquals(SERVER.getRoot() + "/pages/about", link.getStringExtra("url"));
        // The current feed object is kept, so a reload can be seen replacing it.
        MainFeed before = home.mainfeed;
        nav.getMenu().performIdentifierAction(0, 0); // "Home Services", cards: the feed reloads
        // The reload is detected by identity: await holds once mainfeed is a different object.
        assertTrue(await(() -> home.mainfeed != before));

        // The drawer is settled before it is reopened, since openDrawer asserts it ends open.
        settle(home);
        openDrawer(home);
        home.findViewById(R.id.adViewHome).performClick();
        // Ad pages differ only after the "ad-" prefix, so only the prefix is checked.
        assertTrue(nextStarted(home).getStringExtra("url").startsWith(SERVER.getRoot() + "/pages/ad-"));
        // The close button, the logo, and Back each close the drawer, and each is checked after a
        // settle.
        home.findViewById(R.id.navHeaderMainCloseButton).performClick();
        settle(home);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
        openDrawer(home);
        home.findViewById(R.id.imgBtnHomeLogo).performClick();
        settle(home);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
        openDrawer(home);
        home.onBackPressed();
        settle(home);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
        // Back with the drawer open only closes it and does not finish the activity.
        assertFalse(home.isFinishing());
    }

    /** The Specials tab lists the territory's specials; a special's button opens its link. */
    @Test
    public void specialsTabOpensTheSpecialsLink() throws Exception {
        HomeActivity home = openHome(null, null);
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.navigation_specials);
        clearStarted(home);
        tapText(home.getWindow().getDecorView(), "Book now");
        // A special's Book now button opens that special's page through the url extra.
        assertEquals(SERVER.getRoot() + "/pages/special-leak-inspection", nextStarted(home).getStringExtra("url"));
    }

    /** Logged out, the header's change-zip text clears the zip and returns to SplashActivity. */
    @Test
    public void changeZipReturnsToSplash() throws Exception {
        HomeActivity home = openHome(null, null);
        openDrawer(home);
        clearStarted(home);
        // Logged out, this text clears the zip to empty, starts SplashActivity and finishes the
        // home screen.
        home.findViewById(R.id.change_property_text_view).performClick();
        assertEquals(SplashActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        assertEquals("", SharedPrefHelper.getInstance().getZipCode(home));
        assertTrue(home.isFinishing());
    }

    /** An ERROR answer to the main feed shows the feed's own message. */
    @Test
    public void feedErrorShowsTheFeedsMessage() throws Exception {
        SharedPrefHelper.getInstance().setZipCode(RuntimeEnvironment.getApplication(), "75001");
        // With territory 999 the stub server answers the feed with an error, as the toast below
        // asserts. The splash sees a stored zip and starts HomeActivity by itself.
        SharedPrefHelper.getInstance().setTerritoryID(RuntimeEnvironment.getApplication(), 999);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The intent the splash started is reused, so HomeActivity gets exactly what
        // navigateToHome put in it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, nextStarted(splash)).setup().get();
        assertTrue(await(() -> "Territory not found.".equals(ShadowToast.getTextOfLatestToast())));
        // After the error no category list is built.
        assertEquals(null, home.getCategoriesList());
    }

    /** A card row bound again to another card shows that card's own lines, buttons and promo text; a note row its own photo. */
    @Test
    public void reboundRowsShowTheNewItemsLinesButtonsAndPhoto() throws Exception {
        HomeActivity home = openHome(null, null);
        // Three hand-made cards: one with only a telephone, one with only a city, and a promo
        // marked by property id -1.
        ProviderCard called = new ProviderCard();
        called.setTelephone("972-555-0111");
        ProviderCard mapped = new ProviderCard();
        mapped.setCity("Addison");
        ProviderCard promo = new ProviderCard();
        promo.setPropertyId(-1);
        promo.setBusinessName("Sloganless Co");
        ProviderListDataAdapter cards = new ProviderListDataAdapter(new ArrayList<>(Arrays.asList(called, mapped, promo)), home);
        // One holder is bound to each card in turn, as a recycled row would be.
        ProviderListDataAdapter.SingleItemRowHolder row = cards.onCreateViewHolder(new RecyclerView(home), 0);
        cards.onBindViewHolder(row, 0);
        cards.onBindViewHolder(row, 1);
        assertEquals("Addison", ((TextView) row.itemView.findViewById(R.id.nonPromoOverlayLine5)).getText().toString());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.nonPromoOverlayLine5).getVisibility());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.non_promo_cardButtonsGrayOverlay1).getVisibility());
        clearStarted(home);
        // The first button, tapped after rebinding to a card without a telephone, requests no
        // permission, so nothing from the previous card carries over.
        row.itemView.findViewById(R.id.non_promo_cardButtonsRelativeLayout1).performClick();
        assertNull(shadowOf(home).getLastRequestedPermission());
        cards.onBindViewHolder(row, 2);
        // A promo without a slogan shows its business name as the overlay text.
        assertEquals("Sloganless Co", ((TextView) row.itemView.findViewById(R.id.offerCardOverlayText)).getText().toString());

        Note plain = new Note();
        Note photo = new Note();
        photo.setImageLink(SERVER.getRoot() + "/pages/about");
        NoteViewDataAdapter notes = new NoteViewDataAdapter(Arrays.asList(plain, photo), home);
        NoteViewDataAdapter.ItemRowHolder note = notes.onCreateViewHolder(new RecyclerView(home), 0);
        notes.onBindViewHolder(note, 0);
        // Binding the plain note first and then the photo note checks that the image view is shown
        // again after a row without a photo.
        notes.onBindViewHolder(note, 1);
        assertEquals(View.VISIBLE, note.itemView.findViewById(R.id.noteImageView).getVisibility());
    }
}
