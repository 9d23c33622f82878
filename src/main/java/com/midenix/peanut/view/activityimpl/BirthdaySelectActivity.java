/*
 * Lets the user pick a birth date on three linked year, month and day pickers, shows the matching
 * age and constellation as the selection changes, and saves the date through UserInterestProvider.
 * A starting date can come from the KEY_BIRTHDAY extra, either as epoch milliseconds or as a
 * dash-separated string, and is turned into indices into three arrays of zero-padded strings. Each
 * picker change updates its index. The year and month pickers also rebuild the day array and
 * rebind the day picker, and age and constellation are read back from the arrays. Saving, or
 * confirming on exit, sends the joined date and returns age, constellation and date to the caller
 * with result code 4392.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.DefaultCallBack;
import com.flyup.net.HttpException;
import com.midenix.peanut.R;
import com.midenix.peanut.data.UserInterestProvider;
import com.midenix.peanut.model.request.UpdateUserInfoRequest;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.view.custome.MyDialogListener;
import com.midenix.peanut.view.custome.PickerView2;
import com.midenix.peanut.view.widget.NavigationBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The selection is held only as three indices into the string arrays. Every date that is sent or
 * compared is built by joining the three selected entries with dashes, for example a year entry,
 * "03" and "05" give year-03-05.
 */
public class BirthdaySelectActivity extends BaseActivity {
    private PickerView2 yearPicker, monthPicker, dayPicker;
    /**
     * The arrays the pickers display. years has 42 four-digit strings, months runs "01" to "12",
     * and days runs from "01" to the length of the selected month. Every entry is zero-padded so
     * it can be matched against parsed input as a string.
     */
    String[] years, months, days;
    /**
     * These start at 0, so an input value that matches no entry leaves the oldest year, "01" or
     * the first day selected.
     */
    int yearIndex, monthIndex, dayIndex;
    /**
     * Captured once when the activity is created. It serves as "today" for the year range, for the
     * default day and for age calculation.
     */
    private Calendar calendar = Calendar.getInstance();
    private NavigationBar navigationBar;
    private Intent intent;
    TextView ageText, constellationText;
    /**
     * Created on the first save attempt and cleared only after a successful update, so after a
     * failure the same object is reused on the next try.
     */
    UpdateUserInfoRequest userInfoRequest;
    /**
     * The date as shown when the screen opened. Save and exit compare the current selection to it
     * and close without a network call when they are equal.
     */
    String originalBirthday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday_select);
        intent = getIntent();
        String year = null, month = null, day = null;
        // A long value of 0 counts as absent. The parts come from SimpleDateFormat, so they use
        // the device's default time zone and are already two-digit for month and day.
        if (intent.getLongExtra("KEY_BIRTHDAY", 0) != 0) {
            Date date = new Date(intent.getLongExtra(
                    "KEY_BIRTHDAY", 0));
            year = new SimpleDateFormat("yyyy").format(date);
            month = new SimpleDateFormat("MM").format(date);
            day = new SimpleDateFormat("dd").format(date);
        }
        // This is read after the long form and overrides it when present. If the extra was stored
        // as a long, getStringExtra returns null and this branch is skipped. A part such as "3"
        // instead of "03" matches no picker entry.
        String birthday = intent.getStringExtra("KEY_BIRTHDAY");
        if (birthday != null && !birthday.isEmpty()) {
            year = birthday.substring(0, birthday.indexOf("-"));
            month = birthday.substring(birthday.indexOf("-") + 1, birthday.lastIndexOf("-"));
            day = birthday.substring(birthday.lastIndexOf("-") + 1, birthday.length());
        }
        // The order is required: buildYears and buildMonths set yearIndex and monthIndex, which
        // buildDays then reads to size the day array.
        years = buildYears(year);
        months = buildMonths(month);
        days = buildDays(day);

        ageText = (TextView) findViewById(R.id.tv_age);
        constellationText = (TextView) findViewById(R.id.tv_constellation);
        yearPicker = (PickerView2) findViewById(R.id.user_picker_year);
        monthPicker = (PickerView2) findViewById(R.id.user_picker_month);
        dayPicker = (PickerView2) findViewById(R.id.user_picker_day);

        navigationBar = (NavigationBar) findViewById(R.id.navigation);
        navigationBar.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitWithConfirm();
            }
        });
        TextView saveInfoText = (TextView) findViewById(R.id.save_info);
        saveInfoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When nothing changed, the screen closes with no request and no result, so the
                // caller keeps its old data.
                if(originalBirthday.equals(years[yearIndex] + "-" + months[monthIndex] + "-" + days[dayIndex])){
                    finish();
                    return;
                }
                if(userInfoRequest == null) {
                    userInfoRequest = new UpdateUserInfoRequest();
                }
                userInfoRequest.setBirthday(years[yearIndex] + "-" + months[monthIndex] + "-" + days[dayIndex]);
                final DialogFragment progressFragment = DialogUtils.showProgressFragment(null,getSupportFragmentManager());
                if(userInfoRequest != null){
                    UserInterestProvider.updateUser(userInfoRequest, CommonResponse.class, new DefaultCallBack(){

                        @Override
                        public boolean onSuccess(String s, Object obj) {
                            // Clearing the request on success means a later save starts from a new
                            // request object.
                            userInfoRequest = null;
                            if(progressFragment != null){
                                progressFragment.dismiss();
                            }
                            UIUtils.showToast("修改成功");
                            Intent intent = new Intent();
                            intent.putExtra("KEY_AGE", ageText.getText().toString());
                            intent.putExtra("KEY_CONSTELLATION", constellationText.getText().toString());
                            intent.putExtra("KEY_BIRTHDAY", years[yearIndex] + "-" + months[monthIndex] + "-" + days[dayIndex]);
                            // The caller gets the age and constellation text exactly as displayed,
                            // plus the saved date string.
                            setResult(4392, intent);
                            finish();
                            return super.onSuccess(s, obj);
                        }

                        @Override
                        public boolean onFailure(String s, HttpException error) {
                            if(progressFragment != null){
                                progressFragment.dismiss();
                            }
                            // On failure the screen stays open with the current selection, so the
                            // user can save again or leave.
                            UIUtils.showToast("修改失败");
                            return super.onFailure(s, error);
                        }
                    });
                }
            }
        });
        yearPicker.setMaxValue(years.length - 1);
        yearPicker.setMinValue(0);
        yearPicker.setDisplayedValues(years);
        yearPicker.setFocusable(true);
        yearPicker.setFocusableInTouchMode(true);
        yearPicker.setEditTextInput(false);
        yearPicker.setValue(yearIndex);
        yearPicker.setTextStyle(20, R.color.color_181818);
        yearPicker.setUnSelectTextStyle(18, UIUtils.getColor(R.color.C4));
        yearPicker
                .setOnValueChangedListener(new PickerView2.OnValueChangeListener() {

                    @Override
                    public void onValueChange(PickerView2 picker, int oldVal,
                                              int newVal) {
                        // The constellation depends only on month and day, so a year change
                        // rebuilds the day list and refreshes just the age.
                        yearIndex = newVal;
                        // Passing null keeps the current dayIndex, clamped if the new month is
                        // shorter, instead of matching a value. The days array must be rebuilt
                        // before formatAge, which reads days[dayIndex].
                        days = buildDays(null);
                        ageText.setText(formatAge(yearIndex, monthIndex, dayIndex));
                        setupDayPicker();
                    }
                });

        monthPicker.setMaxValue(months.length - 1);
        monthPicker.setMinValue(0);
        monthPicker.setDisplayedValues(months);
        monthPicker.setFocusable(true);
        monthPicker.setFocusableInTouchMode(false);
        monthPicker.setEditTextInput(false);
        monthPicker.setValue(monthIndex);
        monthPicker.setTextStyle(20, R.color.color_181818);
        monthPicker.setUnSelectTextStyle(18, UIUtils.getColor(R.color.C4));
        monthPicker
                .setOnValueChangedListener(new PickerView2.OnValueChangeListener() {

                    @Override
                    public void onValueChange(PickerView2 picker, int oldVal,
                                              int newVal) {
                        monthIndex = newVal;
                        // For example, moving from the 31st into a 30-day month clamps dayIndex
                        // from 30 to 29 before age and constellation read it.
                        days = buildDays(null);
                        ageText.setText(formatAge(yearIndex, monthIndex, dayIndex));
                        constellationText.setText(getConstellation(monthIndex, dayIndex));
                        setupDayPicker();
                    }
                });

        setupDayPicker();
        // Taken after all three indices are final, so it equals the string the save and exit
        // checks will build if the user changes nothing.
        originalBirthday = years[yearIndex] + "-" + months[monthIndex] + "-" + days[dayIndex];
        ageText.setText(formatAge(yearIndex, monthIndex, dayIndex));
        constellationText.setText(getConstellation(monthIndex, dayIndex));
    }

    /**
     * Both the navigation bar's left button and the back key end here. An unchanged selection
     * closes at once. Otherwise a dialog asks whether to save: confirming runs the same update as
     * the save button, and declining closes the screen without sending anything.
     */
    void exitWithConfirm(){
        if(originalBirthday.equals(years[yearIndex] + "-" + months[monthIndex] + "-" + days[dayIndex])){
            finish();
            return;
        }
        DialogUtils.showDialogFragment("是否保存", "否", "是", new MyDialogListener() {
            @Override
            public void onConfirm(DialogFragment dialogFragment) {
                dialogFragment.dismiss();
                if(userInfoRequest == null) {
                    userInfoRequest = new UpdateUserInfoRequest();
                }
                userInfoRequest.setBirthday(years[yearIndex] + "-" + months[monthIndex] + "-" + days[dayIndex]);
                final DialogFragment progressFragment = DialogUtils.showProgressFragment(null,getSupportFragmentManager());
                if(userInfoRequest != null){
                    UserInterestProvider.updateUser(userInfoRequest, CommonResponse.class, new DefaultCallBack(){

                        @Override
                        public boolean onSuccess(String s, Object obj) {
                            userInfoRequest = null;
                            if(progressFragment != null){
                                progressFragment.dismiss();
                            }
                            UIUtils.showToast("修改成功");
                            Intent intent = new Intent();
                            intent.putExtra("KEY_AGE", ageText.getText().toString());
                            intent.putExtra("KEY_CONSTELLATION", constellationText.getText().toString());
                            intent.putExtra("KEY_BIRTHDAY", years[yearIndex] + "-" + months[monthIndex] + "-" + days[dayIndex]);
                            setResult(4392, intent);
                            finish();
                            return super.onSuccess(s, obj);
                        }

                        @Override
                        public boolean onFailure(String s, HttpException error) {
                            if(progressFragment != null){
                                progressFragment.dismiss();
                            }
                            UIUtils.showToast("修改失败");
                            return super.onFailure(s, error);
                        }
                    });
                }
            }

            @Override
            public void onCancel() {
                // Declining closes without setting a result, so the edited date is dropped.
                finish();
            }
        }, getSupportFragmentManager());
    }

    // (Re)binds the day picker to the current days array
    void setupDayPicker(){
        dayPicker.setMaxValue(days.length - 1);
        dayPicker.setMinValue(0);
        dayPicker.setDisplayedValues(days);
        dayPicker.setFocusable(true);
        dayPicker.setFocusableInTouchMode(true);
        dayPicker.setEditTextInput(false);
        dayPicker.setValue(dayIndex);
        dayPicker.setTextStyle(20, R.color.color_181818);
        dayPicker.setUnSelectTextStyle(18, UIUtils.getColor(R.color.C4));
        dayPicker
                .setOnValueChangedListener(new PickerView2.OnValueChangeListener() {

                    @Override
                    public void onValueChange(PickerView2 picker, int oldVal,
                                              int newVal) {
                        dayIndex = newVal;
                        ageText.setText(formatAge(yearIndex, monthIndex, dayIndex));
                        constellationText.setText(getConstellation(monthIndex, dayIndex));
                    }
                });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity closes only through the
        // confirmation logic.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitWithConfirm();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // Years from 59 to 18 years before the current year
    private String[] buildYears(String selectValue) {
        String[] years = new String[42];
        // Years run oldest first, so index 0 is the earliest year. A selectValue outside the range
        // leaves yearIndex unchanged.
        for (int i = 0, value = calendar.get(Calendar.YEAR) - 59; i < years.length; i++) {
            years[i] = String.valueOf(value++);
            if(null != selectValue && years[i].equals(selectValue)){
                yearIndex = i;
            }
        }
        return years;
    }

    private String[] buildMonths(String selectValue) {
        String[] months = new String[12];
        for (int i = 0, m = 1; i < months.length; i++, m++) {
            // Indices 0 to 8 get a leading zero, so month 1 becomes "01" while month 10 stays
            // "10", matching values formatted with "MM".
            months[i] = i < 9 ? "0" + m : String.valueOf(m);
            if(null != selectValue && months[i].equals(selectValue)){
                monthIndex = i;
            }
        }
        return months;
    }

    String[] buildDays(String selectValue) {
        Calendar calendar = Calendar.getInstance();
        // Day is set to 1 before year and month so that a leftover day from today, such as the
        // 31st, cannot roll the date into the following month. getActualMaximum then gives, for
        // example, 29 for February of a leap year and 28 otherwise.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, Integer.parseInt(years[yearIndex]));
        // monthIndex is zero-based like Calendar.MONTH, so index 1 ("02") is February.
        calendar.set(Calendar.MONTH, monthIndex);
        int daysCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        String[] days = new String[daysCount];
        for (int i = 0, d = 1; i < days.length; i++, d++) {
            days[i] = i < 9 ? "0" + d : String.valueOf(d);
            // This default applies only on the first build, while this.days is still null and no
            // day was given. If today is the 15th, the check fires at i equal to 15 and sets
            // dayIndex to 14, the entry "15".
            if(this.days == null && null == selectValue && i == this.calendar.get(Calendar.DAY_OF_MONTH)){
                dayIndex = i - 1;
            }
            // A given day value overrides that default when it equals one of the padded entries.
            if(null != selectValue && days[i].equals(selectValue)){
                dayIndex = i;
            }
        }
        // Keep the selection inside a shorter month
        if (dayIndex >= days.length) {
            dayIndex = days.length - 1;
        }
        return days;
    }

    /**
     * Counts whole years: the captured current year minus the birth year, less one when this
     * year's birthday has not yet come. For example, with today month 3 day 10 and a birthday of
     * month 3 day 11, the months are equal and 10 is less than 11, so one is subtracted. With a
     * birthday of day 10 the full difference is kept.
     */
    private String formatAge(int year, int month, int day) {
        int myYear = calendar.get(Calendar.YEAR);
        int myMonth = calendar.get(Calendar.MONTH) + 1;
        int myDay = calendar.get(Calendar.DAY_OF_MONTH);
        int yearValue = Integer.parseInt(years[year]);
        int monthValue = Integer.parseInt(months[month]);
        int dayValue = Integer.parseInt(days[day]);
        int ageY = myYear - yearValue;
        if (myMonth > monthValue) {
            ageY = ageY;
        } else {
            if (myMonth == monthValue) {
                if (myDay >= dayValue) {
                    ageY = ageY;
                } else {
                    ageY = ageY - 1;
                }
            } else {
                ageY = ageY - 1;
            }
        }
        return String.valueOf(ageY);
    }

    /**
     * Maps a month and day to one of twelve constellation names and appends "座". Each month has a
     * single cutoff day, and days before it belong to the previous sign. For example, month 1 day
     * 19 gives 摩羯座 and day 20 gives 水瓶座. Both indices must be valid for the current months and
     * days arrays.
     */
    String getConstellation(int month, int day) {
        int m = Integer.parseInt(months[month]);
        int d = Integer.parseInt(days[day]);
        String xz = null;
        switch (m) {
            case 1:
                if (d >= 20)
                    xz = "水瓶";
                else
                    xz = "摩羯";
                break;
            case 2:
                if (d >= 19)
                    xz = "双鱼";
                else
                    xz = "水瓶";
                break;
            case 3:
                if (d >= 21)
                    xz = "白羊";
                else
                    xz = "双鱼";
                break;
            case 4:
                if (d >= 20)
                    xz = "金牛";
                else
                    xz = "白羊";
                break;
            case 5:
                if (d >= 21)
                    xz = "双子";
                else
                    xz = "金牛";
                break;
            case 6:
                if (d >= 22)
                    xz = "巨蟹";
                else
                    xz = "双子";
                break;
            case 7:
                if (d >= 23)
                    xz = "狮子";
                else
                    xz = "巨蟹";
                break;
            case 8:
                if (d >= 23)
                    xz = "处女";
                else
                    xz = "狮子";
                break;
            case 9:
                if (d >= 23)
                    xz = "天秤";
                else
                    xz = "处女";
                break;
            case 10:
                if (d >= 24)
                    xz = "天蝎";
                else
                    xz = "天秤";
                break;
            case 11:
                if (d >= 23)
                    xz = "射手";
                else
                    xz = "天蝎";
                break;
            case 12:
                if (d >= 22)
                    xz = "摩羯";
                else
                    xz = "射手";
                break;
            default:
                break;
        }
        return xz + "座";
    }
}
