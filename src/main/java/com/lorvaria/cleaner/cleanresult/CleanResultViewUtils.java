/*
 * Inflates the newer result layout and keeps references to its information block views: title,
 * icon, picture, body text, button and a special layout. Both click listeners only report the tap
 * to the Sensors Data tracker. It holds the same finish flag and result-type constants as
 * CleanResultPage, with a close routine that maps the type to the matching ResultAnimHelper call.
 */
package com.lorvaria.cleaner.cleanresult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.anim.ResultAnimHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CleanResultViewUtils {

    //是否允许页面 finish
    private boolean canFinishActivity = true;
    //资讯功能的 layout
    private RelativeLayout adLayout;
    //资讯标题
    private TextView adTitleView;
    //资讯 icon
    private ImageView adIconView;
    //资讯显示图
    private ImageView adImageView;
    //资讯正文
    private TextView adTextView;
    private TextView adButton;
    private View rootView;
    private LinearLayout adSpecialLayout;

    private Context context;

    //cpu 降温结果页
    public static final int CPU_TYPE = 1;
    //加速结果页
    public static final int BOOT_TYPE = 2;
    //清理结果页
    public static final int JUNK_TYPE = 3;

    /**
     * Defaults to 0, which matches none of the type constants, so closeResultView has no effect
     * until setResultViewType is called.
     */
    private int resultViewType;


    public CleanResultViewUtils(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflated without a parent; CleanResultView later adds rootView as its child.
        rootView = LayoutInflater.from(context).inflate(R.layout.clean_result_new_layout, null);
        adIconView = rootView.findViewById(R.id.ad_icon_iv);
        adImageView = rootView.findViewById(R.id.ad_image_iv);
        adTextView = rootView.findViewById(R.id.ad_text_tv);
        adTitleView = rootView.findViewById(R.id.ad_title_tv);
        adLayout = rootView.findViewById(R.id.ad_layout);
        adButton = rootView.findViewById(R.id.ad_btn);
        adSpecialLayout = rootView.findViewById(R.id.ad_special_layout);
        adLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Looks the button up again by ID, which returns the same view already stored in adButton.
        rootView.findViewById(R.id.ad_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public View getRootView() {
        return rootView;
    }

    public boolean isIsCanFinishActivity() {
        return canFinishActivity;
    }

    public void setIsCanFinishActivity(boolean isCanFinishActivity) {
        this.canFinishActivity = isCanFinishActivity;
    }

    /**
     * Values other than the three constants fall through without closing anything.
     */
    private void closeResultView() {
        if (resultViewType == CPU_TYPE) {
            ResultAnimHelper.closeCPUResultView(context);
        } else if (resultViewType == BOOT_TYPE) {
            ResultAnimHelper.closeBoostResultView(context);
        } else if (resultViewType == JUNK_TYPE) {
            ResultAnimHelper.closeJunckCleanResultView(context);
        }
    }

    public void setResultViewType(int resultViewType) {
        this.resultViewType = resultViewType;
    }

}
