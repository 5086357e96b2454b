/*
 * Builds the view for one card page of a category in one of three looks: a plain placeholder image
 * (optionally an add-to-favorites card), a promo card, or a non-promo contact card. Callers create
 * each page through newInstance, which packs its strings and flags into the fragment arguments
 * and, for non-plain pages, appends the card's JSON to a static list. onCreateView later fetches
 * that JSON by the page's "id" argument, so that id must be the JSON's position in the list. The
 * click listeners and the random generator are static too, so every page shares whatever listener
 * the latest relevant newInstance call passed. Clickable views get ids of categoryIndex * 10000
 * plus an offset, so each click hands the shared listener a view whose id carries the category and
 * card numbers. Remote card images load in ImageDownloaderNew on a pool thread, and
 * clearJsonObjList and clearImages reset the shared lists.
 */
package com.cyratro.homefiles.zebrahomeservices;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyratro.homefiles.R;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class MyFragment extends Fragment {

    /**
     * Argument key for the message string; onCreateView reads the same text as a literal, so
     * renaming this value alone would stop that read from finding it.
     */
    public static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";

    private ImageView anImage;

    /**
     * One generator shared by every instance; it picks which side-color strip stays visible and
     * which add image an ending card shows.
     */
    private static Random mRandom = new Random();

    /**
     * Shared by all instances; clearImages recycles every bitmap held here and then empties the
     * list.
     */
    private static List<Bitmap> images = new ArrayList<>();

    /**
     * Holds one entry per non-plain newInstance call, in call order, and is shared by every
     * instance. An entry's position is the number onCreateView looks it up by, through the "id"
     * argument. Being static, the list lives only as long as the process: a fragment whose view is
     * rebuilt after the list is cleared or the process restarts finds no entry and falls back to
     * an empty object.
     */
    private static List<JSONObject> jsonObjList = new ArrayList<JSONObject>();

    /**
     * deb prints only while this is at least 5, so at 5 every debug and error message reaches
     * standard output; any lower value silences deb, doErrorStuff and the guarded println calls
     * alike.
     */
    private int debugLevel = 5;

    /**
     * Written only by non-plain newInstance calls but read in onCreateView, so every card view
     * built afterwards gets the listener from the latest non-plain call, not the one passed when
     * its own fragment was made.
     */
    private static View.OnClickListener newProviderClickListener;
    /**
     * Overwritten by every newInstance call, plain or not and even with null; ending cards read it
     * when their view is built.
     */
    private static View.OnClickListener addFavoriteClickListener;

    /**
     * Creates a page and records its data in two places: per-page values go into the arguments
     * Bundle, while the JSON and the provider listener go into static fields. The two branches
     * store different keys, and onCreateView relies on exactly those keys. For a non-plain page,
     * id must be the decimal position its JSON takes in jsonObjList, and categoryIndex must be a
     * decimal integer for every page.
     */
    public static final MyFragment newInstance(String message, String id, JSONObject inputJsonObject, View.OnClickListener onClickListener, String categoryIndex, String cardIndex, boolean isPlainImage, String aCategoryId, boolean isEndingCardOrNot, View.OnClickListener favoriteClickListener) {
        addFavoriteClickListener = favoriteClickListener;
        System.out.println("jsonObj in newinstaeceeio: " + inputJsonObject);

        // Plain pages never touch jsonObjList, so they take up no list positions; their card index
        // is dropped and they carry a category id and the ending flag instead.
        if (isPlainImage) {
            MyFragment myFragment = new MyFragment();
            // The 1 is only an initial capacity; the Bundle grows to hold all six entries.
            Bundle bundle = new Bundle(1);
            bundle.putString(EXTRA_MESSAGE, message);
            bundle.putString("id", id);
            bundle.putString("aCategoryIndex", categoryIndex);
            bundle.putString("aCategoryId", aCategoryId);
            bundle.putBoolean("isEndingCardOrNot", isEndingCardOrNot);
            // Only plain pages set this key; non-plain pages omit it, and getBoolean then reads
            // false, which is how onCreateView tells the two apart.
            bundle.putBoolean("plainImageOrNot", true);
            // set Fragmentargument
            myFragment.setArguments(bundle);
            return myFragment;
        } else {
            // Overwrites the provider listener shared by all pages; see the field comment for when
            // it takes effect.
            newProviderClickListener = onClickListener;
            // The new entry's position equals the list size before this add. For example, the
            // third non-plain call after clearJsonObjList stores at position 2, so its id argument
            // must be "2". The toString call below needs a non-null object here, or it throws.
            jsonObjList.add(inputJsonObject);
            System.out.println("444jsondata.tostring: " + inputJsonObject.toString());
            MyFragment myFragment = new MyFragment();
            Bundle bundle = new Bundle(1);
            bundle.putString(EXTRA_MESSAGE, message);
            bundle.putString("id", id);
            System.out.println("444id: " + id);
            bundle.putString("aCategoryIndex", categoryIndex);
            System.out.println("444aCategoryIndex: " + categoryIndex);
            // Non-plain pages store the card index but neither aCategoryId nor isEndingCardOrNot,
            // so those read as null and false in onCreateView.
            bundle.putString("aCardIndex", cardIndex);
            System.out.println("444aCardIndex: " + cardIndex);
            // set Fragmentargument
            myFragment.setArguments(bundle);
            return myFragment;
        }
    }

    /**
     * The loop body runs at most once: clear() drops size() to zero, which ends the loop, and an
     * empty list is left untouched. Afterwards the next non-plain newInstance stores at position 0
     * again, so ids handed out before the clear no longer match their JSON.
     */
    public static void clearJsonObjList(){
        for (int i = 0; i < jsonObjList.size() ; i++) {
            System.out.println("IN CLEARJSONOBJLIST. B4: " + jsonObjList.toString());
            jsonObjList.clear();
            System.out.println("IN CLEARJSONOBJLIST. AFTER: " + jsonObjList.toString());

        }
    }

    /**
     * Frees the pixel memory of each stored bitmap that is non-null and not yet recycled;
     * recycling one twice is avoided by the isRecycled check. Views still showing these bitmaps
     * must have them replaced first, since Android refuses to draw a recycled bitmap.
     */
    public static void clearImages() {
        System.out.println("images.size(): " + images.size());
        for (int i = 0; i < images.size(); i++) {
            Bitmap curBitmap = images.get(i);
            if (curBitmap != null) {
                if (!curBitmap.isRecycled()) {
                    System.out.println("recycling index: " + i);
                    curBitmap.recycle();
                }
            }
        }
        // The list is emptied only after the loop, so get(i) reads valid positions throughout the
        // recycling pass.
        images.clear();
        System.out.println("end of clearImages()");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Rebuilds the page from its arguments alone, so it needs a fragment made by newInstance;
        // with no arguments the first getArguments() call fails with a null pointer.
        String theMessage = getArguments().getString("EXTRA_MESSAGE");
        boolean isPlainImageOrNot = getArguments().getBoolean("plainImageOrNot");
        View rootView;
        final boolean isEndingCardOrNot = getArguments().getBoolean("isEndingCardOrNot");
        String categoryIndexString = getArguments().getString("aCategoryIndex");
        // Both this parse and the id parse below run outside any try, so a missing or non-numeric
        // category index or id throws straight out of onCreateView.
        final int intCategoryIndex = Integer.parseInt(categoryIndexString);
        deb("555 isPlainImageOrNot:" + isPlainImageOrNot);
        deb("555 isEndingCardOrNot:" + isEndingCardOrNot);
        deb("555 categoryIndexString:" + categoryIndexString);
        String id = getArguments().getString("id");
        int intId = Integer.parseInt(id);
        String cardIndexString = "";
        // Stays -1 for plain pages: they never store aCardIndex, so getString returns null,
        // parseInt throws NumberFormatException, and the catch below keeps the default.
        int intCardIndex = -1;

        try {
            cardIndexString = getArguments().getString("aCardIndex");
            deb("555 cardIndexString:" + cardIndexString);
            intCardIndex = Integer.parseInt(cardIndexString);
        } catch(Exception e) {
            deb("warning, myFrag33");
        }

        if (debugLevel >= 5) {
            System.out.println("thisuns idz: " + intId);
            deb("555 intId: " + intId);
        }
        try {
            // Starting from an empty object means a failed lookup still leaves a usable
            // JSONObject; every later getString or getInt on it then throws JSONException into the
            // surrounding try blocks instead of a null pointer.
            JSONObject jsonObj = new JSONObject("{}");
            try {
                 // Throws when the id is past the end of the list, for example after
                 // clearJsonObjList; jsonObj then stays empty. Plain pages also run this lookup
                 // with their own id, but the plain branch never reads the result.
                 jsonObj = jsonObjList.get(intId);
                deb("in dissa line jsonObj: " + jsonObj);
            } catch (Exception e) {
                deb("warning with jsonobjlist fail");
            }
            if (isPlainImageOrNot) {
                deb("is a plain image");
                rootView = inflater.inflate(
                        R.layout.fragment_layout_test, container, false);
                // Not inside the inner try, so a non-numeric aCategoryId reaches the outer catch
                // and onCreateView returns null for this page.
                int aCategoryId = Integer.parseInt(getArguments().getString("aCategoryId"));

                View nonPromoCardView = rootView.findViewById(R.id.fragment_non_promo_card);
                View promoCardView = rootView.findViewById(R.id.fragment_promo_card);
                // Both card layouts are hidden; the plain-image layout keeps whatever visibility
                // the layout file gives it.
                promoCardView.setVisibility(View.GONE);
                nonPromoCardView.setVisibility(View.GONE);


                //set image, then that's it.
                ImageView imageView = (ImageView) rootView.findViewById(R.id.fragmentLayoutPlainImageImageView);
                try {
                    // Set before the switch so the view already shows the generic image if
                    // anything below throws.
                    imageView.setImageResource(R.mipmap.placeholder_generic);
                    // Category ids 1 to 74 map to their own placeholder except 34 and 73, which
                    // have no case; those, zero, negatives and anything above 74 fall to default
                    // and keep the generic image. For example, aCategoryId 12 shows placeholder_12
                    // and 34 shows placeholder_generic.
                    switch (aCategoryId) {
                        case 1: imageView.setImageResource(R.mipmap.placeholder_1); break;
                        case 2: imageView.setImageResource(R.mipmap.placeholder_2); break;
                        case 3: imageView.setImageResource(R.mipmap.placeholder_3); break;
                        case 4: imageView.setImageResource(R.mipmap.placeholder_4); break;
                        case 5: imageView.setImageResource(R.mipmap.placeholder_5); break;
                        case 6: imageView.setImageResource(R.mipmap.placeholder_6); break;
                        case 7: imageView.setImageResource(R.mipmap.placeholder_7); break;
                        case 8: imageView.setImageResource(R.mipmap.placeholder_8); break;
                        case 9: imageView.setImageResource(R.mipmap.placeholder_9); break;
                        case 10: imageView.setImageResource(R.mipmap.placeholder_10); break;
                        case 11: imageView.setImageResource(R.mipmap.placeholder_11); break;
                        case 12: imageView.setImageResource(R.mipmap.placeholder_12); break;
                        case 13: imageView.setImageResource(R.mipmap.placeholder_13); break;
                        case 14: imageView.setImageResource(R.mipmap.placeholder_14); break;
                        case 15: imageView.setImageResource(R.mipmap.placeholder_15); break;
                        case 16: imageView.setImageResource(R.mipmap.placeholder_16); break;
                        case 17: imageView.setImageResource(R.mipmap.placeholder_17); break;
                        case 18: imageView.setImageResource(R.mipmap.placeholder_18); break;
                        case 19: imageView.setImageResource(R.mipmap.placeholder_19); break;
                        case 20: imageView.setImageResource(R.mipmap.placeholder_20); break;
                        case 21: imageView.setImageResource(R.mipmap.placeholder_21); break;
                        case 22: imageView.setImageResource(R.mipmap.placeholder_22); break;
                        case 23: imageView.setImageResource(R.mipmap.placeholder_23); break;
                        case 24: imageView.setImageResource(R.mipmap.placeholder_24); break;
                        case 25: imageView.setImageResource(R.mipmap.placeholder_25); break;
                        case 26: imageView.setImageResource(R.mipmap.placeholder_26); break;
                        case 27: imageView.setImageResource(R.mipmap.placeholder_27); break;
                        case 28: imageView.setImageResource(R.mipmap.placeholder_28); break;
                        case 29: imageView.setImageResource(R.mipmap.placeholder_29); break;
                        case 30: imageView.setImageResource(R.mipmap.placeholder_30); break;
                        case 31: imageView.setImageResource(R.mipmap.placeholder_31); break;
                        case 32: imageView.setImageResource(R.mipmap.placeholder_32); break;
                        case 33: imageView.setImageResource(R.mipmap.placeholder_33); break;
                        case 35: imageView.setImageResource(R.mipmap.placeholder_35); break;
                        case 36: imageView.setImageResource(R.mipmap.placeholder_36); break;
                        case 37: imageView.setImageResource(R.mipmap.placeholder_37); break;
                        case 38: imageView.setImageResource(R.mipmap.placeholder_38); break;
                        case 39: imageView.setImageResource(R.mipmap.placeholder_39); break;
                        case 40: imageView.setImageResource(R.mipmap.placeholder_40); break;
                        case 41: imageView.setImageResource(R.mipmap.placeholder_41); break;
                        case 42: imageView.setImageResource(R.mipmap.placeholder_42); break;
                        case 43: imageView.setImageResource(R.mipmap.placeholder_43); break;
                        case 44: imageView.setImageResource(R.mipmap.placeholder_44); break;
                        case 45: imageView.setImageResource(R.mipmap.placeholder_45); break;
                        case 46: imageView.setImageResource(R.mipmap.placeholder_46); break;
                        case 47: imageView.setImageResource(R.mipmap.placeholder_47); break;
                        case 48: imageView.setImageResource(R.mipmap.placeholder_48); break;
                        case 49: imageView.setImageResource(R.mipmap.placeholder_49); break;
                        case 50: imageView.setImageResource(R.mipmap.placeholder_50); break;
                        case 51: imageView.setImageResource(R.mipmap.placeholder_51); break;
                        case 52: imageView.setImageResource(R.mipmap.placeholder_52); break;
                        case 53: imageView.setImageResource(R.mipmap.placeholder_53); break;
                        case 54: imageView.setImageResource(R.mipmap.placeholder_54); break;
                        case 55: imageView.setImageResource(R.mipmap.placeholder_55); break;
                        case 56: imageView.setImageResource(R.mipmap.placeholder_56); break;
                        case 57: imageView.setImageResource(R.mipmap.placeholder_57); break;
                        case 58: imageView.setImageResource(R.mipmap.placeholder_58); break;
                        case 59: imageView.setImageResource(R.mipmap.placeholder_59); break;
                        case 60: imageView.setImageResource(R.mipmap.placeholder_60); break;
                        case 61: imageView.setImageResource(R.mipmap.placeholder_61); break;
                        case 62: imageView.setImageResource(R.mipmap.placeholder_62); break;
                        case 63: imageView.setImageResource(R.mipmap.placeholder_63); break;
                        case 64: imageView.setImageResource(R.mipmap.placeholder_64); break;
                        case 65: imageView.setImageResource(R.mipmap.placeholder_65); break;
                        case 66: imageView.setImageResource(R.mipmap.placeholder_66); break;
                        case 67: imageView.setImageResource(R.mipmap.placeholder_67); break;
                        case 68: imageView.setImageResource(R.mipmap.placeholder_68); break;
                        case 69: imageView.setImageResource(R.mipmap.placeholder_69); break;
                        case 70: imageView.setImageResource(R.mipmap.placeholder_70); break;
                        case 71: imageView.setImageResource(R.mipmap.placeholder_71); break;
                        case 72: imageView.setImageResource(R.mipmap.placeholder_72); break;
                        case 74: imageView.setImageResource(R.mipmap.placeholder_74); break;

                                default:
                                    imageView.setImageResource(R.mipmap.placeholder_generic);
                                    break;
                            }

                        // An ending card replaces the category placeholder with one of four add
                        // images, so its category placeholder is never seen.
                        if (isEndingCardOrNot) {
                            // nextInt(4) yields 0 to 3 inclusive, each with equal chance, so one
                            // of the four named cases always matches and default is never reached.
                            int addRand = mRandom.nextInt(4);
                            switch(addRand) {
                                case 0:
                                    imageView.setImageResource(R.mipmap.add_blue);
                                    break;
                                case 1:
                                    imageView.setImageResource(R.mipmap.add_green);
                                    break;
                                case 2:
                                    imageView.setImageResource(R.mipmap.add_purple);
                                    break;
                                case 3:
                                    imageView.setImageResource(R.mipmap.add_yellow);
                                    break;
                                default:
                                    imageView.setImageResource(R.mipmap.add_blue);
                                    break;
                            }
                            // Anchors the add image at the top-left and removes any background,
                            // since resource id 0 clears it.
                            imageView.setScaleType(ImageView.ScaleType.FIT_START);
                            imageView.setBackgroundResource(0);
                            // Offset 1666 marks the add-to-favorites view within its category's
                            // block of ids. For example, category index 3 gives 3 * 10000 + 1666 =
                            // 31666.
                            int addFavoriteCorrespondingId = ((intCategoryIndex * 10000) + 1666);
                            imageView.setId(addFavoriteCorrespondingId);
                            // Uses the static listener, so the last one passed to any newInstance
                            // call handles this click; the add caption is shown only on ending
                            // cards.
                            imageView.setOnClickListener(addFavoriteClickListener);
                            rootView.findViewById(R.id.fragmentLayoutPlainImageAddTextView).setVisibility(View.VISIBLE);

                        }

                    }  catch (Exception e) {
                        // Any failure while setting images or the ending card is logged only; the
                        // page is still returned with whatever was set before the failure.
                        doErrorStuff("error with placeholder stuffiywoofysies");
                        if (debugLevel >= 5) {
                            System.out.println("error with setting imagebitmap in myfragment.java");
                        }
                    }

                    // Plain pages return here, skipping everything below, including the final
                    // return.
                    return rootView;
            } else {
                deb("is not a plain image");
                rootView = inflater.inflate(
                        R.layout.fragment_layout_test, container, false);
                deb("666 jsonObj: " + jsonObj.toString());
                // Defaults to promo, so any failure to read property_id yields a promo card.
                boolean isPromoCard = true;

                try {
                    // A property_id of exactly -1 means a promo card, and any other integer means
                    // a non-promo card. A missing, null or non-numeric value throws and lands in
                    // the catch, giving a promo card. This includes the empty object left by a
                    // failed list lookup.
                    int propertyId = jsonObj.getInt("property_id");
                    if (propertyId != -1) {
                        deb("propertyId is NOT -1, so it is NOT a promo_card. propertyId: " + propertyId);
                        isPromoCard = false;
                    } else {
                        deb("propertyId is -1, so it is a promo_card. propertyId: " + propertyId);
                        isPromoCard = true;
                    }
                } catch (Exception e) {
                    deb("error in determinging is promo_card");
                    isPromoCard = true;
                }

                RelativeLayout plainImageLayout2 = (RelativeLayout) rootView.findViewById(R.id.fragmentLayoutPlainImageRelativeLayout);
                // Non-plain pages always hide the plain-image layout, whichever card type follows.
                plainImageLayout2.setVisibility(View.GONE);

                if (isPromoCard) {
                    deb("333inmyfragment: IT IS A PROMO 333");
                    View nonPromoCardView = rootView.findViewById(R.id.fragment_non_promo_card);
                    // Promo cards hide the non-promo layout and fill in the promo layout below.
                    nonPromoCardView.setVisibility(View.GONE);
                    View promoCardView = rootView.findViewById(R.id.fragment_promo_card);

                    final ImageView backgroundImageView = (ImageView) promoCardView.findViewById(R.id.cardBackground);

                    try {
                        deb("nyaa1");
                    } catch (Exception e) {
                        doErrorStuff("error prob with json in //button yo dawg");
                        e.printStackTrace();
                    }

                    try {
                        deb("nyaa12");
                        TextView offerCardOverlayText = (TextView)promoCardView.findViewById(
                                R.id.offerCardOverlayText);
                        deb("in dissa line2 jsonObj: " + jsonObj);
                        // JSON null comes back from getString as the text "null", so each slogan
                        // equal to exactly "null" becomes empty before joining. For example, "Save
                        // 10%" and null give "Save 10%". That replacement is case-sensitive while
                        // the check below is not, so "Null" plus "Null" also counts as empty. A
                        // missing slogan key throws and leaves the overlay text as the layout set
                        // it.
                        String sloganOne = jsonObj.getString("slogan_1");
                        String sloganTwo = jsonObj.getString("slogan_2");
                        String combinedSlogans = (sloganOne.equals("null") ? "" : sloganOne) + (sloganTwo.equals("null") ? "" : sloganTwo);
                        if (combinedSlogans.equalsIgnoreCase("nullnull") ||
                                combinedSlogans.isEmpty() ||
                                combinedSlogans == null)
                        {
                            // With no slogans, the business name is shown instead, unless it is
                            // "null" or the literal text "business_name" in any case, which leave
                            // the overlay blank.
                            String businessName = jsonObj.getString("business_name");
                            if (businessName.equalsIgnoreCase("business_name") ||
                                    businessName.equalsIgnoreCase("null") ||
                                    businessName == null)
                            {
                                offerCardOverlayText.setText("");
                            }
                            else {
                                offerCardOverlayText.setText(businessName);
                            }
                        }
                        else
                        {
                            offerCardOverlayText.setText(combinedSlogans);
                        }
                    } catch (Exception e) {
                        doErrorStuff("error prob with json in //title yo dawg");
                        e.printStackTrace();
                    }

                    try
                    {
                        deb("nyaa123");
                    }
                    catch (Exception e)
                    {
                        doErrorStuff("error prob with json in //description yo dawg");
                        e.printStackTrace();
                    }

                    try {
                        // nextInt(3) yields 0, 1 or 2, so exactly one of the three side-color
                        // strips stays visible and the final else branch is never taken.
                        int randInt = mRandom.nextInt(3);
                        deb("randInt: " + randInt);


                        ImageView sideColorImageView1View = (ImageView) promoCardView.findViewById(R.id.offer_card_sideColor1);
                        ImageView sideColorImageView2View = (ImageView) promoCardView.findViewById(R.id.offer_card_sideColor2);
                        ImageView sideColorImageView3View = (ImageView) promoCardView.findViewById(R.id.offer_card_sideColor3);

                        // keep only one of the three side colors visible
                        if (randInt == 0) {
                            sideColorImageView2View.setVisibility(View.INVISIBLE);
                            sideColorImageView3View.setVisibility(View.INVISIBLE);
                        } else if (randInt == 1) {
                            sideColorImageView1View.setVisibility(View.INVISIBLE);
                            sideColorImageView3View.setVisibility(View.INVISIBLE);
                        } else if (randInt == 2) {
                            sideColorImageView1View.setVisibility(View.INVISIBLE);
                            sideColorImageView2View.setVisibility(View.INVISIBLE);
                        } else {
                            doErrorStuff("randint not 0 1 or 2 in nonpromo");
                        }

                    } catch(Exception e)
                    {
                        e.printStackTrace();
                        doErrorStuff("error setting random color in nonpromo");
                    }

                    try {
                        // The JSON key comes from a string resource. The call button gets a
                        // listener only when the number is non-empty and not "null"; otherwise it
                        // has no listener and its gray overlay stays on top. A missing key throws
                        // here and leaves the button disabled in the same way.
                        final String phoneNum = jsonObj.getString(getString(R.string.phone_provider_details_json_name));
                        if (!phoneNum.isEmpty() && !phoneNum.equals("") && !phoneNum.equals("null")) {

                            RelativeLayout buttonRelLayout1 = (RelativeLayout)promoCardView.findViewById(R.id.offer_card_cardButtonsRelativeLayout1);

                            buttonRelLayout1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // ACTION_CALL places the call at once and needs the
                                        // CALL_PHONE permission; without it startActivity throws
                                        // SecurityException, which the catch below logs.
                                        Intent in = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phoneNum));
                                        startActivity(in);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        doErrorStuff("error with phone number formatting");
                                    }
                                }
                            });


                            ImageView buttonGrayOverlay1 = (ImageView)promoCardView.findViewById(R.id.offer_card_cardButtonsGrayOverlay1); // buttonGray
                            // Hiding the gray overlay is what makes an enabled button look active;
                            // the overlay is removed only after a listener is attached.
                            buttonGrayOverlay1.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        doErrorStuff("error in card buttons (phone)");
                    }

                    try {
                        // Same enabling rule as the phone button: an empty, "null" or missing
                        // address leaves the email button without a listener and still grayed.
                        final String emailAddress = jsonObj.getString(getString(R.string.email_provider_details_json_name));
                        if (!emailAddress.isEmpty() && !emailAddress.equals("") && !emailAddress.equals("null")) {
                            RelativeLayout buttonRelLayout2 = (RelativeLayout)promoCardView.findViewById(R.id.offer_card_cardButtonsRelativeLayout2);

                            buttonRelLayout2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deb("emailclikcedon: " + emailAddress);
                                    // ACTION_SENDTO with a mailto URI lets email apps claim the
                                    // intent; the address is captured as a final local, so the
                                    // listener uses the value read when the view was built.
                                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                                    emailIntent.setType("text/plain");
                                    emailIntent.setData(Uri.parse("mailto:" + emailAddress));
                                    emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(emailIntent);
                                }
                            });

                            ImageView buttonGrayOverlay2 = (ImageView)promoCardView.findViewById(R.id.offer_card_cardButtonsGrayOverlay2); // buttonGray
                            buttonGrayOverlay2.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        doErrorStuff("error in card buttons (email)");
                    }

                    try {
                        // The chat button follows the same rule as phone and email, using the key
                        // from the chat-link string resource.
                        final String chatLink = jsonObj.getString(getString(R.string.chat_link_provider_details_json_name));
                        if (!chatLink.isEmpty() && !chatLink.equals("") && !chatLink.equals("null")) {
                            RelativeLayout buttonRelLayout3 = (RelativeLayout)promoCardView.findViewById(R.id.offer_card_cardButtonsRelativeLayout3);

                            buttonRelLayout3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deb("chatLink clicked on: " + chatLink);
                                    // The raw link passes through MainActivity.fixUrlHttpPrefix
                                    // before parsing, and the result is opened with ACTION_VIEW.
                                    String newChatLink = MainActivity.fixUrlHttpPrefix(chatLink);
                                    deb("newChatLink : " + newChatLink);
                                    Intent chatLinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(newChatLink));
                                    startActivity(chatLinkIntent);
                                }
                            });

                            ImageView buttonGrayOverlay3 = (ImageView)promoCardView.findViewById(R.id.offer_card_cardButtonsGrayOverlay3); // buttonGray
                            buttonGrayOverlay3.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        doErrorStuff("error in card buttons (email)");
                    }

                    try
                    {
                        deb("nyaa1234");

                        final ImageView imageView = (ImageView)promoCardView.findViewById(R.id.offerImageImageView);
                        // The image view gets category * 10000 + card index as its id and the
                        // overlay that id plus 2500. For example, category 2, card 7 gives 20007
                        // and 22507, while a missing card index of -1 gives 19999. Within one
                        // category, card ids start at the base and overlay ids at base + 2500, so
                        // they stay apart while card indexes stay below 2500; the add-favorite id
                        // base + 1666 lies inside the card range.
                        final int categoryIndexMultiplier = intCategoryIndex * 10000;
                        int cardViewId = categoryIndexMultiplier + intCardIndex;

                        imageView.setId(cardViewId);

                        deb("index set indexToSet: " + cardViewId);
                        // Both the image and the overlay use the shared provider listener, which
                        // receives the clicked view and therefore its computed id.
                        imageView.setOnClickListener(newProviderClickListener);

                        int indexToSet = cardViewId + 2500;
                        TextView imageOverlay = (TextView)promoCardView.findViewById(R.id.overlayForClickListener);
                        imageOverlay.setId(indexToSet);
                        deb("index set indexToSet: " + cardViewId);
                        imageOverlay.setOnClickListener(newProviderClickListener);

                        // The image URL is read only after the ids and listeners are set, so a
                        // card with no "image" key still responds to clicks; the throw just skips
                        // the download.
                        final String urlName = jsonObj.getString("image");
                        ImageDownloaderNew imageDownloaderNew = new ImageDownloaderNew(
                                imageView, urlName);
                        // executeOnExecutor with the thread pool lets several card downloads run
                        // at once, whereas plain execute() would queue them one after another on
                        // newer Android versions. The URL goes in through the constructor, so no
                        // execute parameters are passed.
                        imageDownloaderNew.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


                    }
                    catch (Exception e)
                    {
                        doErrorStuff("error prob with json in //image yo dawg");
                        e.printStackTrace();
                    }

                    try
                    {
                        deb("nyaa12345");
                    } catch (Exception e)
                    {
                        doErrorStuff("error prob with json in //expiration yo dawg");
                        e.printStackTrace();
                    }


                    deb("addedpart2------");

                } else //In noh promo kayrd.
                {
                    // Non-promo cards hide the promo layout and fill six detail lines, the buttons
                    // and the click targets of the contact layout.
                    deb("333in myfragment IT IS /NOT/ A PROMO");
                    View promoCardView = rootView.findViewById(R.id.fragment_promo_card);
                    promoCardView.setVisibility(View.GONE);
                    View nonPromoCardView = rootView.findViewById(R.id.fragment_non_promo_card);

                    try {
                        TextView customTitleTextView = (TextView) nonPromoCardView.findViewById(R.id.non_promo_customTitle);
                        // A JSON null, read as "null" in any case, becomes an empty title; a
                        // missing key throws and leaves the title as the layout set it.
                        String businessName = jsonObj.getString(getString(R.string.business_name_provider_details_json_name));
                        if (businessName.equalsIgnoreCase("null") || businessName == null) {
                            businessName = "";
                        }
                        customTitleTextView.setText(businessName);



                    }  catch(Exception e) {
                        e.printStackTrace();
                        doErrorStuff("error in title");
                    }

                    // Becomes true when any of the phone, contact, location, web or email lines is
                    // hidden for being empty. A key that throws skips its block without touching
                    // the flag. The mailing-address line never sets it.
                    boolean isMailingAddressNotSet = false;

                    try {
                        TextView line2TextView = (TextView) nonPromoCardView.findViewById(R.id.nonPromoOverlayLine2);

                        // Empty or "null" hides the phone line; otherwise the raw value is shown
                        // as-is.
                        String phoneNum = jsonObj.getString(getString(R.string.phone_provider_details_json_name));
                        if (phoneNum == null || phoneNum.isEmpty() || phoneNum.equalsIgnoreCase("null"))
                        {
                            isMailingAddressNotSet = true;
                            line2TextView.setVisibility(View.GONE);
                        } else
                        {
                            line2TextView.setText(phoneNum);
                        }

                    } catch(Exception e) {
                        e.printStackTrace();
                        doErrorStuff("error in nonPromoLine1TextView");
                    }

                    try {
                        TextView line3TextView = (TextView) nonPromoCardView.findViewById(R.id.nonPromoOverlayLine1);
                        String contactNameString = jsonObj.getString(getString(R.string.contact_name_provider_details_json_name));
                        if (contactNameString == null || contactNameString.isEmpty() || contactNameString.equalsIgnoreCase("null"))
                        {
                            isMailingAddressNotSet = true;
                            line3TextView.setVisibility(View.GONE);
                        } else
                        {
                            line3TextView.setText(contactNameString);
                        }

                    } catch(Exception e) {
                        e.printStackTrace();
                        doErrorStuff("error in nonPromoLine2TextView");
                    }

                    try {
                        TextView line6TextView = (TextView) nonPromoCardView.findViewById(R.id.nonPromoOverlayLine5);
                        // The mailing-address line hides itself when empty but, unlike the lines
                        // around it, leaves the flag unchanged.
                        String mailingAddress = jsonObj.getString(getString(R.string.mailing_address_provider_details_json_name));
                        if (mailingAddress == null || mailingAddress.isEmpty() || mailingAddress.equalsIgnoreCase("null"))
                        {
                            line6TextView.setVisibility(View.GONE);
                        } else
                        {
                            line6TextView.setText(mailingAddress);
                        }

                    } catch(Exception e) {
                        e.printStackTrace();
                        doErrorStuff("error in nonPromoLine3TextView");
                    }

                    try {
                        TextView line7TextView = (TextView) nonPromoCardView.findViewById(R.id.nonPromoOverlayLine6);

                        // Each part equal to exactly "null" becomes empty, and the parts are
                        // joined as city, comma, space, state, space, zip. For example, "Austin",
                        // "TX", "78701" gives "Austin, TX 78701". Only zip "78701" gives ",
                        // 78701", which is still shown.
                        String cityString = jsonObj.getString(getString(R.string.city_provider_details_json_name));
                        if (cityString.equals("null"))
                        {
                            cityString = "";
                        }
                        String stateString = jsonObj.getString(getString(R.string.state_provider_details_json_name));
                        if (stateString.equals("null"))
                        {
                            stateString = "";
                        }

                        String temporaryZip = jsonObj.getString(getString(R.string.zip_provider_details_json_name));
                        if (temporaryZip.equals("null"))
                        {
                            temporaryZip = "";
                        }
                        String zipString = cityString + ", " + stateString + " " + temporaryZip;

                        // Only when all three parts are empty does the joined text equal ",  "
                        // (comma and two spaces); then the line is hidden and the flag set. The
                        // null and isEmpty checks never match, because the joined text always
                        // contains the comma.
                        if (zipString == null || zipString.isEmpty() ||
                                zipString.equals("null") || zipString.equals(",  "))
                        {
                            isMailingAddressNotSet = true;
                            line7TextView.setVisibility(View.GONE);
                        } else
                        {
                            line7TextView.setText(zipString);
                        }

                    } catch(Exception e) {
                        e.printStackTrace();
                        doErrorStuff("error in nonPromoLine4TextView");
                    }

                    try {
                        TextView line5TextView = (TextView) nonPromoCardView.findViewById(R.id.nonPromoOverlayLine4);
                        // The web line is compared to "null" case-sensitively, unlike the other
                        // lines, so "NULL" would be shown.
                        String webUrlString = jsonObj.getString(getString(R.string.web_url_provider_details_json_name));
                        if (webUrlString == null || webUrlString.isEmpty() || webUrlString.equals("null"))
                        {
                            isMailingAddressNotSet = true;
                            line5TextView.setVisibility(View.GONE);
                        } else
                        {
                            line5TextView.setText(webUrlString);
                        }

                    } catch(Exception e) {
                        e.printStackTrace();
                        doErrorStuff("error in nonPromoLine5TextView");
                    }

                    try {
                        TextView line4TextView = (TextView) nonPromoCardView.findViewById(R.id.nonPromoOverlayLine3);
                        // The email line, nonPromoOverlayLine3, is the same view that the check
                        // below may hide again.
                        String emailString = jsonObj.getString(getString(R.string.email_provider_details_json_name));
                        if (emailString == null || emailString.isEmpty() || emailString.equalsIgnoreCase("null"))
                        {
                            isMailingAddressNotSet = true;
                            line4TextView.setVisibility(View.GONE);
                        } else
                        {
                            line4TextView.setText(emailString);
                        }

                    } catch(Exception e) {
                        e.printStackTrace();
                        doErrorStuff("error in nonPromoLine6TextView");
                    }

                    // When all five flagged lines were shown, the email line is hidden again, so a
                    // fully filled card shows no email line. If any of those lines was empty, the
                    // email line keeps the state set above.
                    if (isMailingAddressNotSet == false) {
                        try {
                            TextView line4TextView = (TextView) nonPromoCardView.findViewById(R.id.nonPromoOverlayLine3);
                            line4TextView.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            doErrorStuff("error in canShowMailingAddress");
                        }
                    }

                    try {
                        // Same one-of-three side-color choice as on promo cards, drawn separately
                        // for each card.
                        int randInt = mRandom.nextInt(3);
                        deb("randInt: " + randInt);
                        ImageView sideColorImageView1View = (ImageView) nonPromoCardView.findViewById(R.id.non_promo_sideColor1);
                        ImageView sideColorImageView2View = (ImageView) nonPromoCardView.findViewById(R.id.non_promo_sideColor2);
                        ImageView sideColorImageView3View = (ImageView) nonPromoCardView.findViewById(R.id.non_promo_sideColor3);
                        if (randInt == 0) {
                            sideColorImageView2View.setVisibility(View.INVISIBLE);
                            sideColorImageView3View.setVisibility(View.INVISIBLE);
                        } else if (randInt == 1) {
                            sideColorImageView1View.setVisibility(View.INVISIBLE);
                            sideColorImageView3View.setVisibility(View.INVISIBLE);
                        } else if (randInt == 2) {
                            sideColorImageView1View.setVisibility(View.INVISIBLE);
                            sideColorImageView2View.setVisibility(View.INVISIBLE);
                        } else {
                            doErrorStuff("randint not 0 1 or 2 in nonpromo");
                        }
                    } catch(Exception e) {
                        e.printStackTrace();
                        doErrorStuff("error setting random color in nonpromo");
                    }

                    try {
                        // The three non-promo buttons follow the same rules as the promo ones, but
                        // use the non_promo view ids, so edits to one card type need matching
                        // edits to the other.
                        final String phoneNum = jsonObj.getString(getString(R.string.phone_provider_details_json_name));
                        deb("nonpromophoneNum: " + phoneNum);
                            if (!phoneNum.isEmpty() && !phoneNum.equals("") && !phoneNum.equals("null")) {
                                RelativeLayout buttonRelLayout1 = (RelativeLayout)nonPromoCardView.findViewById(R.id.non_promo_cardButtonsRelativeLayout1);

                                buttonRelLayout1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            Intent in = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                                            startActivity(in);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            doErrorStuff("error with phone number formatting");
                                        }
                                    }
                                });


                                ImageView buttonGrayOverlay1 = (ImageView) nonPromoCardView.findViewById(R.id.non_promo_cardButtonsGrayOverlay1); // buttonGray
                                buttonGrayOverlay1.setVisibility(View.INVISIBLE);
                            }
                        } catch(Exception e){
                            e.printStackTrace();
                            doErrorStuff("error in card buttons (phone) (nonpromo)");
                        }


                    try {
                        final String emailAddress = jsonObj.getString(getString(R.string.email_provider_details_json_name));
                        deb("nonpromoemailaddress: " + emailAddress);
                            if (!emailAddress.isEmpty() && !emailAddress.equals("") && !emailAddress.equals("null")) {
                                RelativeLayout buttonRelLayout2 = (RelativeLayout)nonPromoCardView.findViewById(R.id.non_promo_cardButtonsRelativeLayout2);

                                buttonRelLayout2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        deb("emailclikcedon: " + emailAddress);
                                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                                        emailIntent.setType("text/plain");
                                        emailIntent.setData(Uri.parse("mailto:" + emailAddress));
                                        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                                        startActivity(emailIntent);
                                    }
                                });

                                ImageView buttonGrayOverlay2 = (ImageView)nonPromoCardView.findViewById(R.id.non_promo_cardButtonsGrayOverlay2); // buttonGray
                                buttonGrayOverlay2.setVisibility(View.INVISIBLE);
                            }
                        } catch(Exception e){
                            e.printStackTrace();
                            doErrorStuff("error in card buttons (email) (nonpromo)");
                        }


                    try {
                        final String chatLink = jsonObj.getString(getString(R.string.chat_link_provider_details_json_name));
                        deb("nonpromochatlink: " + chatLink);
                            if (!chatLink.isEmpty() && !chatLink.equals("") && !chatLink.equals("null")) {
                                RelativeLayout buttonRelLayout3 = (RelativeLayout)nonPromoCardView.findViewById(R.id.non_promo_cardButtonsRelativeLayout3);

                                buttonRelLayout3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        deb("chatLink clicked on: " + chatLink);
                                        String newChatLink = MainActivity.fixUrlHttpPrefix(chatLink);
                                        deb("newChatLink : " + newChatLink);
                                        Intent chatLinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(newChatLink));
                                        startActivity(chatLinkIntent);
                                    }
                                });

                                ImageView buttonGrayOverlay3 = (ImageView)nonPromoCardView.findViewById(R.id.non_promo_cardButtonsGrayOverlay3); // buttonGray
                                buttonGrayOverlay3.setVisibility(View.INVISIBLE);
                            }
                        } catch(Exception e) {
                            e.printStackTrace();
                            doErrorStuff("error in card buttons (email) (nonpromo)");
                        }


                    try
                    {
                        deb("nyaa1234");

                        final TextView customTitleForClickListenerTextView = (TextView)nonPromoCardView.findViewById(R.id.non_promo_customTitleForClickListener);
                        // The title target and its overlay use the same id scheme as the promo
                        // image: category * 10000 + card index, and that value plus 2500 for the
                        // overlay.
                        final int categoryIndexMultiplier = intCategoryIndex * 10000;
                        int cardViewId = categoryIndexMultiplier + intCardIndex;

                        customTitleForClickListenerTextView.setId(cardViewId);

                        deb("index set indexToSet: " + cardViewId);
                        customTitleForClickListenerTextView.setOnClickListener(newProviderClickListener);

                        int indexToSet = cardViewId + 2500;
                        TextView overlayClickListenerTextView = (TextView)nonPromoCardView.findViewById(R.id.non_promo_overlayForClickListener);
                        overlayClickListenerTextView.setId(indexToSet);
                        deb("index set indexToSet: " + cardViewId);
                        overlayClickListenerTextView.setOnClickListener(newProviderClickListener);
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                        doErrorStuff("error in clicklistener setting for custom`yup");
                    }
                }

            }
        } catch(Exception e) {
            // Reached only by exceptions not caught further in, such as a non-numeric aCategoryId;
            // returning null leaves the fragment without a view.
            e.printStackTrace();
            doErrorStuff("error initializing jsonObj");
            return null;
        }

        // Only non-plain pages reach this return; plain pages returned earlier.
        return rootView;
    }



    /**
     * Loads one image from a URL into the given ImageView in the background. As an inner class it
     * keeps a reference to its fragment, which lets onPostExecute call deb. The URL is stored at
     * construction, so doInBackground ignores its urls argument and executeOnExecutor needs no
     * parameters.
     */
    class ImageDownloaderNew extends AsyncTask<String, Void, Bitmap> {

        String theUrl = "";
        /**
         * Set on the background thread and read in onPostExecute; AsyncTask makes writes in
         * doInBackground visible to onPostExecute, so no extra locking is needed.
         */
        boolean isNetworkFail = false;

        /**
         * A separate copy from the fragment's own level: it guards only the println and Log calls
         * in this class, while deb still checks the fragment's value.
         */
        private int debugLevel = 5;

        public ImageDownloaderNew(ImageView bmImage, String urlString) {
            this.bmImage = bmImage;
            this.theUrl = urlString;
        }

        ImageView bmImage;

        /**
         * Opens the URL and decodes the whole stream into one bitmap on a pool thread. Any
         * exception from a bad URL, network or read sets isNetworkFail and returns null.
         */
        protected Bitmap doInBackground(String... urls) {
            if (debugLevel >= 5) {
                System.out.println("started");
            }

            String urlString = this.theUrl;
            Bitmap bitmap = null;
            try {
                InputStream in = new URL(urlString).openStream();
                if (debugLevel >= 5) {
                    System.out.println("decoding url: " + urlString);
                }
                // decodeStream returns null for data it cannot decode without throwing, so
                // isNetworkFail stays false and onPostExecute then sets a null bitmap, clearing
                // the view.
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                isNetworkFail = true;
                if (debugLevel >= 5) {
                    Log.e("Error", e.toString());
                }
            }

            return bitmap;
        }

        /**
         * Runs on the main thread. After a network failure the view keeps its current image;
         * otherwise the result, even null, replaces it.
         */
        protected void onPostExecute(Bitmap result) {
            if (isNetworkFail) {
                deb("networkFail-38");
                return;
            }

            if (debugLevel >= 5) {
                System.out.println("done downloading image");
            }
            bmImage.setImageBitmap(result);
            if (debugLevel >= 5) {
                System.out.println("done setting bitmap");
            }
        }
    }

    /**
     * Single switch for debug output: every message in the fragment and the downloader's failure
     * note pass through here and print only while the fragment's debugLevel is at least 5.
     */
    private void deb(String debugString) {
        if (debugLevel < 5) {
            return;
        }
        System.out.println(debugString);
    }

    /**
     * Error reports share deb's output and threshold, so they print only when debug output is on
     * and otherwise vanish.
     */
    private void doErrorStuff(String desc) {
        deb(desc);
    }


 }
