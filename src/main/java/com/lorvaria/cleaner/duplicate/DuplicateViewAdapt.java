package com.lorvaria.cleaner.duplicate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.duplicate.utils.ImageDeleteUtils;
import com.lorvaria.cleaner.imageloader.ImageLoaderManager;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

/**
 * Sectioned list of duplicate groups: each group header row is followed by its image rows.
 */
public class DuplicateViewAdapt extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_IMAGE = 1;

    private Context mContext;
    private ArrayList<DuplicateGroup> mGroups = new ArrayList<>();
    private ArrayList<SectionItemBase> mItems = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    public OnItemUpdateListener updateListener;

    public DuplicateViewAdapt(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemUpdateListener(OnItemUpdateListener listener) {
        updateListener = listener;
    }

    public void addSection(DuplicateFindTask.Section section) {
        DuplicateGroup group = new DuplicateGroup(TYPE_HEADER);
        for (ImageItemInfo info : section.getImages()) {
            group.addItem(new DuplicateImage(TYPE_IMAGE, info));
        }
        group.setHeaderText(section.getImages().get(0).getImageDate());
        mGroups.add(group);
        buildRows();
    }

    public SectionItemBase getItem(int position) {
        return mItems.get(position);
    }

    public int getRealItemCount() {
        return mItems.size();
    }

    public void clear() {
        mGroups.clear();
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Selects every image of each group except its first one.
     */
    public void autoSelect(LayoutManager layoutManager) {
        for (DuplicateGroup group : mGroups) {
            ArrayList<DuplicateImage> images = group.getmItems();
            for (int i = 1; i < images.size(); i++) {
                if (!images.get(i).isSelected()) {
                    images.get(i).setSelected(true, true);
                }
            }
        }
        notifyDataSetChanged();
        notifyUpdate();
    }

    /**
     * Drops the choices auto-select made; the user's own choices stay.
     */
    public void cancelAutoSelect(LayoutManager layoutManager) {
        for (DuplicateGroup group : mGroups) {
            for (DuplicateImage image : group.getmItems()) {
                if (image.isAutoSelected()) {
                    image.setSelected(false, false);
                }
            }
        }
        notifyDataSetChanged();
        notifyUpdate();
    }

    /**
     * Deletes the selected images and reports whether any group is left in the list.
     */
    public void deleteSelected() {
        for (int g = mGroups.size() - 1; g >= 0; g--) {
            DuplicateGroup group = mGroups.get(g);
            for (DuplicateImage image : group.getSelectedItem()) {
                if (ImageDeleteUtils.deleteImage(mContext, image.getImageRealPath())) {
                    group.removeItem(image);
                }
            }
            if (group.getItemCount() == 0) {
                mGroups.remove(g);
            }
        }
        buildRows();
        notifyDataSetChanged();
        if (updateListener != null) {
            updateListener.onDelete(!mGroups.isEmpty());
        }
    }

    private void buildRows() {
        mItems.clear();
        for (DuplicateGroup group : mGroups) {
            int first = mItems.size();
            group.setSectionFirstPosition(first);
            mItems.add(group);
            for (DuplicateImage image : group.getmItems()) {
                image.setSectionFirstPosition(first);
                mItems.add(image);
            }
        }
    }

    private void notifyUpdate() {
        if (updateListener != null) {
            updateListener.onUpdate();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.duplicate_list_header, parent, false));
        }
        return new ImageHolder(inflater.inflate(R.layout.duplicate_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SectionItemBase item = mItems.get(position);
        if (holder instanceof HeaderHolder) {
            DuplicateGroup group = (DuplicateGroup) item;
            ((HeaderHolder) holder).title.setText(group.getHeaderText() + "  (" + group.getItemCount() + ")");
        } else {
            DuplicateImage image = (DuplicateImage) item;
            ImageHolder imageHolder = (ImageHolder) holder;
            imageHolder.select.setChecked(image.isSelected());
            ImageLoaderManager.getInstance().getImageLoader().loadImage(imageHolder.image, image.getImageUrl(), mContext.getApplicationContext());
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        TextView title;

        HeaderHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }

    class ImageHolder extends RecyclerView.ViewHolder {
        ImageView image;
        CheckBox select;

        ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            select = itemView.findViewById(R.id.select);
            select.setOnClickListener(v -> {
                ((DuplicateImage) mItems.get(getAdapterPosition())).setSelected(select.isChecked(), false);
                notifyUpdate();
            });
            itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemUpdateListener {
        void onUpdate();

        void onDelete(boolean hasMore);
    }
}
