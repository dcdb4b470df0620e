/*
 * Fetches one RSS feed with a Volley GET request and stores the items whose first category equals
 * one of the first six entries of NewsCategory.OnlineKhabarCategory. createOnlineKhabarNews only
 * queues the request; its response listener parses the feed with Jsoup and builds a SingleNewsItem
 * for each accepted item. The image is the first img in the content:encoded text, found by
 * extractImageUrl. The date is cut to six tokens by extractPubDate before formatting, and the
 * creator comes from dc:creator after RemoveCDATA. Each accepted item is inserted through its own
 * NewsDataSource connection and logged, and request failures are only logged.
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
import java.util.StringTokenizer;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class OnlineKhabar {
    /**
     * Opens NewsDataSource and supplies the application context for the queue, so it must be set
     * before createOnlineKhabarNews is called.
     */
    Context context;

    public static final String LOGTAG = "OnlineKhabar";

    /**
     * Assigned anew for every accepted item; each instance's connection is closed right after its
     * one insert.
     */
    NewsDataSource newsDataSource;

    public OnlineKhabar(Context context){
        this.context = context;
    }

    /**
     * Returns once the request is queued; parsing and inserts happen later in the listener, and
     * only on a successful response.
     */
    public void createOnlineKhabarNews(){
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL.ONLINE_KHABAR_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                            Document doc = Jsoup.parse(response);
                            // Item elements are found at any depth; a body without them stores
                            // nothing.
                            Elements item = doc.getElementsByTag("item");
                            for (Element it : item) {
                                // eq(0) is empty for a missing tag, so a missing title, pubDate,
                                // guid, category, description or dc:creator is read as an empty
                                // string.
                                String title = it.getElementsByTag("title").eq(0).text();
                                String pubDate = it.getElementsByTag("pubDate").eq(0).text();
                                // The image is the first img of the article body in
                                // content:encoded, or empty when it has none.
                                String image = extractImageUrl(it.getElementsByTag("content:encoded").text());
                                String guid = it.getElementsByTag("guid").eq(0).text();
                                // Unlike description and creator, the category is not passed
                                // through RemoveCDATA, so it is compared exactly as text() returns
                                // it.
                                String category = it.getElementsByTag("category").eq(0).text();
                                String description = RemoveCDATA(it.getElementsByTag("description").eq(0).text());
                                // The creator comes from the item's own dc:creator, so it can be
                                // empty when that tag is missing.
                                String creator = RemoveCDATA(it.getElementsByTag("dc:creator").eq(0).text());

                                SingleNewsItem newsItem = new SingleNewsItem();

                                // Indexes 0 to 5 are read, so OnlineKhabarCategory needs at least
                                // six entries; items that match none of them are dropped without a
                                // log line.
                                if (category.equals(NewsCategory.OnlineKhabarCategory[0])|| category.equals(NewsCategory.OnlineKhabarCategory[1]) || category.equals(NewsCategory.OnlineKhabarCategory[2]) ||
                                        category.equals(NewsCategory.OnlineKhabarCategory[3]) || category.equals(NewsCategory.OnlineKhabarCategory[4]) ||
                                        category.equals(NewsCategory.OnlineKhabarCategory[5])) {
                                    newsItem.setTitle(title);
                                    newsItem.setImage(image);
                                    // extractPubDate keeps at most six tokens before
                                    // FormatDateTime runs; for the seven tokens "a b c d e f g" it
                                    // passes "a b c d e f".
                                    newsItem.setPubDate(Utility.FormatDateTime(extractPubDate(pubDate)));
                                    newsItem.setCategory(category);
                                    newsItem.setGuid(guid);
                                    newsItem.setDescription(description);
                                    newsItem.setCreator(creator);

                                    newsDataSource = new NewsDataSource(context);
                                    newsDataSource.openDatabaseConnection();
                                    // The returned item replaces the local one, and its ID is what
                                    // the log line below shows.
                                    newsItem = newsDataSource.create(newsItem);
                                    newsDataSource.closeDatabaseConnection();

                                    Log.i(LOGTAG, "NEWS created with ID " + newsItem.getId());
                                    Log.i(LOGTAG, "title " + newsItem.getTitle());
                                    // Logs the date again from the raw pubDate through the same
                                    // two calls, rather than reading it back from the stored item.
                                    Log.i(LOGTAG, "pubDate " + Utility.FormatDateTime(extractPubDate(pubDate)));
                                    Log.i(LOGTAG, "image " + newsItem.getImage());
                                    Log.i(LOGTAG, "guid " + newsItem.getGuid());
                                    Log.i(LOGTAG, "category " + newsItem.getCategory());
                                    Log.i(LOGTAG, "description " + newsItem.getDescription());
                                    Log.i(LOGTAG, "Creator " + newsItem.getCreator());
                                }
                            }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failure is logged only; no item is created.
                Log.i(LOGTAG, error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Returns the parent's parameters as they are, adding none.
                Map<String, String> params = super.getParams();
                return params;
            }
        };

        // Access the RequestQueue through your singleton class.
        RequestSingleton.getInstance(context.getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Removes CDATA markers wherever they occur: "<![CDATA[Name]]>" gives "Name", and text without
     * markers is returned unchanged.
     */
    public String RemoveCDATA(String tag){
        String removeCDATA = tag.replace("<![CDATA[", "");
        String removeCloseCDATA = removeCDATA.replace("]]>", "");
        return removeCloseCDATA;
    }

    /**
     * Runs Jsoup.parse on the given string and scans img elements in document order; plain text
     * without any img yields an empty string.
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

    /**
     * Each token is prefixed with a space and the leading one is trimmed at the end, so an empty
     * or all-whitespace input gives an empty string and fewer than six tokens are all kept.
     */
    private String extractPubDate(String html) {
        // keeps only the first six whitespace-separated tokens of the date
        String pubDate = "";
        StringTokenizer st = new StringTokenizer(html);
        // Stops after six tokens or when the tokenizer runs out, whichever comes first; tokens are
        // split on the default whitespace set of StringTokenizer.
        for (int i=0;(i<6)&&st.hasMoreTokens();i++) {
            pubDate += " "+st.nextToken();
        }
        String final_pubDate = pubDate.trim();
        return final_pubDate;
    }
}
