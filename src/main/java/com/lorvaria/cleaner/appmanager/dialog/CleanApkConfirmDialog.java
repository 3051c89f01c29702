/*
 * Asks the user to confirm deleting a list of APK files by showing the file count and combined
 * size and paging through the files in a ViewPager with previous and next arrows. onCreate
 * inflates the layout, creates the pager adapter and the arrow handlers, and then calls
 * updateView. updateView fills in the totals, hands the list to the adapter and sets the starting
 * arrow visibility. After that the page-change listener keeps the arrows in step with the current
 * page, while cancel and confirm handlers from the caller are stored and attached whenever their
 * views exist.
 */
package com.lorvaria.cleaner.appmanager.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.appmanager.data.ApkFileInfo;
import com.lorvaria.cleaner.appmanager.view.CleanAPKConfirmDialogAppPagerAdapter;
import com.lorvaria.cleaner.base.dialog.BaseDialog;
import com.lorvaria.cleaner.utils.FileSizeUtils;

import java.util.ArrayList;

/**
 * 安装包清理确认dialog
 */
public class CleanApkConfirmDialog extends BaseDialog {
    private ViewPager viewPager;
    private TextView totalCountView;
    private TextView totalSizeView;
    private View prePageView;
    private View nextPageView;
    private TextView cancelView;
    private TextView confirmView;
    /**
     * Set in onCreate before the views are found; updateView runs its body only once this is true
     * and a list is set.
     */
    private boolean initialized;
    private ArrayList<ApkFileInfo> apkList;
    private View.OnClickListener cancelListener;
    private View.OnClickListener confirmListener;

    /**
     * Created in initViews, so it is null until onCreate, which is why the next-arrow handler
     * checks it.
     */
    private CleanAPKConfirmDialogAppPagerAdapter adapter;

    public CleanApkConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_manage_apkfile_confirm_dialog);
        initialized = true;
        initViews();
        initWindow();
        updateView();
    }

    private void initViews() {
        Context context = getContext().getApplicationContext();

        totalCountView = (TextView)findViewById(R.id.total_clean_count);
        totalSizeView = (TextView)findViewById(R.id.total_clean_size);
        viewPager = (ViewPager) findViewById(R.id.apk_viewpager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The arrows are looked up after this listener is registered, so they are
                // null-checked before use.
                if(prePageView == null || nextPageView == null)
                {
                    return;
                }

                int prePageVisibility = View.VISIBLE;
                if(position == 0)
                {
                    prePageVisibility = View.GONE;
                }

                int nextPageVisibility = View.VISIBLE;
                // On the last page the next arrow is hidden; with a single page, position 0 is
                // both first and last, so both arrows disappear.
                if(position == adapter.getCount() - 1)
                {
                    nextPageVisibility = View.GONE;
                }

                prePageView.setVisibility(prePageVisibility);
                nextPageView.setVisibility(nextPageVisibility);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        adapter = new CleanAPKConfirmDialogAppPagerAdapter(context);

        viewPager.setAdapter(adapter);

        prePageView = findViewById(R.id.pre_page);
        prePageView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(viewPager == null)
                {
                    return;
                }

                int index = viewPager.getCurrentItem();
                // Clamped at 0, so a tap on the first page leaves the pager where it is.
                index = Math.max(index - 1, 0);
                viewPager.setCurrentItem(index);
            }
        });

        nextPageView = findViewById(R.id.next_page);
        nextPageView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(viewPager == null || adapter == null)
                {
                    return;
                }

                int index = viewPager.getCurrentItem();
                // Clamped at the last page: with three pages and the pager on index 2, min(3, 2)
                // keeps it at 2.
                index = Math.min(index + 1, adapter.getCount() - 1);
                viewPager.setCurrentItem(index);
            }
        });


        cancelView = (TextView) findViewById(R.id.button_cancel);
        cancelView.setOnClickListener(cancelListener);
        confirmView = (TextView) findViewById(R.id.button_confirm);
        confirmView.setOnClickListener(confirmListener);
    }

    public void setData(ArrayList<ApkFileInfo> apkList) {
        this.apkList = apkList;
        updateView();
    }

    private void updateView() {
        // Without a list or before onCreate nothing is drawn; onCreate calls this again so an
        // earlier setData still shows.
        if (apkList == null || !initialized)
        {
            return;
        }

        Context context = getContext();

        totalCountView.setText(String.format(context.getString(R.string.app_manage_apkfile_confirm_dialog_clean_total_count_format), apkList.size()));
        long totalSize = 0;
        for (ApkFileInfo apkInfo : apkList)
        {
            totalSize += apkInfo.getSize();
        }
        // The summed total, held in a long, is turned into display text for the size format
        // string.
        totalSizeView.setText(String.format(context.getString(R.string.app_manage_apkfile_confirm_dialog_clean_total_size_format),
                FileSizeUtils.computeFileSize(totalSize)));



        // notifyDataSetChanged makes the pager rebuild its pages from the new list.
        adapter.setDatas(apkList);
        adapter.notifyDataSetChanged();

        // Arrows are reset as for the first page: previous hidden, next shown only when the
        // adapter reports more than one page.
        prePageView.setVisibility(View.GONE);
        if (adapter.getCount() <= 1) {
            nextPageView.setVisibility(View.GONE);
        }
        else {
            nextPageView.setVisibility(View.VISIBLE);
        }
    }

    public void setCancelOnClickListener(View.OnClickListener listener) {
        this.cancelListener = listener;
        if (cancelView != null) {
            cancelView.setOnClickListener(cancelListener);
        }
    }

    public void setConfirmOnClickListener(View.OnClickListener listener) {
        this.confirmListener = listener;
        if (confirmView != null) {
            confirmView.setOnClickListener(confirmListener);
        }
    }
}
