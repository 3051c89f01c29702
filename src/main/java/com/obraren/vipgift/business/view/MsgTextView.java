package com.obraren.vipgift.business.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * An unread badge: shows the count ("99+" above 99) and hides itself at zero.
 */
public class MsgTextView extends AppCompatTextView {

    public MsgTextView(Context context) {
        super(context);
    }

    public MsgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoCount(int count) {
        if (count <= 0) {
            setVisibility(GONE);
            return;
        }
        setText(count > 99 ? "99+" : String.valueOf(count));
        setVisibility(VISIBLE);
    }
}
