/*
 * Constant arrays of category labels, one array per news source, written in the same text the
 * feeds use.
 */
package com.dorvivo.nepalinewshunt.utilities;

public class NewsCategory {
    /**
     * Each array holds the labels for the source in its name; this one has six, the others fewer,
     * and the next array's single label is in English.
     */
    public static final String[] OnlineKhabarCategory = {
            "प्रमुख समाचार",
            "राष्ट्रिय समाचार",
            "खेलकुद समाचार",
            "बिजनेस समाचार",
            "मनोरञ्जन",
            "अर्थनीति"
    };

    public static final String[] BaahrahkhariCategory = {
            "Headline"
    };

    public static final String[] SetoPatiCategory = {
            "राजनीति"
    };

    public static final String[] NepalHeadlines = {
            "समाचार",
            "अर्थ वाणिज्य",
            "खेलकुद",
            "समाज",
            "मनोरञ्जन"
    };

    public static final String[] PurbeliNews = {
            "राेचक खबर",
            "खबर",
            "खेलकुद",
            "अार्थिक खबर"
    };
}
