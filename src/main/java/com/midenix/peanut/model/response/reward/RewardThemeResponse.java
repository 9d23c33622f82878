package com.midenix.peanut.model.response.reward;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.RewardTheme;

import java.util.List;

/**
 * The themes a man can start a reward in.
 */
public class RewardThemeResponse extends BaseResponse {

    private List<RewardTheme> list;

    public List<RewardTheme> getList() {
        return list;
    }

    public void setList(List<RewardTheme> list) {
        this.list = list;
    }
}
