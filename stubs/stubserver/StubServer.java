/*
 * Stand-in for the Home Files backend, which can't be had here: a small working
 * replacement of its REST API (see shared design api.md) on 127.0.0.1, data held
 * in memory, seeded from seed.json.
 *
 * Both clients are served: the new Retrofit one (raw token, ints, unencoded form
 * fields) and the old org.json one ("Bearer " token, string ids, URL-encoded form).
 * Every envelope is HTTP 200; unknown routes are 404 with the error envelope.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class StubServer {

    /** String keys of a ProviderCard, in output order. */
    static final String[] CARD_KEYS = {"business_name", "contact_name", "telephone", "alt_telephone", "email",
            "web_url", "mailing_address", "city", "state", "zipcode", "comment", "chat_link", "bbb_link",
            "yelp_link", "google_link", "image", "slogan_1", "slogan_2"};
    static final String[] USER_KEYS = {"first_name", "last_name", "email", "phone", "zipcode"};
    /** Keys whose values are URLs: a stored "/path" is answered as {root}/path. */
    static final Set<String> URL_KEYS = new HashSet<String>(Arrays.asList("web_url", "chat_link", "bbb_link",
            "yelp_link", "google_link", "image", "link_url", "image_url", "href", "link", "password_reset_url"));
    static final String[] SPECIAL_KEYS = {"headline", "description", "link_text", "link_url", "image_url"};
    static final String UNAUTHENTICATED = "Unauthenticated.";

    static final class Territory { int id; String name; List<String> zipcodes = new ArrayList<String>(); List<Integer> categoryIds = new ArrayList<Integer>(); }
    static final class Category { int id; String name; int featured; }
    static final class Card { int id, propertyId, categoryId, territoryId, userId; Map<String, String> s = new LinkedHashMap<String, String>(); }
    static final class User { int id; Map<String, String> s = new LinkedHashMap<String, String>(); String password, token; }
    static final class Property { int id, userId, primary; String zipcode; }
    static final class Note { int id, providerId, userId; String text, date; byte[] image; }

    /** An error answer: thrown by any handler, becomes the envelope. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final JsonObject envelope;
        Fail(JsonObject envelope) { super(envelope.get("err_msg").getAsString(), null, false, false); this.envelope = envelope; }
        Fail(String msg) { this(error(msg)); }
    }

    static final class Req {
        String method, root, body;
        String[] segs;
        String authorization;

        JsonObject json() {
            try {
                JsonElement e = new JsonParser().parse(body);
                return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException ex) {
                return new JsonObject();
            }
        }

        Map<String, String> form() {
            Map<String, String> m = new LinkedHashMap<String, String>();
            for (String pair : body.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                m.put(urlDecode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : urlDecode(pair.substring(eq + 1)));
            }
            return m;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<Integer, Territory> territories = new TreeMap<Integer, Territory>();
    private final Map<Integer, Category> categories = new TreeMap<Integer, Category>();
    private final Map<Integer, Card> cards = new TreeMap<Integer, Card>();
    private final Map<Integer, User> users = new TreeMap<Integer, User>();
    private final Map<Integer, Property> properties = new TreeMap<Integer, Property>();
    private final Map<Integer, Note> notes = new TreeMap<Integer, Note>();
    private final List<JsonObject> specials = new ArrayList<JsonObject>();
    private JsonObject navigation = new JsonObject();
    private int nextCard = 1, nextUser = 1, nextProperty = 1, nextNote = 1;

    private HttpServer server;
    private ExecutorService executor;

    private StubServer() { }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.load(readSeed());
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.executor = Executors.newFixedThreadPool(4);
        s.server.setExecutor(s.executor);
        final StubServer self = s;
        s.server.createContext("/", ex -> self.handle(ex));
        s.server.start();
        return s;
    }

    public int getPort() { return server.getAddress().getPort(); }

    public String getRoot() { return "http://127.0.0.1:" + getPort(); }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.getRoot());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- seed

    private static String readSeed() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json");
        if (in == null) in = new FileInputStream(new File("stubs/stubserver/seed.json"));
        try {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    private void load(String text) {
        JsonObject seed = new JsonParser().parse(text).getAsJsonObject();
        for (JsonElement e : arr(seed, "territories")) {
            JsonObject o = e.getAsJsonObject();
            Territory t = new Territory();
            t.id = intOf(o, "id", 0);
            t.name = str(o, "name");
            for (JsonElement z : arr(o, "zipcodes")) t.zipcodes.add(z.getAsString());
            for (JsonElement c : arr(o, "category_ids")) t.categoryIds.add(c.getAsInt());
            territories.put(t.id, t);
        }
        for (JsonElement e : arr(seed, "categories")) {
            JsonObject o = e.getAsJsonObject();
            Category c = new Category();
            c.id = intOf(o, "id", 0);
            c.name = str(o, "name");
            c.featured = intOf(o, "is_featured", 0) == 1 ? 1 : 0;
            categories.put(c.id, c);
        }
        for (JsonElement e : arr(seed, "promo_cards")) {
            Card c = card(e.getAsJsonObject());
            c.propertyId = -1;
            c.territoryId = intOf(e.getAsJsonObject(), "territory_id", 0);
        }
        for (JsonElement e : arr(seed, "users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = intOf(o, "id", 0);
            for (String k : USER_KEYS) u.s.put(k, str(o, k));
            u.password = str(o, "password");
            u.token = str(o, "api_token").isEmpty() ? newToken() : str(o, "api_token");
            users.put(u.id, u);
            nextUser = Math.max(nextUser, u.id + 1);
        }
        for (JsonElement e : arr(seed, "properties")) {
            JsonObject o = e.getAsJsonObject();
            addProperty(intOf(o, "id", 0), intOf(o, "user_id", 0), str(o, "zipcode"), intOf(o, "is_primary", 0));
        }
        for (JsonElement e : arr(seed, "user_cards")) {
            Card c = card(e.getAsJsonObject());
            c.propertyId = intOf(e.getAsJsonObject(), "property_id", 0);
            c.userId = properties.get(c.propertyId).userId;
        }
        for (JsonElement e : arr(seed, "notes")) {
            JsonObject o = e.getAsJsonObject();
            addNote(intOf(o, "id", 0), intOf(o, "provider_id", 0), intOf(o, "user_id", 0),
                    str(o, "note_text"), str(o, "note_date"), null);
        }
        for (JsonElement e : arr(seed, "specials")) specials.add(e.getAsJsonObject());
        navigation = seed.getAsJsonObject("navigation");
    }

    private Card card(JsonObject o) {
        Card c = new Card();
        c.id = intOf(o, "id", 0);
        c.categoryId = intOf(o, "category_id", 0);
        for (String k : CARD_KEYS) c.s.put(k, str(o, k));
        cards.put(c.id, c);
        nextCard = Math.max(nextCard, c.id + 1);
        return c;
    }

    private Property addProperty(int id, int userId, String zipcode, int primary) {
        Property p = new Property();
        p.id = id;
        p.userId = userId;
        p.zipcode = zipcode;
        p.primary = primary == 1 ? 1 : 0;
        properties.put(id, p);
        nextProperty = Math.max(nextProperty, id + 1);
        return p;
    }

    private Note addNote(int id, int providerId, int userId, String text, String date, byte[] image) {
        Note n = new Note();
        n.id = id;
        n.providerId = providerId;
        n.userId = userId;
        n.text = text;
        n.date = date;
        n.image = image;
        notes.put(id, n);
        nextNote = Math.max(nextNote, id + 1);
        return n;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) {
        try {
            Req q = new Req();
            q.method = ex.getRequestMethod().toUpperCase();
            String host = ex.getRequestHeaders().getFirst("Host");
            q.root = "http://" + (host == null || host.trim().isEmpty() ? "127.0.0.1:" + getPort() : host.trim());
            q.authorization = ex.getRequestHeaders().getFirst("Authorization");
            q.body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            List<String> segs = new ArrayList<String>();
            for (String s : ex.getRequestURI().getPath().split("/")) if (!s.isEmpty()) segs.add(s);
            q.segs = segs.toArray(new String[0]);
            String query = ex.getRequestURI().getRawQuery();

            int code = 200;
            String type = "application/json; charset=utf-8";
            byte[] out;
            if (q.segs.length >= 2 && q.segs[0].equals("img") && q.method.equals("GET")) {
                out = image(q.segs);
                type = out[0] == (byte) 0x89 ? "image/png" : "image/jpeg";
            } else if (q.segs.length == 2 && q.segs[0].equals("pages") && q.method.equals("GET")) {
                out = page(q.segs[1], query).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                JsonObject env;
                synchronized (this) {
                    try {
                        env = q.segs.length >= 2 && q.segs[0].equals("api") ? api(q) : null;
                    } catch (Fail f) {
                        env = f.envelope;
                    }
                }
                if (env == null) {
                    code = 404;
                    env = error("Not found.");
                }
                out = GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            ex.close();
        }
    }

    // ---------------------------------------------------------------- API routes

    /** Returns the envelope, or null for an unknown route. */
    private JsonObject api(Req q) {
        String[] s = Arrays.copyOfRange(q.segs, 1, q.segs.length);
        String m = q.method;
        int n = s.length;
        boolean get = m.equals("GET"), post = m.equals("POST"), put = m.equals("PUT"), delete = m.equals("DELETE");

        if (n == 2 && get && s[0].equals("checkzipcode")) return ok(checkZip(q.root, s[1]));
        if (n == 1 && get && s[0].equals("navigation")) return ok(navigation(q.root));
        if (n == 2 && get && s[0].equals("mainfeed")) {
            Territory t = territories.get(toInt(s[1]));
            if (t == null) throw new Fail("Territory not found.");
            return ok(feed(q.root, t, null, null));
        }
        if (n == 3 && get && s[0].equals("mainfeed") && s[1].equals("property")) {
            User u = auth(q);
            Property p = ownProperty(u, toInt(s[2]));
            if (p == null) throw new Fail("Property not found.");
            Territory t = territoryOf(p.zipcode);
            if (t == null) throw new Fail("Territory not found.");
            return ok(feed(q.root, t, u, p));
        }
        if (n == 2 && get && s[0].equals("specials")) return ok(specials(q.root, toInt(s[1])));
        if (!s[0].equals("user")) return null;

        if (n == 2 && post && s[1].equals("register")) return ok(userJson(register(q.root, q.json())));
        if (n == 2 && post && s[1].equals("login")) return ok(userJson(login(q.json())));
        if (n == 1 && get) return ok(userJson(auth(q)));
        if (n == 1 && put) return ok(userJson(updateUser(auth(q), q.json())));
        if (n == 2 && post && s[1].equals("property")) return ok(propertyJson(newProperty(q.root, auth(q), q.json())));
        if (n == 2 && post && s[1].equals("provider")) {
            User u = auth(q);
            return ok(cardJson(q.root, newCard(u, q.json()), u));
        }
        if (n == 3 && (put || delete) && s[1].equals("provider")) {
            User u = auth(q);
            Card c = ownCard(u, toInt(s[2]));
            if (put) return ok(cardJson(q.root, updateCard(u, c, q.json()), u));
            for (Iterator<Note> it = notes.values().iterator(); it.hasNext(); ) if (it.next().providerId == c.id) it.remove();
            cards.remove(c.id);
            return ok(null);
        }
        if (n == 4 && post && s[1].equals("provider") && s[3].equals("note")) {
            User u = auth(q);
            Card c = cards.get(toInt(s[2]));
            if (c == null || (c.propertyId != -1 && c.userId != u.id)) throw new Fail("Provider not found.");
            return ok(noteJson(q.root, newNote(u, c, q.form())));
        }
        if (n == 5 && delete && s[1].equals("provider") && s[3].equals("note")) {
            User u = auth(q);
            Note note = notes.get(toInt(s[4]));
            if (note == null || note.userId != u.id || note.providerId != toInt(s[2])) throw new Fail("Note not found.");
            notes.remove(note.id);
            return ok(null);
        }
        return null;
    }

    /** The token user, or Fail "Unauthenticated.". Accepts "token" and "Bearer token". */
    private User auth(Req q) {
        String t = q.authorization == null ? "" : q.authorization.trim();
        if (t.regionMatches(true, 0, "Bearer ", 0, 7)) t = t.substring(7).trim();
        if (!t.isEmpty()) for (User u : users.values()) if (u.token.equals(t)) return u;
        throw new Fail(UNAUTHENTICATED);
    }

    private JsonObject checkZip(String root, String zip) {
        Territory t = servedTerritory(root, zip.trim());
        JsonObject d = new JsonObject();
        d.addProperty("territory_id", t.id);
        d.addProperty("zipcode", zip.trim());
        return d;
    }

    /** The territory serving a zip, or Fail with the coming-soon redirect (rule 1). */
    private Territory servedTerritory(String root, String zip) {
        Territory t = territoryOf(zip);
        if (t != null) return t;
        JsonObject e = error("We are not in your area yet.");
        e.addProperty("error", "We are not in your area yet.");
        try {
            e.addProperty("redirect_url", root + "/pages/coming-soon?zip=" + URLEncoder.encode(zip, "UTF-8"));
        } catch (IOException impossible) {
            throw new IllegalStateException(impossible);
        }
        throw new Fail(e);
    }

    private Territory territoryOf(String zip) {
        for (Territory t : territories.values()) if (t.zipcodes.contains(zip)) return t;
        return null;
    }

    private JsonObject navigation(String root) {
        JsonObject d = new JsonObject();
        JsonArray links = new JsonArray(), ads = new JsonArray(), info = new JsonArray();
        for (JsonElement e : arr(navigation, "links")) links.add(pick(root, e.getAsJsonObject(), "title", "type", "href"));
        for (JsonElement e : arr(navigation, "ads")) ads.add(pick(root, e.getAsJsonObject(), "image_url", "link"));
        info.add(pick(root, navigation, "password_reset_url"));
        d.add("links", links);
        d.add("ads", ads);
        d.add("info", info);
        return d;
    }

    private JsonArray specials(String root, int territoryId) {
        JsonArray a = new JsonArray();
        for (JsonObject o : specials) if (intOf(o, "territory_id", 0) == territoryId) a.add(pick(root, o, SPECIAL_KEYS));
        return a;
    }

    /** Feed: per territory category, its promo cards, then (with a property) the user's cards there. */
    private JsonObject feed(String root, Territory t, User u, Property p) {
        JsonArray cats = new JsonArray();
        for (int cid : t.categoryIds) {
            Category cat = categories.get(cid);
            if (cat == null) continue;
            JsonArray list = new JsonArray();
            for (Card c : cards.values()) if (c.propertyId == -1 && c.territoryId == t.id && c.categoryId == cid) list.add(cardJson(root, c, u));
            if (p != null) for (Card c : cards.values()) if (c.propertyId == p.id && c.categoryId == cid) list.add(cardJson(root, c, u));
            JsonObject o = new JsonObject();
            o.addProperty("id", cat.id);
            o.addProperty("name", cat.name);
            o.addProperty("is_featured", cat.featured);
            o.add("provider_cards", list);
            cats.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("categories", cats);
        return d;
    }

    private User register(String root, JsonObject b) {
        for (String k : new String[] {"first_name", "last_name", "email", "zipcode"}) required(b, k);
        String email = str(b, "email").trim();
        if (userByEmail(email) != null) throw new Fail("The email has already been taken.");
        String zip = str(b, "zipcode").trim();
        servedTerritory(root, zip);
        String password = str(b, "password");
        if (password.isEmpty()) throw new Fail("The password field is required.");
        if (!password.equals(str(b, "password_confirmation"))) throw new Fail("The password confirmation does not match.");
        User u = new User();
        u.id = nextUser++;
        for (String k : USER_KEYS) u.s.put(k, str(b, k).trim());
        u.password = password;
        u.token = newToken();
        users.put(u.id, u);
        addProperty(nextProperty, u.id, zip, 1);
        return u;
    }

    private User login(JsonObject b) {
        User u = userByEmail(str(b, "email").trim());
        if (u == null || !u.password.equals(str(b, "password"))) throw new Fail("These credentials do not match our records.");
        return u;
    }

    private User updateUser(User u, JsonObject b) {
        for (String k : new String[] {"first_name", "last_name", "email", "zipcode"}) if (has(b, k)) required(b, k);
        if (has(b, "email")) {
            User other = userByEmail(str(b, "email").trim());
            if (other != null && other != u) throw new Fail("The email has already been taken.");
        }
        String password = str(b, "password");
        if (!password.isEmpty() && !password.equals(str(b, "password_confirmation"))) throw new Fail("The password confirmation does not match.");
        for (String k : USER_KEYS) if (has(b, k)) u.s.put(k, str(b, k).trim());
        if (!password.isEmpty()) u.password = password;
        return u;
    }

    private Property newProperty(String root, User u, JsonObject b) {
        String zip = str(b, "zipcode").trim();
        servedTerritory(root, zip);
        int primary = intOf(b, "is_primary", 0) == 1 ? 1 : 0;
        if (primary == 1) for (Property p : properties.values()) if (p.userId == u.id) p.primary = 0;
        return addProperty(nextProperty, u.id, zip, primary);
    }

    private Card newCard(User u, JsonObject b) {
        int pid = intOf(b, "property_id", 0);
        Property p = pid <= 0 ? primaryProperty(u) : ownProperty(u, pid);
        if (p == null) throw new Fail("Property not found.");
        int cid = intOf(b, "category_id", 0);
        if (!categories.containsKey(cid)) throw new Fail("Please choose a category.");
        required(b, "business_name");
        Card c = new Card();
        c.id = nextCard++;
        c.propertyId = p.id;
        c.userId = u.id;
        c.categoryId = cid;
        for (String k : CARD_KEYS) c.s.put(k, str(b, k));
        cards.put(c.id, c);
        return c;
    }

    private Card updateCard(User u, Card c, JsonObject b) {
        int pid = intOf(b, "property_id", 0), cid = intOf(b, "category_id", 0);
        if (pid > 0 && ownProperty(u, pid) == null) throw new Fail("Property not found.");
        if (cid > 0 && !categories.containsKey(cid)) throw new Fail("Please choose a category.");
        if (has(b, "business_name")) required(b, "business_name");
        if (pid > 0) c.propertyId = pid;
        if (cid > 0) c.categoryId = cid;
        for (String k : CARD_KEYS) if (has(b, k)) c.s.put(k, str(b, k));
        return c;
    }

    private Note newNote(User u, Card c, Map<String, String> form) {
        String text = form.containsKey("note_text") ? form.get("note_text") : "";
        byte[] image = decodeImage(form.get("upload_file"));
        if (text.trim().isEmpty() && image == null) throw new Fail("The note text field is required.");
        String date = form.containsKey("note_date") ? form.get("note_date").trim() : "";
        try {
            date = date.isEmpty() ? LocalDate.now().toString() : LocalDate.parse(date).toString();
        } catch (DateTimeParseException e) {
            throw new Fail("The note date must be a date in yyyy-MM-dd format.");
        }
        return addNote(nextNote, c.id, u.id, text, date, image);
    }

    /** Lenient base64: absent, "", "null" or undecodable mean no image. */
    static byte[] decodeImage(String v) {
        if (v == null) return null;
        v = v.trim().replace(' ', '+').replace("\r", "").replace("\n", "");
        if (v.isEmpty() || v.equals("null")) return null;
        try {
            byte[] b = Base64.getDecoder().decode(v);
            return b.length == 0 ? null : b;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private Property ownProperty(User u, int id) {
        Property p = properties.get(id);
        return p != null && p.userId == u.id ? p : null;
    }

    private Property primaryProperty(User u) {
        Property first = null;
        for (Property p : properties.values()) {
            if (p.userId != u.id) continue;
            if (p.primary == 1) return p;
            if (first == null) first = p;
        }
        return first;
    }

    private Card ownCard(User u, int id) {
        Card c = cards.get(id);
        if (c == null || c.propertyId == -1 || c.userId != u.id) throw new Fail("Provider not found.");
        return c;
    }

    private User userByEmail(String email) {
        for (User u : users.values()) if (u.s.get("email").equalsIgnoreCase(email)) return u;
        return null;
    }

    private String newToken() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 60; i++) sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
            boolean taken = false;
            for (User u : users.values()) taken |= sb.toString().equals(u.token);
            if (!taken) return sb.toString();
        }
    }

    // ---------------------------------------------------------------- JSON shapes

    private JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        for (String k : USER_KEYS) o.addProperty(k, u.s.get(k));
        o.addProperty("api_token", u.token);
        JsonArray props = new JsonArray();
        for (Property p : properties.values()) if (p.userId == u.id) props.add(propertyJson(p));
        o.add("user_properties", props);
        return o;
    }

    private static JsonObject propertyJson(Property p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("zipcode", p.zipcode);
        o.addProperty("is_primary", p.primary);
        return o;
    }

    /** A card with the given user's notes on it (none when user is null). */
    private JsonObject cardJson(String root, Card c, User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("property_id", c.propertyId);
        o.addProperty("category_id", c.categoryId);
        for (String k : CARD_KEYS) o.addProperty(k, abs(root, k, c.s.get(k)));
        JsonArray list = new JsonArray();
        if (u != null) for (Note n : notes.values()) if (n.providerId == c.id && n.userId == u.id) list.add(noteJson(root, n));
        o.add("notes", list);
        return o;
    }

    private static JsonObject noteJson(String root, Note n) {
        JsonObject o = new JsonObject();
        o.addProperty("id", n.id);
        o.addProperty("provider_id", n.providerId);
        o.addProperty("note_text", n.text);
        o.addProperty("note_date", n.date);
        o.addProperty("image_link", n.image == null ? "" : root + "/img/notes/" + n.id + ".jpg");
        return o;
    }

    /** Copies the given string keys ("" when absent), making URL keys absolute. */
    private static JsonObject pick(String root, JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.addProperty(k, abs(root, k, str(from, k)));
        return o;
    }

    private static String abs(String root, String key, String v) {
        return URL_KEYS.contains(key) && v.startsWith("/") ? root + v : v;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "OK");
        if (data != null) o.add("data", data);
        return o;
    }

    static JsonObject error(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "ERROR");
        o.addProperty("err_msg", msg);
        return o;
    }

    // ---------------------------------------------------------------- input coercion

    private static boolean has(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull();
    }

    /** A string value, "" when absent or not a primitive; numbers are accepted as strings. */
    static String str(JsonObject o, String k) {
        return has(o, k) && o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : "";
    }

    /** An int from a number or a numeric string, else the default. */
    static int intOf(JsonObject o, String k, int def) {
        if (!has(o, k) || !o.get(k).isJsonPrimitive()) return def;
        JsonPrimitive p = o.getAsJsonPrimitive(k);
        if (p.isNumber()) return p.getAsNumber().intValue();
        int v = toInt(p.getAsString());
        return v == Integer.MIN_VALUE ? def : v;
    }

    /** A numeric path or string value; Integer.MIN_VALUE when not a number. */
    static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return Integer.MIN_VALUE;
        }
    }

    private static void required(JsonObject b, String k) {
        if (str(b, k).trim().isEmpty()) throw new Fail("The " + k.replace('_', ' ') + " field is required.");
    }

    private static JsonArray arr(JsonObject o, String k) {
        return has(o, k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }

    /** Percent-decoding that keeps malformed escapes as they are ('+' is a space). */
    static String urlDecode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] in = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < in.length; i++) {
            int c = in[i];
            if (c == '+') {
                out.write(' ');
            } else if (c == '%' && i + 2 < in.length && hex(in[i + 1]) >= 0 && hex(in[i + 2]) >= 0) {
                out.write(hex(in[i + 1]) * 16 + hex(in[i + 2]));
                i += 2;
            } else {
                out.write(c);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int hex(byte b) {
        return Character.digit((char) b, 16);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int r; (r = in.read(buf)) > 0; ) out.write(buf, 0, r);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- static routes

    private byte[] image(String[] segs) {
        if (segs.length == 3 && segs[1].equals("notes") && segs[2].endsWith(".jpg")) {
            synchronized (this) {
                Note n = notes.get(toInt(segs[2].substring(0, segs[2].length() - 4)));
                if (n != null && n.image != null) return n.image;
            }
        }
        return placeholderPng(String.join("/", segs).hashCode());
    }

    private static String page(String slug, String rawQuery) {
        StringBuilder title = new StringBuilder();
        for (String w : slug.split("-")) if (!w.isEmpty()) title.append(title.length() > 0 ? " " : "").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        String text = "This is a placeholder page of the Home Files stand-in server.";
        if (slug.equals("coming-soon")) {
            String zip = "";
            if (rawQuery != null) for (String p : rawQuery.split("&")) if (p.startsWith("zip=")) zip = urlDecode(p.substring(4));
            text = "We are not in your area" + (zip.isEmpty() ? "" : " (" + zip + ")") + " yet.";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(title.toString()) + "</title></head><body><h1>"
                + html(title.toString()) + "</h1><p>" + html(text) + "</p></body></html>";
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A 64x64 RGB PNG of one colour, picked by the seed (the image's path), built by hand. */
    private static byte[] placeholderPng(int seed) {
        try {
            int size = 64;
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(raw);
            byte[] row = new byte[1 + size * 3]; // row[0] = 0: filter none
            int rgb = java.awt.Color.HSBtoRGB((seed & 0xFFFF) / 65536f, 0.4f, 0.85f);
            for (int x = 0; x < size; x++) {
                row[1 + x * 3] = (byte) (rgb >> 16);
                row[2 + x * 3] = (byte) (rgb >> 8);
                row[3 + x * 3] = (byte) rgb;
            }
            for (int y = 0; y < size; y++) z.write(row);
            z.close();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(ihdr);
            h.writeInt(size);
            h.writeInt(size);
            h.write(new byte[] {8, 2, 0, 0, 0}); // 8-bit, RGB, deflate, no filter, no interlace
            chunk(png, "IHDR", ihdr.toByteArray());
            chunk(png, "IDAT", raw.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(png);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
