/*
 * Shows a sign-up form inside HomeActivity, checks the name, email, phone, zip code and password
 * inputs, and passes a filled CreateProfileRequestModel to the activity for registration. onAttach
 * captures the host activity. initUI later uses it to prefill the zip code from SharedPrefHelper,
 * and onClick uses it to open the privacy policy link, switch to log-in, or submit. createAccount
 * checks every field before deciding, so all bad fields are flagged in one pass. The request is
 * sent only when none of the checks failed.
 */
package com.cyratro.homefiles.fragment;

import android.content.Context;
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
import com.cyratro.homefiles.Utils.Utility;
import com.cyratro.homefiles.activities.HomeActivity;
import com.cyratro.homefiles.modal.profile.CreateProfileRequestModel;

public class CreateProfileFragment extends Fragment implements View.OnClickListener {
	// the fragment initialization parameters
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	/**
	 * Form inputs bound in initUI. createAccount reads 2 and 3 as first and last name, 4 and 5 as
	 * email and its repeat, 6 as phone, 11 as zip code, and 12 and 13 as password and its
	 * confirmation.
	 */
	private EditText createProfileEditText2,createProfileEditText3,createProfileEditText4,createProfileEditText5,
			createProfileEditText6,createProfileEditText7,createProfileEditText8,
			createProfileEditText9,createProfileEditText10, createProfileEditText11,
			createProfileEditText12, createProfileEditText13;
	/**
	 * Copied from the argument Bundle in onCreate; stays null when no arguments were set.
	 */
	private String mParam1;
	private String mParam2;
	/**
	 * Host activity, set in onAttach only when the context is a HomeActivity; navigation, links
	 * and submission all go through it.
	 */
	private HomeActivity activity;


	/**
	 * The framework needs a public no-argument constructor to re-create the fragment, so
	 * parameters go through newInstance and the argument Bundle instead.
	 */
	public CreateProfileFragment() {
		// Required empty public constructor
	}

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param param1 Parameter 1.
	 * @param param2 Parameter 2.
	 * @return A new instance of fragment CreateProfileFragment.
	 */
	public static CreateProfileFragment newInstance(String param1, String param2) {
		CreateProfileFragment fragment = new CreateProfileFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		// Putting the values in the argument Bundle rather than in fields lets them survive the
		// framework re-creating the fragment.
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments is null when the fragment was built with the plain constructor, and both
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
		View view = inflater.inflate(R.layout.create_profile_layout, container, false);
		// Field references and click listeners are in place before the view is returned and can
		// receive input.
		initUI(view);
		return view;
	}

	/**
	 * Binds the form views and routes the three clickable views to this fragment's onClick.
	 */
	private void initUI(View view) {
		TextView createProfileBottomText = (TextView) view.findViewById(R.id.create_profile_bottom_text);
		Button createProfileSubmitButton = (Button) view.findViewById(R.id.createProfileSubmitButton);
		TextView logInTextView = (TextView) view.findViewById(R.id.logInTextView);
		createProfileEditText2=(EditText) view.findViewById(R.id.createProfileEditText2);
		createProfileEditText3=(EditText) view.findViewById(R.id.createProfileEditText3);
		createProfileEditText4=(EditText) view.findViewById(R.id.createProfileEditText4);
		createProfileEditText5=(EditText) view.findViewById(R.id.createProfileEditText5);
		createProfileEditText6=(EditText) view.findViewById(R.id.createProfileEditText6);
		createProfileEditText7=(EditText) view.findViewById(R.id.createProfileEditText7);
		createProfileEditText8=(EditText) view.findViewById(R.id.createProfileEditText8);
		createProfileEditText9=(EditText) view.findViewById(R.id.createProfileEditText9);
		createProfileEditText10=(EditText) view.findViewById(R.id.createProfileEditText10);
		createProfileEditText11=(EditText) view.findViewById(R.id.createProfileEditText11);
		createProfileEditText12=(EditText) view.findViewById(R.id.createProfileEditText12);
		createProfileEditText13=(EditText) view.findViewById(R.id.createProfileEditText13);
		createProfileBottomText.setOnClickListener(this);
		createProfileSubmitButton.setOnClickListener(this);
		logInTextView.setOnClickListener(this);
		// onAttach runs before onCreateView, so activity is already set here when the saved zip
		// code is prefilled; the user can still edit it.
		createProfileEditText11.setText(SharedPrefHelper.getInstance().getZipCode(activity));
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

	@Override
	public void onClick(View v) {
		// Dispatches on the id of the tapped view; taps on other ids fall through and do nothing.
		switch(v.getId()){
			case R.id.create_profile_bottom_text:Utility.showWebLink(activity,true,R.string.privacyPolicyLink);break;
			// The sidebar refresh runs as soon as createAccount returns, whether or not validation
			// passed.
			case R.id.createProfileSubmitButton:createAccount();activity.updateSideBarForLoggedInOrNot();break;
			case R.id.logInTextView:activity.navigateToLogIn();break;
		}
	}

	/**
	 * Runs every field check in turn, so each invalid field is flagged, then sends the request
	 * only if no check set the flag.
	 */
	private void createAccount() {


		CreateProfileRequestModel createProfileRequestModel=new CreateProfileRequestModel();
		boolean isInputInValid=false;

		// Each check trims before testing for empty text, so whitespace-only input counts as
		// missing, but the value stored on the model is the untrimmed text.
		if(createProfileEditText2.getText().toString().trim().equalsIgnoreCase("")){
			createProfileEditText2.setError("");
			isInputInValid = true;
		}
		else{
			createProfileRequestModel.setFirstName(createProfileEditText2.getText().toString());
		}
		if(createProfileEditText3.getText().toString().trim().equalsIgnoreCase("")){
			createProfileEditText3.setError("");
			isInputInValid = true;
		}
		else{
			createProfileRequestModel.setLastName(createProfileEditText3.getText().toString());
		}



		if (createProfileEditText4.getText().toString().trim().isEmpty() || createProfileEditText5.getText().toString().trim().isEmpty() ||
                !Patterns.EMAIL_ADDRESS.matcher(createProfileEditText4.getText().toString().trim()).matches() ||
                !Patterns.EMAIL_ADDRESS.matcher(createProfileEditText5.getText().toString().trim()).matches() ||
                !createProfileEditText4.getText().toString().trim().equalsIgnoreCase(createProfileEditText5.getText().toString().trim())) {
			createProfileEditText4.setError("");
			createProfileEditText5.setError("");
			isInputInValid = true;
        }
        else{
            // Only the first email input is stored, and it is stored untrimmed.
            createProfileRequestModel.setEmail(createProfileEditText4.getText().toString());

        }


		if(createProfileEditText6.getText().toString().trim().equalsIgnoreCase("")){
			createProfileEditText6.setError("");
			isInputInValid = true;
		}
		else{
			createProfileRequestModel.setPhone(createProfileEditText6.getText().toString());

		}


		if(createProfileEditText11.getText().toString().trim().equalsIgnoreCase("")){
			createProfileEditText11.setError("");
			isInputInValid = true;
		}
		else{
			createProfileRequestModel.setZipcode(createProfileEditText11.getText().toString());

		}

		// The emptiness test trims, but the match uses the raw text. "abc" and "abc" pass, while
		// "abc" and "abc " fail, so both fields are flagged.
		if (createProfileEditText12.getText().toString().trim().isEmpty() ||
                createProfileEditText13.getText().toString().trim().isEmpty() ||
                !createProfileEditText12.getText().toString().equals(createProfileEditText13.getText().toString())) {
			createProfileEditText12.setError("");
			createProfileEditText13.setError("");
			isInputInValid = true;
        }
        else{

            createProfileRequestModel.setPassword(createProfileEditText12.getText().toString());
            createProfileRequestModel.setPasswordConfirmation(createProfileEditText13.getText().toString());
        }

		// The model may hold only some values when a check fails, so it is handed to the activity
		// only when every check passed.
		if (!isInputInValid) {
			activity.registerUserProfile(createProfileRequestModel);
		}
	}

}
