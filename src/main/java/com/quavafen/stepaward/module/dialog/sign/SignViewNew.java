/*
 * Builds a seven-day sign-in strip. setData picks a title that points to the nearest reward still
 * open, then inflates one item per day and marks days up to the sign count as signed. Days 3 and 7
 * show red packet or gift rewards whose state comes from the bean's coupon counters. A signed
 * reward that has not been opened gets a click handler, and red packets also get a looping wobble.
 * A click opens a RedPacketDialog and records an analytics event using the entry source saved by
 * setData. For the two-yuan packet only, it posts a RedPacketOpenEvent on EventBus when the dialog
 * reports type 1.
 */
package com.quavafen.stepaward.module.dialog.sign;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.R;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Locale;

public class SignViewNew extends FrameLayout {

    /**
     * The container that setData empties and then refills with the seven day items.
     */
    private LinearLayout firstLine;
    private TextView titleView;
    /**
     * Counts finished pairs of left and right swings. It goes back to zero after three pairs so
     * that the pause-and-restart branch runs.
     */
    private int animCycleCount;
    /**
     * Saved by setData so that trackSignClick can add the sign count and the entry source to each
     * event.
     */
    private SignInBean signInBean;
    private String enterSource;

    public SignViewNew(@NonNull Context context) {
        super(context);
        initViews();
    }

    public SignViewNew(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SignViewNew(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflates with attachToRoot set to true, so the findViewById calls below search the
        // inflated children. Every constructor calls this method.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_sign_view_new, this, true);

        firstLine = findViewById(R.id.ll_first_line);
        titleView = findViewById(R.id.tv_sign_title);
    }

    /**
     * Can be called again, because it removes the old items before adding new ones. signInBean
     * must not be null, since its counters are read without a check.
     */
    public void setData(SignInBean signInBean, String enterSource) {
        this.signInBean = signInBean;
        this.enterSource = enterSource;
        firstLine.removeAllViews();
        //签到天数
        int day = signInBean.getSignCount();
        String title;
        //按照策略最接近的进行展示
        if (day < 3 && signInBean.getReceiveTwoCoupon() < 2) {
            title = String.format(Locale.CHINA, "再签到<font color='#E93F3A'>%s天</font>可以获得<font color='#E93F3A'>2元现金红包</font>", 3 - day);
        } else if (day > 2 && day < 7 && signInBean.getReceiveThreeCoupon() < 2) {
            title = String.format(Locale.CHINA, "再签到<font color='#E93F3A'>%s天</font>可以获得<font color='#E93F3A'>3元现金红包</font>", 7 - day);
        } else {
            title = String.format(Locale.CHINA, "已签到%s天，连续签到7天<font color='#E93F3A'>领大礼</font>", day);
        }
        // The title holds font tags, so Html.fromHtml turns them into coloured spans instead of
        // showing the markup.
        titleView.setText(Html.fromHtml(title));
        // i runs from 1 to 7, one item per day. With a sign count of 3, items 1 to 3 are signed. A
        // count of 0 leaves every item unsigned, and a count above 7 marks them all signed.
        for (int i = 1; i < 8; i++) {
            //该天是否已经签到
            boolean signed = i <= day;
            // Inflated without a parent, so the item's size comes from layoutParams when it is
            // added at the end of the loop.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_sign_view_item2, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ((TextView) view.findViewById(R.id.tv_day)).setText(i + "");
            // Signed days get translucent white text and unsigned days get solid white text. Items
            // 3 and 7 may change these colours below.
            if (signed) {
                ((TextView) view.findViewById(R.id.tv_day)).setTextColor(Color.parseColor("#7fffffff"));
                ((TextView) view.findViewById(R.id.tv_day_label)).setTextColor(Color.parseColor("#7fffffff"));
            } else {
                ((TextView) view.findViewById(R.id.tv_day)).setTextColor(Color.parseColor("#ffffff"));
                ((TextView) view.findViewById(R.id.tv_day_label)).setTextColor(Color.parseColor("#ffffff"));
            }
            // This is the default background for ordinary days. Items 3 and 7 replace it in their
            // own branches.
            view.findViewById(R.id.item_content).setBackgroundResource(
                    signed ? R.drawable.bg_sign_dialog_item :
                            R.drawable.bg_unsign_dialog_item);
            view.findViewById(R.id.iv_light).setVisibility(GONE);
            // Day 3 shows the two-yuan packet instead of a coin icon. It appears open only when
            // getReceiveTwoCoupon equals 2, and unopened otherwise.
            if (i == 3) {
                ((ImageView) view.findViewById(R.id.iv_coin)).setImageResource(0);
                if (signInBean.getReceiveTwoCoupon() == 2) {
                    view.findViewById(R.id.item_content).setBackgroundResource(R.drawable.icon_sign_in_redpacket_open);
                    ((TextView) view.findViewById(R.id.tv_day)).setTextColor(Color.parseColor("#7fff3629"));
                    ((TextView) view.findViewById(R.id.tv_day)).setText("2");
                    ((TextView) view.findViewById(R.id.tv_day_label)).setTextColor(Color.parseColor("#7fff3629"));
                    ((TextView) view.findViewById(R.id.tv_day_label)).setText("元");
                } else {
                    //未开的两元红包
                    view.findViewById(R.id.item_content).setBackgroundResource(R.drawable.icon_sign_in_redpacket_unopen);
                    ((TextView) view.findViewById(R.id.tv_day)).setTextColor(Color.parseColor("#ffffff"));
                    ((TextView) view.findViewById(R.id.tv_day)).setText("2");
                    ((TextView) view.findViewById(R.id.tv_day_label)).setTextColor(Color.parseColor("#ffffff"));
                    ((TextView)view.findViewById(R.id.tv_day_label)).setText("元");
                    // Only a packet that is signed and unopened is clickable and wobbles. The
                    // listener goes on iv_coin, whose image was cleared above, while the wobble
                    // moves the whole item.
                    if (signed) {
                        //可点击
                        view.findViewById(R.id.iv_coin).setOnClickListener(v -> {
                            onTwoYuanClick(view, v);
                        });
                        //飘动
                        setRedPacketAnim(view);
                    }
                }
            } else if (i == 7) {
                ((ImageView) view.findViewById(R.id.iv_coin)).setImageResource(0);
                // The cast assumes item_content sits in a FrameLayout. Setting the end margin to 0
                // changes that view's own params object, which removes the gap after the last
                // item.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.findViewById(R.id.item_content).getLayoutParams();
                lp.setMarginEnd(0);
                view.setLayoutParams(lp);
                ((TextView) view.findViewById(R.id.tv_day)).setText("3");
                ((TextView)view.findViewById(R.id.tv_day_label)).setText("元");
                // getReceiveThreeCoupon decides how day 7 looks. Below 2 it is an unopened
                // three-yuan packet, and 3 or 4 give an unopened gift box. Exactly 5 gives an
                // opened gift box, while 2 or anything above 5 reaches the last branch and shows
                // the opened packet.
                if (signInBean.getReceiveThreeCoupon() < 2) {
                    //第7天为未开启的三元现金
                    view.findViewById(R.id.item_content).setBackgroundResource(R.drawable.icon_sign_in_redpacket_unopen);
                    ((TextView) view.findViewById(R.id.tv_day)).setTextColor(Color.parseColor("#ffffff"));
                    ((TextView)view.findViewById(R.id.tv_day_label)).setTextColor(Color.parseColor("#ffffff"));
                    if (signed) {
                        //可点击
                        view.findViewById(R.id.iv_coin).setOnClickListener(v -> {
                            onThreeYuanClick(v);
                        });
                        //飘动
                        setRedPacketAnim(view);
                    }
                } else if (signInBean.getReceiveThreeCoupon() > 2 && signInBean.getReceiveThreeCoupon() < 5) {
                    //礼盒未开启
                    view.findViewById(R.id.item_content).setBackgroundResource(R.drawable.icon_sign_in_gift_unopen);
                    ((TextView) view.findViewById(R.id.tv_day)).setText("7");
                    ((TextView) view.findViewById(R.id.tv_day_label)).setText("天");
                    ((TextView) view.findViewById(R.id.tv_day)).setTextColor(Color.parseColor("#ffffff"));
                    ((TextView)view.findViewById(R.id.tv_day_label)).setTextColor(Color.parseColor("#ffffff"));
                    // The gift box can be clicked only on a signed day, and unlike the packets it
                    // gets no wobble.
                    if (signed) {
                        //可点击
                        view.findViewById(R.id.iv_coin).setOnClickListener(v -> {
                            onGiftClick(v);
                        });
                    }
                } else if(signInBean.getReceiveThreeCoupon() == 5){
                    view.findViewById(R.id.item_content).setBackgroundResource(R.drawable.icon_sign_in_gift_open);
                    ((TextView) view.findViewById(R.id.tv_day)).setText("7");
                    ((TextView)view.findViewById(R.id.tv_day_label)).setText("天");
                    ((TextView) view.findViewById(R.id.tv_day)).setTextColor(Color.parseColor("#7fffffff"));
                    ((TextView)view.findViewById(R.id.tv_day_label)).setTextColor(Color.parseColor("#7fffffff"));
                }else {
                    //其他为已开启的三元现金
                    view.findViewById(R.id.item_content).setBackgroundResource(R.drawable.icon_sign_in_redpacket_open);
                    ((TextView) view.findViewById(R.id.tv_day)).setTextColor(Color.parseColor("#7fff3629"));
                    ((TextView)view.findViewById(R.id.tv_day_label)).setTextColor(Color.parseColor("#7fff3629"));
                }
            } else {
                ((ImageView) view.findViewById(R.id.iv_coin)).setImageResource(signed ? R.drawable.icon_sign_in_dialog_finish :
                        R.drawable.icon_sign_coin);
            }
            // Items are added in day order, so the strip reads from day 1 to day 7.
            firstLine.addView(view, layoutParams);
        }
    }

    /**
     * Opens the packet dialog with type 1, records the click, and starts another wobble chain on
     * the clicked day's item.
     */
    private void onTwoYuanClick(View view, View currentView) {
        showRedPacketDialog(1, 2, "661");
        trackSignClick("2元点击");
        setRedPacketAnim(view);
    }

    @SensorsDataInstrumented
    private void onThreeYuanClick(View v) {
        // Type 2 with value 3 opens the three-yuan packet. Its callback posts nothing, because
        // only type 1 posts an event.
        showRedPacketDialog(2, 3, "662");
        trackSignClick("3元点击");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onGiftClick(View v) {
        showRedPacketDialog(3, 0, "662");
        trackSignClick("礼盒点击");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Each call creates a new dialog. The static method reference passed in gets the int type that
     * the dialog hands back.
     */
    private void showRedPacketDialog(int type, int value, String resultCode) {
        RedPacketDialog redPacketDialog = new RedPacketDialog(getContext());
        redPacketDialog.show(type, value, resultCode, SignViewNew::postRedPacketOpened);
    }

    private static void postRedPacketOpened(int type) {
        // Only type 1, the two-yuan packet, posts an event. Types 2 and 3 from the other clicks
        // end here silently.
        if (type == 1) {
            EventBus.getDefault().post(new RedPacketOpenEvent());
        }
    }

    /**
     * 设置红包,可以点击的动画
     *
     * @param view
     */
    private void setRedPacketAnim(View view) {
        // Turns from 1 to 8 degrees about the item's centre over 300 ms and reverses once, so the
        // swing lasts 600 ms out and back. The second animation mirrors it with negative angles.
        RotateAnimation rotateAnimation = new RotateAnimation(1.0f, 8.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation
                .RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(300);
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        rotateAnimation.setRepeatCount(1);
        RotateAnimation rotateAnimation1 = new RotateAnimation(-1.0f, -8.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation
                .RELATIVE_TO_SELF, 0.5f);
        rotateAnimation1.setDuration(300);
        rotateAnimation1.setRepeatMode(Animation.REVERSE);
        rotateAnimation1.setRepeatCount(1);
        // The listener is set right after the start call, but the end callback only fires later,
        // so the swing still chains into its mirror.
        view.startAnimation(rotateAnimation);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(rotateAnimation1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        rotateAnimation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Example: after the third mirrored swing the counter resets and the next pair
                // starts after 500 ms. The loop is three pairs of about 1.2 s each, then a
                // half-second pause, and it repeats with no exit.
                animCycleCount++;
                if (animCycleCount == 3) {
                    animCycleCount = 0;
                    view.postDelayed(() -> {
                        restartAnimation(view, rotateAnimation);
                    }, 500);
                } else {
                    view.startAnimation(rotateAnimation);
                }
            }

            private void restartAnimation(View view, RotateAnimation rotateAnimation) {
                view.startAnimation(rotateAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void trackSignClick(String element_content) {
        // Records which reward was clicked and the entry source saved by setData. The total days
        // and the remaining count are added only when a bean is set.
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("sign_in_state", element_content);
        properties.put("sign_in_enter", enterSource);
        if (signInBean != null) {
            properties.put("total_day", signInBean.getSignCount());
            properties.put("sign_in_times", signInBean.getSignRemainCount());
        }
        StatisticsManager.getIns(getContext()).doStatistics("jbb_sign_in", properties);
    }
}
