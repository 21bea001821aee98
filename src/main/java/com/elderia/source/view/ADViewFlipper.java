/*
 * A ViewFlipper whose children are rebuilt from Core's adverts config, a JSON array whose objects
 * each give a pic address. Every picture loads through an AsyncImageView and fills the whole
 * flipper.
 */
package com.elderia.source.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.elderia.source.Core;
import com.elderia.view.AsyncImageView;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Flips through the advert pictures of Core's adverts config.
 */
public class ADViewFlipper extends ViewFlipper {

    public ADViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rebuilds the pictures from the current adverts config.
     */
    public void updateViews() {
        // Clears first so that repeated calls do not stack up old pictures.
        removeAllViews();
        try {
            JSONArray ads = new JSONArray(Core.getAdvertsConfig());
            for (int i = 0; i < ads.length(); i++) {
                AsyncImageView picture = new AsyncImageView(getContext());
                picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // getString throws when an entry has no pic, which ends the loop there; pictures
                // already added stay.
                picture.setImage(ads.getJSONObject(i).getString("pic"));
                addView(picture, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        } catch (JSONException e) {
            // no adverts
        }
    }
}
