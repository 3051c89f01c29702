package com.obraren.vipgift.main.home.bean;

import com.obraren.vipgift.main.home.consts.HomeConsts;

import java.util.ArrayList;
import java.util.List;

/**
 * The category-topic module: the categories of a topic, shown first on the page.
 */
public class CategoryTopicModuleBean extends ShowPositionModuleBean {

    private List<ShowPositionCategoryDto.CategoryDto> categories;

    public List<ShowPositionCategoryDto.CategoryDto> getCategories() {
        return categories;
    }

    public void setCategories(List<ShowPositionCategoryDto.CategoryDto> categories) {
        this.categories = categories;
    }

    /**
     * The module for a category set, or none when it has no category.
     */
    public static List<CategoryTopicModuleBean> dealToCategoryTopicModuleBean(ShowPositionCategoryDto dto) {
        List<CategoryTopicModuleBean> modules = new ArrayList<>();
        if (dto == null || dto.categories == null || dto.categories.isEmpty()) {
            return modules;
        }
        CategoryTopicModuleBean module = new CategoryTopicModuleBean();
        module.setType(HomeConsts.BannerType.VIEW_TYPE_CATEGORY_TOPIC_MODULE);
        module.setCategories(dto.categories);
        modules.add(module);
        return modules;
    }

    /**
     * A set of categories as the server sends it.
     */
    public static class ShowPositionCategoryDto {

        public List<CategoryDto> categories;

        /**
         * One category of a topic.
         */
        public static class CategoryDto {
            public String categoryName;
            public String categoryId;
        }
    }
}
