/*
 * Picks the profile page's first child: ModifyProfileFragment when a session token is stored,
 * otherwise CreateProfileFragment.
 */
package com.cyratro.homefiles.fragment;

import android.support.v4.app.Fragment;

import com.cyratro.homefiles.Utils.SharedPrefHelper;

/**
 * Page 2 of HomeActivity's pager: holds CreateProfileFragment, LogInProfileFragment or ModifyProfileFragment.
 */
public class ProfileFragment extends HomeFragment {

    public ProfileFragment() {
    }

    @Override
    protected Fragment getDefaultFragment() {
        // The token is checked each time a default is requested, so logging in or out changes the
        // choice on the next request.
        if (SharedPrefHelper.getInstance().isLoggedIn(getContext())) {
            return new ModifyProfileFragment();
        }
        return new CreateProfileFragment();
    }
}
