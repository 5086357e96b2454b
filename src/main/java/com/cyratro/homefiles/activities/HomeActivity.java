/*
 * Hosts the app's main screen: a four-page ViewPager (provider, home, profile, specials) tied to a
 * bottom navigation bar, plus a right-side drawer whose links and ad come from the server. Startup
 * requests the navigation items, then either the user's profile (when logged in) or the territory
 * main feed. Every reply arrives in the single webServiceCallback, which parses JSON with Gson,
 * switches on the request kind, updates shared-preference state and often starts the next request.
 * Child fragments call the public methods here to register, log in, add, update or delete
 * providers, submit notes, share provider links and change property. Two flags record when a page
 * holds a swapped-in form, so the next page change can put the default content back.
 */
package com.cyratro.homefiles.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cyratro.homefiles.R;
import com.cyratro.homefiles.Utils.KeyboardUtils;
import com.cyratro.homefiles.Utils.SharedPrefHelper;
import com.cyratro.homefiles.Utils.SubmitNote;
import com.cyratro.homefiles.Utils.Utility;
import com.cyratro.homefiles.adapter.ViewPagerAdapter;
import com.cyratro.homefiles.fragment.AddAProviderFragment;
import com.cyratro.homefiles.fragment.BusinessCardFragment;
import com.cyratro.homefiles.fragment.ChangePropertyFragment;
import com.cyratro.homefiles.fragment.CreateProfileFragment;
import com.cyratro.homefiles.fragment.HomeFragment;
import com.cyratro.homefiles.fragment.LogInProfileFragment;
import com.cyratro.homefiles.fragment.ModifyProfileFragment;
import com.cyratro.homefiles.fragment.ProfileFragment;
import com.cyratro.homefiles.fragment.ProviderDetailListDialogFragment;
import com.cyratro.homefiles.fragment.ProviderFragment;
import com.cyratro.homefiles.fragment.SpecialFragment;
import com.cyratro.homefiles.fragment.UpdateProviderFragment;
import com.cyratro.homefiles.modal.mainfeed.Category;
import com.cyratro.homefiles.modal.mainfeed.MainFeed;
import com.cyratro.homefiles.modal.mainfeed.ProviderCard;
import com.cyratro.homefiles.modal.navigation.Ad;
import com.cyratro.homefiles.modal.navigation.Link;
import com.cyratro.homefiles.modal.navigation.NavigationRightModal;
import com.cyratro.homefiles.modal.note.SubmitNoteResponse;
import com.cyratro.homefiles.modal.profile.CreateProfileRequestModel;
import com.cyratro.homefiles.modal.profile.LogInRequestModel;
import com.cyratro.homefiles.modal.profile.UserProfileModel;
import com.cyratro.homefiles.modal.profile.UserProperty;
import com.cyratro.homefiles.modal.provider.AddProviderModel;
import com.cyratro.homefiles.modal.provider.AddProviderResponseModel;
import com.cyratro.homefiles.modal.provider.DeleteProviderResponseModel;
import com.cyratro.homefiles.modal.special.SpecialDataModel;
import com.cyratro.homefiles.modal.special.SpecialResponseModel;
import com.cyratro.homefiles.modal.zipcode.AddPropertyRequestModel;
import com.cyratro.homefiles.modal.zipcode.AddPropertyResponseModel;
import com.cyratro.homefiles.modal.zipcode.CheckZipCodeModel;
import com.cyratro.homefiles.webservices.WebServiceCallback;
import com.cyratro.homefiles.webservices.WebServiceManager;
import com.cyratro.homefiles.zebrahomeservices.FullScreenImageActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.gson.Gson;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements the drawer, bottom-bar, click and page-change listeners itself. Both navigation
 * listener interfaces declare the same onNavigationItemSelected(MenuItem) signature, so one method
 * serves the drawer menu and the bottom bar, and drawer items fall to its default branch.
 */
public class HomeActivity extends BaseActivityWithoutActionBar
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, ViewPager.OnPageChangeListener,
        BottomNavigationView.OnNavigationItemSelectedListener, BottomNavigationView.OnNavigationItemReselectedListener {

    private static final String TAG = "HomeActivity";

    private Toolbar toolbar;
    private DrawerLayout drawer;
    private ViewPager viewPager;
    private AppCompatImageButton imgBtnHomeShare, imgBtnHomeMenu;
    private TextView mTextMessage;
    private BottomNavigationView bottomNavigationView;
    /**
     * Bottom item checked by the last onPageSelected and unchecked by the next one; null before
     * the first page change, when item 0 is unchecked instead.
     */
    private MenuItem prevMenuItem;
    private NavigationView navigationView;
    /**
     * Set in onCreate from the launching intent's "isFromDeepLink" extra, and read when the main
     * feed arrives to choose the first page and form.
     */
    public boolean isFromDeepLink = false;
    /**
     * Latest parsed main-feed reply. getCategoriesList reads it and returns null until the first
     * feed has arrived.
     */
    public MainFeed mainfeed;
    /**
     * True while the home page shows the change-property form instead of the business cards. A
     * home-tab tap or any page change restores the cards and clears it.
     */
    private boolean changePropertyFragmentIsVisible = false;
    /**
     * True while the provider page holds something other than a fresh add-provider form: the
     * update form, a pre-filled add form, or the state after a logged-in feed load. The next page
     * change or add-provider tab tap swaps in a new empty add form and clears it.
     */
    private boolean updateProviderFragmentIsVisible = false;
    /**
     * Holds the last navigation reply. handleSubMenuSlug, the ad click handler and
     * getForgotPasswordLink all read the drawer links, ads and info from it, so they follow
     * whichever reply was stored last.
     */
    private NavigationRightModal navigationRightModal = new NavigationRightModal();

    /**
     * URI taken from the launching intent's "deepLink" extra when the deep-link flag is true; it
     * stays null on a normal launch.
     */
    public Uri deepLink = null;

    /**
     * Returns the category list saved from the last successful main feed. Before any feed arrives
     * it is the empty list the field starts with.
     */
    public ArrayList<Category> getProviderCategories() {
        return providerCategories;
    }

    /**
     * Index of the ad picked at random in activateAdView. The value -1 means no ad is chosen, and
     * the ad click handler then shows a toast instead of opening a link.
     */
    private int currentAdIndex = -1;
    /**
     * Replaced with a new instance on every successful main feed, so navigateToBusinessCard puts a
     * fresh fragment on the home page each time the feed arrives.
     */
    private BusinessCardFragment businessCardFragment = new BusinessCardFragment();
    /**
     * The page fragments are created with the activity. setupViewPager adds providerFragment,
     * homeFragment, profileFragment and specialFragment in that order, which fixes page indexes 0
     * to 3.
     */
    private HomeFragment homeFragment = new HomeFragment();
    private SpecialFragment specialFragment = new SpecialFragment();
    private ProfileFragment profileFragment = new ProfileFragment();
    /**
     * Reused by navigateToLogIn, which only builds a new one when this field is null.
     */
    private LogInProfileFragment logInProfileFragment = new LogInProfileFragment();
    private ModifyProfileFragment modifyProfileFragment = new ModifyProfileFragment();

    private ProviderFragment providerFragment = new ProviderFragment();
    /**
     * Null until navigateToAddAProvider runs. Each call replaces it with a new instance.
     */
    private AddAProviderFragment addAProviderFragment;
    private UpdateProviderFragment updateProviderFragment = new UpdateProviderFragment();
    /**
     * Replaced by showProviderDetail each time a detail dialog opens. Later replies act on
     * whichever instance is held here: note submitted, provider or note deleted, image picked.
     */
    private ProviderDetailListDialogFragment providerDetailListDialogFragment = new ProviderDetailListDialogFragment();
    private ChangePropertyFragment changePropertyFragment = new ChangePropertyFragment();
    private CreateProfileFragment createProfileFragment;
    /**
     * Categories from the last successful main feed, exposed through getProviderCategories.
     */
    private ArrayList<Category> providerCategories = new ArrayList<>();

    /**
     * Single receiver for every WebServiceManager reply. Each branch parses the body with Gson and
     * treats a status of "Ok", in any letter case, as success. On failure it hides the progress
     * indicator and toasts the server's errMsg, or the generic errorMsg string when parsing yields
     * null. Several successful branches start the next request without hiding the progress
     * indicator, so it stays up through chains such as navigation, then profile, then main feed.
     */
    private WebServiceCallback webServiceCallback = new WebServiceCallback() {
        @Override
        public void onResponse(String response, WebServiceManager.WebserviceEnum webserviceEnum) {
            switch (webserviceEnum) {
                case navigation:
                    // Overwrites the held navigation model. The drawer links, ads and reset link
                    // read later all come from this reply.
                    navigationRightModal = new Gson().fromJson(response, NavigationRightModal.class);
                    if (navigationRightModal != null) {
                        if (navigationRightModal.getStatus().equalsIgnoreCase("Ok")) {
                            activateNavigationComponents(navigationRightModal);
                            // Logged-in users go through userProfile first, so the token and
                            // primary property id are refreshed before the property feed is
                            // requested. Logged-out users get the territory feed using the stored
                            // territory id.
                            if (SharedPrefHelper.getInstance().isLoggedIn(HomeActivity.this)) {
                                WebServiceManager.getInstance(HomeActivity.this).getUserData(webServiceCallback, SharedPrefHelper.getInstance().getToken(HomeActivity.this));
                            } else {
                                WebServiceManager.getInstance(HomeActivity.this).getMainFeed(webServiceCallback, SharedPrefHelper.getInstance().getTerritoryID(HomeActivity.this));
                            }
                        } else {
                            hideProgressIfNeeded();
                            Toast.makeText(HomeActivity.this, navigationRightModal.getErrMsg(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        hideProgressIfNeeded();
                        Toast.makeText(HomeActivity.this, getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
                    }
                    break;

                case mainfeed:
                case mainfeedProperty:
                    // One handler serves both feeds: the territory feed used when logged out and
                    // the property feed used when logged in.
                    mainfeed = new Gson().fromJson(response, MainFeed.class);
                    if (mainfeed != null) {
                        if (mainfeed.getStatus().equalsIgnoreCase("Ok")) {

                            providerCategories = mainfeed.getData().getCategories();

                            // For a logged-in user, the profile page gets the modify form. The
                            // flag is set so that the page change below swaps a fresh add form
                            // into the provider page.
                            if (SharedPrefHelper.getInstance().isLoggedIn(HomeActivity.this)) {
                                updateProviderFragmentIsVisible = true;
                                navigateToModifyProfile();
                            }
                            // A new business-card fragment is made and the specials request is
                            // started before the page is chosen. The specials reply later fills
                            // specialFragment through updateUI.
                            businessCardFragment = new BusinessCardFragment();
                            WebServiceManager.getInstance(HomeActivity.this).getSpecialData(webServiceCallback,
                                    SharedPrefHelper.getInstance().getToken(HomeActivity.this),
                                    SharedPrefHelper.getInstance().getTerritoryID(HomeActivity.this));
                            navigateToBusinessCard();
                            // A deep-link launch sends a logged-in user to page 0 with a new add
                            // form. A logged-out user gets page 2 selected while the
                            // create-profile form is placed in the provider page.
                            if (isFromDeepLink) {
                                if (SharedPrefHelper.getInstance().isLoggedIn(HomeActivity.this)) {
                                    updateProviderFragmentIsVisible = false; // the page change below must not add a form of its own before the one filled from the link
                                    viewPager.setCurrentItem(0, true);
                                    navigateToAddAProvider();
                                } else {
                                    viewPager.setCurrentItem(2, true);
                                    navigateToCreateProfileFromProvider();
                                }
                            } else {
                                // A normal launch lands on the home page, index 1.
                                viewPager.setCurrentItem(1, true);
                            }
                        } else {

                            hideProgressIfNeeded();
                            Toast.makeText(HomeActivity.this, mainfeed.getErrMsg(), Toast.LENGTH_LONG).show();

                        }
                    } else {
                        hideProgressIfNeeded();
                        Toast.makeText(HomeActivity.this, getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
                    }
                    break;

                case userProfile:
                    // The returned token and property list are saved first, then the property feed
                    // is requested with them, so the feed call uses the refreshed token and
                    // primary property id.
                    userProfileModel = new Gson().fromJson(response, UserProfileModel.class);
                    if (userProfileModel != null) {
                        if (userProfileModel.getStatus().equalsIgnoreCase("Ok")) {
                            SharedPrefHelper.getInstance().setToken(HomeActivity.this, userProfileModel.getData().getApiToken());
                            SharedPrefHelper.getInstance().setPrimaryPropertyId(HomeActivity.this, userProfileModel.getData().getUserProperties());
                            WebServiceManager.getInstance(HomeActivity.this).getMainFeedWithPropertyId(webServiceCallback,
                                    SharedPrefHelper.getInstance().getToken(HomeActivity.this),
                                    SharedPrefHelper.getInstance().getPrimaryPropertyId(HomeActivity.this));
                            updateSideBarForLoggedInOrNot();
                        } else {
                            // A rejected profile request ends the session. logOut clears the
                            // token, shows the create-profile form and reloads navigation, which
                            // then takes the logged-out branch.
                            hideProgressIfNeeded();
                            logOut();
                            Toast.makeText(HomeActivity.this, userProfileModel.getErrMsg(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        hideProgressIfNeeded();
                        Toast.makeText(HomeActivity.this, getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
                    }
                    break;

                case registerUser:
                    userProfileModel = new Gson().fromJson(response, UserProfileModel.class);
                    if (userProfileModel != null) {
                        // Register and login successes run the same sequence: show the modify form
                        // and the home page, save the token and primary property id, refresh the
                        // drawer header, then load the property feed with the saved values.
                        if (userProfileModel.getStatus().equalsIgnoreCase("Ok")) {
                            navigateToModifyProfile();
                            viewPager.setCurrentItem(1, true);
                            SharedPrefHelper.getInstance().setToken(HomeActivity.this, userProfileModel.getData().getApiToken());
                            SharedPrefHelper.getInstance().setPrimaryPropertyId(HomeActivity.this, userProfileModel.getData().getUserProperties());
                            updateSideBarForLoggedInOrNot();
                            WebServiceManager.getInstance(HomeActivity.this).getMainFeedWithPropertyId(webServiceCallback,
                                    SharedPrefHelper.getInstance().getToken(HomeActivity.this),
                                    SharedPrefHelper.getInstance().getPrimaryPropertyId(HomeActivity.this));
                        } else {
                            hideProgressIfNeeded();
                            Toast.makeText(HomeActivity.this, userProfileModel.getErrMsg(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        hideProgressIfNeeded();
                        Toast.makeText(HomeActivity.this, getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
                    }
                    break;

                case loginUser:
                    userProfileModel = new Gson().fromJson(response, UserProfileModel.class);
                    if (userProfileModel != null) {
                        // Same sequence as the registerUser branch above, including the order of
                        // saving before the feed request.
                        if (userProfileModel.getStatus().equalsIgnoreCase("Ok")) {
                            navigateToModifyProfile();
                            viewPager.setCurrentItem(1, true);
                            SharedPrefHelper.getInstance().setToken(HomeActivity.this, userProfileModel.getData().getApiToken());
                            SharedPrefHelper.getInstance().setPrimaryPropertyId(HomeActivity.this, userProfileModel.getData().getUserProperties());
                            updateSideBarForLoggedInOrNot();
                            WebServiceManager.getInstance(HomeActivity.this).getMainFeedWithPropertyId(webServiceCallback,
                                    SharedPrefHelper.getInstance().getToken(HomeActivity.this),
                                    SharedPrefHelper.getInstance().getPrimaryPropertyId(HomeActivity.this));
                        } else {
                            hideProgressIfNeeded();
                            Toast.makeText(HomeActivity.this, userProfileModel.getErrMsg(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        hideProgressIfNeeded();
                        Toast.makeText(HomeActivity.this, getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
                    }
                    break;

                case updateUserProfile:
                    // Parsed into a local so that a failed update leaves the held userProfileModel
                    // untouched. On success only its data part is replaced, and the token is saved
                    // from that new data.
                    UserProfileModel updateUserProfileModel = new Gson().fromJson(response, UserProfileModel.class);
                    if (updateUserProfileModel != null) {
                        if (updateUserProfileModel.getStatus().equalsIgnoreCase("Ok")) {
                            userProfileModel.setData(updateUserProfileModel.getData());
                            navigateToBusinessCard();
                            SharedPrefHelper.getInstance().setToken(HomeActivity.this, userProfileModel.getData().getApiToken());
                            hideProgressIfNeeded();
                        } else {
                            hideProgressIfNeeded();
                            Toast.makeText(HomeActivity.this, updateUserProfileModel.getErrMsg(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        hideProgressIfNeeded();
                        Toast.makeText(HomeActivity.this, getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
                    }
                    break;

                case addProvider:
                case updateProvider:
                    // Add and update both answer with the saved provider card. The property feed
                    // is reloaded and that card's detail dialog is opened straight away.
                    AddProviderResponseModel addProviderResponseModel = new Gson().fromJson(response, AddProviderResponseModel.class);
                    if (addProviderResponseModel != null) {
                        if (addProviderResponseModel.getStatus().equalsIgnoreCase("Ok")) {
                            WebServiceManager.getInstance(HomeActivity.this).getMainFeedWithPropertyId(webServiceCallback,
                                    SharedPrefHelper.getInstance().getToken(HomeActivity.this),
                                    SharedPrefHelper.getInstance().getPrimaryPropertyId(HomeActivity.this));
                            showProviderDetail(addProviderResponseModel.getData());
                        } else {
                            hideProgressIfNeeded();
                            Toast.makeText(HomeActivity.this, addProviderResponseModel.getErrMsg(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        hideProgressIfNeeded();
                        Toast.makeText(HomeActivity.this, getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
                    }
                    break;

                case deleteProvider:
                case deleteNote:
                    // Provider and note deletions share a response shape. Success closes the open
                    // detail dialog, reloads the property feed and confirms with a short toast.
                    DeleteProviderResponseModel deleteProviderResponseModel = new Gson().fromJson(response, DeleteProviderResponseModel.class);
                    if (deleteProviderResponseModel != null) {
                        if (deleteProviderResponseModel.getStatus().equalsIgnoreCase("Ok")) {
                            providerDetailListDialogFragment.dismiss();
                            WebServiceManager.getInstance(HomeActivity.this).getMainFeedWithPropertyId(webServiceCallback,
                                    SharedPrefHelper.getInstance().getToken(HomeActivity.this),
                                    SharedPrefHelper.getInstance().getPrimaryPropertyId(HomeActivity.this));
                            Toast.makeText(HomeActivity.this, "Deleted successfully", Toast.LENGTH_SHORT).show();
                        } else {
                            hideProgressIfNeeded();
                            Toast.makeText(HomeActivity.this, deleteProviderResponseModel.getErrMsg(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        hideProgressIfNeeded();
                        Toast.makeText(HomeActivity.this, getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
                    }
                    break;

                case submitNote:
                    // Note replies that come through the web-service path.
                    // updateSubmitNoteResponse handles the same reply shape for the SubmitNote
                    // task and also clears the pending image.
                    SubmitNoteResponse submitNoteResponse = new Gson().fromJson(response, SubmitNoteResponse.class);
                    if (submitNoteResponse != null) {
                        if (submitNoteResponse.getStatus().equalsIgnoreCase("Ok")) {
                            hideProgressIfNeeded();
                            providerDetailListDialogFragment.updateNoteInView(submitNoteResponse.getNote());
                            Toast.makeText(HomeActivity.this, "Note Submit Sucessfully", Toast.LENGTH_LONG).show();
                            WebServiceManager.getInstance(HomeActivity.this).getMainFeedWithPropertyId(webServiceCallback,
                                    SharedPrefHelper.getInstance().getToken(HomeActivity.this),
                                    SharedPrefHelper.getInstance().getPrimaryPropertyId(HomeActivity.this));
                        } else {
                            hideProgressIfNeeded();
                            Toast.makeText(HomeActivity.this, submitNoteResponse.getErrMsg(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        hideProgressIfNeeded();
                        Toast.makeText(HomeActivity.this, getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
                    }

                    break;

                case changeProperty:
                    // The stored zip code and territory id switch to the chosen property's values.
                    // No feed is reloaded in this branch.
                    CheckZipCodeModel checkZipCodeModel = new Gson().fromJson(response, CheckZipCodeModel.class);
                    if (checkZipCodeModel != null) {
                        if (checkZipCodeModel.getStatus().equalsIgnoreCase("Ok")) {
                            SharedPrefHelper.getInstance().setZipCode(HomeActivity.this, checkZipCodeModel.getData().getZipcode());
                            SharedPrefHelper.getInstance().setTerritoryID(HomeActivity.this, checkZipCodeModel.getData().getTerritoryId());
                            hideProgressIfNeeded();
                        } else {
                            hideProgressIfNeeded();
                            Toast.makeText(HomeActivity.this, checkZipCodeModel.getErrMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        hideProgressIfNeeded();
                        Toast.makeText(HomeActivity.this, getString(R.string.errorMsg), Toast.LENGTH_SHORT).show();
                    }
                    break;

                case addProperty:
                    // After a new property is added, changeProperty switches the stored zip and
                    // territory to it. The progress indicator stays up until that second reply
                    // arrives.
                    AddPropertyResponseModel addPropertyResponseModel = new Gson().fromJson(response, AddPropertyResponseModel.class);
                    if (addPropertyResponseModel != null) {
                        if (addPropertyResponseModel.getStatus().equalsIgnoreCase("Ok")) {
                            changeProperty(addPropertyResponseModel.getData());
                        } else {
                            hideProgressIfNeeded();
                            Toast.makeText(HomeActivity.this, addPropertyResponseModel.getErrMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        hideProgressIfNeeded();
                        Toast.makeText(HomeActivity.this, getString(R.string.errorMsg), Toast.LENGTH_SHORT).show();
                    }
                    break;

                case special:
                    // Stores the specials list and pushes it into specialFragment. Success does
                    // not hide the progress indicator here.
                    SpecialResponseModel specialResponseModel = new Gson().fromJson(response, SpecialResponseModel.class);
                    if (specialResponseModel != null) {
                        if (specialResponseModel.getStatus().equalsIgnoreCase("Ok")) {
                            specialDataModel = specialResponseModel.getData();
                            specialFragment.updateUI(specialDataModel);
                        } else {
                            hideProgressIfNeeded();
                            Toast.makeText(HomeActivity.this, specialResponseModel.getErrMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        hideProgressIfNeeded();
                        Toast.makeText(HomeActivity.this, getString(R.string.errorMsg), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }

        // A transport failure on any request hides the progress indicator and shows the message.
        // No chained request follows, so a failed navigation call leaves both feeds unloaded.
        @Override
        public void onFailure(String errorMessage, WebServiceManager.WebserviceEnum webserviceEnum) {
            hideProgressIfNeeded();
            Toast.makeText(HomeActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Last profile from a userProfile, registerUser or loginUser reply; null until one of them
     * succeeds. The share callbacks check it before reading the sharer's name.
     */
    private UserProfileModel userProfileModel;
    private ActionBarDrawerToggle toggle;
    /**
     * Specials list from the last special reply, also settable through setSpecialResponseModel.
     */
    private ArrayList<SpecialDataModel> specialDataModel;

    /**
     * Reads the deep-link extras, inflates the layout, shows progress and starts the navigation
     * request. That request starts before initUI, addListener and setupViewPager run, and its
     * handler uses the pager and drawer views, so it relies on the reply being delivered after
     * onCreate has finished.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light-status-bar flag draws the status bar icons dark.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Extras are read only when the "isFromDeepLink" boolean is true. A missing key reads as
        // false, so a normal launch leaves deepLink null.
        if (getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().getBoolean("isFromDeepLink")) {
            isFromDeepLink = true;
            deepLink = (Uri) getIntent().getExtras().get("deepLink");
        }
        setContentView(R.layout.activity_home);
        showProgressIfNeeded(true);
        WebServiceManager.getInstance(HomeActivity.this).getNavigationItems(webServiceCallback);
        initUI();
        addListener();
        setupViewPager(viewPager);
        // Reads the same two extras again after the pager is set up; they carry the same values as
        // the first read.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getBoolean("isFromDeepLink")) {
            isFromDeepLink = true;
            deepLink = (Uri) getIntent().getExtras().get("deepLink");
        }
    }

    /**
     * Binds the toolbar, pager, bottom bar and drawer, and adds a custom inflated view to the
     * toolbar. The drawer toggle is attached with its indicator disabled and the navigation icon
     * removed, so the drawer opens through imgBtnHomeMenu and openDrawer rather than a toolbar
     * icon.
     */
    private void initUI() {
        View customView = LayoutInflater.from(this).inflate(R.layout.toolbar_custom_view, null);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar (toolbar);
        //noinspection ConstantConditions
        toolbar.addView(customView);
        toolbar.setNavigationIcon(null);
        viewPager = findViewById(R.id.viewpager);
        imgBtnHomeShare = findViewById(R.id.imgBtnHomeShare);
        imgBtnHomeMenu = findViewById(R.id.imgBtnHomeMenu);
        mTextMessage = findViewById(R.id.message);
        bottomNavigationView = findViewById(R.id.bottomNavigationView);
        // Only the reselect listener is set here. The select listener is added in addListener,
        // after all views exist.
        bottomNavigationView.setOnNavigationItemReselectedListener(this);
        drawer = findViewById(R.id.drawer_layout);

        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // With the indicator off, the toggle shows no icon. syncState still keeps its state tied
        // to the drawer.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        TextView textView = findViewById(R.id.tvAppVersion);
        textView.setText("v1.8");
    }

    /**
     * Must run after initUI, since every view it wires is looked up there.
     */
    private void addListener() {
        navigationView.setNavigationItemSelectedListener(this);
        bottomNavigationView.setOnNavigationItemSelectedListener(this);
        viewPager.addOnPageChangeListener(this);
        imgBtnHomeMenu.setOnClickListener(this);
        imgBtnHomeShare.setOnClickListener(this);
    }

    /**
     * Back first closes the end-side drawer if it is open. Default back handling runs only when
     * the drawer is already closed.
     */
    @SuppressWarnings("StatementWithEmptyBody")

    @Override
    public void onBackPressed() {DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Plain value exposed through getDropdownItem and setDropdownItem; nothing in this class reads
     * it itself.
     */
    private int dropdownItem = 0;

    /**
     * Bottom ids select pages 0 to 3. The home tab also restores the business cards if the
     * change-property form is up, and the add-provider tab swaps in a fresh add form if the update
     * flag is set, so the swap happens even when that tab's page is already current. Any other id
     * is a drawer link whose id is its index in the server link list. It is handled and the drawer
     * closed, and false is returned so the drawer item is not shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.navigation_home:
                viewPager.setCurrentItem(1, true);
                if (changePropertyFragmentIsVisible) {
                    navigateToBusinessCard();
                    changePropertyFragmentIsVisible = false;
                }
                return true;
            case R.id.navigation_profile:
                viewPager.setCurrentItem(2, true);
                return true;
            case R.id.navigation_specials:
                viewPager.setCurrentItem(3, true);
                return true;
            case R.id.navigation_add_provider:
                viewPager.setCurrentItem(0, true);
                if (updateProviderFragmentIsVisible) {
                    navigateToAddAProvider();
                    updateProviderFragmentIsVisible = false;
                }
                return true;
            default:
                handleSubMenuSlug(item.getItemId());
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.END);
                return false;
        }
    }

    /**
     * Finds the tapped link by the menu item id, which activateMenuItems set to the link's list
     * index. Type "cards" reloads the territory main feed, whose reply then reselects the page.
     * Type "link" opens the link's URL through Utility.showWebLink. Other types do nothing.
     */
    private void handleSubMenuSlug(int indexInLinkWeGetFor) {
        List<Link> linkList = navigationRightModal.getData().getLinks();
        String item = linkList.get(indexInLinkWeGetFor).getType();
        switch (item) {
            case "cards":
                WebServiceManager.getInstance(this).getMainFeed(webServiceCallback, SharedPrefHelper.getInstance().getTerritoryID(this));
                break;
            case "link":
                Utility.showWebLink(this, true, linkList.get(indexInLinkWeGetFor).getLink());
                break;
        }
    }

    /**
     * Uses END gravity, as onBackPressed does. openDrawer uses RIGHT, which is the same side in
     * left-to-right layouts.
     */
    private void closeDrawer(){
        drawer.closeDrawer(GravityCompat.END);
    }

    /**
     * Acts as a toggle, so a second menu tap closes the drawer.
     */
    private void openDrawer(){
        if (drawer.isDrawerOpen(Gravity.RIGHT)) {
            drawer.closeDrawer(Gravity.RIGHT);
        } else {
            drawer.openDrawer(Gravity.RIGHT);
        }
    }

    /**
     * Handles the toolbar buttons and the drawer header views. Their listeners are set in
     * addListener and activateMenuItems.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBtnHomeLogo:
                closeDrawer();
                break;

            case R.id.navHeaderLogOutTextView:
                logOut();
                closeDrawer();
                break;

            case R.id.navHeaderMainCloseButton:
                closeDrawer();
                break;

            // A logged-in user gets the change-property form on the home page. A logged-out user
            // has the zip code blanked and is sent back to the splash screen.
            case R.id.change_property_text_view:
                if(SharedPrefHelper.getInstance().isLoggedIn(this)) {
                    onPropertyPress();
                } else {
                    returnToSplashScreen();
                }
                closeDrawer();
                break;

            case R.id.navHeaderEditProfileTextView:
                viewPager.setCurrentItem(2, true);
               closeDrawer();
                break;

            // The menu button also moves the pager to the profile page before toggling the drawer.
            case R.id.imgBtnHomeMenu:
                viewPager.setCurrentItem(2, true);
                openDrawer();
                break;

            // Shares a fixed invitation text through the system chooser. Any exception from
            // building or starting the intent is printed and otherwise ignored.
            case R.id.imgBtnHomeShare:
                Log.d(TAG, "share button pressed");
                try {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, "Thought you might be interested in this app. Use it to organize your home service provider\u2019s information, store invoices, quotes and notes and share your favorite contractors with family and friends. https://www.organizer.example \n\n");
                    startActivity(Intent.createChooser(sharingIntent, "choose one"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Blanks the stored zip code before leaving. navigateToSplashScreen then finishes this
     * activity, so back does not return here.
     */
    private void returnToSplashScreen() {
        SharedPrefHelper.getInstance().setZipCode(this, "");
        navigateToSplashScreen();
    }

    /**
     * The flag is set after the swap, so the next home tap or page change puts the business cards
     * back.
     */
    private void onPropertyPress() {
        viewPager.setCurrentItem(1,true);
        navigateToChangeProperty();
        changePropertyFragmentIsVisible = true;
    }

    /**
     * Clears the token first, so the navigation reply that follows takes the logged-out branch and
     * loads the territory feed. Meanwhile the profile page shows the create-profile form.
     */
    private void logOut() {
        SharedPrefHelper.getInstance().clearToken(this);
        showProgressIfNeeded(true);
        navigateToCreateProfile();
        WebServiceManager.getInstance(this).getNavigationItems(webServiceCallback);
    }

    private void navigateToSplashScreen() {
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    /**
     * Rewrites the three drawer header texts for the logged-in or logged-out state. The first
     * header line is made visible in both cases. The change-property text is hidden when logged in
     * and shown when logged out. Each setText sits in its own try, so a failure on one view only
     * prints a stack trace and the rest still update.
     */
    public void updateSideBarForLoggedInOrNot() {
        if (SharedPrefHelper.getInstance().isLoggedIn(this)) {
            LinearLayout navHeaderMainLineOne = findViewById(R.id.navHeaderMainLineOne);
            navHeaderMainLineOne.setVisibility(View.VISIBLE);
            TextView textView;
            textView = findViewById(R.id.navHeaderEditProfileTextView); // Edit Profile Text View
            try {
                textView.setText(getString(R.string.nav_header_line_two_placeholder_part_1));
            } catch (Exception e) {
                e.printStackTrace();
            }
            textView = findViewById(R.id.change_property_text_view); // Change Property Text View
            try {
                textView.setText(getString(R.string.nav_header_line_two_placeholder_part_2));
                textView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            textView = findViewById(R.id.navHeaderLogOutTextView); // Logout Text VIew
            try {
                textView.setText(getString(R.string.nav_header_line_two_placeholder_part_3));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LinearLayout navHeaderMainLineOne = findViewById(R.id.navHeaderMainLineOne);
            navHeaderMainLineOne.setVisibility(View.VISIBLE);
            TextView textView;
            textView = findViewById(R.id.navHeaderEditProfileTextView); // Edit Profile Text View
            try {
                textView.setText(getString(R.string.nav_header_line_two_placeholder_part_1_logged_out));
            } catch (Exception e) {
                e.printStackTrace();
            }
            textView = findViewById(R.id.change_property_text_view); // Change Property Text View
            try {
                textView.setText(getString(R.string.nav_header_line_two_placeholder_part_2_logged_out));
                textView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            textView = findViewById(R.id.navHeaderLogOutTextView); // Logout Text VIew
            try {
                textView.setText(getString(R.string.nav_header_line_two_placeholder_part_3_logged_out));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The order of addFragment calls fixes the page indexes used throughout: 0 provider, 1 home, 2
     * profile, 3 specials. onPageSelected checks the bottom item at the same index, so the bottom
     * menu order must match. An offscreen limit of 3 keeps all four pages alive from any position,
     * so forms swapped into a page stay in place while another page is shown.
     */
    private void setupViewPager(ViewPager viewPager) {
        viewPager.setOffscreenPageLimit(3);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(providerFragment);
        adapter.addFragment(homeFragment);
        adapter.addFragment(profileFragment);
        adapter.addFragment(specialFragment);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Unchecks the previous bottom item (item 0 the first time), checks the item at the new index
     * and remembers it. Any page change also restores the business cards if the change-property
     * form was up, and swaps a fresh add form into page 0 if the update flag was set. Example:
     * navigateToUpdateProvider sets the flag on page 0; moving to page 3 replaces the update form
     * with an empty add form and clears the flag.
     */
    @Override
    public void onPageSelected(int position) {
        if (prevMenuItem != null) {
            prevMenuItem.setChecked(false);
        } else {
            bottomNavigationView.getMenu().getItem(0).setChecked(false);
        }
        Log.d("page", "onPageSelected: " + position);
        bottomNavigationView.getMenu().getItem(position).setChecked(true);
        prevMenuItem = bottomNavigationView.getMenu().getItem(position);
        if (changePropertyFragmentIsVisible) {
            navigateToBusinessCard();
            changePropertyFragmentIsVisible = false;
        }
        if (updateProviderFragmentIsVisible) {
            navigateToAddAProvider();
            updateProviderFragmentIsVisible = false;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * An ad is shown only when the reply has a non-empty ad list, and the drawer menu is rebuilt
     * only when it has a non-empty link list. The header is refreshed in either case.
     */
    private void activateNavigationComponents(NavigationRightModal navigationRightModal) {
        if (navigationRightModal.getData() != null && navigationRightModal.getData().getAds() != null && navigationRightModal.getData().getAds().size() > 0) {
            activateAdView(navigationRightModal.getData().getAds());
        }
        if (navigationRightModal.getData() != null && navigationRightModal.getData().getLinks() != null && navigationRightModal.getData().getLinks().size() > 0) {
            activateMenuItems(navigationRightModal.getData().getLinks());
        }
        updateSideBarForLoggedInOrNot();
    }

    /**
     * Clears and rebuilds the drawer menu, using each link's list index as its item id so
     * handleSubMenuSlug can find the link again. Example: a title "sub:Roofing" at index 3 becomes
     * item id 3, titled with five spaces followed by "Roofing". The header click listeners are
     * also attached here, so they are only set once a reply with links arrives.
     */
    private void activateMenuItems(List<Link> links) {
        navigationView.getMenu().clear();
        for (int i = 0; i < links.size(); i++) {
            // Titles prefixed with "sub:" are shown indented as sub-items
            if (links.get(i).getTitle().startsWith("sub:"))
                navigationView.getMenu().add(0, i, 0, "     " + links.get(i).getTitle().substring(4));
            else
                navigationView.getMenu().add(0, i, 0, links.get(i).getTitle());
        }

        TextView textView;
        textView = findViewById(R.id.navHeaderMainCloseButton); // Close button
        TextView editProfileView, changeProperty;
        changeProperty = findViewById(R.id.change_property_text_view);
        editProfileView = findViewById(R.id.navHeaderEditProfileTextView);
        textView.setOnClickListener(this);
        changeProperty.setOnClickListener(this);
        editProfileView.setOnClickListener(this);
        // The zip code in the header comes from shared preferences. The logo and logout listeners
        // sit inside the try, so a missing view only prints a trace.
        try {
            textView = findViewById(R.id.nav_header_line_two_part_two);
            ImageView homeLogoBtn = findViewById(R.id.imgBtnHomeLogo);
            TextView logoutTV = findViewById(R.id.navHeaderLogOutTextView);
            textView.setText(SharedPrefHelper.getInstance().getZipCode(this));
            homeLogoBtn.setOnClickListener(this);
            logoutTV.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        updateSideBarForLoggedInOrNot();
    }

    /**
     * Picks one ad at random. nextInt(size) gives 0 to size-1, and activateNavigationComponents
     * only calls this method with a non-empty list. The click handler reads the ad link from
     * navigationRightModal rather than the passed list, so it uses whichever reply is held at
     * click time.
     */
    private void activateAdView(List<Ad> ads) {
        Random random = new Random();
        currentAdIndex = random.nextInt(ads.size());

        ImageView adViewHome = findViewById(R.id.adViewHome);
        if (currentAdIndex >= 0) {
            Glide.with(this).load(ads.get(currentAdIndex).getImageUrl()).into(adViewHome);
        }

        adViewHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentAdIndex >= 0) {
                    try {
                        String shareUrl = navigationRightModal.getData().getAds().get(currentAdIndex).getLink();
                        Utility.showWebLink(HomeActivity.this, true, shareUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(HomeActivity.this, "Unable to find the link", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Returns the categories from the held feed, or null when no feed or no data has arrived.
     * Unlike getProviderCategories, it reads mainfeed directly.
     */
    public ArrayList<Category> getCategoriesList() {
        if (mainfeed != null) {
            if (mainfeed.getData() != null) {
                return mainfeed.getData().getCategories();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Reads the password-reset URL from the first info entry of the navigation data. It returns
     * null only when the model itself is null.
     */
    public String getForgotPasswordLink() {
        if (navigationRightModal != null) {
            return navigationRightModal.getData().getInfo().get(0).getPasswordResetUrl();
        } else {
            return null;
        }
    }

    //Fragment Managing Method
    public void navigateToBusinessCard() {
        // The home page holds either the business cards or the change-property form. This call
        // puts the held business-card fragment back.
        homeFragment.replaceFragment(businessCardFragment);
    }

    public void navigateToChangeProperty() {
        // Each call builds a new form instance before swapping it into the home page.
        changePropertyFragment = new ChangePropertyFragment();
        homeFragment.replaceFragment(changePropertyFragment);
    }

    /**
     * Does nothing for a logged-out user. Otherwise a new empty add form replaces whatever the
     * provider page holds.
     */
    public void navigateToAddAProvider() {
        if(SharedPrefHelper.getInstance().isLoggedIn(this)) {
            addAProviderFragment = new AddAProviderFragment();
            providerFragment.replaceFragment(addAProviderFragment);
        }
    }

    /**
     * Pre-filled variant: the card goes in as the Parcelable argument "providerCardParam". The
     * flag is set so that leaving the page later replaces this form with an empty one. The pager
     * moves to page 0 even when the user is not logged in.
     */
    public void navigateToAddAProvider(ProviderCard providerCard) {
        viewPager.setCurrentItem(0);
        if(SharedPrefHelper.getInstance().isLoggedIn(this)) {
            addAProviderFragment = new AddAProviderFragment();
            Bundle arguments = new Bundle();
            arguments.putParcelable("providerCardParam", providerCard);
            addAProviderFragment.setArguments(arguments);
            providerFragment.replaceFragment(addAProviderFragment);
            updateProviderFragmentIsVisible = true;
        }
    }

    /**
     * Like the pre-filled add form, but the card is handed over through setProviderCard instead of
     * arguments.
     */
    public void navigateToUpdateProvider(ProviderCard providerCard) {
        viewPager.setCurrentItem(0);
        if(SharedPrefHelper.getInstance().isLoggedIn(this)) {
            updateProviderFragment = new UpdateProviderFragment();
            updateProviderFragment.setProviderCard(providerCard);
            providerFragment.replaceFragment(updateProviderFragment);
            updateProviderFragmentIsVisible = true;
        }
    }

    /**
     * Puts the create-profile form into the provider page. In this class it is called on a
     * deep-link launch by a logged-out user.
     */
    public void navigateToCreateProfileFromProvider() {
        createProfileFragment = new CreateProfileFragment();
        providerFragment.replaceFragment(createProfileFragment);
    }

    /**
     * Puts the create-profile form into the profile page; logOut uses this one.
     */
    public void navigateToCreateProfile() {
        createProfileFragment = new CreateProfileFragment();
        profileFragment.replaceFragment(createProfileFragment);
    }

    /**
     * Shows the profile page and swaps in the login form, reusing the held instance.
     */
    public void navigateToLogIn() {
        viewPager.setCurrentItem(2, true);
        if(logInProfileFragment == null) {
            logInProfileFragment = new LogInProfileFragment();
        }
        profileFragment.replaceFragment(logInProfileFragment);
    }

    /**
     * Replaces the profile page with a new modify form and restores the business cards on the home
     * page. Any exception is printed and the progress indicator hidden.
     */
    public void navigateToModifyProfile() {
        try {
            modifyProfileFragment = new ModifyProfileFragment();
            profileFragment.replaceFragment(modifyProfileFragment);
            navigateToBusinessCard();
        } catch (Exception e) {
            e.printStackTrace();
            hideProgressIfNeeded();
        }
    }

    /**
     * Each request method shows progress first. The matching branch of webServiceCallback then
     * hides it or chains the next call.
     */
    public void registerUserProfile(CreateProfileRequestModel requestModel) {
        showProgressIfNeeded(true);
        WebServiceManager.getInstance(this).registerUserProfile(webServiceCallback, requestModel);
    }

    public void sendLoginRequest(LogInRequestModel requestModel) {
        showProgressIfNeeded(true);
        WebServiceManager.getInstance(this).sendLoginRequest(webServiceCallback, requestModel);
    }

    /**
     * Sends the stored token with the new profile values. The reply merges the returned data into
     * the held profile.
     */
    public void updateUserProfile(CreateProfileRequestModel createProfileRequestModel) {
        showProgressIfNeeded(true);
        WebServiceManager.getInstance(this).updateUserProfile(webServiceCallback, SharedPrefHelper.getInstance().getToken(HomeActivity.this), createProfileRequestModel);
    }

    public UserProfileModel getUserProfileModel() {
        return userProfileModel;
    }

    public void setViewPagerPosition(int position) {
        viewPager.setCurrentItem(position);
    }

    /**
     * Adding sends only the token, while updateProviderDetails also sends the primary property id.
     * Both replies share one handler.
     */
    public void addProviderRequest(AddProviderModel addProviderModel) {
        showProgressIfNeeded(true);
        WebServiceManager.getInstance(this).addNewProvider(webServiceCallback, addProviderModel, SharedPrefHelper.getInstance().getToken(this));
    }

    public void updateProviderDetails(AddProviderModel addProviderModel) {
        showProgressIfNeeded(true);
        WebServiceManager.getInstance(this).updateProviderDetails(webServiceCallback, addProviderModel, SharedPrefHelper.getInstance().getToken(this), SharedPrefHelper.getInstance().getPrimaryPropertyId(this));
    }

    /**
     * Request code that ties the permission result in onRequestPermissionsResult back to
     * initiateProviderCall.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 5001;
    /**
     * Number saved while the CALL_PHONE permission request is pending, so the call can be placed
     * once permission is granted.
     */
    private String phoneNumberToCall;

    /**
     * Places the call directly when CALL_PHONE is already granted. Otherwise it saves the number,
     * shows the denial toast if the system reports that a rationale is due, and requests the
     * permission. On grant, onRequestPermissionsResult calls back here and the direct branch runs.
     */
    public void initiateProviderCall(String phoneNumber) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            phoneNumberToCall = phoneNumber;
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                Toast.makeText(this, R.string.call_permission_denied, Toast.LENGTH_LONG).show();
            }
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    MY_PERMISSIONS_REQUEST_CALL_PHONE);
        } else {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
        }
    }

    /**
     * Opens a mail app addressed to the given address through a mailto URI with ACTION_SENDTO.
     */
    public void sendEmail(String email) {
        Intent i = new Intent(Intent.ACTION_SENDTO);
        i.setType("text/plain");
        String uriText = "mailto:" + email;
        Uri uri = Uri.parse(uriText);
        i.setData(uri);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    /**
     * Builds a long share URL carrying the provider's fields as query parameters, wraps it in a
     * dynamic link, then asks the service for a short link asynchronously. On success, and only if
     * a profile is loaded, it opens a mail app to the given address with a message naming the
     * sharer. Otherwise a retry toast is shown. A null web URL is sent as an empty parameter,
     * while the other fields are passed as they are.
     */
    public void sendEmail(String email, ProviderCard providerCardData) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https")
                .authority("share.example")
                .appendQueryParameter("bussinessName", providerCardData.getBusinessName())
                .appendQueryParameter("telephone", providerCardData.getTelephone())
                .appendQueryParameter("altTelephone", providerCardData.getAltTelephone())
                .appendQueryParameter("contactName", providerCardData.getContactName())
                .appendQueryParameter("email", providerCardData.getEmail())
                .appendQueryParameter("web", providerCardData.getWebUrl() == null ? "" : providerCardData.getWebUrl())
                .appendQueryParameter("address", providerCardData.getMailingAddress())
                .appendQueryParameter("city", providerCardData.getCity())
                .appendQueryParameter("state", providerCardData.getState())
                .appendQueryParameter("zip", providerCardData.getZipcode())
                .appendQueryParameter("provider", providerCardData.getCategoryId().toString())
                .fragment("section-name");

        // The long dynamic link is assembled locally; only the shortening step below goes to the
        // service.
        DynamicLink dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(builder.build())
                .setDynamicLinkDomain("share.example")
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build())
                .setIosParameters(new DynamicLink.IosParameters.Builder("com.example.app").build())
                .setNavigationInfoParameters(new DynamicLink.NavigationInfoParameters.Builder().setForcedRedirectEnabled(false).build())
                .buildDynamicLink();
        Uri dynamicLinkUri = dynamicLink.getUri();

        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(dynamicLinkUri)
                .buildShortDynamicLink().addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
            // Registered with this activity as the scope, so the listener is removed if the
            // activity stops before the task completes.
            @Override
            public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                if (task.isSuccessful() && userProfileModel != null) {
                    Uri flowchartLink = task.getResult().getShortLink();
                    String shareText = userProfileModel.getData().getFirstName() + " " + userProfileModel.getData().getLastName() + " has shared a home service provider with you. To add this provider to your Home Files app, click this link: " + flowchartLink.toString();
                    Intent emailIntent = new Intent(
                            Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", email, null));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Provider");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(emailIntent);
                } else {
                    Toast.makeText(HomeActivity.this, "Unable to share the Link. Please try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void startChatWithProvider(String chatUrl) {
        Utility.showWebLink(this, true, chatUrl);
    }

    /**
     * Each call makes a new dialog and replaces the held one, so later note, image and delete
     * replies act on the newest dialog.
     */
    public void showProviderDetail(ProviderCard providerCard) {
        providerDetailListDialogFragment = ProviderDetailListDialogFragment.newInstance(providerCard);
        providerDetailListDialogFragment.show(getSupportFragmentManager(), providerDetailListDialogFragment.getTag());
    }

    /**
     * Only the call-phone request is handled. On grant, the saved number is dialled by calling
     * initiateProviderCall again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initiateProviderCall(phoneNumberToCall);
                } else {
                    Toast.makeText(this, R.string.call_permission_denied, Toast.LENGTH_LONG).show();
                }
                return;
        }
    }

    /**
     * Base64 JPEG of the last cropped image, set in onActivityResult and sent with the next note.
     * updateSubmitNoteResponse resets it to null after a successful submit.
     */
    private String encodedImage;

    /**
     * Runs the upload as a SubmitNote task with the pending image. The image is null when none has
     * been picked since the last reset.
     */
    public void submitNote(String noteText, String noteDate, int providerId) {
        showProgressIfNeeded(true);
        new SubmitNote(this, noteText,noteDate,providerId, encodedImage).execute();
    }

    /**
     * Starts the crop activity with guidelines on. Its result comes back to onActivityResult under
     * the cropping library's request code.
     */
    public void startPickerToGetTheImage() {
        CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).start(this);
    }

    /**
     * Same link building as the two-argument sendEmail, but the finished text goes to the system
     * share chooser instead of a mail app.
     */
    public void shareDynamicLink(ProviderCard providerCardData) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https")
                .authority("share.example")
                .appendQueryParameter("bussinessName", providerCardData.getBusinessName())
                .appendQueryParameter("telephone", providerCardData.getTelephone())
                .appendQueryParameter("altTelephone", providerCardData.getAltTelephone())
                .appendQueryParameter("contactName", providerCardData.getContactName())
                .appendQueryParameter("email", providerCardData.getEmail())
                .appendQueryParameter("web", providerCardData.getWebUrl() == null ? "" : providerCardData.getWebUrl())
                .appendQueryParameter("address", providerCardData.getMailingAddress())
                .appendQueryParameter("city", providerCardData.getCity())
                .appendQueryParameter("state", providerCardData.getState())
                .appendQueryParameter("zip", providerCardData.getZipcode())
                .appendQueryParameter("provider", providerCardData.getCategoryId().toString())
                .fragment("section-name");

        DynamicLink dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(builder.build())
                .setDynamicLinkDomain("share.example")
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build())
                .setIosParameters(new DynamicLink.IosParameters.Builder("com.example.app").build())
                .setNavigationInfoParameters(new DynamicLink.NavigationInfoParameters.Builder().setForcedRedirectEnabled(false).build())
                .buildDynamicLink();
        Uri dynamicLinkUri = dynamicLink.getUri();

        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(dynamicLinkUri)
                .buildShortDynamicLink().addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
            @Override
            public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                if (task.isSuccessful() && userProfileModel != null) {
                    Uri flowchartLink = task.getResult().getShortLink();
                    String shareText = userProfileModel.getData().getFirstName() + " " + userProfileModel.getData().getLastName() + " has shared a home service provider with you. To add this provider to your Home Files app, click this link: " + flowchartLink.toString();
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Provider");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    startActivity(Intent.createChooser(shareIntent, "Share Provider Link"));
                } else {
                    Toast.makeText(HomeActivity.this, "Unable to share the Link. Please try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void showFullScreenImageActivity(String attachedImageUrl) {
        Intent intent = new Intent(this, FullScreenImageActivity.class);
        intent.putExtra(FullScreenImageActivity.bundleKeyName, attachedImageUrl);
        startActivity(intent);
    }

    /**
     * Handles crop results only. On success the image is decoded downscaled, previewed in the
     * detail dialog, then compressed to JPEG at quality 50 and Base64-encoded into encodedImage
     * for the next note. A crop error shows its message, and a cancelled crop does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                showProgressIfNeeded(true);
                Uri resultUri = result.getUri();
                Bitmap bitmap = null;
                try {
                    bitmap = decodeUri(resultUri);
                    providerDetailListDialogFragment.updateImagePreview(bitmap);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                if (bitmap != null) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                    encodedImage = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
                } else {
                    Toast.makeText(this, "Something went wrong, Unable to decode the image file", Toast.LENGTH_SHORT).show();
                }
                hideProgressIfNeeded();
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                error.printStackTrace();
                Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Decodes in two passes. The first reads only the dimensions; the sample size then doubles
     * while both halved sides stay at least 100. Example: 1600x1200 halves to 800x600, 400x300 and
     * 200x150, then stops because 150/2 = 75 < 100, so the scale is 8 and the bitmap is 200x150.
     * An image with either side under 200 decodes at full size.
     */
    private Bitmap decodeUri(Uri selectedImage) throws FileNotFoundException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o);
        final int REQUIRED_SIZE = 100;
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        while (true) {
            if (width_tmp / 2 < REQUIRED_SIZE
                    || height_tmp / 2 < REQUIRED_SIZE) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        // A second stream is opened because the bounds pass has already read the first one.
        return BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o2);
    }

    /**
     * Sends the given property's zip code with the token. The changeProperty reply then saves the
     * new zip code and territory id.
     */
    public void changeProperty(UserProperty userProperty) {
        WebServiceManager.getInstance(HomeActivity.this).changeProperty(webServiceCallback, userProperty.getZipcode(), SharedPrefHelper.getInstance().getToken(HomeActivity.this));
    }

    /**
     * Asks for a zip code in a non-cancelable dialog. Trimmed, non-empty input is passed to
     * addProperty and the keyboard hidden. Blank input sets an error on the field instead of
     * sending.
     */
    public void showAddPropertyDialog() {
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.input_alert_dialog, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);
        final AppCompatEditText userInputDialogEditText = promptsView.findViewById(R.id.userInputDialog);
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton(getString(R.string.add),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                if (!userInputDialogEditText.getText().toString().trim().isEmpty()) {
                                    addProperty(userInputDialogEditText.getText().toString().trim());
                                    KeyboardUtils.hideKeyboard(HomeActivity.this);
                                    dialog.cancel();
                                } else {
                                    userInputDialogEditText.setError("Enter zip code");
                                }
                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * New properties are added as non-primary (isPrimary 0). The addProperty reply then switches
     * to them through changeProperty.
     */
    private void addProperty(String zipCode) {
        showProgressIfNeeded(true);
        AddPropertyRequestModel addPropertyRequestModel = new AddPropertyRequestModel();
        addPropertyRequestModel.setZipcode(zipCode);
        addPropertyRequestModel.setIsPrimary(0);
        WebServiceManager.getInstance(HomeActivity.this).addProperty(webServiceCallback, addPropertyRequestModel, SharedPrefHelper.getInstance().getToken(HomeActivity.this));
    }

    public int getDropdownItem() {
        return dropdownItem;
    }

    public void setDropdownItem(int dropdownItem) {
        this.dropdownItem = dropdownItem;
    }

    /**
     * Parses a note-submit reply passed in as a string. It mirrors the submitNote branch of the
     * callback, but on success it also resets encodedImage, so the image is not attached to the
     * next note.
     */
    public void updateSubmitNoteResponse(String response) {
        SubmitNoteResponse submitNoteResponse = new Gson().fromJson(response, SubmitNoteResponse.class);
        if (submitNoteResponse != null) {
            if (submitNoteResponse.getStatus().equalsIgnoreCase("Ok")) {
                hideProgressIfNeeded();
                providerDetailListDialogFragment.updateNoteInView(submitNoteResponse.getNote());
                encodedImage = null;
                Toast.makeText(HomeActivity.this, "Note Submit Sucessfully", Toast.LENGTH_LONG).show();
                WebServiceManager.getInstance(HomeActivity.this).getMainFeedWithPropertyId(webServiceCallback,
                        SharedPrefHelper.getInstance().getToken(HomeActivity.this),
                        SharedPrefHelper.getInstance().getPrimaryPropertyId(HomeActivity.this));
            } else {
                hideProgressIfNeeded();
                Toast.makeText(HomeActivity.this, submitNoteResponse.getErrMsg(), Toast.LENGTH_LONG).show();
            }
        } else {
            hideProgressIfNeeded();
            Toast.makeText(HomeActivity.this, getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
        }
    }

    public ArrayList<SpecialDataModel> getSpecialResponseModel() {
        return specialDataModel;
    }

    public void setSpecialResponseModel(ArrayList<SpecialDataModel> specialArrayList) {
        this.specialDataModel = specialArrayList;
    }

    /**
     * The deleteProvider reply closes the detail dialog and reloads the property feed.
     */
    public void deleteSelectedProvider(int providerId) {
        showProgressIfNeeded(true);
        WebServiceManager.getInstance(HomeActivity.this).deleteSelectedProvider(webServiceCallback,
                SharedPrefHelper.getInstance().getToken(HomeActivity.this),
                providerId);
    }

    /**
     * Passes the provider id before the note id to the manager. The reply is handled by the same
     * branch as provider deletion.
     */
    public void deleteSelectedNote(int noteId, Integer providerId) {
        showProgressIfNeeded(true);
        WebServiceManager.getInstance(HomeActivity.this).deleteSelectedNote(webServiceCallback,
                SharedPrefHelper.getInstance().getToken(HomeActivity.this),
                providerId, noteId);
    }

    @Override
    public void onNavigationItemReselected(@NonNull MenuItem item) {

    }


}
