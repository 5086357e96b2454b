package com.cyratro.homefiles.zebrahomeservices;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyratro.homefiles.R;
import com.victor.loading.rotate.RotateLoading;
import java.util.ArrayList;
import java.util.Random;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends
        AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private ArrayList<Fragment> fragments;
    private MyPageAdapter pageAdapter;
    private RotateLoading rotateLoading;
    private ScrollView scrollView;
    private ArrayList<JSONObject> additionalCategoriesJsonObject;
    private Stack<String> theStack;
    private int startNum;
    private boolean onHomeScreen;
    private Uri deepLink;
    private boolean isFromDeepLink;

    private void buildAdditionalCategoryLayout(ArrayList<JSONObject> theExtraCategoriesArray, int theIndex, JSONObject jsonObj, int theActualCategoryIndex) {
        try {
            deb("idiot, the jsonObj is: " + jsonObj);
            deb("idiot, theIndex is: " + theIndex);
            deb("idiot, theExtraCategoriesArray is: " + theExtraCategoriesArray.toString());
            deb("idiot, theActualCategoryIndex is: " + theActualCategoryIndex);
            clearViews();
            onHomeScreen = false;
            scrollView.scrollTo(0, 0);
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.main_linear_layout);
            LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View childLayout5 = layoutInflater.inflate(R.layout.featured_category_header, linearLayout, false);
            TextView titleView = (TextView) childLayout5.findViewById(R.id.featuredCategoryTitle);
            titleView.setText(theExtraCategoriesArray.get(theIndex).getString("name"));
            linearLayout.addView(childLayout5);

            JSONArray providerCardsJsonArray = theExtraCategoriesArray.get(theIndex).getJSONArray(getString(R.string.cards_json_array_name));
            deb("in aditional categories providercardsjsonarray: " + providerCardsJsonArray.toString());

            try {
                int provid = -9001;
                deb("zePropertyIdb4 (shuold be -9001... also should have another statement after this with correct value): " + provid);
                deb("up to cateogry index reeeeeeetreeeeeee: " + jsonObj.getJSONArray(getString(R.string.categories_json_array_name)).getJSONObject(theActualCategoryIndex).toString());
                provid = jsonObj.getJSONArray(getString(R.string.categories_json_array_name)).getJSONObject(theActualCategoryIndex).getJSONArray(getString(R.string.cards_json_array_name)).getJSONObject(0).getInt(getString(R.string.property_id_json_name));
                deb("zePropertyId: " + provid);
                if (provid != -1) {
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
                deb("warning: no cards found inside buildadditionalcategorylayout when check if should place placeholder");
                ImageView placeholderImage = (ImageView) childLayout5.findViewById(R.id.additionalCategoryPlaceholderImageView);
                placeholderImage.setImageResource(R.mipmap.placeholder_generic);
                setPlaceholderImage(jsonObj.getJSONArray(getString(R.string.categories_json_array_name)).getJSONObject(theActualCategoryIndex).getString("id"), placeholderImage);
            }

            LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.additionalCategoryLayoutLinearLayout);
            final JSONObject finalJsonObj = jsonObj;
            final JSONObject finalJsonObj2 = jsonObj;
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

            View.OnClickListener favoritesOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddFavoritePress(finalJsonObj2, -1, deepLink);
                }
            };

            final String categoryIdString = Integer.toString(theActualCategoryIndex);

            deb("duh, the actual category index that is now categoryId: " + categoryIdString);

            for (int i = 0; i < providerCardsJsonArray.length(); i++) {
                final String fragTabTagId = Integer.toString(i);
                final String fragNaNaStr = Integer.toString(i);

                final int finalI = i;

                final boolean shouldHideOverlayCheckBox = false;

                deb("loopy boy looping: " + i);

                MyFragment myFragment = MyFragment
                        .newInstance("Fragment " + fragTabTagId, fragTabTagId, providerCardsJsonArray.getJSONObject(i), onClickListener, categoryIdString, fragNaNaStr, shouldHideOverlayCheckBox, categoryIdString, false, favoritesOnClickListener);

                getSupportFragmentManager()
                        .beginTransaction().add(linearLayout2.getId(), myFragment, "someTag" + (finalI)).commit();
            }

            ImageView endingCardImageView = (ImageView) findViewById(R.id.additionalCategoryEndingCardImageView);
            endingCardImageView.setImageResource(R.drawable.addaprovider);
            endingCardImageView.setOnClickListener(favoritesOnClickListener);
            View.OnClickListener theOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int categoryIndex = v.getId() - 1222;
                    deb("button pressed: " + categoryIndex);

                    int theActualCategoryIndex = -1;
                    try {
                        String categoryIdString = additionalCategoriesJsonObject.get(categoryIndex).getString("id");
                        JSONArray categoriesJsonArray = finalJsonObj2.getJSONArray(getString(R.string.categories_json_array_name));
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
                    buildAdditionalCategoryLayout(additionalCategoriesJsonObject, categoryIndex, finalJsonObj2, theActualCategoryIndex);
                }
            };

            for (int i = 0; i < theExtraCategoriesArray.size(); i++) {
                //adds each additional category
                LayoutInflater layoutInflater2 = (LayoutInflater) getApplicationContext().
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View childLayout = layoutInflater2.inflate(R.layout.additional_category, linearLayout, false);
                linearLayout.addView(childLayout);
                childLayout.setId(i + 1222);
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

    private void buildLayout(final JSONObject jsonObj) {

        LayoutInflater layoutInflaterAdv = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View theFirstView = (View) findViewById(R.id.offer_card);
        layoutInflaterAdv.inflate(R.layout.promo_card, (ViewGroup) theFirstView);

        RelativeLayout zeContentMalin = (RelativeLayout) findViewById(R.id.content_main);
        ScrollView addressScrollView = (ScrollView) findViewById(R.id.addressScrollView);

        try {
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


            final View.OnClickListener favoritesOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int categoryIndex;
                    final int id = v.getId();
                    deb("button pressed: " + id);

                    categoryIndex = (int) Math.floor(id / 10000);
                    deb("calculated via modulo categoryIndex: " + categoryIndex);
                    onAddFavoritePress(jsonObj, categoryIndex, deepLink);
                }
            };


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
                        showProviderDetailsPage(categoryIndex, cardIndex, jsonObj);
                    } catch (Exception e) {
                        e.printStackTrace();
                        doErrorStuff("ERROR: json fail when lookin for offer url");
                    }
                }
            };


            final RelativeLayout zeFooterPlusIconZebra3 = (RelativeLayout) findViewById(R.id.footerRelativeLayoutOne);
            zeFooterPlusIconZebra3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddFavoritePress(jsonObj, -1, deepLink);
                }
            });

            final RelativeLayout zeFooterUserIconZebra2 = (RelativeLayout) findViewById(R.id.footerRelativeLayoutThree);
            zeFooterUserIconZebra2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onProfilePress();
                }
            });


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
            final int zeCategoriesLength = jsonObj.getJSONArray(getString(R.string.categories_json_array_name)).length();

            startNum = 0;

            additionalCategoriesJsonObject.clear();

            //FOR EACH CATEGORY
            for (int i = 0; i < zeCategoriesLength; i++) {

                final int providersToDefaultDisplay = 10;

                int isFeatured = -1;

                int providersCountForZeCategory = jsonObj.getJSONArray(getString(R.string.categories_json_array_name)).getJSONObject(i).getJSONArray(getString(R.string.cards_json_array_name)).length();
                deb("providersToString: " + jsonObj.getJSONArray(getString(R.string.categories_json_array_name)).getJSONObject(i).getJSONArray(getString(R.string.cards_json_array_name)).toString());

                deb("numOffers before limiter: " + providersCountForZeCategory);
                providersCountForZeCategory = (providersCountForZeCategory <= providersToDefaultDisplay) ? providersCountForZeCategory : providersToDefaultDisplay;

                deb("numOffers: " + providersCountForZeCategory);
                deb("--``a3");

                try {
                    isFeatured = jsonObj.getJSONArray(getString(R.string.categories_json_array_name)).getJSONObject(i).getInt("is_featured");
                } catch (Exception e) {
                    doErrorStuff("issue in checking if featured in json");
                }

                if (isFeatured == 1) {
                    //is featured category
                    LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

                    int categoryIdInt = jsonObj.getJSONArray(getString(R.string.categories_json_array_name)).getJSONObject(i).getInt(getString(R.string.category_id_json_string));
                    deb("categoryIdInt//: " + categoryIdInt);

                    Handler handler = new Handler();
                    final int finalNumOffers = providersCountForZeCategory;
                    final View.OnClickListener newProviderOnClickListener = tempOnClickListener;
                    final int finalCategoriesIndex = i;
                    handler.post(
                            new Runnable() {
                                public void run() {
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
                                    viewPager.setAdapter(pageAdapter);
                                    viewPager.setClipToPadding(false);
                                    float cardWidth = getResources().getDimension(R.dimen.card_width);

                                    // right padding in dp leaves room for the next card, at least 20dp
                                    float rightPadding = widthDP - 10 - (cardWidth / dpi);
                                    if (rightPadding <= 20) {
                                        rightPadding = 20;
                                    }

                                    float floaPxRightPadding = rightPadding * dpi;
                                    int intPxRightPadding = (int) floaPxRightPadding;
                                    debSpecific("intPxRightPadding: " + intPxRightPadding, 1);

                                    viewPager.setPadding((int) getResources().getDimension(R.dimen.view_pager_left_padding_dp), 0, (int) intPxRightPadding, 0);
                                    viewPager.setPageMargin((int) getResources().getDimension(R.dimen.view_pager_page_margin_dp));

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
                        final JSONObject theHumptyDumpty = jsonObj.getJSONArray(getString(R.string.categories_json_array_name)).getJSONObject(i);
                        additionalCategoriesJsonObject.add(theHumptyDumpty);
                        deb("humptydumpty2");
                    } catch (Exception e) {
                        doErrorStuff("issue storing additional category json into array");
                    }

                } else {
                    //error
                    doErrorStuff("issue with isfeatured: " + isFeatured);
                }


            }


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

                View.OnClickListener theOnClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int categoryIndex = v.getId() - 1222;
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

                    childLayout7.setId(i + 1222);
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
            Animation animFade = AnimationUtils.loadAnimation(this, R.anim.fadein);
            for (int i = 0; i < viewList.size(); i++) {
                deb("looping through viewList. index: " + i);
                View thisView = viewList.get(i);
                thisView.startAnimation(animFade);
            }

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
}
