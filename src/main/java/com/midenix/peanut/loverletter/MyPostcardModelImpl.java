/*
 * Serves the mailbox screen: received postcards come from the local letter store by a time value,
 * and sent letters are requested from the network API with a page index and size.
 */
package com.midenix.peanut.loverletter;

import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.net.NetworkDataApi;

import java.util.HashMap;
import java.util.List;

/**
 * 信箱之间的调解器，统一管理功能请求
 */
public class MyPostcardModelImpl{

    public List<ReceivePostcard> getMyPostcardData(long time) {
        return ReceiveLetterDao.queryAllLetters(time);
    }

    public void loadSendedLetters(int page, int pageSize, NetWorkCallBack callBack) {
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("pageIndex", page);
        param.put("pageSize", pageSize);
        NetworkDataApi.getInstance().loadSendedLetters(param, callBack);
    }
}
