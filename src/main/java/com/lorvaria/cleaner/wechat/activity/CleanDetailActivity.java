/*
 * Shows the files of one WeChat media type, split into three tabs by how long ago each file was
 * last modified, and lets the user select and delete them per tab. onCreate reads the type from
 * the launching intent, wires the listeners, then starts a background scan in setupViewPager whose
 * result builds the three ImageFileFragment pages on the main thread. Until that scan delivers,
 * the three fragment fields are null, so every handler checks them before use. The shared
 * mPosition field picks which fragment the select-all checkbox, the delete button and
 * onSelectChange act on, and it changes only in onPageSelected.
 */
package com.lorvaria.cleaner.wechat.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.utils.FileSizeUtils;
import com.lorvaria.cleaner.utils.status.StatusBarUtils;
import com.lorvaria.cleaner.wechat.WeChatFileManager;
import com.lorvaria.cleaner.wechat.adapter.FragmentAdapter;
import com.lorvaria.cleaner.wechat.bean.ImageFileInfo;
import com.lorvaria.cleaner.wechat.fragment.ImageFileFragment;
import com.lorvaria.cleaner.wechat.view.WeChatDeleteDialog;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The three page fragments share one toolbar, so the checkbox and delete button always show the
 * state of the page at mPosition and are refreshed on page change, selection change and deletion.
 */
public class CleanDetailActivity extends AppCompatActivity {

    /**
     * Intent extra key that carries one of the TYPE_CLEAN_* values; it picks both the title and
     * the scan-result key.
     */
    public final static String TYPE_KEY = "type";

    public static final int TYPE_CLEAN_PHOTO = 1;   //图片 清理
    public static final int TYPE_CLEAN_VIDEO = 2;   //视频
    public static final int TYPE_CLEAN_FILE = 3;   //文件
    public static final int TYPE_CLEAN_EMOTION = 4; //表情
    public static final int TYPE_CLEAN_VOICE = 5;   //语音

    /**
     * 7*24*3600 = 604,800 fits in an int before the final *1000L, giving 604,800,000 ms.
     */
    private long sevenDays = 7 * 24 * 3600 * 1000L;
    /**
     * 31*6*24*3600 = 16,070,400 is still within int range, and the trailing long factor makes the
     * result 16,070,400,000 ms, about 186 days.
     */
    private long halfYear = 31 * 6 * 24 * 3600 * 1000L;

    /**
     * Starts at 0 because the ViewPager opens on its first page and onPageSelected does not fire
     * for that initial page.
     */
    private int mPosition = 0;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView titleTv;
    private TextView deleteTv;
    private CheckBox selectAllCb;
    private View progressBar;

    /**
     * Assigned only in the scan subscriber, so these stay null while the scan runs or if the
     * activity is destroyed first.
     */
    private ImageFileFragment mSevenFragment;
    private ImageFileFragment mHalfYearFragment;
    private ImageFileFragment mEarierFragment;

    private int mType = TYPE_CLEAN_PHOTO;

    private ImageView backIv;

    /**
     * Held so onDestroy can cancel the scan and keep the subscriber from touching views of a
     * finished activity.
     */
    private Disposable mScanDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this runs ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_detail);
        StatusBarUtils.setStatusBarLightMode(this, Color.parseColor("#f8f8f8"));
        viewPager = findViewById(R.id.viewpager);
        // A limit of 3 covers all three tabs, so no page fragment is torn down when the user
        // swipes between them.
        viewPager.setOffscreenPageLimit(3);
        tabLayout = findViewById(R.id.tabs);
        titleTv = findViewById(R.id.title);
        deleteTv = findViewById(R.id.delete);
        selectAllCb = findViewById(R.id.select_all);
        progressBar = findViewById(R.id.progressBar);
        backIv = findViewById(R.id.back_button);

        // With no extra the video type is used, not the photo type of the field's initializer; an
        // unknown value leaves the title unchanged while the scan falls back to the photo key.
        mType = getIntent().getIntExtra(TYPE_KEY, TYPE_CLEAN_VIDEO);
        switch (mType) {
            case TYPE_CLEAN_PHOTO:
                titleTv.setText("微信图片");
                break;
            case TYPE_CLEAN_VIDEO:
                titleTv.setText("微信视频");
                break;
            case TYPE_CLEAN_FILE:
                titleTv.setText("微信文件");
                break;
            case TYPE_CLEAN_EMOTION:
                titleTv.setText("微信表情");
                break;
            case TYPE_CLEAN_VOICE:
                titleTv.setText("微信语音");
                break;
            default:

        }
        // Linked before the adapter exists; the tabs fill in from the adapter's page titles once
        // setupViewPager sets the adapter.
        tabLayout.setupWithViewPager(viewPager);

        initListener();
        setupViewPager(viewPager);
    }


    /**
     * Syncs the checkbox and delete button with the selection of the current page only. setChecked
     * does not invoke the checkbox's OnClickListener, so this update does not loop back into
     * selectAll.
     */
    public void onSelectChange(boolean isChecked) {
        selectAllCb.setChecked(isChecked);
        // An empty selection disables the button with the plain label; otherwise the label gets
        // the selected total from FileSizeUtils.computeFileSize appended, which sendSensorData
        // later parses back out.
        switch (mPosition) {
            case 0:
                if (mSevenFragment != null) {
                    if (mSevenFragment.getSelectList().size() == 0) {
                        deleteTv.setBackgroundResource(R.drawable.wechat_bg_delete_btn);
                        deleteTv.setEnabled(false);
                        deleteTv.setText("删除");
                    } else {
                        deleteTv.setBackgroundResource(R.mipmap.wechat_delete_btn_bg);
                        deleteTv.setEnabled(true);
                        deleteTv.setText("删除" + FileSizeUtils.computeFileSize(mSevenFragment.getSelectSize()));
                    }
                }
                break;
            case 1:
                if (mHalfYearFragment != null) {
                    if (mHalfYearFragment.getSelectList().size() == 0) {
                        deleteTv.setBackgroundResource(R.drawable.wechat_bg_delete_btn);
                        deleteTv.setEnabled(false);
                        deleteTv.setText("删除");
                    } else {
                        deleteTv.setBackgroundResource(R.mipmap.wechat_delete_btn_bg);
                        deleteTv.setEnabled(true);
                        deleteTv.setText("删除" + FileSizeUtils.computeFileSize(mHalfYearFragment.getSelectSize()));
                    }
                }
                break;
            case 2:
                if (mEarierFragment != null) {
                    if (mEarierFragment.getSelectList().size() == 0) {
                        deleteTv.setBackgroundResource(R.drawable.wechat_bg_delete_btn);
                        deleteTv.setEnabled(false);
                        deleteTv.setText("删除");
                    } else {
                        deleteTv.setBackgroundResource(R.mipmap.wechat_delete_btn_bg);
                        deleteTv.setEnabled(true);
                        deleteTv.setText("删除" + FileSizeUtils.computeFileSize(mEarierFragment.getSelectSize()));
                    }
                }
                break;
        }
    }

    /**
     * Wires the delete button, the select-all checkbox, page changes and the back button; each
     * handler dispatches on mPosition.
     */
    private void initListener() {
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                WeChatDeleteDialog weChatDeleteDialog = new WeChatDeleteDialog(CleanDetailActivity.this);
                weChatDeleteDialog.setConfirmListener(new WeChatDeleteDialog.ConfirmListener() {
                    @Override
                    public void onConfirmClick(boolean neverShow) {
                        // Disabled at once so a second tap cannot start another delete of the same
                        // selection.
                        deleteTv.setEnabled(false);
                        switch (mPosition) {
                            case 0:
                                if (mSevenFragment != null) {
                                    // Runs before deleteSelectFiles and before the label is reset
                                    // to the plain text, because sendSensorData reads the size
                                    // from the label that is still showing.
                                    sendSensorData(mPosition, mSevenFragment.getSelectList().size());
                                    mSevenFragment.deleteSelectFiles();
                                    selectAllCb.setChecked(false);
                                    deleteTv.setBackgroundResource(R.drawable.wechat_bg_delete_btn);
                                    deleteTv.setText("删除");
                                }
                                break;
                            case 1:
                                if (mHalfYearFragment != null) {
                                    sendSensorData(mPosition, mHalfYearFragment.getSelectList().size());
                                    mHalfYearFragment.deleteSelectFiles();
                                    selectAllCb.setChecked(false);
                                    deleteTv.setBackgroundResource(R.drawable.wechat_bg_delete_btn);
                                    deleteTv.setText("删除");
                                }
                                break;
                            case 2:
                                if (mEarierFragment != null) {
                                    sendSensorData(mPosition, mEarierFragment.getSelectList().size());
                                    mEarierFragment.deleteSelectFiles();
                                    selectAllCb.setChecked(false);
                                    deleteTv.setBackgroundResource(R.drawable.wechat_bg_delete_btn);
                                    deleteTv.setText("删除");
                                }
                                break;
                        }
                    }
                });
                weChatDeleteDialog.show();
            }
        });


        // A click listener sees the checkbox already toggled, so isChecked() is the new state that
        // is passed to selectAll.
        selectAllCb.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                switch (mPosition) {
                    case 0:
                        if (mSevenFragment != null) {
                            mSevenFragment.selectAll(selectAllCb.isChecked());
                        }
                        break;
                    case 1:
                        if (mHalfYearFragment != null) {
                            mHalfYearFragment.selectAll(selectAllCb.isChecked());
                        }
                        break;
                    case 2:
                        if (mEarierFragment != null) {
                            mEarierFragment.selectAll(selectAllCb.isChecked());
                        }
                        break;
                }
            }
        });

        // On each page change, the checkbox and delete button are rebuilt from the newly shown
        // fragment, because they still hold the previous page's state.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored first so the other listeners act on the new page from now on.
                mPosition = position;
                switch (mPosition) {
                    case 0:
                        if (mSevenFragment != null) {
                            selectAllCb.setChecked(mSevenFragment.isSelectAll());
                            if (mSevenFragment.getSelectList().size() == 0) {
                                deleteTv.setBackgroundResource(R.drawable.wechat_bg_delete_btn);
                                deleteTv.setEnabled(false);
                                deleteTv.setText("删除");
                            } else {
                                deleteTv.setBackgroundResource(R.mipmap.wechat_delete_btn_bg);
                                deleteTv.setEnabled(true);
                                deleteTv.setText("删除" + FileSizeUtils.computeFileSize(mSevenFragment.getSelectSize()));
                            }
                        }
                        break;
                    case 1:
                        selectAllCb.setChecked(mHalfYearFragment.isSelectAll());
                        if (mHalfYearFragment != null) {
                            if (mHalfYearFragment.getSelectList().size() == 0) {
                                deleteTv.setBackgroundResource(R.drawable.wechat_bg_delete_btn);
                                deleteTv.setEnabled(false);
                                deleteTv.setText("删除");
                            } else {
                                deleteTv.setBackgroundResource(R.mipmap.wechat_delete_btn_bg);
                                deleteTv.setEnabled(true);
                                deleteTv.setText("删除" + FileSizeUtils.computeFileSize(mHalfYearFragment.getSelectSize()));
                            }
                        }
                        break;
                    case 2:
                        selectAllCb.setChecked(mEarierFragment.isSelectAll());
                        if (mEarierFragment != null) {
                            if (mEarierFragment.getSelectList().size() == 0) {
                                deleteTv.setBackgroundResource(R.drawable.wechat_bg_delete_btn);
                                deleteTv.setEnabled(false);
                                deleteTv.setText("删除");
                            } else {
                                deleteTv.setBackgroundResource(R.mipmap.wechat_delete_btn_bg);
                                deleteTv.setEnabled(true);
                                deleteTv.setText("删除" + FileSizeUtils.computeFileSize(mEarierFragment.getSelectSize()));
                            }
                        }
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Ending the activity also reaches onDestroy, which disposes of any scan still running.
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    // Parses the selected size from the delete button text; the result is not reported anywhere.
    private void sendSensorData(int position, int size) {

        // The label is expected to be the prefix set by this class followed by a size and a
        // two-letter unit.
        StringBuilder size2str = new StringBuilder(deleteTv.getText());
        boolean isKB = false;
        // Any label without "MB" is treated as KB, including the plain label with no size at all.
        if (size2str.indexOf("MB") == -1) {
            isKB = true;
        }
        // Removes the two-character prefix; a label of exactly two characters keeps its text here
        // and loses it in the next step.
        if (size2str.length() > 2) {
            size2str.delete(0, 2);
        }

        // Removes the two-character unit. For "删除12.5MB" this leaves "12.5", parsed as 12.5; for
        // "删除512KB" it leaves "512", giving 512 / 1024 = 0.5.
        if (size2str.length() >= 2) {
            size2str.delete(size2str.length() - 2, size2str.length());
        }
        float fileSize;
        try {
            if (isKB) {
                fileSize = Float.valueOf(size2str.toString()) / 1024;
            } else {
                fileSize = Float.valueOf(size2str.toString());
            }
        } catch (Exception e) {
            fileSize = 0;
        }


    }

    /**
     * Scans on an io thread and builds the adapter on the main thread; the progress bar stays
     * visible until then.
     */
    private void setupViewPager(final ViewPager viewPager) {

        // Emits one six-element list: the total sizes of the recent, half-year and earlier buckets
        // at indices 0 to 2, then their file lists at 3 to 5. The subscriber casts by index, so
        // this order must be kept.
        mScanDisposable = Observable.create(new ObservableOnSubscribe<List<Object>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Object>> emitter) throws Exception {
                List<Object> data = new ArrayList();
                Map<String, Long> chatGroups; //key值：文件路径
                long sevenSize = 0;
                long halfSize = 0;
                long earierSize = 0;
                ArrayList<ImageFileInfo> sevenList = new ArrayList<>();
                ArrayList<ImageFileInfo> halfList = new ArrayList<>();
                ArrayList<ImageFileInfo> earierList = new ArrayList<>();

                // Each type reads its own scan-result map from WeChatFileManager, whose keys are
                // file paths; an unknown type falls back to the photo key.
                switch (mType) {
                    case TYPE_CLEAN_PHOTO:
                        chatGroups = WeChatFileManager.getInstance().getScanResultWithKey("key_chat_photo");
                        break;
                    case TYPE_CLEAN_VIDEO:
                        chatGroups = WeChatFileManager.getInstance().getScanResultWithKey("key_chat_video");
                        break;
                    case TYPE_CLEAN_FILE:
                        chatGroups = WeChatFileManager.getInstance().getScanResultWithKey("key_chat_file");
                        break;
                    case TYPE_CLEAN_EMOTION:
                        chatGroups = WeChatFileManager.getInstance().getScanResultWithKey("key_chat_emoji");
                        break;
                    case TYPE_CLEAN_VOICE:
                        chatGroups = WeChatFileManager.getInstance().getScanResultWithKey("key_chat_voice");
                        break;
                    default:
                        chatGroups = WeChatFileManager.getInstance().getScanResultWithKey("key_chat_photo");
                        break;

                }

                // Paths that no longer exist or are not plain files are skipped, so files deleted
                // since the scan are left out of the lists and sizes.
                Set<String> keys = chatGroups.keySet();
                for (String key : keys) {
                    File filePath = new File(key);
                    if (filePath.exists() && filePath.isFile()) {
                        // Compares each file's age against the thresholds. A file 10 days old
                        // gives 864,000,000 ms, above 604,800,000 but within 16,070,400,000, so it
                        // goes to the half-year bucket; a timestamp in the future gives a negative
                        // age and lands in the recent bucket.
                        if ((System.currentTimeMillis() - filePath.lastModified()) <= sevenDays) { //一周内的文件
                            sevenSize += filePath.length();
                            sevenList.add(new ImageFileInfo(filePath, false, mType));
                        } else if ((System.currentTimeMillis() - filePath.lastModified()) <= halfYear) { //半年内的文件
                            halfSize += filePath.length();
                            halfList.add(new ImageFileInfo(filePath, false, mType));
                        } else { //更早
                            earierSize += filePath.length();
                            earierList.add(new ImageFileInfo(filePath, false, mType));
                        }
                    }
                }
                // Sizes are added as boxed Longs so the subscriber can cast them back with (Long).
                data.add(sevenSize);
                data.add(halfSize);
                data.add(earierSize);
                data.add(sevenList);
                data.add(halfList);
                data.add(earierList);
                emitter.onNext(data);
                emitter.onComplete();

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Object>>() {
                    @Override
                    public void accept(List<Object> lists) throws Exception {
                        // Pages are added in the order recent, half-year, earlier, which fixes the
                        // tab positions 0, 1 and 2 that mPosition is compared against.
                        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
                        mSevenFragment = ImageFileFragment.newInstance(mType, (ArrayList<ImageFileInfo>) lists.get(3));
                        // Each tab title shows its bucket total as formatted by
                        // FileSizeUtils.computeFileSizeForMB with an "M" suffix.
                        adapter.addFragment(mSevenFragment, "最近七天(" + FileSizeUtils.computeFileSizeForMB((Long) lists.get(0)) + "M)");
                        mHalfYearFragment = ImageFileFragment.newInstance(mType, (ArrayList<ImageFileInfo>) lists.get(4));
                        adapter.addFragment(mHalfYearFragment, "半年内(" + FileSizeUtils.computeFileSizeForMB((Long) lists.get(1)) + "M)");
                        mEarierFragment = ImageFileFragment.newInstance(mType, (ArrayList<ImageFileInfo>) lists.get(5));
                        adapter.addFragment(mEarierFragment, "更早(" + FileSizeUtils.computeFileSizeForMB((Long) lists.get(2)) + "M)");

                        // Setting the adapter creates the pages and fills the linked tabs; the
                        // progress bar is hidden only after that.
                        viewPager.setAdapter(adapter);
                        progressBar.setVisibility(View.GONE);
                    }
                });

    }


    @Override
    protected void onDestroy() {
        // Null only if setupViewPager never ran; disposing stops the io work and prevents the
        // subscriber from building fragments after destruction.
        if (mScanDisposable != null) {
            mScanDisposable.dispose();
        }
        super.onDestroy();
    }

}
