/*
 * Entry screen that asks for a zip code. A click sends the zip to the zip-code check, and an Ok
 * answer stores the zip and territory id in SharedPrefHelper and opens HomeActivity. At start it
 * waits for the dynamic-link lookup, remembers any link, and then goes straight to HomeActivity if
 * a zip is already stored. navigateToHome forwards the remembered link as extras and finishes this
 * screen.
 */
package com.cyratro.homefiles.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cyratro.homefiles.R;
import com.cyratro.homefiles.Utils.KeyboardUtils;
import com.cyratro.homefiles.Utils.SharedPrefHelper;
import com.cyratro.homefiles.modal.zipcode.CheckZipCodeModel;
import com.cyratro.homefiles.webservices.WebServiceCallback;
import com.cyratro.homefiles.webservices.WebServiceManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.gson.Gson;

public class SplashActivity extends BaseActivityWithoutActionBar implements View.OnClickListener {

    private EditText zipCodeEditText;
    /**
     * Set only by the dynamic-link callback; it stays null when the app was not opened through a
     * link.
     */
    private Uri deepLink = null;

    private WebServiceCallback webServiceCallback = new WebServiceCallback() {
        @Override
        public void onResponse(String response, WebServiceManager.WebserviceEnum webserviceEnum) {
            hideProgressIfNeeded();
            // Gson returns null for a null or empty body, which falls to the error toast with the
            // generic errorMsg string.
            CheckZipCodeModel checkZipCodeModel = new Gson().fromJson(response, CheckZipCodeModel.class);
            // Any status other than Ok (compared ignoring case) shows the server's errMsg instead
            // of storing anything.
            if (checkZipCodeModel != null && checkZipCodeModel.getStatus().equalsIgnoreCase("Ok")) {
                SharedPrefHelper.getInstance().setZipCode(SplashActivity.this, checkZipCodeModel.getData().getZipcode());
                SharedPrefHelper.getInstance().setTerritoryID(SplashActivity.this, checkZipCodeModel.getData().getTerritoryId());
                navigateToHome();
            } else {
                Toast.makeText(SplashActivity.this, checkZipCodeModel != null ? checkZipCodeModel.getErrMsg() : getString(R.string.errorMsg), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onFailure(String errorMessage, WebServiceManager.WebserviceEnum webserviceEnum) {
            hideProgressIfNeeded();
            Toast.makeText(SplashActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        zipCodeEditText = findViewById(R.id.splashZipCodeEditText);
        findViewById(R.id.splashSubmitButton).setOnClickListener(this);
        // The stored-zip check runs inside this callback rather than straight after setup, so any
        // deep link is already captured before HomeActivity starts.
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnCompleteListener(this, new OnCompleteListener<PendingDynamicLinkData>() {
                    @Override
                    public void onComplete(@NonNull Task<PendingDynamicLinkData> task) {
                        if (task.isSuccessful() && task.getResult() != null) {
                            deepLink = task.getResult().getLink();
                        }
                        // An empty stored zip keeps the user on this screen to enter one.
                        if (!SharedPrefHelper.getInstance().getZipCode(SplashActivity.this).isEmpty()) {
                            navigateToHome();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The input is trimmed, so " 75001 " is sent as "75001". No local check is made, so an
        // empty value is still sent.
        String zipCode = zipCodeEditText.getText().toString().trim();
        KeyboardUtils.hideKeyboard(this);
        // Both callback branches hide this progress again.
        showProgressIfNeeded(true);
        WebServiceManager.getInstance(this).checkZipCode(webServiceCallback, zipCode);
    }

    private void navigateToHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        if (deepLink != null) {
            intent.putExtra("isFromDeepLink", true);
            intent.putExtra("deepLink", deepLink);
        }
        startActivity(intent);
        // Finishing removes the splash screen, so Back from HomeActivity does not return to it.
        finish();
    }
}
