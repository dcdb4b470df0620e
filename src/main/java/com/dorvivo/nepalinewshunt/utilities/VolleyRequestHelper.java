/*
 * Android service that keeps the local news store current. On creation it starts two repeating
 * jobs: one fetches four feeds every minute, and one purges old stored news once a day. Both jobs
 * stop when the service is destroyed.
 */
package com.dorvivo.nepalinewshunt.utilities;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.dorvivo.nepalinewshunt.db.NewsDataSource;
import com.dorvivo.nepalinewshunt.newspapers.Baahrakhari;
import com.dorvivo.nepalinewshunt.newspapers.NepaliHeadlines;
import com.dorvivo.nepalinewshunt.newspapers.OnlineKhabar;
import com.dorvivo.nepalinewshunt.newspapers.PurbeliNews;

import java.util.Timer;
import java.util.TimerTask;

public class VolleyRequestHelper extends Service {

    /**
     * One java.util.Timer runs both tasks on a single background thread, so a slow fetch delays
     * the purge, and a slow purge delays the fetch.
     */
    private Timer timer = new Timer();

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service runs only when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // With a delay of zero, the first fetch runs at once; at a fixed rate, a late run is
        // followed by catch-up runs.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                makeHTTPRequest(getApplicationContext());
            }
        }, 0, 1000 * 60); // Every minute the http request would be made

        // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day; this task also runs once right away on
        // creation.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                deleteOldNews(getApplicationContext());
            }
        }, 0, 24 * 60 * 60 * 1000); // Every day old news are deleted
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer stops both tasks with the service.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Builds new source objects with the application context and asks each one to create its news,
     * in this fixed order.
     */
    private void makeHTTPRequest(Context context) {
        Baahrakhari baahrakhari = new Baahrakhari(context.getApplicationContext());
        baahrakhari.createBaahrakhariNews();

        OnlineKhabar onlineKhabar = new OnlineKhabar(context.getApplicationContext());
        onlineKhabar.createOnlineKhabarNews();

        NepaliHeadlines nepaliHeadlines = new NepaliHeadlines(context.getApplicationContext());
        nepaliHeadlines.createNepalHeadlinesNews();

        PurbeliNews purbeliNews = new PurbeliNews(context.getApplicationContext());
        purbeliNews.createPurbeliNews();

        Log.i("Volley", "Volley Request Made");
    }

    private void deleteOldNews(Context context) {
        NewsDataSource dataSource = new NewsDataSource(context.getApplicationContext());
        // The connection is opened before the purge, which needs it.
        dataSource.openDatabaseConnection();
        dataSource.removeOldNews();

        Log.i("Old News", "Old News Deleted!");
    }
}
