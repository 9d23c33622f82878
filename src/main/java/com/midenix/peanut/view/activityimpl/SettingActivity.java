package com.midenix.peanut.view.activityimpl;
// TEMP until branch set merges
public class SettingActivity extends BaseActivity {
}
