// Stand-in for the citypicker library (com.lljjcoder), written from this app's calls.
package com.lljjcoder.citywheel;

/**
 * How CityPickerView's dialog looks: its title and the colours ("#RRGGBB") of the confirm and
 * cancel buttons and of the line under the title.
 */
public class CityConfig {

    private final String title;
    private final String confirmTextColor;
    private final String cancelTextColor;
    private final String lineColor;

    private CityConfig(Builder builder) {
        title = builder.title;
        confirmTextColor = builder.confirmTextColor;
        cancelTextColor = builder.cancelTextColor;
        lineColor = builder.lineColor;
    }

    public String getTitle() {
        return title;
    }

    public String getConfirmTextColor() {
        return confirmTextColor;
    }

    public String getCancelTextColor() {
        return cancelTextColor;
    }

    public String getLineColor() {
        return lineColor;
    }

    public static class Builder {

        private String title = "选择地区";
        private String confirmTextColor = "#333333";
        private String cancelTextColor = "#333333";
        private String lineColor = "#C7C7C7";

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder confirTextColor(String color) {
            this.confirmTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            this.cancelTextColor = color;
            return this;
        }

        public Builder setLineColor(String color) {
            this.lineColor = color;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
