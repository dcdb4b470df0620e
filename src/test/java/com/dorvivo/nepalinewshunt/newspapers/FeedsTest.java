/*
 * Runs each feed class against the sample feeds and reads back what NewsDataSource stored: guid
 * order (newest first), category, UTC date, image, creator and description. It also covers removal
 * of news seven or more days old, the refresh service over two starts, and the table rebuild on
 * upgrade. The static helpers serveFeeds, waitUntil and guids are shared with ScreensTest.
 */
package com.dorvivo.nepalinewshunt.newspapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dorvivo.nepalinewshunt.db.NewsDBHelper;
import com.dorvivo.nepalinewshunt.db.NewsDataSource;
import com.dorvivo.nepalinewshunt.main.SingleNewsItem;
import com.dorvivo.nepalinewshunt.utilities.NewsCategory;
import com.dorvivo.nepalinewshunt.utilities.UtilityTest;
import com.dorvivo.nepalinewshunt.utilities.VolleyRequestHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import newssites.FeedServer;

/** The four feeds, fetched from the stand-in feed server with the samples in stubs/feeds. */
@RunWith(RobolectricTestRunner.class)
public class FeedsTest {
    /**
     * Static, so the server and the proxy properties are set up once per JVM across all test
     * classes.
     */
    private static boolean serving;
    Context context;
    NewsDataSource dataSource;

    /** Serves stubs/feeds once for all tests and points the app's feed addresses at it. */
    public static void serveFeeds() throws Exception {
        if (!serving) {
            FeedServer.start(new File("stubs/feeds"));
            serving = true;
        }
    }

    /** Runs the main looper, where Volley delivers, until done or ten seconds have passed. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms sleep each, about ten seconds, plus the time spent idling
        // the looper.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checks the condition once more, so a timeout fails with "timed out" instead of letting
        // the test read partial data.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Every stored item, newest first, once count of them are stored. */
    List<SingleNewsItem> stored(int count) throws InterruptedException {
        // Waits for at least count items, then reads them again for the caller.
        waitUntil(() -> dataSource.fetchAllNews(new String[0]).size() >= count);
        return dataSource.fetchAllNews(new String[0]);
    }

    public static List<String> guids(List<SingleNewsItem> news) {
        List<String> guids = new ArrayList<>();
        for (SingleNewsItem item : news) {
            // The greedy ".*=" drops everything through the last '=', so a guid ending in "?p=201"
            // becomes "201".
            guids.add(item.getGuid().replaceAll(".*=", ""));
        }
        return guids;
    }

    @Before
    public void setUp() throws Exception {
        serveFeeds();
        context = RuntimeEnvironment.getApplication();
        dataSource = new NewsDataSource(context);
        // Each test opens its own connection before reading or storing anything.
        dataSource.openDatabaseConnection();
    }

    @Test
    public void baahrakhariStoresEveryItemAsHeadline() throws Exception {
        new Baahrakhari(context).createBaahrakhariNews();
        List<SingleNewsItem> news = stored(2);
        assertEquals(List.of("101", "102"), guids(news));
        assertEquals("Headline", news.get(0).getCategory());
        assertEquals("Headline", news.get(1).getCategory());
        assertEquals("http://baahrakhari.com/wp-content/uploads/2026/12/101.jpg", news.get(0).getImage());
        // An item without an image is stored with an empty string.
        assertEquals("", news.get(1).getImage());
        assertEquals("2026-12-11 12:25:00", news.get(0).getPubDate());
        assertEquals("Baahrakhari", news.get(0).getCreator());
        assertEquals("संसदको बैठक आज दिउँसो बस्दैछ। बैठकमा बजेटमाथि छलफल हुनेछ।", news.get(0).getDescription());
        // 102 has no description
        assertEquals("", news.get(1).getDescription());
    }

    @Test
    public void onlineKhabarKeepsItsSixCategories() throws Exception {
        new OnlineKhabar(context).createOnlineKhabarNews();
        List<SingleNewsItem> news = stored(2);
        // 203, of another category and with no pubDate, is dropped
        assertEquals(List.of("201", "202"), guids(news));
        assertEquals(NewsCategory.OnlineKhabarCategory[0], news.get(0).getCategory());
        // "Fri, 11 Dec 2026 20:05:00 +0545 NPT", cut to six tokens
        assertEquals("2026-12-11 14:20:00", news.get(0).getPubDate());
        assertEquals("रमेश अधिकारी", news.get(0).getCreator());
        assertEquals("http://www.onlinekhabar.com/wp-content/uploads/2026/12/201.jpg", news.get(0).getImage());
    }

    @Test
    public void nepaliHeadlinesKeepsItsFiveCategoriesWithTheFirstParagraph() throws Exception {
        new NepaliHeadlines(context).createNepalHeadlinesNews();
        List<SingleNewsItem> news = stored(3);
        // 303, of another category and with no pubDate, is dropped
        assertEquals(List.of("301", "302", "304"), guids(news));
        assertEquals(NewsCategory.NepalHeadlines[0], news.get(0).getCategory());
        assertEquals("मन्त्रिपरिषद्को बैठक भोलि बिहान बस्नेछ।", news.get(0).getDescription());
        // The sample's time is converted to UTC before it is stored.
        assertEquals("2026-12-11 10:15:00", news.get(0).getPubDate());
        // 304's description is plain text, with no paragraph
        assertEquals("चलचित्रको छायांकन पोखरामा सकिएको छ।", news.get(2).getDescription());
    }

    @Test
    public void purbeliNewsKeepsItsFourCategoriesWithTheArticleImage() throws Exception {
        new PurbeliNews(context).createPurbeliNews();
        List<SingleNewsItem> news = stored(2);
        // 403, of another category and with no pubDate, is dropped
        assertEquals(List.of("401", "402"), guids(news));
        assertEquals(NewsCategory.PurbeliNews[1], news.get(0).getCategory());
        assertEquals("http://purbelinews.com/wp-content/uploads/2026/12/401.jpg", news.get(0).getImage());
        assertEquals("इलाममा तीन दिने चिया महोत्सव सुरु भएको छ।", news.get(0).getDescription());
        assertEquals(NewsCategory.PurbeliNews[3], news.get(1).getCategory());
        // 402's description is plain text, with no paragraph
        assertEquals("विराटनगरमा उद्योग मेलाको तयारी पूरा भएको छ।", news.get(1).getDescription());
    }

    static String daysAgo(int days) {
        // 24 * 3600 * 1000 ms per day; the L makes the last product a long, so 7 days is 604800000
        // ms.
        return UtilityTest.storedAgo(days * 24 * 3600 * 1000L);
    }

    SingleNewsItem storedItem(String guid, String pubDate) {
        SingleNewsItem item = new SingleNewsItem();
        item.setGuid(guid);
        item.setPubDate(pubDate);
        item.setImage("");
        // create returns the item with its row id set, which the tests use for later lookups.
        return dataSource.create(item);
    }

    @Test
    public void removeOldNewsDeletesNewsSevenOrMoreDaysOld() {
        // Seven days old is on the removal line and six days is just inside it, so the pair checks
        // the boundary.
        SingleNewsItem old = storedItem("old", daysAgo(7));
        SingleNewsItem recent = storedItem("recent", daysAgo(6));
        dataSource.removeOldNews();
        dataSource.openDatabaseConnection();
        // getSingleNewsItem returns null for an id that is no longer stored.
        assertNull(dataSource.getSingleNewsItem(old.getId()));
        assertEquals("recent", dataSource.getSingleNewsItem(recent.getId()).getGuid());
    }

    @Test
    public void serviceStoresAllFourFeedsOnceAndRemovesOldNews() throws Exception {
        // The second round checks that a new service does not store the nine items again, and that
        // one can start after the first was destroyed.
        for (int fetch = 1; fetch <= 2; fetch++) {
            // Eight days old, so past the seven-day line at any moment during the test.
            long old = storedItem("old" + fetch, daysAgo(8)).getId();
            ServiceController<VolleyRequestHelper> service = Robolectric.buildService(VolleyRequestHelper.class).create();
            // Old news is removed at the start, before the fetched feeds are delivered.
            for (int i = 0; i < 250 && dataSource.getSingleNewsItem(old) != null; i++) {
                // Polls for up to 250 × 20 ms, five seconds, without idling the looper, since the
                // removal is not waiting on Volley delivery.
                Thread.sleep(20);
            }
            assertNull(dataSource.getSingleNewsItem(old));
            // 2 + 2 + 3 + 2 sample items: a second fetch stores none of them again.
            assertEquals(9, stored(9).size());
            // java.util.Timer names its threads "Timer-n", which the wait below looks for.
            service.destroy();
            // The timer's thread ends with the service.
            waitUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("Timer-")));
        }
    }

    @Test
    public void upgradeRebuildsAnEmptyNewsTable() {
        storedItem("kept until the upgrade", daysAgo(0));
        NewsDBHelper helper = new NewsDBHelper(context);
        // A direct upgrade from version 1 to 2 on the live database.
        helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
        // The item stored above is gone, so the rebuilt table starts empty.
        assertEquals(0, dataSource.fetchAllNews(new String[0]).size());
    }
}
