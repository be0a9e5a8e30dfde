/*
 * Turns taps on a RecyclerView's item views into callbacks that carry each view's adapter
 * position. The constructor gives every item view the one shared click listener as it attaches.
 * That listener asks the RecyclerView for the view's holder position and passes it to whatever
 * ItemClickListener is set when the tap happens.
 */
package com.pellator.photoses.helper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports taps on a RecyclerView's items with their adapter position.
 */
public class RecyclerClickHelper {
    public interface ItemClickListener {
        void onItemClick(RecyclerView recyclerView, int position, View v);
    }

    private final RecyclerView recyclerView;
    /**
     * Null until set, and taps before then are dropped; it can be replaced at any time.
     */
    private ItemClickListener itemClickListener;

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // Can be RecyclerView.NO_POSITION (-1) while the item is being removed or a layout
                // is pending; it is passed on unchanged.
                int position = recyclerView.getChildViewHolder(v).getAdapterPosition();
                itemClickListener.onItemClick(recyclerView, position, v);
            }
        }
    };

    private RecyclerClickHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Items are wired as they are attached, so items added after this call are covered too.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Replaces any click listener the adapter set on the item view.
                view.setOnClickListener(clickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    /**
     * Each call adds another attach listener, so attaching twice leaves the later helper's click
     * listener on each item.
     */
    public static RecyclerClickHelper attach(RecyclerView recyclerView) {
        return new RecyclerClickHelper(recyclerView);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
