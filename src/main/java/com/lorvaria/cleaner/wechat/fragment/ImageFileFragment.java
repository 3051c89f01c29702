package com.lorvaria.cleaner.wechat.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvaria.cleaner.wechat.activity.CleanDetailActivity;
import com.lorvaria.cleaner.wechat.adapter.ImageFileAdapter;
import com.lorvaria.cleaner.wechat.bean.ImageFileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One age page of a chat file type: a grid of thumbnails, or a list for files and voice.
 */
public class ImageFileFragment extends Fragment {
    private static final String KEY_TYPE = "type";
    private static final String KEY_FILES = "files";

    private ImageFileAdapter mAdapter;

    public static ImageFileFragment newInstance(int type, ArrayList<ImageFileInfo> files) {
        ImageFileFragment fragment = new ImageFileFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        args.putSerializable(KEY_FILES, files);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getArguments().getInt(KEY_TYPE);
        mAdapter = new ImageFileAdapter(getActivity(), type);
        mAdapter.setData((ArrayList<ImageFileInfo>) getArguments().getSerializable(KEY_FILES));
        mAdapter.setOnSelectAllListener(isAllSelect -> {
            if (getActivity() instanceof CleanDetailActivity) {
                ((CleanDetailActivity) getActivity()).onSelectChange(isAllSelect);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        if (mAdapter.getItemViewType(0) == 0) {
            recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        }
        recyclerView.setAdapter(mAdapter);
        return recyclerView;
    }

    public List<ImageFileInfo> getSelectList() {
        return mAdapter.getSelectDatas();
    }

    public long getSelectSize() {
        long size = 0;
        for (ImageFileInfo info : mAdapter.getSelectDatas()) {
            size += info.getFile().length();
        }
        return size;
    }

    public void deleteSelectFiles() {
        mAdapter.deleteSelectFiles();
    }

    public void selectAll(boolean select) {
        if (select) {
            mAdapter.selectAll();
        } else {
            mAdapter.unselectAll();
        }
    }

    public boolean isSelectAll() {
        return mAdapter.isAllSelect();
    }
}
