/*
 * Lets the user edit their own profile. The presenter loads a UserView, and refreshUserInfo fills
 * the labels and seeds a set of pending fields from it. Each row click opens a picker dialog or a
 * child activity, and its callback updates both the label and the matching pending field. The
 * right navigation button sends every pending field to presenter.updateUserInfo, which answers
 * through the onUpdateUserInfo callbacks. The back key and the left button go through confirmExit,
 * which compares the pending fields with userView and asks before leaving. The avatar flows from
 * picking a picture to cropping it to uploading it.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.PicassoUtil;
import com.midenix.peanut.R;
import com.midenix.peanut.model.IdNamePair;
import com.midenix.peanut.model.bean.UserTagView;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.presenter.ZiliaoPresenter;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.FileUtil;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.TimeUtil;
import com.midenix.peanut.view.IZiliaoView;
import com.midenix.peanut.view.custome.MyDialogListener;
import com.midenix.peanut.view.custome.PickerViewCommonDialog;
import com.midenix.peanut.view.custome.ResidentialAddressDialog;
import com.midenix.peanut.view.custome.UserInfoBirthdayDialog;
import com.midenix.peanut.view.custome.UserInfoDialogListener;
import com.midenix.peanut.view.custome.UserInfoFigureDialog;
import com.midenix.peanut.view.widget.NavigationBar;
import com.midenix.peanut.view.widget.SoftInputResizeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑个人信息界面
 */
public class ZiLiaoActivity extends BaseActivity implements View.OnClickListener,
        IZiliaoView, UserInfoDialogListener,
        SoftInputResizeLayout.SoftinputReceiver.OnSoftStateListener {
    public static final int REQUEST_CODE = 0x1;
    private ImageView userIconView;
    private TextView nickNameText, aboutMeText;
    private TextView heightText, birthdayText, locationText;
    TextView purposeText;
    TextView figureText;
    TextView professionText;
    TextView incomeText;
    TextView educationText;
    TextView nationText;
    TextView nativeLandText;
    /**
     * Profile snapshot set by refreshUserInfo; it is null until then, and the tag, portrait,
     * nickname, sign and height handlers, refreshAboutMe and confirmExit all read it, so they
     * assume that callback has already delivered it.
     */
    UserView userView;
    /**
     * Holds the progress fragment shown while saving, so that dismissUpdateProgress can close it;
     * it stays null until the first save.
     */
    private DialogFragment progressDialog;
    /**
     * The display texts paired with the ids below; they go back into userView.reset on success and
     * into userView.checkChange on exit.
     */
    String nation;
    String industry;
    String education;
    String purpose;
    /**
     * Created in onCreate with this activity as its IZiliaoView, so its results arrive through
     * refreshUserInfo and the onUpdate and onUpload callbacks.
     */
    ZiliaoPresenter presenter;
    /**
     * 编辑个人信息后的临时变量
     */
    private String provinceName;
    /**
     * These pending values start as copies from userView in refreshUserInfo and are overwritten by
     * the dialog callbacks; only the save button sends them to the server.
     */
    private String cityName;
    private int selectedCityId;
    private String birthday;
    private String nickName;
    /**
     * A one-based id: the purpose picker stores its zero-based index plus one, while selectPurpose
     * stores the id it receives unchanged.
     */
    int purposeId;
    /**
     * The nation picker index plus one, so the third entry (index 2) is stored as id 3.
     */
    protected int mNationId;
    protected String mIncome;
    protected int mIncomeId;
    protected String mFigure;
    protected int mFigureId;
    /**
     * Height in centimetres; zero or any value outside 150..200 makes the height picker open on a
     * default that depends on sex.
     */
    protected int mUserHeight;
    protected String mHomeTownProvince;
    protected int mProfessionId;
    protected String mHomeTownCity;
    protected int mHomeTownCityId;
    protected int mHomeTownProvinceId;
    protected int mEducationId;
    /**
     * Taken from the "action_from" extra and -1 when the extra is absent; it is passed to
     * updateUserInfo, and a value of 1 opens MySpaceDetailActivity after a successful save.
     */
    int actionFrom;
    private int selectedProvinceId;
    /**
     * Built when a picture is picked (request 4246); croppedUri later becomes the icon string in
     * userView once the upload succeeds.
     */
    private File croppedFile = null;
    private Uri croppedUri = null;

    /**
     * Binds the labels, sends every row click and both navigation buttons to onClick, and only
     * then creates the presenter and requests the profile, so the views exist when refreshUserInfo
     * fills them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_ziliao);
        // The default of -1 stands for the case where the launching intent has no "action_from"
        // extra.
        actionFrom = getIntent().getIntExtra("action_from", -1);
        SoftInputResizeLayout layout = (SoftInputResizeLayout) findViewById(R.id.a_ziliao_resizelayout);
        // This activity receives onSoftDisplay and onSoftHide, both of which have empty bodies
        // here.
        layout.setSoftStateChangeListener(this);
        userIconView = (ImageView) findViewById(R.id.a_ziliao_usericon);
        nickNameText = (TextView) findViewById(R.id.a_ziliao_nickname);
        aboutMeText = (TextView) findViewById(R.id.item_space2_aboutme);
        figureText = (TextView) findViewById(R.id.a_ziliao_figure_text);
        birthdayText = (TextView) findViewById(R.id.a_ziliao_birthday_text);
        locationText = (TextView) findViewById(R.id.a_ziliao_location_text);
        figureText = (TextView) findViewById(R.id.a_ziliao_figure_text);
        heightText = (TextView) findViewById(R.id.a_ziliao_height_text);
        nativeLandText = (TextView) findViewById(R.id.a_ziliao_nativeland_text);
        nationText = (TextView) findViewById(R.id.a_ziliao_nation_text);
        educationText = (TextView) findViewById(R.id.a_ziliao_education_text);
        professionText = (TextView) findViewById(R.id.a_ziliao_profession_text);
        incomeText = (TextView) findViewById(R.id.a_ziliao_income_text);
        purposeText = (TextView) findViewById(R.id.a_ziliao_purpose_text);
        NavigationBar navi = (NavigationBar) findViewById(R.id.navigation);
        navi.setLeftBtnOnClickListener(this);
        // Both navigation buttons share onClick, which tells them apart by the ids navi_left_btn
        // and navi_right_btn.
        navi.setRightBtnOnClickListener(this);
        findViewById(R.id.a_ziliao_about_me).setOnClickListener(this);
        findViewById(R.id.a_ziliao_nickname_rl).setOnClickListener(this);
        findViewById(R.id.a_ziliao_tags1).setOnClickListener(this);
        findViewById(R.id.a_ziliao_portrait).setOnClickListener(this);
        findViewById(R.id.a_ziliao_birthday_rl).setOnClickListener(this);
        findViewById(R.id.a_ziliao_location).setOnClickListener(this);
        findViewById(R.id.a_ziliao_figure).setOnClickListener(this);
        findViewById(R.id.a_ziliao_height).setOnClickListener(this);
        findViewById(R.id.a_ziliao_nativeland).setOnClickListener(this);
        findViewById(R.id.a_ziliao_nation).setOnClickListener(this);
        findViewById(R.id.a_ziliao_education).setOnClickListener(this);
        findViewById(R.id.a_ziliao_profession).setOnClickListener(this);
        findViewById(R.id.a_ziliao_income).setOnClickListener(this);
        findViewById(R.id.a_ziliao_purpose).setOnClickListener(this);
        this.presenter = new ZiliaoPresenter(this);
        presenter.findUserView();
    }

    /**
     * Adapter over the tags whose isShow is 0, showing at most nine of them. getView inflates a
     * fresh item_user_tag view for every position without reusing convertView, and sets the tag
     * name only when it is non-empty.
     */
    public class TagAdapter extends BaseAdapter {
        List<UserTagView> tags;

        public TagAdapter(List<UserTagView> userTags) {
            // A null or empty input leaves tags null, which makes getCount return 0.
            if (userTags != null && userTags.size() > 0) {
                tags = new ArrayList<UserTagView>();
                for (UserTagView tag : userTags) {
                    if (tag.getIsShow() == 0) {
                        tags.add(tag);
                    }
                }
            }
        }

        /**
         * A null or empty list leaves the previous tags in place instead of clearing them;
         * otherwise the list is rebuilt with the same isShow == 0 filter as the constructor.
         */
        public void setData(List<UserTagView> tagList) {
            if (tagList != null && tagList.size() > 0) {
                tags = new ArrayList<UserTagView>();
                for (UserTagView tag : tagList) {
                    if (tag.getIsShow() == 0) {
                        tags.add(tag);
                    }
                }
            }
        }

        @Override
        public int getCount() {
            int size = 0;
            if (tags != null) {
                size = tags.size();
            }
            // Caps the count at nine; for example, 12 visible tags give 9 rows, and 4 give 4.
            if (size <= 9) {
                return size;
            } else {
                return 9;
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Position always stays below getCount, so it is a valid index even when the list has
            // been capped at nine.
            UserTagView user = tags.get(position);
            View view = UIUtils.inflate(R.layout.item_user_tag);
            TextView tagName = (TextView) view
                    .findViewById(R.id.item_user_tag_name);
            if (!StringUtil.isEmpty(user.getTagName())) {
                tagName.setText(user.getTagName());
            }
            return view;
        }
    }

    /**
     * Dispatches on the clicked view's id. Picker rows only change the pending fields and labels;
     * nothing reaches the server until the right button is pressed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navi_left_btn:
                confirmExit();
                break;
            case R.id.navi_right_btn:
                // The progress fragment is shown before the request. Success, failure and server
                // error close it through dismissUpdateProgress, while the sensitive case closes it
                // through DialogUtils.closeProgressFragment.
                progressDialog = DialogUtils.showProgressFragment(null,
                        getSupportFragmentManager());
                // Sends the pending values, not userView itself, so fields the user never touched
                // are sent with the values seeded in refreshUserInfo.
                presenter.updateUserInfo(
                        nickName,
                        selectedProvinceId, selectedCityId, birthday,
                        mEducationId, purposeId, mHomeTownProvinceId,
                        mHomeTownCityId, mProfessionId, mIncomeId,
                        mFigureId, mUserHeight, mNationId, actionFrom);
                break;
            case R.id.a_ziliao_tags1://编辑个人标签
                // The tag editor opens from this row only when the user already has tags; the
                // f_space_ziliao_tags1 case below opens it without that check.
                if (userView.getUserTagViewList() != null
                        && userView.getUserTagViewList().size() > 0) {
                    Intent intent = new Intent(getApplicationContext(),
                            TagSetActivity.class);
                    startActivityForResult(intent,
                            4245);
                }
                break;
            case R.id.f_space_ziliao_tags1:
                Intent tagIntent = new Intent(getApplicationContext(), TagSetActivity.class);
                startActivityForResult(tagIntent, 4245);
                break;
            case R.id.a_ziliao_portrait:
                // The picture picker opens only when iconStatus is not 0; status 0 is the one
                // refreshUserInfo draws at reduced alpha.
                if (userView.getIconStatus() != 0) {
                    // The picked picture comes back under request code 4246, where cropping
                    // starts.
                    IntentUtils.toSelectPic(this, 1, 10, 4246);
                }
                break;
            case R.id.a_ziliao_nickname_rl://编辑昵称
                Intent intent = new Intent(getApplicationContext(),
                        SpaceEditTextActivity.class);
                // The editor gets flag 8199 and the current nickname; the new name returns under
                // request 4226 in the KEY_USERNICKNAME extra.
                intent.putExtra("KEY_FLAG", 8199);
                intent.putExtra("KEY_EDITE_TEXT", userView.getNickName());
                startActivityForResult(intent,
                        4226);
                break;
            case R.id.a_ziliao_about_me://编辑个人签名
                Intent sign = new Intent(getApplicationContext(),
                        SpaceEditTextActivity.class);
                // The editor gets flag 8198 and the current sign; under request 4227 the label is
                // refreshed from userView rather than from the result data.
                sign.putExtra("KEY_FLAG", 8198);
                sign.putExtra("KEY_EDITE_TEXT", userView.getSign());
                startActivityForResult(sign,
                        4227);
                break;
            case R.id.a_ziliao_birthday_rl:
                // With this activity as listener, the chosen date arrives in selectBirthday.
                UserInfoBirthdayDialog birthdayDialog = new UserInfoBirthdayDialog(this);
                birthdayDialog.setListener(this);
                birthdayDialog.showAtLocation(v);
                break;
            case R.id.a_ziliao_location:
                // The residence dialog reports back through this activity's selectAddress, which
                // updates the selectedProvinceId and selectedCityId fields.
                ResidentialAddressDialog addressDialog = new ResidentialAddressDialog(this);
                addressDialog.setListener(this);
                addressDialog.showAtLocation(v);
                break;
            case R.id.a_ziliao_figure:
                // Declared final so that the listener can close the dialog once a figure is
                // chosen; the choice updates the label, mFigureId and mFigure together.
                final UserInfoFigureDialog dialog = new UserInfoFigureDialog(this);
                dialog.setListener(new UserInfoFigureDialog.FigureListener() {
                    @Override
                    public void onSelectFigure(int id, String figure) {
                        figureText.setText(figure);
                        mFigureId = id;
                        mFigure = figure;
                        dialog.close();
                    }
                });
                dialog.showAtLocation(v);
                break;
            case R.id.a_ziliao_height:
                showHeightPicker(v);
                break;
            case R.id.a_ziliao_nativeland://家乡change
                // Uses its own listener, so a hometown choice writes only the mHomeTown fields and
                // never the residence fields that selectAddress handles.
                ResidentialAddressDialog nativeDialog = new ResidentialAddressDialog(this);
                nativeDialog.setSelectHint("选择故乡");
                nativeDialog.setListener(new UserInfoDialogListener() {
                    @Override
                    public void selectAddress(IdNamePair province,
                                              IdNamePair city) {
                        String provinceStr = province.getName();
                        String cityStr = city.getName();
                        // The string ids are parsed with Integer.valueOf and unboxed into the int
                        // fields; this path has no try/catch, unlike selectAddress.
                        mHomeTownProvinceId = Integer.valueOf(province.getId());
                        mHomeTownCityId = Integer.valueOf(city.getId());
                        nativeLandText.setText(provinceStr + " " + cityStr);
                        mHomeTownProvince = province.getName();
                        mHomeTownCity = city.getName();
                    }

                    // This dialog only reports an address, so the other listener methods are left
                    // empty.
                    @Override
                    public void selectBirthday(String Birthday) {
                    }

                    @Override
                    public void selectDegree(int id, String Degree) {
                    }

                    @Override
                    public void selectPurpose(int id, String Purpose) {
                    }
                });
                nativeDialog.showAtLocation(v);
                break;
            case R.id.a_ziliao_nation:
                // The picker shows R.array.nation; onSelected receives the zero-based index and
                // the entry text.
                PickerViewCommonDialog pickerCommonDialog = new PickerViewCommonDialog(this, getResources().getStringArray(R.array.nation));
                pickerCommonDialog.setTitle("选择民族");
                pickerCommonDialog.setListener(new PickerViewCommonDialog.PickerViewListener() {
                    @Override
                    public void onSelected(int value, String valueString) {
                        LogUtil.i(TAG, "---value-->" + value
                                + ",,valueString-->" + valueString);
                        nationText.setText(valueString);
                        // Stores the index plus one, so the first entry (index 0) becomes nation
                        // id 1.
                        mNationId = value + 1;
                        nation = valueString;
                    }
                });
                pickerCommonDialog.showAtLocation(v);
                break;
            case R.id.a_ziliao_education:
                // Same pattern for degrees: the index plus one goes to mEducationId and the text
                // to education.
                PickerViewCommonDialog educationPickerDialog = new PickerViewCommonDialog(this, getResources().getStringArray(R.array.degrees));
                educationPickerDialog.setTitle("选择学历");
                educationPickerDialog.setListener(new PickerViewCommonDialog.PickerViewListener() {
                    @Override
                    public void onSelected(int value, String valueString) {
                        LogUtil.i(TAG, "---value-->" + value
                                + ",,valueString-->" + valueString);
                        educationText.setText(valueString);
                        mEducationId = value + 1;
                        education = valueString;
                    }
                });
                educationPickerDialog.showAtLocation(v);
                break;
            case R.id.a_ziliao_profession:
                // Industry choice: the index plus one goes to mProfessionId, which is sent as the
                // profession id on save.
                final PickerViewCommonDialog pickerDialog = new PickerViewCommonDialog(this, getResources().getStringArray(R.array.industry));
                pickerDialog.setTitle("选择行业");
                pickerDialog.setListener(new PickerViewCommonDialog.PickerViewListener() {
                    @Override
                    public void onSelected(int value, String valueString) {
                        LogUtil.i(TAG, "---value-->" + value
                                + ",,valueString-->" + valueString);
                        professionText.setText(valueString);
                        mProfessionId = value + 1;
                        industry = valueString;
                    }
                });
                pickerDialog.showAtLocation(v);
                break;
            case R.id.a_ziliao_income:
                // Income choice: for example, index 4 is stored as mIncomeId 5 and the text as
                // mIncome.
                PickerViewCommonDialog incomePickerDialog = new PickerViewCommonDialog(this, getResources().getStringArray(R.array.income));
                incomePickerDialog.setTitle("选择收入");
                incomePickerDialog.setListener(new PickerViewCommonDialog.PickerViewListener() {
                    @Override
                    public void onSelected(int value, String valueString) {
                        LogUtil.i(TAG, "---value-->" + value
                                + ",,valueString-->" + valueString);
                        incomeText.setText(valueString);
                        mIncomeId = value + 1;
                        mIncome = valueString;
                    }
                });
                incomePickerDialog.showAtLocation(v);
                break;
            case R.id.a_ziliao_purpose:
                // Purpose choice through the picker adds one to the index, unlike selectPurpose,
                // which stores the id as given.
                PickerViewCommonDialog pickerViewCommonDialog = new PickerViewCommonDialog(this, getResources().getStringArray(R.array.purpose));
                pickerViewCommonDialog.setTitle("选择交友目的");
                pickerViewCommonDialog.setListener(new PickerViewCommonDialog.PickerViewListener() {
                    @Override
                    public void onSelected(int value, String valueString) {
                        LogUtil.i(TAG, "---value-->" + value
                                + ",,valueString-->" + valueString);
                        purposeText.setText(valueString);
                        purposeId = value + 1;
                        purpose = valueString;
                    }
                });
                pickerViewCommonDialog.showAtLocation(v);
                break;
            default:
                break;
        }
    }

    /**
     * Handles results by request code; super.onActivityResult runs after the switch for every
     * code, handled or not.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 4246:
                // Constants.mSelectedImage is a static list filled by the picture picker; only its
                // first path is used.
                if (Constants.mSelectedImage != null
                        && Constants.mSelectedImage.size() > 0) {
                    String filePath = Constants.mSelectedImage.get(0);
                    String fileName = new File(filePath).getName();
                    // The cropped file keeps the picked file's name inside the "peanut" disk cache
                    // directory; only its Uri is used later, in onUploadUserIconSuccess.
                    croppedFile = new File(FileUtil.getDiskCacheDir(this, "peanut"), fileName);
                    croppedUri = Uri.fromFile(croppedFile);
                    try {
                        // The crop activity gets the original path; if starting it throws, a toast
                        // is shown and the error is logged.
                        IntentUtils.cropImage(this, Constants.mSelectedImage.get(0));
                    } catch (Exception e) {
                        UIUtils.showToastSafe("系统不支持裁剪图片");
                        LogUtil.e(TAG, "", e);
                    }
                }
                break;
            case 4226:
                // A new nickname is accepted only for result code 4369 with data and a non-empty
                // value, and it stays pending until the save button is pressed.
                if (resultCode == 4369 && data != null) {
                    String nickNmae = data.getStringExtra("KEY_USERNICKNAME");
                    if (!StringUtil.isEmpty(nickNmae)) {
                        nickNameText.setText(nickNmae);
                        this.nickName = nickNmae;
                    }
                }
                break;
            case 4227:
                // Result code 4368 re-reads the sign from userView; the result intent is not used.
                if (resultCode == 4368) {
                    refreshAboutMe();
                }
                break;
            case 4245:
                if (resultCode == 4354 && userView != null && userView.getUserTagViewList() != null) {
                }
                break;
            case 4242://裁剪图像
                // On RESULT_OK, data is read without a null check.
                if (resultCode == RESULT_OK) {
                    // The cropped path from KEY_CROP_IMAGE is shown at once as an 80dp avatar and
                    // then uploaded; onUploadUserIcon reports the outcome.
                    String realPath = data.getStringExtra("KEY_CROP_IMAGE");
                    PicassoUtil.loadAvatarImg(new File(realPath), userIconView, UIUtils.dip2px(80), UIUtils.dip2px(80),
                            R.drawable.default_icon, R.drawable.default_icon);
                    presenter.upload(realPath);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Reads the sign from userView, so it shows whatever userView holds at the time of the call.
     */
    private void refreshAboutMe() {
        aboutMeText.setText(userView.getSign());
    }

    private void dismissUpdateProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Parses the birthday string back into a long and writes every pending value into userView, so
     * the snapshot matches what was saved. It then sets result 4358 and finishes, and when
     * actionFrom is 1 it also opens the space detail screen.
     */
    @Override
    public void onUpdateUserInfoSuccess() {
        dismissUpdateProgress();
        UIUtils.showToastSafe("保存成功");
        long birthdayLong = TimeUtil.parseRoughDate(birthday);
        userView.reset(nickName, selectedProvinceId, provinceName, selectedCityId,
                cityName, birthdayLong, mEducationId, education,
                purposeId, purpose, mHomeTownProvinceId, mHomeTownProvince,
                mHomeTownCityId, mHomeTownCity, mProfessionId, industry,
                mIncomeId, mIncome, mFigureId, mFigure,
                mUserHeight, mNationId, nation);
        setResult(4358);
        this.finish();
        if (actionFrom == 1) {
            startActivity(new Intent(this, MySpaceDetailActivity.class));
        }
    }

    /**
     * Closes the progress through DialogUtils rather than through the stored reference, and shows
     * no toast.
     */
    @Override
    public void onUpdateUserInfoSensitive() {
        DialogUtils.closeProgressFragment();
    }

    @Override
    public void onUpdateUserInfoFail() {
        dismissUpdateProgress();
        UIUtils.showToastSafe("保存失败");
    }

    @Override
    public void onUpdateUserInfoServerError() {
        dismissUpdateProgress();
        UIUtils.showToastSafe("响应错误");
    }

    /**
     * A null profile finishes the screen at once. Otherwise the labels are filled and every
     * pending field is seeded, so a save without edits resends the current values and checkChange
     * finds nothing changed.
     */
    @Override
    public void refreshUserInfo(UserView userView) {
        this.userView = userView;
        if (this.userView == null) {
            this.finish();
            return;
        }
        refreshAboutMe();
        if (this.userView.getArea() != null) {
            String province = this.userView.getArea().getProvinceName();
            String city = this.userView.getArea().getCityName();
            // The label is set when either part is non-empty, with a null part replaced by ""; for
            // example, province "A" with a null city shows "A ".
            if (!StringUtil.isEmpty(province) || !StringUtil.isEmpty(city)) {
                String provinceStr = province == null ? "" : province;
                String cityStr = city == null ? "" : city;
                locationText.setText(provinceStr + " " + cityStr);
                this.cityName = city;
                this.provinceName = province;
            }
            // The ids and names are copied even when the label was skipped because both names were
            // empty.
            selectedProvinceId = this.userView.getArea().getProvinceId();
            provinceName = this.userView.getArea().getProvinceName();
            cityName = this.userView.getArea().getCityName();
            selectedCityId = this.userView.getArea().getCityId();
        }
        mEducationId = this.userView.getEducationId();
        education = this.userView.getEducation();
        purposeId = this.userView.getPurposeId();
        purpose = this.userView.getPurpose();
        mProfessionId = this.userView.getIndustryId();
        industry = this.userView.getIndustry();
        mIncomeId = this.userView.getIncomeId();
        mIncome = this.userView.getIncome();
        mFigureId = this.userView.getFigureId();
        mFigure = this.userView.getFigure();
        mUserHeight = this.userView.getHeight();
        mNationId = this.userView.getNationId();
        nation = this.userView.getNation();
        this.nickName = this.userView.getNickName();
        if (this.userView.getNativePlace() != null) {
            String province = this.userView.getNativePlace().getProvinceName();
            String city = this.userView.getNativePlace().getCityName();
            if (!StringUtil.isEmpty(province) || !StringUtil.isEmpty(city)) {
                String provinceStr = province == null ? "" : province;
                String cityStr = city == null ? "" : city;
                nativeLandText.setText(provinceStr + " " + cityStr);
                this.mHomeTownCity = city;
                this.mHomeTownProvince = province;
            }
            mHomeTownProvinceId = this.userView.getNativePlace().getProvinceId();
            // Here the method parameter userView is read; it is the same object just stored in
            // this.userView.
            this.mHomeTownCityId = userView.getNativePlace().getCityId();
        }
        if (!StringUtil.isEmpty(this.userView.getNation())) {
            nationText.setText((this.userView.getNation()));
        }
        if (!StringUtil.isEmpty(this.userView.getFigure())) {
            figureText.setText((this.userView.getFigure()));
        }
        // The same formatted birthday string is kept in birthday and later parsed back with
        // parseRoughDate on save and on exit.
        birthdayText.setText(TimeUtil.getRoughDate(this.userView
                .getBirthday()));
        this.birthday = TimeUtil.getRoughDate(this.userView.getBirthday());
        if (!StringUtil.isEmpty(this.userView.getNickName())) {
            nickNameText.setText(this.userView.getNickName());
        }
        LogUtil.e(TAG, "setPortrait>>getIconStatus>>"
                + this.userView.getIconStatus());
        // Status 0 draws the URL icon at alpha 50 on the 0–255 scale, which dims it. Status 1
        // draws it normally, and any other status shows the default resource.
        if (this.userView.getIconStatus() == 0) {
            if (StringUtil.isUrl(this.userView.getUserIcon())) {
                PicassoUtil.loadRoundImg(this.userView.getUserIcon(), userIconView,
                        UIUtils.dip2px(80), UIUtils.dip2px(80), R.drawable.default_icon, R.drawable.default_icon);
                userIconView.setAlpha(50);
            }
        } else if (this.userView.getIconStatus() == 1) {
            if (StringUtil.isUrl(this.userView.getUserIcon())) {
                PicassoUtil.loadRoundImg(this.userView.getUserIcon(), userIconView,
                        UIUtils.dip2px(80), UIUtils.dip2px(80),
                        R.drawable.default_icon, R.drawable.default_icon);
            }
        } else {
            PicassoUtil.loadResource(R.drawable.defaul_my_usericon, userIconView,
                    UIUtils.dip2px(80), UIUtils.dip2px(80));
        }

        // Height is shown only when it is positive, with "cm" appended, for example "172cm".
        if (this.userView.getHeight() > 0) {
            heightText.setText(this.userView.getHeight() + "cm");
        }
        if (!StringUtil.isEmpty(this.userView.getEducation())) {
            educationText.setText((this.userView.getEducation()));
        }
        if (!StringUtil.isEmpty(this.userView.getIndustry())) {
            professionText.setText((this.userView.getIndustry()));
        }
        if (!StringUtil.isEmpty(this.userView.getIncome())) {
            incomeText.setText((this.userView.getIncome()));
        }
        if (!StringUtil.isEmpty(this.userView.getPurpose())) {
            purposeText.setText((this.userView.getPurpose()));
        }
    }

    /**
     * Builds 51 labels for 150..200 cm inclusive, where index = cm − 150; for example, 172 is
     * stored at index 22.
     */
    private void showHeightPicker(View v) {
        String[] values = new String[51];
        for (int i = 150; i <= 200; i++) {
            values[i - 150] = String.valueOf(i);
        }
        PickerViewCommonDialog pickerDialog = new PickerViewCommonDialog(this, values, "%s cm");
        pickerDialog.setTitle("选择身高");
        pickerDialog.getPickerView().setMinValue(150);
        pickerDialog.getPickerView().setMaxValue(200);
        // A height outside 150..200, including 0, falls back to 170 when sex is 0 and to 160
        // otherwise; for example, mUserHeight 0 with sex 1 opens on 160.
        int showHeight = mUserHeight > 200 || mUserHeight < 150 ? 0 : mUserHeight;
        if (showHeight == 0) {
            if (userView.getSex() == 0) {
                showHeight = 170;
            } else {
                showHeight = 160;
            }
        }
        // The value is set in centimetres because the picker's min and max were set to 150 and 200
        // just above.
        pickerDialog.getPickerView().setValueInternal(showHeight, true);
        pickerDialog.setListener(new PickerViewCommonDialog.PickerViewListener() {
            @Override
            public void onSelected(int value, String valueString) {
                LogUtil.i(TAG, "-showHeightDialog--value-->" + value
                        + ",,valueString-->" + valueString);
                // The listener's value is used directly as centimetres, so it goes straight into
                // mUserHeight.
                heightText.setText(value + " cm");
                mUserHeight = value;
            }
        });
        pickerDialog.showAtLocation(v);
    }

    /**
     * Builds the "province city" label and updates the residence fields. A name is stored only
     * when non-empty, but the id is parsed whenever its pair is non-null. Any exception is logged
     * and swallowed, so an earlier field may already be updated while locationText is left as it
     * was.
     */
    @Override
    public void selectAddress(IdNamePair province,
                              IdNamePair city) {
        try {
            StringBuilder builder = new StringBuilder();
            // A null province skips both the name and the id, so the label then holds only the
            // city name.
            if (province != null) {
                if (!StringUtil.isEmpty(province.getName())) {
                    builder.append(province.getName());
                    builder.append(" ");
                    provinceName = province.getName();
                }
                selectedProvinceId = Integer.valueOf(province.getId());
            }
            if (city != null) {
                if (!StringUtil.isEmpty(city.getName())) {
                    builder.append(city.getName());
                    cityName = city.getName();
                }
                selectedCityId = Integer.valueOf(city.getId());
            }
            locationText.setText(builder.toString());
            LogUtil.i(TAG, "-selectPurpose--mProvinceId-->" + selectedProvinceId + ",,mCityId-->" + selectedCityId + " loc-->" + builder.toString());
        } catch (Exception e) {
            LogUtil.e(TAG, "", e);
        }
    }

    @Override
    public void selectBirthday(String Birthday) {
        // An empty birthday is ignored, so both the pending value and the label stay unchanged.
        if (!StringUtil.isEmpty(Birthday)) {
            this.birthday = Birthday;
            birthdayText.setText(Birthday);
        }
    }

    @Override
    public void selectDegree(int id, String Degree) {
    }

    /**
     * Stores the id exactly as the dialog gives it, with no +1, and updates the label and purpose
     * text together.
     */
    @Override
    public void selectPurpose(int id, String Purpose) {
        LogUtil.i(TAG, "-selectPurpose--id-->" + id + ",,purpose-->" + Purpose);
        purposeText.setText(Purpose);
        purposeId = id;
        purpose = Purpose;
    }

    /**
     * Sets result 4358 as soon as the upload succeeds, so the caller sees a change even if the
     * user later leaves without saving. The icon becomes croppedUri's string, a file scheme Uri
     * from Uri.fromFile.
     */
    @Override
    public void onUploadUserIconSuccess() {
        setResult(4358);
        if (croppedUri != null) {
            userView.setUserIcon(croppedUri.toString());
        }
        UIUtils.showToastSafe("上传头像成功");
    }

    @Override
    public void onUploadUserIconFail() {
        UIUtils.showToastSafe("上传头像失败");
    }

    @Override
    public void onSoftDisplay() {

    }

    @Override
    public void onSoftHide() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through confirmExit and is consumed by returning true; all other keys
        // use the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * 退出后提醒资料是否保存
     */
    private void confirmExit() {
        // The birthday string is converted the same way as on save so that checkChange compares a
        // long.
        long date = TimeUtil.parseRoughDate(birthday);
        // When checkChange reports a difference from the pending values, a confirmation dialog is
        // shown and cancelling keeps the screen open; when nothing changed, the screen finishes at
        // once.
        if (userView.checkChange(nickName, selectedProvinceId,
                provinceName, selectedCityId,
                cityName, date, mEducationId,
                education, purposeId, purpose,
                mHomeTownProvinceId, mHomeTownProvince,
                mHomeTownCityId, mHomeTownCity, mProfessionId,
                industry, mIncomeId, mIncome,
                mFigureId, mFigure, mUserHeight,
                mNationId, nation)) {
            DialogUtils.showDialogFragment("资料未保存，确定要退出吗？", new MyDialogListener() {
                @Override
                public void onConfirm(DialogFragment dialog) {
                    dialog.dismiss();
                    finish();
                }

                @Override
                public void onCancel() {

                }
            }, getSupportFragmentManager());
        } else {
            finish();
        }
    }
}
