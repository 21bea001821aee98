/*
 * Image-loading listener that fades an image in over 500 ms the first time its URI is shown and
 * shows later loads of the same URI without animation. The URI list is static and synchronized, so
 * all instances share it, and it keeps every distinct URI for the life of the process.
 */
package com.prirolix.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

    static final List<String> displayedImages = Collections
            .synchronizedList(new LinkedList<String>());

    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
        if (loadedImage != null) {
            // The view must be an ImageView; any other view type causes a ClassCastException here.
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !displayedImages.contains(imageUri);
            if (firstDisplay) {// 是否第一次显示
                FadeInBitmapDisplayer.animate(imageView, 500);// 图片淡入效果
                displayedImages.add(imageUri);// 将图片uri添加到集合中
            }
        }
    }

}
