package com.midenix.peanut.view;

import com.midenix.peanut.adapter.GradeListAdapter;

/**
 * The list of the ratings the user gave: the size the rated users' pictures are wanted in, and
 * the finished list.
 */
public interface IGradeRecordView {

    int getWidth();

    int getHeight();

    void setAdapter(GradeListAdapter adapter);
}
