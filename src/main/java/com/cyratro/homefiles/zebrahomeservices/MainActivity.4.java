package com.cyratro.homefiles.zebrahomeservices;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyratro.homefiles.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private ScrollView scrollView;
    private boolean isImageFitToScreen;

    private JSONObject cachedUserDataJsonObject;

    private boolean onHomeScreen;

    private boolean redirectToProviderDetails;
    String bbbLink;
    String yelpLink;
    String googleLink;
    String contactName;
    String businessName;
    String address;
    String phone;
    String webUrl;
    String email;
    String zip;
    String chatLink;

    private void showProviderDetailsPage(final int categoryIndex, final int index, final JSONObject theCategoriesJsonObj) {

        deb("jsonObj in showproviderdetailspage: " + theCategoriesJsonObj);
        onHomeScreen = false;
        redirectToProviderDetails = false;

        final LinearLayout parentLayout = (LinearLayout) findViewById(R.id.main_linear_layout);

        LayoutInflater inflater4 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View providerDetailsView = inflater4.inflate(R.layout.provider_details_layout, parentLayout, false);

        parentLayout.addView(providerDetailsView);


        try {

            deb("before the fail categoryIndex: " + categoryIndex);
            deb("before the fail cardIndex: " + index);

            deb("theCategoriesJsonObj.toString(): " + theCategoriesJsonObj.getJSONArray(getString(R.string.categories_json_array_name)).getJSONObject(categoryIndex).toString());
            final JSONObject providerDetailsJsonObject = theCategoriesJsonObj.getJSONArray(getString(R.string.categories_json_array_name)).getJSONObject(categoryIndex).getJSONArray(getString(R.string.cards_json_array_name)).getJSONObject(index);


            // set title text

            businessName = providerDetailsJsonObject.getString(getString(R.string.business_name_provider_details_json_name));

            if (businessName.equalsIgnoreCase("null ") || businessName == null) {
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

            if (contactName.equalsIgnoreCase("null ") || contactName == null) {
                contactName = "";
            }

            TextView providerDetailsLineOne = (TextView) providerDetailsView.findViewById(R.id.providerDetailsLineOne);
            LinearLayout providerDetailsLinearLayoutOne = (LinearLayout) findViewById(R.id.providerDetailsLinearLayoutOne);
            LinearLayout providerDetailsGrayBarOne = (LinearLayout) providerDetailsView.findViewById(R.id.providerDetailsGrayBarOne);
            hideLineOrSetTextInProviderDetails(contactName, providerDetailsLineOne, providerDetailsLinearLayoutOne, providerDetailsGrayBarOne);

            phone = providerDetailsJsonObject.getString(getString(R.string.phone_provider_details_json_name));

            if (phone.equalsIgnoreCase("null ") || phone == null) {
                phone = "";
            }

            TextView providerDetailsLineTwo = (TextView) providerDetailsView.findViewById(R.id.providerDetailsLineTwo);
            LinearLayout providerDetailsLinearLayoutTwo = (LinearLayout) findViewById(R.id.providerDetailsLinearLayoutTwo);
            LinearLayout providerDetailsGrayBarTwo = (LinearLayout) providerDetailsView.findViewById(R.id.providerDetailsGrayBarTwo);
            hideLineOrSetTextInProviderDetails(phone, providerDetailsLineTwo, providerDetailsLinearLayoutTwo, providerDetailsGrayBarTwo);

            email = providerDetailsJsonObject.getString(getString(R.string.email_provider_details_json_name));

            if (email.equalsIgnoreCase("null ") || email == null) {
                email = "";
            }

            TextView providerDetailsLineThree = (TextView) providerDetailsView.findViewById(R.id.providerDetailsLineThree);
            LinearLayout providerDetailsLinearLayoutThree = (LinearLayout) findViewById(R.id.providerDetailsLinearLayoutThree);
            LinearLayout providerDetailsGrayBarThree = (LinearLayout) providerDetailsView.findViewById(R.id.providerDetailsGrayBarThree);
            hideLineOrSetTextInProviderDetails(email, providerDetailsLineThree, providerDetailsLinearLayoutThree, providerDetailsGrayBarThree);


            chatLink = providerDetailsJsonObject.getString(getString(R.string.chat_link_provider_details_json_name));
            if (chatLink.equalsIgnoreCase("null ") || chatLink == null) {
                chatLink = "";
            }

            String mailingAddress = providerDetailsJsonObject.getString(getString(R.string.mailing_address_provider_details_json_name));
            if (mailingAddress.equalsIgnoreCase("null ") || mailingAddress == null) {
                mailingAddress = "";
            }

            String city = providerDetailsJsonObject.getString(getString(R.string.city_provider_details_json_name));
            if (city.equalsIgnoreCase("null ") || city == null) {
                city = "";
            }

            String state = providerDetailsJsonObject.getString(getString(R.string.state_provider_details_json_name));
            if (state.equalsIgnoreCase("null ") || state == null) {
                state = "";
            }

            zip = providerDetailsJsonObject.getString(getString(R.string.zip_provider_details_json_name));
            if (zip.equalsIgnoreCase("null ") || zip == null) {
                zip = "";
            }

            TextView providerDetailsLineFive = (TextView) providerDetailsView.findViewById(R.id.providerDetailsLineFive);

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
            if (webUrl.equalsIgnoreCase("null ") || webUrl == null) {
                webUrl = "";
            }

            TextView providerDetailsLineSix = (TextView) providerDetailsView.findViewById(R.id.providerDetailsLineSix);
            LinearLayout providerDetailsLinearLayoutSix = (LinearLayout) findViewById(R.id.providerDetailsLinearLayoutSix);
            LinearLayout providerDetailsGrayBarSix = (LinearLayout) providerDetailsView.findViewById(R.id.providerDetailsGrayBarSix);
            hideLineOrSetTextInProviderDetails(webUrl, providerDetailsLineSix, providerDetailsLinearLayoutSix, providerDetailsGrayBarSix);

            bbbLink = providerDetailsJsonObject.getString(getString(R.string.bbb_link_provider_details_json_name));
            if (bbbLink.equalsIgnoreCase("null ") || bbbLink == null) {
                bbbLink = "";
            }

            yelpLink = providerDetailsJsonObject.getString(getString(R.string.yelp_link_provider_details_json_name));
            if (yelpLink.equalsIgnoreCase("null ") || yelpLink == null) {
                yelpLink = "";
            }

            googleLink = providerDetailsJsonObject.getString(getString(R.string.google_link_provider_details_json_name));
            if (googleLink.equalsIgnoreCase("null ") || googleLink == null) {
                googleLink = "";
            }

            final int providerId = providerDetailsJsonObject.getInt(getString(R.string.provider_id_json_key));

            // this is for saving a note
            Button noteSubmitButton = (Button) findViewById(R.id.noteSubmitButton);
            final EditText theNoteEditText = (EditText) findViewById(R.id.save_note_edit_text);

            View.OnClickListener listenForNoteSubmitPress = new View.OnClickListener() {
                public void onClick(View v) {

                    deb("save note press found");
                    String editText = "";
                    editText += theNoteEditText.getText().toString().trim();
                    deb("eidt text: " + editText);

                    String theDate = getDateString();

                    new SubmitNote(editText, theDate, providerId, categoryIndex, index).execute();

                }
            };
            noteSubmitButton.setOnClickListener(listenForNoteSubmitPress);

            // this is for uploading an image from the 'add a nte' screen
            TextView addNoteImageUploadOne = (TextView) findViewById(R.id.save_note_upload_text_two);

            addNoteImageUploadOne.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.INTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 7);

                }
            });

            // this is for calling the provider
            providerDetailsLinearLayoutOne.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    makePhoneCall(phone);
                }
            });

            // this is for emailing provier
            providerDetailsLinearLayoutTwo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    deb("emailclikcedon: " + email);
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
                    String newGoogleMapsUrl = "https://maps.google.com/?q=" + address;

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


            if (isPromo(providerDetailsJsonObject)) {

                deb("ispromo in checking for img");

                // this is for showing the promo's image

                String imageUrl = providerDetailsJsonObject.getString(getString(R.string.image_url_provider_details_json_name));

                ImageView imgView = (ImageView) providerDetailsView.findViewById(R.id.providerDetailsImageView);

                new ImageDownloader(imgView).execute(imageUrl);

                findViewById(R.id.providerDetailsEditButton).setVisibility(View.GONE);

                // this is for opening up provider website when chat link is selected
                providerDetailsLinearLayoutThree.setOnClickListener(new View.OnClickListener() {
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
                TextView provderDetailsEditButton = (TextView) findViewById(R.id.providerDetailsEditButton);

                provderDetailsEditButton.setOnClickListener(new View.OnClickListener() {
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

        try {
            deb("hippityhoppityhere1");
            Button providerDetailsSaveNoteAndShareButtonOne = (Button) findViewById(R.id.providerDetailsSaveNoteAndShareButtonOne);

            providerDetailsSaveNoteAndShareButtonOne.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    deb("hippityhoppityhere3");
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

                    // the long link is shortened, then shared with the preview link
                    FirebaseDynamicLinks.getInstance()
                            .createDynamicLink()
                            .setDynamicLinkDomain("dynamic-links.example")
                            .setLink(dynamicLinkUri)
                            .buildShortDynamicLink()
                            .addOnCompleteListener(MainActivity.this, new OnCompleteListener<ShortDynamicLink>() {
                                @Override
                                public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                                    if (task.isSuccessful()) {
                                        // Short link created
                                        Uri shortLink = task.getResult().getShortLink();
                                        Uri flowchartLink = task.getResult().getPreviewLink();

                                        try {
                                            String userFirstAndLastName = cachedUserDataJsonObject.getString("first_name") + " " + cachedUserDataJsonObject.getString("last_name");


                                            String theMessageToSend = userFirstAndLastName + " has shared a home service provider with you. To add this provider to your Home Files app, click this link: " + flowchartLink.toString();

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

            isImageFitToScreen = false;

            JSONArray notes = theCategoriesJsonObj.getJSONArray(getString(R.string.categories_json_array_name)).getJSONObject(categoryIndex).getJSONArray(getString(R.string.cards_json_array_name)).getJSONObject(index).getJSONArray(getString(R.string.provider_details_notes_json_key));

            for (int i = 0; i < notes.length(); i++) {

                final JSONObject noteJsonObject = notes.getJSONObject(i);
                LayoutInflater inflater2 = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View notesColemanLayout = inflater2.inflate(R.layout.note_layout, notesListLayout, false);
                notesListLayout.addView(notesColemanLayout);

                TextView noteText = (TextView) notesColemanLayout.findViewById(R.id.note_text);
                TextView noteDate = (TextView) notesColemanLayout.findViewById(R.id.note_date);

                try {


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
                    String imageLink = noteJsonObject.getString(getString(R.string.image_link_json_key));

                    noteImageView = (ImageView) notesColemanLayout.findViewById(R.id.noteImageView);
                    // the note's index is kept in the view id so the click handler can find its note
                    noteImageView.setId(38700 + i);
                    deb("imageLink: " + imageLink);
                    if (isStringNull(imageLink)) {
                        deb("settting note visiblity to gone");
                        noteImageView.setVisibility(View.GONE);
                        continue;
                    }
                    deb("imagelink, since not null: " + imageLink);

                    new ImageDownloader(noteImageView).execute(imageLink);
                } catch (Exception e) {
                    e.printStackTrace();
                    doErrorStuff("error with placing note image");
                    continue;
                }

                try {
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

        scrollView.scrollTo(0,0);

    }

}
