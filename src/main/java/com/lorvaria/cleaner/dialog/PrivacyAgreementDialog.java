/*
 * Shows a privacy-agreement dialog from dialog_privacy_agreement that cannot be cancelled. It
 * fills the body text with the app name and wires the two buttons to listeners supplied
 * beforehand. The HTML links in the agreement line become custom clickable spans, and the window
 * is set to a fixed width and centred. Callers must set both listeners before the dialog is first
 * shown, because onCreate copies them onto the buttons then.
 */
package com.lorvaria.cleaner.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.lorvaria.cleaner.R;
import com.veltatro.utils.DensityUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

public class PrivacyAgreementDialog extends AppCompatDialog {

    private Activity mActivity;

    private View.OnClickListener mConfirmListener;

    private View.OnClickListener mCancelListener;

    public PrivacyAgreementDialog(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        @SuppressLint("InflateParams")
        View mContentView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_privacy_agreement, null);
        setContentView(mContentView);
        setWindowSize();
        // With both cancel paths off, back press and outside taps do nothing, and the dialog
        // closes only if a button listener closes it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        TextView mTvAgreement = mContentView.findViewById(R.id.tv_privacy_agreement);
        TextView mTvContent = mContentView.findViewById(R.id.tv_content);
        TextView mBtnCancel = mContentView.findViewById(R.id.btn_dialog_cancel);
        TextView mBtnConfirm = mContentView.findViewById(R.id.btn_dialog_confirm);

        // The resource string is a format pattern, and the app name fills its first placeholder.
        mTvContent.setText(String.format(mActivity.getString(R.string.text_privacy_agreement_content), mActivity.getString(R.string.app_name)));

        // Listeners are read here, so setting them after the first show leaves the buttons with
        // the earlier value, possibly null.
        mBtnConfirm.setOnClickListener(mConfirmListener);
        mBtnCancel.setOnClickListener(mCancelListener);

        if (mTvAgreement != null) {
            mTvAgreement.setText(Html.fromHtml("<font color=\"#333333\">点击阅读</font><a style=\"text-decoration:none;\" href='user_protocol'><font color=\"#D038D8\">用户协议</font></a><font color=\"#333333\">与</font><a style=\"text-decoration:none;\" href='privacy'><font color=\"#D038D8\">隐私政策</font></a>"));
            mTvAgreement.setHighlightColor(Color.TRANSPARENT);
            // After this call the TextView holds its text as a Spannable, which the cast below
            // relies on, and link spans can receive taps.
            mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());

            CharSequence contentText = mTvAgreement.getText();
            int contentTextLen = contentText.length();
            Spannable currentSpanText = (Spannable) mTvAgreement.getText();
            URLSpan[] urlsSpans = currentSpanText.getSpans(0, contentTextLen, URLSpan.class);
            // Copies the text and strips every span, including the HTML font colour spans, so only
            // the AgreementLinkSpans added below remain.
            SpannableStringBuilder ssb = new SpannableStringBuilder(contentText);
            ssb.clearSpans();

            // Each URLSpan from the HTML, here the two hrefs user_protocol and privacy, is
            // replaced by an AgreementLinkSpan. Start and end come from the original text, because
            // ssb no longer carries the spans.
            for (URLSpan span : urlsSpans) {
                AgreementLinkSpan thisLinkSpan = new AgreementLinkSpan(mActivity, span.getURL());
                ssb.setSpan(thisLinkSpan,
                        currentSpanText.getSpanStart(span),
                        currentSpanText.getSpanEnd(span),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            mTvAgreement.setText(ssb);
        }
    }

    /**
     * The 305 dp width is converted to pixels, height wraps the content and gravity centres the
     * window. Nothing changes if the dialog has no window.
     */
    private void setWindowSize() {
        Window win = getWindow();
        if (win == null) {
            return;
        }
        //设置背景完全透明，去除默认的白色背景
        win.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = DensityUtil.dip2px(305);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        win.setAttributes(params);
    }

    /**
     * Returns this so the setters can be chained before show().
     */
    public PrivacyAgreementDialog setConfirmListener(View.OnClickListener confirmListener) {
        mConfirmListener = confirmListener;
        return this;
    }

    public PrivacyAgreementDialog setCancelListener(View.OnClickListener mCancelListener) {
        this.mCancelListener = mCancelListener;
        return this;
    }

    /**
     * Link span drawn underlined in a fixed blue. It holds its context weakly, so a kept span does
     * not keep the activity reachable.
     */
    private static class AgreementLinkSpan extends ClickableSpan {

        private WeakReference<Context> contextRef;

        private String url;

        AgreementLinkSpan(Context context, String url) {
            this.url = url;
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(true);
            ds.setColor(Color.parseColor("#0074FF"));
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View widget) {
            // When the context is gone, the click is still tracked before returning.
            if (contextRef.get() == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                return;
            }

            // 两个链接目前都没有绑定任何操作
            if (!url.equals("user_protocol")) {
                url.equals("privacy");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }
    }
}
