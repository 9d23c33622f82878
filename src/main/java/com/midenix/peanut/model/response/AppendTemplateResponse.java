package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.TemplateObjItem;

import java.util.ArrayList;

/**
 * The templates a woman may urge a man with when he does not answer: three of the server's, a new
 * group at each asking.
 */
public class AppendTemplateResponse extends BaseResponse {

    private ArrayList<TemplateObjItem> template;

    public ArrayList<TemplateObjItem> getTemplate() {
        return template;
    }

    public void setTemplate(ArrayList<TemplateObjItem> template) {
        this.template = template;
    }
}
