/*
 * Hosts two swipeable tabs: a protector page at index 0 and a disguiser page at index 1. Their
 * custom tab views swap icon and colour when a tab is selected. initView inflates both pages,
 * wires them to the ViewPager and TabLayout, and may show a one-time protector guide. A page
 * requested through setPage before initView runs is kept in mWaitingPage and applied once the
 * pager exists. onResume and onDestroy reach the protector page, and activity results reach the
 * disguiser page.
 */
package com.veltatro.disguiser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.veltatro.base.activity.BaseFragment;
import com.veltatro.component.view.GuideDialog;
import com.veltatro.component.view.TabLayoutItemView;
import com.veltatro.component.view.ViewsPagerAdapter;
import com.veltatro.disguiser.controller.DisguiserManager;
import com.veltatro.disguiser.view.PageDisguiser;
import com.veltatro.disguiser.view.PageProtector;
import com.lorvaria.cleaner.R;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class DisguiserFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

	private Context mContext;

	private ViewPager mViewPager;
	private TabLayoutItemView mTabDisguise;
	private TabLayoutItemView mTabIntruder;

	private PageDisguiser mPageDisguiser;
	private PageProtector mPageProtector;
	/**
	 * -1 means no page is pending.
	 */
	private int mWaitingPage = -1;
	@Override
	protected void initView() {
		mContext = getActivity();
        TabLayout tabLayout = (TabLayout) mRootView.findViewById(R.id.tab_layout);
        
        mViewPager = (ViewPager) mRootView.findViewById(R.id.tab_viewpage);
        mViewPager.addOnPageChangeListener(this);
        
        PagerAdapter adapter = new ViewsPagerAdapter();
        ArrayList<CharSequence> mTitles = new ArrayList<CharSequence>();
        // Titles and views are added in the same order, protector first, so index 0 is the
        // protector tab and 1 the disguiser tab everywhere below.
        mTitles.add(getThirdTabTitle(mContext.getResources().getString(R.string.disguiser_tab_protect), R.drawable.protector_tab_icon));
        
        mTitles.add(getThirdTabTitle(mContext.getResources().getString(R.string.disguiser_tab_disguiser), R.drawable.disguiser_tab_icon));
        ArrayList<View> mViews = new ArrayList<View>();
        mPageDisguiser = (PageDisguiser) LayoutInflater.from(mContext).inflate(R.layout.tab_page_disguiser, null);
        mPageProtector = (PageProtector) LayoutInflater.from(mContext).inflate(R.layout.tab_page_protector, null);
        mPageDisguiser.setActivity(getActivity());
        mPageProtector.setActivity(getActivity());
        mViews.add(mPageProtector);
        mViews.add(mPageDisguiser);
        ((ViewsPagerAdapter)adapter).setTitles(mTitles);
        ((ViewsPagerAdapter)adapter).setViews(mViews);
        mViewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(mViewPager);
        // Custom views are set after setupWithViewPager, because that call creates the tabs from
        // the adapter's titles.
        mTabDisguise = (TabLayoutItemView) LayoutInflater.from(mContext).inflate(R.layout.tab_item_layout, null);
        mTabDisguise.setIconTitle(R.drawable.disguiser_tab_icon, R.string.disguiser_tab_disguiser);

        mTabIntruder = (TabLayoutItemView) LayoutInflater.from(mContext).inflate(R.layout.tab_item_layout, null);
        mTabIntruder.setIconTitle(R.drawable.protector_tab_icon, R.string.disguiser_tab_protect);
        // The protector tab starts in its selected look, matching the pager's initial page 0.
        mTabIntruder.setIconTitleColor(R.drawable.safeguard_icon_protection_select, android.R.color.white);

        tabLayout.getTabAt(1).setCustomView(mTabDisguise);
        tabLayout.getTabAt(0).setCustomView(mTabIntruder);
        
        // Covers the initial protector tab; later selections go through the page-change listener.
        if(DisguiserManager.getInstance(mContext).isNeedProtectorGuide()) {
            showProtectorGuide();
        }
        // Applies a page requested by setPage before the pager existed.
        if (mWaitingPage != -1) {
            mViewPager.setCurrentItem(mWaitingPage);
        }
	}
	
	/**
	 * Builds a tab title with an icon after the text: three spaces are appended and the ImageSpan
	 * covers the first of them. For text "Protect" (length 7) the string has length 10 and the
	 * span covers index 7 to 8.
	 */
	public CharSequence getThirdTabTitle(String text, int resId) {
		CharSequence ret = null;
		SpannableString iconTitle = new SpannableString(text + "   ");
		ImageSpan tabIconSpan = new ImageSpan(getResources().getDrawable(resId),ImageSpan.ALIGN_BOTTOM);
	    int index = text.length();
	    iconTitle.setSpan(tabIconSpan,index, index+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		ret = iconTitle;
		return ret;
	}
	
	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		
	}

	/**
	 * Until initView has set up the pager, the page is only stored and is applied at the end of
	 * initView.
	 */
	public void setPage(int waitingPage) {
        if(mViewPager!=null){
            mViewPager.setCurrentItem(waitingPage);
        }else{
            mWaitingPage = waitingPage;
        }
	}
	@Override
	public void onResume() {
		super.onResume();
		// The page is null until initView runs.
		if (mPageProtector != null) {
			mPageProtector.onResume();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
        if (mPageProtector != null) {
            mPageProtector.recycle();
        }

	}
	@Override
	protected int getLayoutId() {
        return R.layout.fragment_disguiser;
	}

    public static DisguiserFragment newInstance() {
        DisguiserFragment fragment = new DisguiserFragment();
        return fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int index) {
		// Index 1 is the disguiser tab; every other index restyles the tabs for the protector.
		if (index == 1) {
			//Disguiser page
			mTabDisguise.setIconTitleColor(R.drawable.safeguard_icon_disguise_select, android.R.color.white);
			mTabIntruder.setIconTitleColor(R.drawable.protector_tab_icon, R.color.tab_color_unselect);
		} else {
			//Protector page
			mTabIntruder.setIconTitleColor(R.drawable.safeguard_icon_protection_select, android.R.color.white);
			mTabDisguise.setIconTitleColor(R.drawable.disguiser_tab_icon, R.color.tab_color_unselect);
		}
		
		// Each guide is tied to its own tab, so selecting the other tab does not show it.
		if (DisguiserManager.getInstance(mContext).isNeedProtectorGuide() && index == 0) {
			showProtectorGuide();
		} else if (DisguiserManager.getInstance(mContext).isNeedDisguiserGuide() && index == 1) {
			showDisguiserGuide();
		}
	}

    private void showProtectorGuide() {
		// After a 1000 ms delay the dialog shows only if the protector tab is still current, so a
		// quick swipe away skips it.
		mViewPager.postDelayed(new Runnable(){

			@Override
			public void run() {
				if (mViewPager.getCurrentItem() == 0) {
					final GuideDialog guideDialog = new GuideDialog(getActivity(), R.style.customDialog, R.layout.dialog_layout_protector_guide);
	    			guideDialog.setCanceledOnTouchOutside(false);
	    			guideDialog.setCancelable(false);
	    			guideDialog.show();
	    			guideDialog.setOnBtnOkClickListener(new View.OnClickListener() {

	    	            @Override
	    	            @SensorsDataInstrumented
	    	            public void onClick(View v) {
	    	            	// The guide flag clears only when OK is pressed, and the dialog cannot
	    	            	// be cancelled, so the guide keeps returning until OK is tapped.
	    	            	DisguiserManager.getInstance(mContext).setNeedProtectorGuide(false);
	    	            	guideDialog.dismiss();
	    	            	SensorsDataAutoTrackHelper.trackViewOnClick(v);
	    	            }
	    	        });
				}
			}
			
		}, 1000);
	}
    
    private void showDisguiserGuide() {
		mViewPager.postDelayed(new Runnable(){

			@Override
			public void run() {
				if (mViewPager.getCurrentItem() == 1) {
				}
			}
			
		}, 1000);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards every result to the disguiser page alone.
		mPageDisguiser.onActivityResult(requestCode, resultCode, data);
	}

}
