package com.midenix.peanut.model.bean;

import java.io.Serializable;

/**
 * The province and city a user lives in, by name. Serializable, since it travels inside the beans
 * put in a Bundle.
 */
public class AreaView implements Serializable {

    private String provinceName;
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
}
