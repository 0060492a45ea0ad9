package com.priberex.everyday.views.activities;

import app.base.BaseActivity;

/**
 * The signed-in member's home screen, opened from the splash and after sign-in. Its fragments cast
 * their activity to it for the loader and the no-network message of BaseActivity.
 */
public class HomeActivity extends BaseActivity {
}
