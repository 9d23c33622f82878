package com.midenix.peanut.model.impl;

import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.model.request.GetVisitorRequest;
import com.midenix.peanut.net.NetworkDataApi;

/**
 * Asks the server for the signed-in user's recent visitors.
 */
public class RecentVisitorModelImpl {

    /** A page of the visitors of the user userId of the request, the signed-in user when it has none. */
    public void getVistorList(GetVisitorRequest request, NetWorkCallBack callBack) {
        NetworkDataApi.getVisitorList(request, callBack);
    }
}
