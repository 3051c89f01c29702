package com.lorvaria.cleaner.duplicate.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.lorvaria.cleaner.imageloader.ImageLoaderManager;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

/**
 * One full-screen image page per path.
 */
public class CompFullScreenImageAdapter extends PagerAdapter {
    private Context mContext;
    private List<String> mPaths;
    private int mCurrentPosition;

    public CompFullScreenImageAdapter(Context context, List<String> paths) {
        mContext = context;
        mPaths = paths;
    }

    /**
     * Drops the page shown now from the pager.
     */
    public void deleteCurImage() {
        if (mCurrentPosition >= 0 && mCurrentPosition < mPaths.size()) {
            mPaths.remove(mCurrentPosition);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mPaths.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoaderManager.getInstance().getImageLoader().loadImage(imageView,
                ImageDownloader.Scheme.FILE.wrap(mPaths.get(position)), mContext.getApplicationContext());
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        mCurrentPosition = position;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
