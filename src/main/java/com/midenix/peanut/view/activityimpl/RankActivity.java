package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;

import com.midenix.peanut.R;
import com.midenix.peanut.model.response.InComeRankResponse;
import com.midenix.peanut.util.IntentUtils;
import com.midenix.peanut.util.ToolsUtil;
import com.midenix.peanut.util.UmsAgentManager;
import com.midenix.peanut.view.fragmentimpl.RankFragment;
import com.midenix.peanut.view.widget.GiftPopWindow1;

/**
 * The income rank (RankFragment) on a screen of its own. Its pages ask it to show a user's space,
 * and to send gifts, which are paid on the pay page first. Nothing in the app opens it yet.
 */
public class RankActivity extends BaseActivity {

    /** The pay page's KEY_TYPE of buying a gift. */
    public static final int PAY_TYPE_GIFT = 3;

    public RankFragment rankFragment;

    /** Hears a tap on a user of a rank. */
    public interface ItemClickListener {
        void onItemInfoDataClick(InComeRankResponse.DailyRankingBean bean);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        rankFragment = new RankFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.rank_content, rankFragment).commitNow();
    }

    public ItemClickListener getItemClickListener() {
        return new ItemClickListener() {
            @Override
            public void onItemInfoDataClick(InComeRankResponse.DailyRankingBean bean) {
                ToolsUtil.startSpaceActivity(bean.getUserId() + "", 0, 0, RankActivity.this);
            }
        };
    }

    public GiftPopWindow1.GiftPopWindowListener getGiftPopWindowListener() {
        return new GiftPopWindow1.GiftPopWindowListener() {
            @Override
            public void onGiftSelected(GiftPopWindow1.Gift gift, boolean toAllFans) {
                UmsAgentManager.umsAgentShowJianKang(RankActivity.this, (toAllFans ? "Rank_Gift_All_" : "Rank_Gift_") + gift.getId());
            }
        };
    }

    public GiftPopWindow1.PayResult getPayRequestCallback() {
        return new GiftPopWindow1.PayResult() {
            @Override
            public void onPayRequest(GiftPopWindow1.Gift gift) {
                IntentUtils.startPayH5Activity(RankActivity.this, PAY_TYPE_GIFT, null, null);
            }
        };
    }
}
