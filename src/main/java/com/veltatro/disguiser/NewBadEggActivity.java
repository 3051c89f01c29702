/*
 * Shows the photos that DisguiserManager holds, grouped in BadEggGroup lists: one large photo plus
 * up to three thumbnails, read in order through a group/photo cursor. The screen also shows the
 * bad-egg count and the protect-times setting, whose dialog writes a new value and refreshes the
 * label. When the screen is opened with the do-not-show-lock extra, leaving by close or back
 * starts AppMonitorService with the intent from getPkgFiltIntent for the last package. Opening the
 * screen also resets the photo-update flag.
 */
package com.veltatro.disguiser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltatro.applocker.AppLockMainActivity;
import com.veltatro.appmonitor.AppMonitorService;
import com.veltatro.base.activity.BaseActivity;
import com.veltatro.disguiser.controller.DisguiserManager;
import com.veltatro.disguiser.data.BadEggGroup;
import com.veltatro.disguiser.data.BadEggPhoto;
import com.veltatro.disguiser.view.PageProtector;
import com.veltatro.utils.AppUtils2;
import com.veltatro.utils.BitmapUtils;
import com.lorvaria.cleaner.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class NewBadEggActivity extends BaseActivity {
    /**
     * Intent extra keys; both are read once in onCreate.
     */
    public static final String DO_NOT_SHOW_LOCK = "do_not_show_lock";
    public static final String LAST_PACKAGE = "last_package";
    private DisplayImageOptions mImgOptions;
    private List<BadEggGroup> mGroupInfos;
    /**
     * Cursor into mGroupInfos: the group position and the next photo position within that group,
     * advanced by initImage and getNextPhotoInfo.
     */
    private int mGroupIndex;
    private int mInfoIndex;
    private TextView mProtectTimesText;
    private boolean mNotShowLock = false;
    private String mLastPackage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent() != null){
            mNotShowLock = getIntent().getBooleanExtra(DO_NOT_SHOW_LOCK, false);
            mLastPackage = getIntent().getStringExtra(LAST_PACKAGE);
        }
        // Images decode as RGB_565, are cached in memory, and are given rounded corners by a
        // preprocessor before display; the loading placeholder also covers failures and empty
        // paths.
        mImgOptions = new DisplayImageOptions.Builder()
        .showImageOnFail(R.drawable.image_loading_image)
        .showImageForEmptyUri(R.drawable.image_loading_image)
        .showImageOnLoading(R.drawable.image_loading_image)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .cacheInMemory(true)
        .imageScaleType(ImageScaleType.EXACTLY)
        .preProcessor(new BitmapProcessor() {
			
			@Override
			public Bitmap process(Bitmap bitmap) {
				return BitmapUtils.getRoundCornerBitmap(bitmap,
						getResources().getDimensionPixelSize(R.dimen.protector_img_corner),
						getResources().getDimensionPixelSize(R.dimen.protector_list_image_width));
			}
		})
        .build();
        setContentView(R.layout.new_bad_egg_layout);
        mProtectTimesText = (TextView) findViewById(R.id.protect_times);
        
        setProtectTimesText();
        ImageView cfgBtn  = (ImageView) findViewById(R.id.protect_setting_btn);
        cfgBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				DisguiserManager.getInstance(NewBadEggActivity.this).showProtectTimesDialog(NewBadEggActivity.this, new AdapterView.OnItemClickListener() {

					@Override
					@SensorsDataInstrumented
					public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
						// The clicked list position indexes PageProtector.PROTECT_TIMES, so the
						// dialog's rows must follow that array's order.
						DisguiserManager.getInstance(NewBadEggActivity.this).setErrorTimes(PageProtector.PROTECT_TIMES[position]);
						setProtectTimesText();
						SensorsDataAutoTrackHelper.trackListView(parent, view, position);
					}
				});
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
        	
        });
        initImage();
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Runs only when the screen was launched with the do-not-show-lock extra;
                // mLastPackage is null if the last-package extra was absent.
                if(mNotShowLock){
                    startService(AppMonitorService.getPkgFiltIntent(getApplicationContext(), mLastPackage));
                }
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Resets the photo-update flag as soon as the screen is created.
        DisguiserManager.getInstance(getApplicationContext()).setBadEggPhotoUpdate(false);
        findViewById(R.id.btn_more).setOnClickListener(new View.OnClickListener() {
            
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(NewBadEggActivity.this, AppLockMainActivity.class);
                // Asks the main lock activity to open its protector section; this screen then
                // closes.
                intent.putExtra("intent_open_protector", true);
                startActivity(intent);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        
        TextView txtAttempts = (TextView) findViewById(R.id.bad_egg_layout_content_1_text_2);
        // The string resource is a format pattern filled with the stored bad-egg count.
        final String attemptsText = String.format(getApplicationContext().getResources().getString(R.string.bad_egg_layout_content_1_title_2),
        		DisguiserManager.getInstance(getApplicationContext()).getBadEggTimes());
        txtAttempts.setText(attemptsText);
        findViewById(R.id.bad_egg_rate).setOnClickListener(new View.OnClickListener() {
            
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                AppUtils2.gotoMarketRate(NewBadEggActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.bad_egg_share).setOnClickListener(new View.OnClickListener() {
            
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                AppUtils2.shareMsg(NewBadEggActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Back mirrors the close button, then runs the default handling.
        if (mNotShowLock) {
            startService(AppMonitorService.getPkgFiltIntent(getApplicationContext(), mLastPackage));
        }
        super.onBackPressed();
    }

    /**
     * Fills the large photo from the first photo of group 0, then fills three thumbnails from the
     * following photos across groups. Each shown photo advances mInfoIndex by one, because
     * getNextPhotoInfo only reads the cursor. Example with groups of 3 and 2 photos: the large
     * photo is g0[0] and the thumbnails are g0[1] and g0[2]; the cursor then passes the end of g0
     * and moves to g1[0].
     */
    private void initImage() {
        
        final ImageView photoView = (ImageView) findViewById(R.id.bad_egg_photo);
        
        mGroupIndex = 0;
        mInfoIndex = 0;
        mGroupInfos = DisguiserManager.getInstance(getApplicationContext()).getAllBadEggPhoto();
        // If group 0 is empty, the large photo keeps its layout default and the cursor stays at 0
        // for the thumbnails.
        if (mGroupIndex < mGroupInfos.size() && mInfoIndex < mGroupInfos.get(0).getInfos().size()) {
            String urlPath = ((BadEggPhoto) ((BadEggGroup) DisguiserManager.getInstance(getApplicationContext()).getAllBadEggPhoto().get(0)).getInfos().get(0)).getPhotoLoadedPath();
            
            ImageLoader.getInstance().displayImage(urlPath, photoView, mImgOptions);
            mInfoIndex++;
        }
        
        final ImageView photoView1 = (ImageView) findViewById(R.id.bad_egg_photo1);
        final ImageView photoView2 = (ImageView) findViewById(R.id.bad_egg_photo2);
        final ImageView photoView3 = (ImageView) findViewById(R.id.bad_egg_photo3);
        // With no further photo the whole album row is hidden; later misses leave the remaining
        // thumbnails as laid out.
        BadEggPhoto info = getNextPhotoInfo();
        if (info == null) {
        	findViewById(R.id.album_layout).setVisibility(View.GONE);
            return;
        }
        
        ImageLoader.getInstance().displayImage(info.getPhotoLoadedPath(), photoView1, mImgOptions);
        mInfoIndex++;
        
        info = getNextPhotoInfo();
        if (info == null) {
            return;
        }
        
        ImageLoader.getInstance().displayImage(info.getPhotoLoadedPath(), photoView2, mImgOptions);
        mInfoIndex++;
        
        info = getNextPhotoInfo();
        if (info == null) {
            return;
        }
        
        ImageLoader.getInstance().displayImage(info.getPhotoLoadedPath(), photoView3, mImgOptions);
    }
    
    private void setProtectTimesText(){
    	mProtectTimesText.setText(DisguiserManager.getInstance(getApplicationContext()).getProtectTimesText());
    }
    
    /**
     * Returns the photo at the cursor without advancing within a group. At the end of a group it
     * moves to the next group's first photo and retries, so empty groups are skipped. Returns null
     * once every group is used.
     */
    private BadEggPhoto getNextPhotoInfo() {
    	if (mGroupIndex < mGroupInfos.size()) {
    		if (mInfoIndex < mGroupInfos.get(mGroupIndex).getInfos().size()) {
    			return (BadEggPhoto) mGroupInfos.get(mGroupIndex).getInfos().get(mInfoIndex);
    		} else {
    			mGroupIndex++;
    			mInfoIndex = 0;
    			return getNextPhotoInfo();
    		}
    	} else {
    		return null;
    	}
    }
}
