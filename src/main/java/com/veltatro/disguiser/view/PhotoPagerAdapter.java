/*
 * Pages through every intruder photo full screen, flattening the date groups into one sequence.
 * getCount sums the group sizes. getBadEggInfo and getBadEggGroupInfo map a page number back by
 * subtracting each group's size in turn. Each page is a touch image view filled asynchronously by
 * Universal Image Loader.
 */
package com.veltatro.disguiser.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.veltatro.disguiser.data.BadEggGroup;
import com.veltatro.disguiser.data.BadEggPhoto;
import com.lorvaria.cleaner.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class PhotoPagerAdapter extends PagerAdapter {
	/**
	 * Held by reference; the page count is recomputed from it on every call.
	 */
	private final List<BadEggGroup> photos;
	private final LayoutInflater inflater;
	private final DisplayImageOptions displayOptions;
	private final ImageLoader imageLoader;
	private final Activity activity;

	public PhotoPagerAdapter(Activity activity, List<BadEggGroup> photos) {
		this.activity = activity;
		this.photos = photos;
		this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Images are cached in memory only, decoded as RGB_565, and fade in over 1000 ms.
		this.displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(1000)).cacheOnDisk(false).build();
		this.imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		int count = 0;
		if(photos != null && photos.size() != 0) {
			for (int i = 0; i < photos.size(); i++) {
				count += photos.get(i).getInfos().size();
			}
		}
		return count;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	/**
	 * Reports RESULT_OK to whatever started the activity, then closes it.
	 */
	public void finishActivity() {
		Intent intent = new Intent();
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
	
	/**
	 * With group sizes [2, 3], position 3 is not below 2, so it becomes 1 and resolves to the
	 * second group's photo at index 1. Positions at or past the total return null.
	 */
	public BadEggPhoto getBadEggInfo(int position) {
		for(int i = 0; i < photos.size(); i++) {
			if(position < photos.get(i).getInfos().size()) {
				return (BadEggPhoto) photos.get(i).getInfos().get(position);
			} else {
				position -= photos.get(i).getInfos().size();
			}
		}
		return null;
	}
	/**
	 * Same walk as getBadEggInfo, returning the group instead of the photo.
	 */
	public BadEggGroup getBadEggGroupInfo(int position) {
		for(int i = 0; i < photos.size(); i++) {
			if(position < photos.get(i).getInfos().size()) {
				return photos.get(i);
			} else {
				position -= photos.get(i).getInfos().size();
			}
		}
		return null;
	}
	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		CompFullScreenTouchImageView imageView = (CompFullScreenTouchImageView) inflater.inflate(
				R.layout.comp_fullscreen_layout_image, view, false);
		// The image loads in the background while the view is added to the container right away.
		imageLoader.displayImage(getBadEggInfo(position).getPhotoLoadedPath(), imageView, displayOptions);
		view.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup view, int position, Object object) {
		view.removeView((View) object);
	}
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so pages for
		// removed photos are not kept.
		return POSITION_NONE;
	}
}
