/*
 * A collapsible row whose header click shows or hides a panel of one or two pickers, used to
 * choose a degree, an age range, or a province and city. initSelectLayout picks the mode and wires
 * the pickers, and the init* methods preset the selection. Each picker change updates the summary
 * text and reports to a DropDownListener. The selection lives in index fields shared by the setup
 * code and the picker callbacks. In area mode, the city list and city names are replaced whenever
 * the province changes.
 */
package com.midenix.peanut.view.custome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.model.IdNamePair;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.ToolsUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DropDownItem extends RelativeLayout implements View.OnClickListener {

    private static final String logTag = DropDownItem.class.getSimpleName();
    private boolean expanded = false;
    private TextView leftTitleTv;
    private ImageView rightArrowIcon;
    private RelativeLayout clickLayout;
    private LinearLayout selectLayout;
    private PickerView leftPicker;
    private PickerView rightPicker;
    private View rightPickerLine;
    private DropDownListener listener;
    TextView rightSelectTv;

    /**
     * Filled only by initSelectLayout(DEGREE); initDegree reads it, so that setup must come first.
     */
    String[] degreeNames;
    int degreeIndex;

    int ageStartIndex;
    int ageEndIndex;

    /**
     * Province and city lists come from ToolsUtil, and the names arrays keep the same order, so a
     * picker index is also a list index.
     */
    ArrayList<IdNamePair> provinces;
    String[] provinceNames;
    int provinceId;
    IdNamePair selectedProvince;
    int provinceIndex;

    ArrayList<IdNamePair> cities;
    String[] cityNames;
    int cityId;
    int cityIndex;

    ToolsUtil toolsUtil;
    Context context;

    /**
     * Mode codes passed to initSelectLayout.
     */
    public static final int AGE = 1;
    public static final int ADDRESS = 2;
    public static final int DEGREE = 3;

    public DropDownItem(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public DropDownItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated into this row itself, so the views found below are its children.
        layoutInflater.inflate(R.layout.drop_down_text_item, this);
        leftTitleTv = (TextView) findViewById(R.id.left_title_tv);
        rightSelectTv = (TextView) findViewById(R.id.right_select_tv);
        rightArrowIcon = (ImageView) findViewById(R.id.right_arrow_icon);
        clickLayout = (RelativeLayout) findViewById(R.id.drop_down_item_click_layout);
        selectLayout = (LinearLayout) findViewById(R.id.drop_down_item_select_layout);
        leftPicker = (PickerView) findViewById(R.id.left_picker);
        rightPicker = (PickerView) findViewById(R.id.right_picker);
        rightPickerLine = findViewById(R.id.right_picker_line);
        clickLayout.setOnClickListener(this);
    }


    public interface DropDownListener {
        public void showSelectLayout(DropDownItem view);

        public void pulishAge(String startAge, String endAge);

        public void pulishProvinceAndCity(int provinceId, int cityId);

        public void publistDegree(int degree);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.drop_down_item_click_layout:
                // Toggles on each click and reports to the listener both on opening and on
                // closing.
                expanded = !expanded;
                selectLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
                rightArrowIcon.setBackgroundResource(expanded ? R.drawable.arrow_up : R.drawable.arrow_down);
                if (listener != null) {
                    listener.showSelectLayout(this);
                }
                break;
        }
    }

    /**
     * Collapses only when open, and clears expanded so the next header click opens the panel
     * again.
     */
    public void hidenSelectLayout() {
        if (selectLayout.getVisibility() == View.VISIBLE) {
            selectLayout.setVisibility(View.GONE);
            rightArrowIcon.setBackgroundResource(R.drawable.arrow_down);
            expanded = false;
        }
    }

    public void setLeftTvText(String text) {
        leftTitleTv.setText(text);
    }

    public void setDropDownListener(DropDownListener listener) {
        this.listener = listener;
    }

    /**
     * Configures the pickers for one mode; an unknown code leaves them untouched. Start values
     * come from the index fields, so presets made before this call are shown.
     */
    public void initSelectLayout(int type) {
        switch (type) {
            case DEGREE:
                // Degree needs only one picker, so the right picker and its divider line are
                // hidden.
                rightPicker.setVisibility(GONE);
                rightPickerLine.setVisibility(GONE);
                degreeNames = getDegrees();
                leftPicker.setMaxValue(degreeNames.length - 1);
                leftPicker.setMinValue(0);
                leftPicker.setDisplayedValues(degreeNames);
                leftPicker.setFocusable(true);
                leftPicker.setFocusableInTouchMode(true);
                leftPicker.setEditTextInput(false);
                leftPicker.setValue(degreeIndex);
                leftPicker.setOnValueChangedListener(new PickerView.OnValueChangeListener() {
                    @Override
                    public void onValueChange(PickerView picker, int oldVal, int newVal) {
                        degreeIndex = newVal;
                        rightSelectTv.setText(degreeNames[newVal]);
                        if (listener != null) {
                            // The listener receives the zero-based picker index.
                            listener.publistDegree(degreeIndex);
                        }
                    }
                });
                break;
            case AGE:
                leftPicker.setMaxValue(Constants.ages.length - 1);
                leftPicker.setMinValue(0);
                leftPicker.setDisplayedValues(Constants.ages);
                leftPicker.setFocusable(true);
                leftPicker.setFocusableInTouchMode(true);
                leftPicker.setEditTextInput(false);
                // Each age picker updates only its own end of the range but reports both ends.
                // Nothing keeps the start at or below the end, so start ages[5] with end ages[2]
                // is passed on as is.
                leftPicker.setValue(ageStartIndex);
                leftPicker.setOnValueChangedListener(new PickerView.OnValueChangeListener() {
                    @Override
                    public void onValueChange(PickerView picker, int oldVal, int newVal) {
                        ageStartIndex = newVal;
                        rightSelectTv.setText(Constants.ages[ageStartIndex] + "~" + Constants.ages[ageEndIndex]);
                        if (listener != null) {
                            listener.pulishAge(Constants.ages[ageStartIndex], Constants.ages[ageEndIndex]);
                        }
                    }
                });

                rightPicker.setMaxValue(Constants.ages.length - 1);
                rightPicker.setMinValue(0);
                rightPicker.setDisplayedValues(Constants.ages);
                rightPicker.setFocusable(true);
                rightPicker.setFocusableInTouchMode(true);
                rightPicker.setEditTextInput(false);
                rightPicker.setValue(ageEndIndex);
                rightPicker.setOnValueChangedListener(new PickerView.OnValueChangeListener() {
                    @Override
                    public void onValueChange(PickerView picker, int oldVal, int newVal) {
                        ageEndIndex = newVal;
                        rightSelectTv.setText(Constants.ages[ageStartIndex] + "~" + Constants.ages[ageEndIndex]);
                        if (listener != null) {
                            listener.pulishAge(Constants.ages[ageStartIndex], Constants.ages[ageEndIndex]);
                        }
                    }
                });
                break;
            case ADDRESS:
                initAreaPickers();
                break;
        }
    }

    private String[] getDegrees() {
        return context.getResources().getStringArray(R.array.degrees);
    }


    /**
     * Loads all provinces, then the cities of the province at provinceIndex, which must be a valid
     * index into that list. The province picker is built here and the city picker by reSetUserCity
     * at the end.
     */
    private void initAreaPickers() {
        toolsUtil = new ToolsUtil();
        provinces = toolsUtil.getProvinces(context);
        provinceNames = getProvinceHomeArr();

        cities = toolsUtil.getCitys(provinces.get(provinceIndex).getId(), context);

        cityNames = getCityArrHome();

        leftPicker.setMaxValue(provinceNames.length - 1);
        leftPicker.setMinValue(0);
        leftPicker.setDisplayedValues(provinceNames);
        leftPicker.setFocusable(true);
        leftPicker.setFocusableInTouchMode(true);
        leftPicker.setEditTextInput(false);
        leftPicker.setValue(provinceIndex);
        leftPicker.setOnValueChangedListener(new PickerView.OnValueChangeListener() {

            @Override
            public void onValueChange(PickerView picker, int oldVal, int newVal) {
                provinceIndex = newVal;
                // At this point cities still holds the previous province's list; the new list is
                // loaded below.
                if (cities != null) {
                    selectedProvince = provinces.get(newVal);
                    // Ids are strings parsed to int, so a non-numeric id throws
                    // NumberFormatException.
                    provinceId = Integer.parseInt(selectedProvince.getId());

                    cities = toolsUtil.getCitys(selectedProvince.getId(), context);

                    cityNames = getCityArrHome();
                    // A new province always starts at its first city, and the city picker is
                    // rebuilt for the new list before the change is reported.
                    cityIndex = 0;
                    cityId = Integer.parseInt(cities.get(cityIndex).getId());
                    rightSelectTv.setText(provinceNames[provinceIndex] + "-" + cityNames[cityIndex]);
                    reSetUserCity();
                    if (listener != null) {
                        listener.pulishProvinceAndCity(provinceId, cityId);
                    }
                }
            }


        });

        reSetUserCity();
    }

    /**
     * Rebuilds the city picker from the current cityNames and cityIndex, so cities and cityNames
     * must be updated first. Its callback reads the cities field when a change happens, so it
     * follows later province switches too.
     */
    protected void reSetUserCity() {
        rightPicker.setMaxValue(cityNames.length - 1);
        rightPicker.setMinValue(0);
        rightPicker.setDisplayedValues(cityNames);
        rightPicker.setFocusable(true);
        rightPicker.setFocusableInTouchMode(true);
        rightPicker.setEditTextInput(false);
        rightPicker.setValue(cityIndex);
        rightPicker.setOnValueChangedListener(new PickerView.OnValueChangeListener() {

            @Override
            public void onValueChange(PickerView picker, int oldVal, int newVal) {
                cityIndex = newVal;
                // cityId changes when the user moves the city picker or the province picker.
                cityId = Integer.parseInt(cities.get(newVal).getId());
                rightSelectTv.setText(provinceNames[provinceIndex] + "-" + cityNames[cityIndex]);
                if (listener != null) {
                    listener.pulishProvinceAndCity(provinceId, cityId);
                }
            }


        });
    }

    /**
     * Returns null when provinces is null; otherwise returns the names in list order.
     */
    private String[] getProvinceHomeArr() {
        String[] provinceNames = null;
        if (provinces != null) {
            provinceNames = new String[provinces.size()];
            for (int i = 0; i < provinceNames.length; i++) {
                provinceNames[i] = provinces.get(i).getName();
            }
        }
        return provinceNames;
    }

    final String[] getCityArrHome() {
        String[] cityName = null;
        if (cities != null) {
            cityName = new String[cities.size()];
            for (int i = 0; i < cityName.length; i++) {
                cityName[i] = cities.get(i).getName();
            }
        }
        return cityName;
    }

    /**
     * Linear search by id string. It returns 0 both when cities is null and when no id matches, so
     * an unknown city falls back to the first one.
     */
    private int findCityIndex(String cityId) {
        if (cities != null) {
            for (int i = 0; i < cities.size(); i++) {
                if (cities.get(i).getId().equals(cityId))
                    return i;
            }
        }
        return 0;
    }

    /**
     * Looks up each age by its string form in Constants.ages. If either value is missing, both
     * ends reset to index 0; for example, if 200 is not in the list, a range of 25 and 200 shows
     * ages[0]~ages[0].
     */
    public void initAage(int startAge, int endAge) {
        LogUtil.i(logTag, startAge + " ||" + endAge);
        List<String> ages = Arrays.asList(Constants.ages);
        ageStartIndex = ages.indexOf(String.valueOf(startAge));
        ageEndIndex = ages.indexOf(String.valueOf(endAge));
        if (ageStartIndex < 0 || ageEndIndex < 0) {
            ageStartIndex = 0;
            ageEndIndex = 0;
        }
        rightSelectTv.setText(Constants.ages[ageStartIndex] + "~" + Constants.ages[ageEndIndex]);
        leftPicker.setValue(ageStartIndex);
        rightPicker.setValue(ageEndIndex);
    }

    /**
     * Treats provinceId as a one-based position in the province list: 5 gives index 4, and 0 or
     * less gives 0. initAreaPickers then loads that province's cities, so the city index can only
     * be looked up afterwards.
     */
    public void initArea(int provinceId, int cityId) {
        LogUtil.i(logTag, provinceId + "||" + cityId);
        this.provinceId = provinceId;
        this.cityId = cityId;
        provinceIndex = this.provinceId - 1;
        if (provinceIndex < 0) {
            provinceIndex = 0;
        }
        initAreaPickers();
        cityIndex = findCityIndex(String.valueOf(cityId));
        // initAreaPickers built the city picker with the old cityIndex, so it is rebuilt here to
        // show the city just found.
        reSetUserCity();
        rightSelectTv.setText(provinceNames[provinceIndex] + "-" + cityNames[findCityIndex(String.valueOf(cityId))]);
    }

    /**
     * degreeId is one-based: 3 gives index 2, and 0 or less gives 0. degreeNames must already be
     * set by initSelectLayout(DEGREE).
     */
    public void initDegree(int degreeId){
        LogUtil.i(logTag,"degreeId"+degreeId);
        degreeIndex=degreeId-1;
        if(degreeIndex<0){
            degreeIndex=0;
        }
        rightSelectTv.setText(degreeNames[degreeIndex]);
        leftPicker.setValue(degreeIndex);
    }
}
