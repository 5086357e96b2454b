/*
 * Picks the provider page's first child with the same token check ProfileFragment uses:
 * AddAProviderFragment when a session token is stored, otherwise CreateProfileFragment.
 */
package com.cyratro.homefiles.fragment;

import android.support.v4.app.Fragment;

import com.cyratro.homefiles.Utils.SharedPrefHelper;

/**
 * Page 0 of HomeActivity's pager: holds AddAProviderFragment, UpdateProviderFragment or CreateProfileFragment.
 */
public class ProviderFragment extends HomeFragment {

    public ProviderFragment() {
    }

    @Override
    protected Fragment getDefaultFragment() {
        if (SharedPrefHelper.getInstance().isLoggedIn(getContext())) {
            return new AddAProviderFragment();
        }
        return new CreateProfileFragment();
    }
}
