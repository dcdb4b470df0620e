/*
 * Shows stored news items for one set of categories in a list, and opens a detail screen when one
 * is tapped. onCreateView inflates the layout, opens a NewsDataSource, fetches the items that
 * match a three-entry category filter, and binds them to the ListView through a NewsAdapter. The
 * fragment and the adapter hold the same list object, so a click position indexes straight into
 * it. The database connection is closed in onPause and reopened in onResume, so dataSource must
 * already exist from onCreateView before those run.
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
public class BusinessFragment extends Fragment {


    ListView listView;
    NewsAdapter arrayAdapter;
    ArrayList<SingleNewsItem> newsItemList;
    NewsDataSource dataSource;


    public BusinessFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_business, container, false);

        listView = (ListView) rootView.findViewById(R.id.list_view);
        newsItemList = new ArrayList<>();

        dataSource = new NewsDataSource(getContext());
        dataSource.openDatabaseConnection();

        // The filter takes one entry from each of three NewsCategory arrays and passes all three
        // to fetchAllNews at once, so items from those feeds end up in one list.
        String[] categoryFilter = {NewsCategory.NepalHeadlines[1],NewsCategory.OnlineKhabarCategory[3],NewsCategory.PurbeliNews[3]};

        newsItemList = dataSource.fetchAllNews(categoryFilter);

        if(newsItemList.size()==0){

            newsItemList = dataSource.fetchAllNews(categoryFilter);
        }



        // The adapter receives the fragment's own list, not a copy, which keeps the ListView's
        // positions and newsItemList in step for the click handler below.
        arrayAdapter = new NewsAdapter(getContext(),newsItemList);

        listView.setAdapter(arrayAdapter);
        arrayAdapter.notifyDataSetChanged();


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                SingleNewsItem currentNews = newsItemList.get(position);

                Intent intent =new Intent(getContext(),NewsSemiDetailActivity.class);

                // These extra keys must match the ones NewsSemiDetailActivity reads. That activity
                // later forwards "guid" as the article URL.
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
