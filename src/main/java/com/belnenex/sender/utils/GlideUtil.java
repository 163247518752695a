/*
 * Every overload funnels into load. The overloads without a radius pass 0, so they take Glide's
 * plain load.
 */
package com.belnenex.sender.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.io.File;

/**
 * Loads images into ImageViews with Glide, cropped or fitted as the view's scale type asks,
 * optionally with rounded corners given in dp.
 */
public final class GlideUtil {
    private GlideUtil() { }

    public static void glideImage(File file, ImageView imageView) {
        load(file, imageView, 0f);
    }

    public static void glideImage(File file, ImageView imageView, float radius) {
        load(file, imageView, radius);
    }

    public static void glideImage(String path, ImageView imageView) {
        load(path, imageView, 0f);
    }

    public static void glideImage(String path, ImageView imageView, float radius) {
        load(path, imageView, radius);
    }

    public static void glideImage(int resId, ImageView imageView, float radius) {
        load(resId, imageView, radius);
    }

    private static void load(Object model, ImageView imageView, float radius) {
        int px = DisplayUtil.dip2px(imageView.getContext(), radius);
        // A radius that rounds to 0 px takes the plain load: for example, 0.1 dp at density 2
        // gives 0.2 + 0.5, which truncates to 0.
        if (px > 0) {
            // Once a transform is given explicitly, the crop or fit that matches the scale type is
            // placed before the rounding, so the corners are cut on the already fitted image.
            boolean crop = imageView.getScaleType() == ImageView.ScaleType.CENTER_CROP;
            Glide.with(imageView).load(model).transform(crop ? new CenterCrop() : new FitCenter(), new RoundedCorners(px)).into(imageView);
        } else {
            Glide.with(imageView).load(model).into(imageView);
        }
    }
}
