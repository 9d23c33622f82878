package com.midenix.peanut.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the smiley codes in a text, written as [name] for the app's drawable of that name (e.g.
 * [imo_09]), as their pictures at the size asked for. A code with no drawable stays text.
 */
public class SmileyParser {

    private static final Pattern CODE = Pattern.compile("\\[([a-z0-9_]+)\\]");
    private static SmileyParser instance;
    private final Context context;

    private SmileyParser(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SmileyParser getInstance(Context context) {
        if (instance == null) {
            instance = new SmileyParser(context);
        }
        return instance;
    }

    /** The text with its smileys as pictures of width by height pixels. */
    public CharSequence addSmileySpans(CharSequence text, int width, int height) {
        String plain = text == null ? "" : text.toString();
        return addSmileySpans(new SpannableStringBuilder(plain), plain, width, height);
    }

    /** The text with its smileys as square pictures of size pixels. */
    public CharSequence addSmileySpansBySize(String text, int size) {
        return addSmileySpans(text, size, size);
    }

    /** Puts the pictures of the smileys of text (the builder's own text) on the builder, keeping its other spans. */
    public CharSequence addSmileySpans(SpannableStringBuilder builder, String text, int width, int height) {
        Matcher matcher = CODE.matcher(text);
        while (matcher.find()) {
            int id = context.getResources().getIdentifier(matcher.group(1), "drawable", context.getPackageName());
            if (id == 0) {
                continue;
            }
            Drawable smiley = context.getResources().getDrawable(id);
            smiley.setBounds(0, 0, width, height);
            builder.setSpan(new ImageSpan(smiley), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /** The text with its smileys as pictures at their own size, unscaled. */
    public CharSequence addSmileySpansWithoutScal(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = CODE.matcher(text);
        while (matcher.find()) {
            int id = context.getResources().getIdentifier(matcher.group(1), "drawable", context.getPackageName());
            if (id == 0) {
                continue;
            }
            Drawable smiley = context.getResources().getDrawable(id);
            smiley.setBounds(0, 0, smiley.getIntrinsicWidth(), smiley.getIntrinsicHeight());
            builder.setSpan(new ImageSpan(smiley), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
