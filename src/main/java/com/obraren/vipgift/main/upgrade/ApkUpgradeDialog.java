package com.obraren.vipgift.main.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.upgrade.data.ApkUpdateData;

/**
 * Offers a newer version: OK opens its download address; a forced update cannot be closed.
 */
public class ApkUpgradeDialog extends Dialog {

    private ApkUpdateData data;

    public ApkUpgradeDialog(Context context) {
        super(context, R.style.common_dialog);
        setContentView(R.layout.main_dialog_common);
        ((TextView) findViewById(R.id.btn_ok)).setText("立即升级");
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null && !TextUtils.isEmpty(data.getDownloadUrl())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getDownloadUrl()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
                if (data == null || !data.isForceUpdate()) {
                    dismiss();
                }
            }
        });
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setData(ApkUpdateData data) {
        this.data = data;
        ((TextView) findViewById(R.id.tv_title)).setText("发现新版本 " + data.getVersionName());
        ((TextView) findViewById(R.id.tv_desc)).setText(data.getDescription());
        findViewById(R.id.btn_close).setVisibility(data.isForceUpdate() ? View.GONE : View.VISIBLE);
        setCancelable(!data.isForceUpdate());
    }
}
