package com.obraren.vipgift.base.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;

/**
 * A Glide target for a plain load that hands the loaded picture on as a Bitmap; the subclass
 * gives the size through getSize.
 */
public abstract class ImageTarget extends BaseTarget<Drawable> {

    public abstract void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition);

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        Bitmap bitmap;
        if (resource instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) resource).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(Math.max(1, resource.getIntrinsicWidth()),
                    Math.max(1, resource.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            resource.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            resource.draw(canvas);
        }
        onResourceReady(bitmap, null);
    }

    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {
    }
}
