/*
 * ListView adapter for the one-tap uninstall list, where each row is an UninstallListItem showing
 * an app's name, size, first-install time, icon and a checkbox. Selection is stored on the
 * AppInfoBean objects, not in the adapter. Each checkbox carries its bean as a tag, and two shared
 * listeners write check changes back into that bean. getSelectDatas and setAllDatasSelect then
 * read and write the same flags. setDatas keeps the caller's list by reference and nothing here
 * calls notifyDataSetChanged, so list or selection changes appear only when the list is redrawn.
 */
package com.lorvaria.cleaner.appmanager.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.appmanager.data.AppInfoBean;
import com.lorvaria.cleaner.imageloader.AppIconUrls;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Date;

/**
 * 一键卸载界面ListView的adapter类
 *
 */

public class UninstallAdapter2 extends BaseAdapter{

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<AppInfoBean> datas;

    /**
     * A single Date reused by every row. getView resets its time before formatting it, so its
     * value only matters within one call.
     */
    private Date installDate;
    /**
     * Fixed row height in pixels, read once from a dimension resource. New rows are given this
     * height.
     */
    private int itemHeight;

    /**
     * Icons are cached in memory, and the launcher icon is shown while loading, for an empty URI
     * and on failure.
     */
    private DisplayImageOptions imageOptions;

    private CompoundButton.OnCheckedChangeListener checkChangeListener;
    private View.OnClickListener clickListener;

    public UninstallAdapter2(Context context){
        this.context=context.getApplicationContext();
        inflater= LayoutInflater.from(this.context);

        itemHeight=this.context.getResources().getDimensionPixelSize(R.dimen.app_manage_uninstall_listitem_height);

        installDate=new Date();

        imageOptions=new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .build();
        // One listener shared by all checkboxes. It finds the row's bean through the checkbox tag
        // and ignores a missing tag or a tag of another type, then reports the click to the
        // SensorsData auto-track helper.
        checkChangeListener=new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Object tag=compoundButton.getTag();
                if(tag!=null){
                    if(tag instanceof AppInfoBean){
                        AppInfoBean app=(AppInfoBean)tag;
                        app.setSelect(isChecked);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        };
        // Attached to each row's check container. It flips the CheckBox inside the container,
        // which fires checkChangeListener, so tapping the container and tapping the box both end
        // in AppInfoBean.setSelect. A view that is not a ViewGroup is only tracked.
        clickListener=new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if(view instanceof ViewGroup){
                    ViewGroup container=(ViewGroup)view;
                    CheckBox select=(CheckBox)container.findViewById(R.id.item_select);
                    select.setChecked(!select.isChecked());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };
    }

    @Override
    public int getCount() {
        // Returns 0 while no list is set or after destroy, so getView is not asked for rows in
        // that state.
        if(datas!=null){
            return datas.size();
        }else{
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        UninstallListItem item;
        // A recycled view is reused only if it is an UninstallListItem, and cleanup is called on
        // it first. Otherwise a new row is inflated with full width and itemHeight.
        if(convertView==null || !(convertView instanceof UninstallListItem)){
            AbsListView.LayoutParams params=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,itemHeight);
            item=(UninstallListItem)inflater.inflate(R.layout.app_manage_uninstall_list_item,null);
            item.setLayoutParams(params);
        }else{
            item=(UninstallListItem)convertView;
            item.cleanup();
        }
        AppInfoBean app=null;
        // datas is non-null here because getCount returns 0 when it is null. A position past the
        // end yields no bean, and the row is made INVISIBLE so it keeps its space.
        if(pos<datas.size()){
            app=datas.get(pos);
        }
        if(app!=null){
            item.setVisibility(View.VISIBLE);
            item.setTag(app);
            //应用名称
            item.getName().setText(app.getAppName());
            //应用大小
            String[] sizes=app.getAppSizeStrings();
            // A null size array means the size is not known yet. The row shows the unknown text
            // and the loading indicator, and hides the right layout while keeping its space.
            if(sizes==null){
                item.getSize().setText(R.string.app_manage_apkfile_unknown);
                item.getLoading().setVisibility(View.VISIBLE);
                item.getRightLayout().setVisibility(View.INVISIBLE);
            }else{
                item.getLoading().setVisibility(View.INVISIBLE);
                item.getRightLayout().setVisibility(View.VISIBLE);
                // Example: sizes {"12.5","MB"} gives "12.5 MB". Characters 0 to 4 get the number
                // style, and 4 to 7 (the space plus "MB") get the unit style.
                StringBuffer sb=new StringBuffer();
                sb.append(sizes[0]);
                sb.append(" ");//在数字和尺寸符号之间加一个空格
                sb.append(sizes[1]);
                SpannableString ss=new SpannableString(sb.toString());

                ss.setSpan(new TextAppearanceSpan(context, R.style.common_file_size_size_style), 0, sizes[0].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new TextAppearanceSpan(context, R.style.common_file_size_util_style), sizes[0].length(),
                        sb.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                item.getSize().setText(ss, TextView.BufferType.SPANNABLE);
            }

            //安装时间
            installDate.setTime(app.getFirstInstallTime());
            // The time is formatted in the device's default locale and time zone.
            item.getInstallDate().setText(installDate.toLocaleString());

            //应用图标
            AppIconUrls.loadAppIcon(app.getPackageName(), item.getIcon(), imageOptions);

            CheckBox check=item.getCheck();
            check.setTag(app);
            // The shared listener is detached before the saved state is restored. Otherwise
            // rebinding a recycled checkbox would run checkChangeListener and report a tracked
            // click that the user never made.
            check.setOnCheckedChangeListener(null);
            check.setChecked(app.isSelect());
            check.setOnCheckedChangeListener(checkChangeListener);

            item.getCheckContainer().setOnClickListener(clickListener);

            // The last row gets the footer background and no bottom line, the first row gets the
            // header background, and other rows are white. With a single item, position 0 is also
            // the last row, so the footer branch wins.
            if(pos==datas.size()-1){
                item.getBottomLine().setVisibility(View.GONE);
                item.setBackgroundResource(R.drawable.boost_listview_footer_bg);
            }else{
                if(pos==0){
                    item.setBackgroundResource(R.drawable.boost_listview_header_bg);
                }else{
                    item.setBackgroundColor(Color.WHITE);
                }
                item.getBottomLine().setVisibility(View.VISIBLE);
            }
        }else{
            item.setVisibility(View.INVISIBLE);
        }
        return item;
    }

    /**
     * Returns the live list held by the adapter, not a copy.
     */
    public ArrayList<AppInfoBean> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<AppInfoBean> datas) {
        this.datas = datas;
    }

    /**
     * 列表中被选中的app集合
     */
    public ArrayList<AppInfoBean> getSelectDatas(){
        if(datas==null){
            return null;
        }else{
            ArrayList<AppInfoBean> result=new ArrayList<>();
            for(AppInfoBean app:datas){
                if(app.isSelect()){
                    result.add(app);
                }
            }
            return result;
        }
    }

    /**
     * Changes only the bean flags. Visible checkboxes show the new state the next time getView
     * binds them.
     */
    public void setAllDatasSelect(boolean isSelect){
        if(datas==null) return;
        for(AppInfoBean app:datas){
            app.setSelect(isSelect);
        }
    }

    public boolean hasData(){
        return datas!=null&&!datas.isEmpty();
    }

    /**
     * Drops all references, so getCount returns 0 afterwards. The adapter must not be bound again
     * without setDatas and a new adapter.
     */
    public void destroy(){
        datas=null;
        context=null;
        inflater=null;
        installDate=null;
        imageOptions=null;
        checkChangeListener=null;
        clickListener=null;
    }
}
