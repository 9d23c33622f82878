package com.midenix.peanut.util;

import com.flyup.common.utils.UIUtils;

/**
 * Which home layout the publishing channel gets: channel 69220 has the second recommend layout.
 */
public class RecommendHelper {

    public static boolean isShouldRecommendV2() {
        return "69220".equals(ToolsUtil.getFid(UIUtils.getContext()));
    }
}
