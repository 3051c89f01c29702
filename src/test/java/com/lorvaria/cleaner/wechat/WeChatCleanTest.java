package com.lorvaria.cleaner.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.utils.FileSizeUtils;
import com.lorvaria.cleaner.wechat.activity.CleanDetailActivity;
import com.lorvaria.cleaner.wechat.activity.WeChatCleanActivity;
import com.lorvaria.cleaner.wechat.adapter.FragmentAdapter;
import com.lorvaria.cleaner.wechat.fragment.ImageFileFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class WeChatCleanTest {
    private static final long DAY = 24 * 3600 * 1000L;
    private File recent;
    private File halfYear;
    private File earlier;

    @Before
    public void writeChatFiles() throws IOException {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        File wechat = new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg");
        long now = System.currentTimeMillis();
        recent = write(new File(wechat, "a1b2/image2/0f/recent.jpg"), 1000, now - DAY);
        halfYear = write(new File(wechat, "a1b2/image2/0f/month.jpg"), 2000, now - 30 * DAY);
        earlier = write(new File(wechat, "a1b2/image2/1e/old.jpg"), 3000, now - 400 * DAY);
        write(new File(wechat, "a1b2/video/clip.mp4"), 500, now);
        write(new File(wechat, "Download/report.pdf"), 700, now);
        write(new File(wechat, "a1b2/voice2/aa/msg.amr"), 300, now);
    }

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    private static File write(File file, int size, long modified) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        file.setLastModified(modified);
        return file;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int rows(ViewPager pager, int page) {
        ImageFileFragment fragment = (ImageFileFragment) ((FragmentAdapter) pager.getAdapter()).getItem(page);
        return ((RecyclerView) fragment.getView()).getAdapter().getItemCount();
    }

    @Test
    public void mainScreenShowsSizesByTypeAndDetailSortsByAgeSelectsAllAndDeletes() {
        WeChatCleanActivity main = Robolectric.setupActivity(WeChatCleanActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(main, R.id.wechat_clean_photo).endsWith(FileSizeUtils.computeFileSize(6000)));
        assertTrue(text(main, R.id.wechat_clean_video).endsWith(FileSizeUtils.computeFileSize(500)));
        assertTrue(text(main, R.id.wechat_clean_file).endsWith(FileSizeUtils.computeFileSize(700)));
        assertTrue(text(main, R.id.wechat_clean_voice).endsWith(FileSizeUtils.computeFileSize(300)));
        assertTrue(text(main, R.id.wechat_clean_emoji).endsWith(FileSizeUtils.computeFileSize(0)));

        main.findViewById(R.id.wechat_clean_photo).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CleanDetailActivity.TYPE_CLEAN_PHOTO, next.getIntExtra(CleanDetailActivity.TYPE_KEY, 0));
        CleanDetailActivity detail = Robolectric.buildActivity(CleanDetailActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = detail.findViewById(R.id.viewpager);
        // One photo in each age bucket: last seven days, half a year, earlier.
        assertEquals(3, ((TabLayout) detail.findViewById(R.id.tabs)).getTabCount());
        assertEquals(1, rows(pager, 0));
        assertEquals(1, rows(pager, 1));
        assertEquals(1, rows(pager, 2));

        detail.findViewById(R.id.select_all).performClick();
        assertEquals("删除" + FileSizeUtils.computeFileSize(1000), text(detail, R.id.delete));
        detail.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(recent.exists());
        assertTrue(halfYear.exists() && earlier.exists());
        assertFalse(WeChatFileManager.getInstance().getScanResultWithKey(WeChatFileManager.KEY_CHAT_PHOTO)
                .containsKey(recent.getAbsolutePath()));
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals(detail.getString(R.string.wechat_delete_success, FileSizeUtils.computeFileSize(1000)),
                ((TextView) result.findViewById(R.id.dialog_info)).getText().toString());
        result.findViewById(R.id.button_positive).performClick();
        assertTrue(detail.isFinishing());
    }
}
