package com.dorvivo.nepalinewshunt.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.format.DateUtils;

import com.dorvivo.nepalinewshunt.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Network check, the offline dialog and the date forms shared by the feeds and the screens.
 */
public class Utility {
    /**
     * The stored form of a pubDate: UTC, so that it sorts as text and SQLite's date() reads it.
     */
    private static final String STORED_FORM = "yyyy-MM-dd HH:mm:ss";
    /**
     * The RSS pubDate form; Locale.ENGLISH so day and month names parse whatever the device's
     * language.
     */
    private static final String RSS_FORM = "EEE, dd MMM yyyy HH:mm:ss Z";

    public static boolean checkNetworkAvailability(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // False with no active network at all, and while one is still connecting.
        return network != null && network.isConnected();
    }

    public static AlertDialog.Builder buildDialog(Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.no_internet_title)
                .setMessage(R.string.no_internet_message)
                .setPositiveButton(android.R.string.ok, null);
    }

    /**
     * "Mon, 05 Jun 2017 10:20:30 +0545" becomes "2017-06-05 04:35:30"; text in another form is
     * returned as it is.
     */
    public static String FormatDateTime(String pubDate) {
        try {
            // A null pubDate throws NullPointerException; only ParseException falls back to the
            // text as given.
            return utc(STORED_FORM).format(new SimpleDateFormat(RSS_FORM, Locale.ENGLISH).parse(pubDate));
        } catch (ParseException e) {
            return pubDate;
        }
    }

    /**
     * A stored date as how long ago it was, such as "5 minutes ago"; text in another form is
     * returned as it is.
     */
    public static String CompareDateTime(String storedDate) {
        try {
            long time = utc(STORED_FORM).parse(storedDate).getTime();
            // MINUTE_IN_MILLIS is the finest unit, so seconds are never shown.
            return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
        } catch (ParseException e) {
            return storedDate;
        }
    }

    /**
     * A new format per call, as SimpleDateFormat holds parse state and is not thread-safe.
     */
    private static SimpleDateFormat utc(String form) {
        SimpleDateFormat format = new SimpleDateFormat(form, Locale.ENGLISH);
        // UTC for both format and parse, so the stored form means the same on any device's time
        // zone.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
