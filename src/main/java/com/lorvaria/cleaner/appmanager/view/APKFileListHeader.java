/*
 * Header row for a group in the APK file list. Once its layout is inflated, it looks up a title, a
 * selected-count text, a select-all container and a check image. Adapter code fills these through
 * the getters and calls cleanup to clear the two texts before the header is reused.
 */
package com.lorvaria.cleaner.appmanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvaria.cleaner.R;

/**
 * Description: 分组的header
 */
public class APKFileListHeader extends RelativeLayout {

    private TextView title;
    private TextView selectCount;
    private ViewGroup checkContainer;
    private ImageView check;

    public APKFileListHeader(Context context) {
        super(context);
    }

    public APKFileListHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public APKFileListHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Lookups run only after inflation finishes, so each getter returns null before then, or
        // when the layout lacks that id.
        title = (TextView) findViewById(R.id.header_title);
        selectCount = (TextView) findViewById(R.id.header_select_count);
        checkContainer = (ViewGroup) findViewById(R.id.header_select_all_container);
        check = (ImageView)findViewById(R.id.header_select_all);
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getSelectCount() {
        return selectCount;
    }

    public ImageView getCheck() {
        return check;
    }

    public ViewGroup getCheckContainer() {
        return checkContainer;
    }

    /**
     * Clears only the two texts; the check image keeps its current state.
     */
    public void cleanup() {
        if (title != null) {
            title.setText(null);
        }
        if (selectCount != null) {
            selectCount.setText(null);
        }
    }

}
