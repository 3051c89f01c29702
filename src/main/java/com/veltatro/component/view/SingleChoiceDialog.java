package com.veltatro.component.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorvaria.cleaner.R;

/**
 * Dialog with a single-choice list; the item whose value equals the current value starts checked.
 */
public class SingleChoiceDialog extends Dialog {
    private final ListView listView;
    private final Button cancelButton;

    public SingleChoiceDialog(Activity activity) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        listView = new ListView(activity);
        listView.setId(R.id.single_choice_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        root.addView(listView);
        cancelButton = new Button(activity);
        cancelButton.setText(android.R.string.cancel);
        root.addView(cancelButton);
        setContentView(root);
    }

    public void initValue(String[] items, int[] values, int current) {
        listView.setAdapter(new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_list_item_single_choice, items));
        for (int i = 0; i < values.length && i < items.length; i++) {
            if (values[i] == current) {
                listView.setItemChecked(i, true);
            }
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setonCancelClickListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }
}
