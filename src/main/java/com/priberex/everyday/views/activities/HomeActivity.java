/*
 * Builds three tabs in onCreate and swaps the fragment in homeContainer whenever a tab is
 * selected: position 1 gives Categories, 2 gives Profile, and 0 or any other gives Home. Each
 * selection creates a new fragment instance, so a tab's fragment state is not kept when the member
 * switches away and back. Permission results that reach the activity are passed on to whichever
 * fragment currently sits in the container.
 */
package com.priberex.everyday.views.activities;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.priberex.everyday.R;

import app.base.BaseActivity;
import app.fragments.CategoriesFragment;
import app.fragments.HomeFragment;
import app.fragments.ProfileFragment;

/**
 * The signed-in member's home screen, opened from the splash and after sign-in. It hosts the Home,
 * Categories and Profile tabs; its fragments cast their activity to it for the loader and the
 * no-network message of BaseActivity.
 */
public class HomeActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        TabLayout tabs = findViewById(R.id.homeTabs);
        tabs.addTab(tabs.newTab().setText(R.string.home));
        tabs.addTab(tabs.newTab().setText(R.string.categories));
        tabs.addTab(tabs.newTab().setText(R.string.my_profile));
        // Registered after the tabs are added, so adding them triggers no callback; the first tab
        // is shown by the explicit call below.
        tabs.addOnTabSelectedListener(this);
        // On re-creation the fragment manager restores the fragment that was shown, and replacing
        // it here would discard it for a fresh Home fragment.
        if (savedInstanceState == null) {
            showTab(0);
        }
    }

    private void showTab(int position) {
        Fragment fragment;
        switch (position) {
            case 1:
                fragment = CategoriesFragment.newInstance();
                break;
            case 2:
                fragment = ProfileFragment.newInstance();
                break;
            default:
                fragment = HomeFragment.newInstance();
                break;
        }
        // replace removes the fragment already in the container. The transaction is not added to
        // the back stack, so Back does not step through earlier tabs.
        getSupportFragmentManager().beginTransaction().replace(R.id.homeContainer, fragment).commit();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        showTab(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Reselecting the current tab does nothing, so its fragment is not reloaded.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The tabs ask for the location permission through ActivityCompat with this activity, so
        // the answer is handed on to the tab shown.
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.homeContainer);
        if (shown != null) {
            shown.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
