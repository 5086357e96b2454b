package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The rules the app's jobs rest on, exercised through real HTTP on 127.0.0.1. */
public class StubServerTest {

    private StubServer server;

    @Before
    public void start() throws IOException {
        server = StubServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void loginChecksThePasswordAndReturnsTheStableToken() throws IOException {
        JsonObject bad = call("POST", "/api/user/login", null, "{\"email\":\"demo@example.com\",\"password\":\"wrong\"}");
        assertError(bad, "These credentials do not match our records.");

        String token = login("DEMO@example.com", "password");
        assertEquals(token, login("demo@example.com", "password"));
        JsonObject user = call("GET", "/api/user/", "Bearer " + token, null).getAsJsonObject("data");
        assertEquals("demo@example.com", user.get("email").getAsString());
        assertEquals(1, user.getAsJsonArray("user_properties").get(0).getAsJsonObject().get("is_primary").getAsInt());
    }

    @Test
    public void missingOrUnknownTokenIsUnauthenticatedOnlyWhereRequired() throws IOException {
        assertError(call("GET", "/api/user", null, null), "Unauthenticated.");
        assertError(call("GET", "/api/mainfeed/property/1", "Bearer stale", null), "Unauthenticated.");
        assertError(call("POST", "/api/user/provider", "stale", "{\"category_id\":3,\"business_name\":\"X\"}"), "Unauthenticated.");
        // optional routes ignore a stale token
        assertEquals("OK", call("GET", "/api/mainfeed/1/", "Bearer stale", null).get("status").getAsString());
    }

    @Test
    public void unknownZipAnswersErrorWithRedirect() throws IOException {
        JsonObject zip = call("GET", "/api/checkzipcode/99999", null, null);
        assertError(zip, "We are not in your area yet.");
        assertEquals(server.getRoot() + "/pages/coming-soon?zip=99999", zip.get("redirect_url").getAsString());

        JsonObject reg = call("POST", "/api/user/register", null, registration("new@example.com", "99999"));
        assertError(reg, "We are not in your area yet.");
        assertTrue(reg.has("redirect_url"));

        assertEquals(1, call("GET", "/api/checkzipcode/75002/", null, null)
                .getAsJsonObject("data").get("territory_id").getAsInt());
    }

    @Test
    public void providerShowsOnlyInItsOwnersPropertyFeed() throws IOException {
        String demo = login("demo@example.com", "password");
        JsonObject other = call("POST", "/api/user/register", null, registration("other@example.com", "75002"))
                .getAsJsonObject("data");
        String otherToken = other.get("api_token").getAsString();
        int otherProperty = other.getAsJsonArray("user_properties").get(0).getAsJsonObject().get("id").getAsInt();

        // old-client shape: Bearer token, ids as strings
        JsonObject card = call("POST", "/api/user/provider", "Bearer " + demo,
                "{\"property_id\":\"1\",\"category_id\":\"3\",\"business_name\":\"Pipe Pros\"}").getAsJsonObject("data");
        int id = card.get("id").getAsInt();

        JsonArray plumbing = category(call("GET", "/api/mainfeed/property/1", demo, null), 3);
        assertEquals(-1, plumbing.get(0).getAsJsonObject().get("property_id").getAsInt()); // promo first
        assertTrue(ids(plumbing).contains("," + id + ","));
        assertFalse(ids(category(call("GET", "/api/mainfeed/property/" + otherProperty, otherToken, null), 3))
                .contains("," + id + ","));
        assertError(call("GET", "/api/mainfeed/property/1", otherToken, null), "Property not found.");
    }

    @Test
    public void deletingAProviderRemovesItAndItsNotes() throws IOException {
        String demo = login("demo@example.com", "password");
        int id = call("POST", "/api/user/provider", demo, "{\"category_id\":21,\"business_name\":\"Roof Co\"}")
                .getAsJsonObject("data").get("id").getAsInt();
        // new-client shape: base64 posted unencoded, so its '+' arrives as a space
        JsonObject note = call("POST", "/api/user/provider/" + id + "/note", demo,
                "note_text=Fixed&note_date=2024-06-01&upload_file=/9j/4A+Q").getAsJsonObject("data");
        assertEquals(server.getRoot() + "/img/notes/" + note.get("id").getAsInt() + ".jpg", note.get("image_link").getAsString());
        assertEquals(1, findCard(demo, id).getAsJsonArray("notes").size());

        assertEquals("OK", call("DELETE", "/api/user/provider/" + id + "/", demo, null).get("status").getAsString());
        assertEquals(null, findCard(demo, id));
        assertError(call("DELETE", "/api/user/provider/" + id + "/note/" + note.get("id").getAsInt(), demo, null), "Note not found.");
        assertError(call("DELETE", "/api/user/provider/1", demo, null), "Provider not found."); // promo cards stay
    }

    // ---------------------------------------------------------------- helpers

    private String login(String email, String password) throws IOException {
        JsonObject r = call("POST", "/api/user/login", null, "{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}");
        assertEquals("OK", r.get("status").getAsString());
        return r.getAsJsonObject("data").get("api_token").getAsString();
    }

    private static String registration(String email, String zip) {
        return "{\"first_name\":\"Ann\",\"last_name\":\"Bee\",\"email\":\"" + email + "\",\"phone\":\"\",\"zipcode\":\""
                + zip + "\",\"password\":\"pw\",\"password_confirmation\":\"pw\"}";
    }

    private JsonObject findCard(String token, int id) throws IOException {
        for (JsonElement c : call("GET", "/api/mainfeed/property/1", token, null).getAsJsonObject("data").getAsJsonArray("categories"))
            for (JsonElement card : c.getAsJsonObject().getAsJsonArray("provider_cards"))
                if (card.getAsJsonObject().get("id").getAsInt() == id) return card.getAsJsonObject();
        return null;
    }

    private static JsonArray category(JsonObject feed, int categoryId) {
        for (JsonElement c : feed.getAsJsonObject("data").getAsJsonArray("categories"))
            if (c.getAsJsonObject().get("id").getAsInt() == categoryId) return c.getAsJsonObject().getAsJsonArray("provider_cards");
        throw new AssertionError("no category " + categoryId);
    }

    private static String ids(JsonArray cards) {
        StringBuilder sb = new StringBuilder(",");
        for (JsonElement c : cards) sb.append(c.getAsJsonObject().get("id").getAsInt()).append(',');
        return sb.toString();
    }

    private static void assertError(JsonObject r, String message) {
        assertEquals("ERROR", r.get("status").getAsString());
        assertEquals(message, r.get("err_msg").getAsString());
        assertFalse(r.has("data"));
    }

    /** One request; asserts HTTP 200 and returns the envelope. A body starting with '{' is JSON, else a form. */
    private JsonObject call(String method, String path, String authorization, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getRoot() + path).openConnection();
        c.setRequestMethod(method);
        if (authorization != null) c.setRequestProperty("Authorization", authorization);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            OutputStream out = c.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
        }
        assertEquals(200, c.getResponseCode());
        InputStream in = c.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        in.close();
        return new JsonParser().parse(new String(buf.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
