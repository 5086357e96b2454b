/*
 * Checks how MainActivity builds its screen from the feed and navigation answers. It covers
 * category pagers and rows, category pages reached by tapping and left through three home
 * controls, an about-us page for a territory with no categories, a placeholder card for a featured
 * category, an empty screen on a feed error, and the drawer with its ad and share buttons. Two
 * tests change the test server's records in place through reflection on private fields. They
 * restore those records in a finally block, because the same server object serves the later tests.
 */
package com.cyratro.homefiles.zebrahomeservices;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.cyratro.homefiles.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feed, the category pages, home, and the drawer built from the navigation endpoint. */
public class MainActivityFeedTest extends OldFlowTestBase {

    @Test
    public void feedShowsPagersOfCardsAndCategoryRowsAndHomeReturnsToIt() throws Exception {
        MainActivity main = openFeed();

        assertTrue(hasText(main, "Plumbing"));
        assertTrue(hasText(main, "Leaks fixed today"));
        assertNotNull("Plumbing's ending add card", main.findViewById(1666));
        assertEquals(View.VISIBLE, ((View) main.findViewById(1666).getParent()).findViewById(R.id.fragmentLayoutPlainImageAddTextView).getVisibility());
        // Each home control is tried in turn from a category page, so a failure points to the
        // control that did not return to the feed.
        for (int home : new int[]{R.id.topBarLogo, R.id.footerRelativeLayoutTwo, R.id.topBarBackButton}) {
            tap(main, "Roofing");
            // A category page shows only its own category's rows.
            assertTrue(hasText(main, "Roofing") && !hasText(main, "Plumbing"));
            assertNotNull(main.findViewById(R.id.additionalCategoryPlaceholderImageView));
            main.findViewById(home).performClick();
            assertTrue(await(() -> hasText(main, "Plumbing") && hasText(main, "Additional Categories")));
        }
    }

    @Test
    public void feedWithoutCategoriesShowsTheAboutUsPage() throws Exception {
        // The returned list is the server's live list, so clearing it empties territory 2's next
        // feed; a copy is kept to put the ids back.
        List<Integer> categories = territoryCategories(2);
        List<Integer> saved = new ArrayList<>(categories);
        categories.clear();
        try {
            MainActivity main = open(submitZip("10001"));
            ViewGroup content = main.findViewById(R.id.main_linear_layout);
            assertTrue(await(() -> content.getChildCount() > 0 && content.getChildAt(0) instanceof WebView));
            // With no categories, the content's first child is a WebView on the territory's
            // about-us page, and the spinner is hidden.
            assertEquals("https://portal.example/2/about-us", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
            assertEquals(View.GONE, main.findViewById(R.id.rotateloading).getVisibility());
        } finally {
            categories.addAll(saved);
        }
    }

    @Test
    public void featuredCategoryWithoutAPromoCardStartsWithAPlaceholderCard() throws Exception {
        // Marks category 21 as featured by setting its private featured field to 1; the finally
        // block sets it back to 0.
        Object roofing = stand("categories", 21);
        Field featured = roofing.getClass().getDeclaredField("featured");
        featured.setAccessible(true);
        featured.setInt(roofing, 1);
        try {
            MainActivity main = openFeed();
            assertTrue(await(() -> main.findViewById(31666) != null));
            // Walks up three parents from the view with id 31666 to reach its pager, whose first
            // child must hold the placeholder image.
            ViewGroup pager = (ViewGroup) main.findViewById(31666).getParent().getParent().getParent();
            ImageView placeholder = pager.getChildAt(0).findViewById(R.id.fragmentLayoutPlainImageImageView);
            // The placeholder drawable must be created from the per-category resource
            // placeholder_21.
            assertEquals(R.mipmap.placeholder_21, shadowOf(placeholder.getDrawable()).getCreatedFromResId());
        } finally {
            featured.setInt(roofing, 0);
        }
    }

    @Test
    public void feedErrorAnswerLeavesTheScreenEmpty() throws Exception {
        // Company id 99 is expected to get an error answer for the feed. The drawer still fills
        // from the navigation endpoint, so its menu is awaited first.
        put(RuntimeEnvironment.getApplication(), R.string.companyIdKey, "99");
        MainActivity main = open(new Intent());
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertTrue(await(() -> nav.getMenu().size() > 0));
        // The sleep and frames give the feed request time to finish, so the empty content is
        // checked after the error arrives.
        Thread.sleep(500);
        frames(main);

        assertEquals(0, ((ViewGroup) main.findViewById(R.id.main_linear_layout)).getChildCount());
    }

    @Test
    public void drawerItemsComeFromTheNavigationEndpoint() throws Exception {
        MainActivity main = openFeed();
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals("Home Services", nav.getMenu().getItem(0).getTitle().toString());
        // Menu titles are kept as the endpoint sends them, leading spaces included.
        assertEquals("     Privacy Policy", nav.getMenu().getItem(2).getTitle().toString());

        // Menu item id 1 loads the about page into the content area; item id 0 then rebuilds the
        // feed.
        nav.getMenu().performIdentifierAction(1, 0);
        ViewGroup content = main.findViewById(R.id.main_linear_layout);
        assertEquals(SERVER.getRoot() + "/pages/about", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());

        nav.getMenu().performIdentifierAction(0, 0);
        assertTrue(await(() -> hasText(main, "Plumbing") && hasText(main, "Additional Categories")));
    }

    @Test
    public void drawerOpensAndClosesAndItsAdAndShareButtonsStartIntents() throws Exception {
        MainActivity main = openFeed();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The drawer toggle is reached as an ImageButton child of the toolbar rather than by view
        // id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        frames(main);
        // The drawer opens from the END side.
        assertTrue(drawer.isDrawerOpen(Gravity.END));
        main.findViewById(R.id.navHeaderMainCloseButton).performClick();
        frames(main);
        assertFalse(drawer.isDrawerOpen(Gravity.END));

        main.findViewById(R.id.advertisement).performClick();
        Intent ad = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        // The ad button starts a VIEW Intent on a server page whose path begins with ad-.
        assertTrue(ad.getDataString(), ad.getDataString().startsWith(SERVER.getRoot() + "/pages/ad-"));

        main.findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Thought you might be interested in this app."));
    }

    /** The stand-in's category list of a territory (live: a change shows in its next feed). */
    @SuppressWarnings("unchecked")
    private static List<Integer> territoryCategories(int territory) throws Exception {
        // Reads the territory record's private categoryIds field through reflection.
        Object t = stand("territories", territory);
        Field ids = t.getClass().getDeclaredField("categoryIds");
        ids.setAccessible(true);
        return (List<Integer>) ids.get(t);
    }

    /** One record of the stand-in's data (a territory or a category), to change what its feeds answer. */
    @SuppressWarnings("unchecked")
    private static Object stand(String table, int id) throws Exception {
        // Reads the named private map on the server object and returns the record stored under id,
        // or null if the map has no such key.
        Field field = SERVER.getClass().getDeclaredField(table);
        field.setAccessible(true);
        return ((Map<Integer, Object>) field.get(SERVER)).get(id);
    }
}
