/*
 * Feeds a list of newspaper entries into a RecyclerView, showing each entry's logo in a card and
 * opening the NewspaperWebView activity when a card is tapped. The adapter hands its own list and
 * context to every view holder it creates. On a tap, the holder looks up the entry at its adapter
 * position and sends that entry's logo id, address and name as intent extras.
 */
package com.dorvivo.nepalinewshunt;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class NewspaperAdapter extends RecyclerView.Adapter<NewspaperAdapter.ImageViewHolder> {
    ArrayList<Image> images = new ArrayList<>();
    Context ctx;

    public NewspaperAdapter(ArrayList<Image> images, Context ctx){
        // Stores the caller's list reference, so later changes the caller makes to that list are
        // seen here too.
        this.images=images;
        this.ctx=ctx;

    }

    /**
     * The holder keeps the same list reference as the adapter so its click handler can find the
     * entry behind the tapped card.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener{
        ImageView image;
        Context ctx;
        ArrayList<Image> images = new ArrayList<>();
        public ImageViewHolder(View view, Context ctx, ArrayList<Image> images){
            super(view);
            this.images=images;
            this.ctx=ctx;
            view.setOnClickListener(this);
            image = (ImageView)view.findViewById(R.id.imageview);

        }

        @Override
        public void onClick(View v) {
            // The current adapter position picks the entry, so a tap always matches the card's
            // present place in the list.
            int position = getAdapterPosition();
            Image images = this.images.get(position);
            Intent intent = new Intent(this.ctx, NewspaperWebView.class);
            // The receiving activity must read these same extra keys; renaming one here without
            // updating the reader drops that value.
            intent.putExtra("image_id", images.getImage_id());
            intent.putExtra("url", images.getUrl());
            intent.putExtra("Newspaper_names", images.getNewspaperName());
            this.ctx.startActivity(intent);

        }
    }
    @Override
    public NewspaperAdapter.ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_layout,parent,false);
        // The context and list come from the adapter, not the parent view, so every holder shares
        // them.
        ImageViewHolder imageViewHolder = new ImageViewHolder(view, ctx, images);
        return imageViewHolder;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        Image img= images.get(position);
        // Cards are reused as the list scrolls, so each bind must set the logo again for the new
        // position.
        holder.image.setImageResource(img.getImage_id());
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
