/*
 * Keeps one header row of a sectioned list together with the duplicate images under it. A
 * selection flag list runs parallel to the image list, and a map from URL to index finds an
 * image's position. addItem links the image to this header, records its index and adds an
 * unselected flag. setItemImageSelected finds the flag by URL and adjusts the running count.
 * removeItem drops the entries and reindexes the images that follow.
 */
package com.lorvaria.cleaner.duplicate;

import java.util.ArrayList;
import java.util.HashMap;

public class DuplicateGroup extends SectionItemBase {
    private String headerText = null;
    private ArrayList<DuplicateImage> items = new ArrayList<DuplicateImage>();
    private ArrayList<Boolean> selectedFlags = new ArrayList<>();
    // 图片地址到列表索引的映射，便于从列表中直接匹配索引
    private HashMap<String, Integer> indexByUrl = new HashMap<>();
    private int selectedCount = 0;

    public DuplicateGroup(int type) {
        super(type);
        setHeader(true);
    }

    public void setHeaderText(String text) {
        headerText = text;
    }

    public String getHeaderText() {
        return headerText;
    }

    public void addItem(DuplicateImage image) {
        image.setItemHeader(this);
        // The size before the add equals the new item's position; a repeated URL overwrites the
        // earlier mapping, so toggles then reach only the later image.
        indexByUrl.put(image.getImageUrl(), items.size());
        items.add(image);
        selectedFlags.add(Boolean.valueOf(false));
    }

    public int getItemCount() {
        return items.size();
    }

    public void setItemImageSelected(DuplicateImage node, boolean selected) {
        if (node != null) {
            Integer index = indexByUrl.get(node.getImageUrl());
            if (index != null && index >= 0) {
                // The count moves only on a real change, so selecting an already selected image
                // leaves selectedCount as it was.
                if (selected != selectedFlags.get(index).booleanValue()) {
                    selectedFlags.set(index, selected);

                    if (selected)
                        selectedCount += 1;
                    else
                        selectedCount -= 1;
                }
            }
        }
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public ArrayList<DuplicateImage> getSelectedItem() {
        ArrayList<DuplicateImage> selected = new ArrayList<>();
        // Both lists grow and shrink together, so index i names the same image in each.
        for (int i = 0; i < selectedFlags.size(); i++) {
            if (selectedFlags.get(i).booleanValue())
                selected.add(items.get(i));
        }
        return selected;
    }

    public ArrayList<DuplicateImage> getmItems() {
        return items;
    }

    public void removeItem(DuplicateImage node) {
        if (node.isSelected()) {
            selectedCount -= 1;
        }
        int index = items.indexOf(node);
        if (index >= 0) {
            selectedFlags.remove(index);
        }
        indexByUrl.remove(node.getImageUrl());
        items.remove(node);
        // 删除后其后的项目下标前移，更新映射
        for (int i = Math.max(index, 0); i < items.size(); i++) {
            indexByUrl.put(items.get(i).getImageUrl(), i);
        }
    }
}
