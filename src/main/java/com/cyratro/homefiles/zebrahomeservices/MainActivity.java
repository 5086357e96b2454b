package com.cyratro.homefiles.zebrahomeservices;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.cyratro.homefiles.R;
import com.victor.loading.rotate.RotateLoading;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private static final int DEBUG_LEVEL_DEBUG = 5;
    private static final String HTTP_PREFIX = "http";
    private static final String WWW_PREFIX = "www.";
    private static final String EXTRA_PARAM_IS_FROM_DEEP_LINK = "isFromDeepLink";
    private static final String EXTRA_PARAM_DEEP_LINK = "deepLink";
    private static final String SLUG_DEFAULT = "default";
    private static final String API_USER_DATA_URL = "https://api.provider.example/api/user";
    public static final int GET_FROM_GALLERY = 7;
    public static final int GET_FROM_CAMERA = 77;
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
    private Stack<String> theStack = new Stack<String>();
    private MyPageAdapter pageAdapter;
    private NavigationView navView;
    private boolean isDemo = true;
    private ArrayList<String> outerListOfDepartments = new ArrayList<String>();
    private ArrayList<String> aboutUsSubMenuItems = new ArrayList<String>();
    private ArrayList<Fragment> fragments;
    private JSONObject cachedJsonObject;
    private JSONObject cachedUserDataJsonObject;
    private int debugLevel = DEBUG_LEVEL_DEBUG;
    private String alertPhoneNumber = "";
    private boolean askedForPhonePermission = false;
    private boolean onHomeScreen = false;
    private boolean isFromDeepLink = false;
    private boolean isActivityResult = false;
    private ArrayList<String> subMenuSlugs = new ArrayList<>();
    private String fileName = "";
    private Bitmap theBitmap = null;
    private boolean redirectToProviderDetails = false;
    private int theCategoryIndex = -1;
    private int theCardIndex = -1;
    private Uri deepLink = null;
    private RotateLoading rotateLoading;
    private String cachedSpecialsJsonResponse = null;
    private String theForgotPasswordString = null;
    private ArrayList<String> adsImageList = new ArrayList<String>();
    private ArrayList<String> adsLinkList = new ArrayList<String>();
    private int currentAdIndex = -1;
    private ArrayList<String> spinnerCategoriesIdsList = new ArrayList<String>();
    private ArrayList<JSONObject> additionalCategoriesJsonObject = new ArrayList<JSONObject>();
    private int startNum = -1;
    private boolean isImageFitToScreen = false;
    private ScrollView scrollView;
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);
    final int additionalCategoryOffsetValue = 1222;
    final Animation animationFadeOut = null;

    public static String fixUrlHttpPrefix(String theUrl)
    {
        if(theUrl.substring(0,WWW_PREFIX.length()).equals(WWW_PREFIX))
        {
            theUrl = HTTP_PREFIX+"://"+theUrl;
        }
        else if(!theUrl.substring(0,HTTP_PREFIX.length()).equals(HTTP_PREFIX))
        {
            theUrl = HTTP_PREFIX+"://"+WWW_PREFIX+theUrl;
        }
        return theUrl;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        rotateLoading= (RotateLoading) findViewById(R.id.rotateloading);
        rotateLoading.start();
        if (getIntent() != null && getIntent().getExtras()!=null && getIntent().getExtras().getBoolean(EXTRA_PARAM_IS_FROM_DEEP_LINK)) {
            isFromDeepLink = true;
            deepLink = (Uri) getIntent().getExtras().get(EXTRA_PARAM_DEEP_LINK);

        }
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

        ImageView advertisement = (ImageView) findViewById(R.id.advertisement);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int bottomAdImageHeight = (int)Math.ceil(size.x*0.15625);
        advertisement.getLayoutParams().height = bottomAdImageHeight;
        ImageView advertisementBackground = (ImageView) findViewById(R.id.advertisementBackground);
        advertisementBackground.getLayoutParams().height = bottomAdImageHeight;
        adjustZebraHeight();


        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);

        float density  = getResources().getDisplayMetrics().density;
        float dpHeight = outMetrics.heightPixels;
        float dpWidth  = outMetrics.widthPixels;

        RelativeLayout bottomBar = (RelativeLayout) findViewById(R.id.bottomBarOuterRelativeLayout);

        RelativeLayout.LayoutParams bottomBarLayoutParams = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();

        bottomBarLayoutParams.setMargins(0, 0, 0, bottomAdImageHeight);

        bottomBar.setLayoutParams(bottomBarLayoutParams);

        RelativeLayout internalHtmlAndErrorTextHolder = (RelativeLayout) findViewById(R.id.content_main_main_relative_layout);
        internalHtmlAndErrorTextHolder.setPadding(0, 0, 0, (bottomAdImageHeight+getResources().getDimensionPixelOffset(R.dimen.bottomBarHeight)));

        scrollView = (ScrollView) findViewById(R.id.mainScrollView);
        Animation animationFadeOut = AnimationUtils.loadAnimation(this, R.anim.fadeout);

        onHomeScreen = true;
    }

    private void doErrorStuff(String inError) {
        deb("ERROR: " + inError);
    }

    private void deb(String inMessage) {
        if (debugLevel >= DEBUG_LEVEL_DEBUG)
            System.out.println(inMessage);
    }

    private String decideBetweenQuestionOrAnd(String inUrl) {
        if (inUrl.substring(inUrl.length() - 1).equals("/")) {
            deb("decidebetween returning: ?");
            return "?";
        }
        deb("decidebetween returning: &");
        return "&";
    }




    @Override
    protected void onPause() {
        super.onPause();
        try {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (isImageFitToScreen) {
            isImageFitToScreen = false;
            return;
        } //return back to viewing the fullscreen image
        if (isActivityResult) {
            return;
        }
        clearViews();
        MyFragment.clearImages();
        onHomeScreen = true;
        cachedSpecialsJsonResponse = null;
        if(!isNetworkAvailable()){
            deb("WARNING: no network found");
            makeToast("No internet connection found. Please Try again once connected to the internet.");
            returnToAddressScreen();
            return;
        }
        deb("naan68");
        new GetSidebar().execute();
        if(isLoggedIn()) {
            new GetUserData(API_USER_DATA_URL).execute();
        } else {
            new GetCards(SLUG_DEFAULT).execute();
        }
    }


    private String getDateString() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        String theResult = sdf.format(cal.getTime());
        deb("date: " + theResult);
        return theResult;
    }

    private void loadAdvertisementImage() {
        Random rand = new Random();
        // -1 marks that there is no ad to show
        int randIndex = adsImageList.isEmpty() ? -1 : rand.nextInt(adsImageList.size());
        currentAdIndex = randIndex;
        ImageView advertisement = (ImageView) findViewById(R.id.advertisement);
        if (currentAdIndex != -1)
            downloadImage(advertisement, adsImageList.get(currentAdIndex), true);
        else {
            deb("no ads found, null img");
            advertisement.setImageDrawable(null);
        }


    }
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

}
