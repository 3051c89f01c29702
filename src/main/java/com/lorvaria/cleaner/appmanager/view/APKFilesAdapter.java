package com.lorvaria.cleaner.appmanager.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.appmanager.data.ApkFileInfo;
import com.lorvaria.cleaner.imageloader.AppIconUrls;
import com.lorvaria.cleaner.utils.AppIconUtils;

import java.util.ArrayList;

/**
 * APK 文件列表：每行一个文件，带选择框；行的 tag 是它的 ApkFileInfo。
 */
public class APKFilesAdapter extends BaseAdapter {

    public interface ItemSelectedListener {
        void onItemSelected(boolean checked);
    }

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ApkFileInfo> datas = new ArrayList<>();
    private ItemSelectedListener itemSelectedListener;

    public APKFilesAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setDatas(ArrayList<ApkFileInfo> datas) {
        this.datas = datas != null ? datas : new ArrayList<ApkFileInfo>();
    }

    public boolean hasData() {
        return datas != null && !datas.isEmpty();
    }

    public ArrayList<ApkFileInfo> getAllSelectData() {
        ArrayList<ApkFileInfo> selected = new ArrayList<>();
        if (datas != null) {
            for (ApkFileInfo info : datas) {
                if (info.isSelect()) {
                    selected.add(info);
                }
            }
        }
        return selected;
    }

    public void setItemSelectedListener(ItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public ApkFileInfo getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        APKFileListItem item = convertView instanceof APKFileListItem ? (APKFileListItem) convertView
                : (APKFileListItem) inflater.inflate(R.layout.app_manage_apkfile_list_item, parent, false);
        final ApkFileInfo info = getItem(position);
        item.cleanup();
        item.setTag(info);
        item.getName().setText(info.getAppName() != null ? info.getAppName() : new java.io.File(info.getPath()).getName());
        item.getVersion().setText(info.getVersionName());
        String[] size = info.getSizeStrings();
        item.getSize().setText(size[0]);
        item.getMB().setText(size[1]);
        item.getIcon().setImageDrawable(AppIconUtils.getAPKFileIcon(context, info.getPath()));
        if (item.getIcon().getDrawable() == null) {
            AppIconUrls.loadAppIcon(info.getPackageName(), item.getIcon(), context);
        }
        item.getCheck().setOnCheckedChangeListener(null);
        item.getCheck().setChecked(info.isSelect());
        item.getCheck().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                info.setSelect(isChecked);
                if (itemSelectedListener != null) {
                    itemSelectedListener.onItemSelected(isChecked);
                }
            }
        });
        return item;
    }

    public void destroy() {
        itemSelectedListener = null;
        datas = null;
    }
}
