/*
 * Shows an exchange-rate web page inside an in-app WebView, with a tinted loading spinner from the
 * layout. When no network is reported it shows a warning dialog first. It then inflates the
 * layout, enables JavaScript and starts the page load.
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

public class CurrencyConversionRateFragment extends Fragment {
    String url;
    WebView webView;
    View v;
    ProgressBar progressBar;
    public CurrencyConversionRateFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The dialog is only a warning: the method carries on and still tries to load the page
        // without a connection.
        if(Utility.checkNetworkAvailability(getContext())==false){
            Utility.buildDialog(getContext()).show();
        }
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_currency_conversion_rate, container, false);
        webView=(WebView)v.findViewById(R.id.web_view);

        progressBar =(ProgressBar)v.findViewById(R.id.progressBar);
        // SRC_ATOP keeps the spinner drawable's shape and replaces only its colour with the given
        // blue.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#3F51B5"), android.graphics.PorterDuff.Mode.SRC_ATOP);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        url = "http://www.nabilbank.com/exchange-rate";

        // With a WebViewClient set, links the page follows load inside this view instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        return v;
    }
}
