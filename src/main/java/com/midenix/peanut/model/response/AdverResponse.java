package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.NewAdvertisement;

/**
 * The advertisement to show in a list, if any.
 */
public class AdverResponse extends BaseResponse {

    private NewAdvertisement advert;

    public NewAdvertisement getAdvert() {
        return advert;
    }

    public void setAdvert(NewAdvertisement advert) {
        this.advert = advert;
    }
}
