/*
 * Starts MainActivity under Robolectric and checks the eight tab titles in order. It also checks
 * that the first service started is VolleyRequestHelper, and checks the action bar title.
 */
package com.dorvivo.nepalinewshunt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.dorvivo.nepalinewshunt.utilities.VolleyRequestHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsEightTabsAndStartsTheRefreshService() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        PagerAdapter tabs = ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter();
        List<String> titles = new ArrayList<>();
        // Reads the titles through the adapter, so they come from getPageTitle and the tab_titles
        // array.
        for (int i = 0; i < tabs.getCount(); i++) {
            titles.add(tabs.getPageTitle(i).toString());
        }
        assertEquals(List.of("Headlines", "Popular", "Sports", "Business", "Entertainment", "Newspapers",
                "Horoscope", "Currency"), titles);
        assertEquals(VolleyRequestHelper.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertEquals("Nepali News Hunt", activity.getSupportActionBar().getTitle());
    }
}
