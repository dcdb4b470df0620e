/*
 * Displays a horoscope web page in an in-app WebView, following the same steps as the
 * exchange-rate screen. It warns when the network is unavailable, tints the spinner and enables
 * JavaScript, which the page may need to render. It then loads the fixed address.
 */
package com.dorvivo.nepalinewshunt;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dorvivo.nepalinewshunt.utilities.Utility;

public class HoroscopeFragment extends Fragment {
    String url;
    WebView webView;
    View v;
    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The dialog does not stop the method, so the load below is attempted even when offline.
        if(Utility.checkNetworkAvailability(getContext())==false){
            Utility.buildDialog(getContext()).show();
        }

        v = inflater.inflate(R.layout.fragment_horoscope, container, false);
        webView=(WebView)v.findViewById(R.id.web_view);
        progressBar =(ProgressBar)v.findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#3F51B5"), android.graphics.PorterDuff.Mode.SRC_ATOP);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        url = "http://www.hamropatro.com/rashifal";
        // A plain WebViewClient keeps navigation inside this WebView rather than opening an
        // external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);

        return v;
    }

}
