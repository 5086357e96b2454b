/*
 * Gives subclasses one lazily created loading dialog that is shown and hidden by paired calls.
 */
package com.cyratro.homefiles.activities;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;

import com.cyratro.homefiles.R;

public class BaseActivityWithoutActionBar extends AppCompatActivity {

    private ProgressDialog progressDialog;

    public void showProgressIfNeeded(boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loading));
        }
        // The cancelable flag is updated on each call, and the isShowing check keeps repeated
        // calls from showing the dialog again.
        progressDialog.setCancelable(cancelable);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgressIfNeeded() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
