package com.cyratro.homefiles.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyratro.homefiles.R;
import com.cyratro.homefiles.Utils.SharedPrefHelper;

/**
 * Page 0 of HomeActivity's pager: holds AddAProviderFragment, UpdateProviderFragment or CreateProfileFragment.
 */
public class ProviderFragment extends Fragment {

    private Fragment pendingFragment;

    public ProviderFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_container, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (pendingFragment != null) {
            replaceFragment(pendingFragment);
        } else if (SharedPrefHelper.getInstance().isLoggedIn(getContext())) {
            replaceFragment(new AddAProviderFragment());
        } else {
            replaceFragment(new CreateProfileFragment());
        }
    }

    public void replaceFragment(Fragment fragment) {
        if (getView() == null) {
            pendingFragment = fragment;
            return;
        }
        pendingFragment = null;
        getChildFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commitAllowingStateLoss();
    }
}
