/*
 * Builds the newspaper list screen. It combines three parallel arrays of logos, addresses and
 * names into Image entries and shows them in a vertical RecyclerView through NewspaperAdapter,
 * which opens the chosen site when a card is tapped.
 */
package com.dorvivo.nepalinewshunt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class NewspaperFragment extends Fragment {
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;
    ArrayList<Image> list = new ArrayList<>();
    /**
     * The three arrays are parallel: index i in each describes the same paper. The loop runs to
     * image_id.length and reads the other two at the same index, so each needs at least that many
     * entries. All three hold 11 now.
     */
    int[] image_id = {R.drawable.annapuranapost, R.drawable.ekantipurlogo,
            R.drawable.gorkhapartra, R.drawable.logomechi, R.drawable.logonagarik, R.drawable.thehimalayantimes,
            R.drawable.theraisingnepal, R.drawable.nayapatrika, R.drawable.myrepublicalogo, R.drawable.purbelinewsmainlogo,
            R.drawable.onlinekhabar};
    String[] url = {"http://www.annapurnapost.com/", "http://www.ekantipur.com/", "http://gorkhapatraonline.com/",
            "http://www.mechikalinews.com/", "http://www.nagariknews.com/", "https://thehimalayantimes.com/",
            "http://therisingnepal.org.np/", "http://www.enayapatrika.com/", "http://www.myrepublica.com/", "http://purbelinews.com/",
            "http://www.onlinekhabar.com/"};
    String[] Newspaper_names = {"The Annapurna Post", "The EKantipur", "The Gorkhapatra", "The Mechikali News", "The Nagarik News",
            "The Himalayan Times", "The Raising Nepal", "Naya Patrika", "My Republica",
            "Purbeli News", "Online Khabar" };

    public NewspaperFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) throws NullPointerException {
        View rootView = inflater.inflate(R.layout.fragment_newspaper, container, false);
        // onCreateView can run again while this fragment instance lives on. Clearing first stops
        // the 11 entries from being appended a second time.
        list.clear();
        // For example, i = 1 pairs the second logo with the second address and the second name.
        for(int i = 0; i < image_id.length; i++){
            Image images = new Image(image_id[i], url[i], Newspaper_names[i]);
            list.add(images);
        }

            recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
            layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            // Tells the RecyclerView that adapter changes won't alter its own size, so it can skip
            // re-measuring itself.
            recyclerView.setHasFixedSize(true);
            // The adapter shares this same list, so the entries built above are the ones displayed
            // and clicked.
            adapter = new NewspaperAdapter(list, getContext());
            recyclerView.setAdapter(adapter);

        return rootView;
    }
}
