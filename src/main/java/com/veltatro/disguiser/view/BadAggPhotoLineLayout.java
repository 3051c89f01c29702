/*
 * Shows one row of up to three photos from a BadEggGroup, starting at a given index, with each
 * photo's time under it. Images are loaded by Universal Image Loader and turned into
 * rounded-corner bitmaps. Tapping a photo opens BadEggPreviewActivity with the group's position in
 * DisguiserManager's list and the photo's index inside the group. setGroupInfo needs
 * onFinishInflate to have found the child views first. Because rows can be rebound, the second and
 * third slots are cleared when they have no photo.
 */
package com.veltatro.disguiser.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltatro.disguiser.controller.DisguiserManager;
import com.veltatro.disguiser.data.BadEggGroup;
import com.veltatro.utils.BitmapUtils;
import com.lorvaria.cleaner.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 背锅锁一行显示三个图片的容器
 */
public class BadAggPhotoLineLayout  extends RelativeLayout implements View.OnClickListener{

    /**
     * Intent extra keys that BadEggPreviewActivity reads back to find the tapped photo.
     */
    public static final String FOLDER_INFO_INDEX = "folder_info_index";
    public static final String IMAGE_INFO_INDEX = "image_info_index";

    private ImageView photo1;
    private ImageView photo2;
    private ImageView photo3;
    private TextView time1;
    private TextView time2;
    private TextView time3;
    private BadEggGroup groupInfo;
    /**
     * 对应group动态变化的图片索引位置
     */
    private int imageIndex = -1;
    /**
     * Built once per row. RGB_565 uses two bytes per pixel instead of four for ARGB_8888, and the
     * preprocessor rounds the corners before the bitmap goes into the memory cache.
     */
    private final DisplayImageOptions displayOptions;

    public BadAggPhotoLineLayout(final Context context, AttributeSet attrs) {
        super(context,attrs);

        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.image_loading_image)
                .showImageForEmptyUri(R.drawable.image_loading_image)
                .showImageOnLoading(R.drawable.image_loading_image)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .preProcessor(new BitmapProcessor() {

                    @Override
                    public Bitmap process(Bitmap bitmap) {
                        // The corner radius and target width come from dimension resources,
                        // already converted to pixels.
                        return BitmapUtils.getRoundCornerBitmap(bitmap, context.getResources().getDimensionPixelSize(R.dimen.protector_img_corner), context.getResources().getDimensionPixelSize(R.dimen.protector_list_image_width));
                    }
                })
                .build();
    }

    /**
     * All three photo views share this view's onClick, which tells them apart by reference.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        photo1 = findViewById(R.id.bad_egg_photo1);
        photo2 = findViewById(R.id.bad_egg_photo2);
        photo3 = findViewById(R.id.bad_egg_photo3);
        time1 = findViewById(R.id.bad_egg_time1);
        time2 = findViewById(R.id.bad_egg_time2);
        time3 = findViewById(R.id.bad_egg_time3);
        photo1.setOnClickListener(this);
        photo2.setOnClickListener(this);
        photo3.setOnClickListener(this);
    }

    /**
     * imagePos is the group index of the photo in the first slot. For example, with a group of
     * four photos and imagePos 3, slot one shows photo 3, while slots two and three are cleared
     * and their times hidden.
     */
    public void setGroupInfo(BadEggGroup info, int imagePos) {
        groupInfo = info;
        imageIndex = imagePos;
        // The first slot is filled only when imagePos is a valid index in the group.
        if (imagePos < info.getInfos().size()) {
            ImageLoader.getInstance().displayImage(info.getInfos().get(imagePos).getPhotoLoadedPath(), photo1, displayOptions);
            time1.setText(info.getInfos().get(imagePos).getCreateTime());
            time1.setVisibility(VISIBLE);
        }

        if (imagePos + 1 < info.getInfos().size()) {
            ImageLoader.getInstance().displayImage(info.getInfos().get(imagePos + 1).getPhotoLoadedPath(), photo2, displayOptions);
            time2.setText(info.getInfos().get(imagePos + 1).getCreateTime());
            time2.setVisibility(VISIBLE);
        } else {
            // The image is cleared so a rebound row shows nothing old, and the time is set to GONE
            // so it takes no space.
            photo2.setImageDrawable(null);
            time2.setVisibility(GONE);
        }

        if (imagePos + 2 < info.getInfos().size()) {
            ImageLoader.getInstance().displayImage(info.getInfos().get(imagePos + 2).getPhotoLoadedPath(), photo3, displayOptions);
            time3.setText(info.getInfos().get(imagePos + 2).getCreateTime());
            time3.setVisibility(VISIBLE);
        } else {
            photo3.setImageDrawable(null);
            time3.setVisibility(GONE);
        }
    }

    public ImageView getPhoto1() {
        return photo1;
    }

    public ImageView getPhoto2() {
        return photo2;
    }

    public ImageView getPhoto3() {
        return photo3;
    }

    public TextView getTime1() {
        return time1;
    }

    public TextView getTime2() {
        return time2;
    }

    public TextView getTime3() {
        return time3;
    }

    /**
     * Uses indexOf to look up the group's current position in the manager's list, and adds 0, 1 or
     * 2 to imageIndex depending on the tapped slot. FLAG_ACTIVITY_NEW_TASK is set because the
     * view's context need not be an Activity.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Intent intent = new Intent(getContext(), BadEggPreviewActivity.class);
        intent.putExtra(FOLDER_INFO_INDEX, DisguiserManager.getInstance(getContext()).getGroupInfos().indexOf(groupInfo));
        if (v == photo1) {
            intent.putExtra(IMAGE_INFO_INDEX, imageIndex);
        } else if (v == photo2) {
            intent.putExtra(IMAGE_INFO_INDEX, imageIndex + 1);
        } else if (v == photo3) {
            intent.putExtra(IMAGE_INFO_INDEX, imageIndex + 2);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
