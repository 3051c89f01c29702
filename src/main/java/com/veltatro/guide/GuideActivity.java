/*
 * Runs the first-launch introduction. When LockDataManager says the guide is no longer needed, it
 * opens AppLockMainActivity and closes; otherwise it calls donotShowGuide, builds a three-page
 * ViewPager of pictures with animated text and calls LockService.showCreateAndHide. A page change
 * slides the title and summary out, swaps their text when that animation ends, then slides them
 * back in. The last page trades the indicator and skip link for a button, and both skip and that
 * button hand off to LockService.showCreateByGuide and finish. The floating-window permission
 * callback must exist before either LockService call, since both pass it along.
 */
package com.veltatro.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.veltatro.applocker.AppLockMainActivity;
import com.veltatro.base.activity.BaseAppActivity;
import com.veltatro.component.adapter.AnimationEndAdapter;
import com.veltatro.component.view.IndicatorView;
import com.veltatro.component.view.ViewsPagerAdapter;
import com.veltatro.lock.LockService;
import com.veltatro.setting.SecurityUtils;
import com.veltatro.setting.data.LockDataManager;
import com.veltatro.utils.AppUtils2;
import com.veltatro.utils.VersionFlags;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.utils.floatwindow.FloatWindowManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Description：
 * 1、引导
 */
public class GuideActivity extends BaseAppActivity {
    /**
     * Index of the page last selected; the out-animation listener reads it to choose the text
     * shown once the old text has slid away.
     */
    private int mCurPage;

    private ViewsPagerAdapter mViewsPagerAdapter;
    private Animation mTextInAnimation;
    private Animation mTextOutAnimation;
    private ViewPager mViewPager;
    private IndicatorView mIndicatorView;
    private TextView mSkipView;
    private TextView mTitleView;
    private TextView mSummaryView;
    private TextView mGotoView;

    private TextView mPrivacy;

    private LockDataManager mLockPreferenceController;


    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLockPreferenceController = LockDataManager.getInstance(this);
        //得到context
        mContext = this;
        //判断是否要显示引导界面
        boolean shouldShow = mLockPreferenceController.needShowGuide();
        // Returning users skip all view setup; calling finish right after starting the main screen
        // keeps this activity off the back stack.
        if (!shouldShow) {
            //不是第一次进入，跳到主界面
            startMainActivity();
            finish();
        } else {
            // Must run before showCreateAndHide below, which passes mPermissionListener to
            // LockService and would otherwise pass null.
            initListener();
            //更改了第一次进入的sp状态
            mLockPreferenceController.donotShowGuide();
            //开启沉浸式状态栏
            if (VersionFlags.IS_SDK_ABOVE_KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            setContentView(R.layout.activity_guide);
            //初始化引导页面
            init();
            showCreateAndHide(this);
        }
    }

    /**
     * Records that the floating-window permission was already refused once in this activity
     * instance, so the callback requests it only the first time.
     */
    private boolean isRefuseFloatWindow;

    /**
     * 悬浮窗权限回调：未授权时引导去授权，再次拒绝则给出Toast提示
     */
    private LockService.PermissionCallback mPermissionListener;

    /**
     * 初始化监听事件
     */
    private void initListener() {
        //检查悬浮窗权限
        if (mPermissionListener == null) {
            // A granted result does nothing here. A first denial opens the floating-window
            // permission request through FloatWindowManager, and a second denial only shows a
            // toast, leaving the guide open.
            mPermissionListener = new LockService.PermissionCallback() {
                @Override
                public void hasPermission(boolean granted) {
                    if (!granted) {
                        if (isRefuseFloatWindow) {
                            Toast.makeText(GuideActivity.this, "该功能需要悬浮窗权限", Toast.LENGTH_SHORT).show();
                        } else {
                            //第一次拒绝时引导去给悬浮窗权限
                            isRefuseFloatWindow = true;
                            FloatWindowManager.getInstance().applyFloatWindow(GuideActivity.this, true);
                        }
                    }
                }
            };
        }
    }

    /**
     * 初始化
     */
    private void init() {
        //向左划出的动画效果
        mTextOutAnimation = AnimationUtils.loadAnimation(this, R.anim.translate_left_out);
        // The out-animation drives the page switch: the text changes only when it ends, so the old
        // text stays visible while sliding away.
        mTextOutAnimation.setAnimationListener(new AnimationEndAdapter() {

            @Override
            public void onAnimationEnd(Animation animation) {
                // mTextInAnimation is loaded just below this listener, but before any page change
                // can start this animation, so it is not null here.
                setPageText(mCurPage);
                mTitleView.startAnimation(mTextInAnimation);
                mSummaryView.startAnimation(mTextInAnimation);
            }

        });
        //从右边划入的动画效果
        mTextInAnimation = AnimationUtils.loadAnimation(this, R.anim.translate_right_in);

        //初始化view
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        //各个页面对应的控件
        mIndicatorView = (IndicatorView) findViewById(R.id.guide_indicator);
        mSkipView = (TextView) findViewById(R.id.guide_skip);
        mTitleView = (TextView) findViewById(R.id.guide_title);
        mSummaryView = (TextView) findViewById(R.id.guide_summary);
        mGotoView = (TextView) findViewById(R.id.guide_goto);
        mGotoView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                showCreateByGuide(mContext);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //是否设置了锁从而决定按钮的文字内容
        if (SecurityUtils.hasPasscode(GuideActivity.this)){
            mGotoView.setText(R.string.guide_goto_use);
        }

        mSkipView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                showCreateByGuide(mContext);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // 滑动控制
        mViewPager = (ViewPager) findViewById(R.id.guide_view_pager);
        //viewpager的适配器
        mViewsPagerAdapter = new ViewsPagerAdapter();
        mViewPager.setAdapter(mViewsPagerAdapter);

        // Three pages are built here, and setPageText handles exactly pages 0 to 2, so any page
        // added here needs matching text there.
        for (int i = 0; i < 3; i++) {
            ImageView imageView = createGuideImageView();
            if (i == 0) {
                imageView.setImageResource(R.drawable.guider_pic1);
            } else if (i == 1) {
                imageView.setImageResource(R.drawable.guider_pic2);
            } else if (i == 2) {
                imageView.setImageResource(R.drawable.guider_pic3);
            }

            //用来生成view的布局
            RelativeLayout layout = new RelativeLayout(this);
            //顶部留出图片的边距
            layout.setPadding(0, getResources().getDimensionPixelSize(R.dimen.guide_image_marign_top), 0, 0);
            layout.addView(imageView);

            mViewsPagerAdapter.addView(layout);
        }
        mViewsPagerAdapter.notifyDataSetChanged();

        //viewpager设置页面
        mViewPager.setCurrentItem(0);
        // The indicator dot count comes from the adapter, which holds 3 views after the loop.
        mIndicatorView.setCount(mViewsPagerAdapter.getViewsCount());
        //实现监听viewpager的页面改变并改变当前状态
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Saved before starting the out-animation, because its end listener reads this
                // value to set the new text.
                mCurPage = position;
                mIndicatorView.setCurPage(position);
                //左边出动画并组合动画效果
                mTitleView.startAnimation(mTextOutAnimation);
                mSummaryView.startAnimation(mTextOutAnimation);
                // With 3 pages the last index is 2. Only there is the go button shown and the
                // indicator and skip link hidden; every other page reverses that.
                if (position == mViewsPagerAdapter.getViewsCount() - 1) {//最后一页则显示按钮
                    mGotoView.setVisibility(View.VISIBLE);
                    mIndicatorView.setVisibility(View.GONE);
                    mSkipView.setVisibility(View.GONE);
                } else {
                    mGotoView.setVisibility(View.GONE);
                    mIndicatorView.setVisibility(View.VISIBLE);
                    mSkipView.setVisibility(View.VISIBLE);
                }
            }
        });

        //点击隐私政策在浏览器中打开
        mPrivacy = (TextView) findViewById(R.id.guide_privacy_policy);
        mPrivacy.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The address is written out here; AppConstants.PrivacyConstants.PRIVICY_POLICY
                // holds the same text as a separate constant.
                AppUtils2.gotoBrowser(mContext,
                        "http://api.example/locker_appcenter_service/privacy/Privacy.html");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 设置页面文字
     *
     * @param page 当前页
     */
    private void setPageText(int page) {
        // Page values outside 0 to 2 leave the current text unchanged.
        if (page == 0) {
            mTitleView.setText(R.string.guide_titel_1);
            mSummaryView.setText(R.string.guide_summary_1);
        } else if (page == 1) {
            mTitleView.setText(R.string.guide_titel_2);
            mSummaryView.setText(R.string.guide_summary_2);
        } else if (page == 2) {
            mTitleView.setText(R.string.guide_titel_3);
            mSummaryView.setText(R.string.guide_summary_3);
        }
    }

    /**
     * 创建view
     *
     * @return 返回创建的view
     */
    private ImageView createGuideImageView() {
        ImageView view = new ImageView(this);
        // CENTER shows the picture at its own size without scaling, centred in a full-width view
        // as tall as its content.
        view.setScaleType(ImageView.ScaleType.CENTER);
        //宽高控制
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT));
        return view;
    }


    private void startMainActivity() {
        Intent intent = new Intent(this, AppLockMainActivity.class);
        // Keeps the started main activity out of the recent-apps list.
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);
    }

    private void showCreateByGuide(Context context) {
        // Both the skip link and the last-page button come here, passing the shared permission
        // callback built in initListener.
        LockService.showCreateByGuide(context, mPermissionListener );
    }

    private void showCreateAndHide(Context context) {
        LockService.showCreateAndHide(context, mPermissionListener);
    }


}
