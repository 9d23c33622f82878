/*
 * Fills four text rows, inflated once in the constructor, from a UserView. bindItems always writes
 * the sex-and-age line and passes the area, purpose and signature to show. show hides a row whose
 * text is null or empty and makes it visible again otherwise, so rebinding the same layout can
 * bring a hidden row back.
 */
package com.midenix.peanut.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.AreaView;
import com.midenix.peanut.model.bean.UserView;

/**
 * A user's basic data on the info tab of a space: sex and age, where the user lives, what the user
 * is looking for and the signature. A row without data is left out.
 */
public class HerBaseInfoLayout extends LinearLayout {

    private final TextView ageView;
    private final TextView areaView;
    private final TextView purposeView;
    private final TextView signView;

    public HerBaseInfoLayout(Context context) {
        this(context, null);
    }

    public HerBaseInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View.inflate(context, R.layout.layout_her_base_info, this);
        ageView = (TextView) findViewById(R.id.her_info_age);
        areaView = (TextView) findViewById(R.id.her_info_area);
        purposeView = (TextView) findViewById(R.id.her_info_purpose);
        signView = (TextView) findViewById(R.id.her_info_sign);
    }

    public void bindItems(UserView userView) {
        // Sex 0 picks the first label, any other value the second; the age is printed as given, so
        // sex 1 with age 24 reads as the second label, two spaces, then 24 and the unit.
        ageView.setText((userView.getSex() == 0 ? "男" : "女") + "  " + userView.getAge() + "岁");
        AreaView area = userView.getArea();
        // A missing province or city becomes an empty string, and the pair is trimmed: only city
        // "X" gives "X", and neither gives "", which hides the row. A null area also hides it.
        String place = area == null ? null
                : (area.getProvinceName() == null ? "" : area.getProvinceName()) + " " + (area.getCityName() == null ? "" : area.getCityName());
        show(areaView, place == null ? null : place.trim());
        show(purposeView, userView.getPurpose());
        show(signView, userView.getSign());
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both hide the row; any other text, even
     * spaces, is shown.
     */
    private static void show(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(GONE);
        } else {
            view.setVisibility(VISIBLE);
            view.setText(text);
        }
    }
}
