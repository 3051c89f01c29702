package com.veltatro.component.paperonboarding;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvaria.cleaner.R;
import com.veltatro.component.paperonboarding.listeners.PageChangeListener;
import com.veltatro.component.paperonboarding.listeners.RightOutListener;

import java.util.ArrayList;

/**
 * Fills the given root with a paged onboarding: the page's colour, icon, title and description,
 * a bar with one icon per page, and an enter button on the last page. A swipe to the left shows
 * the next page, to the right the previous one; swiping on from the last page reports right-out.
 */
public class PaperOnboardingView {
    private static final int SWIPE_MIN_PX = 50;
    private final ViewGroup root;
    private final ArrayList<PaperOnboardingPage> pages;
    private final ImageView icon;
    private final TextView title;
    private final TextView description;
    private final LinearLayout pagerIcons;
    private final Button enterButton;
    private PageChangeListener changeListener;
    private RightOutListener rightOutListener;
    private int current;
    private float downX;

    public PaperOnboardingView(View rootView, ArrayList<PaperOnboardingPage> pages, Context context) {
        this.root = (ViewGroup) rootView;
        this.pages = pages;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        icon = new ImageView(context);
        content.addView(icon);
        title = new TextView(context);
        title.setId(R.id.onboarding_title);
        title.setTextSize(22);
        title.setTextColor(0xFFFFFFFF);
        content.addView(title);
        description = new TextView(context);
        description.setTextColor(0xFFFFFFFF);
        content.addView(description);
        pagerIcons = new LinearLayout(context);
        for (PaperOnboardingPage page : pages) {
            ImageView pageIcon = new ImageView(context);
            pageIcon.setImageResource(page.getBottomBarIconRes());
            pagerIcons.addView(pageIcon);
        }
        content.addView(pagerIcons);
        enterButton = new Button(context);
        enterButton.setId(R.id.onboarding_enter);
        enterButton.setText(R.string.guide_goto_use);
        content.addView(enterButton);
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    float dx = event.getX() - downX;
                    if (dx < -SWIPE_MIN_PX) {
                        toNext();
                    } else if (dx > SWIPE_MIN_PX) {
                        toPrevious();
                    }
                }
                return true;
            }
        });
        show(0);
    }

    private void toNext() {
        if (current < pages.size() - 1) {
            changeTo(current + 1);
        } else if (rightOutListener != null) {
            rightOutListener.onRightOut();
        }
    }

    private void toPrevious() {
        if (current > 0) {
            changeTo(current - 1);
        }
    }

    private void changeTo(int next) {
        int old = current;
        show(next);
        if (changeListener != null) {
            changeListener.onPageChanged(old, next);
        }
    }

    private void show(int index) {
        current = index;
        PaperOnboardingPage page = pages.get(index);
        root.setBackgroundColor(page.getBgColor());
        icon.setImageResource(page.getContentIconRes());
        title.setText(page.getTitleText());
        description.setText(page.getDescriptionText());
        for (int i = 0; i < pagerIcons.getChildCount(); i++) {
            pagerIcons.getChildAt(i).setAlpha(i == index ? 1f : 0.5f);
        }
        enterButton.setVisibility(index == pages.size() - 1 ? View.VISIBLE : View.GONE);
    }

    public void setOnChangeListener(PageChangeListener listener) {
        changeListener = listener;
    }

    public void setOnRightOutListener(RightOutListener listener) {
        rightOutListener = listener;
    }

    public void setEnterButtonClickListener(View.OnClickListener listener) {
        enterButton.setOnClickListener(listener);
    }
}
