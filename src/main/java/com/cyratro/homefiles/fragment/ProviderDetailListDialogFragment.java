/*
 * Shows one provider card as a bottom sheet and turns its fields into tappable rows that hand work
 * to the host HomeActivity: calling, emailing, opening maps or web links, saving and sharing
 * notes, picking an image, editing and deleting. newInstance stores the card in the arguments,
 * onViewCreated reads it back, and updateUI fills the rows, hides the empty ones and attaches
 * every listener. The host reports results back through updateNoteInView and updateImagePreview.
 * Both use views that updateUI looks up, so they must only be called after it has run.
 */
package com.cyratro.homefiles.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cyratro.homefiles.R;
import com.cyratro.homefiles.Utils.KeyboardUtils;
import com.cyratro.homefiles.Utils.SharedPrefHelper;
import com.cyratro.homefiles.Utils.Utility;
import com.cyratro.homefiles.activities.HomeActivity;
import com.cyratro.homefiles.adapter.NoteViewDataAdapter;
import com.cyratro.homefiles.modal.mainfeed.Note;
import com.cyratro.homefiles.modal.mainfeed.ProviderCard;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ProviderDetailListDialogFragment extends BottomSheetDialogFragment {

    /**
     * Bundle key that newInstance writes and onViewCreated reads. The two must stay identical or
     * the card is never found.
     */
    private static final String ARG_ITEM_KEY = "providerCard";
    /**
     * Set only in onAttach, and only when the host is a HomeActivity. updateUI and every listener
     * dereference it without a check, so this sheet expects to be shown from a HomeActivity.
     */
    private HomeActivity activity;
    /**
     * Kept from onCreateView so that updateUI and the save-note helpers can look up child views
     * later.
     */
    private View rootView;
    /**
     * This field and the next three are assigned in updateUI. The public update methods read them,
     * so those methods must not be called before updateUI has run.
     */
    private EditText theNoteEditText;
    private ImageView saveNoteUploadImagePreview, imageViewDeleteProvider;
    private NoteViewDataAdapter noteViewDataAdapter;

    /**
     * The card travels in the arguments bundle rather than a field, so the framework can restore
     * it when it recreates the fragment. It must therefore be Parcelable.
     */
    public static ProviderDetailListDialogFragment newInstance(ProviderCard item) {
        ProviderDetailListDialogFragment fragment = new ProviderDetailListDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_ITEM_KEY, item);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates with attachToRoot false because the dialog adds the view itself. The toolbar's back
     * arrow closes the whole sheet.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_provider_details_layout, container, false);
        Toolbar toolBar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolBar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return rootView;
    }

    /**
     * If there are no arguments or no card under the key, it returns early and the layout keeps
     * its default contents and has no listeners.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            final ProviderCard providerCard = getArguments().getParcelable(ARG_ITEM_KEY);
            if (null == providerCard)
                return;
            updateUI(providerCard);
        }
    }

    /**
     * Only calls through to the framework. The activity field is not cleared here.
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HomeActivity) {
            activity = (HomeActivity) context;
        }
    }

    /**
     * Each string field is first normalised: null, or the text "null" in any case, becomes "". The
     * rows are then filled or hidden through hideLineOrSetTextInProviderDetails, and each row gets
     * its own click behaviour.
     */
    private void updateUI(final ProviderCard providerCard) {
        String businessName = providerCard.getBusinessName();
        if (businessName == null || businessName.equalsIgnoreCase("null")) {
            businessName = "";
        }
        ((TextView) rootView.findViewById(R.id.providerDetailsTitleTextView)).setText(businessName);
        String contactName = providerCard.getContactName();
        if (contactName == null || contactName.equalsIgnoreCase("null")) {
            contactName = "";
        }
        final TextView lineOneTV = (TextView) rootView.findViewById(R.id.providerDetailsLineOne);
        LinearLayout layoutLineOne = (LinearLayout) rootView.findViewById(R.id.providerDetailsLinearLayoutOne);
        LinearLayout linearOne = (LinearLayout) rootView.findViewById(R.id.providerDetailsGrayBarOne);
        // Passing null as the second value makes the contact row show the name alone.
        hideLineOrSetTextInProviderDetails(contactName, null, lineOneTV, layoutLineOne, linearOne);
        String telephone = providerCard.getTelephone();
        String altTelephone = providerCard.getAltTelephone();
        if (telephone == null || telephone.equalsIgnoreCase("null")) {
            telephone = "";
        }
        if (altTelephone == null || altTelephone.equalsIgnoreCase("null")) {
            altTelephone = "";
        }

        TextView lineTwo = (TextView) rootView.findViewById(R.id.providerDetailsLineTwo);
        LinearLayout lineTwoLayout = (LinearLayout) rootView.findViewById(R.id.providerDetailsLinearLayoutTwo);
        LinearLayout linearTwo = (LinearLayout) rootView.findViewById(R.id.providerDetailsGrayBarTwo);
        // Both numbers share one row. For example, "555-1000" and "555-2000" are shown as
        // "555-1000, 555-2000". If the main number is empty the whole row is hidden, even when an
        // alternate number exists.
        hideLineOrSetTextInProviderDetails(telephone, altTelephone, lineTwo, lineTwoLayout, linearTwo);
        String email = providerCard.getEmail();
        if (email == null || email.equalsIgnoreCase("null")) {
            email = "";
        }
        TextView lineThree = (TextView) rootView.findViewById(R.id.providerDetailsLineThree);
        LinearLayout lineThreeLayout = (LinearLayout) rootView.findViewById(R.id.providerDetailsLinearLayoutThree);
        final LinearLayout linearThree = (LinearLayout) rootView.findViewById(R.id.providerDetailsGrayBarThree);
        hideLineOrSetTextInProviderDetails(email, null, lineThree, lineThreeLayout, linearThree);
        String chatLink = providerCard.getChatLink();
        if (chatLink == null || chatLink.equalsIgnoreCase("null")) {
            chatLink = "";
        }
        String mailingAddress = providerCard.getMailingAddress();
        if (mailingAddress == null || mailingAddress.equalsIgnoreCase("null")) {
            mailingAddress = "";
        }
        String city = providerCard.getCity();
        if (city == null || city.equalsIgnoreCase("null")) {
            city = "";
        }
        // The state is held in a one-element final array. Only element 0 is ever read or written.
        final String[] state = {providerCard.getState()};
        if (state[0] == null || state[0].equalsIgnoreCase("null")) {
            state[0] = "";
        }
        String zipCode = providerCard.getZipcode();
        if (zipCode == null || zipCode.equalsIgnoreCase("null")) {
            zipCode = "";
        }
        // Builds a one-line address. Mailing address, city and state are joined with ", ", and the
        // zip is added after a space. For example, "12 Oak St", "Springfield", "IL", "62701" gives
        // "12 Oak St, Springfield, IL 62701". If only the zip is present, the result is " 62701"
        // with a leading space.
        final TextView lineFive = (TextView) rootView.findViewById(R.id.providerDetailsLineFive);
        String lineFiveTextToSet = "";
        if (!isStringNull(mailingAddress))
            lineFiveTextToSet += mailingAddress;
        if (!isStringNull(city))
            lineFiveTextToSet += (lineFiveTextToSet.isEmpty() ? "" : ", ") + city;
        if (!isStringNull(state[0]))
            lineFiveTextToSet += (lineFiveTextToSet.isEmpty() ? "" : ", ") + state[0];
        if (!isStringNull(zipCode))
            lineFiveTextToSet += " " + zipCode;
        if (lineFiveTextToSet.equals("null, null, null null"))
            lineFiveTextToSet = "";
        final LinearLayout lineFiveLayout = (LinearLayout) rootView.findViewById(R.id.providerDetailsLinearLayoutFive);
        LinearLayout linearFive = (LinearLayout) rootView.findViewById(R.id.providerDetailsGrayBarFive);
        // A final copy of the address, so the map-row listener can capture it.
        final String address = lineFiveTextToSet;
        hideLineOrSetTextInProviderDetails(lineFiveTextToSet, null, lineFive, lineFiveLayout, linearFive);
        String webUrl = providerCard.getWebUrl();
        if (webUrl == null || webUrl.equalsIgnoreCase("null")) {
            webUrl = "";
        }
        final TextView lineSix = (TextView) rootView.findViewById(R.id.providerDetailsLineSix);
        final LinearLayout webSiteLayout = (LinearLayout) rootView.findViewById(R.id.providerDetailsLinearLayoutSix);
        LinearLayout linearSix = (LinearLayout) rootView.findViewById(R.id.providerDetailsGrayBarSix);
        hideLineOrSetTextInProviderDetails(webUrl, null, lineSix, webSiteLayout, linearSix);
        String bbbLink = providerCard.getBbbLink();
        if (bbbLink == null || bbbLink.equalsIgnoreCase("null")) {
            bbbLink = "";
        }
        String YelpStr = providerCard.getYelpLink();
        if (YelpStr == null || YelpStr.equalsIgnoreCase("null")) {
            YelpStr = "";
        }
        String GoogleStr = providerCard.getGoogleLink();
        if (GoogleStr == null || GoogleStr.equalsIgnoreCase("null")) {
            GoogleStr = "";
        }
        // Captured by the note-submit listener below, so each saved note carries this provider's
        // id.
        final int providerId=providerCard.getId();


        Button submitNoteButton = (Button) rootView.findViewById(R.id.noteSubmitButton);
        saveNoteUploadImagePreview = (ImageView) rootView.findViewById(R.id.saveNoteUploadImagePreview);
        imageViewDeleteProvider =(ImageView)rootView.findViewById(R.id.imageViewDeleteProvider);
        // The delete icon does not delete right away. It opens a yes/no confirmation first.
        imageViewDeleteProvider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialog(activity,providerCard);
            }
        });
        theNoteEditText = (EditText) rootView.findViewById(R.id.save_note_edit_text);
        // Asks the input method to show the keyboard for the note field. SHOW_IMPLICIT marks this
        // as an implicit request rather than one the user forced.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(theNoteEditText, InputMethodManager.SHOW_IMPLICIT);
        // Sends the trimmed note text, today's date and the provider id to the activity. The field
        // is not cleared here; updateNoteInView clears it once the host reports a saved note.
        submitNoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or whitespace-only note is not rejected here and is passed on as "".
                String theNoteText = "";
                theNoteText += theNoteEditText.getText().toString().trim();
                String currentDate = getDateString();
                activity.submitNote(theNoteText, currentDate, providerId);
            }
        });

        TextView uploadPhotoSpace = (TextView) rootView.findViewById(R.id.save_note_upload_text_two);
        //call stuff for the picker
        uploadPhotoSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideKeyboard(activity);
                activity.startPickerToGetTheImage();

            }
        });

        // Reads the raw getters again instead of the normalised locals. Blank values (after
        // trimming) and the exact text "null" count as missing. With both numbers present, a small
        // dialog lets the user pick one. With only the main number, it calls directly. With no
        // main number, the tap does nothing.
        lineTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (providerCard.getTelephone() != null && !providerCard.getTelephone().trim().isEmpty() && !providerCard.getTelephone().equals("null") ) {
                    if ( providerCard.getAltTelephone() != null && !providerCard.getAltTelephone().trim().isEmpty() && !providerCard.getAltTelephone().equals("null")) {
                        final Dialog dialog = new Dialog(activity);
                        // Removes the title bar so the picker layout fills the dialog.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.lyt_phn_number_picker);

                        TextView tvPhnNumber = (TextView) dialog.findViewById(R.id.tvPhnNumber);
                        TextView tvAltPhnNumber = (TextView) dialog.findViewById(R.id.tvAltPhnNumber);

                        tvPhnNumber.setText(providerCard.getTelephone());
                        tvAltPhnNumber.setText(providerCard.getAltTelephone());

                        View.OnClickListener dialogClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // One listener serves both number views and tells them apart by
                                // view id. The dialog is dismissed after either choice.
                                int id = view.getId();
                                switch (id) {
                                    case R.id.tvAltPhnNumber:
                                        activity.initiateProviderCall(providerCard.getAltTelephone());
                                        break;
                                    case R.id.tvPhnNumber:
                                        activity.initiateProviderCall(providerCard.getTelephone());
                                        break;
                                }
                                dialog.dismiss();
                            }
                        };

                        tvPhnNumber.setOnClickListener(dialogClickListener);
                        tvAltPhnNumber.setOnClickListener(dialogClickListener);

                        dialog.show();
                    } else {
                        activity.initiateProviderCall(providerCard.getTelephone());
                    }
                }
            }
        });
        lineThreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the raw email getter, not the normalised local, to the activity.
                activity.sendEmail(providerCard.getEmail());
            }
        });
        lineFiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The address is URL-encoded into the map query; for example "12 Oak St,
                // Springfield" becomes "12%20Oak%20St%2C%20Springfield". Because the URL already
                // starts with "https", fixUrlHttpPrefix leaves it unchanged.
                String urlStr = "https://maps.google.com/?q=" + Uri.encode(address);
                urlStr = fixUrlHttpPrefix(urlStr);
                Utility.showWebLink(activity, true, urlStr);
            }
        });
        webSiteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String urlStr = providerCard.getWebUrl();
                urlStr = fixUrlHttpPrefix(urlStr);
                Utility.showWebLink(activity, true, urlStr);
            }
        });
        // Promo cards show their image through Glide, hide the edit button, and link rows four,
        // seven, eight and nine to the chat, BBB, Yelp and Google links. These four rows are not
        // run through hideLineOrSetTextInProviderDetails, so they stay visible whatever the link
        // values are.
        if (providerCard.isPromo()) {
            //promo provider: show the image and link out
            ImageView providerImage = (ImageView) rootView.findViewById(R.id.providerDetailsImageView);
            Glide.with(activity).load(providerCard.getImage()).into(providerImage);
            TextView editButton = (TextView) rootView.findViewById(R.id.providerDetailsEditButton);
            editButton.setVisibility(View.GONE);
            rootView.findViewById(R.id.providerDetailsLinearLayoutFour).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String urlStr = providerCard.getChatLink();
                    urlStr = fixUrlHttpPrefix(urlStr);
                    Utility.showWebLink(activity, true, urlStr);
                }
            });

            LinearLayout linearSeven = (LinearLayout) rootView.findViewById(R.id.providerDetailsLinearLayoutSeven);
            linearSeven.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String urlStr = providerCard.getBbbLink();
                    urlStr = fixUrlHttpPrefix(urlStr);
                    Utility.showWebLink(activity, true, urlStr);
                }
            });
            LinearLayout linearEight = (LinearLayout) rootView.findViewById(R.id.providerDetailsLinearLayoutEight);
            linearEight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String urlStr = providerCard.getYelpLink();
                    urlStr = fixUrlHttpPrefix(urlStr);
                    Utility.showWebLink(activity, true, urlStr);
                }
            });
            LinearLayout linearNine = (LinearLayout) rootView.findViewById(R.id.providerDetailsLinearLayoutNine);
            linearNine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String urlStr = providerCard.getGoogleLink();
                    urlStr = fixUrlHttpPrefix(urlStr);
                    Utility.showWebLink(activity, true, urlStr);
                }
            });

        } else {
            //not a promo
            ImageView providerImage = (ImageView) rootView.findViewById(R.id.providerDetailsImageView);
            // Non-promo cards have no image. Instead they can be edited, and the four promo link
            // rows and their gray separators are hidden.
            providerImage.setVisibility(View.GONE);
            TextView editButton = (TextView) rootView.findViewById(R.id.providerDetailsEditButton);
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The sheet is dismissed first, so it is not left open over the update screen
                    // that the activity opens next.
                    dismiss();
                    activity.navigateToUpdateProvider(providerCard);
                }
            });

            // Each link row and its separator bar are hidden as a pair, so no stray divider
            // remains.
            LinearLayout linearFour = (LinearLayout) rootView.findViewById(R.id.providerDetailsLinearLayoutFour);
            linearFour.setVisibility(View.GONE);
            LinearLayout linearFourGray = (LinearLayout) rootView.findViewById(R.id.providerDetailsGrayBarFour);
            linearFourGray.setVisibility(View.GONE);
            LinearLayout linearSeven = (LinearLayout) rootView.findViewById(R.id.providerDetailsLinearLayoutSeven);
            linearSeven.setVisibility(View.GONE);
            LinearLayout linearSevenGray = (LinearLayout) rootView.findViewById(R.id.providerDetailsGrayBarSeven);
            linearSevenGray.setVisibility(View.GONE);
            LinearLayout linearEight = (LinearLayout) rootView.findViewById(R.id.providerDetailsLinearLayoutEight);
            linearEight.setVisibility(View.GONE);
            LinearLayout linearEightGray = (LinearLayout) rootView.findViewById(R.id.providerDetailsGrayBarEight);
            linearEightGray.setVisibility(View.GONE);
            LinearLayout linearNine = (LinearLayout) rootView.findViewById(R.id.providerDetailsLinearLayoutNine);
            linearNine.setVisibility(View.GONE);
            LinearLayout linearNineGray = (LinearLayout) rootView.findViewById(R.id.providerDetailsGrayBarNine);
            linearNineGray.setVisibility(View.GONE);

        }

        // Saving a note is for logged-in users only. They get the note panel toggled open or
        // closed. Anyone else sees a toast and the activity's view pager is moved to position 2.
        Button saveNoteButton = (Button) rootView.findViewById(R.id.providerDetailsSaveNoteAndShareButtonOne);
        saveNoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedPrefHelper.getInstance().isLoggedIn(activity)) {
                    toggleSaveNoteExpansion(rootView);
                } else {
                    Toast.makeText(activity, "Create an account to save a note", Toast.LENGTH_SHORT).show();
                    activity.setViewPagerPosition(2);
                }
            }
        });
        Button shareNoteButton = (Button) rootView.findViewById(R.id.providerDetailsSaveNoteAndShareButtonTwo);
        shareNoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard before handing the whole card to the activity to build a
                // share link.
                KeyboardUtils.hideKeyboard(activity);
                activity.shareDynamicLink(providerCard);
            }
        });

        //now to handle the notes
        RecyclerView notesRecyclerView = (RecyclerView) rootView.findViewById(R.id.providerDetailsNotesListRecyclerView);
        // A vertical list built from the card's notes. notifyDataSetChanged after setAdapter makes
        // the adapter draw its current data.
        notesRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

        noteViewDataAdapter = new NoteViewDataAdapter(providerCard.getNotes(), activity);
        notesRecyclerView.setAdapter(noteViewDataAdapter);
        noteViewDataAdapter.notifyDataSetChanged();


    }

    public static String fixUrlHttpPrefix(String urlStr) {
        if (null != urlStr) {
            //check for the http prefix
            if (urlStr.startsWith("www.")) {
                urlStr = "http://" + urlStr;
            } else if (!urlStr.startsWith("http")) {
                urlStr = "http://www." + urlStr;
            }
        }
        return urlStr;
    }

    /**
     * Hides the row and its separator when the first value is null, empty or exactly "null"
     * (case-sensitive). Otherwise it shows the first value, or "first, second" when the second
     * value is present. Any exception, such as one from a missing view, is printed and leaves the
     * row unchanged.
     */
    private void hideLineOrSetTextInProviderDetails(String stringToCheckForNull, String secondString, TextView lineView, LinearLayout mainLayout, LinearLayout graySeparator) {
        try {
            if (stringToCheckForNull == null || stringToCheckForNull.equals("null") || stringToCheckForNull.isEmpty()) {
                mainLayout.setVisibility(View.GONE);
                graySeparator.setVisibility(View.GONE);
            } else if (secondString == null || secondString.equals("null") || secondString.isEmpty()) {
                lineView.setText(stringToCheckForNull);
            } else {
                stringToCheckForNull += ", " + secondString;
                lineView.setText(stringToCheckForNull);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isStringNull(String value) {
        try {
            // isEmpty runs first, so a null value throws before the later null test is reached.
            // The catch then falls through to return true, which means null still counts as
            // "null".
            return value.isEmpty() || value.equals("") || (value == null) || value.equals("null");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Formats the current time as a dash-separated date (four-digit year, two-digit month,
     * two-digit day) in the device's default time zone. This date is stored with each submitted
     * note.
     */
    private String getDateString() {
        String dateStr = "";
        SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendarUS = Calendar.getInstance();
        Date date_cal = calendarUS.getTime();
        dateStr = timestampFormat.format(date_cal);
        return dateStr;
    }

    /**
     * Any state other than VISIBLE, meaning GONE or INVISIBLE, expands the panel. A missing panel
     * view causes an exception that is only printed.
     */
    private void toggleSaveNoteExpansion(View rootView) {
        try{
            if(rootView.findViewById(R.id.save_note_layout).getVisibility()==View.VISIBLE){
                minimizeSaveNote(rootView);
            }else{
                expandSaveNote(rootView);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void expandSaveNote(View rootView) {
        try{
            rootView.findViewById(R.id.save_note_layout).setVisibility(View.VISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Also hides the keyboard, which may still be open for the note field after the panel
     * collapses.
     */
    private void minimizeSaveNote(View rootView) {
        try{
            rootView.findViewById(R.id.save_note_layout).setVisibility(View.GONE);
            KeyboardUtils.hideKeyboard(activity);
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Called by the host after a note is saved. It clears the input, gives the note to the
     * adapter, and clears and hides the image preview, so the next note starts empty.
     */
    public void updateNoteInView(Note updateNote) {
        theNoteEditText.setText("");
        noteViewDataAdapter.setItem(updateNote);
        saveNoteUploadImagePreview.setImageResource(android.R.color.transparent);
        saveNoteUploadImagePreview.setVisibility(View.GONE);
    }

    /**
     * Called by the host with the picked image. The preview is shown only once there is a bitmap
     * to display.
     */
    public void updateImagePreview(Bitmap bitmap) {
        saveNoteUploadImagePreview.setVisibility(View.VISIBLE);
        saveNoteUploadImagePreview.setImageBitmap(bitmap);
    }
    /**
     * "Yes" asks the activity to delete the provider by id and closes the dialog. This method does
     * not dismiss the bottom sheet itself. "No" only closes the dialog.
     */
    private void showDeleteDialog(final HomeActivity mContext,final ProviderCard providerCard) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Delete provider");
        builder.setMessage("Are you sure you want to delete this provider?");
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mContext.deleteSelectedProvider(providerCard.getId());
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
