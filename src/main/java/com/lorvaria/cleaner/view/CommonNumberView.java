/*
 * Renders a number string as a row of digit images, one bitmap resource for each character from
 * '0' to '9' and '.'. initNumber turns the string into drawables sized to their bitmaps and
 * resizes the view to fit; onDraw then paints them left to right. The map and the list are created
 * in onFinishInflate, so the view must come from a layout before initNumber is called.
 */
package com.lorvaria.cleaner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lorvaria.cleaner.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class CommonNumberView extends View {

    /**
     * Character-to-resource table; characters missing from it are skipped when the drawables are
     * built.
     */
    private HashMap<String, Integer> digitResMap;

    private List<Drawable> digitDrawables;


    public CommonNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        digitResMap = new HashMap<>();
        getResources();
        digitResMap.put("0", R.drawable.common_number_0);
        digitResMap.put("1", R.drawable.common_number_1);
        digitResMap.put("2", R.drawable.common_number_2);
        digitResMap.put("3", R.drawable.common_number_3);
        digitResMap.put("4", R.drawable.common_number_4);
        digitResMap.put("5", R.drawable.common_number_5);
        digitResMap.put("6", R.drawable.common_number_6);
        digitResMap.put("7", R.drawable.common_number_7);
        digitResMap.put("8", R.drawable.common_number_8);
        digitResMap.put("9", R.drawable.common_number_9);
        digitResMap.put(".", R.drawable.common_number_dot);

        digitDrawables = new ArrayList<Drawable>();
    }

    public void initNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            // Empty or null input keeps the digits already shown.
            return;
        }

        digitDrawables.clear();
        int length = number.length();
        String digit;
        for (int i = 0; i < length; i++) {
            digit = String.valueOf(number.charAt(i));
            Set<String> keys = digitResMap.keySet();
            // Scans the key set for a match, so a character with no key adds nothing; for example,
            // "1,5" renders as "15".
            for (String key : keys) {
                if (digit.equals(key)) {
                    Integer resId = digitResMap.get(key);
                    Drawable drawable = getResources().getDrawable(resId);
                    // Assumes each digit resource is a bitmap drawable; the bounds come from its
                    // pixel size.
                    BitmapDrawable bd = (BitmapDrawable) drawable;
                    Bitmap bitmap = bd.getBitmap();
                    drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    digitDrawables.add(drawable);
                    break;
                }
            }
        }

        updateLayoutSize();
    }

    private void updateLayoutSize() {
        int width = 0;
        int height = 0;

        if (digitDrawables != null && digitDrawables.size() > 0) {
            for (int i = 0; i< digitDrawables.size(); i++) {
                Drawable drawable = digitDrawables.get(i);
                Rect bounds = drawable.getBounds();
                width += bounds.width();
                // The width sums all digits while the height takes the last one's; for example,
                // three 20x30 digits give 60x30.
                height = bounds.height();
            }
        }

        // Needs existing layout parameters, which the view has once it is inflated into a parent.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = width;
        lp.height = height;
        setLayoutParams(lp);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (digitDrawables != null && digitDrawables.size() > 0) {
            int pos = 0;
            for (int i = 0; i< digitDrawables.size(); i++) {
                Drawable drawable = digitDrawables.get(i);
                Rect bounds = drawable.getBounds();
                // Shifts the canvas to the running x offset and back, because each drawable's
                // bounds start at 0.
                canvas.translate(pos, 0);
                drawable.draw(canvas); // 将drawable绘制到底层画布上
                canvas.translate(-pos, 0);
                pos += bounds.width();
            }
        }
    }
}
