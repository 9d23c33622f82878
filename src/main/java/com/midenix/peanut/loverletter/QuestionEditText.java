/*
 * Gives an EditText a custom cursor by writing the question_input_cursor drawable id into
 * TextView's private mCursorDrawableRes field through reflection. Every constructor applies it;
 * the one-argument constructor does so through the two-argument one.
 */
package com.midenix.peanut.loverletter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.midenix.peanut.R;

import java.lang.reflect.Field;

/**
 *         亲密问知道的Edittext的光标处理
 */
public class QuestionEditText extends EditText {

    public QuestionEditText(Context context) {
        this(context, null);
    }

    public QuestionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCursorDrawable();
    }

    public QuestionEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCursorDrawable();
    }

    private void applyCursorDrawable() {
        try {
            // If the field is missing or cannot be set, the exception is printed and the default
            // cursor stays.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(this, R.drawable.question_input_cursor);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }
}
