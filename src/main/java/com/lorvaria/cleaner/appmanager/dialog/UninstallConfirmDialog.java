/*
 * Asks the user to confirm uninstalling a list of apps by showing their count, combined size and
 * icons, plus a pre-ticked checkbox that callers read through getClearCheck. onCreate sets up a
 * horizontal RecyclerView with a slide-in item animator, wires the arrow buttons to jump to the
 * first or last item and then calls updateView. For up to three apps, updateView fills a fixed
 * icon row and hides both arrows. For more apps it leaves the list in place and adds a scroll
 * listener that shows or hides the arrows depending on which items are fully visible. Cancel and
 * confirm handlers are stored and attached whenever their views exist.
 */
package com.lorvaria.cleaner.appmanager.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.appmanager.data.AppInfoBean;
import com.lorvaria.cleaner.appmanager.view.UninstallConfirmDialogAppAdapter;
import com.lorvaria.cleaner.base.dialog.BaseDialog;
import com.lorvaria.cleaner.imageloader.AppIconUrls;
import com.lorvaria.cleaner.utils.FileSizeUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;

/**
 * 卸载程序确认dialog
 */
public class UninstallConfirmDialog extends BaseDialog {
    private TextView totalCountView;
    private TextView totalSizeView;
    private View prePageView;
    private View nextPageView;
    private CheckBox clearCheck;
    private TextView cancelView;
    private TextView confirmView;
    /**
     * Set in onCreate; updateView does nothing until then, so setData may be called earlier.
     */
    private boolean initialized;
    private ArrayList<AppInfoBean> appList;
    private View.OnClickListener cancelListener;
    private View.OnClickListener confirmListener;

    private UninstallConfirmDialogAppAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Shared by the arrow handlers and the scroll listener to jump to positions and to query which
     * items are fully visible.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Fixed row whose first two children each contain an item_img and an item_size view, used when
     * the list is short.
     */
    private LinearLayout iconLayout;

    public UninstallConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_manage_uninstall_confirm_dialog);
        initialized = true;
        initViews();
        initWindow();
        updateView();
    }

    private void initViews() {
        Context context = getContext().getApplicationContext();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        adapter = new UninstallConfirmDialogAppAdapter(context);
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(context);
        // Horizontal, so the apps scroll sideways between the two arrows.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new SlideInLeftAnimator());


        totalCountView = (TextView)findViewById(R.id.total_uninstall_count);
        totalSizeView = (TextView)findViewById(R.id.total_uninstall_size);

        prePageView = findViewById(R.id.pre_page);
        prePageView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Jumps straight to the first app instead of moving one item at a time.
                layoutManager.scrollToPosition(0);
            }
        });

        nextPageView = findViewById(R.id.next_page);
        nextPageView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Jumps to the last app in the adapter's data.
                layoutManager.scrollToPosition(adapter.getDatas().size() - 1);
            }
        });

        clearCheck = (CheckBox) findViewById(R.id.clean_residual_select);
        // Ticked by default; the caller reads its state through getClearCheck.
        clearCheck.setChecked(true);

        cancelView = (TextView) findViewById(R.id.button_cancel);
        cancelView.setOnClickListener(cancelListener);
        confirmView = (TextView) findViewById(R.id.button_confirm);
        confirmView.setOnClickListener(confirmListener);

        iconLayout = (LinearLayout) findViewById(R.id.icon_layout);
    }

    public void setData(ArrayList<AppInfoBean> appList) {
        this.appList = appList;
        updateView();
    }

    private void updateView() {
        if (appList == null || !initialized)
        {
            return;
        }

        Context context = getContext();

        totalCountView.setText(String.format(context.getString(R.string.app_manage_uninstall_confirm_dialog_uninstall_total_count_format), appList.size()));
        long totalSize = 0;
        for (AppInfoBean appInfo : appList)
        {
            // App sizes are summed into a long before being formatted.
            totalSize += appInfo.getAppSize();
        }
        totalSizeView.setText(String.format(context.getString(R.string.app_manage_uninstall_confirm_dialog_uninstall_total_size_format), FileSizeUtils.computeFileSize(totalSize)));

        adapter.setDatas(appList);
        adapter.notifyDataSetChanged();

        // Three or fewer apps use the fixed icon row instead of the scrolling list.
        if (appList.size() <= 3)
        {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .showImageOnLoading(R.mipmap.ic_launcher)
                    .showImageForEmptyUri(R.mipmap.ic_launcher)
                    .showImageOnFail(R.mipmap.ic_launcher)
                    .build();

            if (appList.size() == 1) {
                // With one app the second slot is hidden, so only the first icon shows.
                iconLayout.getChildAt(1).setVisibility(View.GONE);
            }

            switch (appList.size()) {

                // Case 2 fills the second slot from list index 1 and then falls through into case
                // 1, which fills the first slot from index 0; both paths then swap the list for
                // the icon row. Two apps therefore put app 1 in child 1 and app 0 in child 0.
                case 2:
                    AppInfoBean appInfo = appList.get(1);
                    ImageView itemIcon = iconLayout.getChildAt(1).findViewById(R.id.item_img);
                    TextView itemSize = iconLayout.getChildAt(1).findViewById(R.id.item_size);
                    AppIconUrls.loadAppIcon(appInfo.getPackageName(), itemIcon, itemIcon.getContext());

                    itemSize.setText(appInfo.getAppSizeString());
                case 1:
                    appInfo = appList.get(0);
                    itemIcon = iconLayout.getChildAt(0).findViewById(R.id.item_img);
                    itemSize = iconLayout.getChildAt(0).findViewById(R.id.item_size);
                    AppIconUrls.loadAppIcon(appInfo.getPackageName(), itemIcon, itemIcon.getContext());

                    itemSize.setText(appInfo.getAppSizeString());

                    recyclerView.setVisibility(View.GONE);
                    iconLayout.setVisibility(View.VISIBLE);

                    break;
            }

            // Arrows are hidden for a short list, since there is nothing to scroll to.
            prePageView.setVisibility(View.GONE);
            nextPageView.setVisibility(View.GONE);
        }
        else {
            // Arrow visibility for a long list then follows scrolling rather than being set here.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Only fully visible items count: when item 0 is completely on screen the
                    // previous arrow becomes INVISIBLE, keeping its space, and the end of the list
                    // is not checked.
                    int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (firstVisibleItemPosition == 0) {
                        prePageView.setVisibility(View.INVISIBLE);
                        nextPageView.setVisibility(View.VISIBLE);
                        return;
                    }

                    int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    // When the last item is fully visible the next arrow is hidden; with 6 apps
                    // this happens once position 5 is completely on screen.
                    if (lastVisibleItemPosition == adapter.getDatas().size() - 1) {
                        nextPageView.setVisibility(View.INVISIBLE);
                        prePageView.setVisibility(View.VISIBLE);
                        return;
                    }

                    // Anywhere in the middle of the list both arrows show.
                    prePageView.setVisibility(View.VISIBLE);
                    nextPageView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                }
            });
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

    /**
     * Exposes the residual-clean checkbox so the caller can read or change its state.
     */
    public CheckBox getClearCheck() {
        return clearCheck;
    }
}
