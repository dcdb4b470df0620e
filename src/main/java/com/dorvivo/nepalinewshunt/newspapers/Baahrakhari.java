/*
 * Downloads one RSS feed with a Volley GET request, then parses the response with Jsoup and stores
 * one SingleNewsItem for each item element through NewsDataSource. createBaahrakhariNews only
 * builds the request and adds it to the shared queue from RequestSingleton. Parsing, storing and
 * logging all happen later, in the response listener. Every item gets the fixed category
 * "Headline" and a fixed creator name, and its description passes through RemoveCDATA first. A
 * failed request is only logged and stores nothing.
 */
package com.dorvivo.nepalinewshunt.newspapers;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dorvivo.nepalinewshunt.db.NewsDataSource;
import com.dorvivo.nepalinewshunt.main.RequestSingleton;
import com.dorvivo.nepalinewshunt.main.SingleNewsItem;
import com.dorvivo.nepalinewshunt.utilities.URL;
import com.dorvivo.nepalinewshunt.utilities.Utility;

import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Baahrakhari {
    /**
     * Used both to open NewsDataSource and to reach the application context for the request queue,
     * so it must be non-null before createBaahrakhariNews runs.
     */
    Context context;

    public static final String LOGTAG = "Baahrahkhari";
    /**
     * A new NewsDataSource is assigned for each stored item and its connection is closed right
     * after the insert, so no open connection is kept between items.
     */
    NewsDataSource newsDataSource;

    public Baahrakhari(Context context){
        this.context = context;
    }

    /**
     * Returns as soon as the request is queued; items reach the database only when the response
     * listener runs later.
     */
    public void createBaahrakhariNews(){
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL.BAAHRAKHARI_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Document doc = Jsoup.parse(response);
                        // Matches item elements at any depth of the parsed response; an empty or
                        // non-feed body yields no items, and the loop then stores nothing.
                        Elements item = doc.getElementsByTag("item");
                        for (Element it : item) {
                            // eq(0) is empty when an item lacks the tag, so a missing title,
                            // pubDate, guid or description is read as an empty string.
                            String title = it.getElementsByTag("title").eq(0).text();
                            String pubDate = it.getElementsByTag("pubDate").eq(0).text();
                            // attr on the element list gives the url of the first media:thumbnail
                            // that has one, or an empty string when no such element exists.
                            String image = it.getElementsByTag("media:thumbnail").attr("url");
                            String guid = it.getElementsByTag("guid").eq(0).text();
                            String category = "Headline";
                            String description = RemoveCDATA(it.getElementsByTag("description").eq(0).text());
                            String creator = "Baahrakhari";

                            SingleNewsItem newsItem = new SingleNewsItem();
                            newsItem.setTitle(title);
                            newsItem.setImage(image);
                            // The raw pubDate text is reformatted by Utility.FormatDateTime before
                            // it is stored.
                            newsItem.setPubDate(Utility.FormatDateTime(pubDate));
                            newsItem.setCategory(category);
                            newsItem.setGuid(guid);
                            newsItem.setDescription(description);
                            newsItem.setCreator(creator);
                            // A connection is opened and closed around each single insert, so each
                            // item is written on its own.
                            newsDataSource = new NewsDataSource(context);
                            newsDataSource.openDatabaseConnection();
                            // The item returned by create replaces the local one, so the ID logged
                            // below comes from create's result.
                            newsItem = newsDataSource.create(newsItem);
                            newsDataSource.closeDatabaseConnection();

                            Log.i(LOGTAG, "NEWS created with ID "+newsItem.getId());
                            Log.i(LOGTAG, "title "+newsItem.getTitle());
                            Log.i(LOGTAG, "pubDate "+newsItem.getPubDate());
                            Log.i(LOGTAG, "image "+newsItem.getImage());
                            Log.i(LOGTAG, "guid "+newsItem.getGuid());
                            Log.i(LOGTAG, "category "+newsItem.getCategory());
                            Log.i(LOGTAG, "description "+description);
                            Log.i(LOGTAG, "Creator "+newsItem.getCreator());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error is only logged; no item is stored for this request.
                Log.i(LOGTAG, error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = super.getParams();
                return params;
            }
        };

        // Access the RequestQueue through your singleton class.
        RequestSingleton.getInstance(context.getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Strips CDATA markers and the literal text "&nbsp;" wherever they appear, not only at the
     * ends.
     */
    public String RemoveCDATA(String tag){
        // Example: for "<![CDATA[Hello&nbsp;world]]>" the first three replaces give
        // "Hello&nbsp;world]]>", then "Hello&nbsp;world", then "Helloworld"; input without these
        // markers comes back unchanged.
        String removeCDATA = tag.replace("<![CDATA[", "");
        String removeCloseCDATA = removeCDATA.replace("]]>", "");
        String removeExtraTab = removeCloseCDATA.replace("&nbsp;", "");
        // Repeats the previous replace, which already removed every "&nbsp;", so this step leaves
        // the string unchanged.
        String removeSpace = removeExtraTab.replace("&nbsp;", "");

        return removeSpace;
    }

    /**
     * Jsoup.parse accepts a fragment or plain text, so any input yields a document to search, and
     * the loop stops at the first match in document order.
     */
    private String extractImageUrl(String html) {
        // src of the first img that has one, or empty
        String img = "";
        Elements e = Jsoup.parse(html).select("img");
        for (Element element : e) {
            if (element.hasAttr("src")) {
                img = element.attr("src");
                break;
            }
        }
        return img;
    }
}
