/*
 * Fills a RecyclerView with image views, one for each drawable resource id in a list.
 * onCreateViewHolder inflates item_icon, whose root must be an ImageView, and onBindViewHolder
 * sets that position's resource on it. The item count is the list's size.
 */
package com.pellator.photoses.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellator.photoses.R;

import java.util.ArrayList;

/**
 * Shows one drawable resource per item.
 */
public class IconAdapter extends RecyclerView.Adapter<IconAdapter.IconHolder> {
    private final Context context;
    /**
     * Held by reference: when the caller changes this list, the grid shows it only after the
     * adapter is notified.
     */
    private final ArrayList<Integer> icons;

    public IconAdapter(Context context, ArrayList<Integer> icons) {
        this.context = context;
        this.icons = icons;
    }

    @Override
    public IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast throws ClassCastException if the layout's root is not an ImageView.
        return new IconHolder((ImageView) LayoutInflater.from(context).inflate(R.layout.item_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(IconHolder holder, int position) {
        holder.image.setImageResource(icons.get(position));
    }

    @Override
    public int getItemCount() {
        return icons.size();
    }

    /**
     * ImageAdapter also uses this holder; the holder keeps its root view typed as an ImageView.
     */
    static class IconHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        IconHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
