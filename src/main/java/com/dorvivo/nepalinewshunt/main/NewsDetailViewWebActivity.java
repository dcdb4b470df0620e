package com.dorvivo.nepalinewshunt.main;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvivo.nepalinewshunt.R;

/**
 * The full article: the page at the "url" extra in a WebView, titled with the "creator" extra.
 */
public class NewsDetailViewWebActivity extends AppCompatActivity {
    /**
     * Set in onCreate; protected so subclasses can change the logo after super.onCreate.
     */
    protected Toolbar toolbar;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // A missing "creator" extra gives a null title.
        toolbar.setTitle(getIntent().getStringExtra("creator"));
        setSupportActionBar(toolbar);

        webView = (WebView) findViewById(R.id.web_view);
        // A plain WebViewClient keeps the links that are tapped inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
