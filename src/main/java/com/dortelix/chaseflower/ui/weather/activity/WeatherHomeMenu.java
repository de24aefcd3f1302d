package com.dortelix.chaseflower.ui.weather.activity;

import android.app.Activity;

import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.offline.type.UserFunctionEnum;
import com.dortelix.chaseflower.offline.util.UserFunctionUtil;
import com.dortelix.chaseflower.ui.applyjoin.activity.ApplyJoinHomeActivity;
import com.dortelix.chaseflower.ui.common.activity.FragmentHolderActivity;
import com.dortelix.chaseflower.ui.mineapiary.activity.MineApiaryActivity;
import com.dortelix.chaseflower.ui.shakeapply.activity.ShakeApplyActivity;
import com.dortelix.chaseflower.ui.shunt.activity.ShuntHomeActivity;
import com.dortelix.chaseflower.ui.trade.activity.TradeHomeActivity;
import com.dortelix.chaseflower.ui.weather.bean.WeatherMenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The weather home's feature menu: the feature homes that nothing else opens, in menu order, each
 * with its icon, title and screen. An entry shows once its screen is in the app (screen not null);
 * my apiary and the trade hall only while the user's function switch is on.
 */
public final class WeatherHomeMenu {

    public static final int MENU_SHUNT = 1;
    public static final int MENU_MINE_APIARY = 2;
    public static final int MENU_APPLY_JOIN = 3;
    public static final int MENU_SHAKE_APPLY = 4;
    public static final int MENU_TRADE = 5;
    public static final int MENU_MUTUAL_HELP = 6;
    public static final int MENU_ADD_CITY_WEATHER = 7;

    /** Entries per row of the menu grid. */
    public static final int COLUMNS = 4;

    private static final class Entry {
        final int type;
        final int icon;
        final int title;
        /**
         * The entry's screen, opened with no extras unless WeatherHomeActivity opens it itself (add
         * city weather, mutual help); null until that screen is built.
         */
        final Class<? extends Activity> screen;

        Entry(int type, int icon, int title, Class<? extends Activity> screen) {
            this.type = type;
            this.icon = icon;
            this.title = title;
            this.screen = screen;
        }
    }

    private static final Entry[] ENTRIES = {
            // ShuntHomeActivity
            new Entry(MENU_SHUNT, R.mipmap.icon_menu_shunt, R.string.menu_shunt_str, ShuntHomeActivity.class),
            // MineApiaryActivity, gated by FUNCTION_MINE_APIARY
            new Entry(MENU_MINE_APIARY, R.mipmap.icon_menu_apiary, R.string.menu_apiary_str, MineApiaryActivity.class),
            // ApplyJoinHomeActivity
            new Entry(MENU_APPLY_JOIN, R.mipmap.icon_menu_cooperation, R.string.menu_cooperation_str, ApplyJoinHomeActivity.class),
            new Entry(MENU_SHAKE_APPLY, R.mipmap.icon_menu_shake_apply, R.string.menu_shake_apply_str, ShakeApplyActivity.class),
            // TradeHomeActivity, gated by FUNCTION_TRADE_SHOW
            new Entry(MENU_TRADE, R.mipmap.icon_menu_trade, R.string.menu_trade_str, TradeHomeActivity.class),
            // FragmentHolderActivity hosting InteractionInfoFragment (WeatherHomeActivity opens it so)
            new Entry(MENU_MUTUAL_HELP, R.mipmap.icon_menu_mutual_help, R.string.menu_mutual_help_str, FragmentHolderActivity.class),
            // opened by WeatherHomeActivity like tv_add_city_weather
            new Entry(MENU_ADD_CITY_WEATHER, R.mipmap.icon_menu_add_city, R.string.add_city_weather_str, AddWeatherLocation.class),
    };

    private WeatherHomeMenu() {
    }

    /** The entries to show, with a divider after each one that is not last in its row. */
    public static List<WeatherMenuBean> build() {
        List<WeatherMenuBean> list = new ArrayList<>();
        for (Entry entry : ENTRIES) {
            if (entry.screen != null && isSwitchedOn(entry.type)) {
                list.add(new WeatherMenuBean(entry.icon, entry.title, entry.type));
            }
        }
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setDividerVisible(i % COLUMNS != COLUMNS - 1 && i != list.size() - 1);
        }
        return list;
    }

    /** The screen of a menu type, or null when it is not built. */
    public static Class<? extends Activity> screenOf(int menuType) {
        for (Entry entry : ENTRIES) {
            if (entry.type == menuType) {
                return entry.screen;
            }
        }
        return null;
    }

    private static boolean isSwitchedOn(int menuType) {
        switch (menuType) {
            case MENU_MINE_APIARY:
                return isFunctionOn(UserFunctionEnum.USER_FUNCTION.FUNCTION_MINE_APIARY);
            case MENU_TRADE:
                return isFunctionOn(UserFunctionEnum.USER_FUNCTION.FUNCTION_TRADE_SHOW);
            default:
                return true;
        }
    }

    /** Off when no user is signed in or the switch was never set (login sets the apiary one). */
    private static boolean isFunctionOn(UserFunctionEnum.USER_FUNCTION function) {
        return FlowerApplication.getInstance().getUserInfo() != null
                && UserFunctionUtil.Companion.getUserFunctionStatus(function.getFunction(), false);
    }
}
