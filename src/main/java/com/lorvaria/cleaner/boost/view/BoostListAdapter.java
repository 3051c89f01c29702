/*
 * Lays out a flat list of AppInfo entries as rows of five app icons inside a ListView. setDatas
 * supplies the list, getCount turns its size into a row count, and getView maps each row position
 * to a slice of that list and fills the row's icon slots. The context, inflater and list are held
 * until destroy clears them, after which getCount reports zero rows.
 */
package com.lorvaria.cleaner.boost.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.boost.data.AppInfo;
import com.lorvaria.cleaner.imageloader.AppIconUrls;
import com.lorvaria.cleaner.utils.AppIconUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class BoostListAdapter extends BaseAdapter {
    /**
     * Slots per row, and also the stride that turns a row position into a list index.
     */
    private final int ITEMS_PER_ROW = 5;
    private Context context;
    private LayoutInflater inflater;
    private int itemHeight;
    private ArrayList<AppInfo> datas;
    private DisplayImageOptions imageOptions;

    public BoostListAdapter(Context context) {
        this.context = context.getApplicationContext();
        inflater = LayoutInflater.from(this.context);
        itemHeight = this.context.getResources().getDimensionPixelSize(R.dimen.cpu_cooler_listitem_height);
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .showImageOnLoading(R.mipmap.ic_launcher).showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher).build();
    }

    @Override
    public int getCount() {
        if (datas != null) {
            int size = datas.size();
            // Ceiling division plus two trailing rows: 12 apps give 12/5 = 2, the remainder 2 adds
            // 1, so 3 rows, then 5 in all. getView hides the two extra rows because their first
            // index is past the end of the list.
            int itemCount = size / ITEMS_PER_ROW + (size % ITEMS_PER_ROW == 0 ? 0 : 1);
            itemCount += 2;
            return itemCount;
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        // A row covers up to five apps, so no single item belongs to a position and this always
        // returns null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CPUCoolerListItem listItem = null;
        // A reused row is cleaned up before it is refilled, so nothing from its previous position
        // remains.
        if (convertView != null && convertView instanceof CPUCoolerListItem) {
            listItem = (CPUCoolerListItem) convertView;
            listItem.cleanup();
        } else {
            // The row is inflated with no parent, so it gets no layout params from the XML root;
            // full width and the fixed dimension height are set here instead.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, itemHeight);
            listItem = (CPUCoolerListItem) inflater.inflate(
                    R.layout.cpu_cooler_list_item, null);
            listItem.setLayoutParams(params);
        }

        // datas must be non-null here; getCount returns 0 while it is null, so the list asks for
        // no rows then.
        final int itemCount = datas.size();
        int from = position * ITEMS_PER_ROW;
        // Inclusive last index: row 2 covers indices 10 to 14.
        int to = from + ITEMS_PER_ROW - 1;
        if (from < itemCount) {
            listItem.setVisibility(View.VISIBLE);
            int viewIndex = 0;
            int itemIndex = from;
            int viewCount = listItem.getChildCount();

            // Walks slots and list indices together. Slots past the end of the list become
            // invisible but keep their space, and the loop stops early if the row has fewer than
            // five children.
            while (itemIndex <= to) {
                if (viewIndex < viewCount) {
                    ViewGroup group = (ViewGroup) listItem.getChildAt(viewIndex);
                    // Each slot is a ViewGroup whose first child is the icon.
                    ImageView iconView = (ImageView) group.getChildAt(0);
                    if (itemIndex < itemCount) {
                        AppInfo applicationDescription = datas.get(itemIndex);
                        group.setVisibility(View.VISIBLE);
                        Drawable drawable = AppIconUtils.getAppIcon(context, applicationDescription.getPackageName());
                        // Falls back to the launcher icon when no icon is found for the package,
                        // before AppIconUrls is given the view.
                        if(drawable == null){
                            drawable = context.getResources().getDrawable(R.mipmap.ic_launcher);
                        }
                        iconView.setImageDrawable(drawable);
                        AppIconUrls.loadAppIcon(applicationDescription.getPackageName(), iconView, context);
                    } else {
                        group.setVisibility(View.INVISIBLE);
                    }

                } else {
                    break;
                }

                ++itemIndex;
                ++viewIndex;
            }
        } else {
            // Padding rows and rows past the data stay in the list but draw nothing.
            listItem.setVisibility(View.INVISIBLE);
        }

        return listItem;
    }

    public ArrayList<AppInfo> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<AppInfo> datas) {
        // Keeps the caller's list by reference; the adapter does not notify the list view itself.
        this.datas = datas;
    }

    public boolean hasData(){
        return datas != null && !datas.isEmpty();
    }

    public void destroy() {
        // From here on getCount returns 0.
        datas = null;
        context = null;
        inflater = null;
        imageOptions = null;
    }
}
