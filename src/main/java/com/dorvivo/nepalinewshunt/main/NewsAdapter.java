/*
 * Binds a list of SingleNewsItem objects to rows of a ListView. getCount and getItem read the list
 * the adapter holds by reference, and getView fills either a recycled row or a newly inflated
 * single_news_item row. updateNewsItems appends further items and asks the view to redraw.
 */
package com.dorvivo.nepalinewshunt.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivo.nepalinewshunt.R;
import com.dorvivo.nepalinewshunt.utilities.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NewsAdapter extends BaseAdapter {

    ArrayList<SingleNewsItem> newsList;
    Context ctx;

    public NewsAdapter(Context ctx, ArrayList<SingleNewsItem> newsList) {
        this.ctx = ctx;
        // Stores the caller's list itself, so the caller and the adapter see the same items at the
        // same positions.
        this.newsList = newsList;

    }


    @Override
    public int getCount() {

        return newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A null convertView means no row is free for reuse, so one is inflated. Otherwise the old
        // row is refilled, which is why every field below is set on each call.
        if (convertView == null) {
            convertView = View.inflate(ctx, R.layout.single_news_item, null);
        }


        SingleNewsItem currentNews = newsList.get(position);

        ImageView image = (ImageView) convertView.findViewById(R.id.single_post_image);
        TextView title = (TextView) convertView.findViewById(R.id.single_post_title);
        TextView category = (TextView) convertView.findViewById(R.id.single_post_category);
        TextView pubDate = (TextView) convertView.findViewById(R.id.single_post_date);
        TextView creator = (TextView) convertView.findViewById(R.id.single_post_creator);

        // The image string must not be null. An empty one loads the bundled placeholder drawable
        // instead of a remote image, and header_logo shows while either one loads.
        if(!currentNews.getImage().isEmpty()) {

            Picasso.with(ctx).load(currentNews.getImage()).placeholder(R.drawable.header_logo).into(image);
        }else{
            Picasso.with(ctx).load(R.drawable.placeholder).placeholder(R.drawable.header_logo).into(image);

        }

        title.setText(currentNews.getTitle());

        category.setText(currentNews.getCategory());

        pubDate.setText(Utility.CompareDateTime(currentNews.getPubDate()));

        creator.setText(currentNews.getCreator());


        return convertView;
    }

    public void updateNewsItems(ArrayList<SingleNewsItem> singleNewsItemList) {

        // Appends rather than replaces. Because the list is shared, the list held by the owning
        // fragment grows as well.
        newsList.addAll(singleNewsItemList);
        notifyDataSetChanged();
    }


}
