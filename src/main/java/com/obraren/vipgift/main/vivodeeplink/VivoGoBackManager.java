/*
 * Shows a small floating back button over the current activity after the app is opened by a deep
 * link that carries a button label and a return URL. showGoBackView stores both and registers a
 * callback with ActivityTracker; each time the tracker fires it, any old popup is dismissed and a
 * new one is shown on the current resumed activity, unless the user has already used the button,
 * in which case the callback unregisters itself. Tapping the button opens the return URL with an
 * ACTION_VIEW intent.
 */
package com.obraren.vipgift.main.vivodeeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obraren.vipgift.business.utils.ActivityTracker;
import com.obraren.vipgift.main.R;

/**
 * vivo深度链接返回按钮弹窗管理
 */
public class VivoGoBackManager {

    /**
     * Key names under which the caller reads the label, return URL and channel values.
     */
    public static final String BACK_URL = "back_url";
    public static final String BTN_NAME = "btn_name";
    public static final String CHANNEL = "channel";

    private String backUrl;
    private String btnName;

    /**
     * Becomes true after the return URL is launched, so the next tracker callback removes the
     * listener instead of showing the popup again.
     */
    private boolean navigated;

    private static VivoGoBackManager instance;
    private PopupWindow popupWindow;
    /**
     * Reset to false by showGoBackView; if any code sets it true before the popup is built,
     * showBackPopup closes the popup and unregisters.
     */
    public static boolean HAS_BACK_BACKGROUND;

    private VivoGoBackManager() {
    }

    /**
     * Synchronized lazy creation yields one shared instance, so label, URL and popup state are
     * common to all callers.
     */
    public static synchronized VivoGoBackManager getInstance() {
        if (instance == null) {
            instance = new VivoGoBackManager();
        }
        return instance;
    }


    public void showGoBackView(String btnName, String backUrl) {
        HAS_BACK_BACKGROUND = false;
        // Both values are required; with either empty no listener is registered, though the
        // background flag has already been reset.
        if (TextUtils.isEmpty(btnName) || TextUtils.isEmpty(backUrl)) {
            return;
        }
        navigated = false;
        this.btnName = btnName;
        this.backUrl = backUrl;

        ActivityTracker.getInstance().setVivoGoBackManagerListener(new ActivityTracker.VivoGoBackManagerListener() {
            @Override
            public void onShowGoBack() {
                // Dismissing first keeps at most one popup alive as activities change.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }

                if (!navigated) {
                    showBackPopup();
                } else {
                    clearGoBackListener();
                }
            }
        });
    }

    private void showBackPopup() {
        if (HAS_BACK_BACKGROUND) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            clearGoBackListener();
            return;
        }
        try {
            // Without a resumed activity there is nowhere to attach the popup, so the call does
            // nothing and waits for the next callback.
            final Activity activity = ActivityTracker.getInstance().getCurrentActivityForResume();
            if (activity == null) {
                return;
            }
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            final View popupView = layoutInflater.inflate(R.layout.popwindow_go_back_layout, null);
            // WRAP_CONTENT sizes the popup to its inflated layout.
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //post到内容视图，待其就绪后再显示弹窗
            activity.findViewById(android.R.id.content).post(new Runnable() {
                @Override
                public void run() {
                    TextView textView = popupView.findViewById(R.id.tv_btn_name);
                    if (!TextUtils.isEmpty(btnName)) {
                        textView.setText(btnName);
                    }
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(backUrl)) {
                                try {
                                    // The popup is closed before leaving so it does not stay over
                                    // the current activity.
                                    popupWindow.dismiss();
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(backUrl));
                                    activity.startActivity(intent);
                                    navigated = true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Without a return URL the tap acts as a normal back press on the
                                // activity.
                                activity.onBackPressed();
                            }
                        }
                    });
                    if (popupWindow != null && !popupWindow.isShowing()) {
                        // Anchored bottom-left, raised 300 pixels; the isShowing check prevents
                        // showing the same window twice.
                        popupWindow.showAtLocation(activity.<View>findViewById(android.R.id.content), Gravity.LEFT | Gravity.BOTTOM, 0, 300);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the popup reference and unregisters from ActivityTracker, ending all further popups
     * until showGoBackView is called again.
     */
    private void clearGoBackListener() {
        popupWindow = null;
        ActivityTracker.getInstance().setVivoGoBackManagerListener(null);
    }
}
