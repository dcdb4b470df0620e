/*
 * Fetches one RSS feed with a Volley GET request and stores only the items whose category matches
 * one of the first five entries of NewsCategory.NepalHeadlines. createNepalHeadlinesNews queues
 * the request through RequestSingleton and returns at once. The response listener then parses the
 * feed with Jsoup, cleans each category with RemoveCDATA, and cleans each description with
 * RemoveCDATA followed by extractDescription. Matching items are written one at a time through
 * NewsDataSource with a fixed creator name, and request errors are only logged.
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
import com.dorvivo.nepalinewshunt.utilities.NewsCategory;
import com.dorvivo.nepalinewshunt.utilities.URL;
import com.dorvivo.nepalinewshunt.utilities.Utility;

import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class NepaliHeadlines {
    /**
     * Needed to open NewsDataSource and to get the application context for the queue; must be
     * non-null when createNepalHeadlinesNews runs.
     */
    Context context;
    public static final String LOGTAG = "NepalHeadlines";
    /**
     * Replaced by a fresh NewsDataSource for every stored item, and closed after that single
     * insert.
     */
    NewsDataSource newsDataSource;

    public NepaliHeadlines(Context context){
        this.context = context;
    }

    /**
     * Asynchronous: nothing is stored when this returns, and an item is stored later only if the
     * request succeeds and its category passes the filter.
     */
    public void createNepalHeadlinesNews(){
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL.NEPAL_HEADLINES_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Document doc = Jsoup.parse(response);
                        // A response with no item elements gives an empty list, so nothing is
                        // stored.
                        Elements item = doc.getElementsByTag("item");
                        for (Element it : item) {
                            // eq(0) is empty for a missing tag, so a missing title, pubDate,
                            // guid, category or description is read as an empty string.
                            String title = it.getElementsByTag("title").eq(0).text();
                            String pubDate = it.getElementsByTag("pubDate").eq(0).text();
                            // The url of the first media:thumbnail that has one, or an empty
                            // string.
                            String image = it.getElementsByTag("media:thumbnail").attr("url");
                            String guid = it.getElementsByTag("guid").eq(0).text();
                            // The category is compared with equals, so it must match a listed
                            // entry exactly, case included; only the first category element of an
                            // item counts.
                            String category = RemoveCDATA(it.getElementsByTag("category").eq(0).text());
                            // CDATA markers are removed before extractDescription parses the
                            // string, so they are not part of the text it reduces to one
                            // paragraph.
                            String description = extractDescription(RemoveCDATA(it.getElementsByTag("description").eq(0).text()));
                            String creator = "Nepali Headlines";

                            // Reads indexes 0 to 4 of NewsCategory.NepalHeadlines, so that array
                            // needs at least five entries or this throws
                            // ArrayIndexOutOfBoundsException; items in any other category are
                            // skipped without a log line.
                            if (category.equals(NewsCategory.NepalHeadlines[0]) || category.equals(NewsCategory.NepalHeadlines[1]) || category.equals(NewsCategory.NepalHeadlines[2])
                                    || category.equals(NewsCategory.NepalHeadlines[3]) || category.equals(NewsCategory.NepalHeadlines[4])) {
                                SingleNewsItem newsItem = new SingleNewsItem();
                                newsItem.setTitle(title);
                                newsItem.setImage(image);
                                newsItem.setPubDate(Utility.FormatDateTime(pubDate));
                                newsItem.setCategory(category);
                                newsItem.setGuid(guid);
                                newsItem.setDescription(description);
                                newsItem.setCreator(creator);
                                newsDataSource = new NewsDataSource(context);
                                newsDataSource.openDatabaseConnection();
                                // The item returned by create replaces the local one, and its ID
                                // is what gets logged.
                                newsItem = newsDataSource.create(newsItem);
                                newsDataSource.closeDatabaseConnection();

                                Log.i(LOGTAG, "NEWS created with ID " + newsItem.getId());
                                Log.i(LOGTAG, "title " + newsItem.getTitle());
                                Log.i(LOGTAG, "pubDate " + newsItem.getPubDate());
                                Log.i(LOGTAG, "image " + newsItem.getImage());
                                Log.i(LOGTAG, "guid " + newsItem.getGuid());
                                Log.i(LOGTAG, "category " + newsItem.getCategory());
                                Log.i(LOGTAG, "description " + description);
                                Log.i(LOGTAG, "Creator " + newsItem.getCreator());
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only logs the failure; nothing is written to the database.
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
     * Removes CDATA markers anywhere in the string; unlike the other feeds, "&nbsp;" is kept here.
     */
    public String RemoveCDATA(String tag){
        // Example: "<![CDATA[Politics]]>" becomes "Politics" after both replaces, and a string
        // without markers is returned as given.
        String removeCDATA = tag.replace("<![CDATA[", "");
        String removeCloseCDATA = removeCDATA.replace("]]>", "");

        return removeCloseCDATA;
    }

    /**
     * Returns the text of the first p element, or the whole text of a description without a p.
     */
    private String extractDescription(String desc_tag){
        // Example: "<p>First</p><p>Second</p>" yields "First", while "Plain text" has no p, so the
        // whole document text "Plain text" is returned.
        Document doc = Jsoup.parse(desc_tag);
        Element p = doc.getElementsByTag("p").first();
        // text() already drops real tags, so these replaces only remove "<p>" and "</p>" that
        // appear as text, such as ones produced from escaped entities in the input.
        String desc = (p == null ? doc : p).text().replace("<p>", "").replace("</p>", "");
        return desc;
    }
}
