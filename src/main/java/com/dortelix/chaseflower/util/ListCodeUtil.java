/*
 * Joins strings, or one chosen field of CodeBean and ConfigBean items, into a single
 * comma-separated string, and turns a list of strings back into ConfigBean objects that hold each
 * string as their key. Each joiner takes the Stream and Collectors.joining path on API 24 (N) and
 * later, where java.util.stream is available, and an equivalent StringBuilder loop on older
 * releases; both paths give the same text.
 */
package com.dortelix.chaseflower.util;

import android.os.Build;

import com.dortelix.chaseflower.bean.CodeBean;
import com.dortelix.chaseflower.bean.ConfigBean;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ListCodeUtil {

    /**
     * Example: ["a", "b", "c"] gives "a,b,c". An empty list gives "", a null element becomes
     * "null" on either path, and a null list throws NullPointerException.
     */
    public static String getListContent(List<String> list) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return list.stream().map(String::valueOf).collect(Collectors.joining(","));
        } else {
            StringBuilder str = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                // The last element is appended without a trailing comma, which keeps the loop's
                // output identical to Collectors.joining.
                if (i == list.size() - 1) {
                    str.append("" + list.get(i));
                } else {
                    str.append(list.get(i) + ",");
                }
            }
            return str.toString();
        }
    }

    /**
     * Same output as getListContent for the same list.
     */
    public static String getStrContent(List<String> list) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return list.stream().map(String::valueOf).collect(Collectors.joining(","));
        } else {
            StringBuilder str = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                if (i == list.size() - 1) {
                    str.append("" + list.get(i));
                } else {
                    str.append(list.get(i) + ",");
                }
            }
            return str.toString();
        }
    }

    //用code逗号分隔
    public static String getListCodeContent(List<CodeBean> list) {
        // Joins getCode() of each bean in order; a null code appears as "null" on either path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return list.stream().map(CodeBean::getCode).collect(Collectors.joining(","));
        } else {
            StringBuilder str = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                if (i == list.size() - 1) {
                    str.append("" + list.get(i).getCode());
                } else {
                    str.append(list.get(i).getCode() + ",");
                }
            }
            return str.toString();
        }
    }

    //用key逗号分隔
    public static String getListConfigContent(List<ConfigBean> list) {
        // Joins getKey(), the field that getConfigBeanStringToList fills, so a list built there
        // joins back to its original strings; ["x", "y"] round-trips to "x,y".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return list.stream().map(ConfigBean::getKey).collect(Collectors.joining(","));
        } else {
            StringBuilder str = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                if (i == list.size() - 1) {
                    str.append("" + list.get(i).getKey());
                } else {
                    str.append(list.get(i).getKey() + ",");
                }
            }
            return str.toString();
        }
    }

    //用value逗号分隔
    public static String getListConfigValue(List<ConfigBean> list) {
        // Joins getValue() of each bean in list order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return list.stream().map(ConfigBean::getValue).collect(Collectors.joining(","));
        } else {
            StringBuilder str = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                if (i == list.size() - 1) {
                    str.append("" + list.get(i).getValue());
                } else {
                    str.append(list.get(i).getValue() + ",");
                }
            }
            return str.toString();
        }
    }

    //用conCode逗号分隔
    public static String getListConfigConContent(List<ConfigBean> list) {
        // Joins getConCode() of each bean in list order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return list.stream().map(ConfigBean::getConCode).collect(Collectors.joining(","));
        } else {
            StringBuilder str = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                if (i == list.size() - 1) {
                    str.append("" + list.get(i).getConCode());
                } else {
                    str.append(list.get(i).getConCode() + ",");
                }
            }
            return str.toString();
        }
    }

    /**
     * Builds one new ConfigBean per string with only its key set, keeping order and duplicates; a
     * null or empty input yields an empty list, not null.
     */
    public static List<ConfigBean> getConfigBeanStringToList(List<String> listCode) {
        List<ConfigBean> codeBeanList = new ArrayList<>();
        if (listCode != null && listCode.size() > 0) {
            for (int i = 0; i < listCode.size(); i++) {
                ConfigBean codeBean = new ConfigBean();
                codeBean.setKey(listCode.get(i));
                codeBeanList.add(codeBean);
            }
        }
        return codeBeanList;
    }
}
