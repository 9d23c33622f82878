package com.midenix.peanut.view;

import com.midenix.peanut.model.bean.ImageView;

import java.util.List;

/**
 * The profile screen that shows a user's photos in a SpacePhotoRecycleViewAdapter: it adds a
 * photo when the add cell is tapped and shows the photos when one of them is.
 */
public interface ISpaceZiliaoView {

    /** The add cell was tapped. */
    void clickAddPhoto();

    /** A photo was tapped; photos are the list shown. */
    void clickShowPhoto(List<ImageView> photos);
}
