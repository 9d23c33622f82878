/*
 * Shows a guide page bundled in the app's assets in a WebView with JavaScript enabled. The
 * navigation bar's back button closes the screen.
 */
package com.midenix.peanut.view.activityimpl;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.midenix.peanut.R;
import com.midenix.peanut.view.widget.NavigationBar;

public class GreenHandsGuideActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_green_hands_guide);

        NavigationBar navi= (NavigationBar) findViewById(R.id.navigation);
        navi.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GreenHandsGuideActivity.this.finish();
            }
        });

        WebView webView= (WebView) findViewById(R.id.webView);
        WebSettings ws=webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.loadUrl("file:///android_asset/new-people/start.html");
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load clicked links itself rather than passing
                // them to another app.
                return false;
            }
        });
    }

}
