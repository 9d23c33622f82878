/*
 * Wraps the list of forum themes that getBbsTheme receives from the server.
 */
package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.BbsTheme;

import java.util.List;

public class GetBbsThemeResponse extends BaseResponse {

    /**
     * null unless set; callers should check before iterating.
     */
    private List<BbsTheme> themeList;

    public List<BbsTheme> getThemeList() {
        return themeList;
    }

    public void setThemeList(List<BbsTheme> themeList) {
        this.themeList = themeList;
    }
}
