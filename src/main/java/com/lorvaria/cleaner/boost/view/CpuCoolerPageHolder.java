/*
 * Inflates the CPU cooler page and keeps references to its views, so a controller can read them
 * through getters and toggle the list and good-condition areas. init must be called before any
 * getter; it inflates the layout, binds the views by id and sets the cool-down button's title.
 */
package com.lorvaria.cleaner.boost.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.base.view.ViewDelegate;
import com.lorvaria.cleaner.view.CleanerScaningView;
import com.lorvaria.cleaner.view.CommonActionBar;
import com.lorvaria.cleaner.view.CommonCleanButton;

public class CpuCoolerPageHolder implements ViewDelegate {
    private View rootView;
    private CommonActionBar actionBar;
    private TextView cpuTempView;
    private TextView cpuStatusDescView;
    private CleanerScaningView scanView;
    private View goodConditionLayout;
    private ListView listView;
    private CommonCleanButton coolDownButton;

    @Override
    public View init(LayoutInflater layoutInflater, int res) {
        // Inflated without a parent; the caller attaches the returned root.
        rootView = layoutInflater.inflate(res, null);
        bindViews();
        return rootView;
    }

    private void bindViews() {
        actionBar = (CommonActionBar) rootView.findViewById(R.id.main_actionbar);
        cpuTempView = (TextView) rootView.findViewById(R.id.cpu_temp);
        cpuStatusDescView = (TextView) rootView.findViewById(R.id.cpu_status_desc);
        scanView = (CleanerScaningView) rootView.findViewById(R.id.scan_view);
        goodConditionLayout = rootView.findViewById(R.id.good_condition_layout);
        listView = (ListView) rootView.findViewById(R.id.listview);
        coolDownButton = (CommonCleanButton) rootView.findViewById(R.id.cooldown_button);
        // Called without a null check, so the layout must contain the cooldown_button id or
        // binding throws.
        coolDownButton.setButtonTitle(R.string.cpu_cooler_cool_down);
    }

    public CommonActionBar getActionBar() {
        return actionBar;
    }

    public TextView getCPUTemp() {
        return cpuTempView;
    }

    public TextView getCPUStatusDesc() {
        return cpuStatusDescView;
    }

    public CleanerScaningView getScanView() {
        return scanView;
    }


    public ListView getListView() {
        return listView;
    }

    public CommonCleanButton getCoolDownButton() {
        return coolDownButton;
    }

    public void showListView() {
        // The null checks make these toggles do nothing when the view is missing or init hasn't
        // run.
        if(listView != null){
            listView.setVisibility(View.VISIBLE);
        }
    }

    public void hideListView() {
        if(listView != null){
            listView.setVisibility(View.GONE);
        }
    }

    public void showGoodConditionLayout() {
        if(goodConditionLayout != null){
            // GONE removes the layout's space, unlike INVISIBLE.
            goodConditionLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideGoodConditionLayout() {
        if(goodConditionLayout != null){
            goodConditionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void destroy() {

    }
}
