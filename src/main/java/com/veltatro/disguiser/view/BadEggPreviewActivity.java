/*
 * Shows the photos of every cached group in one swipeable pager and opens on the photo that was
 * tapped. The delete button removes the current page's photo through DisguiserManager. The
 * deletion finishes on a worker thread, so the finish callback posts to the pager before it closes
 * the page or refreshes the adapter.
 */
package com.veltatro.disguiser.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.veltatro.base.activity.BaseActivity;
import com.veltatro.component.view.CompActionBar;
import com.veltatro.disguiser.controller.DisguiserManager;
import com.veltatro.disguiser.controller.DisguiserOperationListener;
import com.veltatro.disguiser.data.BadEggGroup;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.duplicate.gallery.GalleryViewPager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 *  背锅锁的图片预览页面
 */
public class BadEggPreviewActivity extends BaseActivity implements View.OnClickListener, DisguiserOperationListener {

    private GalleryViewPager viewPager;
    private PhotoPagerAdapter mImageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bad_egg_preview_layout);
        initView();
    }

    private void initView() {
        CompActionBar actionbar = (CompActionBar) findViewById(R.id.action_bar);
        actionbar.setUpToHomeClickOnListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mImageAdapter.finishActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //删除菜单按钮
        actionbar.setMenuItemDrawable(0);
        Intent intent = getIntent();
        // Both extras default to 0, so opening without them starts at the first photo.
        int folderPos = intent.getIntExtra(BadAggPhotoLineLayout.FOLDER_INFO_INDEX, 0);
        int imagePos = intent.getIntExtra(BadAggPhotoLineLayout.IMAGE_INFO_INDEX, 0);
        List<BadEggGroup> groups = DisguiserManager.getInstance(getApplicationContext()).getGroupInfos();
        viewPager = (GalleryViewPager) findViewById(R.id.fullscreen_pager);
        mImageAdapter = new PhotoPagerAdapter(this, groups);
        viewPager.setAdapter(mImageAdapter);
        // 根据点击的文件位置设置默认选中的图片
        for (int i = 0; i < folderPos; i++) {
            // Turns the index inside the group into a pager position by adding the sizes of all
            // earlier groups. For example, with groups of 3 and 2 photos, folderPos 1 and imagePos
            // 1 give position 4.
            imagePos += groups.get(i).getInfos().size();
        }
        viewPager.setCurrentItem(imagePos);

        ImageView deleteBtn = (ImageView) findViewById(R.id.btn_delete);
        deleteBtn.setOnClickListener(this);
    }

    /**
     * Back goes through the adapter's finishActivity, the same call the action bar's up button
     * makes.
     */
    @Override
    public void onBackPressed() {
        mImageAdapter.finishActivity();
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item that has a title closes the page, and the base class still gets the event
        // afterwards.
        if (item != null && item.getTitle() != null) {
            finish();
        }
        boolean handled = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return handled;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The delete button removes the photo on the current page.
        if (v.getId() == R.id.btn_delete) {
            // The adapter maps the flat pager position back to its group and photo; this activity
            // gets the result callback.
            int position = viewPager.getCurrentItem();
            DisguiserManager.getInstance(getApplicationContext()).deleteBadEggPhoto(
                    mImageAdapter.getBadEggGroupInfo(position), mImageAdapter.getBadEggInfo(position), this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onHandleStart(int id) {

    }

    @Override
    public void onHandleProcceed(int id, String fileName) {

    }

    @Override
    public void onHandleFileFinish(int id, final boolean allDeleted) {
        // The callback arrives on the deletion worker thread, so the work is posted to the UI
        // thread. True means the photo's group became empty and the page closes; otherwise the
        // adapter is refreshed.
        viewPager.post(new Runnable() {

            @Override
            public void run() {
                if (allDeleted) {
                    finish();
                } else {
                    mImageAdapter.notifyDataSetChanged();
                }

            }
        });

    }
}
