/*
 * A response bean that can also travel between Android components as a Parcelable. writeToParcel
 * and CREATOR must keep the same order: the inherited status, then the five ints in field order,
 * then the list. Adding a field means adding it at the same place in both, or every later value is
 * read into the wrong field.
 */
package com.midenix.peanut.pair.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.UserView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's speed-pair chances of the day and, from the list call, the cards to swipe. status 0
 * from the list call means no chance is left. The tasks that earn more chances: the
 * certification, the about-me and the I-like parts of the profile (each 1 when done), and the
 * album photos still to upload.
 */
public class GetUserListResponse extends BaseResponse implements Parcelable {

    private int timesLeft;
    private int isFinishedCertificate;
    private int isFinishedAboutMeTask;
    private int isFinishedILikeTask;
    /**
     * Unlike the three flags above, which are 1 when done, this counts photos still to upload,
     * e.g. 2 means two more album photos earn chances.
     */
    private int photoAlbumTaskLeftTimes;
    /**
     * May be null; the parcel carries that null through unchanged.
     */
    private List<UserView> userList;

    public GetUserListResponse() {
    }

    public int getTimesLeft() {
        return timesLeft;
    }

    public void setTimesLeft(int timesLeft) {
        this.timesLeft = timesLeft;
    }

    public int getIsFinishedCertificate() {
        return isFinishedCertificate;
    }

    public void setIsFinishedCertificate(int isFinishedCertificate) {
        this.isFinishedCertificate = isFinishedCertificate;
    }

    public int getIsFinishedAboutMeTask() {
        return isFinishedAboutMeTask;
    }

    public void setIsFinishedAboutMeTask(int isFinishedAboutMeTask) {
        this.isFinishedAboutMeTask = isFinishedAboutMeTask;
    }

    public int getIsFinishedILikeTask() {
        return isFinishedILikeTask;
    }

    public void setIsFinishedILikeTask(int isFinishedILikeTask) {
        this.isFinishedILikeTask = isFinishedILikeTask;
    }

    public int getPhotoAlbumTaskLeftTimes() {
        return photoAlbumTaskLeftTimes;
    }

    public void setPhotoAlbumTaskLeftTimes(int photoAlbumTaskLeftTimes) {
        this.photoAlbumTaskLeftTimes = photoAlbumTaskLeftTimes;
    }

    public List<UserView> getUserList() {
        return userList;
    }

    public void setUserList(List<UserView> userList) {
        this.userList = userList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Status lives in BaseResponse, so it goes through getStatus here and setStatus when read
        // back.
        dest.writeInt(getStatus());
        dest.writeInt(timesLeft);
        dest.writeInt(isFinishedCertificate);
        dest.writeInt(isFinishedAboutMeTask);
        dest.writeInt(isFinishedILikeTask);
        dest.writeInt(photoAlbumTaskLeftTimes);
        // Copied into an ArrayList because writeSerializable needs a Serializable and a plain List
        // is not one; each UserView must itself be serializable or writing fails.
        dest.writeSerializable(userList == null ? null : new ArrayList<UserView>(userList));
    }

    public static final Creator<GetUserListResponse> CREATOR = new Creator<GetUserListResponse>() {
        @Override
        @SuppressWarnings("unchecked")
        public GetUserListResponse createFromParcel(Parcel in) {
            GetUserListResponse response = new GetUserListResponse();
            response.setStatus(in.readInt());
            response.timesLeft = in.readInt();
            response.isFinishedCertificate = in.readInt();
            response.isFinishedAboutMeTask = in.readInt();
            response.isFinishedILikeTask = in.readInt();
            response.photoAlbumTaskLeftTimes = in.readInt();
            // Yields the ArrayList written above, or null; the unchecked cast relies on
            // writeToParcel having put the list last.
            Serializable list = in.readSerializable();
            response.userList = (List<UserView>) list;
            return response;
        }

        @Override
        public GetUserListResponse[] newArray(int size) {
            return new GetUserListResponse[size];
        }
    };
}
