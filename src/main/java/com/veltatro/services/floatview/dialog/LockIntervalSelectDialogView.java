package com.veltatro.services.floatview.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorvaria.cleaner.R;
import com.veltatro.services.FloatViewConstants;
import com.veltatro.services.floatview.FloatView;
import com.veltatro.setting.data.LockDataManager;
import com.veltatro.setting.data.LockSettingPreferences;

/**
 * Lets the user pick a lock interval; the selection is an index into
 * LockSettingPreferences.LOCK_INTERVAL_VALUES and starts at the stored interval.
 */
public class LockIntervalSelectDialogView extends FloatView {
    private final ListView listView;
    private int selectedIndex;

    public LockIntervalSelectDialogView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.float_view_lock_interval_select, this);
        listView = (ListView) findViewById(R.id.lock_interval_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice,
                context.getResources().getStringArray(R.array.lock_interval_labels)));
        int current = LockDataManager.getInstance(context).getLockInterval();
        for (int i = 0; i < LockSettingPreferences.LOCK_INTERVAL_VALUES.length; i++) {
            if (LockSettingPreferences.LOCK_INTERVAL_VALUES[i] == current) {
                clickItem(i);
            }
        }
    }

    public void clickItem(int position) {
        selectedIndex = position;
        listView.setItemChecked(position, true);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setonChangeClickListener(OnClickListener listener) {
        findViewById(R.id.btn_ok).setOnClickListener(listener);
    }

    public void setonCancelClickListener(OnClickListener listener) {
        findViewById(R.id.btn_cancel).setOnClickListener(listener);
    }

    @Override
    public int getID() {
        return FloatViewConstants.FLOAT_VIEW_LOCK_INTERVAL_SELECT;
    }
}
