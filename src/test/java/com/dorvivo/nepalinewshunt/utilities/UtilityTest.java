/*
 * Checks the RSS-to-UTC date conversion and the relative "ago" text against dates made a known
 * span before now.
 */
package com.dorvivo.nepalinewshunt.utilities;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    @Test
    public void formatDateTimeGivesTheStoredFormInUtc() {
        assertEquals("2017-06-05 04:35:30", Utility.FormatDateTime("Mon, 05 Jun 2017 10:20:30 +0545"));
        // 01:50 at +0200 is 23:50 UTC, so the day moves back by one.
        assertEquals("2017-06-04 23:50:00", Utility.FormatDateTime("Mon, 05 Jun 2017 01:50:00 +0200"));
    }

    public static String storedAgo(long millis) {
        SimpleDateFormat stored = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        stored.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Formats now minus the span in the stored UTC form, dropping the milliseconds.
        return stored.format(System.currentTimeMillis() - millis);
    }

    @Test
    public void compareDateTimeSaysHowLongAgo() {
        // Each span is whole units plus ten seconds, and only the whole units appear: 5 minutes 10
        // seconds reads "5 minutes ago".
        assertEquals("5 minutes ago", Utility.CompareDateTime(storedAgo(5 * 60 * 1000L + 10000)));
        assertEquals("3 hours ago", Utility.CompareDateTime(storedAgo(3 * 3600 * 1000L + 10000)));
        assertEquals("2 days ago", Utility.CompareDateTime(storedAgo(2 * 24 * 3600 * 1000L + 10000)));
    }
}
