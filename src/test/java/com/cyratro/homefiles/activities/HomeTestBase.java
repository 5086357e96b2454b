package com.cyratro.homefiles.activities;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyratro.homefiles.AppTestBase;
import com.cyratro.homefiles.R;
import com.cyratro.homefiles.Utils.SharedPrefHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers shared by the newer flow's tests: start from SplashActivity as a user would, find views, tap. */
public abstract class HomeTestBase extends AppTestBase {

    /**
     * The counter keeps addresses unique even if two calls read the same nanoTime.
     */
    private static final AtomicInteger COUNTER = new AtomicInteger();

    /** A unique e-mail address per call (the stand-in keeps its data for the whole JVM). */
    protected static String uniqueEmail() {
        return "user" + System.nanoTime() + "-" + COUNTER.incrementAndGet() + "@example.com";
    }

    /** Registers a user on the stand-in (zip 75001) and returns its api_token. */
    protected static String registerUser(String email) throws Exception {
        // Every user gets the same name, phone and password; only the e-mail differs.
        String body = http("POST", "/api/user/register", null, "{\"first_name\":\"Ann\",\"last_name\":\"Lee\",\"email\":\""
                + email + "\",\"phone\":\"5550100\",\"zipcode\":\"75001\",\"password\":\"secret\",\"password_confirmation\":\"secret\"}");
        // Pulls api_token out of the raw JSON; if the field is absent, the whole body is returned
        // unchanged.
        return body.replaceAll("(?s).*\"api_token\":\"([^\"]+)\".*", "$1");
    }

    /** Types the zip into SplashActivity, taps Submit and returns the intent it starts (null if none). */
    protected static Intent submitZip(SplashActivity splash, String zip) throws Exception {
        ((EditText) splash.findViewById(R.id.splashZipCodeEditText)).setText(zip);
        splash.findViewById(R.id.splashSubmitButton).performClick();
        // Waits for either outcome: a started activity for a served zip or a toast for a rejected
        // one, in which case the result is null.
        await(() -> shadowOf(splash).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Opens SplashActivity, enters the zip when asked, and opens the HomeActivity it starts; waits for the feed. */
    protected static HomeActivity openHome(String token, Intent splashIntent) throws Exception {
        // The token is stored before splash starts, so splash sees the user as logged in.
        if (token != null) {
            SharedPrefHelper.getInstance().setToken(RuntimeEnvironment.getApplication(), token);
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // Splash started nothing, so it is waiting for a zip.
        if (intent == null) {
            intent = submitZip(splash, "75001");
        }
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // Ready only when the categories, the special response and a visible "Plumbing" view all
        // exist, since tests read the drawn feed.
        assertTrue(await(() -> home.getCategoriesList() != null && home.getSpecialResponseModel() != null
                && findText(home.getWindow().getDecorView(), "Plumbing") != null));
        return home;
    }

    /** The first visible view showing exactly this text, or null. */
    protected static TextView findText(View view, String text) {
        // A hidden view hides its whole subtree, even children marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches the full text exactly; contentEquals also accepts styled CharSequence text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the visible view showing this text after waiting for it. */
    protected static void tapText(View root, String text) throws Exception {
        assertTrue("no view shows " + text, await(() -> findText(root, text) != null));
        findText(root, text).performClick();
        await(() -> true);
    }

    /** The fragment of this class among the activity's fragments and their children, or null. */
    protected static <T extends Fragment> T findFragment(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            // Only added fragments count, and removed ones are not searched for children either.
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
            T child = fragment.isAdded() ? findFragment(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Forgets the activities started so far (the list is shared by the whole application). */
    protected static void clearStarted(android.app.Activity activity) {
        // getNextStartedActivity removes the intent it returns, so this drains the queue.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drop it
        }
    }

    /** Waits for the next started activity and returns its intent. */
    protected static Intent nextStarted(android.app.Activity activity) throws Exception {
        assertTrue("nothing was started", await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The card view at this position in the strip of this row of the feature list (or of the other categories). */
    protected static View card(HomeActivity home, boolean featured, int row, int position) throws Exception {
        RecyclerView list = home.findViewById(featured ? R.id.feastureList : R.id.withoutFeastureList);
        // Waits for the row itself before reaching into it.
        assertTrue(await(() -> list.getChildCount() > row));
        RecyclerView strip = list.getChildAt(row).findViewById(R.id.recycler_view_list);
        // Needs at least one bound card for position 0 and two for any later position.
        assertTrue(await(() -> strip.getAdapter() != null && strip.getChildCount() > Math.min(position, 1)));
        // Off-screen positions have no view holder until scrolled into view.
        strip.scrollToPosition(position);
        assertTrue(await(() -> strip.findViewHolderForAdapterPosition(position) != null));
        return strip.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view of the pager page of this class (ProviderFragment, HomeFragment, ProfileFragment). */
    protected static View page(HomeActivity home, Class<? extends Fragment> pageType) {
        // Throws NullPointerException if no fragment of that class is added.
        return findFragment(home.getSupportFragmentManager(), pageType).getView();
    }

    /** Types into the EditText with this id inside the view. */
    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Fills the create-profile form with a new user of this first name and e-mail. */
    protected static void fillRegistration(View form, String first, String email) {
        type(form, R.id.createProfileEditText2, first);
        type(form, R.id.createProfileEditText3, "Stone");
        type(form, R.id.createProfileEditText4, email);
        type(form, R.id.createProfileEditText5, email);
        type(form, R.id.createProfileEditText6, "5550123");
        type(form, R.id.createProfileEditText12, "secret1");
        type(form, R.id.createProfileEditText13, "secret1");
    }

    /** Lays out a recycler view so that its rows are bound. */
    protected static void layOut(RecyclerView recyclerView) {
        // 1080 pixels wide exactly and at most 4000 high, then laid out at the measured height so
        // rows bind without a window.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        recyclerView.layout(0, 0, 1080, recyclerView.getMeasuredHeight());
    }
}
