/*
 * Feed URLs for six news sites, kept as string constants; they mix plain HTTP and HTTPS, with and
 * without a trailing slash.
 */
package com.dorvivo.nepalinewshunt.utilities;

public class URL {
    public static final String ONLINE_KHABAR_URL = "http://www.onlinekhabar.com/feed/";
    public static final String BAAHRAKHARI_URL = "http://baahrakhari.com/feed";
    public static final String SETOPATI_URL = "https://setopati.com/feed/";
    public static final String NEPAL_HEADLINES_URL = "http://nepaliheadlines.com/feed/";
    public static final String PURBELI_NEWS_URL = "http://purbelinews.com/feed";
    public static final String RATOPATI_URL = "http://ratopati.com/feed/";
}
