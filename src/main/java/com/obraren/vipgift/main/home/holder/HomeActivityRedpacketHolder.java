/*
 * Shows one home-page red-packet activity banner. setData paints the background and the first
 * item's image and title, then loadData asks the network for the activity state, and updateView
 * switches between a not-started layout with a countdown and a started layout with the start time.
 * When the countdown view reports it has finished, countDownFinish switches to the started layout
 * without a new request. mRequestSeq ties each reply to the latest loadData call, so a recycled
 * holder drops replies meant for an earlier item. Image height, margins and font sizes are scaled
 * from a 197-unit-high design to the shorter screen side.
 */
package com.obraren.vipgift.main.home.holder;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.vipgift.base.thread.ThreadUtils;
import com.obraren.vipgift.base.utils.DateUtils;
import com.obraren.vipgift.base.utils.ScreenUtils2;
import com.obraren.vipgift.business.test.DebugConfig;
import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.home.bean.HomeItemBean;
import com.obraren.vipgift.main.home.bean.HomeModuleBean;
import com.obraren.vipgift.main.home.bean.RedPacketBean;
import com.obraren.vipgift.main.home.utils.HomeUtils;
import com.obraren.vipgift.main.home.view.ActivityCountDownView;
import com.obraren.vipgift.main.home.view.MarqueeTextView;
import com.obraren.vipgift.main.network.ActivityNetwork;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * 首页红包商家专精
 *
 */


public class HomeActivityRedpacketHolder extends RecyclerView.ViewHolder {

    private GifImageView mIvImage;
    private TextView mTvTitle;
    private TextView mTvPrice;
    private ActivityCountDownView mCountDownView;
    private TextView mTvTime;

    private MarqueeTextView mUnStartLayout;
    private RelativeLayout mStartedLayout;

    /**
     * Image size: width is the shorter screen side and height keeps the 750:197 ratio.
     */
    private int mWidth;//图片宽
    private int mHeight;//图片高
    private ActivityNetwork mModel;
    /**
     * Start time and bean from the last accepted reply; written in the network callback and read
     * by updateView and countDownFinish. A reply that is not online returns before writing them,
     * so earlier values stay.
     */
    private String mStartTime;
    private RedPacketBean mRedPacketBean;
    /**
     * Written by loadData and read from the network callback and the UI runnable, so it is
     * volatile to make the latest value visible on each.
     */
    private volatile int mRequestSeq;

    public HomeActivityRedpacketHolder(View itemView) {
        super(itemView);
        mIvImage = itemView.findViewById(R.id.iv_img);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mTvPrice = itemView.findViewById(R.id.tv_price);
        mCountDownView = itemView.findViewById(R.id.tv_time_countdown);
        mTvTime = itemView.findViewById(R.id.tv_time);
        // Loads the price typeface from assets each time a holder is built.
        mTvPrice.setTypeface(Typeface.createFromAsset(itemView.getContext().getAssets(), "DINPro-Bold.otf"));

        mUnStartLayout = itemView.findViewById(R.id.layout_unstart);
        mStartedLayout = itemView.findViewById(R.id.layout_started);

        ViewGroup.LayoutParams yellowTimeLayoutParams = mStartedLayout.getLayoutParams();
        if (yellowTimeLayoutParams == null) {
            yellowTimeLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // With a shorter side of 1080 the height is 1080 * 197 / 750 = 283 px after integer
        // division.
        mWidth = Math.min(ScreenUtils2.sWidthPixels, ScreenUtils2.sHeightPixels);
        mHeight = mWidth * 197 / 750;
        yellowTimeLayoutParams.height = mHeight;

        mStartedLayout.setLayoutParams(yellowTimeLayoutParams);
        // The click reads the HomeItemBean that setData stored as the tag; with no tag nothing
        // opens, but the click is still tracked.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (v.getTag() != null) {
                    HomeItemBean itemBean = (HomeItemBean) v.getTag();
                    HomeUtils.handleClick(v.getContext(), itemBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mModel = new ActivityNetwork(itemView.getContext());
        // When the countdown ends, the view switches to the started state locally.
        mCountDownView.setFinishListener(new ActivityCountDownView.CountDownFinishListener() {
            @Override
            public void finished() {
                countDownFinish();
            }
        });
        // Runs only when all four views have layout params; the casts need their parent to be a
        // RelativeLayout.
        if (mTvTitle.getLayoutParams() != null && mTvPrice.getLayoutParams() != null &&
                mTvTime.getLayoutParams() != null && mCountDownView.getLayoutParams() != null) {
            // Scale from design units to pixels: with a height of 283, scaleY is about 1.437, so
            // the title top margin is (int)(43 * 1.437) = 61 px and the price font is about 90.5
            // px.
            float scaleY = mHeight * 1.0f / 197f;
            RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) mTvTitle.getLayoutParams();
            titleLayoutParams.topMargin = (int) (43 * scaleY);
            RelativeLayout.LayoutParams priceLayoutParams = (RelativeLayout.LayoutParams) mTvPrice.getLayoutParams();
            priceLayoutParams.topMargin = (int) (-9 * scaleY);
            RelativeLayout.LayoutParams timeLayoutParams = (RelativeLayout.LayoutParams) mTvTime.getLayoutParams();
            timeLayoutParams.topMargin = (int) (-1 * scaleY);
            RelativeLayout.LayoutParams countdownLayoutParams = (RelativeLayout.LayoutParams) mCountDownView.getLayoutParams();
            countdownLayoutParams.topMargin = (int) (-1 * scaleY);

            // Same params object as countdownLayoutParams; its height of (int)(22 * scaleY), 31 px
            // in the example, is also given to setSize as both values.
            RelativeLayout.LayoutParams countDownParams = (RelativeLayout.LayoutParams) mCountDownView.getLayoutParams();
            countDownParams.height = (int) (22 * scaleY);
            mCountDownView.setSize(countDownParams.height, countDownParams.height);
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22 * scaleY);
            mTvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, 63 * scaleY);
            mTvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22 * scaleY);
        }
    }

    public void setData(final HomeModuleBean entity) {
        // Background order: image from the network, else the given color, else white.
        if (!TextUtils.isEmpty(entity.getBgImg())) {
            Glide.with(mStartedLayout.getContext()).asBitmap().load(entity.getBgImg()).into(
                    new SimpleTarget<Bitmap>(ScreenUtils2.getScreenWidth(), ScreenUtils2.dip2px(35)) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            BitmapDrawable drawable = new BitmapDrawable(resource);
                            if (Build.VERSION.SDK_INT >= 16) {
                                mStartedLayout.setBackground(drawable);
                            }
                        }
                    });
        } else {
            if (!TextUtils.isEmpty(entity.getBgColor())) {
                mStartedLayout.setBackgroundColor(Color.parseColor(entity.getBgColor()));
            } else {
                mStartedLayout.setBackgroundColor(0xffffffff);
            }
        }
        // Only the first item is used; with null or empty items the tag, image, title and request
        // are left as the previous binding set them.
        if (entity.getItems() != null && entity.getItems().size() > 0) {
            HomeItemBean itemBean = entity.getItems().get(0);
            itemView.setTag(itemBean);
            HomeUtils.updateImg(mIvImage.getContext().getApplicationContext(), mIvImage, itemBean.getImg(),
                    mWidth, mHeight, true);
            mUnStartLayout.setText(itemBean.getTitle());
            loadData(itemBean.getRelationId());
        }
    }

    private void loadData(int id) {
        // Each call takes a new number; if item A gets 1 and the holder is then bound to item B,
        // which gets 2, A's reply still carries 1 and is dropped.
        final int requestSeq = ++mRequestSeq;
        try {
            mModel.getRedpacketActivityData(id, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Checked here and again inside the runnable, since another loadData
                            // can run between the reply and the UI post.
                            if (requestSeq != mRequestSeq) {
                                return;
                            }
                            // optInt gives 0 when the key is missing, so a missing flag counts as
                            // offline; offline or no shop returns and leaves the view as it was.
                            int isOnLine = response.optInt("isOnLine");
                            /*活动未上线或没有活动商家时不处理*/
                            if (isOnLine == 0 || TextUtils.isEmpty(response.optString("activityShop"))) {
                                return;
                            }
                            RedPacketBean redPacketBean = JSON.parseObject(response.optString("activityShop"), RedPacketBean.class);
                            mStartTime = response.optString("startTime");
                            if (redPacketBean != null) {
                                mRedPacketBean = redPacketBean;
                                // View changes are posted to the UI thread because the reply may
                                // arrive on another thread.
                                ThreadUtils.runInUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (requestSeq != mRequestSeq) {
                                            return;
                                        }
                                        updateView();
                                    }
                                });
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                        }
                    }, DebugConfig.isDebug());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateView() {
        String title = "";
        String time = "";
        // Status 0 is not started and 1 is started; any other status leaves visibility as it was
        // but still clears the title and sets the price.
        if (mRedPacketBean.getStatus() == 0) {  //未开始
            title = "本场红包金额";
            if (!TextUtils.isEmpty(mStartTime)) {
                mCountDownView.show(mStartTime);
            } else {
                mCountDownView.hide();
            }
            mTvTime.setVisibility(View.INVISIBLE);
            mUnStartLayout.setVisibility(View.VISIBLE);
            mStartedLayout.setVisibility(View.GONE);
        } else if (mRedPacketBean.getStatus() == 1) {
            title = "正在疯抢红包";
            if (!TextUtils.isEmpty(mStartTime)) {
                Date date = DateUtils.strToDate(mStartTime);
                // Shows only hour and minute, so a start at 20:00 reads "20:00场已开始".
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                time = format.format(date) + "场已开始";
                mTvTime.setText(time);
                mTvTime.setVisibility(View.VISIBLE);
            } else {
                mTvTime.setVisibility(View.INVISIBLE);
            }
            mCountDownView.hide();
            mUnStartLayout.setVisibility(View.GONE);
            mStartedLayout.setVisibility(View.VISIBLE);
        }

        mTvTitle.setText(title);
        // The total is turned into a String and grouped by tranPrice, so 1234567 shows as
        // ¥1,234,567.
        mTvPrice.setText("¥" + tranPrice(String.valueOf(mRedPacketBean.getTotalMoney())));
    }

    /**
     * Matches the status-1 branch of updateView but leaves the price untouched; called from the
     * countdown finish listener.
     */
    private void countDownFinish() {
        String title = "正在疯抢红包";
        String time = "";
        mTvTitle.setText(title);

        if (!TextUtils.isEmpty(mStartTime)) {
            Date date = DateUtils.strToDate(mStartTime);
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            time = format.format(date) + "场已开始";
            mTvTime.setText(time);
            mTvTime.setVisibility(View.VISIBLE);
        } else {
            mTvTime.setVisibility(View.INVISIBLE);
        }
        mCountDownView.hide();
        mUnStartLayout.setVisibility(View.GONE);
        mStartedLayout.setVisibility(View.VISIBLE);
    }

    // 每三位数字插入一个逗号
    private String tranPrice(String price) {
        // Takes three characters at a time from the right: "1234567" gives "567", then "234,567"
        // with "1" left, and returns "1,234,567"; a string of three or fewer characters comes back
        // unchanged.
        String aMoney = price;
        price = "";
        while (aMoney.length() > 3) {
            String t = aMoney.substring(aMoney.length() - 3);
            aMoney = aMoney.substring(0, aMoney.length() - 3);
            if (price.length() > 0) {
                price = t + "," + price;
            } else {
                price = t;
            }
        }
        if (price.length() > 0) {
            return aMoney + "," + price;
        } else {
            return aMoney;
        }
    }


}
