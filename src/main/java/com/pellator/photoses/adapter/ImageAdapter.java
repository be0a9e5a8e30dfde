/*
 * Fills a RecyclerView with thumbnails of image files given by path. It wraps each view inflated
 * from item_image in IconAdapter's holder. Each bind has Picasso load that file into the holder's
 * ImageView.
 */
package com.pellator.photoses.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellator.photoses.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the image file at each path.
 */
public class ImageAdapter extends RecyclerView.Adapter<IconAdapter.IconHolder> {
    private final Context context;
    private final ArrayList<String> paths;

    public ImageAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public IconAdapter.IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IconAdapter.IconHolder((ImageView) LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(IconAdapter.IconHolder holder, int position) {
        // fit() waits until the view is measured and resizes to it; centerCrop() then covers the
        // whole view and cuts off the overflow.
        Picasso.with(context).load(new File(paths.get(position))).fit().centerCrop().into(holder.image);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }
}
