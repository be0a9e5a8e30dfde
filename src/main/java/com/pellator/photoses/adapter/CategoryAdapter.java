/*
 * Adds nothing to IconAdapter: each item still shows one drawable resource from the given list.
 */
package com.pellator.photoses.adapter;

import android.content.Context;

import java.util.ArrayList;

public class CategoryAdapter extends IconAdapter {
    public CategoryAdapter(Context context, ArrayList<Integer> icons) {
        super(context, icons);
    }
}
