package com.lorvaria.cleaner.duplicate;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

/**
 * An image row of a duplicate group. Its selection is mirrored in the group it belongs to.
 */
public class DuplicateImage extends SectionItemBase {
    private ImageItemInfo itemInfo;
    private DuplicateGroup itemHeader;
    private boolean selected;
    private boolean autoSelected;

    public DuplicateImage(int type, ImageItemInfo itemInfo) {
        super(type);
        this.itemInfo = itemInfo;
    }

    public ImageItemInfo getItemInfo() {
        return itemInfo;
    }

    public String getImageUrl() {
        return ImageDownloader.Scheme.FILE.wrap(itemInfo.getImagePath());
    }

    public String getImageRealPath() {
        return itemInfo.getImagePath();
    }

    public long getFileSize() {
        return itemInfo.getImageSize();
    }

    public void setItemHeader(DuplicateGroup itemHeader) {
        this.itemHeader = itemHeader;
    }

    public DuplicateGroup getItemHeader() {
        return itemHeader;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Whether the current selection was made by auto-select; cancelling auto-select clears only
     * those.
     */
    public boolean isAutoSelected() {
        return selected && autoSelected;
    }

    /**
     * @param auto true when auto-select makes the choice, false for the user's own choice
     */
    public void setSelected(boolean selected, boolean auto) {
        this.selected = selected;
        this.autoSelected = auto;
        if (itemHeader != null) {
            itemHeader.setItemImageSelected(this, selected);
        }
    }
}
