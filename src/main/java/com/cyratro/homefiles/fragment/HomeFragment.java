package com.cyratro.homefiles.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyratro.homefiles.R;

/**
 * Page 1 of HomeActivity's pager: holds the feed (BusinessCardFragment) or ChangePropertyFragment.
 */
public class HomeFragment extends Fragment {

    /**
     * A fragment requested while there is no view. onViewCreated places it.
     */
    private Fragment pendingFragment;

    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_container, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // a page whose view is made again keeps the fragment it held
        Fragment held = getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
        // A pending fragment wins. Otherwise a child still held is kept, and only an empty
        // container gets the default, which is null here, so nothing is placed.
        Fragment fragment = pendingFragment != null ? pendingFragment : held == null ? getDefaultFragment() : null;
        if (fragment != null) {
            replaceFragment(fragment);
        }
    }

    /** What the page shows until HomeActivity puts a fragment into it. */
    protected Fragment getDefaultFragment() {
        return null;
    }

    public void replaceFragment(Fragment fragment) {
        // Before onCreateView or after onDestroyView there is no container, so the request waits.
        if (getView() == null) {
            pendingFragment = fragment;
            return;
        }
        pendingFragment = null;
        // Allowing state loss lets a replace issued after the state was saved go through instead
        // of throwing. Such a change may be missing after a restore.
        getChildFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commitAllowingStateLoss();
    }
}
