package com.midenix.peanut.model.bean;

import java.io.Serializable;

/**
 * The province and city a user lives in, by id and name. Serializable, since it travels inside the beans
 * put in a Bundle.
 */
public class AreaView implements Serializable {

    private int provinceId;
    private String provinceName;
    private int cityId;
    private String cityName;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
}
