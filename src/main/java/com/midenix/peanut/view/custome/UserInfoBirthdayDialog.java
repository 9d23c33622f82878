/*
 * Shows a bottom popup with three pickers for year, month and day and reports the chosen date as a
 * dash-joined string. The constructor builds the year list first, because buildYears creates the
 * shared calendar that buildMonths and the month picker read. It then wires the pickers so that
 * any year or month change rebuilds the day list to that month's length. The title view acts as
 * the confirm button: it sends the date to UserInfoDialogListener and closes the popup.
 */
package com.midenix.peanut.view.custome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midenix.peanut.R;

import java.util.Calendar;

public class UserInfoBirthdayDialog {

    private String[] years;

    private String[] months;

    private String[] days;

    private PickerView yearPicker;

    private PickerView monthPicker;

    private PickerView dayPicker;

    private Context context;

    private int dialogHeight;

    private PopupWindow popupWindow;

    private View contentView;

    private TextView titleView;

    /**
     * Holds the time at which the dialog was built; the default month and day come from it, and it
     * is null until buildYears runs.
     */
    private Calendar calendar;

    /**
     * This index and the next two track the current selection in years, months and days; the
     * picker listeners update them and buildDays resets the day index.
     */
    private int yearIndex;

    private int monthIndex;

    private int dayIndex;

    private UserInfoDialogListener listener;

    public UserInfoBirthdayDialog(Context context) {
        this.context = context;
        this.dialogHeight = (int) this.context.getResources().getDimension(R.dimen.d_266);
        if (null == popupWindow) {
            contentView = View.inflate(this.context, R.layout.user_info_birthday, null);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, this.dialogHeight);
        }
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popup_window_style);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        years = buildYears();
        months = buildMonths();
        days = buildDays();

        yearPicker = (PickerView) contentView.findViewById(R.id.user_picker_year);
        monthPicker = (PickerView) contentView.findViewById(R.id.user_picker_month);
        dayPicker = (PickerView) contentView.findViewById(R.id.user_picker_day);
        titleView = (TextView) contentView.findViewById(R.id.user_info_dialog_title_tv);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=listener){
                    // Joins the selected entries in year-month-day order, using the zero-padded
                    // month and day strings, such as a four-digit year followed by 03 and 07.
                    String birthday = years[yearIndex]+"-"+months[monthIndex]+"-"+days[dayIndex];
                    if(null!=birthday){
                        listener.selectBirthday(birthday);
                        // The popup closes only after the listener has received the date.
                        close();
                    }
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
        yearPicker.setOnValueChangedListener(new PickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(PickerView picker, int oldVal, int newVal) {
                yearIndex = newVal;
                // Changing the year can change February's length, so the day list is rebuilt and
                // bound to the day picker again.
                days = buildDays();
                setupDayPicker();
            }
        });

        monthPicker.setMaxValue(months.length - 1);
        monthPicker.setMinValue(0);
        monthPicker.setDisplayedValues(months);
        monthPicker.setFocusable(true);
        monthPicker.setFocusableInTouchMode(false);
        monthPicker.setEditTextInput(false);
        // Calendar.MONTH is zero-based, which matches the month list, where January is entry 0.
        monthPicker.setValue(calendar.get(Calendar.MONTH));
        monthPicker.setOnValueChangedListener(new PickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(PickerView picker, int oldVal, int newVal) {
                monthIndex = newVal;
                days = buildDays();
                setupDayPicker();
            }
        });

        setupDayPicker();
    }

    private void setupDayPicker() {
        dayPicker.setMaxValue(days.length - 1);
        dayPicker.setMinValue(0);
        dayPicker.setDisplayedValues(days);
        dayPicker.setFocusable(true);
        dayPicker.setFocusableInTouchMode(true);
        dayPicker.setEditTextInput(false);
        // Each setup moves the day selection to today's day of the month, or to the last day if
        // the month is shorter.
        dayPicker.setValue(dayIndex);
        dayPicker.setOnValueChangedListener(new PickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(PickerView picker, int oldVal, int newVal) {
                dayIndex = newVal;
            }
        });
    }

    /**
     * Builds 42 years ending 18 years before the current one. maxAge drops to 59 before the first
     * entry, so index 0 is the current year minus 59 and index 41 is the current year minus 18.
     * The default is the year 24 years back, found at index 35 because 59 minus 35 is 24.
     */
    private String[] buildYears() {
        calendar = Calendar.getInstance();
        String[] yearValues = new String[42];
        int numOfAge = 24;
        int maxAge = 60;
        for (int i = 0; i < yearValues.length; i++) {
            maxAge -= 1;
            int currentYear = calendar.get(Calendar.YEAR) - maxAge;
            if (currentYear == calendar.get(Calendar.YEAR) - numOfAge) {
                yearIndex = i;
            }
            yearValues[i] = String.valueOf(currentYear);
        }
        return yearValues;
    }

    private String[] buildMonths() {
        String[] monthValues = new String[12];
        // Entries are zero-padded to two digits: indices 0 to 8 get a leading zero, so the list
        // runs 01 to 12.
        for (int i = 0, month = 1; i < monthValues.length; i++, month++) {
            if (i < 9) {
                monthValues[i] = "0" + month;
            } else {
                monthValues[i] = String.valueOf(month);
            }
            if (i == calendar.get(Calendar.MONTH)) {
                monthIndex = i;
            }
        }
        return monthValues;
    }

    private String[] buildDays() {
        Calendar cal = Calendar.getInstance();
        // The day is set to 1 before the year and month, so that a current day such as the 31st
        // cannot push a shorter target month into the next one before its length is read.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.YEAR, Integer.parseInt(years[yearIndex]));
        cal.set(Calendar.MONTH, monthIndex);
        // The array length is the real length of the chosen month, so February in a leap year
        // gives 29 entries.
        String[] dayValues = new String[cal.getActualMaximum(Calendar.DAY_OF_MONTH)];
        for (int i = 0, day = 1; i < dayValues.length; i++, day++) {
            if (i < 9) {
                dayValues[i] = "0" + day;
            } else {
                dayValues[i] = String.valueOf(day);
            }
            // Today's day is clamped to the month length and turned into a zero-based index: on
            // the 31st with a 30-day month, min(31, 30) - 1 selects index 29.
            if (i == Math.min(calendar.get(Calendar.DAY_OF_MONTH), dayValues.length) - 1) {
                dayIndex = i;
            }
        }
        return dayValues;
    }

    @SuppressLint("NewApi")
    public void show(View parent) {
        // A negative y offset equal to the popup height lifts the popup so its bottom edge lines
        // up with the anchor's bottom instead of hanging below it.
        popupWindow.showAsDropDown(parent, 0, -dialogHeight);
    }

    public void showAtLocation(View parent) {
        // Defaults to the bottom of the window with no offset.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void close() {
        // The check makes close on a hidden popup do nothing.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setListener(UserInfoDialogListener listener){
        this.listener = listener;
    }
}
