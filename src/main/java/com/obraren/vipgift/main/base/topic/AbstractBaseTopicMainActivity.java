/*
 * Hosts a tabbed topic screen: a subclass supplies the presenter, one child fragment per category
 * and the analytics call made when a tab is shown. initView binds the views, wires the presenter
 * to this view and requests the initial data while a loading indicator is visible. The presenter
 * answers through initDataSuccess, which builds one ViewPager page per category and links the tab
 * strip to it, or through initDataError, which swaps the loading indicator for the error view. The
 * error view's refresh button restarts the same load, and onDestroy hands teardown to the
 * presenter.
 */
package com.obraren.vipgift.main.base.topic;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.vipgift.base.utils.ToastUtils;
import com.obraren.vipgift.base.utils.systembar.SystemBarUtils;
import com.obraren.vipgift.business.activity.BaseTransparentActivity;
import com.obraren.vipgift.business.adapter.CommonFragmentAdapter;
import com.obraren.vipgift.business.adapter.FragmentPageItem;
import com.obraren.vipgift.business.fragment.BaseFragment;
import com.obraren.vipgift.business.view.CommonErrorView;
import com.obraren.vipgift.business.view.CommonPageLoading;
import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.home.bean.CategoryTopicModuleBean;
import com.obraren.vipgift.main.pickcoupon.TopicMainView;
import com.obraren.vipgift.main.view.VipgiftSmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractBaseTopicMainActivity extends BaseTransparentActivity implements TopicMainView {
    private AbstractBaseTopicPresenter presenter;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.swipe_refresh_layout)
    VipgiftSmartTabLayout tabLayout;
    @BindView(R.id.rl_title_bar)
    ViewGroup rlTitleBar;
    @BindView(R.id.page_error)
    CommonErrorView pageError;
    @BindView(R.id.page_loading)
    CommonPageLoading pageLoading;

    @Override
    protected void initView() {
        // Binding has to happen first, because every annotated field is null until ButterKnife
        // fills it.
        ButterKnife.bind(this);
        SystemBarUtils.topMargin(this, rlTitleBar);
        // The view is attached before getInitData runs, since the presenter's callbacks call back
        // into it.
        presenter = createPresenter();
        presenter.setView(this);
        pageError.hide();
        pageLoading.setVisibility(View.VISIBLE);
        // A retry restores the loading state and reissues the same request; the tracking call
        // records the click for the analytics SDK.
        pageError.setRefrshBtClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageError.hide();
                pageLoading.setVisibility(View.VISIBLE);
                presenter.getInitData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        presenter.getInitData();
    }

    protected abstract AbstractBaseTopicPresenter createPresenter();

    @OnClick(R.id.iv_back)
    public void ivBackOnClick() {
        onBackPressed();
    }

    @Override
    public void initDataSuccess(List<CategoryTopicModuleBean.ShowPositionCategoryDto.CategoryDto> categories, String sortEnumsJson) {
        // Pages are added in category order, so tab index i always matches categories.get(i) in
        // the page listener below.
        List<FragmentPageItem> fragmentPagers = new ArrayList<>();
        final CategoryTopicModuleBean.ShowPositionCategoryDto.CategoryDto firstCategory;
        for (int i = 0; i < categories.size(); ++i) {
            final CategoryTopicModuleBean.ShowPositionCategoryDto.CategoryDto categoryDto = categories.get(i);
            BaseFragment fragment = getChildFragment(sortEnumsJson, categoryDto);
            fragmentPagers.add(new FragmentPageItem(categoryDto.categoryName, fragment));
        }
        CommonFragmentAdapter pagerAdapter = new CommonFragmentAdapter(getSupportFragmentManager(), fragmentPagers);
        // Keeps every page alive; with 4 categories the limit is 3, so no fragment is torn down
        // when switching tabs.
        viewPager.setOffscreenPageLimit(fragmentPagers.size() - 1);
        pageLoading.setVisibility(View.GONE);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        // The presenter reports an error instead of calling here when the list is empty, so index
        // 0 exists; the first tab is reported by hand because selecting the initial page does not
        // fire onPageSelected.
        firstCategory = categories.get(0);
        uploadClickTabSensorsData(firstCategory.categoryName, firstCategory.categoryId);
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                CategoryTopicModuleBean.ShowPositionCategoryDto.CategoryDto category = categories.get(i);
                uploadClickTabSensorsData(category.categoryName, category.categoryId);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    protected abstract BaseFragment getChildFragment(String sortEnumsJson, CategoryTopicModuleBean.ShowPositionCategoryDto.CategoryDto category);

    protected abstract void uploadClickTabSensorsData(String categoryName, String categoryId);

    @Override
    public void initDataError() {
        pageLoading.setVisibility(View.GONE);
        pageError.show();
        ToastUtils.showSingleToast(this, "网络错误");
    }


    @Override
    protected void onDestroy() {
        // The presenter's pending requests are cancelled before the activity finishes tearing
        // down.
        presenter.destroy();
        super.onDestroy();
    }
}
