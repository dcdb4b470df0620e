package com.dorvivo.nepalinewshunt;

import android.os.Bundle;

import com.dorvivo.nepalinewshunt.main.NewsDetailViewWebActivity;

/**
 * A newspaper's site, opened from its logo: the logo and name in the toolbar, the site below.
 */
public class NewspaperWebView extends NewsDetailViewWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, which sets toolbar and the action bar; this title replaces
        // the "creator" one.
        getSupportActionBar().setTitle(getIntent().getStringExtra("Newspaper_names"));
        toolbar.setLogo(getIntent().getIntExtra("image_id", 0));
    }
}
