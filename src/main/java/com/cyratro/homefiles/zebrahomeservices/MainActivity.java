/*
 * Runs the app's main screen. It downloads a feed of provider categories and cards from a server,
 * draws it into one scrolling container, and replaces that container's contents with provider
 * details, forms, specials or web pages. Each resume clears the screen and starts GetSidebar for
 * the drawer. It then starts either GetUserData, which chains GetCards for the stored property, or
 * GetCards for the default feed. GetCards caches the feed, starts GetSpecials and calls
 * buildLayout. Card clicks turn view ids back into category and card indexes for
 * showProviderDetailsPage. Every request task reads the login token, property id, company id and
 * zip from SharedPreferences.
 */
package com.cyratro.homefiles.zebrahomeservices;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cyratro.homefiles.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.victor.loading.rotate.RotateLoading;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also the NavigationView item listener. GetSidebar adds drawer items whose ids
 * are plain list positions, so onNavigationItemSelected can use an item id directly as an index
 * into subMenuSlugs. Every screen is built inside the one main_linear_layout container, so each
 * screen method starts by calling clearViews or relies on its caller to have done so.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * This is the threshold for debug output. debugLevel starts at this value, so deb prints
     * everything, and debSpecific prints any message whose level is between 1 and 5.
     */
    private static final int DEBUG_LEVEL_DEBUG = 5;
    private static final String HTTP_PREFIX = "http";
    private static final String WWW_PREFIX = "www.";
    /**
     * These are the intent extra keys read in onCreate. When the boolean extra is true, the Uri
     * stored under the second key is kept in deepLink, and the next buildLayout opens the
     * add-provider form prefilled from that Uri's query parameters.
     */
    private static final String EXTRA_PARAM_IS_FROM_DEEP_LINK = "isFromDeepLink";
    private static final String EXTRA_PARAM_DEEP_LINK = "deepLink";
    private static final String SLUG_DEFAULT = "default";
    private static final String API_USER_DATA_URL = "/api/user";
    /**
     * These are request codes for startActivityForResult. onActivityResult also accepts request
     * code 8 and handles it exactly like GET_FROM_GALLERY. GET_FROM_CAMERA reads a bitmap from the
     * result's "data" extra instead of decoding a content Uri.
     */
    public static final int GET_FROM_GALLERY = 7;
    public static final int GET_FROM_CAMERA = 77;
    /**
     * The provider fields below are overwritten each time showProviderDetailsPage runs. The call,
     * email, map, website, link and share click handlers read them when the click happens, not
     * when the handler was created, so they always act on the provider shown most recently.
     */
    String businessName = "";
    String contactName = "";
    String phone = "";
    String email = "";
    String address = "";
    String webUrl = "";
    String zip = "";
    String chatLink = "";
    String bbbLink = "";
    String yelpLink = "";
    String googleLink = "";
    /**
     * Receives the slug of every drawer selection, plus a "link:"-prefixed entry for card clicks
     * and for the about-us redirect in buildLayout.
     */
    private Stack<String> theStack = new Stack<String>();
    private MyPageAdapter pageAdapter;
    private NavigationView navView;
    private boolean isDemo = true;
    /**
     * Holds the drawer titles in menu order. Entries that belong under a parent carry a "sub:"
     * prefix, which GetSidebar strips and replaces with indentation when it builds the menu.
     * Position i here pairs with position i in subMenuSlugs and with menu item id i.
     */
    private ArrayList<String> outerListOfDepartments = new ArrayList<String>();
    private ArrayList<String> aboutUsSubMenuItems = new ArrayList<String>();
    private ArrayList<Fragment> fragments;
    /**
     * Holds the "data" object from the most recent GetCards response. onHomePress rebuilds the
     * feed from it without a network call, and GetSpecials passes it to showProviderDetailsPage
     * when a note submission asks for a redirect. It stays null until the first feed arrives.
     */
    private JSONObject cachedJsonObject;
    /**
     * Holds the signed-in user's data object. It is set by GetUserData, ModifyProfile and
     * handleLogInResponse, and read by the profile form, the property list and the share message.
     * The provider share does nothing while this is null.
     */
    private JSONObject cachedUserDataJsonObject;
    private int debugLevel = DEBUG_LEVEL_DEBUG;
    private String alertPhoneNumber = "";
    private boolean askedForPhonePermission = false;
    /**
     * True while the category feed is on screen. onBackPressed finishes the activity only when
     * this is true and otherwise returns to the feed; onHomePress either rebuilds the feed or just
     * scrolls to the top depending on it.
     */
    private boolean onHomeScreen = false;
    private boolean isFromDeepLink = false;
    /**
     * Set when an image picker returns a result. The next onResume sees it, clears it and returns
     * early, so the provider details page and its note form stay on screen instead of being
     * replaced by the feed.
     */
    private boolean isActivityResult = false;
    /**
     * Drawer slugs in menu order. Each slug is "card:" or "link:" followed by the server-supplied
     * href; handleSubMenuSlug splits off the five-character prefix to decide between loading cards
     * and opening a web view.
     */
    private ArrayList<String> subMenuSlugs = new ArrayList<>();
    /**
     * These hold the image the user last picked for a note. onActivityResult recycles any previous
     * bitmap before replacing it. SubmitNote compresses theBitmap into the upload and clears it
     * after a successful submit.
     */
    private String fileName = "";
    private Bitmap theBitmap = null;
    /**
     * These three fields carry a pending redirect. updateAndRedirectToProviderDetails sets them;
     * GetCards then skips buildLayout, and GetSpecials reopens the details page at these category
     * and card indexes. showProviderDetailsPage clears the flag.
     */
    private boolean redirectToProviderDetails = false;
    private int theCategoryIndex = -1;
    private int theCardIndex = -1;
    private Uri deepLink = null;
    private RotateLoading rotateLoading;
    /**
     * The raw specials response as a string. onResume resets it to null, GetSpecials fills it, and
     * onSpecialsPress returns without doing anything until it is set.
     */
    private String cachedSpecialsJsonResponse = null;
    /**
     * The password reset address taken from the sidebar response's "info" array. The
     * forgot-password link on the login screen does nothing while this is still null.
     */
    private String theForgotPasswordString = null;
    /**
     * These two lists run in parallel: position i in adsImageList is the image for the link at
     * position i in adsLinkList. GetSidebar refills both on every sidebar load.
     */
    private ArrayList<String> adsImageList = new ArrayList<String>();
    private ArrayList<String> adsLinkList = new ArrayList<String>();
    /**
     * The index of the advertisement currently shown, or -1 when there are no ads. The ad click
     * handler opens adsLinkList at this index only when it is not -1.
     */
    private int currentAdIndex = -1;
    /**
     * Category ids in the same order as the add-provider spinner's entries, so the selected
     * spinner position can be used directly as an index here. onAddFavoritePress rebuilds it each
     * time the form opens.
     */
    private ArrayList<String> spinnerCategoriesIdsList = new ArrayList<String>();
    /**
     * Non-featured categories in feed order. Each additional-category row gets the view id of its
     * position here plus additionalCategoryOffsetValue. buildLayout clears and refills this list
     * on every call, so rows from an earlier build can't point at stale entries.
     */
    private ArrayList<JSONObject> additionalCategoriesJsonObject = new ArrayList<JSONObject>();
    /**
     * A running card id counter for one buildLayout pass. buildLayout resets it to 0, and each
     * featured category's getFragments call advances it by that category's shown card count, so
     * ids continue across pagers.
     */
    private int startNum = -1;
    /**
     * Set when a note image opens FullScreenImageActivity. On return, onResume sees it, clears it
     * and keeps the details page instead of rebuilding the feed. A second tap on the same image
     * only resets the flag.
     */
    private boolean isImageFitToScreen = false;
    private ScrollView scrollView;
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);
    /**
     * Added to an additional-category row's list position to form its view id, and subtracted
     * again in the row click handlers. For example, the third row (position 2) gets id 1224, and a
     * click on it recovers position 2.
     */
    final int additionalCategoryOffsetValue = 1222;
    final Animation animationFadeOut = null;

    /**
     * Makes a stored web address usable for ACTION_VIEW and WebView. Only a prefix check is done:
     * anything beginning with "http", which includes "https", is returned unchanged. A null
     * argument throws NullPointerException.
     */
    public static String fixUrlHttpPrefix(String theUrl)
    {
        if(theUrl.startsWith(WWW_PREFIX))
        {
            theUrl = HTTP_PREFIX+"://"+theUrl;
        }
        else if(!theUrl.startsWith(HTTP_PREFIX))
        {
            theUrl = HTTP_PREFIX+"://"+WWW_PREFIX+theUrl;
        }
        return theUrl;
    }
    /**
     * Only wires views and sizes here; no data is loaded. onResume, which always follows onCreate,
     * starts the network tasks that fill the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        rotateLoading= (RotateLoading) findViewById(R.id.rotateloading);
        rotateLoading.start();
        // The deep-link Uri is only stored here. buildLayout later checks isFromDeepLink and hands
        // the Uri to onAddFavoritePress once the feed exists, because that form needs the feed's
        // categories for its spinner.
        if (getIntent() != null && getIntent().getExtras()!=null && getIntent().getExtras().getBoolean(EXTRA_PARAM_IS_FROM_DEEP_LINK)) {
            isFromDeepLink = true;
            deepLink = (Uri) getIntent().getExtras().get(EXTRA_PARAM_DEEP_LINK);

        }
        // getSupportActionBar can return null. Calling it inside this try keeps a missing action
        // bar from stopping onCreate.
        try {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            deb("success!!`9`9");
        } catch (Exception e) {
            e.printStackTrace();
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }
        };

        drawer.setDrawerListener(toggle);
        toggle.syncState();
        // The toolbar's navigation button toggles the drawer on the right side, while the rest of
        // the class opens and closes it with END. In a left-to-right layout these are the same
        // edge.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() { // This is how the "Home/Hamburger/X" button is made to work
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        this.navView = (NavigationView) findViewById(R.id.nav_view);
        // The top-bar back image behaves exactly like the system back key, so it follows the same
        // drawer, then home, then finish order in onBackPressed.
        ImageView footerBackImageView = (ImageView) findViewById(R.id.topBarBackButton);

        footerBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        RelativeLayout footerLayout = (RelativeLayout) findViewById(R.id.footerRelativeLayoutTwo);
        footerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHomePress();
            }
        });

        // Shares a fixed promotional text about the app through the system chooser. Any exception
        // from building or launching the intent is swallowed, so a device with no share target
        // shows nothing.
        RelativeLayout shareButton = (RelativeLayout) findViewById(R.id.shareButton);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deb("share button pressed");
                try {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Thought you might be interested in this app. Use it to organize your home service provider’s information, store invoices, quotes and notes and share your favorite contractors with family and friends. https://www.sample-app.example \n\n");
                startActivity(Intent.createChooser(sharingIntent,"choose one"));
                } catch (Exception e) {

                }

            }
        });

        // The bottom advertisement is sized from the screen width: its height is ceil(width *
        // 0.15625). For example, a screen 1080 pixels wide gives 168.75, rounded up to 169 pixels.
        // The ad and its background image both get this height.
        ImageView advertisement = (ImageView) findViewById(R.id.advertisement);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int bottomAdImageHeight = (int)Math.ceil(size.x*0.15625);
        advertisement.getLayoutParams().height = bottomAdImageHeight;
        ImageView advertisementBackground = (ImageView) findViewById(R.id.advertisementBackground);
        advertisementBackground.getLayoutParams().height = bottomAdImageHeight;
        // This only registers a global layout listener. The actual scaling of the image runs
        // later, once the image view has been measured.
        adjustZebraHeight();


        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);

        float density  = getResources().getDisplayMetrics().density;
        float dpHeight = outMetrics.heightPixels;
        float dpWidth  = outMetrics.widthPixels;

        RelativeLayout bottomBar = (RelativeLayout) findViewById(R.id.bottomBarOuterRelativeLayout);

        RelativeLayout.LayoutParams bottomBarLayoutParams = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();

        // The bottom bar is lifted by the ad's height so that it sits directly above the
        // advertisement instead of under it.
        bottomBarLayoutParams.setMargins(0, 0, 0, bottomAdImageHeight);

        bottomBar.setLayoutParams(bottomBarLayoutParams);

        RelativeLayout internalHtmlAndErrorTextHolder = (RelativeLayout) findViewById(R.id.content_main_main_relative_layout);
        // The content holder is padded by the ad height plus the bottom bar height, so the last
        // items in the scroll view can scroll clear of both overlays.
        internalHtmlAndErrorTextHolder.setPadding(0, 0, 0, (bottomAdImageHeight+getResources().getDimensionPixelOffset(R.dimen.bottomBarHeight)));

        scrollView = (ScrollView) findViewById(R.id.mainScrollView);
        Animation animationFadeOut = AnimationUtils.loadAnimation(this, R.anim.fadeout);

        onHomeScreen = true;
    }

    /**
     * Only logs the message through deb; nothing is shown to the user. Callers that need the user
     * to see an error make a toast separately.
     */
    private void doErrorStuff(String inError) {
        deb("ERROR: " + inError);
    }

    /**
     * Writes to standard output rather than Log whenever debugLevel is at least DEBUG_LEVEL_DEBUG,
     * which is true with the field's starting value.
     */
    private void deb(String inMessage) {
        if (debugLevel >= DEBUG_LEVEL_DEBUG)
            System.out.println(inMessage);
    }

    /**
     * Picks the character that joins extra query parameters onto a URL. A URL ending in "/" gets
     * "?", and anything else gets "&". For example, ".../offer/" becomes ".../offer/?key=..",
     * while ".../offer?x=1" becomes ".../offer?x=1&key=..". An empty string makes substring throw
     * StringIndexOutOfBoundsException.
     */
    private String decideBetweenQuestionOrAnd(String inUrl) {
        if (inUrl.substring(inUrl.length() - 1).equals("/")) {
            deb("decidebetween returning: ?");
            return "?";
        }
        deb("decidebetween returning: &");
        return "&";
    }




    /**
     * Asks the runtime for a garbage collection whenever the activity pauses. Any exception is
     * caught and printed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * This is the central refresh path. It runs on every return to the activity and is also called
     * directly by ChangeProperty and clearViewsAndUpdateUserDataAndReturnToPropertyFeed to reload
     * after a change.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Both flags are cleared before returning, so only the first resume after the full-screen
        // image or the image picker is skipped. The resume after that rebuilds the feed.
        if (isImageFitToScreen) {
            isImageFitToScreen = false;
            return;
        } //return back to viewing the fullscreen image
        if (isActivityResult) {
            isActivityResult = false;
            return;
        }
        // Clears the container and MyFragment's images, marks the feed as current, and drops the
        // cached specials. onSpecialsPress therefore stays inert until the new GetSpecials
        // finishes.
        clearViews();
        MyFragment.clearImages();
        onHomeScreen = true;
        cachedSpecialsJsonResponse = null;
        // With no connection, the zip is cleared and AddressScreen replaces this activity, so none
        // of the tasks below start.
        if(!isNetworkAvailable()){
            deb("WARNING: no network found");
            makeToast("No internet connection found. Please Try again once connected to the internet.");
            returnToAddressScreen();
            return;
        }
        deb("naan68");
        // The sidebar loads independently and in parallel with the feed tasks. It rebuilds the
        // drawer menu, ads and header whether or not the user is logged in.
        new GetSidebar().execute();
        // A logged-in user first gets fresh user data; GetUserData's onPostExecute then loads that
        // user's property feed. A guest goes straight to the default feed for the stored company
        // id.
        if(isLoggedIn()) {
            new GetUserData(getDomain() + API_USER_DATA_URL).execute();
        } else {
            new GetCards(SLUG_DEFAULT).execute();
        }
    }


    /**
     * Returns today's local date as a four-digit year, two-digit month and two-digit day joined by
     * hyphens. SubmitNote sends this as the note date.
     */
    private String getDateString() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        String theResult = sdf.format(cal.getTime());
        deb("date: " + theResult);
        return theResult;
    }

    /**
     * Chooses one advertisement at random from adsImageList and starts its download. The chosen
     * index stays in currentAdIndex so the ad's click handler opens the matching link from
     * adsLinkList.
     */
    private void loadAdvertisementImage() {
        Random rand = new Random();
        // -1 marks that there is no ad to show
        int randIndex = adsImageList.isEmpty() ? -1 : rand.nextInt(adsImageList.size());
        currentAdIndex = randIndex;
        ImageView advertisement = (ImageView) findViewById(R.id.advertisement);
        // Ads use the thumbnail path of downloadImage, which runs on the thread-pool executor so
        // the ad is not queued behind the serial card-image downloads.
        if (currentAdIndex != -1)
            downloadImage(advertisement, adsImageList.get(currentAdIndex), true);
        else {
            deb("no ads found, null img");
            // With no ads, any earlier ad image is cleared from the view.
            advertisement.setImageDrawable(null);
        }


    }
    /**
     * Maps a numeric category id string to its bundled placeholder image. Ids 1 to 33, 35 to 72,
     * and 74 each have their own resource; every other number falls to the generic placeholder. A
     * non-numeric id makes parseInt throw NumberFormatException, which callers catch.
     */
    private void setPlaceholderImage(String categoryId, ImageView providerImage) {
        switch (Integer.parseInt(categoryId)) {
            case 1:
                providerImage.setImageResource(R.mipmap.placeholder_1);
                break;
            case 2:
                providerImage.setImageResource(R.mipmap.placeholder_2);
                break;
            case 3:
                providerImage.setImageResource(R.mipmap.placeholder_3);
                break;
            case 4:
                providerImage.setImageResource(R.mipmap.placeholder_4);
                break;
            case 5:
                providerImage.setImageResource(R.mipmap.placeholder_5);
                break;
            case 6:
                providerImage.setImageResource(R.mipmap.placeholder_6);
                break;
            case 7:
                providerImage.setImageResource(R.mipmap.placeholder_7);
                break;
            case 8:
                providerImage.setImageResource(R.mipmap.placeholder_8);
                break;
            case 9:
                providerImage.setImageResource(R.mipmap.placeholder_9);
                break;
            case 10:
                providerImage.setImageResource(R.mipmap.placeholder_10);
                break;
            case 11:
                providerImage.setImageResource(R.mipmap.placeholder_11);
                break;
            case 12:
                providerImage.setImageResource(R.mipmap.placeholder_12);
                break;
            case 13:
                providerImage.setImageResource(R.mipmap.placeholder_13);
                break;
            case 14:
                providerImage.setImageResource(R.mipmap.placeholder_14);
                break;
            case 15:
                providerImage.setImageResource(R.mipmap.placeholder_15);
                break;
            case 16:
                providerImage.setImageResource(R.mipmap.placeholder_16);
                break;
            case 17:
                providerImage.setImageResource(R.mipmap.placeholder_17);
                break;
            case 18:
                providerImage.setImageResource(R.mipmap.placeholder_18);
                break;
            case 19:
                providerImage.setImageResource(R.mipmap.placeholder_19);
                break;
            case 20:
                providerImage.setImageResource(R.mipmap.placeholder_20);
                break;
            case 21:
                providerImage.setImageResource(R.mipmap.placeholder_21);
                break;
            case 22:
                providerImage.setImageResource(R.mipmap.placeholder_22);
                break;
            case 23:
                providerImage.setImageResource(R.mipmap.placeholder_23);
                break;
            case 24:
                providerImage.setImageResource(R.mipmap.placeholder_24);
                break;
            case 25:
                providerImage.setImageResource(R.mipmap.placeholder_25);
                break;
            case 26:
                providerImage.setImageResource(R.mipmap.placeholder_26);
                break;
            case 27:
                providerImage.setImageResource(R.mipmap.placeholder_27);
                break;
            case 28:
                providerImage.setImageResource(R.mipmap.placeholder_28);
                break;
            case 29:
                providerImage.setImageResource(R.mipmap.placeholder_29);
                break;
            case 30:
                providerImage.setImageResource(R.mipmap.placeholder_30);
                break;
            case 31:
                providerImage.setImageResource(R.mipmap.placeholder_31);
                break;
            case 32:
                providerImage.setImageResource(R.mipmap.placeholder_32);
                break;
            case 33:
                providerImage.setImageResource(R.mipmap.placeholder_33);
                break;
            case 35:
                providerImage.setImageResource(R.mipmap.placeholder_35);
                break;
            case 36:
                providerImage.setImageResource(R.mipmap.placeholder_36);
                break;
            case 37:
                providerImage.setImageResource(R.mipmap.placeholder_37);
                break;
            case 38:
                providerImage.setImageResource(R.mipmap.placeholder_38);
                break;
            case 39:
                providerImage.setImageResource(R.mipmap.placeholder_39);
                break;
            case 40:
                providerImage.setImageResource(R.mipmap.placeholder_40);
                break;
            case 41:
                providerImage.setImageResource(R.mipmap.placeholder_41);
                break;
            case 42:
                providerImage.setImageResource(R.mipmap.placeholder_42);
                break;
            case 43:
                providerImage.setImageResource(R.mipmap.placeholder_43);
                break;
            case 44:
                providerImage.setImageResource(R.mipmap.placeholder_44);
                break;
            case 45:
                providerImage.setImageResource(R.mipmap.placeholder_45);
                break;
            case 46:
                providerImage.setImageResource(R.mipmap.placeholder_46);
                break;
            case 47:
                providerImage.setImageResource(R.mipmap.placeholder_47);
                break;
            case 48:
                providerImage.setImageResource(R.mipmap.placeholder_48);
                break;
            case 49:
                providerImage.setImageResource(R.mipmap.placeholder_49);
                break;
            case 50:
                providerImage.setImageResource(R.mipmap.placeholder_50);
                break;
            case 51:
                providerImage.setImageResource(R.mipmap.placeholder_51);
                break;
            case 52:
                providerImage.setImageResource(R.mipmap.placeholder_52);
                break;
            case 53:
                providerImage.setImageResource(R.mipmap.placeholder_53);
                break;
            case 54:
                providerImage.setImageResource(R.mipmap.placeholder_54);
                break;
            case 55:
                providerImage.setImageResource(R.mipmap.placeholder_55);
                break;
            case 56:
                providerImage.setImageResource(R.mipmap.placeholder_56);
                break;
            case 57:
                providerImage.setImageResource(R.mipmap.placeholder_57);
                break;
            case 58:
                providerImage.setImageResource(R.mipmap.placeholder_58);
                break;
            case 59:
                providerImage.setImageResource(R.mipmap.placeholder_59);
                break;
            case 60:
                providerImage.setImageResource(R.mipmap.placeholder_60);
                break;
            case 61:
                providerImage.setImageResource(R.mipmap.placeholder_61);
                break;
            case 62:
                providerImage.setImageResource(R.mipmap.placeholder_62);
                break;
            case 63:
                providerImage.setImageResource(R.mipmap.placeholder_63);
                break;
            case 64:
                providerImage.setImageResource(R.mipmap.placeholder_64);
                break;
            case 65:
                providerImage.setImageResource(R.mipmap.placeholder_65);
                break;
            case 66:
                providerImage.setImageResource(R.mipmap.placeholder_66);
                break;
            case 67:
                providerImage.setImageResource(R.mipmap.placeholder_67);
                break;
            case 68:
                providerImage.setImageResource(R.mipmap.placeholder_68);
                break;
            case 69:
                providerImage.setImageResource(R.mipmap.placeholder_69);
                break;
            case 70:
                providerImage.setImageResource(R.mipmap.placeholder_70);
                break;
            case 71:
                providerImage.setImageResource(R.mipmap.placeholder_71);
                break;
            case 72:
                providerImage.setImageResource(R.mipmap.placeholder_72);
                break;
            case 74:
                providerImage.setImageResource(R.mipmap.placeholder_74);
                break;
            default:
                providerImage.setImageResource(R.mipmap.placeholder_generic);
                break;
        }
    }

    /**
     * Replaces the content area with one non-featured category's page. The page shows a header
     * with a placeholder, one card fragment per provider, an ending card, and then rows for every
     * additional category so the user can jump to another one. theIndex indexes
     * theExtraCategoriesArray. theActualCategoryIndex is the same category's position in the
     * feed's full categories array, which the card and favorite handlers need.
     */
    private void buildAdditionalCategoryLayout(ArrayList<JSONObject> theExtraCategoriesArray, int theIndex, JSONObject jsonObj, int theActualCategoryIndex) {
        try {
            deb("idiot, the jsonObj is: " + jsonObj);
            deb("idiot, theIndex is: " + theIndex);
            deb("idiot, theExtraCategoriesArray is: " + theExtraCategoriesArray.toString());
            deb("idiot, theActualCategoryIndex is: " + theActualCategoryIndex);
            // Clearing first makes the header the first child of the container and removes the
            // previous page. That includes the rows whose click led here, since this method
            // rebuilds them.
            clearViews();
            onHomeScreen = false;
            // The page starts at the top even when the user scrolled far down the feed to reach
            // the row.
            scrollView.scrollTo(0, 0);
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.main_linear_layout);
            LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View childLayout5 = layoutInflater.inflate(R.layout.featured_category_header, linearLayout, false);
            TextView titleView = (TextView) childLayout5.findViewById(R.id.featuredCategoryTitle);
            titleView.setText(theExtraCategoriesArray.get(theIndex).getString("name"));
            linearLayout.addView(childLayout5);

            // The cards come from the entry in theExtraCategoriesArray, while the promo check
            // below reads the same category through the full feed at theActualCategoryIndex.
            JSONArray providerCardsJsonArray = theExtraCategoriesArray.get(theIndex).getJSONArray(getString(R.string.cards_json_array_name));
            deb("in aditional categories providercardsjsonarray: " + providerCardsJsonArray.toString());

            try {
                int propertyId = -9001;
                deb("zePropertyIdb4 (shuold be -9001... also should have another statement after this with correct value): " + propertyId);
                deb("up to cateogry index reeeeeeetreeeeeee: " + jsonObj.getJSONArray(getString(R.string.categories_json_array_name)).getJSONObject(theActualCategoryIndex).toString());
                // The first card decides the placeholder. A property id of -1 marks a promo card,
                // as in isPromo, and hides the placeholder. Any other value shows the category's
                // own placeholder. For example, a first card with property id 12 in category "5"
                // shows placeholder_5.
                propertyId = jsonObj.getJSONArray(getString(R.string.categories_json_array_name)).getJSONObject(theActualCategoryIndex).getJSONArray(getString(R.string.cards_json_array_name)).getJSONObject(0).getInt(getString(R.string.property_id_json_name));
                deb("zePropertyId: " + propertyId);
                if (propertyId != -1) {
                    deb("there is no promo_card in buildadditionalcategorylayout!");
                    try {
                        ImageView placeholderImage = (ImageView) childLayout5.findViewById(R.id.additionalCategoryPlaceholderImageView);
                        placeholderImage.setImageResource(R.mipmap.placeholder_generic);
                        String categoryIdString = jsonObj.getJSONArray(getString(R.string.categories_json_array_name)).getJSONObject(theActualCategoryIndex).getString("id");
                        setPlaceholderImage(categoryIdString, placeholderImage);
                        deb("placeholderId: " + categoryIdString);
                    } catch (Exception e) {
                        e.printStackTrace();
                        doErrorStuff("error setting placeholderimage visbility");
                    }
                } else {
                    deb("there is a promo_card, hiding placeholder");
                    try {
                        ImageView placeholderImageView = (ImageView) childLayout5.findViewById(R.id.additionalCategoryPlaceholderImageView);
                        placeholderImageView.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        doErrorStuff("error setting placeholder");
                    }
                }
            } catch (Exception e) {
                // This runs when the category has no first card or the first card lacks a property
                // id. The generic image is set before setPlaceholderImage so that a parse failure
                // there still leaves an image. If theActualCategoryIndex is -1, these lookups
                // throw too, and the outer catch ends the build.
                deb("warning: no cards found inside buildadditionalcategorylayout when check if should place placeholder");
                ImageView placeholderImage = (ImageView) childLayout5.findViewById(R.id.additionalCategoryPlaceholderImageView);
                placeholderImage.setImageResource(R.mipmap.placeholder_generic);
                setPlaceholderImage(jsonObj.getJSONArray(getString(R.string.categories_json_array_name)).getJSONObject(theActualCategoryIndex).getString("id"), placeholderImage);
            }

            LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.additionalCategoryLayoutLinearLayout);
            final JSONObject finalJsonObj = jsonObj;
            // Card click handler. Example: id 30004 gives category 3, card 4; an overlay button
            // with id 32504 gives card remainder 2504, which drops to 4. The category part is an
            // index into finalJsonObj's categories array, because MyFragment receives
            // theActualCategoryIndex as its category argument below.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final int id = v.getId();
                    deb("button pressed: " + id);

                    // view ids encode categoryIndex * 10000 + cardIndex, overlay buttons add 2500
                    int categoryIndex;
                    categoryIndex = (int) Math.floor(id / 10000);
                    deb("calculated via modulo categoryIndex: " + categoryIndex);
                    int cardIndex = id % 10000;

                    if (cardIndex >= 2500) {
                        deb("overlaypress found: b4id: " + cardIndex);
                        cardIndex -= 2500;
                        deb("overlaypress found: afterid: " + cardIndex);
                    }
                    deb("calculated cardIndex: " + cardIndex);

                    try {
                        final String theTtl = "url offer clicked on: " + "";
                        deb(theTtl);
                        final String tempUrlString = "link:" + "";
                        // An empty "link:" entry is pushed before the container is cleared.
                        // showProviderDetailsPage then adds its layout to the emptied container,
                        // since it does not clear it itself.
                        theStack.push(tempUrlString);
                        clearViews();
                        deb("b4 calling categoryIndex: " + categoryIndex);
                        deb("b4 calling cardIndex: " + cardIndex);
                        showProviderDetailsPage(categoryIndex, cardIndex, finalJsonObj);
                    } catch (Exception e) {
                        e.printStackTrace();
                        doErrorStuff("ERROR: json fail when lookin for offer url");
                    }
                }
            };

            // Opens the add-provider form with this category preselected. The spinner lists the
            // feed's categories in feed order, so theActualCategoryIndex is also the right spinner
            // position.
            View.OnClickListener favoritesOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddFavoritePress(finalJsonObj, theActualCategoryIndex, null);
                }
            };

            // This "category id" argument is the feed index as text, not the category's server id.
            final String categoryIdString = Integer.toString(theActualCategoryIndex);

            deb("duh, the actual category index that is now categoryId: " + categoryIdString);

            // Unlike the featured pagers in buildLayout, this page adds every card in the category
            // with no cap of ten.
            for (int i = 0; i < providerCardsJsonArray.length(); i++) {
                final String fragTabTagId = Integer.toString(i);
                final String cardIndexString = Integer.toString(i);

                final int finalI = i;

                final boolean shouldHideOverlayCheckBox = false;

                deb("loopy boy looping: " + i);

                // Each card's fragment gets its position as both its tab tag and its card index.
                // It also gets the shared card and favorites listeners, which decode positions
                // back from view ids when clicked.
                MyFragment myFragment = MyFragment
                        .newInstance("Fragment " + fragTabTagId, fragTabTagId, providerCardsJsonArray.getJSONObject(i), onClickListener, categoryIdString, cardIndexString, shouldHideOverlayCheckBox, categoryIdString, false, favoritesOnClickListener);

                // commit() is asynchronous, so the fragments attach after this method returns.
                // They are added to additionalCategoryLayoutLinearLayout, not to
                // main_linear_layout.
                getSupportFragmentManager()
                        .beginTransaction().add(linearLayout2.getId(), myFragment, "someTag" + (finalI)).commit();
            }

            // The ending card reuses the favorites listener, so tapping it also opens the
            // add-provider form for this category.
            ImageView endingCardImageView = (ImageView) findViewById(R.id.additionalCategoryEndingCardImageView);
            endingCardImageView.setImageResource(R.drawable.addaprovider);
            endingCardImageView.setOnClickListener(favoritesOnClickListener);
            // Row click handler. The row's id minus the offset gives a position in
            // additionalCategoriesJsonObject, and the category's "id" is then matched against the
            // feed to find its full-feed index. If several entries share an id, the last match
            // wins. If none matches, the index stays -1 and the rebuild below ends in its catch.
            View.OnClickListener theOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int categoryIndex = v.getId() - additionalCategoryOffsetValue;
                    deb("button pressed: " + categoryIndex);

                    int theActualCategoryIndex = -1;
                    try {
                        String categoryIdString = additionalCategoriesJsonObject.get(categoryIndex).getString("id");
                        JSONArray categoriesJsonArray = finalJsonObj.getJSONArray(getString(R.string.categories_json_array_name));
                        for (int j = 0; j < categoriesJsonArray.length(); j++) {
                            if (categoriesJsonArray.getJSONObject(j).getString("id").equals(categoryIdString)) {
                                theActualCategoryIndex = j;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        doErrorStuff("panic");
                    }
                    deb("theActualCategoryIndex in yeetz: " + theActualCategoryIndex);
                    //clear the view and re-do it
                    buildAdditionalCategoryLayout(additionalCategoriesJsonObject, categoryIndex, finalJsonObj, theActualCategoryIndex);
                }
            };

            // These rows repeat the list from the feed so the user can move between non-featured
            // categories without going home. They are appended to main_linear_layout below the
            // cards.
            for (int i = 0; i < theExtraCategoriesArray.size(); i++) {
                //adds each additional category
                LayoutInflater layoutInflater2 = (LayoutInflater) getApplicationContext().
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View childLayout = layoutInflater2.inflate(R.layout.additional_category, linearLayout, false);
                linearLayout.addView(childLayout);
                // The id is set after the row is added, so the click handler can recover the row's
                // position by subtracting the offset.
                childLayout.setId(i + additionalCategoryOffsetValue);
                childLayout.setOnClickListener(theOnClickListener);
                TextView textView = (TextView) childLayout.findViewById(R.id.additionalCategoryText);
                try {
                    textView.setText(theExtraCategoriesArray.get(i).getString("name"));
                } catch (Exception e) {
                    doErrorStuff("issue setting additional category text view settext");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            doErrorStuff("error building additionalcategorylayout");
        }
    }

    /**
     * Draws the home feed from a feed "data" object. An empty categories array sends the user to
     * the about-us web page instead. Otherwise each category with is_featured 1 becomes a
     * horizontal pager of cards, and each with 0 is collected into a list of additional-category
     * rows below. The footer buttons are rewired to this feed object on every call, and a stored
     * deep link then switches to the prefilled add-provider form.
     */
    private void buildLayout(final JSONObject jsonObj) {

        // The promo layout is inflated into the offer_card container on every call, before any
        // JSON is read.
        LayoutInflater layoutInflaterAdv = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View theFirstView = findViewById(R.id.offer_card);
        layoutInflaterAdv.inflate(R.layout.promo_card, (ViewGroup) theFirstView);

        RelativeLayout zeContentMain = (RelativeLayout) findViewById(R.id.content_main);
        ScrollView addressScrollView = (ScrollView) findViewById(R.id.addressScrollView);

        try {
            // A feed with no categories shows the company's about-us page in a web view. The
            // address uses https, a fixed portal host and the stored company id as its path
            // segment; with no company id that segment is empty.
            if (jsonObj.getJSONArray(getString(R.string.categories_json_array_name)).length() == 0) {
                //if there are no categories, show the about-us page
                deb("no categories, redirecting to about-us");
                clearViews();
                String companyId = "";
                if (hasCompanyId()) {
                    companyId = getCompanyId();
                } else {
                    doErrorStuff("ERROR: no company id found1");
                }

                deb("r7777 companyId: " + companyId);
                final String protocolString = "https";
                String domainString = "portal.example";
                final String urlString = protocolString + "://" + domainString + "/" + companyId + "/about-us";
                final String theLink = "link:" + urlString;
                // The about-us address is pushed as a "link:" entry, the same form
                // handleSubMenuSlug uses for web pages.
                theStack.push(theLink);
                showWebView(urlString);
                return;
            }

            deb("here&5");
            deb("--``a1");

            final View.OnClickListener offerOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int cardIndex = v.getId() - 7816;
                    deb("button pressed: " + cardIndex);
                    try {
                        String theUrlPath = jsonObj.getJSONArray(getString(R.string.cards_json_array_name)).getJSONObject(cardIndex).getString(getString(R.string.offerSelectButtonUrlKeyName));
                        String theUrl = theUrlPath + decideBetweenQuestionOrAnd(theUrlPath) + getString(R.string.customerAddressIdKey) + "=" + getCustomerAddressId();
                        final String theTtl = "url offer clicked on: " + theUrl;
                        deb(theTtl);
                        final String tempUrlString = "link:" + theUrl;
                        theStack.push(tempUrlString);
                        clearViews();

                    } catch (Exception e) {
                        e.printStackTrace();
                        doErrorStuff("ERROR: json fail when lookin for offer url");
                    }
                }
            };


            // In the featured pagers this only needs the category part of the id. For example, a
            // placeholder with id 20000 opens the add form with spinner position 2.
            final View.OnClickListener favoritesOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int categoryIndex;
                    final int id = v.getId();
                    deb("button pressed: " + id);

                    categoryIndex = (int) Math.floor(id / 10000);
                    deb("calculated via modulo categoryIndex: " + categoryIndex);
                    onAddFavoritePress(jsonObj, categoryIndex, null);
                }
            };


            // Example: id 10003 gives category 1, card 3. An overlay id of 12503 gives remainder
            // 2503, which drops to card 3. Both numbers index the jsonObj captured by this build.
            View.OnClickListener tempOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int categoryIndex;
                    final int id = v.getId();
                    deb("button pressed: " + id);

                    // view ids encode categoryIndex * 10000 + cardIndex, overlay buttons add 2500
                    categoryIndex = (int) Math.floor(id / 10000);
                    deb("calculated via modulo categoryIndex: " + categoryIndex);

                    int cardIndex = id % 10000;

                    if (cardIndex >= 2500) {
                        deb("overlaypress found: b4id: " + cardIndex);
                        cardIndex -= 2500;
                        deb("overlaypress found: afterid: " + cardIndex);
                    }

                    deb("calculated cardIndex: " + cardIndex);
                    try {
                        final String theTtl = "url offer clicked on: " + "";
                        deb(theTtl);
                        final String tempUrlString = "link:" + "";
                        theStack.push(tempUrlString);
                        clearViews();
                        // The details page reads the card from the same jsonObj this feed was
                        // built from, so a later feed refresh does not change which provider
                        // opens.
                        showProviderDetailsPage(categoryIndex, cardIndex, jsonObj);
                    } catch (Exception e) {
                        e.printStackTrace();
                        doErrorStuff("ERROR: json fail when lookin for offer url");
                    }
                }
            };


            // The footer "plus" button opens the add-provider form with no spinner preselection
            // (-1). The user and dollar buttons below open the profile and the specials.
            final RelativeLayout zeFooterPlusIconZebra3 = (RelativeLayout) findViewById(R.id.footerRelativeLayoutOne);
            zeFooterPlusIconZebra3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddFavoritePress(jsonObj, -1, null);
                }
            });

            // The footer listeners are set again on every build so that they capture the newest
            // feed object.
            final RelativeLayout zeFooterUserIconZebra2 = (RelativeLayout) findViewById(R.id.footerRelativeLayoutThree);
            zeFooterUserIconZebra2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onProfilePress();
                }
            });


            // The specials button does nothing until GetSpecials has filled
            // cachedSpecialsJsonResponse.
            final RelativeLayout zeFooterDollarIconZebra2 = (RelativeLayout) findViewById(R.id.footerRelativeLayoutFour);
            zeFooterDollarIconZebra2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSpecialsPress();
                }
            });
            deb("--``a2");
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.main_linear_layout);
            ArrayList<View> viewList = new ArrayList<View>();
            // The category count is read once. The arrays are looked up again on each iteration
            // below.
            final int zeCategoriesLength = jsonObj.getJSONArray(getString(R.string.categories_json_array_name)).length();

            // Card ids restart at zero for each build. Each featured category's getFragments call,
            // run in the posted runnables, advances startNum in feed order.
            startNum = 0;

            // Clearing the list prevents rows from an earlier build being repeated or misindexed.
            additionalCategoriesJsonObject.clear();

            //FOR EACH CATEGORY
            for (int i = 0; i < zeCategoriesLength; i++) {

                // The pager shows at most ten cards. For example, 14 cards give 10 pages, and 3
                // cards give 3.
                final int providersToDefaultDisplay = 10;

                int isFeatured = -1;

                int providersCountForZeCategory = jsonObj.getJSONArray(getString(R.string.categories_json_array_name)).getJSONObject(i).getJSONArray(getString(R.string.cards_json_array_name)).length();
                deb("providersToString: " + jsonObj.getJSONArray(getString(R.string.categories_json_array_name)).getJSONObject(i).getJSONArray(getString(R.string.cards_json_array_name)).toString());

                deb("numOffers before limiter: " + providersCountForZeCategory);
                providersCountForZeCategory = (providersCountForZeCategory <= providersToDefaultDisplay) ? providersCountForZeCategory : providersToDefaultDisplay;

                deb("numOffers: " + providersCountForZeCategory);
                deb("--``a3");

                try {
                    // A missing or non-integer is_featured leaves -1, which lands in the final
                    // else below, so that category is left out entirely.
                    isFeatured = jsonObj.getJSONArray(getString(R.string.categories_json_array_name)).getJSONObject(i).getInt("is_featured");
                } catch (Exception e) {
                    doErrorStuff("issue in checking if featured in json");
                }

                if (isFeatured == 1) {
                    //is featured category
                    LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Each featured category gets its own pager view inflated from the same
                    // layout, so every pager starts with the same view id.
                    View childLayout2 = layoutInflater.inflate(R.layout.card_pager_test, linearLayout, false);
                    linearLayout.addView(childLayout2);
                    viewList.add(childLayout2);

                    JSONArray providerCardsJsonArray = jsonObj.getJSONArray(getString(R.string.categories_json_array_name)).getJSONObject(i).getJSONArray(getString(R.string.cards_json_array_name));
                    final TextView titleView = (TextView) childLayout2.findViewById(R.id.featuredCategoryTitle);
                    try {
                        String newCatName = jsonObj.getJSONArray(getString(R.string.categories_json_array_name)).getJSONObject(i).getString("name");
                        titleView.setText(newCatName);
                    } catch (Exception e) {
                        doErrorStuff("error in setting category title");
                    }

                    // The category's server id is passed to the fragments, while
                    // finalCategoriesIndex below is its position in the feed.
                    int categoryIdInt = jsonObj.getJSONArray(getString(R.string.categories_json_array_name)).getJSONObject(i).getInt(getString(R.string.category_id_json_string));
                    deb("categoryIdInt//: " + categoryIdInt);

                    // Pager setup is posted to the main thread's queue, so it runs after this loop
                    // and after the pager view is attached. The runnables run in feed order, so
                    // startNum advances across featured categories in the same order as the
                    // categories appear.
                    Handler handler = new Handler();
                    final int finalNumOffers = providersCountForZeCategory;
                    final View.OnClickListener newProviderOnClickListener = tempOnClickListener;
                    final int finalCategoriesIndex = i;
                    handler.post(
                            new Runnable() {
                                public void run() {
                                    // The fields fragments and pageAdapter are overwritten by each
                                    // runnable, but each value is used at once within the same
                                    // run, so every pager keeps its own adapter.
                                    fragments = getFragments(finalNumOffers, providerCardsJsonArray, newProviderOnClickListener, finalCategoriesIndex, Integer.toString(categoryIdInt), favoritesOnClickListener);
                                    pageAdapter = new MyPageAdapter(getSupportFragmentManager(), fragments);
                                    ViewPager viewPager = (ViewPager) childLayout2.findViewById(R.id.viewPagerTest);

                                    deb("reeid-" + viewPager.getId());

                                    if (Build.VERSION.SDK_INT >= 99999) {
                                        try {
                                            // Generate a non-conflicting id
                                            int newId = View.generateViewId();
                                            deb("newId: " + newId);
                                            viewPager.setId(newId);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            doErrorStuff("issuebuddybioy");
                                        }
                                    } else {
                                        //random id for the pager
                                        int anInt = new Random().nextInt(1_700_000_000);
                                        // A distinct random id is given to each pager, which all
                                        // start with the same layout id, so their page fragments
                                        // are not attached to the wrong pager. The number is drawn
                                        // from 0 to 1,699,999,999.
                                        deb("anInt = " + anInt);
                                        viewPager.setId(anInt);
                                    }

                                    Display display = getWindowManager().getDefaultDisplay();
                                    DisplayMetrics dm = new DisplayMetrics();
                                    display.getMetrics(dm);

                                    float dpi = getResources().getDisplayMetrics().density;
                                    int screenHeight = dm.heightPixels;

                                    int screenWidth = dm.widthPixels;
                                    float widthDP = screenWidth / dpi;
                                    // The adapter is set before the padding is applied.
                                    // setClipToPadding(false) lets the neighbouring cards show
                                    // inside the padding.
                                    viewPager.setAdapter(pageAdapter);
                                    viewPager.setClipToPadding(false);
                                    // getDimension returns pixels, so dividing by density below
                                    // turns the card width into dp.
                                    float cardWidth = getResources().getDimension(R.dimen.card_width);

                                    // right padding in dp leaves room for the next card, at least 20dp
                                    float rightPadding = widthDP - 10 - (cardWidth / dpi);
                                    // Worked example: a 1080-pixel screen at density 3 is 360 dp
                                    // wide. A 900-pixel card is 300 dp, so the padding is 360 - 10
                                    // - 300 = 50 dp, which is 150 pixels. A card 1050 pixels wide
                                    // would give 0 dp, which is raised to 20 dp, or 60 pixels.
                                    if (rightPadding <= 20) {
                                        rightPadding = 20;
                                    }

                                    // The cast truncates, so 50.7 pixels becomes 50.
                                    float floatPxRightPadding = rightPadding * dpi;
                                    int intPxRightPadding = (int) floatPxRightPadding;
                                    debSpecific("intPxRightPadding: " + intPxRightPadding, 1);

                                    viewPager.setPadding((int) getResources().getDimension(R.dimen.view_pager_left_padding_dp), 0, intPxRightPadding, 0);
                                    viewPager.setPageMargin((int) getResources().getDimension(R.dimen.view_pager_page_margin_dp));

                                    // Every featured pager stops the spinner again; by then
                                    // GetCards has already stopped it.
                                    rotateLoading.stop();
                                    rotateLoading.setVisibility(View.GONE);
                                    deb("addedpart1[][][][][][][][][][][][][][][][][][][][][][]");
                                }
                            }
                    );

                } else if (isFeatured == 0) {
                    //not featured category
                    try {
                        deb("humptydumpty1");
                        // Non-featured categories only collect their JSON here. Their rows are
                        // built after the loop, once the whole list is known.
                        final JSONObject categoryJsonObject = jsonObj.getJSONArray(getString(R.string.categories_json_array_name)).getJSONObject(i);
                        additionalCategoriesJsonObject.add(categoryJsonObject);
                        deb("humptydumpty2");
                    } catch (Exception e) {
                        doErrorStuff("issue storing additional category json into array");
                    }

                } else {
                    //error
                    doErrorStuff("issue with isfeatured: " + isFeatured);
                }


            }


            // Rows for non-featured categories are built only when at least one was found.
            // Otherwise the header is left out too.
            deb("humptydumpty3");
            //building the additional categories section for all the non-featured categories
            if (additionalCategoriesJsonObject.isEmpty()) {
                deb("nothing in additionalCategoriesJsonObject, doing nothing and moving on.");
            } else {
                deb("found data in additionalCategoriesJsonObject, doing stuff.");
                //has non featured categories
                //adding a Additional Categories header to container
                LayoutInflater layoutInflaterExp = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View childLayoutXP = layoutInflaterExp.inflate(R.layout.additional_categories_title, linearLayout, false);
                linearLayout.addView(childLayoutXP);
                viewList.add(childLayoutXP);

                // Does the same as the row handler in buildAdditionalCategoryLayout. It turns the
                // row position into the category's full-feed index by matching its "id", then
                // builds that category's page.
                View.OnClickListener theOnClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int categoryIndex = v.getId() - additionalCategoryOffsetValue;
                        deb("button pressed: " + categoryIndex);

                        int theActualCategoryIndex = -1;

                        try {
                            String categoryIdString = additionalCategoriesJsonObject.get(categoryIndex).getString("id");
                            JSONArray categoriesJsonArray = jsonObj.getJSONArray(getString(R.string.categories_json_array_name));
                            for (int j = 0; j < categoriesJsonArray.length(); j++) {
                                if (categoriesJsonArray.getJSONObject(j).getString("id").equals(categoryIdString)) {
                                    theActualCategoryIndex = j;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            doErrorStuff("panic");
                        }

                        deb("theActualCategoryIndex in yeetz: " + theActualCategoryIndex);
                        buildAdditionalCategoryLayout(additionalCategoriesJsonObject, categoryIndex, jsonObj, theActualCategoryIndex);
                    }
                };

                //adding a row per additional category and setting its onclick
                for (int i = 0; i < additionalCategoriesJsonObject.size(); i++) {
                    LayoutInflater layoutInflaterBloat = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View childLayout7 = layoutInflaterBloat.inflate(R.layout.additional_category, linearLayout, false);
                    linearLayout.addView(childLayout7);

                    viewList.add(childLayout7);

                    // The first row gets id 1222, the second 1223, and so on, matching positions
                    // in additionalCategoriesJsonObject.
                    childLayout7.setId(i + additionalCategoryOffsetValue);
                    childLayout7.setOnClickListener(theOnClickListener);

                    TextView textView3 = (TextView) childLayout7.findViewById(R.id.additionalCategoryText);

                    try {
                        textView3.setText(additionalCategoriesJsonObject.get(i).getString("name"));
                    } catch (Exception e) {
                        doErrorStuff("issue setting additional category text view settext");
                    }
                }
            }

            deb("viewList.size(): " + viewList.size());
            deb("--``a5");
            // One Animation instance is started on every collected view, so the pagers, the header
            // and the rows fade in together.
            Animation animFade = AnimationUtils.loadAnimation(this, R.anim.fadein);
            for (int i = 0; i < viewList.size(); i++) {
                deb("looping through viewList. index: " + i);
                View thisView = viewList.get(i);
                thisView.startAnimation(animFade);
            }

            // After a deep-link launch, the feed just built is replaced by the add-provider form.
            // onAddFavoritePress clears isFromDeepLink after prefilling, so later builds show the
            // feed normally.
            if (isFromDeepLink) {
                onAddFavoritePress(jsonObj, -1, deepLink);
            }
            deb("--``a6");
            deb("we are gettin heer");
        } catch (Exception e) {
            doErrorStuff("json parso errorro");
            e.printStackTrace();
        }
    }

    /**
     * Prints a message at a chosen level. A level of 0 or below counts as DEBUG_LEVEL_DEBUG. The
     * message prints when its level is no greater than debugLevel. For example, level 1 prints
     * with debugLevel 5, but level 7 does not.
     */
    private void debSpecific(String message, int debLevel){
        if(debLevel <= 0){
            debLevel = DEBUG_LEVEL_DEBUG;
        }
        if(debLevel <= debugLevel) {
            System.out.println(message);
        }
    }

    /**
     * Builds one featured pager's page list in this order: a leading placeholder card when the
     * first card is not a promo, one card fragment per shown card, a placeholder when there are no
     * cards, and a closing ending card. Ids come from startNum, which this method advances. If an
     * exception occurs, the pages built so far are returned.
     */
    private ArrayList<Fragment> getFragments(int cardCount, JSONArray cardsJsonArray, View.OnClickListener listener, int categoryIndex, String categoryId, View.OnClickListener placeholderOnclick) {
        if(debugLevel >= DEBUG_LEVEL_DEBUG){
            System.out.println("in getFragments");
        }
        ArrayList<Fragment> flist = new ArrayList<>();

        deb("inhereR((((((((((((((((((((((((");
        try {

            // Only the first card is checked. An "add provider" placeholder goes in front when the
            // category opens with the user's own provider rather than a promo. It uses startNum as
            // its id, the same id as the first real card.
            if (cardCount >= 1) {
                JSONObject jsonObject = cardsJsonArray.getJSONObject(0);
                boolean isPromo = isPromo(jsonObject);
                if (!isPromo) {
                    String stringId = Integer.toString(startNum);
                    deb("loopedejojo stringId: " + stringId);
                    flist.add(MyFragment.newInstance("addProviderPlaceholderCard", stringId, null, null, Integer.toString(categoryIndex), null, true, categoryId, false, placeholderOnclick));
                }
            }

            // id of the last card added, the ending card follows it
            int lastCardId = 0;
            // Worked example with startNum 0 and three cards: the card ids are "0", "1" and "2",
            // the ending card gets "3", and startNum becomes 3. The per-category card index i is
            // passed separately as the view id argument.
            for (int i = 0; i < cardCount; i++) {
                String stringViewId = Integer.toString(i);

                lastCardId = startNum + i;
                String stringId = Integer.toString(lastCardId);
                deb("ingetfragments, stringId: " + stringId);
                flist.add(MyFragment.newInstance("Fragment " + stringId, stringId, cardsJsonArray.getJSONObject(i), listener, Integer.toString(categoryIndex), stringViewId, false, categoryId, false, placeholderOnclick));
            }
            startNum += cardCount;

            // With no cards, startNum is unchanged. The placeholder takes startNum as its id and
            // the ending card takes startNum + 1. For example, at startNum 3 they are "3" and "4".
            if (cardCount == 0) {
                lastCardId = startNum;
                String stringId = Integer.toString(lastCardId);
                deb("ingetfragments placeholder, stringId: " + stringId);
                flist.add(MyFragment.newInstance("addProviderPlaceholderCard", stringId, null, null, Integer.toString(categoryIndex), null, true, categoryId, false, placeholderOnclick));
            }

            //add the final card of the group

            String stringId = Integer.toString(lastCardId + 1);
            // The ending card is the only page created with the final true argument, and it reuses
            // the placeholder click listener.
            deb("ingetfragments ending card, stringId: " + stringId);
            flist.add(MyFragment.newInstance("addEndingCard", stringId, null, null, Integer.toString(categoryIndex), null, true, categoryId, true, placeholderOnclick));

        } catch (Exception e) {
            if(debugLevel >= DEBUG_LEVEL_DEBUG){
                System.out.println("error in getFragments");
            }

            if(debugLevel >= DEBUG_LEVEL_DEBUG){
                e.printStackTrace();
            }
        }
        deb("flist.size: " + flist.size());
        return flist;
    }

    /**
     * Flips the note form between visible and gone. A layout that is only INVISIBLE matches
     * neither branch and is left as it is.
     */
    private void toggleSaveNoteExpansion() {
        try {

            View view = findViewById(R.id.save_note_layout);
            deb("hippityhoppityhere5");
            if (view.getVisibility() == RelativeLayout.VISIBLE) {
                deb("hippityhoppityhere6");
                minimizeSaveNote();
            } else if (view.getVisibility() == RelativeLayout.GONE) {
                deb("hippityhoppityhere7");
                expandSaveNote();
            } else {
                doErrorStuff("ERROR: visilbity of expand save note button is not visible or gone");
            }

        } catch (Exception e) {
            e.printStackTrace();
            doErrorStuff("error toggleSaveNoteExpansion");
        }
    }

    private void expandSaveNote() {
        try {
            View saveNoteLayout = findViewById(R.id.save_note_layout);
            saveNoteLayout.setVisibility(RelativeLayout.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            doErrorStuff("error expandSaveNote");
        }
    }

    /**
     * Returns true for an empty string or the literal text "null". A null argument makes isEmpty
     * throw, and the catch then also returns true, so null counts as null too. For example, "null"
     * gives true, and "0" gives false.
     */
    private boolean isStringNull(String city) {

        boolean isni = true;
        try {


            if (city.isEmpty() || city.equals("") || city == null || city.equals("null")) {
                isni = true;
            } else {
                isni = false;
            }


            return isni;
        }
        catch (Exception e){
            // This catch is how a null argument is reported: as true.
            deb("WARNING: isStringNull crashed, returning true");
            return true;

        }
    }

    private void minimizeSaveNote() {
        try {

            View saveNoteLayout = findViewById(R.id.save_note_layout);
            saveNoteLayout.setVisibility(RelativeLayout.GONE);

        } catch (Exception e) {
            e.printStackTrace();
            doErrorStuff("error minimizeSaveNote");
        }
    }

    /**
     * Sets a details row's text, or hides both the row and the gray divider under it when the
     * value is empty or the text "null". Callers turn JSON nulls into "" first. A null value
     * throws at equals, and the row is then left visible with no text set.
     */
    private void hideLineOrSetTextInProviderDetails(String x, TextView tview, LinearLayout linview, LinearLayout linview2) {
        try {
            if (!x.equals("null") && !x.isEmpty() && x != null) {
                tview.setText(x);
            } else {
                linview.setVisibility(LinearLayout.GONE);
                linview2.setVisibility(LinearLayout.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            doErrorStuff("ERROR: hideLineOrSetTextInProviderDetails");
        }
    }

    /**
     * Every screen change calls this before inflating its own layout, because all screens share
     * main_linear_layout. It also asks MyFragment to clear its static list of card JSON.
     */
    private void clearViews() {
        deb("IM IN THE VIEW THING THAT REMOVES VIEWS");
        MyFragment.clearJsonObjList();
        LinearLayout linMain = (LinearLayout) findViewById(R.id.main_linear_layout);
        linMain.removeAllViews();
    }

    /**
     * Returns true unless the card has an integer property_id other than -1. For example,
     * property_id 12 gives false; -1 gives true; a missing or non-numeric property_id throws, is
     * caught, and keeps the default true.
     */
    private boolean isPromo(JSONObject jsonObject) {
        boolean isPromoCard = true;
        try {
            int propertyId = jsonObject.getInt("property_id");
            deb("propertyId is NOT NULL, so it is NOT a promo_card. propertyId: " + propertyId);
            if (propertyId != -1) {
                isPromoCard = false;
            }
        } catch (Exception e) {
            deb("error in determinging is promo_card");
        }
        deb("returning isPromo: " + isPromoCard);
        return isPromoCard;
    }

    /**
     * Converts dp to pixels by rounding to the nearest pixel. For example, 10 dp at density 2.625
     * gives 26.25 + 0.5 = 26.75, which truncates to 26.
     */
    public int dpToPx(int dps) {
        deb("dptopx... dp: " + dps);
        //convert dp to px

        final float scale = getResources().getDisplayMetrics().density;
        int pixels = (int) ((double) (dps * scale) + 0.5);
        deb("result px: " + pixels);
        return pixels;

    }

    //adjust zebra pic layout height
    public void adjustZebraHeight() {
        // Scales the bundled image to the view's height and aligns its right edge with the view's
        // right edge, using an image matrix instead of a fixed scale type. The listener is never
        // removed, so this runs again on every global layout pass.
        final ImageView i = (ImageView) findViewById(R.id.zebras);
        i.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                              @Override
                                                              public void onGlobalLayout() {

                                                                  BitmapDrawable d;
                                                                  if (Build.VERSION.SDK_INT >= 21) {
                                                                      d = (BitmapDrawable) getResources().getDrawable(R.mipmap.zebrasnew, getTheme());
                                                                  } else {
                                                                      d = (BitmapDrawable) getResources().getDrawable(R.mipmap.zebrasnew);
                                                                  }
                                                                  Bitmap b = d.getBitmap();
                                                                  float imageHeight = b.getHeight();
                                                                  float newHeight = i.getHeight();
                                                                  // Worked example: a 600×300 bitmap in a view 150
                                                                  // pixels high gives a ratio of 0.5 and a scaled
                                                                  // width of 300. In a view 1080 pixels wide the image
                                                                  // then starts at x = 780. An image wider than the
                                                                  // view gives a negative start, which crops its left
                                                                  // side.
                                                                  float ratio = newHeight / imageHeight;
                                                                  int newWidth = (int) (b.getWidth() * ratio);
                                                                  int startingPoint = i.getWidth() - newWidth;

                                                                  Matrix m = new Matrix();
                                                                  m.setScale(ratio, ratio);
                                                                  m.postTranslate(startingPoint, 0);
                                                                  // The MATRIX scale type is required for
                                                                  // setImageMatrix to have any effect. The scale is
                                                                  // applied first and the shift second, so the shift
                                                                  // is in view pixels.
                                                                  i.setScaleType(ImageView.ScaleType.MATRIX);
                                                                  i.setImageMatrix(m);


                                                                  i.setImageBitmap(b);
                                                              }
                                                          }
        );
    }

    private void clearAndShowWebView() {
        final LinearLayout mainLinearLayout = (LinearLayout) findViewById(R.id.main_linear_layout);

        mainLinearLayout.setAnimation(animationFadeOut);
        mainLinearLayout.startAnimation(animationFadeOut);
        try {
            animationFadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    deb("noticed animation starto");
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    mainLinearLayout.removeAllViews();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            deb("error animation listener in celarviews");
        }
    }

    /**
     * Closes the drawer at the END edge, the same edge the toolbar button opens on left-to-right
     * layouts.
     */
    private void closeDrawer() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.END);
    }

    /**
     * Stores the session from a login or registration reply's "data" object: the chosen property
     * id, the API token, and the whole data object as cached user data. Both LogIn and
     * RegisterUser call this from doInBackground, so the preference writes happen off the main
     * thread. An empty properties array makes getJSONObject(0) throw before anything is stored.
     */
    private void handleLogInResponse(JSONObject response){
        try {
            JSONObject dataJSONObject = response.getJSONObject(getString(R.string.data_json_key));
            JSONArray propertiesJSONArray = dataJSONObject.getJSONArray(getString(R.string.properties_json_key));

            //find current property id first, in case none are is_primary:1
            int currentPropertyId = propertiesJSONArray.getJSONObject(0).getInt(getString(R.string.user_properties_id_json_key));
            // The first property is the default, so a user with no is_primary flag still gets a
            // property feed.
            deb("defaulted property id before check for is primary : " + currentPropertyId);


            //deal with is_primary detection
            for (int i = 0; i < propertiesJSONArray.length(); i++){
                // A later primary replaces an earlier one, so the last property with is_primary 1
                // wins. For example, with [id 5, primary 0] and [id 9, primary 1] the stored id is
                // 9.
                JSONObject aJSONObject = propertiesJSONArray.getJSONObject(i);
                int isPrimary = aJSONObject.getInt(getString(R.string.is_primary_json_key));
                if (isPrimary == 1){
                    currentPropertyId = aJSONObject.getInt(getString(R.string.user_properties_id_json_key));
                    deb("found a primary propety, setting primary property id to: " + currentPropertyId);
                }
            }
            deb("out of loop. current property id is " + currentPropertyId);
            //store currentproperty id
            String propIdString = Integer.toString(currentPropertyId);
            deb("storing current roperty id: " + propIdString);
            // The property id is stored before the token, so a parse failure on the token still
            // leaves the property saved.
            storePropertyId(propIdString);
            cachedUserDataJsonObject = dataJSONObject;
            String token = dataJSONObject.getString(getString(R.string.api_token_json_key));
            deb("storing token: " + token);
            // After this, isLoggedIn reports true and every request task sends this token as a
            // Bearer header.
            storeToken(token);

            deb("testing gets");
            deb("getPropertyId : " + getPropertyId());
            deb("getToken : " + getToken());

        } catch (Exception e){
            e.printStackTrace();
            doErrorStuff("error in handleLogInResponse parsing to json object");
        }
    }

    /**
     * Decodes a picked image at reduced size in two passes. The first pass reads only the image's
     * bounds, and the second decodes using a power-of-two sample size. The stream is opened twice
     * because the first decode consumes it.
     */
    private Bitmap decodeUri(Uri selectedImage) throws FileNotFoundException {
        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeStream returns no bitmap and only fills outWidth and
        // outHeight.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o);

        // The new size we want to scale to
        final int REQUIRED_SIZE = 100;

        // Find the correct scale value. It should be the power of 2.

        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        // The size is halved while both halves stay at least 100. Trace for 4000×3000: 2000×1500
        // (scale 2), 1000×750 (4), 500×375 (8), 250×187 (16); then 93 is below 100, so it stops at
        // scale 16 and decodes to about 250×188.
        while (true) {
            if (width_tmp / 2 < REQUIRED_SIZE
                    || height_tmp / 2 < REQUIRED_SIZE) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        // Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        // inSampleSize 16 makes the decoder keep one pixel in 16 along each axis, which needs far
        // less memory than a full decode.
        o2.inSampleSize = scale;
        Bitmap bmp = BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o2);
        return bmp;
    }

    /**
     * Stores an image returned by a picker into theBitmap for the next note upload. Codes 8 and
     * GET_FROM_GALLERY decode the content Uri through decodeUri. GET_FROM_CAMERA takes the small
     * bitmap the camera returns in its "data" extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        // isActivityResult is set even when the pick was cancelled, so the next onResume keeps the
        // details page.
        if (requestCode == 8) {
            //handle getting image from gallery and saving on a string/memory
            isActivityResult = true;
            if (resultCode == RESULT_OK) {


                Uri selectedImage;
                selectedImage = imageReturnedIntent.getData();
                fileName = selectedImage.toString();

                try {
                    // The first time, theBitmap is null, so recycle throws; the catch only logs
                    // and the new image is still loaded. Recycling frees the old pixels before a
                    // new bitmap is decoded.
                    theBitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                    deb("WARNING: bitmap cant recycle");
                }
                theBitmap = null;
                try {
                    try {
                        theBitmap = decodeUri(selectedImage);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        doErrorStuff("error fileniotjfoaishdfouwenfoan");
                    }
                    deb("theBitmap.getByteCount : " + theBitmap.getByteCount());
                } catch (Exception e) {
                    e.printStackTrace();
                    doErrorStuff("ERROR: filenotfounddd");
                }

            }
        } else if (requestCode == GET_FROM_GALLERY) {
            //handle getting image from gallery and saving on a string/memory
            isActivityResult = true;
            // Same steps as request code 8: mark the result so onResume keeps the page, drop the
            // old bitmap, and decode the new image at reduced size.
            if (resultCode == RESULT_OK) {

                Uri selectedImage;
                selectedImage = imageReturnedIntent.getData();
                fileName = selectedImage.toString();

                try {
                    theBitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                    deb("WARNING: bitmap cant recycle");
                }
                theBitmap = null;
                try {
                    try {
                        theBitmap = decodeUri(selectedImage);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        doErrorStuff("error fileniotjfoaishdfouwenfoan");
                    }
                    deb("theBitmap.getByteCount : " + theBitmap.getByteCount());
                } catch (Exception e) {
                    e.printStackTrace();
                    doErrorStuff("ERROR: filenotfounddd");
                }

            }
        } else if (requestCode == GET_FROM_CAMERA) {

            //handle getting image from camera and saving on a string/memory
            if (resultCode == RESULT_OK) {
                // For the camera, the flag is set only on success. A cancelled capture lets the
                // next onResume rebuild the feed.
                isActivityResult = true;
                try {
                    theBitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                    deb("WARNING: bitmap cant recycle");
                }
                theBitmap = null;
                try {
                    // The camera result carries a small bitmap directly, so no Uri is decoded and
                    // fileName is left unchanged.
                    theBitmap = (Bitmap) imageReturnedIntent.getExtras().get("data");
                    deb("theBitmap.getByteCount : " + theBitmap.getByteCount());
                } catch (Exception e) {
                    e.printStackTrace();
                    doErrorStuff("ERROR: filenotfounddd");
                }

            }
        }
    }


    /**
     * Long toasts are used here for every message, anchored to this activity.
     */
    private void makeToast(String toastMsg) {
        Toast.makeText(MainActivity.this, toastMsg, Toast.LENGTH_LONG).show();
    }

    /**
     * Starts an asynchronous image download into a view. Thumbnail downloads run in parallel on
     * the thread-pool executor. Others use execute, which AsyncTask runs one at a time on its
     * shared serial executor.
     */
    private void downloadImage(ImageView imageView, String myImageUrl, boolean isProjectThumbnail) {

        if(isProjectThumbnail){
            ImageDownloaderNew imageDownloaderNew = new ImageDownloaderNew(imageView, myImageUrl);
            imageDownloaderNew.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } else {
            new ImageDownloader(imageView)
                    .execute(myImageUrl);

        }
    }

    /**
     * Adds the provider details page for card index in category categoryIndex of the given feed
     * object. It does not clear the container itself; every caller clears first. Provider fields
     * are cleaned into the class fields that the row handlers read. Promo cards show an image and
     * external link rows; the user's own providers show an edit button instead. The note, share
     * and notes sections are set up in separate try blocks, so one failing does not stop the
     * others.
     */
    private void showProviderDetailsPage(final int categoryIndex, final int index, final JSONObject theCategoriesJsonObj) {

        deb("jsonObj in showproviderdetailspage: " + theCategoriesJsonObj);
        onHomeScreen = false;
        // Clearing the redirect flag here ends the GetCards/GetSpecials redirect cycle that leads
        // to this page.
        redirectToProviderDetails = false;

        final LinearLayout parentLayout = (LinearLayout) findViewById(R.id.main_linear_layout);

        LayoutInflater inflater4 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View providerDetailsView = inflater4.inflate(R.layout.provider_details_layout, parentLayout, false);

        // The layout is added before any JSON is read, so a bad index still leaves an empty
        // details page on screen.
        parentLayout.addView(providerDetailsView);


        try {

            deb("before the fail categoryIndex: " + categoryIndex);
            deb("before the fail cardIndex: " + index);

            deb("theCategoriesJsonObj.toString(): " + theCategoriesJsonObj.getJSONArray(getString(R.string.categories_json_array_name)).getJSONObject(categoryIndex).toString());
            // Both indexes come from decoded view ids or from a redirect. An index outside the
            // arrays makes getJSONObject throw, and the outer catch skips the rest of this
            // section.
            final JSONObject providerDetailsJsonObject = theCategoriesJsonObj.getJSONArray(getString(R.string.categories_json_array_name)).getJSONObject(categoryIndex).getJSONArray(getString(R.string.cards_json_array_name)).getJSONObject(index);


            // set title text

            businessName = providerDetailsJsonObject.getString(getString(R.string.business_name_provider_details_json_name));

            // Android's JSONObject.getString returns the text "null" for a JSON null value, which
            // is why each field is compared with "null" and turned into an empty string.
            if (businessName.equalsIgnoreCase("null") || businessName == null) {
                businessName = "";
            }

            TextView providerDetailsTitleTextView = (TextView) providerDetailsView.findViewById(R.id.providerDetailsTitleTextView);

            try {
                providerDetailsTitleTextView.setText(businessName);
            } catch (Exception e) {
                e.printStackTrace();
                deb("warning: business name setting fail");

            }

            // set whole white card text

            contactName = providerDetailsJsonObject.getString(getString(R.string.contact_name_provider_details_json_name));

            if (contactName.equalsIgnoreCase("null") || contactName == null) {
                contactName = "";
            }

            TextView providerDetailsLineOne = (TextView) providerDetailsView.findViewById(R.id.providerDetailsLineOne);
            LinearLayout providerDetailsLinearLayoutOne = (LinearLayout) findViewById(R.id.providerDetailsLinearLayoutOne);
            LinearLayout providerDetailsGrayBarOne = (LinearLayout) providerDetailsView.findViewById(R.id.providerDetailsGrayBarOne);
            hideLineOrSetTextInProviderDetails(contactName, providerDetailsLineOne, providerDetailsLinearLayoutOne, providerDetailsGrayBarOne);

            phone = providerDetailsJsonObject.getString(getString(R.string.phone_provider_details_json_name));

            if (phone.equalsIgnoreCase("null") || phone == null) {
                phone = "";
            }

            TextView providerDetailsLineTwo = (TextView) providerDetailsView.findViewById(R.id.providerDetailsLineTwo);
            LinearLayout providerDetailsLinearLayoutTwo = (LinearLayout) findViewById(R.id.providerDetailsLinearLayoutTwo);
            LinearLayout providerDetailsGrayBarTwo = (LinearLayout) providerDetailsView.findViewById(R.id.providerDetailsGrayBarTwo);
            hideLineOrSetTextInProviderDetails(phone, providerDetailsLineTwo, providerDetailsLinearLayoutTwo, providerDetailsGrayBarTwo);

            email = providerDetailsJsonObject.getString(getString(R.string.email_provider_details_json_name));

            if (email.equalsIgnoreCase("null") || email == null) {
                email = "";
            }

            TextView providerDetailsLineThree = (TextView) providerDetailsView.findViewById(R.id.providerDetailsLineThree);
            LinearLayout providerDetailsLinearLayoutThree = (LinearLayout) findViewById(R.id.providerDetailsLinearLayoutThree);
            LinearLayout providerDetailsGrayBarThree = (LinearLayout) providerDetailsView.findViewById(R.id.providerDetailsGrayBarThree);
            hideLineOrSetTextInProviderDetails(email, providerDetailsLineThree, providerDetailsLinearLayoutThree, providerDetailsGrayBarThree);


            chatLink = providerDetailsJsonObject.getString(getString(R.string.chat_link_provider_details_json_name));
            if (chatLink.equalsIgnoreCase("null") || chatLink == null) {
                chatLink = "";
            }

            String mailingAddress = providerDetailsJsonObject.getString(getString(R.string.mailing_address_provider_details_json_name));
            if (mailingAddress.equalsIgnoreCase("null") || mailingAddress == null) {
                mailingAddress = "";
            }

            String city = providerDetailsJsonObject.getString(getString(R.string.city_provider_details_json_name));
            if (city.equalsIgnoreCase("null") || city == null) {
                city = "";
            }

            String state = providerDetailsJsonObject.getString(getString(R.string.state_provider_details_json_name));
            if (state.equalsIgnoreCase("null") || state == null) {
                state = "";
            }

            zip = providerDetailsJsonObject.getString(getString(R.string.zip_provider_details_json_name));
            if (zip.equalsIgnoreCase("null") || zip == null) {
                zip = "";
            }

            TextView providerDetailsLineFive = (TextView) providerDetailsView.findViewById(R.id.providerDetailsLineFive);

            // Only non-empty parts are joined. For example, mailing "A", city "B", an empty state
            // and zip "Z" give "A, B Z". With only a city, the result is ", B".
            String fullAddress = "";
            if (!isStringNull(mailingAddress)) {
                fullAddress += mailingAddress;
            }
            if (!isStringNull(city)) {
                fullAddress = fullAddress + ", " + city;
            }
            if (!isStringNull(state)) {
                fullAddress = fullAddress + ", " + state;
            }
            if (!isStringNull(zip)) {
                fullAddress = fullAddress + " " + zip;
            }
            if (fullAddress.equals("null, null, null null")) {
                fullAddress = "";
            }
            address = fullAddress;

            LinearLayout providerDetailsLinearLayoutFive = (LinearLayout) findViewById(R.id.providerDetailsLinearLayoutFive);
            LinearLayout providerDetailsGrayBarFive = (LinearLayout) providerDetailsView.findViewById(R.id.providerDetailsGrayBarFive);
            hideLineOrSetTextInProviderDetails(address, providerDetailsLineFive, providerDetailsLinearLayoutFive, providerDetailsGrayBarFive);

            webUrl = providerDetailsJsonObject.getString(getString(R.string.web_url_provider_details_json_name));
            if (webUrl.equalsIgnoreCase("null") || webUrl == null) {
                webUrl = "";
            }

            TextView providerDetailsLineSix = (TextView) providerDetailsView.findViewById(R.id.providerDetailsLineSix);
            LinearLayout providerDetailsLinearLayoutSix = (LinearLayout) findViewById(R.id.providerDetailsLinearLayoutSix);
            LinearLayout providerDetailsGrayBarSix = (LinearLayout) providerDetailsView.findViewById(R.id.providerDetailsGrayBarSix);
            hideLineOrSetTextInProviderDetails(webUrl, providerDetailsLineSix, providerDetailsLinearLayoutSix, providerDetailsGrayBarSix);

            bbbLink = providerDetailsJsonObject.getString(getString(R.string.bbb_link_provider_details_json_name));
            if (bbbLink.equalsIgnoreCase("null") || bbbLink == null) {
                bbbLink = "";
            }

            yelpLink = providerDetailsJsonObject.getString(getString(R.string.yelp_link_provider_details_json_name));
            if (yelpLink.equalsIgnoreCase("null") || yelpLink == null) {
                yelpLink = "";
            }

            googleLink = providerDetailsJsonObject.getString(getString(R.string.google_link_provider_details_json_name));
            if (googleLink.equalsIgnoreCase("null") || googleLink == null) {
                googleLink = "";
            }

            // The provider id is part of the note endpoint built in SubmitNote.
            final int providerId = providerDetailsJsonObject.getInt(getString(R.string.provider_id_json_key));

            // this is for saving a note
            Button noteSubmitButton = (Button) findViewById(R.id.noteSubmitButton);
            final EditText theNoteEditText = (EditText) findViewById(R.id.save_note_edit_text);

            // The note text is trimmed, dated today, and sent with this page's indexes, so that
            // after a successful submit the same page can be reopened with the new note.
            View.OnClickListener listenForNoteSubmitPress = new View.OnClickListener() {
                public void onClick(View v) {

                    deb("save note press found");
                    String editText = "";
                    editText += theNoteEditText.getText().toString().trim();
                    deb("eidt text: " + editText);

                    String theDate = getDateString();

                    // Any image picked earlier through the upload link is read from theBitmap
                    // inside the task.
                    new SubmitNote(editText, theDate, providerId, categoryIndex, index).execute();

                }
            };
            noteSubmitButton.setOnClickListener(listenForNoteSubmitPress);

            // this is for uploading an image from the 'add a nte' screen
            TextView addNoteImageUploadOne = (TextView) findViewById(R.id.save_note_upload_text_two);

            addNoteImageUploadOne.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Picks an image from the device's media store. onActivityResult handles
                    // GET_FROM_GALLERY, and the flag it sets keeps this page on screen when the
                    // activity resumes.
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, GET_FROM_GALLERY);

                }
            });

            // this is for calling the provider
            providerDetailsLinearLayoutTwo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // The phone field is read when the click happens. makePhoneCall strips
                    // formatting and asks for permission if the call is refused.
                    makePhoneCall(phone);
                }
            });

            // this is for emailing provier
            providerDetailsLinearLayoutThree.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    deb("emailclikcedon: " + email);
                    // ACTION_SENDTO with a mailto Uri lets only email apps handle the intent.
                    // setData comes after setType, which clears the type, so the Uri alone selects
                    // the handler.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.setType("text/plain");
                    Uri data = Uri.parse("mailto:" + email);
                    emailIntent.setData(data);
                    emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(emailIntent);
                }
            });


            // this is for opening up google maps when address is selected
            providerDetailsLinearLayoutFive.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    deb("address clicked on: " + address);
                    // The address is appended without encoding. Uri.parse accepts the spaces and
                    // commas as they are.
                    String newGoogleMapsUrl = "https://maps.google.com/?q=" + address;

                    // The maps address already starts with "http", so fixUrlHttpPrefix returns it
                    // unchanged.
                    newGoogleMapsUrl = fixUrlHttpPrefix(newGoogleMapsUrl);
                    deb("newGoogleMapsUrl : " + newGoogleMapsUrl);

                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(newGoogleMapsUrl));
                    startActivity(myIntent);

                }
            });

            // this is for opening up provider website when website is selected
            providerDetailsLinearLayoutSix.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    deb("website clicked on: " + webUrl);
                    String newWebUrl = webUrl;

                    newWebUrl = fixUrlHttpPrefix(newWebUrl);

                    deb("newWebUrl : " + newWebUrl);

                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(newWebUrl));
                    startActivity(myIntent);
                }
            });


            // Promo cards show a downloaded image and the four external link rows, and cannot be
            // edited. Non-promo cards are the user's own providers and get the edit button
            // instead.
            if (isPromo(providerDetailsJsonObject)) {

                deb("ispromo in checking for img");

                // this is for showing the promo's image

                String imageUrl = providerDetailsJsonObject.getString(getString(R.string.image_url_provider_details_json_name));

                // The image view is found inside the new details layout. The link rows below are
                // looked up activity-wide, which works because the container holds only this page.
                ImageView imgView = (ImageView) providerDetailsView.findViewById(R.id.providerDetailsImageView);

                new ImageDownloader(imgView).execute(imageUrl);

                // Promos come from the server, so the edit button is hidden for them.
                findViewById(R.id.providerDetailsEditButton).setVisibility(View.GONE);

                // this is for opening up provider website when chat link is selected
                ((LinearLayout) findViewById(R.id.providerDetailsLinearLayoutFour)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        deb("chatLink clicked on: " + chatLink);
                        String newChatLink = chatLink;

                        newChatLink = fixUrlHttpPrefix(newChatLink);

                        deb("newChatLink : " + newChatLink);

                        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(newChatLink));
                        startActivity(myIntent);
                    }
                });

                // this is for opening up provider website when bbb link is selected
                LinearLayout providerDetailsLinearLayoutBbb = (LinearLayout) findViewById(R.id.providerDetailsLinearLayoutSeven);

                providerDetailsLinearLayoutBbb.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        deb("bbb clicked on: " + bbbLink);
                        String newBbbLink = bbbLink;

                        newBbbLink = fixUrlHttpPrefix(newBbbLink);

                        deb("newBbbLink : " + newBbbLink);

                        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(newBbbLink));
                        startActivity(myIntent);
                    }
                });

                // this is for opening up provider website when yelp link is selected
                LinearLayout providerDetailsLinearLayoutYelp = (LinearLayout) findViewById(R.id.providerDetailsLinearLayoutEight);

                providerDetailsLinearLayoutYelp.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        deb("yelp clicked on: " + yelpLink);
                        String newYelpLink = yelpLink;

                        newYelpLink = fixUrlHttpPrefix(newYelpLink);

                        deb("newYelpLink : " + newYelpLink);

                        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(newYelpLink));
                        startActivity(myIntent);
                    }
                });

                // this is for opening up provider website when google link is selected
                LinearLayout providerDetailsLinearLayoutGoogle = (LinearLayout) findViewById(R.id.providerDetailsLinearLayoutNine);

                providerDetailsLinearLayoutGoogle.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        deb("googleLink clicked on: " + googleLink);
                        String newGoogleLink = googleLink;

                        newGoogleLink = fixUrlHttpPrefix(newGoogleLink);

                        deb("newGoogleLink : " + newGoogleLink);

                        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(newGoogleLink));
                        startActivity(myIntent);
                    }
                });
            } else {

                deb("isNOTpromo in checking for img");
                // this is for not showing promo's image
                ((ImageView) providerDetailsView.findViewById(R.id.providerDetailsImageView)).setVisibility(View.GONE);

                // this is for editing the provider
                TextView providerDetailsEditButton = (TextView) findViewById(R.id.providerDetailsEditButton);

                // Editing replaces this page with the modify form prefilled from this card's JSON.
                providerDetailsEditButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        deb("edit button pressed");
                        onEditProviderPress(providerDetailsJsonObject);

                    }
                });

                // this is for nto showing social media icons for providers
                ((LinearLayout) findViewById(R.id.providerDetailsLinearLayoutFour)).setVisibility(View.GONE);
                ((LinearLayout) providerDetailsView.findViewById(R.id.providerDetailsGrayBarFour)).setVisibility(View.GONE);
                ((LinearLayout) findViewById(R.id.providerDetailsLinearLayoutSeven)).setVisibility(View.GONE);
                ((LinearLayout) providerDetailsView.findViewById(R.id.providerDetailsGrayBarSeven)).setVisibility(View.GONE);
                ((LinearLayout) findViewById(R.id.providerDetailsLinearLayoutEight)).setVisibility(View.GONE);
                ((LinearLayout) providerDetailsView.findViewById(R.id.providerDetailsGrayBarEight)).setVisibility(View.GONE);
                ((LinearLayout) findViewById(R.id.providerDetailsLinearLayoutNine)).setVisibility(View.GONE);
                ((LinearLayout) providerDetailsView.findViewById(R.id.providerDetailsGrayBarNine)).setVisibility(View.GONE);

            }

        } catch (Exception e) {
            e.printStackTrace();
            doErrorStuff("issue with json in showproviderdetailspage");
        }

        // Only signed-in users can save notes. A guest sees a toast and is sent to onProfilePress,
        // which shows the create-account form.
        try {
            deb("hippityhoppityhere1");
            Button providerDetailsSaveNoteAndShareButtonOne = (Button) findViewById(R.id.providerDetailsSaveNoteAndShareButtonOne);

            providerDetailsSaveNoteAndShareButtonOne.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    deb("hippityhoppityhere3");
                    // The login state is checked when the button is tapped, not when the page is
                    // built.
                    if (isLoggedIn()) {


                        toggleSaveNoteExpansion();

                    } else {
                        makeToast("Create an account to save a note");
                        // this is for opening the profile creation page
                        onProfilePress();
                    }

                }
            });

            deb("hippityhoppityhere2");
        } catch (Exception e) {
            e.printStackTrace();
            doErrorStuff("some problem with save note clicklistener thing");
        }

        // make share button operational
        try {

            deb("byuyuyuyuyuyuyu66666");
            // this is the button on the provider details page
            Button providerDetailsSaveNoteAndShareButtonTwo = (Button) findViewById(R.id.providerDetailsSaveNoteAndShareButtonTwo);

            // Shares the provider as a short dynamic link. A long link carrying the provider
            // fields as query parameters is built first and then shortened asynchronously. The
            // query parameter names must match the ones onAddFavoritePress reads when the link is
            // opened, including the spelling "bussinessName".
            providerDetailsSaveNoteAndShareButtonTwo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    Uri.Builder builder = new Uri.Builder();
                    builder
                            .scheme("https")
                            .authority("dynamic-links.example")
                            .appendQueryParameter("bussinessName", businessName)
                            .appendQueryParameter("telephone", phone)
                            .appendQueryParameter("contactName", contactName)
                            .appendQueryParameter("email", email)
                            .appendQueryParameter("web", webUrl)
                            .appendQueryParameter("address", address)
                            .fragment("section-name");

                    deb("SHEARE BUTTON CLICKEDO for share in provider dteails");


                    // buildDynamicLink only builds the long form locally; no network call is made
                    // until buildShortDynamicLink below.
                    Uri dynamicLinkUri = FirebaseDynamicLinks.getInstance()
                            .createDynamicLink()
                            .setLink(builder.build())
                            .setDynamicLinkDomain("dynamic-links.example")
                            .setAndroidParameters(
                                    new DynamicLink.AndroidParameters.Builder()
                                            .build())
                            .setIosParameters(
                                    new DynamicLink.IosParameters.Builder("YOUR_IOS_BUNDLE_ID")
                                            .build())
                            .buildDynamicLink().getUri();

                    // the long link is shortened, then the short link is shared
                    FirebaseDynamicLinks.getInstance()
                            .createDynamicLink()
                            .setDynamicLinkDomain("dynamic-links.example")
                            .setLink(dynamicLinkUri)
                            .buildShortDynamicLink()
                            .addOnCompleteListener(MainActivity.this, new OnCompleteListener<ShortDynamicLink>() {
                                @Override
                                public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                                    // Nothing is shared, and no message is shown, when shortening
                                    // fails or no user data is cached, since the message needs the
                                    // user's first and last names.
                                    if (task.isSuccessful() && cachedUserDataJsonObject != null) {
                                        // Short link created
                                        Uri shortLink = task.getResult().getShortLink();

                                        try {
                                            // A missing name field throws JSONException, which is
                                            // caught below, so no share sheet opens.
                                            String userFirstAndLastName = cachedUserDataJsonObject.getString("first_name") + " " + cachedUserDataJsonObject.getString("last_name");


                                            String theMessageToSend = userFirstAndLastName + " has shared a home service provider with you. To add this provider to your Home Files app, click this link: " + shortLink.toString();

                                            Intent sendIntent = new Intent();
                                            sendIntent.setAction(Intent.ACTION_SEND);
                                            sendIntent.setType("text/plain");
                                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Provider");
                                            sendIntent.putExtra(Intent.EXTRA_TEXT, theMessageToSend);
                                            startActivity(Intent.createChooser(sendIntent, "Share Provider Link"));

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            });

                }


            });
            deb("bnnnynynynyny6666666");

        } catch (Exception e) {
            e.printStackTrace();
            doErrorStuff("error setting share button clicklistener");
        }


        try {

            // this puts the note boxes on page
            LinearLayout notesListLayout = (LinearLayout) findViewById(R.id.providerDetailsNotesListLinearLayout);

            // Resetting the flag means a note image opened from an earlier page cannot stop the
            // next resume from refreshing.
            isImageFitToScreen = false;

            // The notes are read again from the feed object, so the list shows the feed's state
            // when the page was built. A successful submit refreshes the feed before reopening
            // this page.
            JSONArray notes = theCategoriesJsonObj.getJSONArray(getString(R.string.categories_json_array_name)).getJSONObject(categoryIndex).getJSONArray(getString(R.string.cards_json_array_name)).getJSONObject(index).getJSONArray(getString(R.string.provider_details_notes_json_key));

            for (int i = 0; i < notes.length(); i++) {

                final JSONObject noteJsonObject = notes.getJSONObject(i);
                LayoutInflater inflater2 = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View noteLayout = inflater2.inflate(R.layout.note_layout, notesListLayout, false);
                notesListLayout.addView(noteLayout);

                TextView noteText = (TextView) noteLayout.findViewById(R.id.note_text);
                TextView noteDate = (TextView) noteLayout.findViewById(R.id.note_date);

                try {


                    // Both a literal "null" and a missing value end up as empty text; a missing
                    // key throws and is caught below instead.
                    if (!noteJsonObject.getString(getString(R.string.provider_details_note_text_json_key)).equalsIgnoreCase("null") && noteJsonObject.getString(getString(R.string.provider_details_note_text_json_key)) != null) {
                        noteText.setText(noteJsonObject.getString(getString(R.string.provider_details_note_text_json_key)));
                    } else {
                        noteText.setText("");
                    }
                    if (!noteJsonObject.getString(getString(R.string.provider_details_note_date_formatted_json_key)).equalsIgnoreCase("null") && noteJsonObject.getString(getString(R.string.provider_details_note_date_formatted_json_key)) != null) {
                        noteDate.setText(noteJsonObject.getString(getString(R.string.provider_details_note_date_formatted_json_key)));

                    } else {
                        noteDate.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    doErrorStuff("errorr: stetting tjeoitjietjxt TEXT");

                }


                ImageView noteImageView;
                try {
                    // Notes without an image key skip to the next note through the catch's
                    // continue, so their image view keeps the layout's default.
                    String imageLink = noteJsonObject.getString(getString(R.string.image_link_json_key));

                    noteImageView = (ImageView) noteLayout.findViewById(R.id.noteImageView);
                    // the note's index is kept in the view id so the click handler can find its note
                    noteImageView.setId(38700 + i);
                    deb("imageLink: " + imageLink);
                    // An empty or "null" image link hides the image view. The loop continues, so
                    // no click handler is set.
                    if (isStringNull(imageLink)) {
                        deb("settting note visiblity to gone");
                        noteImageView.setVisibility(View.GONE);
                        continue;
                    }
                    deb("imagelink, since not null: " + imageLink);

                    // Each note image downloads on the serial executor, one after another.
                    new ImageDownloader(noteImageView).execute(imageLink);
                } catch (Exception e) {
                    e.printStackTrace();
                    doErrorStuff("error with placing note image");
                    continue;
                }

                try {
                    // Tapping the image opens it full screen. isImageFitToScreen is set so that
                    // the onResume after returning keeps this page.
                    noteImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            deb("in theNoteImageView");

                            ImageView theNoteImageView = (ImageView) v;

                            if (isImageFitToScreen) {
                                deb("in theNoteImageView2");

                                isImageFitToScreen = false;
                            } else {
                                deb("in theNoteImageView3");

                                try {
                                    deb("inhyaaaaaaaaaaaaaaaaaaaaaaa8: ");

                                    // The note's position comes back from the id set above. For
                                    // example, the third note's image has id 38702, giving index 2
                                    // in notes.
                                    int theIndex = v.getId() - 38700;

                                    deb("theIndex: " + theIndex);


                                    String theImageUrlToFullScreen = notes.getJSONObject(theIndex).getString(getString(R.string.image_link_json_key));
                                    deb("theImageUrlToFullScreen: " + theImageUrlToFullScreen);

                                    Intent intentThatCallsImageDetailActivity = new Intent(getApplicationContext(), FullScreenImageActivity.class);
                                    Bundle theBundle = new Bundle();
                                    deb("8-8-8 urlstuff2");

                                    theBundle.putString("url", theImageUrlToFullScreen);

                                    deb("8-8-8 urlstuff2.5");
                                    intentThatCallsImageDetailActivity.putExtras(theBundle);

                                    deb("8-8-8 urlstuff3");
                                    startActivity(intentThatCallsImageDetailActivity);


                                    // The flag is set only after startActivity succeeds. A failure
                                    // leaves it false and the page is rebuilt as usual on the next
                                    // resume.
                                    isImageFitToScreen = true;

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    doErrorStuff("error setting full screen img");
                                }
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    doErrorStuff("error setting click listener on note image");
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            doErrorStuff("error: error with some json stuff in provdier details show provider notes thing");

        }

        // The details page always opens scrolled to the top, whichever card was tapped.
        scrollView.scrollTo(0,0);

    }

    /**
     * Shows a URL in a new WebView at the top of the main container. It does not clear the
     * container, so callers call clearViews first. It also marks the screen as not home, so back
     * returns to the feed.
     */
    private void showWebView(String url) {
        onHomeScreen = false;
        LinearLayout mainLinearLayout = (LinearLayout) findViewById(R.id.main_linear_layout);
        WebView webview2 = new WebView(this);
        // Index 0 places the web view above anything already in the container.
        mainLinearLayout.addView(webview2, 0);
        webview2.setVisibility(View.VISIBLE);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to an
        // external browser.
        webview2.setWebViewClient(new WebViewClient());

        // JavaScript and DOM storage are enabled so pages that need them render properly; the app
        // cache lives under the app's files directory.
        webview2.getSettings().setJavaScriptEnabled(true);
        webview2.getSettings().setDomStorageEnabled(true);
        webview2.getSettings().setAppCacheEnabled(true);
        webview2.getSettings().setAppCachePath(getApplicationContext().getFilesDir().getAbsolutePath() + "/cache");

        // The scheme fix is applied here, so slugs and stored links may leave out "http".
        String httpUrl = fixUrlHttpPrefix(url);
        deb("loading url: " + httpUrl);
        webview2.loadUrl(httpUrl);
        LayoutInflater inflater = (LayoutInflater) getSystemService ( Context.LAYOUT_INFLATER_SERVICE );

    }

    /**
     * Each stored value has its own preferences file, named by the same string used for its key.
     * The store methods below clear that whole file before writing, which affects only this one
     * value.
     */
    private SharedPreferences getSharedPrefCompanyId() {
        return getApplicationContext().getSharedPreferences(getString(R.string.companyIdKey), MODE_PRIVATE);
    }

    /**
     * Returns "" when no company id has been stored. Feed and about-us URLs then get an empty path
     * segment.
     */
    private String getCompanyId() {
        String companyId = getSharedPrefCompanyId().getString(getString(R.string.companyIdKey), "");
        if (companyId.equals("")) {
            doErrorStuff("device id does not exist");
            return "";
        } else {
            deb("device id existo");
            return companyId;
        }
    }

    /**
     * Reuses the whole onResume refresh: the screen is cleared, and the sidebar, user data and
     * feed are reloaded.
     */
    private void clearViewsAndUpdateUserDataAndReturnToPropertyFeed() {
        onResume();
    }


    private String getCustomerAddressId() {
        String customerAddressId = getSharedPrefCustomerAddressId().getString(getString(R.string.customerAddressIdKey), "");
        deb("customerAddressId: " + customerAddressId);
        return customerAddressId;
    }

    private SharedPreferences getSharedPrefStreetAddress() {
        return getApplicationContext().getSharedPreferences(getString(R.string.streetAddressKey), MODE_PRIVATE);
    }

    private SharedPreferences getSharedPrefCity() {
        return getApplicationContext().getSharedPreferences(getString(R.string.cityKey), MODE_PRIVATE);
    }

    private SharedPreferences getSharedPrefZipCode() {
        return getApplicationContext().getSharedPreferences(getString(R.string.zipCodeKey), MODE_PRIVATE);
    }

    private String getStreetAddress() {
        String streetAddress = getSharedPrefStreetAddress().getString(getString(R.string.streetAddressKey), "");
        deb("streetaddress: " + streetAddress);
        return streetAddress;
    }

    private String getCity() {
        String city = getSharedPrefCity().getString(getString(R.string.cityKey), "");
        deb("city:" + city + ":");
        return city;
    }

    private String getZipCode() {
        String zipCode = getSharedPrefZipCode().getString(getString(R.string.zipCodeKey), "");
        deb("zipCode: " + zipCode);
        return zipCode;
    }

    private boolean hasCompanyId() {
        String companyId = getSharedPrefCompanyId().getString(getString(R.string.companyIdKey), "");
        if (companyId.equals("")) {
            deb("falso");
            return false;
        }
        deb("trueo");
        return true;
    }

    private void closeDrawerIfOpen() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        }
    }

    /**
     * Back first closes an open drawer, then returns from any inner screen to the feed, and only
     * from the feed leaves the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        } else if (!onHomeScreen) {
            // onHomePress rebuilds the feed from cachedJsonObject without a network call.
            onHomePress();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reports whether an active network is connected. The tasks call this from doInBackground
     * before each request, and report a failure by sending the user to the address screen.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Builds the feed from the bundled "testData.txt" asset instead of the server, which lets
     * buildLayout run offline on known data.
     */
    private void buildLayoutWithFakeData() {
        try {
            InputStream is = getAssets().open("testData.txt");
            String testJsonString = convertStreamToString(is);
            JSONObject jsonObj = new JSONObject(testJsonString);
            deb("inpostexecute, calling buildlayoutfakedata");
            buildLayout(jsonObj);

        } catch (Exception e) {
            doErrorStuff("error9349283029830238092");
            e.printStackTrace();
        }
    }

    /**
     * From an inner screen, rebuilds the feed from the cached feed object without a network call.
     * On the feed itself, it only scrolls to the top. With no cached feed, the lookups inside
     * buildLayout fail in its catch and the container stays empty.
     */
    private void onHomePress() {
        if (!onHomeScreen) {
            onHomeScreen = true;
            deb("in onHomePress");
            clearViews();
            // onHomeScreen is set before building, so a second tap while the feed shows only
            // scrolls.
            buildLayout(cachedJsonObject);
        } else {
            scrollView.scrollTo(0, 0);
        }
    }

    /**
     * Shows the modify-provider form filled from one provider's card JSON. Guests are sent to the
     * profile form first. Each field is filled in its own try, so a missing key leaves just that
     * field blank. The submit handler is bound to the card's "id".
     */
    public void onEditProviderPress(final JSONObject theProvidersJson) {

        deb("in onEditProviderPress");


        deb("received JSON, theProvidersJson: " + theProvidersJson);


        // The view is cleared before the login check, so a guest sees the profile form and not a
        // blank screen.
        onHomeScreen = false;
        clearViews();
        MyFragment.clearImages();
        if (!isLoggedIn()) {
            onProfilePress();
            return;
        }
        LinearLayout mainLinearLayout = (LinearLayout) findViewById(R.id.main_linear_layout);
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.modify_provider_layout, mainLinearLayout, false);
        mainLinearLayout.addView(rootView);

        try {
            EditText editEditText2 = (EditText) findViewById(R.id.modifyProviderEditText2);
            editEditText2.setText(theProvidersJson.getString(getString(R.string.business_name_provider_details_json_name)));
        } catch (Exception e) {
            e.printStackTrace();
            deb("warning: blah uuuuu");
        }
        try {
            EditText editEditText3 = (EditText) findViewById(R.id.modifyProviderEditText3);
            editEditText3.setText(theProvidersJson.getString(getString(R.string.phone_provider_details_json_name)));
        } catch (Exception e) {
            e.printStackTrace();
            deb("warning: blah uuuuu");

        }
        try {
            EditText editEditText4 = (EditText) findViewById(R.id.modifyProviderEditText4);
            editEditText4.setText(theProvidersJson.getString(getString(R.string.contact_name_provider_details_json_name)));
        } catch (Exception e) {
            e.printStackTrace();
            deb("warning: blah uuuuu");

        }
        try {
            EditText editEditText5 = (EditText) findViewById(R.id.modifyProviderEditText5);
            editEditText5.setText(theProvidersJson.getString(getString(R.string.email_provider_details_json_name)));
        } catch (Exception e) {
            e.printStackTrace();
            deb("warning: blah uuuuu");

        }
        try {
            EditText editEditText6 = (EditText) findViewById(R.id.modifyProviderEditText6);
            editEditText6.setText(theProvidersJson.getString(getString(R.string.web_url_provider_details_json_name)));
        } catch (Exception e) {
            e.printStackTrace();
            deb("warning: blah uuuuu");

        }
        try {
            EditText editEditText7 = (EditText) findViewById(R.id.modifyProviderEditText7);
            editEditText7.setText(theProvidersJson.getString(getString(R.string.mailing_address_provider_details_json_name)));
        } catch (Exception e) {
            e.printStackTrace();
            deb("warning: blah uuuuu");

        }
        try {
            EditText editEditText8 = (EditText) findViewById(R.id.modifyProviderEditText8);
            editEditText8.setText(theProvidersJson.getString(getString(R.string.zip_provider_details_json_name)));
        } catch (Exception e) {
            e.printStackTrace();
            deb("warning: blah uuuuu");

        }
        try {
            // This reads the card's "id", while the details page takes its provider id from a
            // separate string resource key. If "id" is missing, the form is abandoned with a toast
            // and the feed is shown again.
            final int providerId = theProvidersJson.getInt("id");
            Button buttonEditProvider = (Button) findViewById(R.id.submitEditProviderButton);

            // updateProvider reads the edited fields when the button is tapped and sends them for
            // this provider id.
            buttonEditProvider.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    deb("update provider button pressed");

                    updateProvider(providerId);
                }});

        } catch (Exception e) {
            e.printStackTrace();
            doErrorStuff("error getting provider id");
            makeToast("An unxepected error has occured. Error ID: 13");
            onHomePress();
        }

    }

    /**
     * Shows the add-provider form. categoryIndex, if not -1, selects that position in the category
     * spinner. A non-null intentUri prefills the fields from a shared provider link's query
     * parameters. Guests are sent to the profile form instead.
     */
    public void onAddFavoritePress(final JSONObject feedJsonObject, int categoryIndex, Uri intentUri) {
        deb("in onAddFavoritePress");
        onHomeScreen = false;
        clearViews();
        MyFragment.clearImages();
        // The login check comes after clearViews, so even a guest's deep link ends on the profile
        // form.
        if (!isLoggedIn()) {
            onProfilePress();
            return;
        }
        LinearLayout mainLinearLayout = (LinearLayout) findViewById(R.id.main_linear_layout);
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.add_provider_layout, mainLinearLayout, false);
        mainLinearLayout.addView(rootView);



        // The flag follows the Uri and is cleared once the fields are filled, so later feed builds
        // do not open this form again.
        isFromDeepLink = intentUri != null;

        if (isFromDeepLink) {
            EditText businessNameEditText = (EditText) mainLinearLayout.findViewById(R.id.addProviderEditText2);

            EditText phoneEditText = (EditText) mainLinearLayout.findViewById(R.id.addProviderEditText3);
            EditText contactNameEditText = (EditText) mainLinearLayout.findViewById(R.id.addProviderEditText4);
            EditText emailEditText = (EditText) mainLinearLayout.findViewById(R.id.addProviderEditText5);
            EditText webUrlEditText = (EditText) mainLinearLayout.findViewById(R.id.addProviderEditText6);
            EditText mailingAddressEditText = (EditText) mainLinearLayout.findViewById(R.id.addProviderEditText7);
            EditText zipEditText = (EditText) mainLinearLayout.findViewById(R.id.addProviderEditText8);

            // The parameter names must match the ones used by the share button in
            // showProviderDetailsPage. A missing parameter gives null, which leaves the field
            // empty.
            businessNameEditText.setText(intentUri.getQueryParameter("bussinessName"));
            phoneEditText.setText(intentUri.getQueryParameter("telephone"));
            contactNameEditText.setText(intentUri.getQueryParameter("contactName"));
            emailEditText.setText(intentUri.getQueryParameter("email"));
            webUrlEditText.setText(intentUri.getQueryParameter("web"));
            mailingAddressEditText.setText(intentUri.getQueryParameter("address"));
            zipEditText.setText(intentUri.getQueryParameter("zip"));

            isFromDeepLink = false;

        }



        // The spinner's entries and spinnerCategoriesIdsList are rebuilt together from the same
        // feed in the same order, so addProvider can turn a spinner position straight into a
        // category id.
        Spinner spinner = (Spinner) findViewById(R.id.spinner);
        ArrayList<String> spinnerCategoriesList = getCategories(feedJsonObject);

        spinnerCategoriesIdsList = getCategoriesIds(feedJsonObject);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item,
                spinnerCategoriesList);
        spinner.setAdapter(adapter);

        // -1 keeps the spinner's default first entry. Footer and deep-link entries pass -1.
        if (categoryIndex != -1) {
            deb("categoryId in add favorite press: " + categoryIndex);
            spinner.setSelection(categoryIndex);
        } else {
            deb("bottom bar press found!");
        }

        scrollView.scrollTo(0, 0);

        // The form is validated and sent only by addProvider, which reads the views when the
        // button is pressed.
        Button buttonFavoritePress = (Button) findViewById(R.id.addProviderSubmitButton);
        buttonFavoritePress.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                deb("save provider button pressed");

                addProvider();
            }
        });
    }

    private void onSubmitNotePress(JSONObject theProvidersJson) {

        deb("in onSubmitNotePress");


    }

    /**
     * Clears the stored zip and goes to AddressScreen, finishing this activity. Every task uses
     * this when the network is unavailable.
     */
    private void returnToAddressScreen() {
        clearZipCode();

        returnToStart();
    }


    /**
     * Lists the signed-in user's properties by zip, each with a select button, and offers an
     * add-property field. Selecting runs ChangeProperty, which checks the zip, stores the new
     * company id, property id and zip, and then reloads.
     */
    private void onPropertyPress() {
        closeDrawerIfOpen();
        LinearLayout mainLinearLayout = (LinearLayout) findViewById(R.id.main_linear_layout);
        onHomeScreen = false;
        clearViews();
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.change_property_layout, mainLinearLayout, false);
        mainLinearLayout.addView(rootView);

        LinearLayout propertyMainLinearLayout = (LinearLayout) findViewById(R.id.propertyMainLinearLayout);

        try {

            // Reads "user_properties" from the cached user data. With no cached data the lookup
            // throws and the list stays empty, but the add button below is still wired.
            JSONArray allUsersPropertiesJsonArray = cachedUserDataJsonObject.getJSONArray("user_properties");

            for (int i = 0; i < allUsersPropertiesJsonArray.length(); i++) {
                inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View propertyLayout = inflater.inflate(R.layout.property_layout, propertyMainLinearLayout, false);
                propertyMainLinearLayout.addView(propertyLayout);

                // get each zip code, and set text view to it
                TextView zipTextView = (TextView) propertyLayout.findViewById(R.id.changePropertyZipTextView);
                zipTextView.setText(allUsersPropertiesJsonArray.getJSONObject(i).getString("zipcode"));

                Button selectPropertyButton = (Button) propertyLayout.findViewById(R.id.selectPropertyButton);
                // The button's id carries the property's position. For example, the second
                // property's button gets 68001, which the handler turns back into index 1.
                selectPropertyButton.setId(68000 + i);
                selectPropertyButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        deb("v.getid: " + v.getId());
                        final int propIndex = v.getId() - 68000;
                        deb("button pressed: " + propIndex);

                        deb("select property button pressed");

                        try {
                            JSONArray allUsersPropertiesJsonArray = cachedUserDataJsonObject.getJSONArray("user_properties");
                            String zipCode = allUsersPropertiesJsonArray.getJSONObject(propIndex).getString("zipcode");
                            int propertyId = allUsersPropertiesJsonArray.getJSONObject(propIndex).getInt("id");
                            // The check endpoint is called with the property's zip. ChangeProperty
                            // then stores the returned territory id as the company id.
                            new ChangeProperty(getDomain() + "/api/" + "checkzipcode/" + zipCode, zipCode, propertyId).execute();

                        } catch (Exception e) {
                            e.printStackTrace();
                            doErrorStuff("error in select button");
                        }

                    }
                });


            }

        } catch (Exception e) {
            e.printStackTrace();
            doErrorStuff("error in onpropertypress grabbing the user's properties from cached userdata");
        }

        // The first tap only reveals the zip input. Later taps submit whatever it contains.
        Button addPropertyButton = (Button) findViewById(R.id.addPropertyButton);
        addPropertyButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {

                        TextView addPropertyTitleTextView = (TextView) findViewById(R.id.changePropertyZipTextView2);
                        TextView addPropertyZipEditText = (TextView) findViewById(R.id.addPropertyZipEditText);

                        // if the edit text thing is gone
                        if (addPropertyZipEditText.getVisibility() == View.GONE) {
                            addPropertyTitleTextView.setVisibility(View.GONE);
                            addPropertyZipEditText.setVisibility(View.VISIBLE);
                        } else {
                            // get the text in the edit text. make sure it is not empty, then post request to add new zip
                            String newZipToAdd = addPropertyZipEditText.getText().toString();
                            // An empty zip shows a toast instead of sending a request.
                            if (!isStringNull(newZipToAdd)) {
                                deb("newziptoadd: " + newZipToAdd);
                                try {
                                    JSONObject jsonObj = new JSONObject();
                                    jsonObj.put("zipcode", newZipToAdd);
                                    jsonObj.put("is_primary", 0);
                                    // New properties are sent as non-primary. On success,
                                    // AddProperty switches to the new property through
                                    // ChangeProperty.
                                    new AddProperty(getDomain() + "/api/" + "user/property" , jsonObj).execute();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    doErrorStuff("error making json for add property");
                                }
                            } else {
                                makeToast("Enter zip code to add!");
                            }
                        }


                        deb("add property button pressed");

                    }
                }
        );



    }

    /**
     * Shows the cached specials, one inflated block per entry in the response's data array. It
     * returns without changing the screen while no specials response is cached.
     */
    private void onSpecialsPress() {

        if (isStringNull(cachedSpecialsJsonResponse)) {
            return;
        }

        deb("in onProfilePress");

        onHomeScreen = false;

        clearViews();
        MyFragment.clearImages();
        LinearLayout mainLinearLayout = (LinearLayout) findViewById(R.id.main_linear_layout);
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.specials_layout, mainLinearLayout, false);
        mainLinearLayout.addView(rootView);


        try {

            // The specials string is parsed again on every press, so each visit reflects the
            // latest GetSpecials result.
            JSONObject jsonObjectFromResponseString = new JSONObject(cachedSpecialsJsonResponse);
            final JSONArray specialsArray = jsonObjectFromResponseString.getJSONArray(getString(R.string.data_json_key));

            for (int i = 0; i < specialsArray.length(); i++) {
                LinearLayout specialLinearLayout = (LinearLayout) findViewById(R.id.specialsMainLinearLayout);

                specialLinearLayout.addView(inflater.inflate(R.layout.special, specialLinearLayout, false));

                // each special's views get unique ids so the next special's views can be found by their layout ids
                final ImageView specialsImageView = (ImageView) findViewById(R.id.specialImageView);
                // Worked ids: for i = 1 the image becomes 10101, the title 20101, the description
                // 30101 and the button 1051. Renaming each view leaves the next inflated block's
                // views as the only ones with the layout ids.
                specialsImageView.setId(i + 10100);
                new ImageDownloader(specialsImageView).execute(specialsArray.getJSONObject(i).getString("image_url"));

                TextView specialTitleTextView = (TextView) findViewById(R.id.specialTitleTextView);
                specialTitleTextView.setId(i + 20100);
                specialTitleTextView.setText(specialsArray.getJSONObject(i).getString("headline"));

                TextView specialDescriptionTextView = (TextView) findViewById(R.id.specialDescriptionTextView);
                specialDescriptionTextView.setId(i + 30100);
                specialDescriptionTextView.setText(specialsArray.getJSONObject(i).getString("description"));


                final TextView specialButtonTextView = (TextView) findViewById(R.id.specialButtonTextView);
                specialButtonTextView.setId(i + 1050);
                specialButtonTextView.setText(specialsArray.getJSONObject(i).getString("link_text"));

                specialButtonTextView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        deb("specialButtonTextView button pressed");

                        try {
                            // The button's current id minus 1050 gives back its special's
                            // position. For example, 1051 means index 1, whose "link_url" is
                            // opened.
                            int iWas = specialButtonTextView.getId() - 1050;
                            String dasUrl = specialsArray.getJSONObject(iWas).getString("link_url");
                            deb("dasUrl: " + dasUrl);
                            Intent intentTwo = new Intent(Intent.ACTION_VIEW, Uri.parse(dasUrl));
                            startActivity(intentTwo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            doErrorStuff("ERROR: prob error in specialbuttontextview id thingy");
                        }

                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
            doErrorStuff("error with some json stuff in specialspress");
        }
    }

    /**
     * Returns the field's text, or "" if reading it fails, so the form submit code never receives
     * null.
     */
    private String getTheText(EditText editText) {
        try {
            return editText.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
            doErrorStuff("error in getthetext");
            return "";
        }
    }

    /**
     * Shows either the profile editor for a signed-in user or the create-account form for a guest.
     * The drawer is closed first because this is also reached from the drawer header.
     */
    private void onProfilePress() {
        DrawerLayout drawer = (DrawerLayout) this.findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        }


        deb("in onProfilePress");
        onHomeScreen = false;
        clearViews();
        MyFragment.clearImages();

        // Fields are prefilled from cachedUserDataJsonObject and are left blank where the value is
        // empty or "null". With no cached data, each lookup throws and is caught separately.
        if(isLoggedIn()) {
            deb ("profile press found, but already logged in.");

            //if already logged in
            final LinearLayout linearLayout = (LinearLayout)findViewById(R.id.main_linear_layout);

            final LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View theView = inflater.inflate(R.layout.modify_profile_layout, linearLayout, false);

            linearLayout.addView(theView);

            ///////////////
            //preset edittext values
            //  modifyProfileEditText2 = firstname
            EditText editTextTwo= (EditText) findViewById(R.id.modifyProfileEditText2);

            try{
                // The same JSON key is read twice, once to test and once to set the text.
                if(!isStringNull(cachedUserDataJsonObject.getString("first_name"))){
                    editTextTwo.setText(cachedUserDataJsonObject.getString("first_name"));
                }
            }catch(Exception e){
                e.printStackTrace();
                doErrorStuff("error somewhere in edit text text presetting stuff2");
            }

            //  modifyProfileEditText3 = last name
            EditText editTextThree= (EditText) findViewById(R.id.modifyProfileEditText3);

            try{
                if(!isStringNull(cachedUserDataJsonObject.getString("last_name"))){
                    editTextThree.setText(cachedUserDataJsonObject.getString("last_name"));
                }
            }catch(Exception e){
                e.printStackTrace();
                doErrorStuff("error somewhere in edit text text presetting stuff3");
            }


            //  modifyProfileEditText4 = email
            EditText editTextFour= (EditText) findViewById(R.id.modifyProfileEditText4);

            try{
                if(!isStringNull(cachedUserDataJsonObject.getString("email"))){
                    editTextFour.setText(cachedUserDataJsonObject.getString("email"));
                }
            }catch(Exception e){
                e.printStackTrace();
                doErrorStuff("error somewhere in edit text text presetting stuff4");
            }


            //  modifyProfileEditText6 = phone
            EditText editTextSix= (EditText) findViewById(R.id.modifyProfileEditText6);

            try{
                if(!isStringNull(cachedUserDataJsonObject.getString("phone"))){
                    editTextSix.setText(cachedUserDataJsonObject.getString("phone"));
                }
            }catch(Exception e){
                e.printStackTrace();
                doErrorStuff("error somewhere in edit text text presetting stuff6");
            }



            //modifyProfileEditText11 = zip
            EditText editTextEleven = (EditText) findViewById(R.id.modifyProfileEditText11);
            try{
                if(!isStringNull(cachedUserDataJsonObject.getString("zipcode"))){
                    editTextEleven.setText(cachedUserDataJsonObject.getString("zipcode"));
                }
            }catch(Exception e){
                e.printStackTrace();
                doErrorStuff("error somewhere in edit text text presetting stuff11");
            }


            //modifyProfileEditText12 = password
            final EditText editTextPassword = (EditText) findViewById(R.id.modifyProfileEditText12);
            //modifyProfileEditText13 = confirm password
            final EditText editTextPasswordConfirm = (EditText) findViewById(R.id.modifyProfileEditText13);

            //modifyProfileSubmitButton
            Button buttonTwo = (Button)findViewById(R.id.modifyProfileSubmitButton);
            // On submit, the keyboard is hidden, the fields are read again, the two password
            // fields are compared, and the full profile is PUT to the user endpoint. Two empty
            // passwords count as matching and are sent empty.
            buttonTwo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v){


                    deb("modifyProfile submit button pressed");

                    keyboardHide();


                    EditText editText;

                    //    modifyProfileEditText2 = first name
                    editText= (EditText) findViewById(R.id.modifyProfileEditText2);
                    final String firstNameString = getTheText(editText);

                    //    modifyProfileEditText3 = last name
                    editText= (EditText) findViewById(R.id.modifyProfileEditText3);
                    final String lastNameString = getTheText(editText);

                    //    modifyProfileEditText4 = email
                    editText= (EditText) findViewById(R.id.modifyProfileEditText4);
                    final String emailString = getTheText(editText);

                    //    modifyProfileEditText6 = phone
                    editText= (EditText) findViewById(R.id.modifyProfileEditText6);
                    final String phoneString = getTheText(editText);

                    //    modifyProfileEditText11 = zip code
                    editText= (EditText) findViewById(R.id.modifyProfileEditText11);
                    final String zipCodeString = getTheText(editText);

                    //    modifyProfileEditText12 = password
                    editText= (EditText) findViewById(R.id.modifyProfileEditText12);
                    final String passwordString = getTheText(editText);

                    //    modifyProfileEditText13 = confirm password
                    editText= (EditText) findViewById(R.id.modifyProfileEditText13);
                    final String confirmPasswordString = getTheText(editText);


                    // A mismatch stops the submit with a toast; no request is sent.
                    if(!passwordString.equals(confirmPasswordString)){
                        makeToast("Passwords do not match!");
                        return;
                    }


                    final JSONObject newUserDataJsonObject = new JSONObject();
                    try{
                        newUserDataJsonObject.put(getString(R.string.modify_profile_first_name_json_key), firstNameString);
                        newUserDataJsonObject.put(getString(R.string.modify_profile_last_name_json_key), lastNameString);
                        newUserDataJsonObject.put(getString(R.string.modify_profile_zip_code_json_key), zipCodeString);
                        newUserDataJsonObject.put(getString(R.string.modify_profile_phone_json_key), phoneString);
                        newUserDataJsonObject.put(getString(R.string.modify_profile_email_json_key), emailString);
                        newUserDataJsonObject.put(getString(R.string.modify_profile_password_json_key), passwordString);
                        newUserDataJsonObject.put(getString(R.string.modify_profile_confirm_password_json_key), confirmPasswordString);

                        deb("newUserDataJsonObject built for: "+emailString);

                        String apiUrl = getDomain() + "/api/user";
                        // ModifyProfile replaces cachedUserDataJsonObject with the server's reply
                        // and returns to the property feed on success.
                        new ModifyProfile(apiUrl, newUserDataJsonObject).execute();
                    }catch(Exception e){
                        e.printStackTrace();
                        doErrorStuff("error: json thingy when making new user data json object");
                    }
                }
            });


        }else {

            //if not already logged in...

            final LinearLayout linearLayout = (LinearLayout)findViewById(R.id.main_linear_layout);
            final LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Guests get the create-account form, with links to the privacy policy and the login
            // screen.
            View theView = inflater.inflate(R.layout.create_profile_layout, linearLayout, false);

            linearLayout.addView(theView);


            /// Create profile bottom policy link
            TextView createProfileBottomTextView = (TextView)theView.findViewById(R.id.create_profile_bottom_text);
            // The privacy policy opens inside this activity's web view, using the address stored
            // in a string resource.
            createProfileBottomTextView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int theId = R.string.privacyPolicyLink;
                    showWebLink(theId);
                }
            });




            //createProfileSubmitButton
            Button buttonTwo = (Button)findViewById(R.id.createProfileSubmitButton);
            buttonTwo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v){

                    deb("create account button pressed");

                    createAccount();
                }
            });


            //show log-in
            TextView textView = (TextView)findViewById(R.id.logInTextView);
            textView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    deb("log-in textview in create profile pressed");

                    showLogIn();
                }
            });


            //////////// pre set a couple of edit text's text
            //  createProfileEditText11 = zip
            EditText editTextEleven= (EditText) findViewById(R.id.createProfileEditText11);
            try{
                // The zip entered on the address screen is offered as the new account's zip.
                editTextEleven.setText(getZipCode());
            }catch(Exception e){
                e.printStackTrace();
                doErrorStuff("error setting ziptextview prepopulate");
            }

            //////////////

            scrollView.scrollTo(0,0);

        }



    }



    /**
     * Handles the permission request from makePhoneCall, which uses request code 1. A grant is
     * only logged; the call is not retried, so the user must tap the phone row again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    deb("weeeeeeee!!!!");
                }
                // An empty result array means the request was cancelled, and it is treated like a
                // denial.
                return;
            }
        }


    }

    /**
     * Shows the login form, whose buttons lead to account creation, the privacy policy, the submit
     * logic in logIn, and the reset link taken from the sidebar.
     */
    private void showLogIn() {
        onHomeScreen = false;
        clearViews();
        final LinearLayout linearLayout = (LinearLayout)findViewById(R.id.main_linear_layout);

        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View theView = inflater.inflate(R.layout.log_in_layout, linearLayout, false);
        linearLayout.addView(theView);

        //logInCreateProfileButton
        TextView textView = (TextView)findViewById(R.id.logInCreateProfileButton);
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                deb("create profile button pressed");

                onProfilePress();
            }
        });


        /// log in bottom policy link
        TextView logInBottomTextView = (TextView)theView.findViewById(R.id.loginProfileBottomText);
        logInBottomTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int theId = R.string.privacyPolicyLink;
                showWebLink(theId);
            }
        });


        //logInSubmitButton
        Button button = (Button)findViewById(R.id.logInSubmitButton);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){

                deb("log in button pressed");

                logIn();
            }
        });


        //forgot password
        //forgotPasswordTextView
        TextView theForgotPasswordView = (TextView)findViewById(R.id.forgotPasswordTextView);
        theForgotPasswordView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                deb("forgot password bbutton pressed");
                String webUrl = theForgotPasswordString;
                // Tapping does nothing until GetSidebar has supplied the reset address.
                if (webUrl != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
                    startActivity(intent);
                }
            }
        });

        scrollView.scrollTo(0,0);
    }

    /**
     * Checks that email and password are both filled in, then posts them through LogIn. If either
     * is empty nothing is sent, and the required-field handler only logs.
     */
    private void logIn(){
        String emailString;
        String passwordString;
        EditText editText;
        boolean isError = false;

        //  logInEditText2 = email
        editText= (EditText) findViewById(R.id.logInEditText2);
        emailString = editText.getText().toString();
        deb("inlogin| email       : "+emailString);
        // Any non-empty text counts as filled, including spaces.
        if(!checkIfEditTextIsChanged(editText)){
            handleRequiredFieldInLogIn(editText);
            isError = true;
        }

        //  logInEditText3 = password
        editText= (EditText)findViewById(R.id.logInEditText3);
        passwordString = editText.getText().toString();
        deb("inlogin| password       : <hidden>");
        if(!checkIfEditTextIsChanged(editText)){
            handleRequiredFieldInLogIn(editText);
            isError = true;
        }


        // Both fields are checked before this point, so every empty field is reported before the
        // method gives up.
        if(!isError){
            JSONObject postData;
            try {

                //set the new json object up
                postData = new JSONObject();


                postData.put(getString(R.string.log_in_email_json_key), emailString);
                postData.put(getString(R.string.log_in_password_json_key), passwordString);

                deb("logInDataJsonObject built for: "+emailString);

                new LogIn(postData).execute();

            }catch (Exception e) {
                e.printStackTrace();
                doErrorStuff("ERROR: problem making json object to send in create account");
            }
        }else{
            deb("had errors, doing nothing.");
        }

    }

    /**
     * Signs out by blanking the stored token and property id, switching the drawer header to its
     * guest wording, and loading the default feed for the stored company id.
     */
    private void logOut() {
        onHomeScreen = true;
        clearViews();
        MyFragment.clearImages();

        // The company id and zip are kept, so the guest feed still shows the same area.
        clearToken();
        clearPropertyId();

        updateSideBarForLoggedInOrNot(false);

        new GetCards("default").execute();
    }


    // Clears the stored session and returns to the start when a response carrying a status reports it as unauthenticated.
    private void checkAndHandleForAuthFail(JSONObject json){
        try {
            // The call is made only to require a status key; a reply without one throws and
            // reaches the outer catch. A null reply does the same.
            json.getString(getString(R.string.status_json_string));

            String err_msg;
            try{
                // A status without an error message means nothing to handle.
                err_msg = json.getString(getString(R.string.error_message_json_key));
            }catch(Exception eTwo){
                deb("WARNRING: err_msg not found");
                return;
            }

            // Only an exact match with the unauthenticated value clears the session. Other errors
            // leave it alone.
            if(!err_msg.equals(getString(R.string.unauthenticated_json_value))){
                return;
            }
            // Finishing the activity through returnToStart sends the user back to AddressScreen
            // without the stale token.
            clearToken();
            clearPropertyId();
            returnToStart();

        }catch (Exception e) {
            e.printStackTrace();
            doErrorStuff("ERROR: problem parsing json in checkandhandleforauthfail");
        }


    }



    /**
     * Switches the three drawer header labels between signed-in and guest text. The header line is
     * made visible in both cases; only the string resources differ.
     */
    private void updateSideBarForLoggedInOrNot(boolean isLoggedIn){

        if(isLoggedIn){

            ((LinearLayout)findViewById(R.id.navHeaderMainLineOne)).setVisibility(View.VISIBLE);

            TextView getTextView = (TextView)findViewById(R.id.navHeaderEditProfileTextView);
            try{
                getTextView.setText(
                        getString(R.string.nav_header_line_two_placeholder_part_1));
            }catch(Exception e) {
                e.printStackTrace();
                doErrorStuff("errorrrr with setting text1");
            }

            getTextView = (TextView)findViewById(R.id.change_property_text_view);
            try{
                getTextView.setText(
                        getString(R.string.nav_header_line_two_placeholder_part_2));
            }catch(Exception e) {
                e.printStackTrace();
                doErrorStuff("errorrrr with setting text2");
            }

            getTextView = (TextView)findViewById(R.id.navHeaderLogOutTextView);
            try{
                getTextView.setText(
                        getString(R.string.nav_header_line_two_placeholder_part_3));
            }catch(Exception e) {
                e.printStackTrace();
                doErrorStuff("errorrrr with setting text3");
            }



        }else{

            ((LinearLayout)findViewById(R.id.navHeaderMainLineOne)).setVisibility(View.VISIBLE);

            TextView getTextView = (TextView)findViewById(R.id.navHeaderEditProfileTextView);
            try{
                getTextView.setText(
                        getString(R.string.nav_header_line_two_placeholder_part_1_logged_out));
            }catch(Exception e) {
                e.printStackTrace();
                doErrorStuff("errorrrr with setting text4");
            }

            getTextView = (TextView)findViewById(R.id.change_property_text_view);
            try{
                getTextView.setText(
                        getString(R.string.nav_header_line_two_placeholder_part_2_logged_out));
            }catch(Exception e) {
                e.printStackTrace();
                doErrorStuff("errorrrr with setting text5");
            }

            getTextView = (TextView)findViewById(R.id.navHeaderLogOutTextView);
            try{
                getTextView.setText(
                        getString(R.string.nav_header_line_two_placeholder_part_3_logged_out));
            }catch(Exception e) {
                e.printStackTrace();
                doErrorStuff("errorrrr with setting text6");
            }


        }



    }


    /**
     * Reads the add-provider form and posts it through AddProvider. Only the business name is
     * required. The category comes from the spinner position and the property from preferences,
     * city and state are sent empty, and fields the form lacks are sent as "".
     */
    private void addProvider() {
        String categoryIdString;
        String businessNameString;
        String phoneString;
        String contactNameString;
        String emailString;
        String webUrlString;
        String mailingAddressString;
        String zipCodeString;
        String commentString;
        int spinnerChoice;
        Spinner spinner;
        EditText editText;
        boolean isError = false;

        //  spinner
        spinner = (Spinner)findViewById(R.id.spinner);
        // The spinner position maps straight into spinnerCategoriesIdsList because both were built
        // in the same order by onAddFavoritePress.
        spinnerChoice = spinner.getSelectedItemPosition();
        categoryIdString = spinnerCategoriesIdsList.get(spinnerChoice);
        deb("inaddprovider| categoryId       : "+categoryIdString);


        //addProviderEditText2 = business name
        editText = (EditText)findViewById(R.id.addProviderEditText2);
        businessNameString = editText.getText().toString();
        deb("inaddprovider| businessName       : "+businessNameString);
        // An empty business name marks an error, so nothing is sent; the required-field handler
        // only logs.
        if(!checkIfEditTextIsChanged(editText)){
            handleRequiredFieldInAddProvider(editText);
            isError = true;
        }


        //add provider edit text 3 = telephone number
        editText = (EditText)findViewById(R.id.addProviderEditText3);
        phoneString = editText.getText().toString();
        deb("inaddprovider| phone       : "+phoneString);

        //addProviderEditText4 = contact name
        editText = (EditText)findViewById(R.id.addProviderEditText4);
        contactNameString = editText.getText().toString();
        deb("inaddprovider| contactName       : "+contactNameString);


        //addProviderEditText5 = email
        editText = (EditText)findViewById(R.id.addProviderEditText5);
        emailString = editText.getText().toString();
        deb("inaddprovider| email       : "+emailString);


        //addProviderEditText6 = web url
        editText = (EditText)findViewById(R.id.addProviderEditText6);
        webUrlString = editText.getText().toString();
        deb("inaddprovider| webUrl       : "+webUrlString);

        //addProviderEditText7 = mailingAdress
        editText = (EditText)findViewById(R.id.addProviderEditText7);
        mailingAddressString = editText.getText().toString();
        deb("inaddprovider| mailingAddress       : "+mailingAddressString);

        //addProviderEditText8 = zip code
        editText = ((EditText)findViewById(R.id.addProviderEditText8));
        zipCodeString = editText.getText().toString();
        deb("inaddprovider| zip       : "+zipCodeString);

        //addProviderEditText9 = comment
        editText = (EditText)findViewById(R.id.addProviderEditText9);
        commentString = editText.getText().toString();
        deb("inaddprovider| comment       : "+commentString);


        if(!isError){
            JSONObject postData;
            try {

                //set the new json object up
                postData = new JSONObject();


                // The property id is the stored preference string, so the provider goes to the
                // user's current property.
                postData.put(getString(R.string.add_provider_send_json_property_id_json_key), getPropertyId());
                postData.put(getString(R.string.add_provider_send_json_category_id_json_key), categoryIdString);
                postData.put(getString(R.string.add_provider_send_json_business_name_json_key), businessNameString);
                postData.put(getString(R.string.add_provider_send_json_telephone_json_key), phoneString);
                postData.put(getString(R.string.add_provider_send_json_contact_name_json_key), contactNameString);
                postData.put(getString(R.string.add_provider_send_json_email_json_key), emailString);
                postData.put(getString(R.string.add_provider_send_json_web_url_json_key), webUrlString);
                postData.put(getString(R.string.add_provider_send_json_mailing_address_json_key), mailingAddressString);
                postData.put(getString(R.string.add_provider_send_json_city_json_key), "");
                postData.put(getString(R.string.add_provider_send_json_state_json_key), "");
                postData.put(getString(R.string.add_provider_send_json_zipcode_json_key), zipCodeString);
                postData.put(getString(R.string.add_provider_send_json_comment_json_key), commentString);

                // fields the form does not collect are sent empty
                postData.put(getString(R.string.add_provider_send_json_image_json_key), "");
                postData.put(getString(R.string.add_provider_send_json_slogan_1_json_key), "");
                postData.put(getString(R.string.add_provider_send_json_slogan_2_json_key), "");
                postData.put(getString(R.string.add_provider_send_json_chat_link_json_key), "");
                postData.put(getString(R.string.add_provider_send_json_bbb_link_json_key), "");
                postData.put(getString(R.string.add_provider_send_json_yelp_link_json_key), "");
                postData.put(getString(R.string.add_provider_send_json_google_link_json_key), "");



                deb("addProviderDataJsonObject: "+postData.toString());

                // On success, AddProvider reloads the property feed so the new card appears.
                new AddProvider(postData).execute();

            }catch (Exception e) {
                e.printStackTrace();
                doErrorStuff("ERROR: problem making json object to send in create account");
            }
        }else{
            deb("had errors, doing nothing.");
        }

    }



    /**
     * Reads the modify-provider form and sends it through ModifyProvider as a PUT for the given
     * provider id. A missing business name shows a toast and sends nothing. Any unexpected
     * exception shows a toast with error id 12.
     */
    private void updateProvider(int providerId) {
        try {
            String businessNameString;
            String phoneString;
            String contactNameString;
            String emailString;
            String webUrlString;
            String mailingAddressString;
            String zipCodeString;

            EditText editText;
            boolean isError = false;


            //modifyProviderEditText2 = business name
            editText = (EditText)findViewById(R.id.modifyProviderEditText2);
            businessNameString = editText.getText().toString();
            deb("inaddprovider| businessName       : "+businessNameString);
            // Unlike addProvider, this form tells the user which field is missing.
            if(!checkIfEditTextIsChanged(editText)){
                makeToast("Business Name is required.");
                isError = true;
            }

            //modifyProviderEditText3 = telephone number
            editText = (EditText)findViewById(R.id.modifyProviderEditText3);
            phoneString = editText.getText().toString();
            deb("inaddprovider| phone       : "+phoneString);

            //modifyProviderEditText4 = contact name
            editText = (EditText)findViewById(R.id.modifyProviderEditText4);
            contactNameString = editText.getText().toString();
            deb("inaddprovider| contactName       : "+contactNameString);


            //modifyProviderEditText5 = email
            editText = (EditText)findViewById(R.id.modifyProviderEditText5);
            emailString = editText.getText().toString();
            deb("inaddprovider| email       : "+emailString);


            //modifyProviderEditText6 = web url
            editText = (EditText)findViewById(R.id.modifyProviderEditText6);
            webUrlString = editText.getText().toString();
            deb("inaddprovider| webUrl       : "+webUrlString);

            //modifyProviderEditText7 = mailingAdress
            editText = (EditText)findViewById(R.id.modifyProviderEditText7);
            mailingAddressString = editText.getText().toString();
            deb("inaddprovider| mailingAddress       : "+mailingAddressString);

            //modifyProviderEditText8 = zip code
            editText = ((EditText)findViewById(R.id.modifyProviderEditText8));
            zipCodeString = editText.getText().toString();
            deb("inaddprovider| zip       : "+zipCodeString);



            if(!isError){
                JSONObject postData;
                try {

                    //set the new json object up
                    postData = new JSONObject();

                    postData.put(getString(R.string.add_provider_send_json_business_name_json_key), businessNameString);
                    postData.put(getString(R.string.add_provider_send_json_telephone_json_key), phoneString);
                    postData.put(getString(R.string.add_provider_send_json_contact_name_json_key), contactNameString);
                    postData.put(getString(R.string.add_provider_send_json_email_json_key), emailString);
                    postData.put(getString(R.string.add_provider_send_json_web_url_json_key), webUrlString);
                    postData.put(getString(R.string.add_provider_send_json_mailing_address_json_key), mailingAddressString);
                    postData.put(getString(R.string.add_provider_send_json_zipcode_json_key), zipCodeString);

                    deb("editProviderDataJsonObject: "+postData.toString());

                    // Only the seven edited fields are sent; category, comment and link fields are
                    // not part of the update.
                    new ModifyProvider(postData, providerId).execute();

                }catch (Exception e) {
                    e.printStackTrace();
                    doErrorStuff("ERROR: problem making json object to send in create account");
                }
            }else{
                deb("had errors, doing nothing.");
            }
        }catch (Exception e) {
            makeToast("An unexpected error has occured. Error id = 12");
        }
    }

    /**
     * Fetches the signed-in user's data and then starts GetCards for the stored property's feed.
     * The feed is requested even when the user-data request or its parsing fails; only a missing
     * network stops it.
     */
    public class GetUserData extends AsyncTask<String, Void, Void> {

        public String theUrl;

        private JSONObject theResponse;

        /**
         * Set in doInBackground and read in onPostExecute, which AsyncTask runs after it.
         */
        boolean isNetworkFail = false;

        public GetUserData(String theUrl) {
            this.theUrl = theUrl;

            deb("GetUserData url: " + theUrl);

        }

        /**
         * The loading spinner is shown before the request starts. GetCards stops it once the feed
         * arrives.
         */
        @Override
        protected void onPreExecute() {
            rotateLoading.setVisibility(View.VISIBLE);
            rotateLoading.start();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {

            // With no network, the user goes to AddressScreen and the feed is not requested.
            if (isNetworkFail) {
                makeToast("No internet connection found. Please Try again once connected to the internet.");
                deb("networkFail-28");
                returnToAddressScreen();
                return;
            }
            new GetCards(getPropertyFeedUrl()).execute();
        }

        @Override
        protected Void doInBackground(String... params) {

            try {
                // The connectivity check runs on the background thread just before the request.
                if (!isNetworkAvailable()) {
                    deb("WARNING: no network found");
                    isNetworkFail = true;
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                doErrorStuff("error checking for network");
            }

            try {

                deb("yummyumm2");
                String userDataJsonString = getUserData();
                deb("userDataJsonString: " + userDataJsonString);

                // The reply must be JSON with a "data" object. Otherwise the exception is printed
                // and the cached user data keeps its previous value.
                theResponse = new JSONObject(userDataJsonString);

                JSONObject userJsonObject =
                        theResponse.getJSONObject(getString(R.string.data_json_key));

                // This is assigned on the background thread. onPostExecute and later UI code read
                // it.
                cachedUserDataJsonObject = userJsonObject;

                deb("GetUserData complete. cachedUserDataJsonObject: " + cachedUserDataJsonObject.toString());

            } catch (Exception e) {
                if (debugLevel >= DEBUG_LEVEL_DEBUG) {
                    e.printStackTrace();
                }

            }
            return null;
        }


        /**
         * Performs a GET on theUrl with the stored token as a Bearer header and returns the whole
         * body as one string. Line breaks are dropped, which is harmless for JSON.
         */
        private String getUserData() throws Exception {

            deb("theUrl::::: " + theUrl);
            HttpURLConnection conn = (HttpURLConnection) new URL(theUrl).openConnection();
            conn.setRequestMethod("GET");
            String token = getToken();
            // With no token the request goes out without an Authorization header.
            if (token != null && !token.isEmpty()) {
                deb("there is an auth token");
                conn.setRequestProperty("Authorization", "Bearer " + token);
            } else {
                deb("no auth token");
            }


            // getInputStream throws for an HTTP error status, so an error reply reaches the caller
            // as an exception and never as a body.
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuffer sb = new StringBuffer();
            String inputLine;
            while ((inputLine = in.readLine()) != null) {
                sb.append(inputLine);
            }
            in.close();

            return sb.toString();

        }

    }

    /**
     * Validates the create-account form and posts the registration through RegisterUser. Email,
     * email confirmation, zip, password and password confirmation are required, and both pairs
     * must match. Every check runs so that all problems are reported together, but the
     * required-field and mismatch handlers only log.
     */
    private void createAccount() {

        boolean alertExists = false;


        String firstName = ((EditText)
                findViewById(R.id.createProfileEditText2)).getText().toString();
        deb("increateaccount| firstName       : " + firstName);


        String lastName = ((EditText)
                findViewById(R.id.createProfileEditText3)).getText().toString();
        deb("increateaccount| lastName        : " + lastName);


        EditText emailEditText = ((EditText)
                findViewById(R.id.createProfileEditText4));
        String email = emailEditText.getText().toString();
        deb("increateaccount| email           : " + email);

        // Any non-empty text passes this check, including spaces.
        if (!checkIfEditTextIsChanged(emailEditText)) {

            handleRequiredFieldInCreateAccount(emailEditText);
            alertExists = true;
        }


        EditText emailConfirmEditText = ((EditText)
                findViewById(R.id.createProfileEditText5));
        String emailConfirm = emailConfirmEditText.getText().toString();
        deb("increateaccount| emailConfirm    : " + emailConfirm);


        if (!checkIfEditTextIsChanged(emailConfirmEditText)) {

            handleRequiredFieldInCreateAccount(emailConfirmEditText);
            alertExists = true;
        }


        // The match checks run even when a field is empty, so an empty pair counts as matching
        // here and is already rejected as missing above.
        if (!email.equals(emailConfirm)) {
            deb("emails do not match");
            handleNotMatchingFieldsInCreateAccount(emailConfirmEditText);
            alertExists = true;

        } else {
            deb("emails match!");
        }


        String phone = ((EditText)
                findViewById(R.id.createProfileEditText6)).getText().toString();
        deb("increateaccount| phone           : " + phone);


        String streetOne = ((EditText)
                findViewById(R.id.createProfileEditText7)).getText().toString();
        deb("increateaccount| streetOne       : " + streetOne);


        String streetTwo = ((EditText)
                findViewById(R.id.createProfileEditText8)).getText().toString();
        deb("increateaccount| streetTwo       : " + streetTwo);


        String city = ((EditText)
                findViewById(R.id.createProfileEditText9)).getText().toString();
        deb("increateaccount| city            : " + city);


        String state = ((EditText)
                findViewById(R.id.createProfileEditText10)).getText().toString();
        deb("increateaccount| state           : " + state);


        EditText zipEditText = ((EditText)
                findViewById(R.id.createProfileEditText11));
        String zip = zipEditText.getText().toString();
        deb("increateaccount| zip             : " + zip);

        if (!checkIfEditTextIsChanged(zipEditText)) {

            handleRequiredFieldInCreateAccount(zipEditText);
            alertExists = true;
        }


        EditText passwordEditText = ((EditText)
                findViewById(R.id.createProfileEditText12));
        String password = passwordEditText.getText().toString();
        deb("increateaccount| password entered");

        if (!checkIfEditTextIsChanged(passwordEditText)) {

            handleRequiredFieldInCreateAccount(passwordEditText);
            alertExists = true;
        }


        EditText passwordConfirmEditText = ((EditText)
                findViewById(R.id.createProfileEditText13));
        String passwordConfirm = passwordConfirmEditText.getText().toString();
        deb("increateaccount| passwordConfirm entered");

        if (!checkIfEditTextIsChanged(passwordConfirmEditText)) {

            handleRequiredFieldInCreateAccount(passwordConfirmEditText);
            alertExists = true;
        }


        if (!password.equals(passwordConfirm)) {


            deb("passwords do not match");
            handleNotMatchingFieldsInCreateAccount(passwordConfirmEditText);
            alertExists = true;

        } else {
            deb("passwords match!");
        }


        deb("end of createaccount");


        // Street, city and state are read for logging only; the registration body carries names,
        // zip, phone, email and both passwords.
        if (!alertExists) {


            try {
                JSONObject registerDataObject = new JSONObject();


                registerDataObject.put(getString(R.string.register_first_name_json_key), firstName);
                registerDataObject.put(getString(R.string.register_last_name_json_key), lastName);
                registerDataObject.put(getString(R.string.register_zip_json_key), zip);
                registerDataObject.put(getString(R.string.register_phone_json_key), phone);
                registerDataObject.put(getString(R.string.register_email_json_key), email);
                registerDataObject.put(getString(R.string.register_password_json_key), password);
                registerDataObject.put(getString(R.string.register_password_confirm_json_key), passwordConfirm);

                deb("registerDataJsonObject built");
                new RegisterUser(registerDataObject).execute();


            } catch (Exception e) {
                e.printStackTrace();

                doErrorStuff("ERROR: problem making json object to send in create account");
                return;
            }


        } else {
            deb("had errors, doing nothing.");
        }


    }

    /**
     * Returns true when the field holds any text at all; whitespace counts as text. For example, "
     * " gives true and "" gives false.
     */
    private boolean checkIfEditTextIsChanged(EditText theEditText) {

        String theString = theEditText.getText().toString();
        deb("checkIfEditTextIsChanged theString : " + theString);
        if (theString.equals("")) {

            return false;
        }
        return true;
    }

    private void handleRequiredFieldInAddProvider(EditText theEditText) {
        //todo: implement

        doErrorStuff("ERROR THIS ISNT IMPLEMENTED LOL U FORGOT TO ENTER SOMETHIN DUMMY");
    }

    private void handleRequiredFieldInLogIn(EditText theEditText) {
        //todo: implement

        doErrorStuff("ERROR THIS ISNT IMPLEMENTED LOL U FORGOT TO ENTER SOMETHIN DUMMY");
    }

    private void handleRequiredFieldInCreateAccount(EditText theEditText) {

        //todo: implement

        doErrorStuff("ERROR THIS ISNT IMPLEMENTED LOL U FORGOT TO ENTER SOMETHIN DUMMY");
    }

    private void handleNotMatchingFieldsInCreateAccount(EditText theEditText) {

        doErrorStuff("ERROR THIS ISNT IMPLEMENTED LOL U FORGOT TO ENTER SOMETHIN DUMMY");
    }

    /**
     * Returns the category names in feed order, for the spinner. If parsing fails partway, the
     * names read so far are returned.
     */
    private ArrayList<String> getCategories(JSONObject cachedFeedJsonObject) {
        ArrayList<String> categoriesList = new ArrayList<String>();

        try {


            JSONArray categoriesArray = cachedFeedJsonObject.getJSONArray(getString(R.string.categories_json_array_name));
            for (int i = 0; i < categoriesArray.length(); i++) {

                String category = categoriesArray.getJSONObject(i).getString(getString(R.string.categories_name_json_name));
                categoriesList.add(category);
            }

        } catch (Exception e) {
            e.printStackTrace();
            doErrorStuff("error in getcategories");
        }


        deb("categoriesList: " + categoriesList.toString());
        return categoriesList;
    }

    /**
     * Returns the category ids in the same feed order as getCategories, so the same index gives a
     * category's name and its id.
     */
    private ArrayList<String> getCategoriesIds(JSONObject cachedFeedJsonObject) {
        ArrayList<String> categoriesIdsList = new ArrayList<String>();
        try {
            JSONArray categoriesArray = cachedFeedJsonObject.getJSONArray(getString(R.string.categories_json_array_name));
            for (int i = 0; i < categoriesArray.length(); i++) {
                String categoryId = categoriesArray.getJSONObject(i).getString(getString(R.string.category_id_json_string));
                categoriesIdsList.add(categoryId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            doErrorStuff("error in getCategoriesIds");

        }
        deb("categoriesIdsList: " + categoriesIdsList.toString());
        return categoriesIdsList;
    }


    /**
     * Reads the whole stream into a string, ending every line with "\n", including the last. For
     * example, the input "a" then "b" gives "a\nb\n". The reader, and with it the stream, is
     * closed before returning.
     */
    public String convertStreamToString(InputStream is)
            throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }
        reader.close();
        return sb.toString();
    }

    /**
     * Reads a file as text through convertStreamToString and closes the input stream afterward.
     */
    public String getStringFromFile(String filePath) throws Exception {
        File fl = new File(filePath);
        FileInputStream fin = new FileInputStream(fl);
        String ret = convertStreamToString(fin);
        fin.close();
        return ret;
    }


    private SharedPreferences getSharedPrefCustomerAddressId() {

        return getApplicationContext().getSharedPreferences(getString(R.string.customerAddressIdKey), MODE_PRIVATE);
    }



    /**
     * Used after a successful login, registration, provider change or profile change. It clears
     * the screen, marks it as home, reloads the stored property's feed, scrolls to the top and
     * hides the keyboard.
     */
    private void updateAndRedirectToPropertyFeed() {
        deb("redirecting to property feed");
        clearViews();
        MyFragment.clearImages();


        // onHomeScreen is set before the feed arrives, so back presses during loading leave the
        // activity.
        onHomeScreen = true;
        String url = getPropertyFeedUrl();

        // The URL is built now, so it uses the property id stored by the task that just finished.
        new GetCards(url).execute();
        scrollView.scrollTo(0, 0);

        try {

            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            doErrorStuff("error keyboard close");
        }


    }


    /**
     * Reloads the property feed and then reopens one provider's details page. GetCards sees
     * redirectToProviderDetails and skips buildLayout; GetSpecials then calls
     * showProviderDetailsPage with the stored indexes and the fresh feed.
     */
    private void updateAndRedirectToProviderDetails(int theCategoryIndex, int theCardIndex) {
        deb("redirecting to provider details");
        clearViews();
        MyFragment.clearImages();

        onHomeScreen = true;
        // The indexes assume the refreshed feed keeps the same category and card order as before.
        redirectToProviderDetails = true;
        this.theCategoryIndex = theCategoryIndex;
        this.theCardIndex = theCardIndex;

        String url = getPropertyFeedUrl();

        new GetCards(url).execute();
        scrollView.scrollTo(0, 0);

        try {

            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            doErrorStuff("error keyboard close");
        }
    }

    /**
     * Hides the soft keyboard for whichever view has focus. With nothing focused there is no
     * window token to use, so nothing is done.
     */
    private void keyboardHide() {
        try {

            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            doErrorStuff("error keyboard close");
        }
    }

    /**
     * Joins the domain, the property feed endpoint from resources, and the stored property id.
     * With no stored property id, the URL ends right after the endpoint path.
     */
    private String getPropertyFeedUrl() {

        String url = "";
        url += getDomain();
        url += getString(R.string.endpoint_property_feed);
        url += getPropertyId();

        deb("returning in getpropertyfeedurl: " + url);
        return url;
    }

    /**
     * Each store method clears its own preferences file and writes one key. commit writes
     * synchronously, so the new value is there for the next read.
     */
    private void storeCustomerAddressId(String addressId) {
        deb("time2store");
        SharedPreferences.Editor sf = getSharedPrefCustomerAddressId().edit();
        sf.clear();
        sf.putString(getString(R.string.customerAddressIdKey), addressId);
        sf.commit();

    }

    private void storeCompanyId(String companyId) {
        deb("time2store");
        SharedPreferences.Editor sf = getSharedPrefCompanyId().edit();
        sf.clear();
        sf.putString(getString(R.string.companyIdKey), companyId);
        sf.commit();

    }

    private SharedPreferences getSharedPrefToken() {

        return getApplicationContext().getSharedPreferences(getString(R.string.token_shared_pref_id), MODE_PRIVATE);
    }

    private SharedPreferences getSharedPrefPropertyId() {

        return getApplicationContext().getSharedPreferences(getString(R.string.property_id_shared_pref_id), MODE_PRIVATE);
    }

    private void storeToken(String token) {
        deb("time2store");
        SharedPreferences.Editor sf = getSharedPrefToken().edit();
        sf.clear();
        sf.putString(getString(R.string.token_shared_pref_id), token);
        sf.commit();

    }

    /**
     * Writes an empty token instead of removing the key; getToken returns "" either way, and
     * isLoggedIn then reports false.
     */
    private void clearToken() {
        deb("time2store");
        SharedPreferences.Editor sf = getSharedPrefToken().edit();
        sf.clear();
        sf.putString(getString(R.string.token_shared_pref_id), "");
        sf.commit();

    }

    private void clearZipCode() {
        deb("time2store");
        SharedPreferences.Editor sf = getSharedPrefZipCode().edit();
        sf.clear();
        sf.putString(getString(R.string.zipCodeKey), "");
        sf.commit();

    }

    private void storeZipCode(String zipCode) {
        deb("time2store! zipCode: " + zipCode);
        SharedPreferences.Editor sf = getSharedPrefZipCode().edit();
        sf.clear();
        sf.putString(getString(R.string.zipCodeKey), zipCode);
        sf.commit();

    }

    /**
     * Replaces the current property id; getPropertyFeedUrl and addProvider read it.
     */
    private void storePropertyId(String propertyId) {
        deb("time2store");
        SharedPreferences.Editor sf = getSharedPrefPropertyId().edit();
        sf.clear();
        sf.putString(getString(R.string.property_id_shared_pref_id), propertyId);
        sf.commit();
    }


    private void clearPropertyId() {
        deb("time2store");
        SharedPreferences.Editor sf = getSharedPrefPropertyId().edit();
        sf.clear();
        sf.putString(getString(R.string.property_id_shared_pref_id), "");
        sf.commit();
    }

    private String getToken() {
        return getSharedPrefToken().getString(getString(R.string.token_shared_pref_id), "");
    }

    /**
     * True whenever the stored token is non-empty. Both sides of the condition test the same
     * thing.
     */
    private boolean isLoggedIn() {
        String token = getToken();
        return !token.isEmpty() || !token.equals("");
    }

    private String getPropertyId() {
        return getSharedPrefPropertyId().getString(getString(R.string.property_id_shared_pref_id), "");
    }

    /**
     * Blanks the customer address id and company id and goes back to AddressScreen so a new
     * address can be chosen.
     */
    private void changeAddress() {
        storeCustomerAddressId("");
        storeCompanyId("");
        returnToStart();
    }

    /**
     * A JVM system property named "homefiles.server" overrides the server address stored in
     * resources; otherwise the resource value is used.
     */
    private String getDomain() {

        String domainToReturn = "";

        domainToReturn = System.getProperty("homefiles.server", getString(R.string.zebra_domain));


        deb("returning domain domainToReturn: " + domainToReturn);
        return domainToReturn;
    }

    /**
     * finish() removes this activity, so back from AddressScreen does not return here.
     */
    private void returnToStart() {
        startActivity(new Intent(getApplicationContext(), AddressScreen.class));
        finish();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_menu) {
            // The menu action is consumed without doing anything else.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Drawer item ids are positions in subMenuSlugs, because GetSidebar adds each menu item with
     * its list position as its id.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        deb("id selected: " + id);


        // The slug is recorded in theStack before it is acted on.
        String selectedSlug = subMenuSlugs.get(id);
        theStack.push(selectedSlug);
        handleSubMenuSlug(selectedSlug);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.END);
        return true;
    }

    /**
     * Acts on a drawer slug. "default" reloads the company's main feed. Any other slug is split
     * after its first five characters into a type and an href: "card:" loads that href as a card
     * feed, while "link:" and unknown types open it in a web view. A slug shorter than five
     * characters makes substring throw.
     */
    private void handleSubMenuSlug(String slug) {

        deb("inhandlesubmenuslug");

        if (slug.equals("default")) {

            clearViews();
            new GetCards("default").execute();

        } else {
            // slugs start with a five-character type prefix ("card:" or "link:") followed by the href
            String theHref = slug.substring(5);
            // For example, "card:abc" gives the type "card:" and the href "abc".
            deb("href for item: " + theHref);

            String theType = slug.substring(0, 5);

            // Card slugs pass the href straight to GetCards, which uses any value other than
            // "default" as a complete URL.
            if (theType.equals("card:")) {
                clearViews();
                new GetCards(theHref).execute();
            } else if (theType.equals("link:")) {
                clearViews();
                showWebView(theHref);
            } else {

                // An unknown type is logged and then handled like a link.
                doErrorStuff("ERROR: unknown typeo");
                clearViews();
                showWebView(theHref);
            }
        }
    }


    private void sendNote() {
    }



    /**
     * Dials a number directly. Everything except digits and dots is removed first, so "(12) 3-4"
     * becomes "1234". ACTION_CALL needs CALL_PHONE; when it is missing, startActivity throws
     * SecurityException and the permission is requested with code 1.
     */
    private void makePhoneCall(String phoneNumber) {

        deb("phone number received: " + phoneNumber);
        phoneNumber = phoneNumber.replaceAll("[^\\d.]", "");
        deb("stripped: " + phoneNumber);

        Intent intent = new Intent(Intent.ACTION_CALL);

        intent.setData(Uri.parse("tel:" + phoneNumber));

        try {
            startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
            deb("phone permission not granted");

            String[] permission = {
                    "android.permission.CALL_PHONE"
            };

            // After a grant, the user has to tap again to place the call.
            ActivityCompat.requestPermissions(this, permission, 1);
        }
    }

    /**
     * Opens a web address stored as a string resource inside this activity's web view.
     */
    private void showWebLink(int resId) {
        showWebView(getResources().getString(resId));
    }

    /**
     * The saved state is emptied after super stores it, so nothing is restored, not even view and
     * fragment state, and onResume rebuilds the screen.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    /**
     * Downloads one image URL, passed to execute, and shows it in the given view. A missing
     * network sends the user to AddressScreen. A failed download or decode sets a null bitmap,
     * which clears the view.
     */
    class ImageDownloader extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;
        boolean isNetworkFail = false;

        /**
         * This field hides the activity's debugLevel, so logging in this task depends on its own
         * copy.
         */
        private int debugLevel = DEBUG_LEVEL_DEBUG;

        public ImageDownloader(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            try {
                if (!isNetworkAvailable()) {
                    deb("WARNING: no network found");
                    isNetworkFail = true;
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                doErrorStuff("error checking for network");
            }

            if (debugLevel >= DEBUG_LEVEL_DEBUG) { System.out.println("started"); }
            String urldisplay = urls[0];
            Bitmap bitmap = null;
            try {
                // The URL's stream is opened directly with no timeouts set. Any exception leaves
                // bitmap null.
                InputStream in = new java.net.URL(urldisplay).openStream();
                if (debugLevel >= DEBUG_LEVEL_DEBUG) { System.out.println("decoding url: " + urldisplay); }
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                if (debugLevel >= DEBUG_LEVEL_DEBUG) { Log.e("Error", e.toString()); }
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A lost connection during any image download sends the whole activity back to the
            // address screen.
            if (isNetworkFail) {
                makeToast("No internet connection found. Please Try again once connected to the internet.");
                deb("networkFail-38");
                returnToAddressScreen();
                return;
            }

            debSpecific("+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++done downloading image", 1);
            if (debugLevel >= DEBUG_LEVEL_DEBUG) { System.out.println("done downloading image"); }
            // The bitmap is set even when it is null.
            bmImage.setImageBitmap(result);
            if (debugLevel >= DEBUG_LEVEL_DEBUG) { System.out.println("done setting bitmap"); }
        }
    }

    /**
     * Same behaviour as ImageDownloader, except the URL is given to the constructor, so the task
     * can be run with executeOnExecutor and no parameters. downloadImage uses it on the
     * thread-pool executor for ad images.
     */
    class ImageDownloaderNew extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;
        boolean isNetworkFail = false;
        String theUrl = "";

        private int debugLevel = DEBUG_LEVEL_DEBUG;

        public ImageDownloaderNew(ImageView bmImage, String theUrl) {
            this.bmImage = bmImage;
            this.theUrl = theUrl;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            try {
                if (!isNetworkAvailable()) {
                    deb("WARNING: no network found");
                    isNetworkFail = true;
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                doErrorStuff("error checking for network");
            }

            if (debugLevel >= DEBUG_LEVEL_DEBUG) { System.out.println("started"); }
            // Arguments passed to executeOnExecutor are ignored; the constructor's URL is used.
            String urldisplay = theUrl;
            Bitmap bitmap = null;
            try {
                InputStream in = new java.net.URL(urldisplay).openStream();
                if (debugLevel >= DEBUG_LEVEL_DEBUG) { System.out.println("decoding url: " + urldisplay); }
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                if (debugLevel >= DEBUG_LEVEL_DEBUG) { Log.e("Error", e.toString()); }
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (isNetworkFail) {
                makeToast("No internet connection found. Please Try again once connected to the internet.");
                deb("networkFail-38");
                returnToAddressScreen();
                return;
            }

            debSpecific("+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++done downloading image", 1);
            if (debugLevel >= DEBUG_LEVEL_DEBUG) { System.out.println("done downloading image"); }
            bmImage.setImageBitmap(result);
            if (debugLevel >= DEBUG_LEVEL_DEBUG) { System.out.println("done setting bitmap"); }
        }
    }

    /**
     * Loads the drawer contents, ads, reset link and header controls. doInBackground fetches the
     * navigation JSON and rebuilds the parallel title and slug lists. onPostExecute clears and
     * refills the menu and rewires the header buttons.
     */
    public class GetSidebar extends AsyncTask<String, Void, Void>{
        /**
         * These keys are looked up from resources when the task is constructed, on the main
         * thread.
         */
        public final String nameKeyName = getString(R.string.sideBarTitleJsonKey);
        public final String linkKeyName = getString(R.string.sideBarLinkJsonKey);
        public final String typeKeyName = getString(R.string.sideBarTypeJsonKey);
        public final String sidebarItemsKeyName = getString(R.string.sideBarLinksJsonKeyName);
        public final String aboutUsItemsKeyName = "sublinks";

        boolean isNetworkFail = false;

        private JSONObject jsonObject = null;

        @Override
        protected Void doInBackground(String... params) {
            try {
                if (!isNetworkAvailable()) {
                    deb("WARNING: no network found");
                    isNetworkFail = true;
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                doErrorStuff("error checking for network");
            }


            try {
                deb("naan2");
                String sideBarJsonString = getSideBarItems();
                deb("sideBarJsonString: " + sideBarJsonString);
                JSONObject wrapperJsonObject = new JSONObject(sideBarJsonString);
                // The response must wrap everything in a "data" object. If it doesn't, the
                // exception is printed and jsonObject stays null, and onPostExecute then skips
                // each section in its own catch.
                JSONObject sideBarJsonObject = wrapperJsonObject.getJSONObject(getString(R.string.data_json_key));
                JSONArray x = new JSONArray();
                JSONArray y = sideBarJsonObject.getJSONArray(sidebarItemsKeyName);
                JSONArray z;
                // The data object is kept for onPostExecute, which reads the "info" and ads arrays
                // from it.
                jsonObject = sideBarJsonObject;

                deb("RereREe");

                deb("b4clear: " + subMenuSlugs.toString());
                // Both lists are cleared only after a successful parse, so a failed fetch leaves
                // the previous menu data in place.
                subMenuSlugs.clear();
                deb("afterclear: " + subMenuSlugs.toString());
                deb("b4clear00: " + outerListOfDepartments.toString());
                outerListOfDepartments.clear();
                deb("afterclear00: " + outerListOfDepartments.toString());



                // A parent with "sublinks" adds its own title and slug and then one "sub:" entry
                // per child. The children take the parent's type. For example, a "cards" parent
                // with two sublinks adds three titles and three "card:" slugs.
                for (int i = 0; i < y.length(); i ++) {
                    try {
                        // items without a "sublinks" array throw here and are handled as plain items below
                        z = y.getJSONObject(i).getJSONArray("sublinks");

                        try {
                            deb("didn't break out");
                            outerListOfDepartments.add(y.getJSONObject(i).getString(nameKeyName));
                            if (y.getJSONObject(i).getString(typeKeyName).equals("cards")){
                                subMenuSlugs.add("card:" + y.getJSONObject(i).getString(linkKeyName));
                            }else if (y.getJSONObject(i).getString(typeKeyName).equals("link")){
                                subMenuSlugs.add("link:" + y.getJSONObject(i).getString(linkKeyName));
                            }else{
                                doErrorStuff("ERROR: unknown type");
                            }

                            for (int j = 0; j < z.length(); j ++) {
                                outerListOfDepartments.add("sub:" + z.getJSONObject(j).getString(nameKeyName));
                                if (y.getJSONObject(i).getString(typeKeyName).equals("cards")){
                                    subMenuSlugs.add("card:" + z.getJSONObject(j).getString(linkKeyName));
                                }else if (y.getJSONObject(i).getString(typeKeyName).equals("link")){
                                    subMenuSlugs.add("link:" + z.getJSONObject(j).getString(linkKeyName));
                                }else{
                                    doErrorStuff("ERROR: unknown type");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            doErrorStuff("ERROR: unexpected error in about us sublinks thingy");
                        }
                    } catch (Exception e) {
                        // Items with no "sublinks" array end up here and add a single title and
                        // slug.
                        deb("broke out");
                        outerListOfDepartments.add(y.getJSONObject(i).getString(nameKeyName));
                        if (y.getJSONObject(i).getString(typeKeyName).equals("cards")){
                            subMenuSlugs.add("card:" + y.getJSONObject(i).getString(linkKeyName));
                        }else if (y.getJSONObject(i).getString(typeKeyName).equals("link")){
                            subMenuSlugs.add("link:" + y.getJSONObject(i).getString(linkKeyName));
                        }else{
                            doErrorStuff("ERROR: unknown type");
                        }
                    }
                }
                deb("outerListOfDepartments.toString(): " + outerListOfDepartments.toString());
                deb("subMenuSlugs.toString(): " + subMenuSlugs.toString());
            } catch (Exception e) {
                if (debugLevel >= DEBUG_LEVEL_DEBUG) { e.printStackTrace(); }
            }

            return null;
        }

        /**
         * Performs a GET on the navigation endpoint with no Authorization header and returns the
         * body as one string. The company id is read and logged but not put into the URL.
         */
        private String getSideBarItems() throws Exception {
            String companyId = "";
            if (hasCompanyId()) { companyId = getCompanyId(); }
            else { doErrorStuff("ERROR: no company id found3"); }
            deb("r9999 companyId: " + companyId);

            String theUrl = getDomain() + "/api/navigation/";

            URL url = new URL(theUrl);
            HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
            urlConnection.setRequestMethod("GET");

            // An error status makes getInputStream throw, so doInBackground treats it as a failed
            // fetch.
            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            StringBuffer stringBuffer = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null){
                stringBuffer.append(line);
            }
            reader.close();

            return stringBuffer.toString();
        }

        /**
         * Rebuilds the drawer menu and its header on the main thread. It also refreshes the reset
         * link and ads and picks a new random ad. Each section has its own try, so one missing key
         * does not stop the rest.
         */
        @Override
        protected void onPostExecute(Void result) {
            if (isNetworkFail) {
                makeToast("No internet connection found. Please Try again once connected to the internet.");
                deb("networkFail-25");
                returnToAddressScreen();
                return;
            }

            // The menu is cleared first so that repeated sidebar loads never stack duplicate
            // items.
            Menu nav_Menu = navView.getMenu();
            nav_Menu.clear();

            try {
                deb("b4 updating forgotpasswordlink: " + theForgotPasswordString);
                // The reset address comes from the first entry of the "info" array.
                theForgotPasswordString = jsonObject.getJSONArray("info").getJSONObject(0).getString("password_reset_url");
                deb("after updating forgotpasswordlink: " + theForgotPasswordString);
            } catch (Exception e) {
                e.printStackTrace();
                doErrorStuff("error with forgotpassword link grabbing from nav");
            }


            //add ads images (store to adImageList) and links
            adsImageList.clear();
            // Both ad lists are cleared together and refilled in step; an ad without a link throws
            // before its image is kept, so they stay aligned.
            adsLinkList.clear();
            try {
                JSONArray adsJsonArray = jsonObject.getJSONArray(getString(R.string.adsJsonKey));
                for (int i = 0; i < adsJsonArray.length(); i ++) {
                    JSONObject imageObject = adsJsonArray.getJSONObject(i);


                    String adsImageUrl = imageObject.getString(getString(R.string.adsImageJsonKey));
                    adsImageList.add(adsImageUrl);

                    String adsLinkUrl = imageObject.getString(getString(R.string.adsLinkJsonKey));
                    adsLinkList.add(adsLinkUrl);
                }
            } catch (Exception e) {
                //there are no necessary keys in the json list, we've tried to go too far in thru it
                e.printStackTrace();
                deb("json try catch fail (advertisements)");
            }

            //set on click for advertisement image and actually load the image
            final ImageView adview = (ImageView)findViewById(R.id.advertisement);
            // An ad is picked only after the lists are refilled, so the index is valid for the
            // current ad set.
            loadAdvertisementImage();

            // The listener reads currentAdIndex when clicked, so it follows any later re-pick.
            adview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deb("adv button pressed");
                    if (currentAdIndex != -1) {
                        try {
                            String theurl = adsLinkList.get(currentAdIndex);
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(theurl));
                            startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                            deb("error with currentadindex in imageview clicklistener");
                        }
                    } else {
                        deb("currentadindex -1, doing nothing");
                    }
                }
            });


            // Signed-in users get the property list; guests go back to the address screen to
            // choose another area.
            TextView changeProperty = (TextView)findViewById(R.id.change_property_text_view);
            changeProperty.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (isLoggedIn()) { onPropertyPress(); }
                    else { returnToAddressScreen(); }
                }
            });

            TextView editProfile = (TextView)findViewById(R.id.navHeaderEditProfileTextView);
            editProfile.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onProfilePress();
                }
            });

            // Each menu item's id is its list position, which onNavigationItemSelected uses as an
            // index into subMenuSlugs.
            for (int i = 0; i < outerListOfDepartments.size(); i ++) {
                try {
                    if (outerListOfDepartments.get(i).startsWith("sub:")) {
                        deb("sub menu thing");
                        // The "sub:" prefix is four characters and is replaced by five spaces of
                        // indentation.
                        nav_Menu.add(0, i, 0, "     " + outerListOfDepartments.get(i).substring(4));
                    } else {
                        nav_Menu.add(0, i, 0, outerListOfDepartments.get(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    doErrorStuff("ERROR: sub menu failed something");
                }
            }

            try {
                TextView closeButton = (TextView)findViewById(R.id.navHeaderMainCloseButton);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        closeDrawer();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                doErrorStuff("error setting close button listener for nav header main close button");
            }

            try {
                // The header shows the zip from preferences, which the address screen or
                // ChangeProperty stored.
                TextView zipTextView = (TextView)findViewById(R.id.nav_header_line_two_part_two);
                String zipcode = getZipCode();
                zipTextView.setText(zipcode);
            } catch (Exception e) {
                e.printStackTrace();
                doErrorStuff("error setting zip code for nav header");
            }

            // Tapping the top logo does the same as the home footer button.
            ImageView topline = (ImageView)findViewById(R.id.topBarLogo);
            topline.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onHomePress();
                }
            });

            try {
                TextView logOutButton = (TextView)findViewById(R.id.navHeaderLogOutTextView);
                logOutButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        logOut();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                doErrorStuff("error setting up log out button click listenerr");
            }


            try {
                // The header wording follows the token stored when this task finishes.
                updateSideBarForLoggedInOrNot(isLoggedIn());
            } catch (Exception e) {
                e.printStackTrace();
                doErrorStuff("ERROR: problem updating sidebar for loggedinornot");
            }
        }
    }

    /**
     * Posts the login JSON. When the reply's status is ok, handleLogInResponse stores the token,
     * property id and user data. Otherwise errorMessage is filled, and onPostExecute shows it. An
     * empty errorMessage means success.
     */
    private class LogIn extends AsyncTask<String, Void, Void>{
        JSONObject logInDataJsonObject = null;
        boolean isNetworkFail = false;

        /**
         * Empty means success; onPostExecute shows any other value as a toast.
         */
        String errorMessage = "";

        public LogIn(JSONObject logInDataJsonObject) {
            this.logInDataJsonObject = logInDataJsonObject;
        }


        @Override
        protected Void doInBackground(String... strings) {
            try {
                if (!isNetworkAvailable()) {
                    deb("WARNING: no network found");
                    isNetworkFail = true;
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                doErrorStuff("error checking for network");
            }

            try {
                String logInResult = logIn();
                deb("logInResult: " + logInResult);
                try {
                    JSONObject logInJsonObject = new JSONObject(logInResult);
                    // A reply missing the status key, or not valid JSON, is caught below with a
                    // generic message.
                    if (logInJsonObject.getString(getString(R.string.status_json_string)).equals(getString(R.string.status_ok_json_string))) {
                        deb("addprovider status is ok!");
                        handleLogInResponse(logInJsonObject);

                    } else if (logInJsonObject.getString(getString(R.string.status_json_string)).equals(getString(R.string.status_error_json_string))) {
                        deb("api returned error");
                        // The server's own error message is shown to the user.
                        errorMessage = logInJsonObject.getString(getString(R.string.error_message_json_key));
                    } else {
                        doErrorStuff("ERROR: how we even in here? register user issue");
                        errorMessage = "Unable to log in. Please try again.";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    doErrorStuff("error in register user doinbackground response parsing to json object");
                    errorMessage = "Unable to log in. Please try again.";
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorMessage = "Unable to log in. Please try again.";
            }

            return null;
        }

        /**
         * Sends a JSON POST to the login endpoint and returns the reply body as one string. An
         * error status makes getInputStream throw, and doInBackground reports it with the generic
         * message.
         */
        private String logIn() throws Exception {
            String theDomain = "" + getDomain();
            String theUrl = theDomain + getString(R.string.endpoint_log_in);
            deb("theUrl in logIn: " + theUrl);

            URL url = new URL(theUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestProperty("Accept", "application/json");
            // setDoOutput must be set before getOutputStream is requested, or no request body can
            // be written.
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);

            String theDataParam = logInDataJsonObject.toString();

            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(urlConnection.getOutputStream());
            outputStreamWriter.write(theDataParam);
            outputStreamWriter.flush();
            outputStreamWriter.close();

            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            StringBuffer stringBuffer = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null){
                stringBuffer.append(line);
            }
            reader.close();

            return stringBuffer.toString();
        }

        /**
         * On success, the header switches to signed-in wording and the stored property's feed
         * loads.
         */
        @Override
        protected void onPostExecute(Void result) {
            if (isNetworkFail) {
                makeToast("No internet connection found. Please Try again once connected to the internet.");
                deb("networkFail-36");
                returnToAddressScreen();
                return;
            }

            deb("in login onPostExecute");
            // Login errors are shown through the application context, not this activity.
            if (!errorMessage.equals("")) {
                doErrorStuff("error in login on post execute");
                Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
            } else {
                deb("no error k (login)");
                updateSideBarForLoggedInOrNot(true);
                updateAndRedirectToPropertyFeed();
            }
        }
    }

    /**
     * Posts a new provider with the stored token. Only a transport failure sets the generic
     * message. A reply that cannot be parsed leaves errorMessage empty, so onPostExecute follows
     * the success path and reloads the feed.
     */
    private class AddProvider extends AsyncTask<String, Void, Void> {
        String errorMessage = "";
        boolean isNetworkFail = false;
        JSONObject addProviderDataJsonObject;
        public AddProvider(JSONObject theInput) {
            addProviderDataJsonObject = theInput;
        }
        protected Void doInBackground(String... params) {

            try {
                if(isNetworkAvailable() == false)
                {
                    deb("WARNING: no network found");
                    isNetworkFail = true;
                    return null;
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();

                doErrorStuff("error checking for network");
            }

            try
            {
                // Any exception from the request itself sets the generic message below.
                String addProviderResult = addProvider();

                deb("addProviderResult: " + addProviderResult);
                JSONObject addProviderResultJsonObject = null;
                try {
                    addProviderResultJsonObject = new JSONObject(addProviderResult);
                    // An ok status just logs; a server error fills errorMessage from the reply.
                    String theStatus = addProviderResultJsonObject.getString(getString(R.string.status_json_string));
                    if(theStatus.equals(getString(R.string.status_ok_json_string)))
                    {
                        deb("addprovider status is ok!");

                    }
                    else if(theStatus.equals(getString(R.string.status_error_json_string)))
                    {
                        deb("api returned error");
                        errorMessage = addProviderResultJsonObject.getString(getString(R.string.error_message_json_key));

                    }
                    else
                    {
                        doErrorStuff("ERROR: how we even in here? register user issue");

                    }

                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    doErrorStuff("error in register user doinbackground response parsing to json object");
                }
            }
            catch(Exception e)
            {
                errorMessage = "Unable to add the provider. Please try again.";
            }

            return null;
        }    // doInBackground

        /**
         * Sends the JSON body as a POST to the add-provider endpoint with a Bearer header and
         * returns the reply body. The writer is flushed but not closed before the reply is read.
         */
        private String addProvider() throws Exception {

            String stringToReturn = null;

            String theUrl = "";

            theUrl += getDomain();

            theUrl += getString(R.string.endpoint_add_provider);

            deb("theUrl in addProvider: " + theUrl);

            URL url = new URL(theUrl);
            HttpURLConnection connection = (HttpURLConnection)url.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");

            String theAuthToken = getToken();
            if((theAuthToken != null) && (theAuthToken.isEmpty() == false))
            {
                connection.setRequestProperty("Authorization", "Bearer " + theAuthToken);
            }

            connection.setDoOutput(true);
            connection.setDoInput(true);


            String addProviderDataJsonString = addProviderDataJsonObject.toString();

            // OutputStreamWriter uses the platform default charset, which is UTF-8 on Android.
            OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
            out.write(addProviderDataJsonString);
            out.flush();

            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuffer response = new StringBuffer();
            String line = "";
            while ((line = reader.readLine()) != null)
                response.append(line);

            reader.close();

            stringToReturn = response.toString();

            return stringToReturn;

        }    // addProvider

        protected void onPostExecute(Void v) {

            if(isNetworkFail == true)
            {
                makeToast("No internet connection found. Please Try again once connected to the internet.");
                deb("networkFail-34");

                returnToAddressScreen();
                return;
            }

            deb("in addprovider onPostExecute");

            // On success the feed reloads so the new provider appears; on error the message is
            // shown and the form stays.
            if (errorMessage.equals("") == false) {
                doErrorStuff("error in addprovider onposteucutex");
                Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
            } else {
                deb("no error k (addprovider");

                updateAndRedirectToPropertyFeed();

            }

        }

    }

    /**
     * Sends an edited provider as a PUT to the user provider endpoint for the given id. Its status
     * and error handling are the same as AddProvider's; on success it shows "Provider Updated."
     * and reloads the feed.
     */
    private class ModifyProvider extends AsyncTask<String, Void, Void> {
        String errorMessage = "";
        int theProviderId = -1;
        boolean isNetworkFail = false;
        JSONObject addProviderDataJsonObject;
        public ModifyProvider(JSONObject theInput, int theProviderId) {
            this.theProviderId = theProviderId;
            addProviderDataJsonObject = theInput;
        }
        protected Void doInBackground(String... params) {

            try {
                if(isNetworkAvailable() == false)
                {
                    deb("WARNING: no network found");
                    isNetworkFail = true;
                    return null;
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();

                doErrorStuff("error checking for network");
            }


            try
            {
                String addProviderResult = modifyProvider();

                deb("modifyProviderResult: " + addProviderResult);
                JSONObject addProviderResultJsonObject = null;
                try {
                    addProviderResultJsonObject = new JSONObject(addProviderResult);
                    String theStatus = addProviderResultJsonObject.getString(getString(R.string.status_json_string));
                    if(theStatus.equals(getString(R.string.status_ok_json_string)))
                    {
                        deb("addprovider status is ok!");


                    }
                    else if(theStatus.equals(getString(R.string.status_error_json_string)))
                    {
                        deb("api returned error");
                        errorMessage = addProviderResultJsonObject.getString(getString(R.string.error_message_json_key));

                    }
                    else
                    {
                        doErrorStuff("ERROR: how we even in here? register user issue");

                    }

                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    doErrorStuff("error in register user doinbackground response parsing to json object");
                }
            }
            catch(Exception e)
            {
                errorMessage = "Unable to update the provider. Please try again.";
            }

            return null;
        }    // doInBackground

        private String modifyProvider() throws Exception {

            String stringToReturn = null;

            String theUrl = "";

            theUrl += getDomain();

            deb("theProviderId: " + theProviderId);

            // The provider id is appended to the path, so -1 would target the path ending "/-1".
            theUrl += "/api/user/provider/" + theProviderId;

            deb("theUrl in addProvider: " + theUrl);

            URL url = new URL(theUrl);
            HttpURLConnection connection = (HttpURLConnection)url.openConnection();
            // PUT replaces the provider's listed fields; the body holds only the seven fields from
            // updateProvider.
            connection.setRequestMethod("PUT");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");

            String theAuthToken = getToken();
            if((theAuthToken != null) && (theAuthToken.isEmpty() == false))
            {
                connection.setRequestProperty("Authorization", "Bearer " + theAuthToken);
            }

            connection.setDoOutput(true);
            connection.setDoInput(true);


            String addProviderDataJsonString = addProviderDataJsonObject.toString();

            OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
            out.write(addProviderDataJsonString);
            out.flush();

            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuffer response = new StringBuffer();
            String line = "";
            while ((line = reader.readLine()) != null)
                response.append(line);

            reader.close();

            stringToReturn = response.toString();

            return stringToReturn;

        }    // modifyProvider

        protected void onPostExecute(Void v) {

            if(isNetworkFail == true)
            {
                makeToast("No internet connection found. Please Try again once connected to the internet.");
                deb("networkFail-34");

                returnToAddressScreen();
                return;
            }

            deb("in addprovider onPostExecute");

            if (errorMessage.equals("") == false) {
                doErrorStuff("error in addprovider onposteucutex");
                Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
            } else {
                deb("no error k (addprovider");
                // The confirmation toast comes before the reload, so it stays visible while the
                // feed loads.
                makeToast("Provider Updated.");

                updateAndRedirectToPropertyFeed();

            }

        }

    }

    /**
     * Posts the registration JSON. An ok reply is stored through handleLogInResponse just like a
     * login. A server error fills errorMessage. A transport failure is only printed, so
     * errorMessage stays empty and onPostExecute takes the success path.
     */
    private class RegisterUser extends AsyncTask<String, Void, Void> {

        String errorMessage = "";
        JSONObject registerJsonToSend = null;

        boolean isNetworkFail = false;


        public RegisterUser(JSONObject theJson) {
            super();

            registerJsonToSend = theJson;
        }    // constructor

        // do in background - sends the registration and parses the reply
        protected Void doInBackground(String... params) {

            // Registration, like every task here, treats a missing network as a reason to go back
            // to AddressScreen.
            try {
                if(isNetworkAvailable() == false)
                {
                    deb("WARNING: no network found");
                    isNetworkFail = true;
                    return null;
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();

                doErrorStuff("error checking for network");
            }


            try
            {
                String loginResult = registerUser();

                deb("loginResult: " + loginResult);
                JSONObject loginResultJsonObject = null;
                try {
                    loginResultJsonObject = new JSONObject(loginResult);
                    String theStatus = loginResultJsonObject.getString(getString(R.string.status_json_string));
                    if(theStatus.equals(getString(R.string.status_ok_json_string)))
                    {
                        deb("register user status is ok!");

                        // Registration replies have the same shape as login replies, so the same
                        // handler stores the token and property id.
                        handleLogInResponse(loginResultJsonObject);
                    }
                    else if(theStatus.equals(getString(R.string.status_error_json_string)))
                    {
                        deb("api returned error");
                        errorMessage = loginResultJsonObject.getString(getString(R.string.error_message_json_key));

                    }
                    else
                    {
                        doErrorStuff("ERROR: how we even in here? register user issue");

                    }

                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    doErrorStuff("error in register user doinbackground response parsing to json object");
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

            return null;
        }    // doInBackground

        // do in background helper - posts the registration json
        private String registerUser() throws Exception {

            // Sends the registration as a JSON POST with no Authorization header, because no token
            // exists yet, and returns the reply body.
            String stringToReturn = null;

            String theUrl = "";

            theUrl += getDomain();

            theUrl += getString(R.string.endpoint_register);

            deb("theUrl in registeruser: " + theUrl);

            URL url = new URL(theUrl);
            HttpURLConnection connection = (HttpURLConnection)url.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");


            connection.setDoOutput(true);
            connection.setDoInput(true);


            String registerJsonString = registerJsonToSend.toString();

            OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
            out.write(registerJsonString);
            out.flush();

            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuffer response = new StringBuffer();
            String line = "";
            while ((line = reader.readLine()) != null)
                response.append(line);

            reader.close();

            stringToReturn = response.toString();

            return stringToReturn;

        }    // registerUser

        /**
         * On success, the drawer switches to signed-in wording and the new user's property feed
         * loads.
         */
        protected void onPostExecute(Void v) {

            if(isNetworkFail == true)
            {
                makeToast("No internet connection found. Please Try again once connected to the internet.");
                deb("networkFail-33");

                returnToAddressScreen();
                return;
            }

            deb("in register onPostExecute");

            if (errorMessage.equals("") == false) {
                doErrorStuff("error in register onpostexecutes");
                Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
            } else {
                deb("no error k (registeruser)");
                updateSideBarForLoggedInOrNot(true);

                updateAndRedirectToPropertyFeed();

            }

        }    // on Post Execute

    }    // class RegisterUser

    /**
     * Posts one note for a provider as a form, with the text, the date and the picked image
     * encoded as Base64 JPEG. On success it clears the picked image and reopens the same provider
     * page from a refreshed feed.
     */
    private class SubmitNote extends AsyncTask<String, Void, Void> {

        int providerId = -1;
        String noteText = "";
        String noteDateString = "";
        String errorMessage = "";
        boolean isNetworkFail = false;

        /**
         * These indexes identify the details page to reopen once the note is saved.
         */
        int theCategoryIndex = -1;
        int theCardIndex = -1;


        public SubmitNote(String theNoteText, String theNoteDateString, int theProviderId, int theCategoryIndexInput, int theCardIndexInput) {
            deb("omghere-2");
            theCategoryIndex = theCategoryIndexInput;
            theCardIndex = theCardIndexInput;
            noteText = theNoteText;
            noteDateString = theNoteDateString;
            providerId = theProviderId;
        }    // constructor

        // do in background - sends the note and parses the reply
        protected Void doInBackground(String... params) {


            // With no network, the note is not sent and the user goes to AddressScreen.
            try {
                if(isNetworkAvailable() == false)
                {
                    deb("WARNING: no network found");
                    isNetworkFail = true;
                    return null;
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();

                doErrorStuff("error checking for network");
            }


            try
            {
                deb("omghere-1");
                // A transport failure sets the save-failed message. A reply that cannot be parsed
                // leaves errorMessage empty and counts as success.
                String submitNoteResult = submitNote();

                deb("submitNoteResult: " + submitNoteResult);
                JSONObject submitNoteResultJsonObject = null;
                try {
                    submitNoteResultJsonObject = new JSONObject(submitNoteResult);
                    String theStatus = submitNoteResultJsonObject.getString(getString(R.string.status_json_string));
                    if(theStatus.equals(getString(R.string.status_ok_json_string)))
                    {
                        deb("register user status is ok!");
                        deb("///////****response: " + submitNoteResultJsonObject);
                    }
                    else if(theStatus.equals(getString(R.string.status_error_json_string)))
                    {
                        deb("api returned error");
                        errorMessage = submitNoteResultJsonObject.getString(getString(R.string.error_message_json_key));

                    }
                    else
                    {
                        doErrorStuff("ERROR: how we even in here? register user issue");

                    }

                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    doErrorStuff("error in register user doinbackground response parsing to json object");
                }
            }
            catch(Exception e)
            {
                errorMessage = "Unable to save the note. Please try again.";
            }

            return null;
        }    // doInBackground

        // do in background helper - posts the note text, date and image as a form
        private String submitNote() throws Exception {

            // Builds the URL from two string resource parts with the provider id between them,
            // then sends a form POST with a Bearer header and returns the reply body.
            String stringToReturn = null;

            String theUrl = "";

            theUrl += getDomain();

            theUrl += getString(R.string.endpoint_submit_note_part_1) + providerId + getString(R.string.endpoint_submit_note_part_2);

            deb("theUrl in submitNote: " + theUrl);

            URL url = new URL(theUrl);
            HttpURLConnection connection = (HttpURLConnection)url.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Accept", "application/json");

            // Notes are only reachable for signed-in users, so a token is normally present.
            String theAuthToken = getToken();
            if((theAuthToken != null) && (theAuthToken.isEmpty() == false))
            {
                connection.setRequestProperty("Authorization", "Bearer " + theAuthToken);
            }

            // If no image was picked, compressing the null bitmap throws inside the try below, and
            // encodedImage stays null.
            String encodedImage = null;

            try
            {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // JPEG quality 50 reduces the upload size. decodeUri has already shrunk gallery
                // images before they reach this point.
                theBitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                byte [] byte_arr = byteArrayOutputStream.toByteArray();
                // Base64.DEFAULT inserts line breaks into the output. The form encoding below
                // escapes them along with the other reserved characters.
                encodedImage = Base64.encodeToString(byte_arr, Base64.DEFAULT);
                deb("encodedImage.length(): " + encodedImage.length());
                deb("encoded image: " + encodedImage);
            }
            catch(Exception e)
            {
                e.printStackTrace();

                doErrorStuff("error with base64 encoding");
            }

            deb("in SubmiteNote, note_text: " + noteText);
            deb("in SubmiteNote, note_date: " + noteDateString);
            deb("in SubmiteNote, fileName: " + fileName);


            // Uri.Builder is used only to form-encode the three fields into one query string,
            // which becomes the request body.
            String query = new Uri.Builder()
                    .appendQueryParameter("note_text", noteText)
                    .appendQueryParameter("note_date", noteDateString)
                    .appendQueryParameter("upload_file", encodedImage)
                    .build()
                    .getEncodedQuery();



            connection.setDoOutput(true);
            connection.setDoInput(true);

            deb("omghere2");

            OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
            deb("omghere3");
            out.write(query);
            out.flush();
            deb("omghere4");
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuffer response = new StringBuffer();
            String line = "";
            deb("omghere5");
            while ((line = reader.readLine()) != null)
                response.append(line);
            deb("omghere6");
            reader.close();
            deb("omghere7");
            deb("omghere8, response.tostring: " + response.toString());

            stringToReturn = response.toString();

            return stringToReturn;

        }    // submitNote

        /**
         * On success, the bitmap is dropped so the next note starts without an image, and the
         * provider page is reopened with the new note.
         */
        protected void onPostExecute(Void v) {

            if(isNetworkFail == true)
            {
                makeToast("No internet connection found. Please Try again once connected to the internet.");
                deb("networkFail-31");

                returnToAddressScreen();
                return;
            }

            deb("in submitNote onPostExecute");

            if (errorMessage.equals("") == false) {

                doErrorStuff("error in register onpostexecutes");
                Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
            } else {
                deb("no error k (registeruser)");
                theBitmap = null;

                // Reopening goes through GetCards and GetSpecials, so the page shows the note from
                // the server's refreshed feed.
                updateAndRedirectToProviderDetails(theCategoryIndex, theCardIndex);


            }

        }    // on Post Execute

    }    // class SubmitNote

    /**
     * Switches to another property. It fetches the zip check reply, stores the territory id it
     * returns as the company id together with the property id and zip, and then runs onResume to
     * reload the sidebar, the user data and the feed.
     */
    public class ChangeProperty extends AsyncTask<String, Void, Void> {


        private JSONObject theResponse;
        boolean isNetworkFail = false;

        public String theUrl;

        private String zipCode = "";
        private int thePropertyId = -1;

        /**
         * The URL is built by the caller from the domain, the check path and the zip.
         */
        public ChangeProperty(String theUrlInput, String theZipCodeInput, int thePropertyIdInput) {

            theUrl = theUrlInput;

            deb("ChangeProperty url: " + theUrl);

            zipCode = theZipCodeInput;
            thePropertyId = thePropertyIdInput;

        }    // constructor

        // do in background - fetches the property data
        protected Void doInBackground(String... params) {

            // With no network, the task stops here and onPostExecute sends the user to
            // AddressScreen.
            try {
                if(isNetworkAvailable() == false)
                {
                    deb("WARNING: no network found");
                    isNetworkFail = true;
                    return null;
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();

                doErrorStuff("error checking for network");
            }


            try {
                deb("yummyumm2");
                String userDataJsonString = changeProperty();

                deb("userDataJsonString: " + userDataJsonString);

                // A reply that isn't JSON leaves theResponse null, and onPostExecute's lookup then
                // fails in its catch without storing anything.
                theResponse = new JSONObject(userDataJsonString);

            } catch (Exception e) {


                if(debugLevel >= DEBUG_LEVEL_DEBUG)
                {
                    e.printStackTrace();
                }
            }

            return null;
        }    // doInBackground

        // get the property data from the web service
        private String changeProperty() throws Exception {

            // Sends a GET to the check URL with the stored token and returns the body as one
            // string.
            deb("theUrl::::: " + theUrl);


            URL url = new URL(theUrl);

            HttpURLConnection connection = (HttpURLConnection)url.openConnection();
            connection.setRequestMethod("GET");

            String theAuthToken = getToken();
            if((theAuthToken != null) && (theAuthToken.isEmpty() == false))
            {
                deb("there is an auth token");
                connection.setRequestProperty("Authorization", "Bearer " + theAuthToken);
            }
            else
            {
                deb("no auth token");
            }



            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuffer response = new StringBuffer();
            String line = "";
            while ((line = reader.readLine()) != null)
                response.append(line);

            reader.close();

            return response.toString();
        }    // changeProperty

        // on post execute:
        protected void onPostExecute(Void v) {

            // Returning to AddressScreen also clears the stored zip.
            if(isNetworkFail == true)
            {
                makeToast("No internet connection found. Please Try again once connected to the internet.");
                deb("networkFail-30");

                returnToAddressScreen();
                return;
            }
            
            try {
                // The reply's "data.territory_id" becomes the stored company id, which later feed,
                // sidebar, specials and about-us URLs use.
                int theCompanyId = theResponse.getJSONObject(getString(R.string.data_json_key)).getInt("territory_id");

                // save stuff to local storage
                storeCompanyId(Integer.toString(theCompanyId));

                // The three values are stored before the reload, so onResume's tasks pick up the
                // new property.
                storePropertyId(Integer.toString(thePropertyId));

                storeZipCode(zipCode);

                // reload the screen with the newly stored property
                onResume();

            } catch (Exception e) {
                e.printStackTrace();

                doErrorStuff("error in change property onpostexecute");
            }
        }  // on postexecute

    }    // ChangeProperty

    /**
     * Adds a property by posting its zip and then, on success, switches to it with ChangeProperty
     * using the id the server returns. An error reply's "err_msg" is shown as a toast.
     */
    public class AddProperty extends AsyncTask<String, Void, Void> {

        private JSONObject theResponse;
        boolean isNetworkFail = false;
        private String theError = "";
        private boolean isError = false;

        public String theUrl;
        private JSONObject newPropertyJsonObj;

        /**
         * theData holds "zipcode" and "is_primary" from onPropertyPress; onPostExecute reads the
         * zip back from it.
         */
        public AddProperty(String url, JSONObject theData) {
            theUrl = url;
            deb("AddProperty url: " + theUrl);
            newPropertyJsonObj = theData;
        }

        /**
         * A reply without a "data" object counts as an error.
         */
        @Override
        protected Void doInBackground(String... params) {
            try {
                if(!isNetworkAvailable()){
                    deb("WARNING: no network found");
                    isNetworkFail = true;
                    return null;
                }
            }
            catch(Exception e){
                e.printStackTrace();
                doErrorStuff("error checking for network");
            }

            try {
                deb("yummyumm2");
                String userDataJsonString = addProperty();
                deb("AddProperty userDataJsonString: " + userDataJsonString);
                theResponse = new JSONObject(userDataJsonString);
                //throws when the response has no data object
                theResponse.getJSONObject(getString(R.string.data_json_key));
                // Any failure, whether a bad reply or a transport error, leads to the catch below.
                deb("AddProperty complete.");
            }
            catch(Exception e){
                // The error flag and message are set only while debugLevel is at least
                // DEBUG_LEVEL_DEBUG, which its starting value meets. If the reply was never
                // parsed, reading "err_msg" throws and the message stays "".
                if(debugLevel >= DEBUG_LEVEL_DEBUG) {
                    isError = true;
                    try {
                        theError = theResponse.getString("err_msg");
                        deb("WARNING: theError: " + theError);
                    } catch (Exception ef) {
                        ef.printStackTrace();
                        doErrorStuff("error in exception f in AddProperty pbleh");
                    }
                }
            }
            return null;
        }

        /**
         * Sends the new property JSON as a POST with a Bearer header and returns the reply body as
         * one string.
         */
        private String addProperty() throws Exception {
            deb("theUrl::::: " + theUrl);

            URL urlz = new URL(theUrl);
            HttpURLConnection httpUrlCon= (HttpURLConnection) urlz.openConnection();
            httpUrlCon.setRequestMethod("POST");
            httpUrlCon.setRequestProperty("Content-Type", "application/json");
            httpUrlCon.setRequestProperty("Accept", "application/json");

            String token = getToken();
            if(token != null && !token.isEmpty()) {
                deb( "there is an auth token");
                httpUrlCon.setRequestProperty("Authorization", "Bearer " + token);
            }
            else{
                deb("no auth token");
            }

            String theJsonToSend = newPropertyJsonObj.toString();
            deb("in modifyprofile api call theJsonToSend: " + theJsonToSend);
            httpUrlCon.setDoOutput(true);
            httpUrlCon.setDoInput(true);
            OutputStreamWriter wr= new OutputStreamWriter(httpUrlCon.getOutputStream());
            wr.write(theJsonToSend);
            wr.flush();

            BufferedReader in = new BufferedReader(
                    new InputStreamReader(
                            httpUrlCon.getInputStream()));
            String inputLine;
            StringBuffer response = new StringBuffer();

            while ((inputLine = in .readLine()) != null) {
                response.append(inputLine);
            }
            in.close();

            return response.toString();
        }

        //this runs on the UI thread after doInBackground
        @Override
        protected void onPostExecute(Void result){
            // A missing network takes priority over any error message.
            if(isNetworkFail){
                makeToast("No internet connection found. Please Try again once connected to the internet.");
                deb("networkFail-25");
                returnToAddressScreen();
                return;
            }

            // A failed request whose reply was never parsed shows an empty toast.
            if(isError){
                try {
                    makeToast(theError);
                }
                catch(Exception e){
                    e.printStackTrace();
                    doErrorStuff("error showing error message in modifyproflie");
                }
            }
            else{
                // Success chains into ChangeProperty, which checks the zip and makes the new
                // property the current one.
                try {
                    String zipCode = newPropertyJsonObj.getString("zipcode");
                    JSONObject dataObj = theResponse.getJSONObject(getString(R.string.data_json_key));
                    int thePropertyId = dataObj.getInt("id");
                    deb("onpostexecuteeeee: zipCode: " + zipCode);
                    deb("onpostexecuteeeee: thePropertyId: " + thePropertyId);

                    keyboardHide();

                    //now do this api call:
                    String apiUrl = getDomain() + "/api/checkzipcode/" + zipCode;
                    // Passing the server's new property id makes the stored property id match the
                    // property just created.
                    ChangeProperty asyncTask = new ChangeProperty(apiUrl, zipCode, thePropertyId);
                    asyncTask.execute();
                }
                catch(Exception e){
                    e.printStackTrace();
                    doErrorStuff("error ovah7yaearhere");
                }
            }
        }

    }//AddProperty

    /**
     * Sends the edited profile as a PUT and replaces the cached user data with the reply's "data"
     * object. On success the property feed reloads; on error the server's "err_msg" is shown as a
     * toast.
     */
    public class ModifyProfile extends AsyncTask<String, Void, Void> {

        private JSONObject theResponse;
        boolean isNetworkFail = false;
        private String theError = "";
        private boolean isError = false;

        public String theUrl;
        private JSONObject newUserDataJsonObject;
        public ModifyProfile(String url, JSONObject theData) {
            theUrl = url;
            deb("GetUserData url: " + theUrl);
            newUserDataJsonObject = theData;
            deb("theData in modifyprofile api call" + newUserDataJsonObject.toString());
        }

        /**
         * As in AddProperty, the error flag is set in the catch only while debugLevel is at least
         * DEBUG_LEVEL_DEBUG.
         */
        @Override
        protected Void doInBackground(String... params) {
            try {
                if(!isNetworkAvailable()){
                    deb("WARNING: no network found");
                    isNetworkFail = true;
                    return null;
                }
            }
            catch(Exception e){
                e.printStackTrace();
                doErrorStuff("error checking for network");
            }

            try {
                deb("yummyumm2");
                String userDataJsonString = putModifyProfile();
                deb("modify profile's userDataJsonString: " + userDataJsonString);
                theResponse = new JSONObject(userDataJsonString);
                JSONObject userDataJsonObject = theResponse.getJSONObject(getString(R.string.data_json_key));
                // The cached user data is replaced on the background thread. onPostExecute runs
                // afterward, so the screens it opens see the new values.
                cachedUserDataJsonObject = userDataJsonObject;
                deb("ModifyProfile complete. cachedUserDataJsonObject: " + cachedUserDataJsonObject.toString());
            }
            catch(Exception e){
                if(debugLevel >= DEBUG_LEVEL_DEBUG) {
                    isError = true;
                    try {
                        theError = theResponse.getString("err_msg");
                        deb("WARNING: theError: " + theError);
                    } catch (Exception ef) {
                        ef.printStackTrace();
                        doErrorStuff("error in exception f in modify profile bleh");
                    }
                }
            }
            return null;
        }

        /**
         * Sends the profile JSON as a PUT to the user endpoint with a Bearer header and returns
         * the reply body.
         */
        private String putModifyProfile() throws Exception {
            deb("theUrl::::: " + theUrl);

            URL urlz = new URL(theUrl);
            HttpURLConnection httpUrlCon= (HttpURLConnection) urlz.openConnection();
            httpUrlCon.setRequestMethod("PUT");
            httpUrlCon.setRequestProperty("Content-Type", "application/json");
            httpUrlCon.setRequestProperty("Accept", "application/json");

            String token = getToken();
            if(token != null && !token.isEmpty()) {
                deb( "there is an auth token");
                httpUrlCon.setRequestProperty("Authorization", "Bearer " + token);
            }
            else{
                deb("no auth token");
            }

            String theJsonToSend = newUserDataJsonObject.toString();
            deb("in modifyprofile api call theJsonToSend: " + theJsonToSend);
            httpUrlCon.setDoOutput(true);
            httpUrlCon.setDoInput(true);
            OutputStreamWriter wr= new OutputStreamWriter(httpUrlCon.getOutputStream());
            wr.write(theJsonToSend);
            wr.flush();

            BufferedReader in = new BufferedReader(
                    new InputStreamReader(
                            httpUrlCon.getInputStream()));
            String inputLine;
            StringBuffer response = new StringBuffer();

            while ((inputLine = in .readLine()) != null) {
                response.append(inputLine);
            }
            in.close();

            return response.toString();
        }

        //this runs on the UI thread after doInBackground
        @Override
        protected void onPostExecute(Void result){
            // Network failure sends the user to the address screen.
            if(isNetworkFail){
                makeToast("No internet connection found. Please Try again once connected to the internet.");
                deb("networkFail-29");
                returnToAddressScreen();
                return;
            }

            if(isError){
                try {
                    makeToast(theError);
                }
                catch(Exception e){
                    e.printStackTrace();
                    doErrorStuff("error showing error message in modifyproflie");
                }
            }
            else{
                // After a successful update the profile form is left and the stored property's
                // feed reloads.
                updateAndRedirectToPropertyFeed();
            }
        }

    }

    /**
     * Fetches a card feed and hands its "data" object to buildLayout, unless a details redirect is
     * pending. It first checks the reply for an expired session, then caches the feed and starts
     * GetSpecials.
     */
    public class GetCards extends AsyncTask<String, Void, Void> {

        private JSONObject theResponse;
        boolean isNetworkFail = false;

        //const vars
        public final String linkKeyName = "href";
        public final String sidebarItemsKeyName = "links";
        public final String aboutUsItemsKeyName = "sublinks";
        public final String theBaseString = "web.homefeed.example/";
        public final String nameKeyName = "title";

        /**
         * The URL is resolved in the constructor, on the main thread, from either the stored
         * company id or the caller's URL.
         */
        public String theUrl;
        public final View theViewOverlay;
        private JSONObject sponsorJsonObject = null;


        public GetCards(String url) {
            theViewOverlay = findViewById(R.id.overlay);

            // "default" means the company's main feed, built from the domain, the main feed path
            // and the stored company id; with no company id the path segment is empty.
            if(url.equals("default")) {
                //get companyId and create the url we need
                String companyId = "";
                if(hasCompanyId()){
                    companyId = getCompanyId();
                }
                else{
                    doErrorStuff("ERROR: no company id found4");
                }
                deb("r8888 companyId: " + companyId);

                theUrl = getDomain() + "/api/mainfeed/" + companyId + "/";

                deb("theUrl in getCards: " + theUrl);
            }
            else{
                deb("url not default");
                // Any other value, such as a drawer "card:" href or the property feed URL, is used
                // unchanged.
                theUrl = url;
            }
        }

        /**
         * The spinner is shown before each request; onPostExecute stops it.
         */
        @Override
        protected void onPreExecute() {
            rotateLoading.setVisibility(View.VISIBLE);
            rotateLoading.start();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                if(!isNetworkAvailable()){
                    deb("WARNING: no network found");
                    isNetworkFail = true;
                    return null;
                }
            }
            catch(Exception e){
                e.printStackTrace();
                doErrorStuff("error checking for network");
            }

            try {
                deb("yummyumm2");
                // A request or parse failure leaves theResponse null, which onPostExecute's checks
                // then handle in their catches.
                String cardJsonString = getCards();
                deb("cardJsonString: " + cardJsonString);
                theResponse = new JSONObject(cardJsonString);
            }
            catch(Exception e){
                if(debugLevel >= DEBUG_LEVEL_DEBUG) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        private String getCards() throws Exception {

            deb("theUrl::::: " + theUrl);
            URL urlz = new URL(theUrl);
            HttpURLConnection httpUrlCon= (HttpURLConnection) urlz.openConnection();
            httpUrlCon.setRequestMethod("GET");

            // The token is attached when present, so the feed can include the user's own
            // providers.
            String token = getToken();
            if(token != null && !token.isEmpty()) {
                deb( "there is an auth token");
                httpUrlCon.setRequestProperty("Authorization", "Bearer " + token);
            }
            else{
                deb("no auth token");
            }

            BufferedReader in = new BufferedReader(
                    new InputStreamReader(
                            httpUrlCon.getInputStream()));
            String inputLine;
            StringBuffer response = new StringBuffer();

            while ((inputLine = in .readLine()) != null) {
                response.append(inputLine);
            }
            in.close();

            return response.toString();
        }

        //this runs on the UI thread after doInBackground
        @Override
        protected void onPostExecute(Void result){
            // With no network, the loading spinner is left running while the activity switches to
            // AddressScreen.
            if(isNetworkFail){
                makeToast("No internet connection found. Please Try again once connected to the internet.");
                deb("networkFail-26");
                returnToAddressScreen();
                return;
            }

            // The session check comes before any use of the feed, so an unauthenticated reply
            // clears the token and property id and sends the user back to AddressScreen.
            checkAndHandleForAuthFail(theResponse);
            rotateLoading.stop();
            rotateLoading.setVisibility(View.GONE);

            try{
                deb("theResponessssss: " + theResponse);
                // A reply without a "data" object leaves cachedJsonObject unchanged and shows
                // nothing new.
                JSONObject dataObj = theResponse.getJSONObject(getString(R.string.data_json_key));
                // The cached feed is what onHomePress rebuilds from and what GetSpecials uses for
                // a details redirect.
                cachedJsonObject = dataObj;

                //fetch specials; their completion handler shows the provider details page when redirecting
                //get companyId and create url
                String companyId = getCompanyId();
                // Specials are requested after every feed load, so the specials cache always
                // follows the current company id.
                String apiUrl = getDomain() + "/api/specials/"+companyId;
                GetSpecials asyncTask = new GetSpecials(apiUrl);
                asyncTask.execute();

                // During a redirect the layout is not built here; GetSpecials opens the details
                // page once it finishes.
                if(!redirectToProviderDetails){
                    buildLayout(cachedJsonObject);
                }
            }
            catch (Exception e){
                e.printStackTrace();
                doErrorStuff("couldn't find data in response");
            }
        }

    }//GetCards

    /**
     * Fetches the company's specials and caches the reply as a string for onSpecialsPress. Its
     * onPostExecute also completes a pending details redirect, which is why GetCards always starts
     * this task after loading a feed.
     */
    public class GetSpecials extends AsyncTask<String, Void, Void> {

        private JSONObject theResponse;
        boolean isNetworkFail = false;

        public String theUrl;

        /**
         * The URL is the domain, the specials path and the company id, built by GetCards.
         */
        public GetSpecials(String url) {
            theUrl = url;
            deb("specials url: " + theUrl);
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                if(!isNetworkAvailable()){
                    deb("WARNING: no network found");
                    isNetworkFail = true;
                    return null;
                }
            }
            catch(Exception e){
                e.printStackTrace();
                doErrorStuff("error checking for network");
            }

            try {
                deb("yummyumm2");
                String specialsJsonString = getSpecials();
                deb("specialsJsonString: " + specialsJsonString);
                theResponse = new JSONObject(specialsJsonString);

                // The reply is stored as text and parsed again each time the specials screen
                // opens.
                cachedSpecialsJsonResponse = theResponse.toString();

                deb("gespecials complete. cachedSpecialsJsonResponse: " + cachedSpecialsJsonResponse);
            }
            catch(Exception e){
                if(debugLevel >= DEBUG_LEVEL_DEBUG) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Sends a GET to the specials URL with the stored token and returns the body as one
         * string.
         */
        private String getSpecials() throws Exception {

            deb("theUrl::::: " + theUrl);
            URL urlz = new URL(theUrl);
            HttpURLConnection httpUrlCon= (HttpURLConnection) urlz.openConnection();
            httpUrlCon.setRequestMethod("GET");

            String token = getToken();
            if(token != null && !token.isEmpty()) {
                deb( "there is an auth token");
                httpUrlCon.setRequestProperty("Authorization", "Bearer " + token);
            }
            else{
                deb("no auth token");
            }

            BufferedReader in = new BufferedReader(
                    new InputStreamReader(
                            httpUrlCon.getInputStream()));
            String inputLine;
            StringBuffer response = new StringBuffer();

            while ((inputLine = in .readLine()) != null) {
                response.append(inputLine);
            }
            in.close();

            return response.toString();
        }

        //this runs on the UI thread after doInBackground
        @Override
        protected void onPostExecute(Void result){
            // With no network, the pending redirect is left unfinished and the user goes to
            // AddressScreen.
            if(isNetworkFail){
                makeToast("No internet connection found. Please Try again once connected to the internet.");
                deb("networkFail-27");
                returnToAddressScreen();
                return;
            }

            // The redirect uses the freshly cached feed and the indexes saved by
            // updateAndRedirectToProviderDetails. showProviderDetailsPage clears the flag, so
            // later specials loads do not reopen the page.
            if(redirectToProviderDetails) {
                showProviderDetailsPage(theCategoryIndex, theCardIndex, cachedJsonObject);
            }
        }

    }//GetSpecials

}
