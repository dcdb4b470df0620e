/*
 * Shows one news item passed in through Intent extras and offers a button that opens the full
 * article. onCreate sets up the toolbar with an up arrow, then reads the title, image, author,
 * publish date and description extras written by the list fragments and fills the views with them.
 * The read-more button forwards the "guid" extra as "url", together with the author, to
 * NewsDetailViewWebActivity. A native express ad is also requested, and its listener does nothing
 * but log each ad event.
 */
package com.dorvivo.nepalinewshunt.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.dorvivo.nepalinewshunt.R;
import com.dorvivo.nepalinewshunt.utilities.Utility;
import com.squareup.picasso.Picasso;

public class NewsSemiDetailActivity extends AppCompatActivity {

    Toolbar toolbar;
    ImageView image;
    TextView title;
    TextView description,PubDate,creator,guid;

    Button readMore;


    private NativeExpressAdView nativeExpressAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_semi_detail);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        image =(ImageView)findViewById(R.id.post_image);
        title = (TextView)findViewById(R.id.post_title);
        description= (TextView)findViewById(R.id.post_description);
        PubDate = (TextView)findViewById(R.id.post_date);
        creator = (TextView)findViewById(R.id.post_creator);

        readMore = (Button)findViewById(R.id.read_full_news_btn);




        // The intent must carry extras, and "image" must be non-null because isEmpty is called on
        // it. The bundle is final so the click listener below can read it later.
        final Bundle extras = getIntent().getExtras();

        getSupportActionBar().setTitle("News");

        // An empty image string loads the bundled placeholder. Otherwise the image URL is fetched,
        // and header_logo is shown until either one finishes.
        if(!extras.getString("image").isEmpty()) {

            Picasso.with(this).load(extras.getString("image")).placeholder(R.drawable.header_logo).into(image);
        }else{
            Picasso.with(this).load(R.drawable.placeholder).placeholder(R.drawable.header_logo).into(image);
        }




        title.setText(extras.getString("title"));

        creator.setText(extras.getString("created_by"));

        // The raw publish date goes through Utility.CompareDateTime before it is shown, the same
        // way the list rows display it.
        PubDate.setText(Utility.CompareDateTime(extras.getString("published_at")));

        description.setText(extras.getString("description"));



        readMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(NewsSemiDetailActivity.this,NewsDetailViewWebActivity.class);
                // The item's guid is sent under the key "url", so the web activity treats it as
                // the page to open. The author travels under "creator", not "created_by".
                intent.putExtra("url",extras.getString("guid"));
                intent.putExtra("creator",extras.getString("created_by"));
                startActivity(intent);

            }
        });


        // Native Express Ad
        nativeExpressAdView = (NativeExpressAdView)findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        nativeExpressAdView.loadAd(request);

        // Set an AdListener.
        nativeExpressAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.i("Native Ads", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.i("Native Ads", "onAdFailedToLoad");
            }

            @Override
            public void onAdOpened() {
                Log.i("Native Ads", "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.i("Native Ads", "onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                Log.i("Native Ads", "onAdClosed");
            }
        });




    }



    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like back and returns to the list that started this screen.
        // Returning true tells the framework the event was handled.
        onBackPressed();
        return true;
    }
}
