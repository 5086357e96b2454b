/*
 * Logs in over HTTP with a seeded account and reads the answer into UserProfileModel. It then uses
 * the first property's id and the API token to fetch that property's feed as MainFeed, and fetches
 * the navigation answer as NavigationRightModal. Each parse is checked through the getters the
 * screens read, so a renamed or retyped JSON field shows up here as a failed assertion.
 */
package com.cyratro.homefiles.modal;

import com.cyratro.homefiles.AppTestBase;
import com.cyratro.homefiles.modal.mainfeed.Category;
import com.cyratro.homefiles.modal.mainfeed.MainFeed;
import com.cyratro.homefiles.modal.mainfeed.ProviderCard;
import com.cyratro.homefiles.modal.navigation.NavigationRightModal;
import com.cyratro.homefiles.modal.profile.UserProfileModel;
import com.google.gson.Gson;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Gson models read the server's answers as the screens use them. */
public class WireFormatTest extends AppTestBase {

    @Test
    public void propertyFeedParsesPromoAndOwnCardsWithNotes() throws Exception {
        // The login answer carries both the token and the property list that the feed request
        // below depends on, so it has to come first.
        UserProfileModel user = new Gson().fromJson(
                http("POST", "/api/user/login", null, "{\"email\":\"demo@example.com\",\"password\":\"password\"}"),
                UserProfileModel.class);
        assertEquals("Demo", user.getData().getFirstName());
        int propertyId = user.getData().getUserProperties().get(0).getId();

        MainFeed feed = new Gson().fromJson(http("GET", "/api/mainfeed/property/" + propertyId, user.getData().getApiToken(), null), MainFeed.class);
        ProviderCard promo = null;
        ProviderCard own = null;
        for (Category category : feed.getData().getCategories()) {
            for (ProviderCard card : category.getProviderCards()) {
                if (card.isPromo()) {
                    // Keeps the first promo card found; later promo cards still have their
                    // category's featured flag checked but do not replace it.
                    promo = promo == null ? card : promo;
                    assertEquals(1, (int) category.getIsFeatured());
                } else {
                    // own ends as the last non-promo card in feed order.
                    own = card;
                }
            }
        }
        // Promo image paths are expected as absolute URLs rooted at the test server.
        assertTrue(promo.getImage().startsWith(SERVER.getRoot()));
        assertFalse(own.isPromo());
        assertEquals(propertyId, (int) own.getPropertyId());
        assertFalse(own.getNotes().get(0).getNoteText().isEmpty());

        // The navigation request is sent without a token.
        NavigationRightModal navigation = new Gson().fromJson(http("GET", "/api/navigation/", null, null), NavigationRightModal.class);
        assertTrue(navigation.getData().getInfo().get(0).getPasswordResetUrl().startsWith("http"));
        assertFalse(navigation.getData().getLinks().get(0).getLink().isEmpty());
    }
}
