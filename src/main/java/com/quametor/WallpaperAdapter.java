/*
 * Binds a list of WallpaperItem pictures to ImageViews in a RecyclerView, one full-width row per
 * item at that item's own height. A tap records the row's adapter position in selectedId and
 * rebinds every row, so the old choice loses its dark background and the new one gains it.
 */
package com.quametor;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows each WallpaperItem's drawable at its height; a tapped item is marked as selected.
 */
public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ViewHolder> {

    Context context;
    List<WallpaperItem> items;
    /**
     * -1 matches no position, so no row is framed until the first tap.
     */
    int selectedId = -1;

    public WallpaperAdapter(Context context, List<WallpaperItem> items) {
        this.context = context;
        this.items = items;
    }

    /** The index of the selected item, or -1 before any tap. */
    public int getSelectedId() {
        return selectedId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setPadding(8, 8, 8, 8);
        // Padding of 8 on each side, with the picture cropped inside it, leaves a band where the
        // background colour shows as a frame.
        image.setCropToPadding(true);
        return new ViewHolder(image);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        WallpaperItem item = items.get(position);
        // Holders are reused for items of different heights, so the height is set again on every
        // bind rather than once in onCreateViewHolder.
        holder.image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, item.height));
        holder.image.setImageResource(item.drawableId);
        // the selected picture gets a dark frame, apart from the light screen and the pictures
        holder.image.setBackgroundColor(position == selectedId ? Color.DKGRAY : Color.TRANSPARENT);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, since the bound position can be stale
                // by then; it is -1 while the row is being removed, which leaves no row framed.
                selectedId = holder.getAdapterPosition();
                // Every row is rebound, not only the tapped one, so the row that was framed before
                // also turns transparent.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ViewHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
