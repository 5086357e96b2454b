/*
 * Checks what MainActivity shows after the zip-code flow from OldFlowTestBase.openFeed
 * (AddressScreen, zip 75001, then waiting for the feed), using the server whose root is
 * SERVER.getRoot(). One test opens a provider's details and matches each tappable row to the
 * intent it starts. The other opens the specials footer and follows a special's button.
 */
package com.cyratro.homefiles.zebrahomeservices;

import android.content.Intent;

import com.cyratro.homefiles.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A provider's details page from its card, and the specials from the footer. */
public class MainActivityProviderTest extends OldFlowTestBase {

    @Test
    public void detailsShowEveryFieldAndEachRowStartsItsIntent() throws Exception {
        MainActivity main = openFeed();
        main.findViewById(2500).performClick();

        String root = SERVER.getRoot();
        // hasText matches any visible text that contains the string, so a longer line holding this
        // value also passes. The root is read at run time, so the URL values are built from it.
        for (String shown : new String[]{"Addison Plumbing Co.", "Maria Lopez", "972-555-0101", "service@addisonplumbing.example",
                "4100 Belt Line Rd, Addison, TX 75001", root + "/pages/addison-plumbing"}) {
            assertTrue(shown, hasText(main, shown));
        }
        // Row One must have no click listener, unlike rows Two to Nine, which are checked below.
        assertFalse("the contact name row", main.findViewById(R.id.providerDetailsLinearLayoutOne).hasOnClickListeners());
        int[] rows = {R.id.providerDetailsLinearLayoutTwo, R.id.providerDetailsLinearLayoutThree, R.id.providerDetailsLinearLayoutFour,
                R.id.providerDetailsLinearLayoutFive, R.id.providerDetailsLinearLayoutSix, R.id.providerDetailsLinearLayoutSeven,
                R.id.providerDetailsLinearLayoutEight, R.id.providerDetailsLinearLayoutNine};
        // Each entry lines up with rows by index. The phone shows as 972-555-0101 but must be
        // dialled as tel:9725550101, without dashes.
        String[][] expected = {{Intent.ACTION_CALL, "tel:9725550101"}, {Intent.ACTION_SENDTO, "mailto:service@addisonplumbing.example"},
                {Intent.ACTION_VIEW, root + "/pages/chat-addison-plumbing"},
                {Intent.ACTION_VIEW, "https://maps.google.com/?q=4100 Belt Line Rd, Addison, TX 75001"},
                {Intent.ACTION_VIEW, root + "/pages/addison-plumbing"}, {Intent.ACTION_VIEW, root + "/pages/bbb-addison-plumbing"},
                {Intent.ACTION_VIEW, root + "/pages/yelp-addison-plumbing"}, {Intent.ACTION_VIEW, root + "/pages/google-addison-plumbing"}};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            // getNextStartedActivity takes the intent off the queue, so each pass sees only what
            // its own click started. If a click starts nothing, this gives null and the next line
            // fails.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(expected[i][0], started.getAction());
            assertEquals(expected[i][1], started.getDataString());
        }
    }

    @Test
    public void specialsFooterListsTheSpecialsAndTheirButtonsOpenTheLinks() throws Exception {
        MainActivity main = openFeed();
        // The click is inside the condition, so each time the condition is checked it taps the
        // footer again before looking for the text.
        assertTrue(await(() -> {
            main.findViewById(R.id.footerRelativeLayoutFour).performClick();
            return hasText(main, "Spring AC tune-up");
        }));
        assertTrue(hasText(main, "Free leak inspection"));

        // tap takes the first visible "Book now" in depth-first order and climbs to the nearest
        // parent with a click listener. The expected link shows that this match belongs to the
        // leak-inspection special.
        tap(main, "Book now");
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(SERVER.getRoot() + "/pages/special-leak-inspection", started.getDataString());
    }
}
