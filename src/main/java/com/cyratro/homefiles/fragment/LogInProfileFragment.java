/*
 * Shows a log-in form inside HomeActivity and turns valid input into a LogInRequestModel sent
 * through the activity. initUI binds the two inputs and four clickable views, and routes every
 * click to this fragment's onClick. onClick navigates to profile creation, opens the privacy
 * policy or forgot-password link, or runs logIn. logIn checks the email format and that the
 * password is non-empty, flags each bad field, and sends nothing unless both checks pass.
 */
package com.cyratro.homefiles.fragment;

import android.content.Context;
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
import com.cyratro.homefiles.Utils.Utility;
import com.cyratro.homefiles.activities.HomeActivity;
import com.cyratro.homefiles.modal.profile.LogInRequestModel;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link LogInProfileFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LogInProfileFragment extends Fragment implements View.OnClickListener {
	// the fragment initialization parameters
	private static final String ARG_PARAM1 = "param1";
	/**
	 * Bundle keys used by newInstance to write the arguments and by onCreate to read them.
	 */
	private static final String ARG_PARAM2 = "param2";
	/**
	 * Inputs read by logIn: the email and the password.
	 */
	private EditText emailEditText,passwordEditText;
	private String mParam1;
	private String mParam2;
	/**
	 * Clickable views bound in initUI and handled in onClick.
	 */
	private TextView createProfileButton,forgotPasswordTextView,loginProfileBottomText;
	private Button logInButton;
	/**
	 * Set in onAttach only when the host is a HomeActivity; every click action calls through it.
	 */
	private HomeActivity activity;

	/**
	 * The framework re-creates fragments through this no-argument constructor, so parameters
	 * travel in the argument Bundle instead.
	 */
	public LogInProfileFragment() {
		// Required empty public constructor
	}

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param param1 Parameter 1.
	 * @param param2 Parameter 2.
	 * @return A new instance of fragment LogInProfileFragment.
	 */
	public static LogInProfileFragment newInstance(String param1, String param2) {
		LogInProfileFragment fragment = new LogInProfileFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		// Arguments set on the Bundle survive the framework re-creating the fragment, unlike plain
		// fields.
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without newInstance there are no arguments, and both params stay null.
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.log_in_layout, container, false);
		// Views and listeners must be bound before the view is shown so taps reach onClick.
		initUI(view);
		return view;
	}

	/**
	 * Looks up the form views and registers this fragment as the listener for all four clickable
	 * views.
	 */
	private void initUI(View view) {
		createProfileButton=(TextView)view.findViewById(R.id.logInCreateProfileButton);
		loginProfileBottomText=(TextView)view.findViewById(R.id.loginProfileBottomText);
        forgotPasswordTextView=(TextView) view.findViewById(R.id.forgotPasswordTextView);
        logInButton=(Button)view.findViewById(R.id.logInSubmitButton);
		emailEditText=(EditText) view.findViewById(R.id.logInEditText2);
		passwordEditText=(EditText) view.findViewById(R.id.logInEditText3);
		createProfileButton.setOnClickListener(this);
		loginProfileBottomText.setOnClickListener(this);
        logInButton.setOnClickListener(this);
        forgotPasswordTextView.setOnClickListener(this);
	}

	public void onButtonPressed(Uri uri) {

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// onAttach runs before onCreateView, so activity is set by the time any click can arrive.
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

		// Dispatches on the id of the tapped view; other ids are ignored.
		switch(v.getId()){

			case R.id.logInCreateProfileButton:activity.navigateToCreateProfile();break;
			case R.id.loginProfileBottomText:Utility.showWebLink(activity,true,R.string.privacyPolicyLink);break;

            case R.id.forgotPasswordTextView:
                // The activity supplies the forgot-password link and may return null, in which
                // case the tap does nothing.
                if (activity.getForgotPasswordLink() != null) {
					Utility.showWebLink(activity, true, activity.getForgotPasswordLink());
                }
                break;
            case R.id.logInSubmitButton:logIn();break;
		}


	}

    /**
     * Checks both fields before deciding, so a bad email and an empty password are flagged
     * together.
     */
    private void logIn() {
		boolean isNotValidInput = false;
		if (emailEditText.getText().toString().trim().isEmpty() ||
                !Patterns.EMAIL_ADDRESS.matcher(emailEditText.getText().toString().trim()).matches()) {
            isNotValidInput = true;
            emailEditText.setError("");
        }


        // A password made only of spaces counts as empty.
        if (passwordEditText.getText().toString().trim().isEmpty()) {
            isNotValidInput = true;
            passwordEditText.setError("");
        }
        if (!isNotValidInput) {
            LogInRequestModel logInRequestModel = new LogInRequestModel();
            // Both values are sent trimmed, so a password typed as " pw1 " is sent as "pw1".
            logInRequestModel.setEmail(emailEditText.getText().toString().trim());
            logInRequestModel.setPassword(passwordEditText.getText().toString().trim());
            activity.sendLoginRequest(logInRequestModel);
        }


	}


}
