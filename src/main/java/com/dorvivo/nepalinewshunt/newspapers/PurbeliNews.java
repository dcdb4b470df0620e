/*
 * Fetches one RSS feed with a Volley GET request and stores the items whose category matches one
 * of the first four entries of NewsCategory.PurbeliNews. createPurbeliNews queues the request
 * through RequestSingleton and returns. The response listener parses the feed with Jsoup and
 * builds a SingleNewsItem for each matching item. extractImage takes the image from the first img
 * in the content:encoded text, RemoveCDATA cleans the category, and the description is cleaned by
 * RemoveCDATA and then extractDescription. Accepted items are inserted one at a time through
 * NewsDataSource with a fixed creator name; errors are only logged.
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

public class PurbeliNews {
    /**
     * Used to open NewsDataSource and to reach the application context for the queue; must be
     * non-null before createPurbeliNews runs.
     */
    Context context;

    public static final String LOGTAG = "Purbeli News";

    /**
     * Holds the data source of the most recent insert only; each one is closed straight after its
     * single create call.
     */
    NewsDataSource newsDataSource;

    public PurbeliNews(Context context){
        this.context = context;
    }

    /**
     * Asynchronous: the call only queues the request, and items are stored later by the listener
     * if the request succeeds.
     */
    public void createPurbeliNews(){
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL.PURBELI_NEWS_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Document doc = Jsoup.parse(response);
                        // No item elements in the body means the loop stores nothing.
                        Elements item = doc.getElementsByTag("item");
                        for (Element it : item) {
                            // eq(0) is empty for a missing tag, so a missing title, pubDate,
                            // guid, category or description is read as an empty string.
                            String title = it.getElementsByTag("title").eq(0).text();
                            String pubDate = it.getElementsByTag("pubDate").eq(0).text();
                            // text() joins all content:encoded elements of the item, and
                            // extractImage parses the result again as HTML.
                            String description_tag = it.getElementsByTag("content:encoded").text();
                            String image = extractImage(description_tag);
                            String guid = it.getElementsByTag("guid").eq(0).text();
                            // CDATA markers and "&nbsp;" are stripped before the exact equals
                            // check below, so they cannot stop an item from matching.
                            String category = RemoveCDATA(it.getElementsByTag("category").eq(0).text());
                            // The description is reduced to its first paragraph's text, or kept
                            // whole when it has no p element.
                            String description = extractDescription(RemoveCDATA(it.getElementsByTag("description").eq(0).text()));
                            String creator = "Purbeli News";

                            // Indexes 0 to 3 are read, so NewsCategory.PurbeliNews needs at least
                            // four entries; any other category skips the item silently.
                            if (category.equals(NewsCategory.PurbeliNews[0]) || category.equals(NewsCategory.PurbeliNews[1]) || category.equals(NewsCategory.PurbeliNews[2]) ||
                                    category.equals(NewsCategory.PurbeliNews[3])){
                                SingleNewsItem newsItem = new SingleNewsItem();
                                newsItem.setTitle(title);
                                newsItem.setImage(image);
                                // The whole pubDate text is handed to FormatDateTime without being
                                // cut to a set number of tokens.
                                newsItem.setPubDate(Utility.FormatDateTime(pubDate));
                                newsItem.setCategory(category);
                                newsItem.setGuid(guid);
                                newsItem.setDescription(description);
                                newsItem.setCreator(creator);

                                newsDataSource = new NewsDataSource(context);
                                newsDataSource.openDatabaseConnection();
                                // create's returned item replaces the local one, and the ID logged
                                // next comes from it.
                                newsItem = newsDataSource.create(newsItem);
                                newsDataSource.closeDatabaseConnection();

                                Log.i(LOGTAG, "NEWS created with ID " + newsItem.getId());
                                // title and image are logged from the locals, which hold the same
                                // values set on the item above.
                                Log.i(LOGTAG, "title " + title);
                                Log.i(LOGTAG, "pubDate " + newsItem.getPubDate());
                                Log.i(LOGTAG, "image " + image);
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
                // Only logs the failure; the database is left untouched.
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
     * Strips CDATA markers and every literal "&nbsp;" anywhere in the string.
     */
    public String RemoveCDATA(String tag) {
        // Example: "<![CDATA[News&nbsp;]]>" becomes "News&nbsp;]]>", then "News&nbsp;", then
        // "News".
        String removeCDATA = tag.replace("<![CDATA[", "");
        String removeCloseCDATA = removeCDATA.replace("]]>", "");
        String removeExtraTab = removeCloseCDATA.replace("&nbsp;", "");
        // The previous replace already removed every "&nbsp;", so this step changes nothing.
        String removeSpace = removeExtraTab.replace("&nbsp;", "");

        return removeSpace;
    }

    /**
     * Returns the text of the first p element, or the whole text when there is no p.
     */
    private String extractDescription(String desc_tag){
        // Example: "<p>One</p><p>Two</p>" gives "One"; "Just text" has no p, so the full document
        // text "Just text" is returned.
        Document doc = Jsoup.parse(desc_tag);
        Element p = doc.getElementsByTag("p").first();
        // text() has already removed real tags, so these replaces affect only literal "<p>" or
        // "</p>" text, such as text decoded from escaped entities.
        String desc = (p == null ? doc : p).text().replace("<p>", "").replace("</p>", "");
        return desc;
    }

    /**
     * Elements.attr returns the src of the first img that has one, so img tags without src are
     * passed over; with no img at all the result is an empty string.
     */
    private String extractImage(String desc){
        Document doc = Jsoup.parse(desc);
        String image_url = doc.getElementsByTag("img").attr("src");

        return image_url;
    }
}
