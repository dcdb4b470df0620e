/*
 * Builds the start screen: the toolbar becomes the action bar, the refresh service
 * VolleyRequestHelper is started, and a ViewPager shows eight screens. A page position is an index
 * into two parallel arrays: the fragment array, for the page, and the tab_titles string resource,
 * for its title. Both arrays must therefore hold their entries in the same order, and the title
 * array must have at least eight entries.
 */
package com.dorvivo.nepalinewshunt;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.dorvivo.nepalinewshunt.main.BusinessFragment;
import com.dorvivo.nepalinewshunt.main.EntertainmentFragment;
import com.dorvivo.nepalinewshunt.main.HeadlinesFragment;
import com.dorvivo.nepalinewshunt.main.PopularFragment;
import com.dorvivo.nepalinewshunt.main.SportsFragment;
import com.dorvivo.nepalinewshunt.utilities.VolleyRequestHelper;

/**
 * The start: a toolbar over one tab per screen, and the service that keeps the news fresh.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The toolbar only exists once setContentView has inflated the layout, so this must come
        // after it.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Runs on every onCreate, including when the activity is recreated, so the service is
        // started again each time.
        startService(new Intent(this, VolleyRequestHelper.class));

        final Fragment[] screens = {new HeadlinesFragment(), new PopularFragment(), new SportsFragment(),
                new BusinessFragment(), new EntertainmentFragment(), new NewspaperFragment(),
                new HoroscopeFragment(), new CurrencyConversionRateFragment()};
        final String[] titles = getResources().getStringArray(R.array.tab_titles);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when the fragment manager holds no
                // fragment for this position. After a recreation the restored fragments are used,
                // not these new ones.
                return screens[position];
            }

            @Override
            public int getCount() {
                return screens.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Throws ArrayIndexOutOfBoundsException if tab_titles has fewer entries than there
                // are screens.
                return titles[position];
            }
        });
    }
}
