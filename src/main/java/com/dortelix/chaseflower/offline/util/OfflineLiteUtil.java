/*
 * Stores and loads offline records through LitePal. Each saved object is stamped with a uuid, an
 * owner tag user_<id> for the logged-in user and timestamps, and queries and bulk deletes are
 * narrowed to that owner. Fields marked @CCInjectString are written as JSON into a String property
 * before each save, and String fields marked @CCInjectBean are parsed back into typed properties
 * after a successful query, so a model pairs the two annotations. Owner scoping depends on the
 * class's direct superclass declaring if_identifier, as OfflineLiteSupport does. The query methods
 * build a where array of clause, caller arguments and owner tag, and retry through a plain LitePal
 * call when the first attempt throws.
 */
package com.dortelix.chaseflower.offline.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.bean.UserInfoBean;
import com.dortelix.chaseflower.offline.bean.OfflineLiteSupport;
import com.dortelix.chaseflower.offline.inject.CCInjectBean;
import com.dortelix.chaseflower.offline.inject.CCInjectString;
import com.dortelix.chaseflower.util.FlowerUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.litepal.LitePal;

/**
 * 操作数据库的包装类
 */
public class OfflineLiteUtil {

    /**
     * 添加一条数据，并返回该数据的唯一id
     *
     * @param liteSupport 代添加的数据封装
     * @return 该数据的唯一uuid标识或定位号码
     */
    public static String addObject(OfflineLiteSupport liteSupport) {
        // The owner tag comes from the current user's id, so id 42 gives "user_42"; every scoped
        // query and delete below matches this same form.
        UserInfoBean userInfoBean = FlowerApplication.getInstance().getUserInfo();
        String uuid = FlowerUtil.getUUID();
        liteSupport.setIf_uuid(uuid);
        liteSupport.setIf_identifier("user_" + userInfoBean.getUserId());
        liteSupport.setIf_createTime(System.currentTimeMillis());

        // 注解特殊字段处理，以前get时相反处理
        setTranslateOfflineData(liteSupport);
        // Stamping and JSON conversion must come before save so the stored row carries them; the
        // returned uuid is the key that updateObject and deleteOfflineObjectByUUID use.
        liteSupport.save();
        return uuid;
    }

    /**
     * 如果需要一次性添加多条数据，可以调用本接口
     *
     * @param lists 代添加的数据list
     */
    public static void addAllObject(List<? extends OfflineLiteSupport> lists) {
        UserInfoBean userInfoBean = FlowerApplication.getInstance().getUserInfo();
        // Each item gets its own uuid and its own clock reading, so creation times within one
        // batch can differ; the uuids are not returned, and callers read them back with
        // getIf_uuid.
        for (OfflineLiteSupport s : lists) {
            s.setIf_uuid(FlowerUtil.getUUID());
            s.setIf_identifier("user_" + userInfoBean.getUserId());
            s.setIf_createTime(System.currentTimeMillis());
            setTranslateOfflineData(s);
        }
        // The whole list is saved in one batch, after every item has been stamped and converted.
        LitePal.saveAll(lists);
    }

    /**
     * The row is matched by the uuid already on the bean, so the bean must come from addObject or
     * a query; the owner tag and creation time are left unchanged, and saveOrUpdate inserts a new
     * row when none matches.
     */
    public static void updateObject(OfflineLiteSupport bean) {
        bean.setIf_updateTime(System.currentTimeMillis());
        setTranslateOfflineData(bean);
        bean.saveOrUpdate("if_uuid=?", bean.getIf_uuid());
    }

    /**
     * 用于转化@CCInjectString注解字段
     */
    public static void setTranslateOfflineData(Object target) {
        if (target == null) {
            return;
        }
        // Only fields declared by the runtime class are scanned, not inherited ones, and the
        // setter is also looked up on that class alone, so both must live in the same class.
        Field[] fieldArr = target.getClass().getDeclaredFields();

        AccessibleObject.setAccessible(fieldArr, true);
        for (Field f : fieldArr) {
            if (!f.isAnnotationPresent(CCInjectString.class))
                continue;

            Annotation ccInjectString = f.getAnnotation(CCInjectString.class);
            if (ccInjectString == null)
                continue;

            CCInjectString injectStringType = (CCInjectString) ccInjectString;
            // Example: @CCInjectString("photosJson") on a list field calls setPhotosJson(String)
            // with that list's JSON text.
            String methodName = injectStringType.value();
            try {
                f.setAccessible(true);

                Object obj = f.get(target);
                // A null field value leaves the String property unchanged, so a JSON copy already
                // held there is kept.
                if (obj != null) {
                    String json = JSON.toJSONString(obj);
                    Method method = target.getClass().getDeclaredMethod("set" + methodName.substring(0, 1).toUpperCase() + methodName.substring(1), String.class);
                    method.invoke(target, json);
                }
            } catch (Exception e) {
                // A failure such as an empty value, where substring throws, or a missing setter
                // skips only that field; the remaining fields are still converted.
                continue;
            }
        }
    }

    /**
     * 用于转化@CCInjectBean注解字段
     *
     * @param target 获取user中基本数据后的地址
     */
    public static void getTranslateOfflineData(Object target) {
        if (target == null) {
            return;
        }
        Field[] fieldArr = target.getClass().getDeclaredFields();

        AccessibleObject.setAccessible(fieldArr, true);
        for (Field f : fieldArr) {
            if (!f.isAnnotationPresent(CCInjectBean.class))
                continue;

            Annotation ccInjectBean = f.getAnnotation(CCInjectBean.class);
            if (ccInjectBean == null)
                continue;

            CCInjectBean injectBeanType = (CCInjectBean) ccInjectBean;
            // The value names the typed field to fill; the annotated field itself must be a String
            // holding the stored JSON, otherwise the cast below throws and the field is skipped.
            String injectFieldName = injectBeanType.value();
            try {
                // 获取添加到数据库前的字段名
                f.setAccessible(true);
                String beforeSaveStr = (String) f.get(target);

                // 无数据
                if (TextUtils.isEmpty(beforeSaveStr) || beforeSaveStr.equalsIgnoreCase("null")) {
                    // Empty text and the literal "null" both count as no stored data, and the
                    // typed field is left untouched.
                    continue;
                }

                // 获取添加到数据库后的字段名
                Field realInjectField = target.getClass().getDeclaredField(injectFieldName);

                realInjectField.setAccessible(true);
                Object realObject = null;
                // List fields are parsed with the element class taken from the declared generic
                // type, so List<OfflinePhotoBean> parses each array item as OfflinePhotoBean; text
                // not wrapped in [ ] is skipped, and a nested argument such as List<List<X>> makes
                // the Class cast throw, which skips the field.
                if (List.class.isAssignableFrom(realInjectField.getType())) {
                    if (!beforeSaveStr.startsWith("[") || !beforeSaveStr.endsWith("]")) {
                        continue;
                    }

                    realObject = JSON.parseArray(beforeSaveStr,
                            (Class<?>) ((ParameterizedType) realInjectField.getGenericType()).getActualTypeArguments()[0]);
                } else {
                    // Any other type needs text wrapped in { }, so a JSON array stored for a
                    // non-list field is skipped.
                    if (!beforeSaveStr.startsWith("{") || !beforeSaveStr.endsWith("}")) {
                        continue;
                    }

                    realObject = JSON.parseObject(beforeSaveStr, realInjectField.getType());
                }
                // getMethod finds only public setters, inherited ones included, whose parameter
                // type equals the field's declared type.
                Method method = target.getClass().getMethod("set" + injectFieldName.substring(0, 1).toUpperCase() + injectFieldName.substring(1), realInjectField.getType());
                method.invoke(target, realObject);
            } catch (Exception e) {
                continue;
            }
        }
    }


    /**
     * 删除所有表中的数据
     */
    public static void deleteAllObject(Class liteSupportClass) {

        try {
            // Rows are deleted for the current user only. The class's direct superclass must
            // declare if_identifier; otherwise getDeclaredField throws, the exception is swallowed
            // and nothing is deleted.
            Class fatherObject = liteSupportClass.getSuperclass();
            if (fatherObject != null) {
                Field field = fatherObject.getDeclaredField("if_identifier");
                if (field != null) {
                    LitePal.deleteAll(liteSupportClass, "if_identifier=? ", "user_" + FlowerApplication.getInstance().getUserInfo().getUserId());
                } else {
                    LitePal.deleteAll(liteSupportClass);
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Example: where "bizType=?" with delCon {"3"} for user 42 becomes ["bizType=? and
     * if_identifier=?  ", "3", "user_42"]. The owner tag is appended last, so where needs exactly
     * one placeholder per delCon entry; any failure is swallowed and nothing is deleted.
     */
    public static void deleteAllObject(Class liteSupportClass, String where, String[] delCon) {
        try {

            Class fatherObject = liteSupportClass.getSuperclass();
            if (fatherObject != null) {
                Field field = fatherObject.getDeclaredField("if_identifier");
                if (field != null) {
                    UserInfoBean userInfoBean = FlowerApplication.getInstance().getUserInfo();
                    StringBuilder searchSBuilder = new StringBuilder();
                    if (!TextUtils.isEmpty(where)) {
                        searchSBuilder.append(where).append(" and  if_identifier=?  ");
                    } else {
                        searchSBuilder.append("if_identifier=?  ");
                    }
                    List<String> filterSel = new ArrayList<>();
                    filterSel.add(searchSBuilder.toString());
                    for (int i = 0; i < delCon.length; i++) {
                        filterSel.add(delCon[i]);
                    }

                    filterSel.add("user_" + userInfoBean.getUserId());
                    LitePal.deleteAll(liteSupportClass, filterSel.toArray(new String[filterSel.size()]));
                } else {
                    LitePal.deleteAll(liteSupportClass);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 根据数据存储的uuid进行一一对应删除，
     * // 数据uuid、
     * // 增的uuid（地址）
     *
     * @param liteSupportClass 代删除的类
     * @param uuid             代删除传入的数据库中的数据（增时返回的uuid地址）
     */
    public static void deleteOfflineObjectByUUID(Class liteSupportClass, String uuid) {
        // Deletes by uuid alone, without the owner filter; a null uuid becomes the text "null"
        // through the concatenation.
        LitePal.deleteAll(liteSupportClass, "if_uuid=?", uuid + "");
    }


    /**
     * 获取第一条数据
     *
     * @param liteSupportClass 从该类中查找一条数据
     * @param where            搜索sql
     * @param searchCon        搜索条件
     * @return 返回第一条
     */

    @SuppressWarnings("unchecked")
    public static <T> T findFirstObject(Class liteSupportClass, String where, String... searchCon) {
        // Builds [clause, searchCon..., owner tag] the same way as deleteAllObject. If anything
        // here throws, filterSel stays null and the caller's where and arguments are used below
        // without the owner filter.
        UserInfoBean userInfoBean = null;
        // 查找哪些user对应的offline数据
        String[] filterSel = null;
        try {
            userInfoBean = FlowerApplication.getInstance().getUserInfo();
            Class fatherObject = liteSupportClass.getSuperclass();
            if (fatherObject != null) {
                Field field = fatherObject.getDeclaredField("if_identifier");
                if (field != null) {
                    StringBuilder searchSBuilder = new StringBuilder();
                    if (!TextUtils.isEmpty(where)) {
                        searchSBuilder.append(where).append(" and  if_identifier=?  ");
                    } else {
                        searchSBuilder.append("if_identifier=?  ");
                    }

                    List<String> filterSelList = new ArrayList<>();
                    filterSelList.add(searchSBuilder.toString());
                    for (int i = 0; i < searchCon.length; i++) {
                        filterSelList.add(searchCon[i]);
                    }
                    filterSelList.add("user_" + userInfoBean.getUserId());
                    filterSel = filterSelList.toArray(new String[filterSelList.size()]);
                }
            }
        } catch (Exception e) {

        }

        if (filterSel != null) {
            try {
                // The first matching row, or null, is returned after its @CCInjectBean fields are
                // parsed.
                T liteSupportT = (T) LitePal.where(filterSel).findFirst(liteSupportClass);
                if (liteSupportT != null) {
                    getTranslateOfflineData(liteSupportT);
                }
                return liteSupportT;
            } catch (Exception e) {
                // 查询失败时沿用已拼接的条件
                where = filterSel[0];
                // After a failure, the retry below reuses the scoped clause and arguments, so it
                // runs the same query again without the JSON parsing step and lets its exception
                // reach the caller.
                searchCon = Arrays.copyOfRange(filterSel, 1, filterSel.length);
            }
        }


        // Reached when scoping could not be built or when the first query threw.
        List<String> filterSelFallback = new ArrayList<>();
        filterSelFallback.add(where);
        for (int i = 0; i < searchCon.length; i++) {
            filterSelFallback.add(searchCon[i]);
        }

        return (T) LitePal.where(filterSelFallback.toArray(new String[filterSelFallback.size()])).findFirst(liteSupportClass);

    }

    /**
     * With no extra clause the scoped query is just the owner filter, so this returns every row
     * the current user owns for the class.
     */
    public static <T> List<T> findAllObject(Class liteSupportClass) {
        return findAllObject(liteSupportClass, "", new String[]{});
    }


    /**
     * Delegates with an empty orderBy, so rows come back in LitePal's default order.
     */
    public static <T> List<T> findAllObject(Class liteSupportClass, String where, String[] searchCon) {
        return findAllObject(liteSupportClass, where, searchCon, "");
    }


    /**
     * @param liteSupportClass 查询类型
     * @param where            查询条件
     * @param searchCon        查询条件
     * @param orderBy          排序方式
     * @param <T>              同Class类型的泛型
     */
    public static <T> List<T> findAllObject(Class liteSupportClass, String where, String[] searchCon, String orderBy) {

        // Scoping and fallback follow the same pattern as findFirstObject, but every matching row
        // is returned.
        UserInfoBean userInfoBean = null;
        // 查找哪些user对应的offline数据
        String[] filterSel = null;
        try {
            userInfoBean = FlowerApplication.getInstance().getUserInfo();
            Class fatherObject = liteSupportClass.getSuperclass();
            if (fatherObject != null) {
                Field field = fatherObject.getDeclaredField("if_identifier");
                if (field != null) {
                    StringBuilder searchSBuilder = new StringBuilder();
                    if (!TextUtils.isEmpty(where)) {
                        searchSBuilder.append(where).append(" and if_identifier=? ");
                    } else {
                        searchSBuilder.append("if_identifier=? ");
                    }

                    List<String> filterSelList = new ArrayList<>();
                    filterSelList.add(searchSBuilder.toString());
                    for (int i = 0; i < searchCon.length; i++) {
                        filterSelList.add(searchCon[i]);
                    }
                    filterSelList.add("user_" + userInfoBean.getUserId());
                    filterSel = filterSelList.toArray(new String[filterSelList.size()]);
                }
            }
        } catch (Exception e) {

        }

        if (filterSel != null) {
            try {
                List<T> result;
                if (TextUtils.isEmpty(orderBy)) {
                    result = LitePal.where(filterSel).find(liteSupportClass);
                } else {
                    // orderBy is passed to LitePal as an SQL ordering, for example "if_createTime
                    // desc" for newest first.
                    result = LitePal.where(filterSel).order(orderBy).find(liteSupportClass);

                }

                // Each row's @CCInjectBean fields are parsed in place before the list is returned.
                for (T t : result) {
                    getTranslateOfflineData(t);
                }
                return result;
            } catch (Exception e) {
                // 查询失败时沿用已拼接的条件
                where = filterSel[0];
                // The retry repeats the scoped query once; a second failure propagates.
                searchCon = Arrays.copyOfRange(filterSel, 1, filterSel.length);
            }
        }


        List<String> filterSelFallback = new ArrayList<>();
        filterSelFallback.add(where);
        for (int i = 0; i < searchCon.length; i++) {
            filterSelFallback.add(searchCon[i]);
        }
        // The retry keeps the ordering but returns rows without the JSON parsing step.
        if (TextUtils.isEmpty(orderBy)) {
            return LitePal.where(filterSelFallback.toArray(new String[filterSelFallback.size()])).find(liteSupportClass);
        } else {
            return LitePal.where(filterSelFallback.toArray(new String[filterSelFallback.size()])).order(orderBy).find(liteSupportClass);
        }

    }

    /**
     * Returns the first row owned by the current user, with its JSON fields parsed.
     */
    public static <T> T findFirstObject(Class liteSupportClass) {
        return findFirstObject(liteSupportClass, "", new String[]{});
    }


    /**
     * Counts all rows of the class that the current user owns.
     */
    public static int getCountNumber(Class liteSupportClass) {
        return getCountNumber(liteSupportClass, "", new String[]{});
    }

    /**
     * Uses the same owner-scoped clause as the finders but only counts, so no field conversion is
     * needed.
     */
    public static int getCountNumber(Class liteSupportClass, String where, String[] searchCon) {
        UserInfoBean userInfoBean = null;
        // 查找哪些user对应的offline数据
        String[] filterSel = null;
        try {
            userInfoBean = FlowerApplication.getInstance().getUserInfo();
            Class fatherObject = liteSupportClass.getSuperclass();
            if (fatherObject != null) {
                Field field = fatherObject.getDeclaredField("if_identifier");
                if (field != null) {
                    StringBuilder searchSBuilder = new StringBuilder();
                    if (!TextUtils.isEmpty(where)) {
                        searchSBuilder.append(where).append(" and if_identifier=? ");
                    } else {
                        searchSBuilder.append("if_identifier=? ");
                    }

                    List<String> filterSelList = new ArrayList<>();
                    filterSelList.add(searchSBuilder.toString());
                    for (int i = 0; i < searchCon.length; i++) {
                        filterSelList.add(searchCon[i]);
                    }
                    filterSelList.add("user_" + userInfoBean.getUserId());
                    filterSel = filterSelList.toArray(new String[filterSelList.size()]);
                }
            }
        } catch (Exception e) {

        }

        if (filterSel != null) {
            try {
                return LitePal.where(filterSel).count(liteSupportClass);
            } catch (Exception e) {
                // 查询失败时沿用已拼接的条件
                where = filterSel[0];
                // On failure the same scoped count is retried once, and a second failure
                // propagates to the caller.
                searchCon = Arrays.copyOfRange(filterSel, 1, filterSel.length);
            }
        }


        List<String> filterSelFallback = new ArrayList<>();
        filterSelFallback.add(where);
        for (int i = 0; i < searchCon.length; i++) {
            filterSelFallback.add(searchCon[i]);
        }

        return LitePal.where(filterSelFallback.toArray(new String[filterSelFallback.size()])).count(liteSupportClass);

    }
}
