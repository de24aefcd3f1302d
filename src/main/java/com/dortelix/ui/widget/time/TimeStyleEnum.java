/*
 * Two enums list the picker layouts: which date fields a day picker shows, and whether a picker
 * covers date, time or both. Each constant pairs a public numeric styleType with a private
 * description.
 */
package com.dortelix.ui.widget.time;

/**
 * 时间选择器枚举类
 */
public class TimeStyleEnum {

    /**
     * 天数 选择样式
     */
    public enum TIME_DAY_TYPE {
        TYPE_DAY_FULL(1, "年月日"), TYPE_DAY_YEAR_MONTH(2, "年月"), TYPE_DAY_MONTH_HOUR(3, "月日");
        /**
         * Public numeric code identifying the style, 1 to 3 in order of declaration.
         */
        public int styleType;
        private String styleTypeDesc;

        private TIME_DAY_TYPE(int styleType, String styleTypeDesc) {
            this.styleType = styleType;
            this.styleTypeDesc = styleTypeDesc;
        }
    }

    /**
     * 时间选择样式
     */
    public enum TIME_STYLE_TYPE {
        STYLE_TYPE_FULL(1, "包含全部,含有年月日时分"),
        STYLE_TYPE_DAY(2, "只有年月日"),
        STYLE_TYPE_HOUR(3, "只有时分");

        public int styleType;
        private String styleTypeDesc;

        private TIME_STYLE_TYPE(int styleType, String styleTypeDesc) {
            this.styleType = styleType;
            this.styleTypeDesc = styleTypeDesc;
        }

    }
}
