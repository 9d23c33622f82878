package com.midenix.peanut.view.activityimpl;

/**
 * Placeholder until the sign-up and home issues write this screen.
 */
public class HomeActivity extends BaseActivity {
}
