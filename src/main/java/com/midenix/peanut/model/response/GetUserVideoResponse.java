package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

import java.util.List;

/**
 * The videos a user has put in the space, newest first.
 */
public class GetUserVideoResponse extends BaseResponse {

    private List<VedioBean> vedios;

    public List<VedioBean> getVedios() {
        return vedios;
    }

    public void setVedios(List<VedioBean> vedios) {
        this.vedios = vedios;
    }
}
