/*
 * Shows a grid of selectable labels for either the interest or the character category, marks the
 * ones saved before, and sends the chosen ids back through the presenter. onCreateView reads the
 * arguments (category, isLike flag, source page), sets the selection cap and the previously saved
 * names, then asks the presenter for options. In isLike mode it asks with the flipped sex value: 0
 * becomes 1 and any other value becomes 0. The options callback rebuilds the rows, and each
 * OptionItem adds itself to or removes itself from the shared selectedItems list. Save or back
 * checks hasChanges, save() sends the ids joined with "&", and the success callbacks store the
 * result on the app-wide user view, set an activity result and finish.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyup.common.utils.CollectionUtils;
import com.flyup.common.utils.StringUtils;
import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.basemvp.MvpBaseFragment;
import com.midenix.peanut.event.PairConditionEvent;
import com.midenix.peanut.event.SearchFullInoEvent;
import com.midenix.peanut.model.bean.GetPersonalDataOptionsBean;
import com.midenix.peanut.model.response.GetPersonalDataOptionsResponse;
import com.midenix.peanut.presenter.LabelSelectPresenter;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.view.LabelSelectView;
import com.midenix.peanut.view.custome.MyDialogListener;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MultiSelectFragment extends MvpBaseFragment<LabelSelectPresenter> implements View.OnClickListener, LabelSelectView {
    private String tip;
    private String title;
    private LinearLayout contentLayout;

    /**
     * Cap on the size of selectedItems: once it is reached, OptionItem.select drops the oldest
     * entry. The default of 1 stays only when key_from matches neither category.
     */
    private int maxCount = 1;//能够选择的最大数目
    /**
     * Holds option names, not ids, so addOptionViews and hasChanges compare it against getName().
     * It is null when nothing was saved.
     */
    private List<String> oldInfo;//需要显示为选中的旧数据，可能为空

    /**
     * Kept in the order items were selected, so index 0 is the oldest. It is null until the first
     * select() and can become empty again after deselects.
     */
    private List<OptionItem> selectedItems; //选中的
    private String from;
    private TextView notifyText;
    private boolean isLike;
    private int fromPage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View mView = inflater.inflate(R.layout.fragment_figure, container, false);
        from = getArguments().getString("key_from");
        isLike=getArguments().getBoolean("KEY_IS_LIKE");
        fromPage = getArguments().getInt("KEY_FROM_PAGE", 0);
        contentLayout = (LinearLayout) mView.findViewById(R.id.ll_content);
        notifyText = (TextView) mView.findViewById(R.id.tv_notify);

        // A key_from value other than the two cases leaves title and tip unset and maxCount at 1.
        switch (from) {
            case "INTEREST"://添加兴趣
                title = "添加兴趣";
                tip = "请从以下便签选择兴趣，<font color='#ff6138'>可多选</font>";
                maxCount = 100;
                oldInfo = parseOldInfo();
                break;
            case "CHARACTER"://选择性格
                title = "选择性格";
                tip = "请从以下便签中选1-3项";
                maxCount = 3;
                // In like mode the saved character names come from the KEY_OLD_INFO argument.
                // Otherwise they come from the current user's stored characters.
                if(isLike){
                    oldInfo = parseOldInfo();
                }else{
                    oldInfo = MyApplication.getInstance().getUserView().getCharacters();
                }
                break;
            default:
                break;
        }
        notifyText.setText(Html.fromHtml(tip));
        ((NavigationBar) mView.findViewById(R.id.navigation)).setmCenterTitle(title);

        mView.findViewById(R.id.save_info).setOnClickListener(this);
        ((NavigationBar) mView.findViewById(R.id.navigation)).setLeftBtnOnClickListener(this);
        if(isLike){
            mPresenter.getPersonalDataOptions(from, MyApplication.getInstance().getUserView().getSex() == 0 ? 1 : 0);
        }else{
            mPresenter.getPersonalDataOptions(from, MyApplication.getInstance().getUserView().getSex());
        }
        return mView;
    }

    @Override
    protected LabelSelectPresenter createPresenter() {
        return new LabelSelectPresenter();
    }

    /**
     * Splits KEY_OLD_INFO on "&", so "a&b" gives [a, b]. A missing or empty argument yields null
     * rather than an empty list.
     */
    private List<String> parseOldInfo() {
        List<String> oldInfo = null;
        String temp = getArguments().getString("KEY_OLD_INFO", "");
        if (!StringUtils.isEmpty(temp)) {
            String[] parts = temp.split("&");
            if (parts.length > 0) {
                oldInfo = new ArrayList<>();
                for (String s : parts) {
                    oldInfo.add(s);
                }
            }
        }
        return oldInfo;
    }

    /**
     * Lays the options out in rows of columnNumber. A new row starts whenever the number of items
     * already placed is a multiple of columnNumber. Every item after the first in a row gets marginWidth on its
     * left.
     */
    private void addOptionViews(LinearLayout contentLayout, int itemWidth, int itemHeight, int columnNumber, int marginWidth, List<GetPersonalDataOptionsBean> data) {
        // Each row is as wide as all its columns plus the gaps between them. For CHARACTER that is
        // 2×100dp + 1×50dp = 250dp; for INTEREST it is 3×90dp + 2×15dp = 300dp (all converted to
        // px by the caller).
        LinearLayout.LayoutParams layoutParams, firstItemParams, nextItemParams;
        layoutParams = new LinearLayout.LayoutParams(marginWidth * (columnNumber - 1) + itemWidth * columnNumber, LinearLayout.LayoutParams.WRAP_CONTENT);
        firstItemParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        nextItemParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        nextItemParams.setMargins(marginWidth, 0, 0, 0);
        LinearLayout singleItemLayout = null;
        int placed = 0;
        int size = data.size();
        if (contentLayout != null) {
            for (int i = 0; i < size; i++) {
                GetPersonalDataOptionsBean optionsBean = data.get(i);
                // Skipped entries do not advance placed, so null or unnamed options leave no empty
                // cells in a row.
                if (optionsBean == null || StringUtils.isEmpty(optionsBean.getName()))
                    continue;
                String option = optionsBean.getName();
                if (placed % columnNumber == 0) {
                    singleItemLayout = new LinearLayout(getActivity());
                    singleItemLayout.setPadding(0, UIUtils.dip2px(15), 0, 0);
                    contentLayout.addView(singleItemLayout, layoutParams);
                }

                OptionItem newItem = new OptionItem(optionsBean);

                //select it
                if (oldInfo != null && oldInfo.contains(optionsBean.getName())) {
                    newItem.select();
                }
                if (placed % columnNumber != 0)
                    singleItemLayout.addView(newItem.view, nextItemParams);
                else
                    singleItemLayout.addView(newItem.view, firstItemParams);
                placed++;
            }
        }
    }

    @Override
    public void getPersonalDataOptionsSuccess(GetPersonalDataOptionsResponse response) {
        // Clears the earlier rows so that a repeated response replaces the grid instead of
        // appending to it.
        contentLayout.removeAllViews();
        if ("CHARACTER".equals(from)) {
            addOptionViews(contentLayout, UIUtils.dip2px(100), UIUtils.dip2px(30), 2, UIUtils.dip2px(50), response.getList());
        } else if ("INTEREST".equals(from)) {
            addOptionViews(contentLayout, UIUtils.dip2px(90), UIUtils.dip2px(30), 3, UIUtils.dip2px(15), response.getList());
        }
    }

    @Override
    public void getPersonalDataOptionsFailure() {
        ToolsUtil.showLongToast("获取数据失败");
    }

    /**
     * The progress dialog opened in save() is closed in every success and failure callback before
     * the toast.
     */
    @Override
    public void updateNewInfoSuccess() {
        DialogUtils.closeProgressFragment();
        saveResult();
        ToolsUtil.showLongToast("保存成功");
        finish();
    }

    @Override
    public void updateNewInfoFailure() {
        DialogUtils.closeProgressFragment();
        ToolsUtil.showLongToast("保存失败");
    }

    @Override
    public void updateILikeUserInfoSuccess() {
        DialogUtils.closeProgressFragment();
        saveResult();
        ToolsUtil.showLongToast("保存成功");
        finish();
    }

    /**
     * Sets result code 4465 in like mode and 4467 otherwise, with key_from as an extra. Only for
     * CHARACTER are the app-wide user view's characters replaced with the selected names, in both
     * modes.
     */
    private void saveResult() {
        Intent intent = new Intent();
        intent.putExtra("key_from", from);
        if (isLike) {
            getActivity().setResult(4465, intent);
        } else {
            getActivity().setResult(4467, intent);
        }
        switch (from) {
            case "CHARACTER"://选择性格
                MyApplication.getInstance().getUserView().setCharacters(extractNames(selectedItems));
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the selection order. A null list gives null, not an empty list.
     */
    private static List<String> extractNames(List<OptionItem> items) {
        List<String> names = null;
        if (items != null) {
            names = new ArrayList<>();
            for (OptionItem item : items) {
                names.add(item.option.getName());
            }
        }
        return names;
    }

    @Override
    public void updateILikeUserInfoFailure() {
        DialogUtils.closeProgressFragment();
        ToolsUtil.showLongToast("保存失败");
    }

    @Override
    public void updateInterestsSuccess() {
        DialogUtils.closeProgressFragment();
        if (selectedItems != null) {
            List<Integer> interests = new ArrayList<>();
            for (OptionItem item : selectedItems) {
                interests.add(Integer.valueOf(item.option.getId()));
            }
            MyApplication.getInstance().getUserView().setInterests(interests);
        }
        getActivity().setResult(4468);
        ToolsUtil.showLongToast("保存成功");

        EventBus.getDefault().post(new SearchFullInoEvent(1));
        if(fromPage==3){
            EventBus.getDefault().post(new PairConditionEvent(1));
        }
        finish();
    }

    @Override
    public void updateInterestsFailure() {
        DialogUtils.closeProgressFragment();
        ToolsUtil.showLongToast("保存失败");
    }

    @Override
    public void onClick(View v) {
        // The same listener serves the navigation bar's left button and the save button.
        switch (v.getId()) {
            case R.id.navi_left_btn:
                confirmExit();
                break;
            case R.id.save_info://保存
                // Saving with nothing changed just closes the screen without any request.
                if (hasChanges())
                    save();
                else
                    finish();
                break;
        }
    }

    /**
     * On confirm the dialog is dismissed and save() runs; the screen then finishes only from a
     * success callback. On cancel the screen finishes without saving. With no changes it finishes
     * at once.
     */
    private void confirmExit() {
        if (hasChanges()) {
            DialogUtils.showDialogFragment("是否保存", "否", "是", new MyDialogListener() {
                @Override
                public void onConfirm(DialogFragment fragment) {
                    fragment.dismiss();
                    save();
                }

                @Override
                public void onCancel() {
                    finish();
                }
            }, getActivity().getSupportFragmentManager());
        } else {
            finish();
        }
    }

    /**
     * INTEREST refuses an empty selection: the toast is shown and no request is sent. CHARACTER
     * sends even an empty id string. In like mode the page flag is 1 when fromPage is 3 and 0
     * otherwise; in normal mode fromPage is passed as is.
     */
    private void save() {
        if ("INTEREST".equals(from)) {
            String name = joinSelectedIds();
            //if is empty
            if (StringUtils.isEmpty(name)) {
                ToolsUtil.showLongToast("请至少选择一项兴趣");
            } else {
                DialogUtils.showProgressFragment("", getActivity().getSupportFragmentManager());
                // The page value here is read from the FLAG_FOMR_PAGE argument with default 0, not
                // from the fromPage field.
                mPresenter.updateInterests(name, getArguments().getInt("FLAG_FOMR_PAGE", 0));
            }
        } else if ("CHARACTER".equals(from)) {
            DialogUtils.showProgressFragment("", getActivity().getSupportFragmentManager());
            if (isLike) {
                mPresenter.updateILikeUserInfo(from, joinSelectedIds(), fromPage == 3 ? 1 : 0);
            }else{
                mPresenter.updateNewInfo(from, joinSelectedIds(),fromPage);
            }
        }
    }

    /**
     * Joins the ids in selection order with "&": ids 3 and 7 give "3&7". A null or empty selection
     * gives "".
     */
    private String joinSelectedIds() {
        String ids = "";
        if (!CollectionUtils.isEmpty(selectedItems)) {
            StringBuffer sb = new StringBuffer();
            int size = selectedItems.size();
            for (int i = 0; i < size; i++) {
                sb.append(selectedItems.get(i).option.getId());
                if (i < size - 1) {
                    sb.append("&");
                }
            }
            ids = sb.toString();
        }
        return ids;
    }

    /**
     * Compares by membership, not order: old [a, b] and selected [b, a] count as unchanged. A null
     * selectedItems always reports no change. An empty old list with a non-null selectedItems
     * reports a change, even when every item has been deselected.
     */
    private boolean hasChanges() {
        if (selectedItems != null) {//has selections
            if (CollectionUtils.isEmpty(oldInfo)) {
                return true;//new selections
            } else {//old data exists
                if (oldInfo.size() != selectedItems.size()) {
                    return true;
                } else if (selectedItems != null) {
                    for (OptionItem item : selectedItems) {
                        if (!oldInfo.contains(item.option.getName())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Sends every key event to confirmExit without looking at keyCode.
     */
    public void onKeyDown(int keyCode, KeyEvent event) {
        confirmExit();
    }

    /**
     * Pairs one option bean with its TextView and selected flag. As an inner class it edits the
     * fragment's selectedItems and reads maxCount.
     */
    final class OptionItem {
        GetPersonalDataOptionsBean option;
        TextView view;
        boolean selected = false;

        public OptionItem(GetPersonalDataOptionsBean option) {
            this.option = option;
            view = new TextView(getActivity());
            view.setText(this.option.getName());
            view.setTextColor(UIUtils.getColor(R.color.C1));
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundResource(R.drawable.shape_require_or_sex_uncheck);
            // A tap toggles the item, so tapping it twice returns it to its first state.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!selected) {
                        select();
                    } else {
                        deselect();
                    }
                }
            });
        }

        /**
         * When the list is full, the oldest item is deselected first. With maxCount 3 and [a, b,
         * c], selecting d leaves [b, c, d]; with maxCount 1 each select replaces the previous one.
         */
        public final void select() {
            if (selectedItems != null && selectedItems.size() >= maxCount)
                selectedItems.get(0).deselect();
            if (selectedItems == null) {
                selectedItems = new ArrayList<>();
            }
            selectedItems.add(this);
            selected = true;
            view.setTextColor(UIUtils.getColor(R.color.C1));
            view.setBackgroundResource(R.drawable.shape_require_or_sex_check);
        }

        public final void deselect() {
            // Relies on selectedItems being non-null. It is reached only through a click on an
            // already selected item or through select() eviction, and both follow an earlier
            // select().
            selectedItems.remove(this);
            selected = false;
            view.setTextColor(UIUtils.getColor(R.color.C1));
            view.setBackgroundResource(R.drawable.shape_require_or_sex_uncheck);
        }
    }
}
