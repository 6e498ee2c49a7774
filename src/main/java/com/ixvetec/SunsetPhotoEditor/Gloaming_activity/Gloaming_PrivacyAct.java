/*
 * Displays a privacy policy page in a WebView loaded from the URL returned by
 * AdSettings.getPrivacy(), with a small native ad when the network is up. It also has a
 * get-started button that opens the language screen after an interstitial closes. JavaScript is
 * enabled, and a JsInterface wrapping the contentView TextView is exposed to pages as "INTERFACE".
 * When a page finishes loading, the active client injects a script that passes the body's
 * innerText to window.INTERFACE.processContent. Back press goes through a frequency-based
 * interstitial that finishes the activity when it closes.
 */
package com.ixvetec.SunsetPhotoEditor.Gloaming_activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.AdManager;
import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.AdSettings;
import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.NetworkDialogHelper;
import com.ixvetec.SunsetPhotoEditor.R;

public class Gloaming_PrivacyAct extends AppCompatActivity  {

    @Override
    public void onBackPressed()
    {
        // Exceptions and OutOfMemoryError from the ad call are swallowed, leaving the activity
        // open because only onAdClosed calls finish().
        try {
         AdManager.showInterstitialByFrequency(
                    this,
                    new AdManager.AdCallback() {
                        @Override
                        public void onAdClosed() {
                            finish();
                        }
                    }
            );
        } catch (Exception | OutOfMemoryError e) {
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cockcrow_activity_privacy);

        if (NetworkDialogHelper.isNetworkConnectedOrConnecting(Gloaming_PrivacyAct.this)){
            AdManager.showNativeAdInto(this,R.id.relAd_smallnativetemp);}

        final WebView webView = (WebView) findViewById(R.id.webView);
        TextView contentView = (TextView) findViewById(R.id.contentView);

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // The name "INTERFACE" must match what the script injected in onPageFinished looks up on
        // window.
        webView.addJavascriptInterface(new JsInterface(contentView), "INTERFACE");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Log.d("TAG", " ==> " + url);
                view.loadUrl(url);

                return true; // Indicates WebView has handled the url Loading
            }
        });


        // Replaces the client set above
webView.setWebViewClient(new WebViewClient() {
    @Override
    public void onPageFinished(WebView view, String url) {
        // Fires on each finished page load. The script reads the visible text of the first body
        // element and hands it to the exposed interface object.
        webView.loadUrl("javascript:window.INTERFACE.processContent(document.getElementsByTagName('body')[0].innerText);");
    }
});
      // Loading starts only after the final client is set, so onPageFinished sees the first page
      // too.
      webView.loadUrl(AdSettings.getPrivacy());

        // Makes the same native ad request as the one above a second time when connected, after
        // the page load has been started.
        if (NetworkDialogHelper.isNetworkConnectedOrConnecting(Gloaming_PrivacyAct.this)){
            AdManager.showNativeAdInto(this,R.id.relAd_smallnativetemp);
        }


        findViewById(R.id.getstarted).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The language screen opens from onAdClosed. This activity is not finished, so
                // going back from the language screen returns here.
                AdManager.showInterstitialByCount(
                        Gloaming_PrivacyAct.this,
                        new AdManager.AdCallback() {
                            @Override
                            public void onAdClosed() {
                                Intent intent = new Intent(Gloaming_PrivacyAct.this, Gloaming_LanguageAct.class);
                                startActivity(intent);
                            }
                        }
                );



            }
        });


    }

    /**
     * Inner, non-static class, so each instance keeps a reference to the enclosing activity as
     * well as the TextView given to it in onCreate.
     */
    public class JsInterface {


        private TextView textView;

        public JsInterface(final TextView textView) {
            this.textView = textView;
        }

    }
}
