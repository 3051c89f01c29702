/*
 * Backs a list of junk entries: each row shows the entry's icon, name and styled size, and a tap
 * opens a type-specific dialog from JunkDialogFactory. Confirming the dialog either sends the user
 * to a system app's settings page and notifies the reload listener, or deletes the entry's files
 * and removes it from the list. Memory entries also offer a details action and an ignore action
 * that whitelists the package. The list passed in is held by reference, so removals made through
 * its iterator also change the caller's list, and notifyDataSetChanged redraws the rows
 * afterwards.
 */
package com.lorvaria.cleaner.junkclean;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.appmanager.AppManager;
import com.lorvaria.cleaner.imageloader.AppIconUrls;
import com.lorvaria.cleaner.junkclean.bean.JunkCleanInfo;
import com.lorvaria.cleaner.junkclean.dialog.JunkCleanDialog;
import com.lorvaria.cleaner.junkclean.dialog.JunkDialogFactory;
import com.lorvaria.cleaner.utils.FileSizeUtils;
import com.lorvaria.cleaner.utils.NavigationUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Iterator;
import java.util.List;

/**
 * 描述：二级列表的适配器
 */
public class SecondItemAdapter extends BaseAdapter {
	/**
	 * Held by reference and shrunk through iterators by the dialog handlers; must not be null
	 * because getCount calls size on it.
	 */
	private List<JunkCleanInfo> secondItemList;
	private Context context;
	/**
	 * Only affects the last row; every other row's divider is hidden regardless.
	 */
	private boolean showItemDivider = true;

	/**
	 * 系统缓存需要重新加载时回调。
	 */
	public interface OnSystemCacheReloadListener {
		void onReloadSystemCache(String packageName);
	}

	/**
	 * May stay null; only cleanSystemApp calls it, and it checks for null first.
	 */
	private OnSystemCacheReloadListener reloadListener;

	/**
	 * 设置数据重载监听器，当需要重新加载数据的时候回调
	 *
	 * @param l
	 */
	public void setSeconItemFileSizeListener(OnSystemCacheReloadListener l) {
		reloadListener = l;
	}

	public SecondItemAdapter(Context context,List<JunkCleanInfo> list) {
		this.context=context;
		secondItemList=list;
		// All three fallbacks use the launcher icon, so a system-cache row shows an image while
		// loading, for an empty URI and on failure.
		displayOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true) // 设置下载的图片是否缓存在内存中 
		.showImageOnLoading(R.mipmap.ic_launcher) //加载期间显示的图片  
		.showImageForEmptyUri(R.mipmap.ic_launcher)//图片地址为空时显示  
		.showImageOnFail(R.mipmap.ic_launcher) //图片加载失败显示
		.build(); //创建配置过得DisplayImageOption对象
	}
	
	/**
	 * 设置是否显示最后一个项目的分隔条
	 * @param isShow
	 */
	public void setIsShowItemDivider(boolean isShow){
		showItemDivider = isShow;
	}
	
	/**
	 * 设置二级列表数据
	 * @param list
	 */
	public void setSecondItemList(List<JunkCleanInfo> list) {
		secondItemList=list;
	}
	
	public List<JunkCleanInfo> getSecondItemList(){
		return secondItemList;
	}

	@Override
	public int getCount() {
		return secondItemList.size();
	}

	@Override
	public Object getItem(int position) {
		return secondItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift after an entry is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final JunkCleanInfo infoItem=(JunkCleanInfo) getItem(position);
		// The click listener is attached only when a row is inflated; recycled rows keep it, which
		// is why it reads the entry from the view's tag instead of capturing this position's item.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.junk_clean_expandable_second_item, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.junk_clean_second_item_height)));
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					final JunkCleanInfo info = (JunkCleanInfo) v.getTag();
					// A new iterator over the whole list is created at tap time and kept by the
					// dialog's handlers, which use it to remove the entry later.
					showCleanDialog(info, secondItemList.iterator());
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
		// The tag must be reset on every bind so that a tap on a recycled row acts on the entry
		// now shown in it.
		convertView.setTag(infoItem);
		ImageView icon = (ImageView) convertView.findViewById(R.id.junk_clean_second_item_icon);
		TextView name = (TextView) convertView.findViewById(R.id.junk_clean_second_item_name);
		TextView size = (TextView) convertView.findViewById(R.id.junk_clean_second_item_size);
		loadItemIcon(infoItem, icon);
		name.setText(infoItem.getName());
		loadFileSize(infoItem, size);
		//判断是否显示最后一个Item的分割线
		if (this.showItemDivider && position == this.getCount() - 1) {
			convertView.findViewById(R.id.junk_clean_second_item_divider).setVisibility(View.VISIBLE);
		} else {
			convertView.findViewById(R.id.junk_clean_second_item_divider).setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	
	private void loadItemIcon(JunkCleanInfo infoItem, ImageView img) {
		if (infoItem != null && img != null) {
			// Clearing first stops a recycled row from showing the previous entry's icon while a
			// new one loads, or for types that set no icon.
			img.setImageDrawable(null);
			switch (infoItem.getType()) {
				case CACHE:
					if(infoItem.isSystem()){
						// System cache icons are loaded asynchronously by package name; without a
						// package name the icon stays empty.
						if(infoItem.getPackageName()!=null)
							AppIconUrls.loadAppIcon(infoItem.getPackageName(), img, displayOptions);
					}else{
						// Zero is never a valid resource id, so no image is shown.
						if (infoItem.getIcon() > 0)
							img.setImageResource(infoItem.getIcon());
					}
					break;
				default:
					break;
			}
		}
	}
	
	DisplayImageOptions displayOptions ;
    
    public void loadFileSize(JunkCleanInfo infoItem, TextView view) {
		// The result holds the number and then the unit. For example {"12.5","MB"} becomes "12.5
		// MB": the size style covers characters 0 to 4, and the unit style covers 4 to 7,
		// including the space.
		String[] arry = FileSizeUtils.computeFileSizeAndUnit(infoItem.getFileSize(), 1);
		StringBuffer fileSizeStr = new StringBuffer();
		fileSizeStr.append(arry[0]).append(" ").append(arry[1]);
		SpannableString styledText = new SpannableString(fileSizeStr.toString());
		styledText.setSpan(new TextAppearanceSpan(context, R.style.common_file_size_size_style), 0, arry[0].length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		styledText.setSpan(new TextAppearanceSpan(context, R.style.common_file_size_util_style), arry[0].length(),
				fileSizeStr.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(styledText, TextView.BufferType.SPANNABLE);
	}
    
	 private void showCleanDialog(final JunkCleanInfo info, final Iterator<JunkCleanInfo> iterator) {
			// A tag that was never set yields null here, and the dialog is skipped.
			if(info == null){
				return;
			}
			final JunkCleanDialog cleanDialog=JunkDialogFactory.getDialogByJunkType(context, info);
			cleanDialog.show();
			cleanDialog.setCancelOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					cleanDialog.dismiss();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			cleanDialog.setCleanOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					cleanByType(info, iterator, cleanDialog);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			// Only memory entries get the details and ignore actions; other types have only cancel
			// and clean.
			if (info.getType() == IJunkType.MEMORY) {
				cleanDialog.setDetailClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View view) {
						NavigationUtils.gotoSettingsAppDetail(context, info.getPackageName());
						cleanDialog.dismiss();
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});
				cleanDialog.setIgnoreClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View view) {
						String pkg = info.getPackageName();
						if (pkg != null) {
							AppManager.getInstance(context).addAppInWhiteListByPkgname(pkg);
							//清除列表中的选中的项目
							while (iterator.hasNext()) {
								JunkCleanInfo it = iterator.next();
								if (it == info) {
									iterator.remove();
								}
							}
							notifyDataSetChanged();
							Toast.makeText(context, R.string.junk_clean_dialog_add_success_toast, Toast.LENGTH_SHORT).show();
						}
						cleanDialog.dismiss();
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});
			}
		}

	private void cleanByType(JunkCleanInfo infoItem, Iterator<JunkCleanInfo> iterator, Dialog cleanDialog) {
	 	// GARBAGE and any other unlisted type do nothing here, and the dialog stays open.
	 	switch (infoItem.getType()) {
			case CACHE:
				if (infoItem.isSystem()) {
					cleanSystemApp(infoItem, iterator, cleanDialog);
				} else {
					// 清理手机卡上的缓存
					deleteJunkFiles(infoItem, iterator, cleanDialog);
				}
				break;
			case APK:
			case SYSJUNK:
			case MEMORY:
				deleteJunkFiles(infoItem, iterator, cleanDialog);
				break;
			case GARBAGE:
				break;
			default:
				break;
		}
	}
	 
	 /**
	  * 清理系统应用清理项
	  * @param infoItem
	  */
	 private void cleanSystemApp(JunkCleanInfo infoItem, Iterator<JunkCleanInfo> iterator, Dialog cleanDialog) {
		 // Nothing is deleted and the entry stays in the list; the listener is told the package so
		 // that its cache size can be reloaded.
		 NavigationUtils.gotoSettingsAppDetail(context, infoItem.getPackageName());
		 if (reloadListener!=null) {
			 reloadListener.onReloadSystemCache(infoItem.getPackageName());
		 }
		 cleanDialog.dismiss();
	 }
	 
	private void deleteJunkFiles(JunkCleanInfo infoItem, Iterator<JunkCleanInfo> iterator, Dialog cleanDialog) {
		// TODO: 可以新开线程
		String[] paths = infoItem.getPath().split(",");
		for (String path : paths) {
			FileSizeUtils.deleteFileOrDirectory(path);
		}
		//清除列表中的选中的项目
		while (iterator.hasNext()) {
			 JunkCleanInfo it = iterator.next();
			 if (it == infoItem) {
				 iterator.remove();
				 break;
			 }
		}
		notifyDataSetChanged();
		cleanDialog.dismiss();
	}
}
