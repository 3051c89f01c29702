/*
 * Renders one settings row: a title, an optional summary, and on the right either a Switch or a
 * text field, where the text field can be driven by a single-choice list dialog. The two- and
 * three-argument constructors read the XML attributes, but the child views exist only after
 * onFinishInflate inflates the row layout into this view, so setContent, toggle, setChecked and
 * setChooseList must run after that step. Switch changes are relayed through this class's own
 * OnCheckedChangeListener, with this view as the source. setChooseList stores the entries and
 * values that showSubListDialog later shows and updates.
 */
package com.veltatro.setting.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.veltatro.component.view.RippleView;
import com.lorvaria.cleaner.setting.Switch;
import com.lorvaria.cleaner.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 *
 *设置的 Item，主要用于左边内容 右边为 Switch 的View.
 */
public class SettingItemView extends RippleView implements Switch.OnCheckedChangeListener {


    private TextView contentView;//非 Switch 模式下显示的文本框
    private Switch switchView;//Switch 按钮
    private String title;//标题
    private String summary;
    private boolean showSwitch;//是否显示 Switch
    /**
     * Left padding applied to the inflated row; it comes from si_leftMargin, or else from the
     * common settings padding dimension.
     */
    private int leftMargin;

    /**
     * Receives switch changes relayed by onCheckedChanged; while it is null, changes are dropped.
     */
    private OnCheckedChangeListener checkedChangeListener;
    /**
     * Labels paired by index with listValues; setChooseList sets both arrays together.
     */
    private CharSequence[] listItems;
    private int[] listValues;
    private int currentValue;
    /**
     * Index of the checked entry in listItems, or -1 when currentValue matched no value; it is
     * passed to the dialog as the checked item and is updated on each pick.
     */
    private int selectedIndex;

    public interface OnCheckedChangeListener{
        void onCheckedChanged(SettingItemView buttonView, boolean isChecked);
    }

    /**
     * Reads no attributes, so showSwitch stays false and leftMargin stays 0, which gives a
     * text-content row with no left padding.
     */
    public SettingItemView(Context context) {
        super(context);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);

    }

    private void readAttributes(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItemSwitchView);

        title = typedArray.getString(R.styleable.SettingItemSwitchView_si_title);
        summary = typedArray.getString(R.styleable.SettingItemSwitchView_si_summarry);
        // The default is the field's current value, which is still false during construction.
        showSwitch = typedArray.getBoolean(R.styleable.SettingItemSwitchView_si_isSwitch, showSwitch);

        leftMargin = typedArray.getDimensionPixelSize(R.styleable.SettingItemSwitchView_si_leftMargin,
                getResources().getDimensionPixelSize(R.dimen.settings_item_common_padding_left_right));
        // Returns the TypedArray for reuse, so every read above must come before this call.
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflating with this view as the attached root returns that root, so the padding below is
        // set on this view itself.
        ViewGroup viewContent  = (ViewGroup)inflate(getContext(), R.layout.setting_item_layout,this);
        int rightPadding = viewContent.getPaddingRight();
        // Keeps the layout's right padding, replaces the left padding with leftMargin, and zeroes
        // top and bottom.
        viewContent.setPadding(leftMargin, 0, rightPadding, 0);

        TextView titleView = (TextView)findViewById(R.id.setting_item_title);
        TextView summaryView = (TextView)findViewById(R.id.setting_item_summary);
        contentView = (TextView)findViewById(R.id.setting_item_content);
        switchView = (Switch)findViewById(R.id.setting_item_switch);
        // Without this registration, switch events would never reach onCheckedChanged or the outer
        // listener.
        switchView.setOnCheckedChangeListener(this);

        // A null title leaves whatever text the layout defines.
        if(title != null){
            titleView.setText(title);
        }

        if(summary != null) {
            summaryView.setText(summary);
        } else {
            summaryView.setVisibility(GONE);
        }

        // Exactly one of the content text and the switch stays visible.
        if(showSwitch){
            contentView.setVisibility(GONE);
        } else {
            switchView.setVisibility(GONE);
        }
    }

    /**
     * 设置 Switch 的颜色
     */
    public void setSwitchColor(int shutdown_btn_bg, int open_btn_bg, int btn_color, int txt_color){
        if(switchView != null)
        switchView.setColor(shutdown_btn_bg,open_btn_bg,btn_color,txt_color);
    }

    /**
     * 设置内容文本框要显示的内容
     * @param content 内容
     */
    public void setContent(String content){
        contentView.setText(content);
    }

    public void toggle(){
        switchView.toggle();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener l){
        checkedChangeListener = l;
    }

    public void setChecked(boolean isChecked){
        switchView.setCheckedImmediately(isChecked);
    }

    @Override
    public void onCheckedChanged(Switch switchButton, boolean isChecked) {

        if(checkedChangeListener != null){
            checkedChangeListener.onCheckedChanged(this, isChecked);
        }
    }

    /**
     * Example: with values {10, 20, 30} and currentValue 20, selectedIndex becomes 1 and
     * entries[1] is shown. With currentValue 25 it becomes -1 and the content text is left
     * unchanged.
     */
    public void setChooseList(CharSequence[] entries, int[] entryValues, int currentValue) {
        listItems = entries;
        listValues = entryValues;
        this.currentValue = currentValue;

        selectedIndex = getValueIndex();
        if (selectedIndex >= 0) {
            contentView.setText(listItems[selectedIndex]);
        }
    }

    public void showSubListDialog(final OnListItemClickListener l){

        // Reads listItems, listValues and selectedIndex, so setChooseList must be called first; a
        // selectedIndex of -1 shows no entry checked.
        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setPositiveButton(null, null)
                .setNegativeButton(R.string.cancle, null)
                .setSingleChoiceItems(listItems, selectedIndex, new DialogInterface.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // Updates the stored index and the visible text, then passes the entry's
                        // value, not its position, to the listener before closing the dialog.
                        selectedIndex = which;
                        contentView.setText(listItems[which]);

                        l.onListItemClick(listValues[which]);
                        dialog.dismiss();
                        // Reports the click to the analytics helper.
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }

                }).create().show();
    }

    public interface OnListItemClickListener{
        void onListItemClick(int pos);
    }

    private int getValueIndex() {
        return indexOfValue(currentValue);
    }

    private int indexOfValue(int value) {
        if (listValues != null) {
            // Scans from the end, so when values repeat, the last matching index wins.
            for (int i=listValues.length-1; i>=0; i--) {
                if (listValues[i] == value) {
                    return i;
                }
            }
        }
        return -1;
    }
}
