/*
 * Shows a full-screen, title-less tip dialog with a confirm button and a close button, and adds
 * one to a stored show counter each time an instance is built. By default the confirm button only
 * dismisses the dialog. After setIsJumpAutho, it first asks the mall service to start Taobao
 * authorization, passing the current page title. Both click handlers dismiss first and then report
 * the click to Sensors Data. A private helper builds and sends an authorization-result analytics
 * event from the current page title, the outcome and whether Taobao is installed.
 */
package com.obraren.vipgift.main.mall.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.vipgift.business.router.RouterManager;
import com.obraren.vipgift.business.statistics.StatisticsEvent;
import com.obraren.vipgift.business.statistics.StatisticsKeys;
import com.obraren.vipgift.business.utils.ActivityTracker;
import com.obraren.vipgift.business.utils.ContextHolder;
import com.obraren.vipgift.business.utils.SharedPreferenceUtils;
import com.obraren.vipgift.main.R;

import org.json.JSONException;
import org.json.JSONObject;

public class TaobaoAuthoTipDialog extends Dialog {

    private TextView knowButton;
    /**
     * Stays false until setIsJumpAutho sets it, and nothing in this class clears it. It is read
     * only when the button is tapped, so setting it at any time before the tap takes effect.
     */
    private boolean jumpAuthoFlag = false;

    public TaobaoAuthoTipDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
        // Android requires window features to be requested before any content is added, so this
        // has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getWindow();
        // The window is sized and its padding cleared before the content view is attached.
        initWindow(window);
        // Inflating with a null root drops the layout's own root layout params. The full-screen
        // size comes from initWindow instead.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_taobao_autho_tip, null);
        setContentView(view);
        knowButton = view.findViewById(R.id.btn_i_know);
        knowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(jumpAuthoFlag){
                    RouterManager.getInstance()
                            .getMallService()
                            .authorizationTaobao(ActivityTracker.getInstance().getCurrentPageTitle(), null);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The counter changes in the constructor, not in show(), so it counts dialogs created. A
        // missing key reads as 0, so the first dialog stores 1 and a stored 2 becomes 3.
        SharedPreferenceUtils sharedPreferenceUtils = SharedPreferenceUtils.getDefaultSharedPreference(getContext());
        sharedPreferenceUtils.putInt("taobao_autho_show_count",
                sharedPreferenceUtils.getInt("taobao_autho_show_count",0) + 1);
        sharedPreferenceUtils.commit();

    }

    // 设置当前是否来自项目app的请求授权跳转
    public void setIsJumpAutho(){
        this.jumpAuthoFlag = true;
        // Overrides the button label from the layout so it matches the authorization action the
        // click will now take.
        knowButton.setText("去授权");
    }


    private void initWindow(Window window) {
        // 去除边框，重要
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    /**
     * If a put throws, the stack trace is printed and the event is still sent with the properties
     * added before the failure. The duration property is always 0. In org.json, putting a null
     * errorMsg removes that key instead of storing null.
     */
    private void trackAuthorizationResult(boolean isSuccess, String errorMsg) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(StatisticsKeys.SOURCE_PAGE_TITLE, ActivityTracker.getInstance().getCurrentPageTitle());
            properties.put(StatisticsKeys.TB_AUTHORIZE_EVENT_DURATION, 0);
            properties.put(StatisticsKeys.AUTHORIZATION_RESULTS, isSuccess);
            properties.put(StatisticsKeys.AUTHORIZATION_INSETTB, ContextHolder.isTaobaoInstall());
            properties.put(StatisticsKeys.AUTHORIZATION_ERROR_MSG, errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track(StatisticsEvent.TB_AUTHORIZATION_RESULTS, properties);
    }
}
