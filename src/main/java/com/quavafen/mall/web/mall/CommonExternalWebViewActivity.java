/*
 * Shows no screen of its own: it hands the routed htmlUrl to whatever external app handles
 * ACTION_VIEW and finishes at once.
 */
package com.quavafen.mall.web.mall;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.obraren.vipgift.base.utils.MarketUtils;
import com.obraren.vipgift.business.activity.BaseActivity;

public class CommonExternalWebViewActivity extends BaseActivity {

  @Autowired(name = "htmlUrl")
  protected String mUrl;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    openExternalWeb();
    finish();
  }

  private void openExternalWeb() {
    final Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(mUrl));
    // Starts the target in its own task, and the launch goes through
    // MarketUtils.startActivitySafely.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    MarketUtils.startActivitySafely(this, intent);
  }
}
