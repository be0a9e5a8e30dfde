/*
 * Adds nothing to IconAdapter: the same one-drawable-per-item binding under another type name.
 */
package com.pellator.photoses.adapter;

import android.content.Context;

import java.util.ArrayList;

public class EffectAdapter extends IconAdapter {
    public EffectAdapter(Context context, ArrayList<Integer> icons) {
        super(context, icons);
    }
}
