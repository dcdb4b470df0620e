/*
 * Fills a ListView with stored news items for three categories and starts the detail screen for
 * whichever row is tapped. onCreateView inflates the layout, opens a NewsDataSource, queries it
 * with the category filter and wraps the resulting list in a NewsAdapter. The click handler reads
 * from that same list, so its indexes match the adapter's rows. The connection is closed in
 * onPause and reopened in onResume, both of which rely on dataSource having been set in
 * onCreateView.
 */
package com.dorvivo.nepalinewshunt.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorvivo.nepalinewshunt.R;
import com.dorvivo.nepalinewshunt.db.NewsDataSource;
import com.dorvivo.nepalinewshunt.utilities.NewsCategory;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class HeadlinesFragment extends Fragment {


    ListView listView;
    NewsAdapter arrayAdapter;
    ArrayList<SingleNewsItem> newsItemList;
    NewsDataSource dataSource;

    public static final String MESSAGE = "TAG";

    public HeadlinesFragment() {

        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_headlines, container, false);


        listView = (ListView) rootView.findViewById(R.id.list_view);
        newsItemList = new ArrayList<>();

        dataSource = new NewsDataSource(getContext());
        dataSource.openDatabaseConnection();

        // The filter uses the first element of three NewsCategory arrays. fetchAllNews gets all of
        // them in one call, so this screen mixes items from those sources in one list.
        String[] categoryFilter = {NewsCategory.OnlineKhabarCategory[0],NewsCategory.BaahrahkhariCategory[0],NewsCategory.NepalHeadlines[0]};

        newsItemList = dataSource.fetchAllNews(categoryFilter);

        if(newsItemList.size()==0){

            newsItemList = dataSource.fetchAllNews(categoryFilter);
        }



        // The adapter keeps a reference to newsItemList rather than its own copy. The click
        // handler below depends on that to map a row position to the right item.
        arrayAdapter = new NewsAdapter(getContext(),newsItemList);

        listView.setAdapter(arrayAdapter);
        arrayAdapter.notifyDataSetChanged();


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                SingleNewsItem currentNews = newsItemList.get(position);
                Intent intent =new Intent(getContext(),NewsSemiDetailActivity.class);
                // The keys written here are the ones NewsSemiDetailActivity reads back. "guid"
                // ends up as the URL for the full-article screen.
                intent.putExtra("title",currentNews.getTitle());
                intent.putExtra("image",currentNews.getImage());
                intent.putExtra("description",currentNews.getDescription());
                intent.putExtra("created_by",currentNews.getCreator());
                intent.putExtra("published_at",currentNews.getPubDate());
                intent.putExtra("guid",currentNews.getGuid());
                startActivity(intent);

            }
        });

        return rootView;
    }


    @Override
    public void onPause() {
        super.onPause();
        dataSource.closeDatabaseConnection();
    }

    @Override
    public void onResume() {
        super.onResume();
        dataSource.openDatabaseConnection();
    }
}
