/*
 * Holds a titled section and the items listed under it, each item with a title, an icon string and
 * a brandId. It is pure data with getters and setters, shaped like the sample in its comment.
 */
package com.draberia.model;

import java.util.List;

public class CategoryModel {

    /**
     * title : 品牌推荐
     * subItems : [{"title":"...","icon":"...","brandId":"1"}]
     */

    private String title;
    /**
     * Null until setSubItems is called, so code that iterates it must handle that case.
     */
    private List<CategorySubItemModel> subItems;

    public String getTitle() {
        return title;
    }

    public List<CategorySubItemModel> getSubItems() {
        return subItems;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubItems(List<CategorySubItemModel> subItems) {
        this.subItems = subItems;
    }

    /**
     * Static nested, so items can be made without a CategoryModel instance.
     */
    public static class CategorySubItemModel {
        /**
         * title : ...
         * icon : ...
         * brandId : 1
         */

        private String title;
        private String icon;
        /**
         * brandId is text, for example "1", not a number.
         */
        private String brandId;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getBrandId() {
            return brandId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }
    }
}
