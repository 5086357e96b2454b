/*
 * Shows the logged-in user's profile as an editable form, prefilled from the UserProfileModel held
 * by HomeActivity, and sends edits back through the activity as a CreateProfileRequestModel.
 * initUI binds the fields and wires three click targets: the submit button, a reset-password text
 * that opens a web page, and the phone field, whose tap passes its number to the activity's
 * initiateProviderCall. The form is prefilled only when SharedPrefHelper reports a logged-in user.
 * updateUserProfile checks the names, email and zip code before handing the request to the
 * activity.
 */
package com.cyratro.homefiles.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyratro.homefiles.R;
import com.cyratro.homefiles.Utils.SharedPrefHelper;
import com.cyratro.homefiles.activities.HomeActivity;
import com.cyratro.homefiles.modal.profile.CreateProfileRequestModel;
import com.cyratro.homefiles.modal.profile.UserProfileModel;

/**
 * Fragment for viewing and updating the logged-in user's profile.
 */
public class ModifyProfileFragment extends Fragment implements View.OnClickListener {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
     * them.
     */
    private static final String ARG_PARAM2 = "param2";
    /**
     * Bound in initUI. updateUI and updateUserProfile use 2 and 3 for the names, 4 for email, 6
     * for phone and 11 for zip code; there is no email or password confirmation field here.
     */
    private EditText modifyProfileEditText2, modifyProfileEditText3, modifyProfileEditText4,
            modifyProfileEditText6, modifyProfileEditText7,
            modifyProfileEditText8, modifyProfileEditText9, modifyProfileEditText10, modifyProfileEditText11,
            modifyProfileEditText12, modifyProfileEditText13;
    private String mParam1;
    private String mParam2;
    /**
     * Host activity captured in onAttach; it supplies the profile model and receives updates,
     * calls and the login state check.
     */
    private HomeActivity activity;
    /**
     * Tapping it opens the password-reset page in a browser.
     */
    private TextView tvResetPassword;

    /**
     * Arguments go in the Bundle so they survive the framework re-creating the fragment.
     */
    public static ModifyProfileFragment newInstance(String param1, String param2) {
        ModifyProfileFragment fragment = new ModifyProfileFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was not built through newInstance, and both
        // params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.modify_profile_layout, container, false);
        // initUI must run here because it both binds the views and may prefill them from the
        // activity.
        initUI(view);
        return view;
    }

    /**
     * Binds views, registers this fragment for the three click targets, then prefills the fields.
     * The fields must be bound before updateUI writes to them.
     */
    private void initUI(View view) {
        modifyProfileEditText2 = (EditText) view.findViewById(R.id.modifyProfileEditText2);
        modifyProfileEditText3 = (EditText) view.findViewById(R.id.modifyProfileEditText3);
        modifyProfileEditText4 = (EditText) view.findViewById(R.id.modifyProfileEditText4);
        modifyProfileEditText6 = (EditText) view.findViewById(R.id.modifyProfileEditText6);
        modifyProfileEditText7 = (EditText) view.findViewById(R.id.modifyProfileEditText7);
        modifyProfileEditText8 = (EditText) view.findViewById(R.id.modifyProfileEditText8);
        modifyProfileEditText9 = (EditText) view.findViewById(R.id.modifyProfileEditText9);
        modifyProfileEditText10 = (EditText) view.findViewById(R.id.modifyProfileEditText10);
        modifyProfileEditText11 = (EditText) view.findViewById(R.id.modifyProfileEditText11);
        modifyProfileEditText12 = (EditText) view.findViewById(R.id.modifyProfileEditText12);
        modifyProfileEditText13 = (EditText) view.findViewById(R.id.modifyProfileEditText13);
        Button modifyProfileSubmitButton = (Button) view.findViewById(R.id.modifyProfileSubmitButton);
        tvResetPassword = (TextView) view.findViewById(R.id.tvResetPassword);
        modifyProfileSubmitButton.setOnClickListener(this);
        tvResetPassword.setOnClickListener(this);
        // The phone field doubles as a tap target that starts a provider call with its number.
        modifyProfileEditText6.setOnClickListener(this);
        // onAttach has already set activity here. With no logged-in user the form is left blank.
        if(SharedPrefHelper.getInstance().isLoggedIn(activity)){
            updateUI();
        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HomeActivity) {
            activity = (HomeActivity) context;

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }



    /*Fill the fields from the user profile held by the activity*/
    public void updateUI(){
        // Reads the profile the activity currently holds; a null model leaves every field
        // unchanged.
        UserProfileModel user=activity.getUserProfileModel();
        if(user!=null){
             // A non-null model must also return non-null data, since getData() is read with no
             // check.
             modifyProfileEditText2.setText(user.getData().getFirstName());
             modifyProfileEditText3.setText(user.getData().getLastName());
             modifyProfileEditText4.setText(user.getData().getEmail());
             modifyProfileEditText6.setText(user.getData().getPhone());
             modifyProfileEditText11.setText(user.getData().getZipcode());
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view; other ids are ignored.
        switch (v.getId()) {
            case R.id.modifyProfileSubmitButton:
                updateUserProfile();
                break;
            case R.id.tvResetPassword:
                {
                    // ACTION_VIEW with a web URI hands the reset page to whichever app handles
                    // such links, so the reset happens outside this app.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse("https://profile-service.example/password/reset"));
                    startActivity(browserIntent);
                    break;
                }
            case R.id.modifyProfileEditText6:{
                // An empty or whitespace-only phone field does not start a call; otherwise the
                // trimmed number is passed, e.g. " 555 " becomes "555".
                if(!modifyProfileEditText6.getText().toString().trim().isEmpty()) {
                    activity.initiateProviderCall(modifyProfileEditText6.getText().toString().trim());
                }
                break;
            }
        }
    }

    /**
     * Builds the same request type used for sign-up. Every check runs so all bad fields are
     * flagged at once, and the request goes to the activity only if none failed.
     */
    private void updateUserProfile() {
        CreateProfileRequestModel updateProfileRequestModel = new CreateProfileRequestModel();
        boolean isInputInValid = false;
        // Trimming first means whitespace-only names are rejected, but the stored value keeps its
        // original spacing.
        if (modifyProfileEditText2.getText().toString().trim().equalsIgnoreCase("")) {
            modifyProfileEditText2.setError("");
            isInputInValid = true;
        } else {
            updateProfileRequestModel.setFirstName(modifyProfileEditText2.getText().toString());
        }
        if (modifyProfileEditText3.getText().toString().trim().equalsIgnoreCase("")) {
            modifyProfileEditText3.setError("");
            isInputInValid = true;
        } else {
            updateProfileRequestModel.setLastName(modifyProfileEditText3.getText().toString());
        }
        if (!modifyProfileEditText4.getText().toString().trim().isEmpty() &&
                    Patterns.EMAIL_ADDRESS.matcher(modifyProfileEditText4.getText().toString().trim()).matches()) {
                updateProfileRequestModel.setEmail(modifyProfileEditText4.getText().toString());
        } else {
            modifyProfileEditText4.setError("");
            isInputInValid = true;
        }
        // Phone is copied with no check, so an empty phone field is sent as empty text.
        updateProfileRequestModel.setPhone(modifyProfileEditText6.getText().toString());
        // Zip code must be non-empty after trimming, the same rule the sign-up form applies.
        if (modifyProfileEditText11.getText().toString().trim().equalsIgnoreCase("")) {
            modifyProfileEditText11.setError("");
            isInputInValid = true;
        } else {
            updateProfileRequestModel.setZipcode(modifyProfileEditText11.getText().toString());
        }
        // A request left partly filled by a failed check is never sent; it is dropped when the
        // method returns.
        if (!isInputInValid) {
            activity.updateUserProfile(updateProfileRequestModel);
        }
    }
}
