package com.quavafen.stepaward.module.dialog.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.StepTests;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.module.dialog.guide.show.GuideShowRewardDialogActivity;
import com.quavafen.stepaward.module.dialog.guide.start.GuideRewardStartDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GuideRewardDialogsTest {

    @Test
    public void guideRewardGoesFromOfferToCoinsToTip() throws Exception {
        StepTests.resetClickDebounce();
        GuideRewardInfo info = new GuideRewardInfo();
        info.setCoin(3000);
        info.setMoney(0.3f);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GuideRewardStartDialog offer = new GuideRewardStartDialog(host, info);
        offer.show();
        assertEquals("0.3", ((TextView) offer.findViewById(R.id.rmb_num)).getText().toString());

        offer.findViewById(R.id.bottom_btn).performClick();
        assertTrue(!offer.isShowing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GuideShowRewardDialogActivity.class.getName(), next.getComponent().getClassName());

        GuideShowRewardDialogActivity coins = Robolectric.buildActivity(GuideShowRewardDialogActivity.class, next).setup().get();
        assertEquals("3000", ((TextView) coins.findViewById(R.id.tv_guide_reward_dialog_title)).getText().toString());
        coins.findViewById(R.id.tv_guide_reward_read_now_btn).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("0.30元已存入账户", ((TextView) tip.findViewById(R.id.tv_rmb_content)).getText().toString());
        assertEquals("3000金豆可在“我的”中提现", ((TextView) tip.findViewById(R.id.tv_reward_content)).getText().toString());

        tip.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(coins.isFinishing());
    }
}
