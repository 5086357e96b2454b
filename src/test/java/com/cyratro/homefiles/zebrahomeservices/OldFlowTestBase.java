package com.cyratro.homefiles.zebrahomeservices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyratro.homefiles.AppTestBase;
import com.cyratro.homefiles.R;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The older flow as a user meets it: AddressScreen, a zip code, then MainActivity against the stand-in. */
public abstract class OldFlowTestBase extends AppTestBase {

    /** Opens AddressScreen, types the zip, taps submit and returns the intent the screen starts. */
    protected static Intent submitZip(String zip) throws Exception {
        Activity address = Robolectric.buildActivity(AddressScreen.class).setup().get();
        ((TextView) address.findViewById(R.id.editText3)).setText(zip);
        address.findViewById(R.id.submitButton).performClick();
        // Peeking waits without taking the intent off the queue, so the get below still returns
        // it.
        await(() -> shadowOf(address).peekNextStartedActivity() != null);
        return shadowOf(address).getNextStartedActivity();
    }

    /** From AddressScreen with zip 75001 into MainActivity, waiting until the feed is shown. */
    protected static MainActivity openFeed() throws Exception {
        MainActivity main = open(submitZip("75001"));
        // This text appearing marks that the feed has loaded.
        await(() -> hasText(main, "Additional Categories"));
        return main;
    }

    /**
     * Starts MainActivity with the intent AddressScreen handed on. The window is laid out before onResume's
     * requests are answered, as a device's first frame is: the drawer header only exists after that layout.
     */
    protected static MainActivity open(Intent intent) {
        // postCreate(null) passes no saved state, as on a fresh launch.
        return Robolectric.buildActivity(MainActivity.class, intent).create().start().postCreate(null).visible().resume().get();
    }

    /** Taps with the server setting pointed at a closed port, so that the request fails, and waits for this toast. */
    protected static boolean toastWhenTheServerIsDown(Runnable tap, String toast) throws Exception {
        // System.setProperty rejects null, so homefiles.server must already be set or the restore
        // in finally throws.
        String root = System.getProperty("homefiles.server");
        System.setProperty("homefiles.server", "http://127.0.0.1:9");
        try {
            tap.run();
            // Only the latest toast is compared, and an earlier toast with the same text still
            // counts.
            return await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("homefiles.server", root);
        }
    }

    /** Lets a second of frames pass (clock, looper and drawing), so that slides and fades finish. */
    protected static void frames(Activity activity) {
        // The bitmap's size doesn't matter, since drawing only has to run each view's onDraw. 20
        // steps of 50 ms make the second.
        Canvas canvas = new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /** Registers a new user (zip 75001) on the stand-in and stores its session as a log in does; returns the token. */
    protected static String storeSession() throws Exception {
        // The time makes each email new, because registering an email that is already taken fails.
        String email = "user" + System.nanoTime() + "@example.com";
        String body = http("POST", "/api/user/register", null, "{\"first_name\":\"Pat\",\"last_name\":\"Lee\",\"email\":\""
                + email + "\",\"phone\":\"\",\"zipcode\":\"75001\",\"password\":\"secret\",\"password_confirmation\":\"secret\"}");
        JSONObject user = new JSONObject(body).getJSONObject("data");
        Context app = RuntimeEnvironment.getApplication();
        put(app, R.string.token_shared_pref_id, user.getString("api_token"));
        // A freshly registered user has only the one property that registration created, with zip
        // 75001.
        put(app, R.string.property_id_shared_pref_id, user.getJSONArray("user_properties").getJSONObject(0).getString("id"));
        put(app, R.string.companyIdKey, "1");
        return user.getString("api_token");
    }

    /** A returning user opens the app: AddressScreen goes straight on with the stored zip; waits for the feed. */
    protected static MainActivity reopen() throws Exception {
        put(RuntimeEnvironment.getApplication(), R.string.zipCodeKey, "75001");
        Activity address = Robolectric.buildActivity(AddressScreen.class).setup().get();
        await(() -> shadowOf(address).peekNextStartedActivity() != null);
        MainActivity main = open(shadowOf(address).getNextStartedActivity());
        await(() -> hasText(main, "Additional Categories"));
        return main;
    }

    protected static MainActivity openLoggedIn() throws Exception {
        storeSession();
        return reopen();
    }

    protected static String token() {
        return pref(RuntimeEnvironment.getApplication(), R.string.token_shared_pref_id);
    }

    protected static void put(Context context, int key, String value) {
        String name = context.getString(key);
        // The key's name serves as both the preferences file and the entry in it. commit writes
        // before returning, so the next activity reads the value.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(name, value).commit();
    }

    protected static String pref(Context context, int key) {
        String name = context.getString(key);
        // An absent entry reads as an empty string.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(name, "");
    }

    /** Every visible text on the activity's screen (drawer included). */
    protected static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    protected static boolean hasText(Activity activity, String text) {
        for (String t : texts(activity)) {
            // This is a substring match, unlike viewWithText, which needs the whole text.
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The visible view showing exactly this text. */
    protected static View viewWithText(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** Taps the text as a finger would: the click goes to the nearest view that listens for it. */
    protected static void tap(Activity activity, String text) {
        View view = viewWithText(activity, text);
        // The text must be on screen and some ancestor must listen. Otherwise view is null, or the
        // climb runs off the top of the view tree.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        // A hidden group hides its children, so the whole subtree is skipped even where a child is
        // VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The first exact match in depth-first order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
