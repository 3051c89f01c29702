/*
 * Shows one group of duplicate images full screen and lets the user toggle the current image's
 * selection or delete it. onCreate takes the shared list adapter held by DuplicateManager, reads
 * the group at the intent's sectionFirstPosition, and builds a path list in the same order as the
 * group's items for the pager. mPosition indexes both the group list and the pager page, and the
 * page listener, checkbox, dialogs and updateView all read or write it. Deleting goes confirm
 * dialog, then file deletion, then a success dialog whose OK button removes the item from the
 * group list and returns to the first image.
 */
package com.lorvaria.cleaner.duplicate.gallery;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.base.activity.BaseActivity;
import com.lorvaria.cleaner.duplicate.DuplicateManager;
import com.lorvaria.cleaner.duplicate.DuplicateViewAdapt;
import com.lorvaria.cleaner.duplicate.DuplicateGroup;
import com.lorvaria.cleaner.duplicate.DuplicateImage;
import com.lorvaria.cleaner.duplicate.ImageItemInfo;
import com.lorvaria.cleaner.duplicate.activity.DuplicateConfirmDialog;
import com.lorvaria.cleaner.duplicate.activity.DuplicateSingleButtonDialog;
import com.lorvaria.cleaner.duplicate.utils.FileSizeUtils;
import com.lorvaria.cleaner.duplicate.utils.ImageDeleteUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class PhotoActivity extends BaseActivity {

    private View back;
    private TextView title;
    private GalleryViewPager galleryViewPager;
    private TextView info;
    private CheckBox selected;
    private View delete;

    private CompFullScreenImageAdapter compFullScreenImageAdapter;
    /**
     * Built once in onCreate, in the same order as duplicateItemImages, so pager page i shows
     * group item i.
     */
    private ArrayList<String> paths = new ArrayList<>();
    /**
     * Index into duplicateItemImages and the pager, starting from the intent's "position" extra.
     */
    private int mPosition;

    private ArrayList<DuplicateImage> duplicateItemImages;
    private DuplicateViewAdapt duplicateViewAdapt;

    private DuplicateConfirmDialog deleteDialog;
    private DuplicateSingleButtonDialog finishDialog;
    /**
     * Adapter position of the group header; the group's image i sits at sectionFirstPosition + i +
     * 1 in the same adapter.
     */
    private int sectionFirstPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.duplicate_photos_info);
        mPosition = getIntent().getIntExtra("position",0);
        sectionFirstPosition = getIntent().getIntExtra("sectionFirstPosition", 0);
        duplicateViewAdapt = DuplicateManager.getInstance().getHoldAdapter();
        // The item at the header position must be a DuplicateGroup, otherwise the cast throws
        // ClassCastException.
        DuplicateGroup duplicateItemImage = (DuplicateGroup) duplicateViewAdapt.getItem(sectionFirstPosition);
        duplicateItemImages = duplicateItemImage.getmItems();
        for (DuplicateImage duplicateImage : duplicateItemImages) {
            paths.add(duplicateImage.getImageRealPath());
        }
        if (duplicateItemImages != null) {
            initView();
        }else {
            finish();
        }
    }

    private void initView() {
        back = findViewById(R.id.back_button);
        back.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        title = findViewById(R.id.title);
        selected = findViewById(R.id.delete_selected);
        selected.setOnClickListener(v -> {
            // Writes the checkbox state into the model, then refreshes that image's row in the
            // list, e.g. header 10 and third image (mPosition 2) refreshes row 13.
            duplicateItemImages.get(mPosition).setSelected(selected.isChecked(), false);
            duplicateViewAdapt.notifyItemChanged(sectionFirstPosition + mPosition + 1);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        info = findViewById(R.id.info);
        delete = findViewById(R.id.delete);
        delete.setOnClickListener(v -> {
            showDeleteDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        galleryViewPager = findViewById(R.id.viewpager);
        compFullScreenImageAdapter = new CompFullScreenImageAdapter(this, paths);
        galleryViewPager.setAdapter(compFullScreenImageAdapter);
        // The page listener is attached only after this call, so the first page's details come
        // from the explicit updateView at the end of initView.
        galleryViewPager.setCurrentItem(mPosition);
        galleryViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll callback rather than only on selection, so the title and
                // info follow the drag; position is the first page currently visible.
                mPosition = position;
                updateView();
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        updateView();
    }

    private void updateView() {
        // The list becomes empty once its last image is deleted, and the viewer then closes
        // instead of indexing into it.
        if (duplicateItemImages.size() == 0) {
            finish();
        }else {
            selected.setChecked(duplicateItemImages.get(mPosition).isSelected());
            // Shown one-based, e.g. "3/5" for mPosition 2 in a five-image group.
            title.setText((mPosition + 1) + "/" + duplicateItemImages.size());
            ImageItemInfo itemInfo = duplicateItemImages.get(mPosition).getItemInfo();
            FileSizeUtils.FormattedSize formattedSize = FileSizeUtils
                    .convertFileSize(duplicateItemImages.get(mPosition).getFileSize());
            String format = "Date:" + itemInfo.getImageDate() + "\n" +
                    "Size:" + formattedSize.getCount() + formattedSize.getUnit() + "\n" +
                    "Resolution:" + itemInfo.getImageMeasure() + "\n" +
                    "File Path:" + itemInfo.getImagePath();
            info.setText(format);
        }

    }

    private void showDeleteDialog() {

        // The dialog is built once and reused, but its listeners are set again on each call.
        if (deleteDialog == null) {
            deleteDialog = new DuplicateConfirmDialog(PhotoActivity.this,
                    getString(R.string.duplicate_confirm_warning),
                    getString(R.string.duplicate_confirm_warning3),
                    getString(R.string.app_manage_cancel),
                    getString(R.string.app_manage_delete));
        }

        deleteDialog.setCancelOnClickListener(v -> {
            deleteDialog.cancel();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        deleteDialog.setPositiveOnClickListener(v -> {
            // The photo is deleted before the dialog closes; if deletion fails, no success dialog
            // appears and the list is left unchanged.
            deletePhoto();
            deleteDialog.cancel();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        deleteDialog.show();
    }

    private void showFinishDialog() {
        // The size is read before the OK handler removes the item, so it still describes the
        // deleted image.
        FileSizeUtils.FormattedSize formattedSize = FileSizeUtils
                .convertFileSize(duplicateItemImages.get(mPosition).getFileSize());
        finishDialog = new DuplicateSingleButtonDialog(this, getString(R.string.duplicate_delete_successed),
                "Deletes files:1\n" +
                        "Free space:" + formattedSize.getCount() + formattedSize.getUnit());
        finishDialog.setCancelable(false);
        finishDialog.setOnOkClickListener(v -> {
            // Order matters: the item is removed first, mPosition is reset so updateView reads a
            // valid index (or finishes if nothing is left), then the pager drops its page and
            // returns to the first image.
            duplicateItemImages.remove(mPosition);
            mPosition = 0;
            updateView();
            compFullScreenImageAdapter.deleteCurImage();
            galleryViewPager.setCurrentItem(mPosition);
            finishDialog.cancel();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        finishDialog.show();
    }

    private void deletePhoto() {
        // deleteImage returns false for an empty path, a missing file or a failed delete; only on
        // success is the adapter's listener notified and the success dialog shown.
        if (ImageDeleteUtils.deleteImage(this, duplicateItemImages.get(mPosition).getImageRealPath())) {
            duplicateViewAdapt.updateListener.onDelete(false);
            showFinishDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both dialogs are closed and released here, so neither outlives the activity.
        if (deleteDialog != null) {
            deleteDialog.cancel();
            deleteDialog.dismiss();
            deleteDialog = null;
        }

        if (finishDialog != null) {
            finishDialog.cancel();
            finishDialog.dismiss();
            finishDialog = null;
        }
    }
}
