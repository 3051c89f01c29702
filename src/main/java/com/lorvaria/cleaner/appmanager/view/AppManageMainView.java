/*
 * Builds the app-management screen by inflating a layout, filling a ViewPager with two fragments
 * (uninstall list first, APK files second) through a state pager adapter, and binding a two-tab
 * SlidingTabLayout to that pager. currentIndex records which page holds selection. Every scroll
 * state change is forwarded to every fragment. When the pager comes to rest on a different page,
 * the old fragment and tab are unselected and the new ones selected. init must run before the
 * getters return views. destroy sets a flag that silences the page listener, then releases the
 * pager, adapter, fragment list and views.
 */
package com.lorvaria.cleaner.appmanager.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.appmanager.APKFilesFragment;
import com.lorvaria.cleaner.appmanager.UninstallFragment;
import com.lorvaria.cleaner.base.fragment.BaseFragment;
import com.lorvaria.cleaner.base.view.ViewDelegate;
import com.lorvaria.cleaner.view.CommonActionBar;
import com.lorvaria.cleaner.view.SlidingTabLayout;

import java.util.ArrayList;

/**
 * 应用管理模块主界面的view代理类，主要是对主界面的具体view进行操作
 *
 */

public class AppManageMainView implements ViewDelegate {
    private Context appContext;
    private FragmentManager fragmentManager;

    private View rootView;
    private CommonActionBar actionBar;
    private ViewPager viewPager;
    private AppManageFragmentStatePagerAdapter pagerAdapter;
    private ArrayList<BaseFragment> fragments;

    private SlidingTabLayout tabBar;

    /**
     * Index of the page that currently holds selection. It starts at 0 to match the first
     * fragment, which initViewPager marks as selected, and changes only when the pager settles
     * idle on another page.
     */
    private int currentIndex=0;

    //当前view是否已经被销毁
    private boolean destroyed=false;

    /**
     * Only the application context is kept; it is used later to read tab dimensions and to inflate
     * the tab items.
     */
    public AppManageMainView(Context context, FragmentManager fm){
        appContext=context.getApplicationContext();
        fragmentManager=fm;
    }

    @Override
    public View init(LayoutInflater inflater, int layoutResId) {
        rootView=inflater.inflate(layoutResId,null);
        initViews();
        return rootView;
    }

    /**
     * Order matters: initTabs binds the tab bar to viewPager, and its listener reads fragments, so
     * the pager must be built first.
     */
    private void initViews(){

        actionBar=(CommonActionBar)rootView.findViewById(R.id.main_actionbar);

        initViewPager();

        initTabs();
    }

    private void initViewPager(){
        viewPager=(ViewPager)rootView.findViewById(R.id.main_fragment_container);
        fragments= new ArrayList<>();
        // List order fixes page order: index 0 is the uninstall fragment and index 1 the APK
        // fragment. initTabs adds its labels in the same order, so tab i names page i.
        BaseFragment fragment=new UninstallFragment();
        fragment.setHasSelect(true);//默认选中第一个tab项
        fragments.add(0,fragment);
        fragment=new APKFilesFragment();
        fragments.add(1,fragment);
        pagerAdapter=new AppManageFragmentStatePagerAdapter(fragmentManager);
        pagerAdapter.setDatas(fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    private void initTabs(){
        tabBar=(SlidingTabLayout)rootView.findViewById(R.id.main_tabbar);
        Resources appResources=appContext.getResources();
        // Both tabs share this one params object, with zero width and the height taken from the
        // tab bar dimension resource.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(0,appResources.getDimensionPixelSize(R.dimen.app_manage_main_tabbar_height));
        params.gravity= Gravity.CENTER;
        LayoutInflater inflater=LayoutInflater.from(appContext);

        ArrayList<View> tabViews=new ArrayList<>();

        View tabItem=inflater.inflate(R.layout.app_manage_main_tab_item,null);
        ((TextView)tabItem).setText(R.string.app_manage_main_tab_uninstall_name);
        tabItem.setLayoutParams(params);
        tabViews.add(tabItem);

        tabItem=inflater.inflate(R.layout.app_manage_main_tab_item,null);
        ((TextView)tabItem).setText(R.string.app_manage_main_tab_apk_name);
        tabItem.setLayoutParams(params);
        tabViews.add(tabItem);

        tabBar.setCustomTabViews(tabViews);

        //设置tabbar的item是等宽的
        tabBar.setDivideEquale(true);

        //下划线高度
        tabBar.setSelectedIndicatorHeight(appResources.getDimensionPixelSize(R.dimen.app_manage_main_tabbar_selected_indicator_height));

        tabBar.setBottomBorderHeight(0);

        tabBar.setViewPager(viewPager);

        //指示条颜色
        final int indicatorColor=Color.parseColor("#64caff");
        //分割条颜色
        final int dividerColor=Color.parseColor("#dcdcdc");
        // Both colors are parsed once, outside the callbacks, and returned for every position, so
        // all tabs share one indicator color and one divider color.
        tabBar.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return indicatorColor;
            }

            @Override
            public int getDividerColor(int position) {
                return dividerColor;
            }
        });

        tabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // fragments is null after destroy, and destroyed is set before anything is
                // released, so a callback that arrives late returns here.
                if(fragments==null||destroyed){
                    return;
                }
                int pos=viewPager.getCurrentItem();
                //将fragment滚动状态通知各个fragment
                int size=fragments.size();
                for(int i=0;i<size;i++){
                    fragments.get(i).onPageScrollStateChanged(state,pos);
                }
                //ViewPager.SCROLL_STATE_IDLE = 0 ; ViewPager.SCROLL_STATE_DRAGGING = 1 ; ViewPager.SCROLL_STATE_SETTLING = 2 ;
                if(state!=ViewPager.SCROLL_STATE_DRAGGING){
                    if(state==ViewPager.SCROLL_STATE_IDLE){
                        if(pos!=currentIndex){
                            //当前索引与之前索引不等，切换索引
                            //之前的fragment失去选中焦点
                            getFragment(currentIndex).onUnSelected();
                            getTabItem(currentIndex).setSelected(false);

                            currentIndex=pos;
                            getCurFragment().onSelected();
                            getTabItem(currentIndex).setSelected(true);
                        }
                    }
                }
            }
        });
    }

    public BaseFragment getCurFragment(){
        return getFragment(currentIndex);
    }

    /**
     * Returns null when fragments is null, which happens before init or after destroy. An index
     * other than 0 or 1 makes ArrayList.get throw.
     */
    public BaseFragment getFragment(int index){
        if(fragments==null){
            return null;
        }else{
            return fragments.get(index);
        }
    }

    /**
     * Returns the child at index of the tab strip, or null once tabBar has been cleared by
     * destroy.
     */
    public View getTabItem(int index){
        if(tabBar==null){
            return null;
        }else{
            return tabBar.getSlidingTabStrip().getChildAt(index);
        }
    }

    public CommonActionBar getActionBar(){
        return actionBar;
    }

    /**
     * The flag is set first so listener callbacks stop. The tab bar is then unbound from the pager
     * before the pager's adapter is removed. appContext and actionBar are not cleared, so
     * getActionBar still returns the bar after this call.
     */
    @Override
    public void destroy() {
        destroyed=true;
        if(tabBar!=null){
            tabBar.setViewPager(null);
            tabBar.setOnPageChangeListener(null);
            tabBar=null;
        }
        if(viewPager!=null){
            viewPager.setAdapter(null);
            viewPager=null;
        }

        if(pagerAdapter!=null){
            pagerAdapter.destroy();
            pagerAdapter=null;
        }

        if(fragments!=null){
            fragments.clear();
            fragments=null;
        }

        rootView=null;

        fragmentManager=null;
    }
}
