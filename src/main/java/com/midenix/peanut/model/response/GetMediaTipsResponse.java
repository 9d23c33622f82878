package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.TemplateObjItem;

import java.util.List;

/**
 * The texts a woman may send with a greeting picture or video: three of the server's, a new group
 * at each asking.
 */
public class GetMediaTipsResponse extends BaseResponse {

    private List<TemplateObjItem> list;

    public List<TemplateObjItem> getList() {
        return list;
    }

    public void setList(List<TemplateObjItem> list) {
        this.list = list;
    }
}
