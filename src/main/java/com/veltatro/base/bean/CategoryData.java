/*
 * Holds a category label and its list of items, creating the list lazily on the first addItem, so
 * counts and lookups give 0 or null until an item is added.
 */
package com.veltatro.base.bean;

import java.util.ArrayList;
import java.util.List;

/*
* 通用的分组数据类
* */

public class CategoryData<T> {

	private String category;
	private List<T> datas;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public List<T> getDatas() {
		return datas;
	}

	public void setDatas(List<T> datas) {
		this.datas = datas;
	}

	public void addItem(T applicationInfo) {
		if (datas == null) {
			datas = new ArrayList<T>();
		}
		datas.add(applicationInfo);
	}

	public int getItemCount() {
		return (datas != null) ? datas.size() : 0;
	}

	public T getDataItem(int pos) {
		// Once a list exists, a pos outside 0..size-1 throws from List.get rather than returning
		// null.
		return (datas != null) ? datas.get(pos) : null;
	}

}
