package com.obraren.vipgift.main.pickcoupon;

import com.obraren.vipgift.main.home.bean.CategoryTopicModuleBean;

import java.util.List;

/**
 * What a topic page's presenter asks it to show: its categories and sort orders, or the error.
 */
public interface TopicMainView {

    void initDataSuccess(List<CategoryTopicModuleBean.ShowPositionCategoryDto.CategoryDto> categories, String sortEnumsJson);

    void initDataError();
}
