package stubs.backend;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The places the backend knows (read from places.tsv) and their weather, computed without any
 * outside service: each day's readings follow from the place's base values, the season and a hash
 * of (place, date, source), so the same place and time always give the same weather. Two weather
 * sources ("channels") are offered, the second differing slightly from the first.
 */
final class Places {

    static final String[] CHANNELS = {"天气源A", "天气源B"};
    private static final String[] WIND_DIRS = {"北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风"};
    /** Condition names and their ids (the ids also name the icon). */
    private static final String[][] CONDITIONS = {{"晴", "0"}, {"多云", "1"}, {"阴", "2"}, {"小雨", "7"},
            {"中雨", "8"}, {"大雨", "9"}, {"暴雨", "10"}, {"小雪", "14"}, {"中雪", "15"}};

    static final class Place {
        int code;
        int parent;
        int level;
        String name;
        double lat;
        double lng;
        boolean hot;
        double tMean;
        double tAmp;
        double dRange;
        double wet;
        int wind;
    }

    /** One day's readings of one place from one source. */
    static final class Day {
        int tempDay;
        int tempNight;
        String condDay;
        String condNight;
        String windDir;
        int windLevel;
    }

    private final List<Place> places = new ArrayList<>();
    /** Warnings issued for a place (code -> {name, content}), shown with its weather now. */
    private final Map<Integer, String[]> issued = new LinkedHashMap<>();
    private final Map<Integer, Place> byCode = new LinkedHashMap<>();
    final ZoneId zone = ZoneId.systemDefault();

    Places() {
        try (InputStream in = Places.class.getResourceAsStream("places.tsv")) {
            BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = r.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\t");
                Place p = new Place();
                p.code = Integer.parseInt(f[0]);
                p.parent = Integer.parseInt(f[1]);
                p.level = Integer.parseInt(f[2]);
                p.name = f[3];
                p.lat = Double.parseDouble(f[4]);
                p.lng = Double.parseDouble(f[5]);
                p.hot = "1".equals(f[6]);
                p.tMean = Double.parseDouble(f[7]);
                p.tAmp = Double.parseDouble(f[8]);
                p.dRange = Double.parseDouble(f[9]);
                p.wet = Double.parseDouble(f[10]);
                p.wind = Integer.parseInt(f[11]);
                places.add(p);
                byCode.put(p.code, p);
            }
        } catch (IOException e) {
            throw new IllegalStateException("places.tsv can't be read", e);
        }
    }

    /**
     * The known place for a location: by county, city or province code, else the nearest by
     * coordinates, else the first place.
     */
    Place resolve(int province, int city, int county, double lat, double lng) {
        for (int code : new int[]{county, city, province}) {
            if (code != 0 && byCode.containsKey(code)) {
                return byCode.get(code);
            }
        }
        Place best = places.get(0);
        if (lat != 0 || lng != 0) {
            double bestD = Double.MAX_VALUE;
            for (Place p : places) {
                double d = Math.pow(p.lat - lat, 2) + Math.pow((p.lng - lng) * Math.cos(Math.toRadians(lat)), 2);
                if (d < bestD) {
                    bestD = d;
                    best = p;
                }
            }
        }
        return best;
    }

    List<Map<String, Object>> hot() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Place p : places) {
            if (p.hot) {
                list.add(location(p));
            }
        }
        return list;
    }

    /** Places whose name contains the key, provinces first. */
    List<Map<String, Object>> search(String key) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int level = 0; level <= 2; level++) {
            for (Place p : places) {
                if (p.level == level && p.name.toLowerCase().contains(key.toLowerCase())) {
                    list.add(location(p));
                }
            }
        }
        return list;
    }

    /** A place as the app's WeatherLocationBean: the codes and names of its province/city/county. */
    Map<String, Object> location(Place p) {
        Place[] chain = new Place[3];
        for (Place q = p; q != null; q = q.parent == 0 ? null : byCode.get(q.parent)) {
            chain[q.level] = q;
        }
        return Json.obj("province", code(chain[0]), "city", code(chain[1]), "county", code(chain[2]),
                "provinceName", name(chain[0]), "cityName", name(chain[1]), "countyName", name(chain[2]),
                "lat", p.lat, "lng", p.lng, "name", p.name);
    }

    private static int code(Place p) {
        return p == null ? 0 : p.code;
    }

    private static String name(Place p) {
        return p == null ? "" : p.name;
    }

    // ---------------------------------------------------------------- weather

    /** Uniform value in [0, 1) from the place, the day and a salt (a 64-bit mix hash). */
    private static double u(Place p, long day, long salt) {
        long z = p.code * 0x9E3779B97F4A7C15L + day * 0xBF58476D1CE4E5B9L + salt * 0x94D049BB133111EBL;
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        z = z ^ (z >>> 31);
        return (z >>> 11) / (double) (1L << 53);
    }

    Day day(Place p, LocalDate date, int ch) {
        long e = date.toEpochDay();
        double seasonal = p.tMean - p.tAmp * Math.cos(2 * Math.PI * (date.getDayOfYear() - 15) / 365.25);
        double noise = (u(p, e, 4) - 0.5) * 4;
        int offset = ch == 0 ? 0 : (int) Math.floor(u(p, e, 5) * 3) - 1;
        boolean rainy = u(p, e, 1) < p.wet * 0.45;
        Day d = new Day();
        d.tempDay = (int) Math.round(seasonal + p.dRange / 2 + noise - (rainy ? 2 : 0)) + offset;
        d.tempNight = Math.min((int) Math.round(seasonal - p.dRange / 2 + noise / 2) + offset, d.tempDay - 2);
        double shift = ch == 0 ? 0 : (u(p, e, 6) - 0.5) * 0.2;
        d.condDay = condition(p, u(p, e, 1), u(p, e, 2), shift, d.tempDay);
        d.condNight = condition(p, u(p, e, 3), u(p, e, 2), shift, d.tempNight);
        d.windLevel = Math.max(1, p.wind + (int) Math.floor(u(p, e, 7) * 3) - 1 + (d.condDay.equals("暴雨") ? 2 : 0));
        d.windDir = WIND_DIRS[(int) (u(p, e, 8) * WIND_DIRS.length)];
        return d;
    }

    /** r decides rain/cloud/sun against the place's wetness, r2 the strength of the rain. */
    private static String condition(Place p, double r, double r2, double shift, int temp) {
        double wetShare = p.wet * 0.45;
        if (r < wetShare) {
            if (temp <= 1) {
                return r2 < 0.3 ? "中雪" : "小雪";
            }
            return r2 < 0.08 ? "暴雨" : r2 < 0.25 ? "大雨" : r2 < 0.5 ? "中雨" : "小雨";
        }
        double x = (r - wetShare) / (1 - wetShare) + shift;
        return x < 0.3 ? "多云" : x < 0.45 ? "阴" : "晴";
    }

    private static boolean wet(String cond) {
        return cond.endsWith("雨") || cond.endsWith("雪");
    }

    static String conditionId(String cond) {
        for (String[] c : CONDITIONS) {
            if (c[0].equals(cond)) {
                return c[1];
            }
        }
        return "0";
    }

    /** Temperature at a moment: between the night low (about 03:00) and the day high (15:00). */
    int tempAt(Place p, ZonedDateTime t, int ch) {
        Day d = day(p, t.toLocalDate(), ch);
        double h = t.getHour() + t.getMinute() / 60.0;
        return (int) Math.round((d.tempDay + d.tempNight) / 2.0
                + (d.tempDay - d.tempNight) / 2.0 * Math.cos(2 * Math.PI * (h - 15) / 24));
    }

    /** Sunrise (rise = true) or sunset of the place on a date, epoch milliseconds. */
    long sun(Place p, LocalDate date, boolean rise) {
        int n = date.getDayOfYear();
        double decl = -23.44 * Math.cos(2 * Math.PI * (n + 10) / 365);
        double cosH = -Math.tan(Math.toRadians(p.lat)) * Math.tan(Math.toRadians(decl));
        double hDeg = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosH))));
        double b = 2 * Math.PI * (n - 81) / 364;
        double eotMin = 9.87 * Math.sin(2 * b) - 7.53 * Math.cos(b) - 1.5 * Math.sin(b);
        double noonUtc = 12 - p.lng / 15 - eotMin / 60;
        double hours = noonUtc + (rise ? -hDeg : hDeg) / 15;
        return date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli() + Math.round(hours * 3600000);
    }

    private String icon(String base, String cond) {
        return base + "/static/weather/" + conditionId(cond) + ".png";
    }

    /** One day as the app's Weather15DataDaysBean. */
    Map<String, Object> dayJson(Place p, LocalDate date, int ch, String base) {
        Day d = day(p, date, ch);
        return Json.obj("predictDate", date.atStartOfDay(zone).toInstant().toEpochMilli(),
                "conditionDay", d.condDay, "conditionIdDay", conditionId(d.condDay), "conditionIconDay", icon(base, d.condDay),
                "conditionNight", d.condNight, "conditionIdNight", conditionId(d.condNight), "conditionIconNight", icon(base, d.condNight),
                "tempDay", String.valueOf(d.tempDay), "tempNight", String.valueOf(d.tempNight),
                "windDir", d.windDir, "windLevel", String.valueOf(d.windLevel),
                "conditionMarkDay", wet(d.condDay) ? 1 : 0);
    }

    List<Map<String, Object>> days(Place p, long now, int ch, String base) {
        List<Map<String, Object>> list = new ArrayList<>();
        LocalDate today = Instant.ofEpochMilli(now).atZone(zone).toLocalDate();
        for (int i = 0; i < 15; i++) {
            list.add(dayJson(p, today.plusDays(i), ch, base));
        }
        return list;
    }

    /** Issues a warning for a place (an empty name withdraws it); it shows with the weather now. */
    void issue(int code, String name, String content) {
        if (name == null || name.isEmpty()) {
            issued.remove(code);
        } else {
            issued.put(code, new String[]{name, content == null ? "" : content});
        }
    }

    /**
     * The weather now as the app's WeatherNowBean, with an alert: an issued one, else one when the
     * day calls for it.
     */
    Map<String, Object> now(Place p, long now, int ch, String base) {
        ZonedDateTime t = Instant.ofEpochMilli(now).atZone(zone);
        Day d = day(p, t.toLocalDate(), ch);
        boolean daytime = now >= sun(p, t.toLocalDate(), true) && now < sun(p, t.toLocalDate(), false);
        String cond = daytime ? d.condDay : d.condNight;
        String alertName = "";
        String alertContent = "";
        if (d.tempDay >= 35) {
            alertName = "高温预警";
            alertContent = p.name + "今天最高气温将达" + d.tempDay + "℃，请注意蜂群遮阴和喂水。";
        } else if (d.condDay.equals("暴雨") || d.condDay.equals("大雨")) {
            alertName = "暴雨预警";
            alertContent = p.name + "今天有" + d.condDay + "，请做好蜂箱防雨、防涝。";
        } else if (d.windLevel >= 6) {
            alertName = "大风预警";
            alertContent = p.name + "今天" + d.windDir + d.windLevel + "级，请加固蜂箱。";
        } else if (d.tempNight <= -20) {
            alertName = "低温预警";
            alertContent = p.name + "今天最低气温" + d.tempNight + "℃，请做好蜂群越冬保温。";
        }
        if (issued.containsKey(p.code)) {
            alertName = issued.get(p.code)[0];
            alertContent = issued.get(p.code)[1];
        }
        return Json.obj("temp", String.valueOf(tempAt(p, t, ch)), "condition", cond, "conditionIcon", icon(base, cond),
                "windDir", d.windDir, "windLevel", String.valueOf(d.windLevel),
                "alertName", alertName, "alertContent", alertContent);
    }

    /** The 24 hours from the current one as the app's Weather24HoursSummaryBean. */
    Map<String, Object> hours(Place p, long now, int ch, String base) {
        ZonedDateTime start = Instant.ofEpochMilli(now).atZone(zone).truncatedTo(ChronoUnit.HOURS);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            ZonedDateTime t = start.plusHours(i);
            long ms = t.toInstant().toEpochMilli();
            Day d = day(p, t.toLocalDate(), ch);
            boolean daytime = ms >= sun(p, t.toLocalDate(), true) && ms < sun(p, t.toLocalDate(), false);
            list.add(Json.obj("date", ms, "temp", String.valueOf(tempAt(p, t, ch)),
                    "conditionIcon", icon(base, daytime ? d.condDay : d.condNight), "windLevel", String.valueOf(d.windLevel)));
        }
        LocalDate today = start.toLocalDate();
        return Json.obj("channelName", CHANNELS[ch], "sunrise", sun(p, today, true), "sunset", sun(p, today, false),
                "weather24Hours", list);
    }

    /** The app's WeatherDetailBean: now, 24 hours and 15 days, one entry per source. */
    Map<String, Object> detail(Place p, long now, String base) {
        List<Object> nowList = new ArrayList<>();
        List<Object> hourList = new ArrayList<>();
        List<Object> dayList = new ArrayList<>();
        for (int ch = 0; ch < CHANNELS.length; ch++) {
            nowList.add(now(p, now, ch, base));
            hourList.add(hours(p, now, ch, base));
            dayList.add(Json.obj("channelName", CHANNELS[ch], "weather15Days", days(p, now, ch, base)));
        }
        return Json.obj("weatherNow", nowList, "weather24Hours", hourList, "weather15Days", dayList);
    }
}
