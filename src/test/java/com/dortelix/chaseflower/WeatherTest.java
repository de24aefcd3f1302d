/*
 * Robolectric tests of the app's weather screens, driven through AppDriver against TestBackend.
 * The helper open signs a user in on the backend, optionally saves their followed places, stores
 * the token and the agreement flag in the app's preferences, and then launches the app. The tests
 * move between the home, the added-places screen, search, detail and warning screens, checking
 * visible texts. The added-places grid is read and clicked through the helpers added, delete,
 * child and click, because those views are picked by position or label rather than by a unique id.
 */
package com.dortelix.chaseflower;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortelix.chaseflower.ui.weather.activity.AddWeatherLocation;
import com.dortelix.chaseflower.ui.weather.activity.SearchWeatherLocationActivity;
import com.dortelix.chaseflower.ui.weather.activity.WeatherDetailActivity;
import com.dortelix.chaseflower.ui.weather.activity.WeatherHomeActivity;
import com.dortelix.chaseflower.ui.weather.activity.WeatherWarnActivity;
import com.dortelix.chaseflower.ui.weather.bean.Weather15DataDaysBean;
import com.global.farm.scaffold.util.FarmConstants;
import com.global.farm.scaffold.util.PlatSPUtil;
import com.global.farm.scaffold.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The followed places, the place search, a place's detail and its warning, each reached
 * from the weather home as the app joins them. The device's fix is the location stand-in's default
 * (Dongcheng, Beijing).
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    /**
     * Each constant is a one-element JSON array that open posts as the nectarSources value. The
     * detail test asks the backend with XIHU's same codes (330000, 330100, 330106), and the
     * warning test uses its county code 330106.
     */
    private static final String XIHU = "[{\"province\":330000,\"city\":330100,\"county\":330106,"
            + "\"provinceName\":\"浙江省\",\"cityName\":\"杭州市\",\"countyName\":\"西湖区\",\"lat\":30.259,\"lng\":120.13}]";
    private static final String LUOPING = "[{\"province\":530000,\"city\":530300,\"county\":530324,"
            + "\"provinceName\":\"云南省\",\"cityName\":\"曲靖市\",\"countyName\":\"罗平县\",\"lat\":24.885,\"lng\":104.309}]";

    private final AppDriver driver = new AppDriver();
    /**
     * Set by open and reused by later backend queries in the same test.
     */
    private String token;

    @Before
    public void backend() throws Exception {
        TestBackend.get();
    }

    /** A user logged in (following the places given, if any) opens the app. */
    private void open(String phone, String places) throws Exception {
        token = TestBackend.login(phone);
        // With null, nothing is posted and the user starts with no followed place, which is the
        // case the first-visit test relies on.
        if (places != null) {
            TestBackend.post("/fc-bee/mobile/user-nectar-source/update", token, "nectarSources", places);
        }
        // Both values are written before launch, so the app starts signed in and with the
        // agreement flag already true.
        SPUtil.putString(FarmConstants.USER_TOKEN, token);
        PlatSPUtil.putBoolean("splash_agree_agreement_policy", true);
        driver.launch();
        // A fixed three-second wait for the launch, then a settle, before any assertion reads the
        // screen.
        driver.waitMs(3000);
        driver.settle(1000);
    }

    @Test
    public void firstVisitFollowsCurrentAndPopularPlacesThenOneIsRemoved() throws Exception {
        open("13900000331", null);
        // No followed place yet: the home opens the places screen as a first visit, which back can't leave.
        assertTrue(driver.current() instanceof AddWeatherLocation);
        assertEquals(driver.app().getString(R.string.title_often_location), text("tv_title_center"));
        driver.back();
        assertTrue(driver.current() instanceof AddWeatherLocation);
        // The grid already holds 东城区, the place of the device's current fix, before anything is
        // chosen.
        assertEquals(Collections.singletonList("东城区"), added());

        // The hot-place label is found among the labels_hot children by its text and clicked
        // directly.
        click(child("labels_hot", "汉中市"));
        assertEquals(Arrays.asList("东城区", "汉中市"), added());
        driver.tap("tv_title_right");
        assertTrue(driver.current() instanceof WeatherHomeActivity);
        assertTrue(driver.texts().containsAll(Arrays.asList("东城区", "汉中市")));

        driver.tap("tv_add_city_weather");
        // Reached from the home, the same screen is titled title_new_location rather than
        // title_often_location.
        assertEquals(driver.app().getString(R.string.title_new_location), text("tv_title_center"));
        click(delete("汉中市"));
        driver.tap("tv_title_right");
        assertTrue(driver.current() instanceof WeatherHomeActivity);
        assertTrue(driver.texts().contains("东城区"));
        assertFalse(driver.texts().contains("汉中市"));
    }

    @Test
    public void placeFoundBySearchOpensItsDetailAndIsFollowed() throws Exception {
        open("13900000341", null);
        driver.tap("search_root_layout");
        assertTrue(driver.current() instanceof SearchWeatherLocationActivity);
        driver.type("widget_search_view", "罗平");
        driver.settle(1500);
        // Search results read as county, a dash, then province; the 1.5 s settle lets the query's
        // reply arrive.
        assertTrue(driver.texts().contains("罗平县 - 云南省"));

        driver.tap("罗平县 - 云南省");
        assertTrue(driver.current() instanceof WeatherDetailActivity);
        assertEquals("罗平县", text("head_center_text"));
        driver.back();
        // Opening a search result also adds it, so after back the grid holds the fix's place and
        // then the searched one.
        assertEquals(Arrays.asList("东城区", "罗平县"), added());
        driver.tap("tv_title_right");
        assertTrue(driver.current() instanceof WeatherHomeActivity);
        assertTrue(driver.texts().contains("罗平县"));
    }

    @Test
    public void placeOnHomeOpensItsDetailWithTheBackendsDays() throws Exception {
        open("13900000351", XIHU);
        driver.tap("西湖区");
        assertTrue(driver.current() instanceof WeatherDetailActivity);
        assertEquals("西湖区", text("head_center_text"));
        // The detail lists 24 hourly entries and 15 daily entries.
        assertEquals(24, adapter("recycler_weather_today").getItemCount());
        BaseQuickAdapter<?, ?> days = adapter("recycler_weather_future");
        assertEquals(15, days.getItemCount());
        String detail = TestBackend.post("/fc-bee/mobile/weather/detail", token, "province", "330000", "city", "330100", "county", "330106");
        // The first tempDay in the backend's reply, which may be negative, must equal the first
        // day bound to the daily adapter.
        Matcher first = Pattern.compile("\"tempDay\":\"(-?\\d+)\"").matcher(detail);
        assertTrue(first.find());
        assertEquals(first.group(1), ((Weather15DataDaysBean) days.getItem(0)).getTempDay());

        // The text 天气源B appears only after ll_more_future is tapped.
        assertFalse(driver.texts().contains("天气源B"));
        driver.tap("ll_more_future");
        assertTrue(driver.texts().contains("天气源B"));
    }

    @Test
    public void warningOfTodayOpensFromTheDetail() throws Exception {
        // The warning is issued before the app opens, so the detail already has it when it loads.
        TestBackend.get().issueWarning(330106, "暴雨预警", "西湖区今天有暴雨，请做好蜂箱防雨。");
        try {
            open("13900000361", XIHU);
            driver.tap("西湖区");
            driver.tap("tv_warn");
            assertTrue(driver.current() instanceof WeatherWarnActivity);
            assertTrue(driver.texts().containsAll(Arrays.asList("西湖区", "暴雨预警", "西湖区今天有暴雨，请做好蜂箱防雨。")));
        } finally {
            // Runs whether or not the assertions pass: it calls issueWarning again for the same
            // county with an empty title and null text.
            TestBackend.get().issueWarning(330106, "", null);
        }
    }

    @Test
    public void searchingAPlaceAlreadyFollowedAddsItOnce() throws Exception {
        open("13900000371", LUOPING);
        driver.tap("tv_add_city_weather");
        driver.tap("search_root_layout");
        driver.type("widget_search_view", "罗平");
        driver.settle(1500);
        driver.tap("罗平县 - 云南省");
        driver.back();
        // 罗平县 is already followed, and choosing it again from search still leaves exactly one
        // entry for it in the grid.
        assertEquals(Arrays.asList("东城区", "罗平县"), added());
    }

    @Test
    public void removingTheLastPlaceIsRefused() throws Exception {
        open("13900000381", XIHU);
        driver.tap("tv_add_city_weather");
        click(delete("东城区"));
        click(delete("西湖区"));
        assertTrue(driver.find("tv_no_location_tip").isShown());
        driver.tap("tv_title_right");
        // With the grid emptied, save is refused with the need_one_city toast and the screen
        // stays. The backend still lists 西湖区, so the deletions were never sent.
        assertEquals(driver.app().getString(R.string.need_one_city), ShadowToast.getTextOfLatestToast());
        assertTrue(driver.current() instanceof AddWeatherLocation);
        assertTrue(TestBackend.post("/fc-bee/mobile/user-nectar-source/list", token).contains("西湖区"));
    }

    @Test
    public void searchWithNoMatchShowsTheEmptyList() throws Exception {
        open("13900000391", null);
        driver.tap("search_root_layout");
        driver.type("widget_search_view", "上海");
        driver.settle(1500);
        // The no-match search leaves the adapter with zero items, and the empty_data_str text is
        // shown.
        assertEquals(0, adapter("recycler_view").getData().size());
        assertTrue(driver.texts().contains(driver.app().getString(R.string.empty_data_str)));
    }

    // ---------------------------------------------------------------- screen helpers

    private String text(String id) {
        // Throws if no view has the id or the view is not a TextView.
        return ((TextView) driver.find(id)).getText().toString();
    }

    private BaseQuickAdapter<?, ?> adapter(String id) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) driver.find(id)).getAdapter();
    }

    /** The names in the added-places grid, in order. */
    private List<String> added() {
        // RecyclerView.getChildCount counts only the laid-out rows, so a place scrolled off screen
        // would be missing from the list. When the grid is absent, for example on the home screen,
        // the result is empty rather than an error.
        List<String> names = new ArrayList<>();
        RecyclerView recycler = (RecyclerView) driver.find("recycler_added");
        if (recycler != null) {
            for (int i = 0; i < recycler.getChildCount(); i++) {
                names.add(((TextView) recycler.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
            }
        }
        return names;
    }

    /** The × of a place in the added-places grid. */
    private View delete(String name) {
        RecyclerView recycler = (RecyclerView) driver.find("recycler_added");
        // Matches on each row's tv_name and returns that row's img_delete. It throws
        // AssertionError when no laid-out row has the name.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View item = recycler.getChildAt(i);
            if (name.equals(((TextView) item.findViewById(R.id.tv_name)).getText().toString())) {
                return item.findViewById(R.id.img_delete);
            }
        }
        throw new AssertionError("not added: " + name);
    }

    /** A child of a view group with that text (e.g. a label). */
    private View child(String groupId, String text) {
        ViewGroup group = (ViewGroup) driver.find(groupId);
        // Each child of the group is cast to TextView, so a group holding any other kind of view
        // fails here with ClassCastException.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (text.equals(((TextView) group.getChildAt(i)).getText().toString())) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError("no " + text + " in " + groupId);
    }

    /** A tap on a view found among others of the same id or text. */
    private void click(View view) {
        // Clicks the view itself rather than going through the driver's lookup, then lets the UI
        // settle for 400 ms.
        view.performClick();
        driver.settle(400);
    }
}
