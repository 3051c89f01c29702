// Stand-in for the JVerification SDK's auth page config (not served by any registry).
package cn.jiguang.verifysdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class JVerifyUIConfig {

    private final String logBtnText;
    private final List<View> customViews;

    private JVerifyUIConfig(Builder builder) {
        logBtnText = builder.logBtnText;
        customViews = builder.customViews;
    }

    public String getLogBtnText() {
        return logBtnText;
    }

    public List<View> getCustomViews() {
        return customViews;
    }

    public static class Builder {
        private String logBtnText;
        private final List<View> customViews = new ArrayList<>();

        public Builder setLogBtnText(String text) {
            logBtnText = text;
            return this;
        }

        public Builder setPrivacyText(String prefix, String and, String separator, String suffix) {
            return this;
        }

        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            if (callback != null) {
                view.setOnClickListener(v -> callback.onClicked(v.getContext(), v));
            }
            customViews.add(view);
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig(this);
        }
    }
}
