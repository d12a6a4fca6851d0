/* Stand-in for citypicker's CityConfig (not served): the picker's title, button colours and the
 * province, city and district it starts on. */
package com.lljjcoder.citywheel;

public class CityConfig {
    /**
     * Only the three-wheel type exists here, and the builder cannot set it. The library also has
     * PRO and PRO_CITY, which show one or two wheels.
     */
    public enum WheelType { PRO_CITY_DIS }

    private final Builder builder;

    private CityConfig(Builder builder) {
        this.builder = builder;
    }

    public String getTitle() {
        return builder.title;
    }

    public String getCancelTextColorStr() {
        return builder.cancelTextColor;
    }

    public String getConfirmTextColorStr() {
        return builder.confirmTextColor;
    }

    public String getDefaultProvinceName() {
        return builder.province;
    }

    public String getDefaultCityName() {
        return builder.city;
    }

    public String getDefaultDistrict() {
        return builder.district;
    }

    public static class Builder {
        private String title = "";
        private String cancelTextColor = "#000000";
        private String confirmTextColor = "#0000FF";
        private String province;
        private String city;
        private String district;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder cancelTextColor(String color) {
            this.cancelTextColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            this.confirmTextColor = color;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
