/*
 * String keys for passing values between screens, plus a few shared int defaults: paging (page 1,
 * size 20), a general limit of 10 and the operation codes 2, 3 and 4. Interface fields are
 * implicitly public static final, so implementers and callers read them as constants. The sender
 * and the reader of a value must use the same constant. Changing a string here means values stored
 * under the old string are no longer found.
 */
package com.dortelix.chaseflower.util;

public interface BundleKeyAndValue {

    /**
     * 更新地址
     */
    String ADDRESS_UPDATE = "update_address";
    /**
     * 地址回传
     */
    String ADDRESS_BACK = "address_back";
    /**
     * 状态
     */
    String STATUS = "status";
    /**
     * 状态描述
     */
    String HINT = "hint";

    /**
     * 状态 --账号是否异常
     */
    String ACCOUNT_EXCEPTION = "account_exception";

    /**
     * 序列化数据标记
     */
    String SERIALIZABLE_FLAG = "Serializable_flag";
    /**
     * 页码 默认1
     */
    int DEFAULT_PAGE_NUM = 1;
    /**
     * 页尺寸  默认20
     */
    int DEFAULT_PAGE_SIZE = 20;

    /**
     * 位置
     */
    String POSITION = "position";


    /**
     * 数据ID
     */
    String ID = "id";


    /**
     * 数据实体
     */
    String DATA = "data";
    /**
     * 时间
     */
    String TIME = "time";
    /**
     * 文字，文案
     */
    String TITLE = "title";

    /**
     * 品类名称
     */
    String CATEGORY = "category";

    /**
     * 省
     */
    String PROVINCE = "province";

    /**
     * 市
     */
    String CITY = "city";

    /**
     * 县/区
     */
    String COUNTY = "county";

    /**
     * 纬度
     */
    String LAT = "lat";

    /**
     * 经度
     */
    String LNG = "lng";

    /**
     * 地图回传标记
     */
    String MAP = "map";

    /**
     * 返回码
     */
    String RESULT_CODE = "result_code";

    /**
     * 返回数据
     */
    String RESULT_DATA = "result_data";

    /**
     * 选择数据
     */
    String SELECT_DATA = "SELECT_DATA";
    /**
     * 类型
     */
    String OPERATE_TYPE = "operate_type";
    /**
     * 公用最大限制数阈值
     */
    int DEFAULT_MAX_VALUE = 10;

    /**
     * 用户Id
     */
    String USER_ID = "userId";
    /**
     * 客户Id
     */
    String CUSTOMER_ID = "customerId";

    /**
     * 类型键
     */
    String KEY_TYPE = "key_type";

    /**
     * Keys are looked up by exact string, so every key placed in the same container needs a value
     * that no other key there uses.
     */
    String USER_INFO = "user_info";
    /**
     * 选择标记
     */
    String IS_SELECT = "select";
    /**
     * 照片
     */
    String CAMARATOKEN = "camaraToken";

    /**
     * 外勤权限
     */
    String HELP_PERMISSION = "helpPermission";
    /**
     * 蜜源ID
     */
    String NECTAR_SROUCE_ID = "nectarSourceId";

    /**
     * 查看标记
     */
    String IS_LOOK = "look";

    /**
     * 离线数据登记标记
     */
    String OFFLINE_ENABLE = "offline_enable";
    /**
     * 最大选中数
     */
    String MAX_SELECT = "max_select";

    /**
     * 平台ID
     */
    String PLATFORM_ID = "plarform_id";

    /**
     * 选中数据
     */
    String CHOOSE_DATA = "choose_data";

    /**
     * 选中位置
     */
    String LOCATION_DATA = "location_data";
    /**
     * 蜂王代数
     */
    String OPERATE_BEES_AGE = "bees_age";
    /**
     * 我的默认进入页面
     */
    String COLLECT_MY_SELF = "collect_my_self";
    /**
     * Holds a flag for the diary screen, with its own string distinct from COLLECT_MY_SELF.
     */
    String DIARY_ONLY_SELF = "diary_only_self";

    /**
     * 操作类型
     */
    int OPERATE_ADD = 2;
    /**
     * These codes and OPERATE_ADD are the distinct values 2, 3 and 4, and readers compare against
     * them. A new code must not reuse one of these numbers.
     */
    int OPERATE_EDIT = 3;
    int OPERATE_ADD_OFFLINE = 4;

    /**
     * 更新客户
     */
    String UPDATE_CUSTOMER = "update_customer";

    /**
     * 原始数据
     */
    String ORIGIN_DATA = "origin_data";

    /**
     * These three keys have different values from ADDRESS_UPDATE and ADDRESS_BACK, so the same
     * container can hold all of them.
     */
    String ADDRESS = "address";
    String CONMENTID = "commentId";
    String DIARY_ID = "diaryId";

    /**
     * 完善数据
     */
    String PERFECTION_DATA = "perfection_data";

    /**
     * 最大选择数
     */
    String MAX_CHOOSE_PLACE = "max_choose_place";

    /**
     * Short generic values such as "name" and "age" clash easily with other keys, so check for
     * uniqueness before adding a similar key.
     */
    String OPERATE_SEX = "sex";
    String OPERATE_NAME = "name";
    String OPERATE_AGE = "age";
    /**
     * Unlike the OPERATE_ keys above it, this value is in camel case, and it must be matched
     * exactly.
     */
    String OPERATE_CONTRACT="manageContract";
}
