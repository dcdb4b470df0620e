/*
 * Drives the screens as a user would. Setup serves the sample feeds and runs the four feed
 * classes. It waits until all nine items are stored and only then starts MainActivity, so every
 * tab is built over the full data. The tests switch tabs through the ViewPager and tap rows or
 * buttons. Each one then follows the next started intent into the activity it names and checks its
 * text or the URL its WebView was asked to load.
 */
package com.dorvivo.nepalinewshunt;

import static com.dorvivo.nepalinewshunt.newspapers.FeedsTest.guids;
import static com.dorvivo.nepalinewshunt.newspapers.FeedsTest.serveFeeds;
import static com.dorvivo.nepalinewshunt.newspapers.FeedsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvivo.nepalinewshunt.db.NewsDataSource;
import com.dorvivo.nepalinewshunt.main.NewsDetailViewWebActivity;
import com.dorvivo.nepalinewshunt.main.NewsSemiDetailActivity;
import com.dorvivo.nepalinewshunt.main.SingleNewsItem;
import com.dorvivo.nepalinewshunt.newspapers.Baahrakhari;
import com.dorvivo.nepalinewshunt.newspapers.NepaliHeadlines;
import com.dorvivo.nepalinewshunt.newspapers.OnlineKhabar;
import com.dorvivo.nepalinewshunt.newspapers.PurbeliNews;
import com.dorvivo.nepalinewshunt.utilities.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The screens, reached from the start as a user reaches them, over the four sample feeds. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    MainActivity activity;
    ViewPager pager;

    @Before
    public void setUp() throws Exception {
        // Starts the feed server only once per JVM and points the HTTP proxy properties at it, so
        // repeated setUp calls reuse it.
        serveFeeds();
        Context context = RuntimeEnvironment.getApplication();
        // Each feed class queues its request. Responses are delivered on the main looper, which
        // only waitUntil's idling runs.
        new Baahrakhari(context).createBaahrakhariNews();
        new OnlineKhabar(context).createOnlineKhabarNews();
        new NepaliHeadlines(context).createNepalHeadlinesNews();
        new PurbeliNews(context).createPurbeliNews();
        NewsDataSource dataSource = new NewsDataSource(context);
        dataSource.openDatabaseConnection();
        // Waits for exactly 9 items (2 + 2 + 3 + 2), so a duplicate store would make the wait time
        // out instead of passing.
        waitUntil(() -> dataSource.fetchAllNews(new String[0]).size() == 9);
        // Created after the data is stored, so the tabs read all nine items when they are built.
        activity = Robolectric.setupActivity(MainActivity.class);
        pager = (ViewPager) activity.findViewById(R.id.view_pager);
    }

    /** Shows tab i and returns the view of its screen. */
    View tab(int i) {
        pager.setCurrentItem(i);
        // Runs the fragment transactions the page change posted, so the fragment and its view
        // exist before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>".
        // getView is null for a page whose view was destroyed, which happens for pages more than
        // one away from the current one.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i).getView();
    }

    <T extends Activity> T openNext(Activity from, Class<T> expected) {
        // Consumes the intent, and the check fails if the wrong activity was asked for. Building
        // the target from that same intent hands its extras to the new activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    String loadedUrl(WebView webView) {
        // The last URL given to loadUrl, as the shadow records it; nothing is fetched.
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void newsTabsListTheirCategoriesNewestFirst() {
        // Rows are expected per tab, 0 to 4, by guid number. Tab 0 mixes headlines from three
        // feeds by time: 201 (14:20 UTC) comes before 101 (12:25), then 301 (10:15), then 102.
        String[][] expected = {{"201", "101", "301", "102"}, {"401"}, {"302"}, {"202", "402"}, {"304"}};
        for (int i = 0; i < expected.length; i++) {
            ListView list = (ListView) tab(i).findViewById(R.id.list_view);
            List<SingleNewsItem> shown = new ArrayList<>();
            for (int row = 0; row < list.getCount(); row++) {
                shown.add((SingleNewsItem) list.getItemAtPosition(row));
            }
            assertEquals(List.of(expected[i]), guids(shown));
        }
    }

    NewsSemiDetailActivity openFirstHeadline() {
        ListView list = (ListView) tab(0).findViewById(R.id.list_view);
        // Position 0 in the list is the newest headline, 201.
        list.performItemClick(list.getChildAt(0), 0, 0);
        return openNext(activity, NewsSemiDetailActivity.class);
    }

    @Test
    public void tappedRowOpensItsDetail() {
        NewsSemiDetailActivity detail = openFirstHeadline();
        assertEquals("प्रधानमन्त्रीको राष्ट्रलाई सम्बोधन", text(detail, R.id.post_title));
        assertEquals("रमेश अधिकारी", text(detail, R.id.post_creator));
        // The expected text uses the same relative-time method on the stored date, so the
        // assertion holds whenever the test runs.
        assertEquals(Utility.CompareDateTime("2026-12-11 14:20:00"), text(detail, R.id.post_date));
        assertEquals("प्रधानमन्त्रीले आज राति राष्ट्रलाई सम्बोधन गर्नुभयो।", text(detail, R.id.post_description));
    }

    @Test
    public void readFullNewsLoadsTheArticle() {
        NewsSemiDetailActivity detail = openFirstHeadline();
        detail.findViewById(R.id.read_full_news_btn).performClick();
        NewsDetailViewWebActivity article = openNext(detail, NewsDetailViewWebActivity.class);
        // The article URL is the first headline's guid, and the creator becomes the toolbar title.
        assertEquals("http://www.onlinekhabar.com/?p=201", loadedUrl((WebView) article.findViewById(R.id.web_view)));
        assertEquals("रमेश अधिकारी", article.getSupportActionBar().getTitle());
    }

    @Test
    public void newspapersListElevenPapersOnceAndOpenTheirSites() {
        // Visiting tab 5, leaving it far enough that its view is destroyed, then returning
        // rebuilds the list. A count of 11 shows that the rebuild does not add the papers a second
        // time.
        tab(5);
        tab(0);
        RecyclerView papers = (RecyclerView) tab(5).findViewById(R.id.recyclerview);
        assertEquals(11, papers.getAdapter().getItemCount());
        // The second paper; its intent carries the site, the name and the logo that
        // NewspaperWebView shows.
        papers.findViewHolderForAdapterPosition(1).itemView.performClick();
        NewspaperWebView site = openNext(activity, NewspaperWebView.class);
        assertEquals("http://www.ekantipur.com/", loadedUrl((WebView) site.findViewById(R.id.web_view)));
        assertEquals("The EKantipur", site.getSupportActionBar().getTitle());
    }

    @Test
    public void horoscopeAndRatesLoadTheirPagesAndWarnWhenOffline() {
        assertEquals("http://www.hamropatro.com/rashifal", loadedUrl((WebView) tab(6).findViewById(R.id.web_view)));
        assertEquals("http://www.nabilbank.com/exchange-rate", loadedUrl((WebView) tab(7).findViewById(R.id.web_view)));
        // While the network is up, neither page shows the offline dialog.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        tab(0);
        // A null active network makes Utility.checkNetworkAvailability return false.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Returning to tab 7 rebuilds the views of tab 7 and its neighbour, tab 6, while offline.
        // The page is still asked to load, and the test expects one dialog from each of the two.
        assertEquals("http://www.nabilbank.com/exchange-rate", loadedUrl((WebView) tab(7).findViewById(R.id.web_view)));
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}
