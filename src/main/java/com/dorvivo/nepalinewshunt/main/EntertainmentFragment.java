/*
 * Lists stored news items for a two-entry category filter and opens a detail screen for the tapped
 * item. In onCreateView the fragment inflates its layout, opens a NewsDataSource, fetches the
 * matching items and hands that same list object to a NewsAdapter for the ListView. Because the
 * list is shared, onItemClick can use the clicked position directly on newsItemList. The database
 * connection follows the fragment's visibility: it is closed in onPause and reopened in onResume,
 * both of which depend on dataSource having been created in onCreateView.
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
public class EntertainmentFragment extends Fragment {



    ListView listView;
    NewsAdapter arrayAdapter;
    ArrayList<SingleNewsItem> newsItemList;
    NewsDataSource dataSource;

    public static final String MESSAGE = "TAG";

    public EntertainmentFragment() {


        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_entertainment, container, false);


        listView = (ListView) rootView.findViewById(R.id.list_view);
        newsItemList = new ArrayList<>();

        dataSource = new NewsDataSource(getContext());
        dataSource.openDatabaseConnection();

        // Only two sources feed this screen. Each entry is an element of a NewsCategory array, and
        // fetchAllNews returns the items of both together.
        String[] categoryFilter = {NewsCategory.NepalHeadlines[4],NewsCategory.PurbeliNews[0]};

        newsItemList = dataSource.fetchAllNews(categoryFilter);

        if(newsItemList.size()==0){

            newsItemList = dataSource.fetchAllNews(categoryFilter);
        }


        // Passing the list itself rather than a copy means adapter positions and newsItemList
        // indexes refer to the same item.
        arrayAdapter = new NewsAdapter(getContext(),newsItemList);

        listView.setAdapter(arrayAdapter);
        arrayAdapter.notifyDataSetChanged();


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                SingleNewsItem currentNews = newsItemList.get(position);

                Intent intent =new Intent(getContext(),NewsSemiDetailActivity.class);

                    // The detail screen reads these exact keys. A renamed key there or here leaves
                    // that field without a value.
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
