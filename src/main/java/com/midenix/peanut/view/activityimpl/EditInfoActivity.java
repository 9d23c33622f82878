/*
 * Lets the signed-in user edit their profile: five base-info rows (nickname, birthday, area,
 * purpose, signature) and a set of hobby groups. Each edit, whether from a dialog or a child
 * activity's result, updates the clicked row on screen and records the change in shared state: the
 * lazily created updateRequest for base info, or the hobbiesChanged flag for hobbies. Saving, from
 * the right button or from the exit prompt, sends the user update first and then, if hobbies
 * changed, chains into saveHobbies. The screen finishes with RESULT_OK only after the last request
 * in that chain succeeds.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.DefaultCallBack;
import com.flyup.net.HttpException;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.data.UserInterestProvider;
import com.midenix.peanut.model.IdNamePair;
import com.midenix.peanut.model.bean.AreaView;
import com.midenix.peanut.model.bean.Interest;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.request.UpdateUserInfoRequest;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.view.custome.MyDialogListener;
import com.midenix.peanut.view.custome.PickerViewCommonDialog;
import com.midenix.peanut.view.custome.ResidentialAddressDialog;
import com.midenix.peanut.view.custome.UserInfoBirthdayDialog;
import com.midenix.peanut.view.custome.UserInfoDialogListener;
import com.midenix.peanut.view.widget.BaseInfoLayout2;
import com.midenix.peanut.view.widget.HobbyLayout2;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改个人资料
 */
public class EditInfoActivity extends BaseActivity {

    /**
     * Shows the five base-info rows in the order bound in onCreate; click positions 0 to 4 follow
     * that order.
     */
    private BaseInfoLayout2 baseInfoLayout;
    private HobbyLayout2 hobbyLayout;

    /**
     * Stays null until some base-info change is recorded, so null means there are no unsaved
     * base-info edits; onSuccess of the user update sets it back to null.
     */
    UpdateUserInfoRequest updateRequest;

    /**
     * Kept so the success callback can rebuild the cached user's area with names as well as ids,
     * since the request itself only carries ids.
     */
    IdNamePair selectedProvince;// 单独保存省会对象
    IdNamePair selectedCity;// 单独保存城市对象
    /**
     * Non-null only after a purpose was picked; the success callback copies it into the cached
     * user.
     */
    String purpose;// 单独保存目的
    /**
     * The row clicked last; dialog callbacks and activity results write their text into it, so
     * they assume the click set it first.
     */
    BaseInfoLayout2.ItemHolder currentInfoHolder;

    HobbyLayout2.ItemHolder currentHobbyHolder;
    /**
     * Set when a hobby picker returns labels, cleared only after the interests are saved
     * successfully.
     */
    boolean hobbiesChanged = false;// 标识爱好界面的列表是否有变化

    /**
     * Taken from the application and changed in place after a successful save, then stored back,
     * so other screens reading it see the new values.
     */
    UserView userView;// 在原始用户对象基础上进行修改提交

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_editinfo2);
        userView = MyApplication.getInstance().getUserView();
        // Without a cached user there is nothing to edit, so the screen closes and no listeners or
        // views are set up.
        if (userView == null) {
            finish();
        } else {
            baseInfoLayout = (BaseInfoLayout2) findViewById(R.id.baseInfo);
            hobbyLayout = (HobbyLayout2) findViewById(R.id.hobbyLayout);
            baseInfoLayout.setOnItemClickListener(new BaseInfoLayout2.OnItemClickListener() {
                @Override
                public void onItemClick(BaseInfoLayout2.ItemHolder holder, int position) {
                    currentInfoHolder = holder;
                    switch (position) {
                        case 0:
                            // Nickname and signature are edited in a separate activity; its result
                            // comes back through onActivityResult under the request code used
                            // here.
                            Intent intent = new Intent(getApplicationContext(), SpaceEditTextActivity.class);
                            intent.putExtra("KEY_FLAG", 8199);
                            intent.putExtra("KEY_EDITE_TEXT", userView.getNickName());
                            startActivityForResult(intent, 4226);
                            break;
                        case 1:
                            UserInfoBirthdayDialog mDialog1 = new UserInfoBirthdayDialog(
                                    EditInfoActivity.this);
                            mDialog1.setListener(new UserInfoDialogListener() {
                                @Override
                                public void selectDegree(int index, String degree) {
                                }

                                @Override
                                public void selectAddress(IdNamePair province, IdNamePair city) {
                                }

                                @Override
                                public void selectPurpose(int index, String selStr) {
                                }

                                @Override
                                public void selectBirthday(String selStr) {
                                    // An empty selection is ignored, so neither the row nor the
                                    // request changes.
                                    if (!StringUtil.isEmpty(selStr)) {
                                        currentInfoHolder.setContent(selStr);
                                        updateRequest = getOrCreateUpdateRequest();
                                        updateRequest.setBirthday(selStr);
                                    }
                                }
                            });
                            mDialog1.showAtLocation(holder.getView());
                            break;
                        case 2:
                            ResidentialAddressDialog mDialog2 = new ResidentialAddressDialog(
                                    EditInfoActivity.this);
                            mDialog2.setListener(new UserInfoDialogListener() {
                                @Override
                                public void selectDegree(int index, String selStr) {
                                }

                                @Override
                                public void selectAddress(IdNamePair province, IdNamePair city) {
                                    // Builds the row text as "province city". With a province
                                    // named A and no city the text is "A " with a trailing space;
                                    // with only a city named B it is just "B".
                                    StringBuilder builder = new StringBuilder();
                                    try {
                                        if (province != null) {
                                            // The province is saved before its id is parsed. If
                                            // the id is not numeric, Integer.valueOf throws, the
                                            // catch logs it, and setContent is skipped, so the row
                                            // keeps its old text.
                                            selectedProvince = province;
                                            if (!StringUtil.isEmpty(province.getName())) {
                                                builder.append(province.getName()).append(" ");
                                            }
                                            updateRequest = getOrCreateUpdateRequest();
                                            updateRequest.setProvinceId(Integer.valueOf(province.getId()));
                                        }
                                        if (city != null) {
                                            selectedCity = city;
                                            if (!StringUtil.isEmpty(city.getName())) {
                                                builder.append(city.getName());
                                            }
                                            updateRequest = getOrCreateUpdateRequest();
                                            updateRequest.setCityId(Integer.valueOf(city.getId()));
                                        }
                                        currentInfoHolder.setContent(builder.toString());
                                    } catch (Exception e) {
                                        LogUtil.e(TAG, "", e);
                                    }
                                }

                                @Override
                                public void selectPurpose(int index, String selStr) {
                                }

                                @Override
                                public void selectBirthday(String selStr) {
                                }
                            });
                            mDialog2.showAtLocation(holder.getView());
                            break;
                        case 3:
                            PickerViewCommonDialog mDialog4 = new PickerViewCommonDialog(
                                    EditInfoActivity.this, getResources().getStringArray(R.array.purpose));
                            mDialog4.setTitle("选择交友目的");
                            mDialog4.setListener(new PickerViewCommonDialog.PickerViewListener() {
                                @Override
                                public void onSelected(int position, String str) {
                                    updateRequest = getOrCreateUpdateRequest();
                                    // The picker index is zero-based, but the request gets index
                                    // plus one: the first entry in the purpose array is sent as
                                    // purpose id 1.
                                    updateRequest.setPurposeId(position + 1);
                                    currentInfoHolder.setContent(str);
                                    purpose = str;
                                }
                            });
                            mDialog4.showAtLocation(holder.getView());
                            break;
                        case 4:
                            Intent selfIntent = new Intent(getApplicationContext(), SpaceEditTextActivity.class);
                            selfIntent.putExtra("KEY_FLAG", 8198);
                            selfIntent.putExtra("KEY_EDITE_TEXT", userView.getSign());
                            startActivityForResult(selfIntent, 4227);
                            break;
                    }
                }
            });

            hobbyLayout.setOnItemClickListener(new HobbyLayout2.OnItemClickListener() {
                @Override
                public void onItemClick(HobbyLayout2.ItemHolder holder, int position) {
                    // The clicked holder and its position are kept so the labels returned from the
                    // hobby list can be added to the right group.
                    currentHobbyHolder = holder;
                    hobbyPosition = position;
                    Intent intent = new Intent(getApplicationContext(), HobbyListActivity2.class);
                    intent.putExtra(POSITION, position);
                    // Passes the group's current labels so the picker can start from them; the
                    // edited list comes back under the same LIST_LABELS key.
                    intent.putExtra(LIST_LABELS, holder.getLabels());
                    startActivityForResult(intent, 4387);
                }
            });

            NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navigation);
            navigationBar.setLeftBtnOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmExit();
                }
            });

            navigationBar.setRightBtnOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When both kinds of change exist, the user update runs first and passes the
                    // same progress dialog on to saveHobbies, which dismisses it at the end.
                    if (updateRequest != null && hobbiesChanged) {
                        saveUserInfo(DialogUtils.showProgressFragment(null, getSupportFragmentManager()), true);
                    } else if (updateRequest != null) {
                        saveUserInfo(DialogUtils.showProgressFragment(null, getSupportFragmentManager()), false);
                    } else if (hobbiesChanged) {
                        saveHobbies(DialogUtils.showProgressFragment(null, getSupportFragmentManager()));
                    } else {
                        UIUtils.showToast("请编辑资料");
                    }
                }
            });

            if (userView != null) {
                List<String> baseInfos = new ArrayList<String>();
                baseInfos.add(userView.getNickName());
                // Birthday is turned into display text by TimeUtil.getRoughDate; the success
                // callback reverses this with parseRoughDate when it copies the chosen birthday
                // into the cached user.
                baseInfos.add(TimeUtil.getRoughDate(userView.getBirthday()));
                if (userView.getArea() != null) {
                    String address1 = userView.getArea().getProvinceName();
                    String address2 = userView.getArea().getCityName();
                    // If either name is present both are used, with a null name replaced by an
                    // empty string. Only when both are empty, or there is no area, does the row
                    // show the placeholder text.
                    if (!StringUtil.isEmpty(address1) || !StringUtil.isEmpty(address2)) {
                        address1 = address1 == null ? "" : address1;
                        address2 = address2 == null ? "" : address2;
                        baseInfos.add(address1 + " " + address2);
                    } else {
                        baseInfos.add("未填写");
                    }
                } else {
                    baseInfos.add("未填写");
                }
                baseInfos.add(userView.getPurpose());
                baseInfos.add(userView.getSign());
                baseInfoLayout.bindItems(baseInfos);
                // Hobby groups are read from UserInterestProvider; saveHobbies later stores the
                // saved list in the application so the next read can reflect it.
                List<ArrayList<Interest>> hobbies = UserInterestProvider.getUserInterests();
                hobbyLayout.bindItems(hobbies);
            }
        }
    }

    /**
     * All edit paths go through this method, so the first change creates the request and later
     * changes add their fields to that same request.
     */
    UpdateUserInfoRequest getOrCreateUpdateRequest() {
        if (updateRequest == null) {
            updateRequest = new UpdateUserInfoRequest();
        }
        return updateRequest;
    }

    /**
     * The hobbies flag decides what happens when the request ends. If false, the progress dialog
     * is closed and, on success, the screen finishes. If true, saveHobbies runs next whether the
     * user update succeeded or failed. With no pending request nothing is sent, and the dialog
     * passed in is not dismissed.
     */
    void saveUserInfo(final DialogFragment dialogFragment, final boolean hobbies) {
        if (updateRequest != null) {
            UserInterestProvider.updateUser(updateRequest, CommonResponse.class, new DefaultCallBack() {
                @Override
                public boolean onSuccess(String content, Object ext) {
                    // Copies into the cached user only the fields this session changed: a
                    // non-empty nickname, a picked purpose, a parseable birthday, and the selected
                    // area.
                    if (updateRequest != null && userView != null) {
                        String nickname = updateRequest.getNickName();
                        if (!TextUtils.isEmpty(nickname)) {
                            userView.setNickName(nickname);
                        }

                        if (purpose != null) {
                            userView.setPurpose(purpose);
                        }

                        String birth = updateRequest.getBirthday();
                        if (!TextUtils.isEmpty(birth)) {
                            try {
                                userView.setBirthday(TimeUtil.parseRoughDate(birth));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // A new AreaView replaces the user's area as a whole, so it holds only
                        // what was selected in this session; a city picked without a province
                        // gives an area with only city fields set.
                        AreaView areaLocal = null;
                        if (selectedProvince != null) {
                            try {
                                String provinceId = selectedProvince.getId();
                                String provinceName = selectedProvince.getName();
                                areaLocal = new AreaView();
                                areaLocal.setProvinceId(Integer.parseInt(provinceId));
                                areaLocal.setProvinceName(provinceName);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (selectedCity != null) {
                            try {
                                String cityId = selectedCity.getId();
                                String cityName = selectedCity.getName();
                                if (areaLocal == null) {
                                    areaLocal = new AreaView();
                                }
                                areaLocal.setCityId(Integer.parseInt(cityId));
                                areaLocal.setCityName(cityName);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (areaLocal != null) {
                            userView.setArea(areaLocal);
                        }

                        MyApplication.getInstance().setUserView(userView);
                    }
                    // Cleared before the branch below so that leaving afterwards, for example
                    // after a hobby save fails, no longer counts base info as unsaved.
                    updateRequest = null;
                    if (!hobbies) {
                        if (dialogFragment != null) {
                            dialogFragment.dismiss();
                        }
                        UIUtils.showToast("修改成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        saveHobbies(dialogFragment);
                    }
                    return super.onSuccess(content, ext);
                }

                @Override
                public boolean onFailure(String e, HttpException error) {
                    if (!hobbies) {
                        if (dialogFragment != null) {
                            dialogFragment.dismiss();
                        }
                        UIUtils.showToast("修改失败");
                    } else {
                        saveHobbies(dialogFragment);
                    }
                    return super.onFailure(e, error);
                }
            });
        }

    }

    /**
     * Flattens every group's labels into one id array in holder order. For example, groups holding
     * labels {3,5} and {} send [3,5]. The whole list is sent each time, not just the changes. On
     * success the same Interest list is stored in the application, and the screen finishes with
     * RESULT_OK.
     */
    private void saveHobbies(final DialogFragment dialogFragment) {
        if (hobbyLayout != null) {
            List<HobbyLayout2.ItemHolder> itemHolders = hobbyLayout.getItemHolders();
            if (itemHolders != null) {
                final List<Interest> hobbies = new ArrayList<Interest>();
                for (HobbyLayout2.ItemHolder itemHolder : itemHolders) {
                    ArrayList<Interest> labels = itemHolder.getLabels();
                    if (labels != null && !labels.isEmpty()) {
                        hobbies.addAll(labels);
                    }
                }
                // An id array is built because saveInterests takes raw ids; an empty array is
                // still sent when all groups are empty.
                int[] ids = new int[hobbies.size()];
                for (int i = 0; i < hobbies.size(); i++) {
                    ids[i] = hobbies.get(i).getId();
                }

                UserInterestProvider.saveInterests(ids, new DefaultCallBack() {
                    @Override
                    public boolean onSuccess(String content, Object ext) {
                        MyApplication.getInstance().setUserInterests(hobbies);
                        // Reset only on success; on failure the flag stays set, so the exit prompt
                        // still offers to save.
                        hobbiesChanged = false;
                        if (dialogFragment != null) {
                            dialogFragment.dismiss();
                        }
                        UIUtils.showToast("修改成功");
                        setResult(RESULT_OK);
                        finish();
                        return super.onSuccess(content, ext);
                    }

                    @Override
                    public boolean onFailure(String e, HttpException error) {
                        if (dialogFragment != null) {
                            dialogFragment.dismiss();
                        }
                        UIUtils.showToast("修改失败");
                        return super.onFailure(e, error);
                    }
                });
            }
        }
    }

    /**
     * Intent extra keys shared with HobbyListActivity2: POSITION carries the group index, and
     * LIST_LABELS carries the labels both ways.
     */
    public static final String POSITION = "position";

    public static final String LIST_LABELS = "list_labels";

    /**
     * Set together with currentHobbyHolder on each hobby click and read when the picker's result
     * arrives.
     */
    int hobbyPosition;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code matches one startActivityForResult call in onCreate, and each case
        // acts only on the specific result code its child activity returns.
        switch (requestCode) {
            case 4226: {
                if (resultCode == 4369) {
                    if (data != null) {
                        String nickname = data.getStringExtra("KEY_USERNICKNAME");
                        // An empty nickname is ignored, so a cancelled or cleared edit leaves both
                        // the request and the row unchanged.
                        if (!StringUtil.isEmpty(nickname)) {
                            updateRequest = getOrCreateUpdateRequest();
                            updateRequest.setNickName(nickname);
                            currentInfoHolder.setContent(nickname);
                        }
                    }
                }
                break;
            }
            case 4227: {
                if (resultCode == 4368) {
                    // The returned signature is written to the row's text only; this case does not
                    // create or change updateRequest.
                    String signature = data.getStringExtra("KEY_SIGN");
                    if (!StringUtil.isEmpty(signature)) {
                        currentInfoHolder.setContent(signature);
                    }
                }
                break;
            }
            case 4387: {
                if (resultCode == 4388) {
                    @SuppressWarnings("unchecked")
                    ArrayList<Interest> labels = (ArrayList<Interest>) data.getSerializableExtra(LIST_LABELS);
                    // A non-null list counts as a change even if it matches what was there before,
                    // so saving will resend the hobbies.
                    if (labels != null) {
                        hobbiesChanged = true;
                        currentHobbyHolder.addLabels(hobbyLayout.getLabelInfo(hobbyPosition), labels);
                    }
                }
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    void confirmExit() {
        // With nothing pending the screen closes at once; otherwise the user is asked to save and
        // exit, and cancelling leaves them on the screen.
        if (updateRequest != null || hobbiesChanged) {
            DialogUtils.showDialogFragment("资料未保存，确定要保存退出吗？", new MyDialogListener() {
                @Override
                public void onConfirm(DialogFragment dialogFragment) {
                    dialogFragment.dismiss();
                    // State is checked again when confirmed, and the same save paths as the right
                    // button are used, so finishing happens only after a successful save.
                    if (updateRequest != null || hobbiesChanged) {
                        if (updateRequest != null && hobbiesChanged) {
                            saveUserInfo(DialogUtils.showProgressFragment(null, getSupportFragmentManager()), true);
                        } else if (updateRequest != null) {
                            saveUserInfo(DialogUtils.showProgressFragment(null, getSupportFragmentManager()), false);
                        } else {
                            saveHobbies(DialogUtils.showProgressFragment(null, getSupportFragmentManager()));
                        }
                    } else {
                        UIUtils.showToast("请编辑资料");
                    }
                }

                @Override
                public void onCancel() {

                }
            }, getSupportFragmentManager());
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is routed through confirmExit, and super.onKeyDown is not called for it, so the
        // default back action does not close the screen here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
