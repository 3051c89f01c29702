/*
 * Shows a dialog that cannot be cancelled, holding the caller's text, agree and disagree buttons,
 * and a fixed paragraph in which two titles are tappable links to web pages opened through
 * ARouter. Each button records the choice and dismisses the dialog. onStop then saves the choice
 * to preferences under AGREE_KEY and passes it to the listener. A listener has to be registered
 * before the dialog stops to be told the result.
 */
package com.quavafen.stepaward.module.dialog.protocol;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.consts.H5PageUrls;
import com.quavafen.stepaward.business.net.NetUtils;
import com.quavafen.stepaward.business.utils.PreferenceUtils;

public class ProtocolDialog extends Dialog {
    /**
     * Public so that other code can read the same stored choice.
     */
    public static final String AGREE_KEY = "protocolDialogAgreeKey";
    /**
     * Starts false, so a stop without a tap on agree is saved as a refusal.
     */
    private boolean agreed = false;
    private Activity activity;
    private TextView protocolLinkTv;
    private TextView contentTv;

    public ProtocolDialog(Activity activity, String content) {
        super(activity, R.style.common_dialog_with_dim);
        // The window feature must be requested before setContentView, which runs at the end of
        // this constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches cannot close it, so only the buttons or a direct
        // dismiss call end it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        this.activity = activity;

        View root = LayoutInflater.from(activity)
                .inflate(R.layout.protocol_dialog, null, false);

        protocolLinkTv = root.findViewById(R.id.protocol_link_tv);
        contentTv = root.findViewById(R.id.content_tv);

        // Null content is shown as empty text.
        content = content == null ? "" : content;

        contentTv.setText(content);

        root.findViewById(R.id.agree_btn)
                .setOnClickListener((v) -> {
                    onAgreeClicked(v);
                });

        root.findViewById(R.id.disagree_btn)
                .setOnClickListener((v) -> {
                    onDisagreeClicked(v);
                });

        // Must come after protocolLinkTv has been found above.
        setupProtocolText();

        setContentView(root);
    }

    @SensorsDataInstrumented
    private void onAgreeClicked(View v) {
        // The flag is set before dismiss so that onStop, which dismissal triggers, saves the right
        // value.
        agreed = true;
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onDisagreeClicked(View v) {
        agreed = false;
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // Saves the user's choice and reports it to the listener.
    @Override
    protected void onStop() {
        super.onStop();
        // The choice is written again on every stop, overwriting any value from an earlier
        // showing.
        PreferenceUtils pref = PreferenceUtils.getDefaultSharedPreference(activity);
        pref.putBoolean(AGREE_KEY, agreed);
        pref.commit();
        // The listener is optional; without one, the choice is only stored.
        if (dismissListener != null) {
            dismissListener.onDismiss(agreed);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    private void setupProtocolText() {
        String content = "你可以通过阅读完整版《用户协议》和《隐私协议》了解详细信息。如你同意，请点击“同意”开始接受我们的服务";

        String tag1 = "用户协议";
        String tag2 = "隐私协议";

        // indexOf returns the first occurrence of each title, and each appears once in the text.
        // Each title must stay in the text, since a missing one gives -1 and an invalid span
        // range.
        int start1 = content.indexOf(tag1);
        int start2 = content.indexOf(tag2);

        // The end index is exclusive, so a 4-character title starting at index 10 spans indexes 10
        // to 14.
        int end1 = start1 + tag1.length();
        int end2 = start2 + tag2.length();

        SpannableStringBuilder sb = new SpannableStringBuilder(content);
        UserLinkSpan linkSpan1 = new UserLinkSpan();
        PrivacyLinkSpan linkSpan2 = new PrivacyLinkSpan();

        sb.setSpan(linkSpan1, start1, end1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sb.setSpan(linkSpan2, start2, end2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        protocolLinkTv.setText(sb);
        // LinkMovementMethod makes the ClickableSpans respond to taps, and the transparent
        // highlight hides the pressed-state background.
        protocolLinkTv.setMovementMethod(LinkMovementMethod.getInstance());
        protocolLinkTv.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Draws its range in a fixed color without underline and, when tapped, opens the privacy page.
     */
    private class PrivacyLinkSpan extends ClickableSpan {

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor("#ff4918"));
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(@NonNull View widget) {
            // The dialog stays open while the web page opens on top of it.
            String url = NetUtils.getWebUrl(H5PageUrls.PRIVACY_PROTOCOL);
            ARouter.getInstance().build("/web/CommonWebViewPage")
                    .withString("title", "隐私协议")
                    .withString("html", url)
                    .navigation();

            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }
    }

    /**
     * Same as PrivacyLinkSpan, but opens the user-protocol page.
     */
    private class UserLinkSpan extends ClickableSpan {

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor("#ff4918"));
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(@NonNull View widget) {
            String url = NetUtils.getWebUrl(H5PageUrls.USER_PROTOCOL);
            ARouter.getInstance().build("/web/CommonWebViewPage")
                    .withString("title", "用户协议")
                    .withString("html", url)
                    .navigation();

            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }
    }

    /**
     * Set through setOnProtocolDialogListener; while null, no one is notified.
     */
    private DismissListener dismissListener;

    public void setOnProtocolDialogListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Receives the saved choice each time the dialog stops.
     */
    public interface DismissListener {
        void onDismiss(boolean agreed);
    }
}
