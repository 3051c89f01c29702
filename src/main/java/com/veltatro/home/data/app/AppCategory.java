/*
 * A CategoryData of AppInfo items, the unit that the grouping, settings and recommendation loaders
 * return.
 */
package com.veltatro.home.data.app;

import com.veltatro.base.bean.CategoryData;

public class AppCategory extends CategoryData<AppInfo> {

}
