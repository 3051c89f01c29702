/*
 * Screen that scans the public DCIM folder for duplicate photos, lists them in sectioned groups
 * and deletes the ones the user selects. onCreate sets up the views and the action bar, then
 * starts a DuplicateFindTask. The task reports through mDuplicateFindCallback, which turns each
 * event into a message for mHandler, so list and text updates run in the handler. Found sections
 * are added to the adapter as their sizes are summed, and the finish message shows either the
 * empty layout or the list with smart selection on. Selection changes reach calDelete through the
 * adapter's update listener, and a completed delete leads to a fresh scan.
 */
package com.lorvaria.cleaner.duplicate.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.base.activity.BaseActivity;
import com.lorvaria.cleaner.duplicate.DuplicateFindTask;
import com.lorvaria.cleaner.duplicate.DuplicateGroup;
import com.lorvaria.cleaner.duplicate.DuplicateImage;
import com.lorvaria.cleaner.duplicate.DuplicateManager;
import com.lorvaria.cleaner.duplicate.DuplicateViewAdapt;
import com.lorvaria.cleaner.duplicate.ImageItemInfo;
import com.lorvaria.cleaner.duplicate.SectionItemBase;
import com.lorvaria.cleaner.duplicate.gallery.PhotoActivity;
import com.lorvaria.cleaner.duplicate.utils.FileSizeUtils;
import com.lorvaria.cleaner.recommend.RecommendManager;
import com.lorvaria.cleaner.setting.Switch;
import com.lorvaria.cleaner.utils.CleanRecordUtils;
import com.lorvaria.cleaner.utils.LogUtils;
import com.lorvaria.cleaner.utils.NavigationUtils;
import com.lorvaria.cleaner.utils.status.StatusBarUtils;
import com.lorvaria.cleaner.view.CommonActionBar;
import com.tonicartos.superslim.LayoutManager;

import java.io.File;
import java.util.ArrayList;

public class DuplicatePhotoActivity extends BaseActivity {
    /**
     * Stays true until the user confirms the finish dialog after a delete; while it is true,
     * leaving the screen asks RecommendManager for its recommendation.
     */
    private boolean isUnUsed = true;
    private static final int SCAN_HINT_UPDATE = 1;
    private static final int SCAN_PROGRESS_UPDATE = 2;
    private static final int SCAN_DUPLICATE_SECTION_FIND = 3;
    private static final int SCAN_DUPLICATE_FIND_FINISHED = 4;
    private static final int DELETE_DUPLICATE_FINISHED = 5;

    /**
     * Created in a field initializer without a Looper, so it handles messages on the thread that
     * constructs the activity; returning false lets Handler's own handleMessage run as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SCAN_PROGRESS_UPDATE:
                    int progress = msg.arg1;
                    mProgress.setText(progress + "%");
                    break;
                case SCAN_DUPLICATE_SECTION_FIND:
                    DuplicateFindTask.Section section = (DuplicateFindTask.Section) msg.obj;
                    doDuplicateSectionFind(section);
                    break;
                case SCAN_DUPLICATE_FIND_FINISHED:
                    // The choice between the empty layout and the list rests on the summed byte
                    // size from doDuplicateSectionFind, not on the image count.
                    if (mDuplicateImageFilesSize == 0) {
                        scanLayout.setVisibility(View.GONE);
                        noPhotosLayout.setVisibility(View.VISIBLE);

                    } else {
                        scanLayout.setVisibility(View.GONE);
                        noPhotosLayout.setVisibility(View.GONE);
                        // Refreshes the list 50 ms later, so the refresh comes after autoSelect
                        // below has run on the new sections.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                duplicateViewAdapt.notifyDataSetChanged();
                            }
                        }, 50);
                        mActionBar.isShowActionItem(true);
                        // Smart selection is applied after every non-empty scan, and the switch is
                        // set to match.
                        duplicateViewAdapt.autoSelect(layoutManager);
                        smart_select.setChecked(true);
                        scanLayout.setVisibility(View.GONE);
                        updateTotalSize();
                    }
                    break;
                case DELETE_DUPLICATE_FINISHED:
                    // A finished delete always leads to a full rescan, so the list is rebuilt by a
                    // new scan.
                    rescan();
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    private ImageView scanLight;
    private ObjectAnimator scanAnimator;
    private DuplicateFindTask mDuplicatePhotoFindTask;
    private TextView mProgress;
    private Integer mSinglePermissionId;
    private CommonActionBar mActionBar;
    private DuplicateViewAdapt duplicateViewAdapt;
    private RecyclerView recyclerView;
    private Switch smart_select;
    private LayoutManager layoutManager;
    private TextView tv_total_size;
    private TextView tv_total_size_unit;
    private TextView tv_total_amount;
    private TextView tv_selected_info;
    private View scanLayout;
    private View noPhotosLayout;
    private View delete_selected;
    private View feedback;
    private DuplicateConfirmDialog deleteDialog;
    private DuplicateConfirmDialog finishDialog;


    /**
     * Bridges DuplicateFindTask events to the handler: each event becomes a message, except the
     * action-item toggle, which goes through runOnUiThread.
     */
    private DuplicateFindTask.Callback mDuplicateFindCallback = new DuplicateFindTask.Callback() {
        @Override
        public void onDuplicateFindStart(String path, int cacheType) {
            Message msg = mHandler.obtainMessage(SCAN_HINT_UPDATE);
            msg.obj = String.format("Scanning：%1$s %2$s", path, "");
            mHandler.sendMessage(msg);
            LogUtils.Logger("Find start:" + path + ", " + cacheType);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Hides the rescan action while a scan runs; only the non-empty branch of the
                    // finish message shows it again.
                    mActionBar.isShowActionItem(false);
                }
            });
        }

        @Override
        public void onDuplicateFindExecute(String path, long size) {
            Message msg = mHandler.obtainMessage(SCAN_HINT_UPDATE);
            File file = new File(path);
            msg.obj = String.format("Scanning：%1$s %2$s", file.getParentFile().getName(), file.getName());
            mHandler.sendMessage(msg);
        }

        @Override
        public void onDuplicateFindProgressUpdate(double progress) {
            Message msg = mHandler.obtainMessage(SCAN_PROGRESS_UPDATE);
            // Task progress is a fraction, so 0.437 becomes arg1 43 by truncation and shows as
            // 43%.
            msg.arg1 = (int) (progress * 100);
            mHandler.sendMessage(msg);
        }

        @Override
        public void onDuplicateFindFinished(int count, long size) {
            // The count and size passed in are not used; the totals come from the sections already
            // received.
            mHandler.sendEmptyMessage(SCAN_DUPLICATE_FIND_FINISHED);
        }

        @Override
        public void onDuplicateSectionFind(DuplicateFindTask.Section section) {
            Message msg = mHandler.obtainMessage(SCAN_DUPLICATE_SECTION_FIND);
            msg.obj = section;
            mHandler.sendMessage(msg);
            if (section != null && section.getImages() != null) {
                // The image count is added here, when the section is reported, while its byte size
                // is added later, when the handler processes the message.
                mDuplicateImageFileCount += section.getImages().size();
            }
        }
    };
    /**
     * Group headers that had at least one selected image at the last calDelete; while the list is
     * empty, the delete button does nothing.
     */
    private ArrayList<SectionItemBase> mDeleteDuplicateItemHeader = new ArrayList<>();
    private File mCameraDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    /**
     * Count and bytes of the current selection, filled by calDelete and zeroed after a delete and
     * on rescan.
     */
    private long mDeleteCounts;
    private long mDeleteSize;
    /**
     * Running totals for the current scan, shown by updateTotalSize and reset by rescan.
     */
    private long mDuplicateImageFilesSize = 0;
    private int mDuplicateImageFileCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.duplicate_main);
        StatusBarUtils.setStatusBarLightMode(this, Color.WHITE);
        initView();
        initActionBar();
        startDuplicatePhotoFindTask();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running scan with cancel(true), which may interrupt its worker thread.
        if (mDuplicatePhotoFindTask != null && !mDuplicatePhotoFindTask.isCancelled()) {
            mDuplicatePhotoFindTask.cancel(true);
        }

    }

    private void initAndStartScanAnimator() {
        View scanView = findViewById(R.id.scan_view);
        scanLight = new ImageView(this);
        new ObjectAnimator();

        scanAnimator = ObjectAnimator.ofFloat(scanView, "translationY", scanLight.getY() - scanLight.getHeight(), scanLight.getY());
        scanAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scanAnimator.start();
    }


    private void sendMail() {
        NavigationUtils.sendMailByIntent(getApplicationContext(), getString(R.string.duplicate_feedback));
    }

    /**
     * recyclerView must be found before initAdapt runs at the end, because initAdapt attaches the
     * adapter to it.
     */
    private void initView() {
        scanLayout = findViewById(R.id.scanLayout);
        noPhotosLayout = findViewById(R.id.noPhotosLayout);
        mProgress = (TextView) findViewById(R.id.tv_progress);

        feedback = findViewById(R.id.feedback);
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMail();
            }
        });


        tv_total_size = (TextView) findViewById(R.id.photo_size);
        tv_total_size_unit = (TextView) findViewById(R.id.photo_size_unit);
        tv_total_amount = (TextView) findViewById(R.id.photo_amount);


        tv_selected_info = (TextView) findViewById(R.id.delete_selected_info);
        delete_selected = findViewById(R.id.delete_selected);
        delete_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mDeleteDuplicateItemHeader reflects the last selection update, so the dialog
                // opens only when something was selected.
                if (mDeleteDuplicateItemHeader.size() == 0) {
                    return;
                }
                calDelete();
                // The dialog is built once and reused, and its listeners are replaced on every
                // click.
                if (deleteDialog == null) {
                    deleteDialog = new DuplicateConfirmDialog(DuplicatePhotoActivity.this, getString(R.string.duplicate_confirm_warning),
                            getString(R.string.duplicate_confirm_warning2),
                            getString(R.string.app_manage_cancel),
                            getString(R.string.app_manage_delete));
                }


                deleteDialog.setCancelOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteDialog.cancel();
                    }
                });
                deleteDialog.setPositiveOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter does the deletion, and its onDelete callback drives the
                        // result handling in deleteDuplicateFinished.
                        duplicateViewAdapt.deleteSelected();
                        deleteDialog.cancel();


                    }
                });
                deleteDialog.show();

            }
        });

        smart_select = (Switch) findViewById(R.id.smart_select);
        smart_select.setColor(getResources().getColor(R.color.switch_trackColor), getResources().getColor(R.color.setting_switch_checked_color), getResources().getColor(R.color.switch_thumbColor), getResources().getColor(R.color.setting_switch_thumb_checked_color));

        smart_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The switch is flipped by hand in onClick, then the adapter selects or clears
                // images to match its new state.
                smart_select.setChecked(!smart_select.isChecked());
                if (smart_select.isChecked()) {
                    duplicateViewAdapt.autoSelect(layoutManager);
                } else {
                    duplicateViewAdapt.cancelAutoSelect(layoutManager);
                }
            }
        });


        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        initAdapt();
    }

    private void initAdapt() {
        // Each call makes a new layout manager and adapter, which rescan relies on to drop the old
        // list; the adapter is also handed to DuplicateManager's shared instance.
        layoutManager = new LayoutManager(this);
        duplicateViewAdapt = new DuplicateViewAdapt(this);
        DuplicateManager.getInstance().setHoldAdapter(duplicateViewAdapt);
        duplicateViewAdapt.setOnItemClickListener(new DuplicateViewAdapt.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // For a header at adapter position 5 and a tap at position 7, the gallery receives
                // position 1 and sectionFirstPosition 5.
                Intent intent = new Intent(getApplicationContext(), PhotoActivity.class);
                // Index inside the section, skipping the section header
                intent.putExtra("position", position - duplicateViewAdapt.getItem(position).getSectionFirstPosition() - 1);
                intent.putExtra("sectionFirstPosition", duplicateViewAdapt.getItem(position).getSectionFirstPosition());
                startActivity(intent);
            }
        });
        duplicateViewAdapt.setOnItemUpdateListener(new DuplicateViewAdapt.OnItemUpdateListener() {
            @Override
            public void onUpdate() {
                // calDelete refreshes mDeleteCounts and mDeleteSize before the label is built from
                // them; with nothing selected, a fixed no-photos string is shown instead.
                if (calDelete()) {
                    FileSizeUtils.FormattedSize formattedSize = FileSizeUtils.convertFileSize(mDeleteSize);
                    tv_selected_info.setText("已选择 " + mDeleteCounts + " 照片 (" + formattedSize.getCount() + formattedSize.getUnit() + ")");
                } else {
                    tv_selected_info.setText(getString(R.string.duplicate_no_photos));
                }


            }

            @Override
            public void onDelete(boolean hasMore) {
                deleteDuplicateFinished(hasMore);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(duplicateViewAdapt);
    }

    private void initActionBar() {
        mActionBar = findViewById(R.id.setting_actionbar);
        mActionBar.setTitle(getString(R.string.duplicate_photos));
        // The action item is the rescan button, drawn with the duplicate_rescan background.
        mActionBar.isShowActionItem(true);
        mActionBar.setActionItemBg(R.drawable.duplicate_rescan);
        mActionBar.setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mActionBar.setActionItemOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rescan();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (isUnUsed) {
            // The recommendation on back is triggered only for users who never confirmed the
            // finish dialog.
            RecommendManager.getInstance().goToRecommendIfNecessary(1, true);
        }
        super.onBackPressed();
    }

    private void updateTotalSize() {
        // Size and unit go into separate views, and the count line appends the found-photos string
        // to mDuplicateImageFileCount.
        FileSizeUtils.FormattedSize formattedSize = FileSizeUtils.convertFileSize(mDuplicateImageFilesSize);
        tv_total_size.setText(formattedSize.getCount());
        tv_total_size_unit.setText(formattedSize.getUnit());
        tv_total_amount.setText(mDuplicateImageFileCount + " " + getString(R.string.duplicate_photos_found));
    }

    private void rescan() {
        // The old adapter is cleared and replaced before the counters are zeroed and a new task
        // starts, so sections from the new scan land in the new adapter.
        mDeleteDuplicateItemHeader.clear();
        duplicateViewAdapt.clear();
        initAdapt();
        mDuplicateImageFilesSize = 0;
        mDuplicateImageFileCount = 0;
        mDeleteCounts = 0;
        mDeleteSize = 0;
        scanLayout.setVisibility(View.VISIBLE);
        startDuplicatePhotoFindTask();
    }

    private void doDuplicateSectionFind(DuplicateFindTask.Section section) {
        // A null section is ignored; otherwise each image's size is added to the running total
        // before the section is shown.
        if (section != null) {
            for (ImageItemInfo image : section.getImages()) {
                mDuplicateImageFilesSize += image.getImageSize();
            }
            duplicateViewAdapt.addSection(section);
        }


    }

    private void startDuplicatePhotoFindTask() {
        // A fresh task is created for each scan, since an AsyncTask can be executed only once.
        mDuplicatePhotoFindTask = new DuplicateFindTask(mDuplicateFindCallback, this);
        // Without a DCIM directory, the task is created but not executed.
        if (null != mCameraDir) {
            String rootDir = mCameraDir.getAbsolutePath();
            LogUtils.Logger("Start scan " + rootDir);
            // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks instead of
            // queueing behind them on the serial executor.
            mDuplicatePhotoFindTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    new String[]{rootDir});
        }
    }

    private void deleteDuplicateFinished(boolean hasMore) {
        // Uses the selection totals from the last calDelete; they are written into the dialog text
        // before being zeroed at the end.
        FileSizeUtils.FormattedSize formattedSize = FileSizeUtils.convertFileSize(mDeleteSize);
        CleanRecordUtils.setPhotoNum((int) mDeleteCounts);
        // When hasMore is true a result dialog is shown; otherwise the screen rescans straight
        // away.
        if (hasMore) {
            // The third label goes on the cancel button, which is wired to rescan, and the fourth
            // on the positive button.
            finishDialog = new DuplicateConfirmDialog(DuplicatePhotoActivity.this, "删除成功",
                    "去除" + mDeleteCounts + "张重复照片\n瘦身空间" + formattedSize.getCount() + formattedSize.getUnit(),
                    "重新扫描",
                    "完成瘦身 ");
            finishDialog.setCancelOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rescan();
                    finishDialog.cancel();
                }
            });
            finishDialog.setPositiveOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buttons end in a rescan; the positive one also triggers the
                    // recommendation and marks the screen as used.
                    mHandler.sendEmptyMessage(DELETE_DUPLICATE_FINISHED);
                    finishDialog.cancel();
                    RecommendManager.getInstance().goToRecommendIfNecessary(1, false);
                    isUnUsed = false;
                }
            });
            finishDialog.show();
        } else {
            mHandler.sendEmptyMessage(DELETE_DUPLICATE_FINISHED);
        }
        mDeleteCounts = 0;
        mDeleteSize = 0;
    }

    // Sums up the selected duplicates of every group; returns true if any are selected
    private boolean calDelete() {
        boolean hasDelete = false;
        mDeleteSize = 0;
        mDeleteCounts = 0;
        mDeleteDuplicateItemHeader.clear();
        SectionItemBase sectionItemBase;
        int total = 0;
        // Only header items count, and each is a DuplicateGroup whose selected images are summed.
        // For example, two groups with 2 and 1 selected images of 3 MB each give a total of 3, an
        // mDeleteSize of 9 MB, and both headers recorded.
        for (int i = 0; i < duplicateViewAdapt.getRealItemCount(); i++) {
            sectionItemBase = duplicateViewAdapt.getItem(i);
            if (sectionItemBase.isHeader()) {
                ArrayList<DuplicateImage> list = ((DuplicateGroup) sectionItemBase).getSelectedItem();
                total += list.size();
                for (SectionItemBase duplicateViewInfo : list) {
                    mDeleteSize += ((DuplicateImage) duplicateViewInfo).getFileSize();
                }
                if (list.size() > 0) {
                    mDeleteDuplicateItemHeader.add(sectionItemBase);
                }
            }
        }
        mDeleteCounts = total;
        if (total > 0) {
            hasDelete = true;
        }
        return hasDelete;
    }


}
