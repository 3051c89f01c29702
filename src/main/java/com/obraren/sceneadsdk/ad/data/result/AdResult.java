package com.obraren.sceneadsdk.ad.data.result;

import android.view.View;

import java.util.List;

/**
 * A loaded ad: either a view the network renders itself, or image URLs to render.
 */
public class AdResult<T> {
    private final T data;
    private final View advancedView;
    private final List<String> imageUrlList;

    public AdResult(T data, View advancedView, List<String> imageUrlList) {
        this.data = data;
        this.advancedView = advancedView;
        this.imageUrlList = imageUrlList;
    }

    public View getAdvancedView() {
        return advancedView;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }
}
