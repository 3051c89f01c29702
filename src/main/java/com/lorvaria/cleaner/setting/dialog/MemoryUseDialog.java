/*
 * Lets the user choose a memory threshold of 60, 70, 80 or 90 percent by swiping a ViewPager of
 * text labels. onCreate sizes the window, builds the label list and then the views; the adapter
 * reads ramLabels, so the labels must exist before setAdapter. The saved ratio from SettingsUtils
 * picks the starting page, and page index i maps to 0.6 + 0.1 * i. Confirm saves that ratio,
 * notifies the optional listener and dismisses. While scrolling, each label's text size and alpha
 * are recomputed from its distance to the current page.
 */
package com.lorvaria.cleaner.setting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.utils.ScreenUtils2;
import com.lorvaria.cleaner.utils.SettingsUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class MemoryUseDialog extends Dialog{

    private LinearLayout containerLayout;
    private Button sureButton;
    private ViewPager viewPager;

    /**
     * Label texts in page order; index i stands for the ratio 0.6 + 0.1 * i.
     */
    private List<String> ramLabels;

    private UpdateRamOverListener listener;

    /**
     * The scale of a label one page away from the current one. Scales above this grow the text
     * toward the big size; scales at or below it use the little size and half alpha.
     */
    private final float maxScale = 0.8f;
    private final float minScale = 0.5f;

    public MemoryUseDialog(Context context) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_memory_use);

        initWindow();
        initLabels();
        initViews();
    }

    public void setUpdateRamOverListener(UpdateRamOverListener listener) {
        this.listener = listener;
    }

    private void initWindow() {
        Window window = getWindow();
        int screenWidth = ScreenUtils2.getScreenWidth(getContext());
        int windowPadding = getContext().getResources()
                .getDimensionPixelSize(R.dimen.setting_junk_clean_frequency_padding);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = screenWidth - windowPadding * 2;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setBackgroundDrawableResource(R.drawable.common_dialog_bg);
        window.setAttributes(lp);
    }
    private void initViews(){
        containerLayout = (LinearLayout) findViewById(R.id.setting_memory_use_container);
        sureButton = (Button) findViewById(R.id.memory_use_sure_button);
        viewPager = (ViewPager) findViewById(R.id.setting_memory_use_scroll_content);
        // With four pages, a limit of 3 on each side keeps every label view created, so the scroll
        // loop below can restyle all of them.
        viewPager.setOffscreenPageLimit(3);
        int screenWidth = ScreenUtils2.getScreenWidth(getContext());

        int windowPadding = getContext().getResources()
                .getDimensionPixelSize(R.dimen.setting_junk_clean_frequency_padding);

        // The pager is one third of the dialog width, e.g. (1080 - 2 * 60) / 3 = 320 px.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((screenWidth
                - windowPadding * 2) / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
        viewPager.setLayoutParams(lp);

        containerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches the container receives are replayed on the pager, so drags beside the
                // narrow pager still swipe it.
                return viewPager.dispatchTouchEvent(event);
            }
        });

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                float selectedRate = getSelectedRamOver();
                SettingsUtils.setRamOverSize(getContext(), selectedRate);

                if (listener != null) {
                    listener.updateRamOver();
                }

                MemoryUseDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        RamOverPagerAdapter adapter = new RamOverPagerAdapter();
        viewPager.setAdapter(adapter);

        // Runs after setAdapter so the pager has pages to move to.
        int initialPage = getInitialPage();
        viewPager.setCurrentItem(initialPage);

        final int textBigSize = getContext().getResources().getDimensionPixelSize(R.dimen.setting_memory_use_text_big_size);
        final int textLittleSize = getContext().getResources().getDimensionPixelSize(R.dimen.setting_memory_use_text_little_size);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int curPosition, float positionOffset, int positionOffsetPxl) {
                // Loops over the pager's child views rather than adapter pages and uses each
                // label's tag as its page index. A child without an Integer tag counts as page 0.
                int count = viewPager.getChildCount();
                for(int i = 0; i < count; i++){
                    View v = viewPager.getChildAt(i);
                    if(v instanceof TextView) {
                        Object obj = v.getTag();
                        int position = 0;
                        if(obj instanceof Integer){
                            position = (Integer)obj;
                        }
                        // The starting scale depends on distance: 1 for the current page, maxScale
                        // for a direct neighbour, 0 for farther pages.
                        float scale = 1;
                        int relatedPosition = position - curPosition;
                        if(Math.abs(relatedPosition) == 1){
                            scale = maxScale;
                        }else if(Math.abs(relatedPosition) > 1){
                            scale = 0;
                        }
                        // The scale is then shifted by the scroll offset. Example with curPosition
                        // 1, offset 0.5 and pixels > 0: label 1 gets 1 - 0.5 * 0.2 = 0.9, label 2
                        // gets 0.8 + 0.5 * 0.2 = 0.9, label 0 gets 0.8 - 0.5 * 0.8 = 0.4, and
                        // label 3 gets 0 + 0.5 * 0.8 = 0.4.
                        if(relatedPosition == 0) {
                            scale = scale - positionOffset * (1 - maxScale);
                        }else if(relatedPosition == 1){
                            if (positionOffsetPxl > 0) {
                                scale = scale + positionOffset * (1 - maxScale);
                            } else {
                                scale = scale - positionOffset * maxScale;
                            }
                        }else if (relatedPosition == -1){
                            if (positionOffsetPxl > 0) {
                                scale = scale - positionOffset * maxScale;
                            } else {
                                scale = scale + positionOffset * maxScale;
                            }
                        }else if (positionOffsetPxl > 0){
                            if(relatedPosition > 1){
                                scale = scale + positionOffset * maxScale;
                            }else if(relatedPosition < -1){
                                scale = scale;
                            }else if(relatedPosition <= 1 && relatedPosition >= -1){
                                scale = scale;
                            }
                        }else {
                            if (relatedPosition < -1 ) {
                                scale = scale + positionOffset * maxScale;
                            } else if (relatedPosition > 1) {
                                scale = scale;
                            } else if(relatedPosition <= 1 && relatedPosition >= -1){
                                scale = scale;
                            }
                        }
                        // Only scales above maxScale enlarge the text, and they do so linearly:
                        // scale 0.9 gives (0.9 - 0.8) / 0.2 = 0.5, halfway from the little to the
                        // big size, and scale 1 gives the big size.
                        float textSize = textLittleSize;
                        if(scale > maxScale){
                            float bigSizeScale = (scale - maxScale) / (1 - maxScale);
                            textSize = textLittleSize + bigSizeScale * (textBigSize - textLittleSize);
                        }
                        // Above maxScale the alpha equals the scale itself, e.g. 0.9; otherwise
                        // the label stays at half opacity.
                        float alpha = 0.5f;
                        if (scale > maxScale) {
                            alpha = 0.5f + (scale - 0.5f);
                        }
                        v.setAlpha(alpha);
                        ((TextView)v).setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
                    }
                }
            }
        });
    }

    private void initLabels(){
        ramLabels = new ArrayList<String>();

        ramLabels.add("60%");
        ramLabels.add("70%");
        ramLabels.add("80%");
        ramLabels.add("90%");
    }

    private int getInitialPage(){
        float ramOver = SettingsUtils.getRamOverSize(getContext());
        // The inverse of getSelectedRamOver: a stored 0.8 gives 0.8 * 10 - 6 = 2, the 80% page.
        return (int) (ramOver * 10 - 6);
    }

    private float getSelectedRamOver() {
        int itemIndex = viewPager.getCurrentItem();
        // Page 2 gives 0.6 + 2 * 0.1 = 0.8.
        return 0.6f + itemIndex * 0.1f;
    }

    /**
     * Creates one TextView per label on demand; the tag set on each view is what the scroll
     * listener reads.
     */
    private class RamOverPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return ramLabels.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Resources res = getContext().getResources();
            TextView label = new TextView(getContext());
            label.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            // The label for the current page starts at the big text size and full alpha; the
            // others start small at half alpha, matching what the scroll listener sets.
            if (viewPager.getCurrentItem() == position) {
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.setting_memory_use_text_big_size));
                label.setTextColor(res.getColor(R.color.setting_memory_use_text_color));
            } else {
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.setting_memory_use_text_little_size));
                label.setTextColor(res.getColor(R.color.setting_memory_use_text_color));
                label.setAlpha(0.5f);
            }
            label.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
            label.setText(ramLabels.get(position));
            label.setTag(Integer.valueOf(position));
            container.addView(label);
            return label;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the TextViews themselves, so identity is the test.
            return view == object;
        }
    }

    /**
     * Called after the new ratio is saved and before the dialog closes.
     */
    public interface UpdateRamOverListener {
        public void updateRamOver();
    }
}
