/*
 * Lists stored news items for a two-entry category filter and opens the detail screen for a tapped
 * row. onCreateView inflates the layout, opens a NewsDataSource, fetches the matching items and
 * wraps them in a NewsAdapter for the ListView. The adapter holds the same list object as the
 * fragment, so the click position indexes straight into newsItemList. onPause closes the database
 * connection and onResume reopens it, both relying on the dataSource set in onCreateView.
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
public class SportsFragment extends Fragment {


    ListView listView;
    NewsAdapter arrayAdapter;
    ArrayList<SingleNewsItem> newsItemList;
    NewsDataSource dataSource;


    public SportsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {



        View rootView = inflater.inflate(R.layout.fragment_sports, container, false);


        listView = (ListView) rootView.findViewById(R.id.list_view);
        newsItemList = new ArrayList<>();

        dataSource = new NewsDataSource(getContext());
        dataSource.openDatabaseConnection();

        // Two NewsCategory entries make up this filter. fetchAllNews returns their items as one
        // list.
        String[] categoryFilter = {NewsCategory.NepalHeadlines[2],NewsCategory.PurbeliNews[2]};

        newsItemList = dataSource.fetchAllNews(categoryFilter);

        if(newsItemList.size()==0){

            newsItemList = dataSource.fetchAllNews(categoryFilter);
        }



        // The adapter shares newsItemList instead of copying it, which keeps row positions valid
        // for the click handler below.
        arrayAdapter = new NewsAdapter(getContext(),newsItemList);

        listView.setAdapter(arrayAdapter);
        arrayAdapter.notifyDataSetChanged();


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                SingleNewsItem currentNews = newsItemList.get(position);

                Intent intent =new Intent(getContext(),NewsSemiDetailActivity.class);

                // NewsSemiDetailActivity reads these same keys. A mismatch on either side leaves
                // that field unset on the detail screen.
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
