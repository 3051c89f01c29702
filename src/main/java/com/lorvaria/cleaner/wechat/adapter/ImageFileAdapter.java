/*
 * Shows a list of chat media files in a RecyclerView and lets the user pick files and delete them.
 * Items appear as square image tiles or as name-and-size rows, depending on the type passed to the
 * constructor. Tapping an item flips its own select flag and adds it to or removes it from a
 * separate selected list, and a SelectAllListener is told after each change whether every item is
 * now selected. deleteSelectFiles snapshots that selected list, deletes the files on an I/O thread
 * and reports them to WeChatFileManager under a key chosen by type. Back on the main thread it
 * drops the deleted files from the data, clears the selection and shows a result dialog.
 */
package com.lorvaria.cleaner.wechat.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.imageloader.ImageLoaderManager;
import com.lorvaria.cleaner.utils.FileSizeUtils;
import com.lorvaria.cleaner.utils.ScreenUtils2;
import com.lorvaria.cleaner.view.RoundImageView;
import com.lorvaria.cleaner.wechat.WeChatFileManager;
import com.lorvaria.cleaner.wechat.bean.ImageFileInfo;
import com.lorvaria.cleaner.wechat.view.WeChatDeleteDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<ImageFileInfo> mDatas;
    //选中的集合
    private List<ImageFileInfo> mSelectDatas = new ArrayList<>();

    private SelectAllListener mOnSelectAllListener;
    /**
     * Media category, going by the comments in deleteSelectFiles: 1 photo, 2 video, 3 file, 4
     * emoji, 5 voice; it picks the layout and the key used when reporting deletions.
     */
    private int mType;

    public ImageFileAdapter(Context context, int type) {
        mContext = context;
        mType = type;
    }

    public void setOnSelectAllListener(SelectAllListener onSelectAllListener) {
        mOnSelectAllListener = onSelectAllListener;
    }

    /**
     * The list is kept by reference, not copied, so the removals made after a delete also change
     * the caller's list.
     */
    public void setData(ArrayList<ImageFileInfo> list) {
        mDatas = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: 0 gives a square thumbnail tile, 1 gives a row that
        // shows the file name.
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.wechat_image_file_item, parent,false);
            return new ImageFileHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.wechat_other_file_item, parent,false);
            return new OtherFileHolder(view);
        }
    }

    /**
     * Every position gets the same type, so the whole list uses one layout; for mType 5, for
     * example, all rows are type 1.
     */
    @Override
    public int getItemViewType(int position) {
        // 文件和语音使用列表样式
        if (mType == 3 || mType == 5) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImageFileHolder) {
            ImageFileHolder fileHolder = (ImageFileHolder)holder;
            ImageFileInfo info = mDatas.get(position);

            // The overlay and the video badge are reset on each bind because holders are recycled
            // and may still show a previous item's state.
            fileHolder.layerView.setVisibility(View.GONE);
            if (info.isSelect()) {
                fileHolder.selectBox.setChecked(true);
                fileHolder.layerView.setVisibility(View.VISIBLE);
            } else {
                fileHolder.selectBox.setChecked(false);
                fileHolder.layerView.setVisibility(View.GONE);
            }
            fileHolder.videoIconView.setVisibility(View.GONE);
            // Type 2 items get the video badge; both branches load the thumbnail from the file's
            // absolute path using the application context.
            if(info.getType() == 2){
                ImageLoaderManager.getInstance().getImageLoader().loadImage(fileHolder.imageView, info.getFile().getAbsolutePath(),mContext.getApplicationContext());
                fileHolder.videoIconView.setVisibility(View.VISIBLE);
            }else{
                ImageLoaderManager.getInstance().getImageLoader().loadImage(fileHolder.imageView, info.getFile().getAbsolutePath(),mContext.getApplicationContext());
                fileHolder.videoIconView.setVisibility(View.GONE);
            }

            // The size is read from disk at bind time, so a file that no longer exists shows as 0.
            fileHolder.sizeText.setText(FileSizeUtils.computeFileSize(info.getFile().length()));
        } else {
            OtherFileHolder fileHolder = (OtherFileHolder)holder;
            ImageFileInfo info = mDatas.get(position);
            // Rows have no overlay, so only the check box mirrors the select flag.
            fileHolder.selectBox.setChecked(info.isSelect());
            fileHolder.sizeText.setText(FileSizeUtils.computeFileSize(info.getFile().length()));
            fileHolder.nameText.setText(info.getFile().getName());
        }
    }

    @Override
    public int getItemCount() {
        // Until setData is called mDatas is null and the list shows no rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Only items not yet flagged are appended, so a second call adds no duplicates; mDatas is read
     * without a null check, so setData must have run first.
     */
    public void selectAll() {
        for (int i = 0; i < mDatas.size(); i++) {
            ImageFileInfo info = mDatas.get(i);
            if (!info.isSelect()) {
                info.setSelect(true);
                mSelectDatas.add(info);
            }
        }
        notifyDataSetChanged();
        if (mOnSelectAllListener != null) {
            mOnSelectAllListener.onDataChanged(true);
        }
    }

    /**
     * Each flagged item is removed from the selection by equality, and the listener is told false.
     */
    public void unselectAll() {
        for (int i = 0; i < mDatas.size(); i++) {
            ImageFileInfo info = mDatas.get(i);
            if (info.isSelect()) {
                info.setSelect(false);
                mSelectDatas.remove(info);
            }
        }
        notifyDataSetChanged();
        if (mOnSelectAllListener != null) {
            mOnSelectAllListener.onDataChanged(false);
        }
    }

    /**
     * Compares counts only: with 3 items and 3 selected it returns true, and with no items and
     * nothing selected it also returns true.
     */
    public boolean isAllSelect() {
        return mSelectDatas.size() == mDatas.size();
    }

    /**
     * Returns the live list, not a copy, so callers see later changes to the selection.
     */
    public List<ImageFileInfo> getSelectDatas() {
        return mSelectDatas;
    }

    public void deleteSelectFiles() {
        // The selection is copied so the background loop walks a fixed snapshot; deletedInfoList
        // is filled on the I/O thread and read only in the success callback, which runs after
        // onNext.
        final List<ImageFileInfo> selectedList = new ArrayList<>(mSelectDatas);
        final List<ImageFileInfo> deletedInfoList = new ArrayList<>();
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                long fileSizeDeleted = 0;
                ArrayList<File> deletedFileList = new ArrayList<>();
                for (int i = 0; i < selectedList.size(); i++) {
                    ImageFileInfo info = selectedList.get(i);
                    // Selected items that are no longer in the data list are skipped, and their
                    // files are not touched.
                    int index = mDatas.indexOf(info);
                    if (index != -1) {
                        // The length is read before the delete because afterwards the file is gone
                        // and length() gives 0; only successful deletes add to the total, e.g.
                        // files of 100 and 250 bytes where the second delete fails give 100.
                        long length = info.getFile().length();
                        if (info.getFile().delete()) {
                            deletedInfoList.add(info);
                            deletedFileList.add(info.getFile());
                            fileSizeDeleted += length;
                        }
                    }
                }
                // Any type outside 1 to 5 is reported under the photo key.
                switch (mType){
                    case 1: {//图片
                        WeChatFileManager.getInstance().onFileDeleted(deletedFileList, "key_chat_photo");
                    }
                    break;
                    case 2: {//视频
                        WeChatFileManager.getInstance().onFileDeleted(deletedFileList, "key_chat_video");
                    }
                    break;
                    case 3: {//文件
                        WeChatFileManager.getInstance().onFileDeleted(deletedFileList, "key_chat_file");
                    }
                    break;
                    case 4: {//表情
                        WeChatFileManager.getInstance().onFileDeleted(deletedFileList, "key_chat_emoji");
                    }
                    break;
                    case 5: {//语音
                        WeChatFileManager.getInstance().onFileDeleted(deletedFileList, "key_chat_voice");
                    }
                    break;
                    default:{
                        WeChatFileManager.getInstance().onFileDeleted(deletedFileList, "key_chat_photo");
                    }
                    break;
                }
                // The total is emitted as a boxed Long, which the success callback casts back.
                emitter.onNext(fileSizeDeleted);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object fileSize) throws Exception {
                        // Only files that were actually deleted leave the list, but every selected
                        // item, deleted or not, is unflagged and dropped from the selection.
                        mDatas.removeAll(deletedInfoList);
                        for (ImageFileInfo info : mSelectDatas) {
                            info.setSelect(false);
                        }
                        mSelectDatas.clear();
                        WeChatDeleteDialog dialog = new WeChatDeleteDialog(mContext);
                        // Confirming the dialog casts mContext to Activity and finishes it, so the
                        // adapter must be built with an Activity context.
                        dialog.setConfirmListener(new WeChatDeleteDialog.ConfirmListener() {
                            @Override
                            public void onConfirmClick(boolean isCloseWindow) {
                                ((Activity)mContext).finish();
                            }
                        });
                        dialog.deleteSuccess((Long) fileSize);
                        dialog.show();
                        notifyDataSetChanged();
                        if (mOnSelectAllListener != null) {
                            mOnSelectAllListener.onDataChanged(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An exception thrown inside subscribe, for example from onFileDeleted,
                        // ends up here, and the adapter's data and selection are left as they
                        // were.
                        Toast.makeText(mContext, "删除失败：" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }).isDisposed();
    }

    /**
     * Square grid tile with a thumbnail, size label, check box, dimming overlay and video badge;
     * the tile and its check box share one click handler.
     */
    class ImageFileHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RoundImageView imageView;
        private TextView sizeText;
        private CheckBox selectBox;
        private ImageView layerView;
        private ImageView videoIconView;

        public ImageFileHolder(@NonNull final View itemView) {
            super(itemView);
            // Posted so it runs later and edits the layout params the view has by then; with a
            // 1080-pixel-wide app screen each side becomes (1080 - 60) / 3 = 340.
            itemView.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                    layoutParams.width = layoutParams.height = (ScreenUtils2.getAppScreenWidth(itemView.getContext()) - 60) / 3;
                    itemView.requestLayout();
                }
            });
            imageView = itemView.findViewById(R.id.image);
            sizeText = itemView.findViewById(R.id.size);
            videoIconView = itemView.findViewById(R.id.video_icon);
            layerView = itemView.findViewById(R.id.layer);
            selectBox = itemView.findViewById(R.id.select);
            selectBox.setOnClickListener(this);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition maps the tap to the item shown now; the tile updates its own
            // views directly instead of being rebound.
            ImageFileInfo info = mDatas.get(getAdapterPosition());
            boolean isSelect = info.isSelect();
            info.setSelect(!isSelect);
            selectBox.setChecked(!isSelect);
            if (!isSelect) {
                mSelectDatas.add(info);
                layerView.setVisibility(View.VISIBLE);
            } else {
                mSelectDatas.remove(info);
                layerView.setVisibility(View.GONE);
            }
            if (mOnSelectAllListener != null) {
                mOnSelectAllListener.onDataChanged(isAllSelect());
            }

        }
    }

    /**
     * List row used for the file and voice types, showing name, size and check box.
     */
    class OtherFileHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView sizeText;
        private TextView nameText;
        private CheckBox selectBox;

        public OtherFileHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name);
            sizeText = itemView.findViewById(R.id.size);
            selectBox = itemView.findViewById(R.id.select);
            selectBox.setOnClickListener(this);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            ImageFileInfo info = mDatas.get(getAdapterPosition());
            boolean isSelect = info.isSelect();
            info.setSelect(!isSelect);
            selectBox.setChecked(!isSelect);
            if (!isSelect) {
                mSelectDatas.add(info);
            } else {
                mSelectDatas.remove(info);
            }
            // Unlike the tile, the row is rebound through notifyItemChanged at the item's current
            // index after its flag is flipped.
            int index = mDatas.indexOf(info);
            notifyItemChanged(index);
            if (mOnSelectAllListener != null) {
                mOnSelectAllListener.onDataChanged(isAllSelect());
            }

        }
    }

    /**
     * Receives true when the selected count equals the item count; selectAll always sends true,
     * while unselectAll and a finished delete send false.
     */
    public interface SelectAllListener{
        void onDataChanged(boolean isAllSelect);
    }
}
