/*
 * Shows a membership prompt whose reason text depends on KEY_TYPE, with a back button that
 * finishes and a pay button. The pay button builds a WeChat API object with the app's WeChat id
 * and warns with a long toast when WeChat is not installed.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.util.ToolsUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * The pay wall in front of paid actions (KEY_TYPE, about KEY_TO_USERID): it offers membership,
 * paid through WeChat.
 */
public class PayInterceptH5Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For the reason text below, KEY_TYPE 2 gives the chat message; any other value, including
        // 0 when the extra is missing, gives the general unlock message.
        setContentView(R.layout.activity_pay_intercept);
        ((TextView) findViewById(R.id.pay_reason)).setText(getIntent().getIntExtra("KEY_TYPE", 0) == 2
                ? "开通会员后即可和TA聊天" : "开通会员，解锁全部功能");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.pay_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap creates a new IWXAPI object.
                IWXAPI api = WXAPIFactory.createWXAPI(PayInterceptH5Activity.this, ToolsUtil.getWeixinId());
                if (!api.isWXAppInstalled()) {
                    ToolsUtil.showLongToast("未安装微信，无法支付");
                }
            }
        });
    }
}
