package com.midenix.peanut.model;

import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.model.bean.LikeView;

import java.util.List;

/**
 * Where the list of users who liked the signed-in user comes from: the server or the phone's table.
 */
public interface ILikeModel {

    /** isRead 1 asks for those not seen yet only, 0 for all. */
    void getLikeFromServer(int isRead, NetWorkCallBack netWorkCallBack);

    List<LikeView> getLikeFromDb();
}
