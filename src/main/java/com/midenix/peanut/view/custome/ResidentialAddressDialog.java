/*
 * Lets the user pick a province and a city from two linked PickerViews inside a PopupWindow, with
 * the lists loaded through ToolsUtil. Changing the province reloads the city list and rebuilds the
 * city picker at its first entry, while the city picker only records the chosen index. Tapping the
 * title turns the current indexes into IdNamePair values, passes them to the listener and closes
 * the popup. getStringById works the other way: it positions both pickers from a province position
 * and a city id and returns their names joined by a dash.
 */
package com.midenix.peanut.view.custome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.model.IdNamePair;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.ToolsUtil;

import java.util.ArrayList;

/**
 * 用户信息中的居住地选择对话框
 */
public class ResidentialAddressDialog {

	protected static final String TAG = ResidentialAddressDialog.class.getSimpleName();
	private Context context;
	private PickerView provincePicker;
	private PickerView cityPicker;
	private TextView hintView;
	private PopupWindow popupWindow;
	private UserInfoDialogListener listener;
	private int popupHeight;
	private View contentView;
	private TextView titleView;

	private ArrayList<IdNamePair> cities;
	private ArrayList<IdNamePair> provinces;
	private String[] provinceNames;
	private String[] cityNames;
	private ToolsUtil toolsUtil;
	/**
	 * Current picker positions; both start at 0, and each name loader resets cityIndex to 0
	 * whenever it runs.
	 */
	private int provinceIndex;
	private int cityIndex;

	private IdNamePair selectedProvince;
	private IdNamePair selectedCity;

	public ResidentialAddressDialog(Context context) {
		this.context = context;
		// The same height sizes the popup and offsets it in show().
		this.popupHeight = (int) this.context.getResources().getDimension(R.dimen.d_266);
		// popupWindow is always null at this point in the constructor, so the content is always
		// inflated here.
		if (null == popupWindow) {
			contentView = View.inflate(this.context, R.layout.user_info_dialog, null);
			popupWindow = new PopupWindow(contentView, LayoutParams.FILL_PARENT, popupHeight);
		}
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.popup_window_style);
		// On older platform releases, a PopupWindow needs a background drawable before outside
		// touches can dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		toolsUtil = new ToolsUtil();
		// provinces must be non-null and non-empty, because the next lines read the province at
		// provinceIndex, still 0, to load the first province's cities.
		provinces = toolsUtil.getProvinces(this.context);
		provinceNames = loadProvinceNames();
		cities = toolsUtil.getCitys(provinces.get(provinceIndex).getId(), this.context);
		cityNames = loadCityNames();
		this.provincePicker = (PickerView) contentView.findViewById(R.id.user_picker_province);
		this.cityPicker = (PickerView) contentView.findViewById(R.id.user_picker_city);
		this.hintView = (TextView) contentView.findViewById(R.id.user_info_dialog_hint);
		this.titleView = (TextView) contentView.findViewById(R.id.user_info_dialog_title_tv);
		titleView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// setListener must be called before the user taps the title; otherwise the tap
				// throws.
				if (listener == null) {
					throw new NullPointerException("the callback listener is null");
				}
				// If either list is null, the previously stored selection, possibly null, is
				// passed on unchanged.
				if (provinces != null && cities != null) {
					selectedProvince = provinces.get(provinceIndex);
					selectedCity = cities.get(cityIndex);
				}
				try {
					listener.selectAddress(selectedProvince, selectedCity);
				} catch (IllegalAccessException e) {

				}
				popupWindow.dismiss();
			}
		});
		// The range runs from 0 to count - 1, one value per province name; for example, 5 names
		// give 0..4.
		provincePicker.setMaxValue(provinceNames.length - 1);
		provincePicker.setMinValue(0);
		provincePicker.setDisplayedValues(provinceNames);
		provincePicker.setFocusable(true);
		provincePicker.setFocusableInTouchMode(true);
		provincePicker.setEditTextInput(false);
		// provinceIndex is 0 here, so the first province starts selected.
		provincePicker.setValue(provinceIndex);
		provincePicker.setOnValueChangedListener(new PickerView.OnValueChangeListener() {

			@Override
			public void onValueChange(PickerView picker, int oldVal, int newVal) {
				// Records the new province, then swaps in its cities; loadCityNames resets
				// cityIndex to 0, so the rebuilt city picker starts at that province's first city.
				provinceIndex = newVal;
				// 选择省份后联动城市
				if (cities != null) {
					selectedProvince = provinces.get(provinceIndex);
					cities = toolsUtil.getCitys(selectedProvince.getId(), context);
					cityNames = loadCityNames();
					reSetUserCity();

				}
			}
		});
		reSetUserCity();
	}

	/** 公共方法 */
	public void setSelectHint(String str) {
		hintView.setText(str);
	}

	/** 刷新ui */
	protected void reSetUserCity() {
		// Rebuilds the picker from whatever cityNames holds and reselects cityIndex; it runs after
		// every city list change and needs cityNames to be non-null.
		cityPicker.setMaxValue(cityNames.length - 1);
		cityPicker.setMinValue(0);
		cityPicker.setDisplayedValues(cityNames);
		cityPicker.setFocusable(true);
		cityPicker.setFocusableInTouchMode(true);
		cityPicker.setEditTextInput(false);
		cityPicker.setValue(cityIndex);
		cityPicker.setOnValueChangedListener(new PickerView.OnValueChangeListener() {

			@Override
			public void onValueChange(PickerView picker, int oldVal, int newVal) {
				// Only the index is stored; it becomes an IdNamePair when the title is tapped.
				cityIndex = newVal;
			}
		});
	}

	/** 根据省份下标刷新地址数据 */
	private void reloadAddressData(int provinceIndex) {
		// Reloads provinces and then the cities of the province at the given index, which must lie
		// within the province list.
		toolsUtil = new ToolsUtil();
		provinces = toolsUtil.getProvinces(context);
		provinceNames = loadProvinceNames();
		cities = toolsUtil.getCitys(provinces.get(provinceIndex).getId(), context);
		cityNames = loadCityNames();
	}

	/**
	 * Maps each province to its name in list order, or returns null when provinces is null; it
	 * also resets cityIndex to 0.
	 */
	private String[] loadProvinceNames() {
		String[] data = null;
		if (provinces != null) {
			data = new String[provinces.size()];
			for (int i = 0; i < data.length; i++) {
				data[i] = provinces.get(i).getName();
			}
			cityIndex = 0;
		}
		return data;
	}

	/**
	 * Same as loadProvinceNames for the current cities; its reset of cityIndex is what makes a
	 * province change start at the first city.
	 */
	private String[] loadCityNames() {
		String[] data = null;
		if (cities != null) {
			data = new String[cities.size()];
			for (int i = 0; i < data.length; i++) {
				data[i] = cities.get(i).getName();
			}
			cityIndex = 0;
		}
		return data;
	}

	@SuppressLint("NewApi")
	public void show(View anchor) {
		// Dropping down from the anchor and then shifting up by the popup's own height puts the
		// popup's bottom at the anchor's bottom edge.
		popupWindow.showAsDropDown(anchor, 0, -popupHeight);
	}

	public void showAtLocation(View view) {
		// Defaults to the bottom of the window holding view, with no offset.
		showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	public void showAtLocation(View view, int gravity, int x, int y) {
		popupWindow.showAtLocation(view, gravity, x, y);
	}

	public void close() {
		// Dismisses only while showing, so repeated calls do nothing extra.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	public void setListener(UserInfoDialogListener listener) {
		this.listener = listener;
	}

	/**
	 * 通过省id 城市id得到字符串
	 */
	public String getStringById(int p, int c) {
		LogUtil.i(TAG,p+"||"+c);
		provinceIndex = p - 1;
		cityIndex = c;
		/* 得到的结果反过来更新地址数据 */
		int index = p - 1;
		if (index == -1){
			index = 0;
		}
		provinceIndex = index;
		// The reload must come first, because indexOfCity searches the cities of the newly chosen
		// province.
		reloadAddressData(index);
		provincePicker.setValue(index);
		// c is matched as an id, not a position: the city whose id equals String.valueOf(c) is
		// chosen, or the first city if none matches.
		cityIndex = indexOfCity(String.valueOf(c));
		reSetUserCity();

		if (index < 0){
			index = 0;
		}
		// Example: p = 3 and a c matching the fourth city return provinceNames[2] + "-" +
		// cityNames[3].
		return provinceNames[index]+"-"+cityNames[indexOfCity(String.valueOf(c))];
	}

	/** 按cid查找city数组的下标 */
	private int indexOfCity(String cid) {
		// Linear search comparing each id with the decimal string. It returns 0 for a match at the
		// first city and also for no match or a null list.
		if (cities != null) {
			for (int i = 0; i < cities.size(); i++) {
				if (cities.get(i).getId().equals(cid)) {
					return i;
				}
			}
		}
		return 0;
	}
}
