/*
 * Shows a list of stored news items drawn from three categories, and a tap opens the detail screen
 * for that item. onCreateView inflates the layout, opens a NewsDataSource, fetches items for the
 * category filter and gives that list to a NewsAdapter, which is set on the ListView. The click
 * handler and the adapter share one list object, so positions line up. The database connection
 * closes in onPause and reopens in onResume, and both need the dataSource that onCreateView
 * creates.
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
public class PopularFragment extends Fragment {


    ListView listView;
    NewsAdapter arrayAdapter;
    ArrayList<SingleNewsItem> newsItemList;
    NewsDataSource dataSource;


    public PopularFragment() {
        // Required empty public constructor
    }

    public static final String MESSAGE = "TAG";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_popular, container, false);


        listView = (ListView) rootView.findViewById(R.id.list_view);
        newsItemList = new ArrayList<>();

        dataSource = new NewsDataSource(getContext());
        dataSource.openDatabaseConnection();

        // The filter combines entries taken from three NewsCategory arrays. fetchAllNews receives
        // them together and returns one combined list.
        String[] categoryFilter = {NewsCategory.OnlineKhabarCategory[1],NewsCategory.NepalHeadlines[3],NewsCategory.PurbeliNews[1]};

        newsItemList = dataSource.fetchAllNews(categoryFilter);

        if(newsItemList.size()==0){

            newsItemList = dataSource.fetchAllNews(categoryFilter);
        }



        // Handing over the list itself, not a copy, keeps adapter row positions equal to
        // newsItemList indexes for the click handler.
        arrayAdapter = new NewsAdapter(getContext(),newsItemList);

        listView.setAdapter(arrayAdapter);
        arrayAdapter.notifyDataSetChanged();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                SingleNewsItem currentNews = newsItemList.get(position);
                Intent intent =new Intent(getContext(),NewsSemiDetailActivity.class);
                // These keys must match those read in NewsSemiDetailActivity. Its read-more button
                // reuses "guid" as the article URL.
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
