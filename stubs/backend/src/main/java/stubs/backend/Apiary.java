// Part of the backend stand-in (see Main): my apiary.
package stubs.backend;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each user's apiary: its info, hive stock, hive-tracking devices, cameras, purchase orders and
 * payment receipts; the beekeepers' dynamics (shared by all users); the bee friends near a point
 * and whom the user follows. A user's apiary is set up on its first use (the menu catalog reporting
 * the apiary switched on for them sets it up), and every apiary call fails with 10100751 while the switch is off
 * (POST /admin/apiary phone, apiary=0|1 switches it).
 */
final class Apiary {

    static final String APIARY_OFF = "10100751";
    static final String ORDER_DONE = "10100760";
    private static final long DAY = 24L * 3600 * 1000;
    private static final String NECTARS = "10002";
    /** Order statuses (the trade group's purchaseOrderStatusList). */
    private static final int TO_CONFIRM = 10;
    private static final int CONFIRMED = 20;

    /** One user's apiary. */
    static final class Farm {
        final Map<String, Object> info = new LinkedHashMap<>();
        final List<Map<String, Object>> assets = new ArrayList<>();
        final List<Map<String, Object>> devices = new ArrayList<>();
        final List<Map<String, Object>> cameras = new ArrayList<>();
        final List<Order> orders = new ArrayList<>();
        final List<Map<String, Object>> receipts = new ArrayList<>();
        final Set<Long> follows = new LinkedHashSet<>();
        long contractTime;
    }

    /** A purchase order: its header (OrderBaseInfoBean) and products (OrderGoodsInfoBean). */
    static final class Order {
        final Map<String, Object> base = new LinkedHashMap<>();
        final List<Map<String, Object>> products = new ArrayList<>();
        long deposit;
        long advance;
    }

    /** A beekeeper near somewhere: a bee friend on the map. */
    static final class Friend {
        long id;
        String name;
        String phone;
        double lat;
        double lng;
        int age;
        int seniority;
        int province;
        int city;
        String nectar;
    }

    private final Backend b;
    private final Map<Long, Farm> farms = new HashMap<>();
    private final List<Map<String, Object>> dynamics = new ArrayList<>();
    private final Map<Long, Long> dynamicOwner = new HashMap<>();
    private final List<Friend> friends = new ArrayList<>();
    private final Map<Integer, String[]> regions = new HashMap<>();
    private long nextId = 1;
    private final ZoneId zone = ZoneId.systemDefault();

    Apiary(Backend b) {
        this.b = b;
        readRegions();
        b.route("/fc-bee/mobile/menu/catalog", r -> {
            Backend.User u = r.user();
            if (u.apiary == 1) {
                farm(u);
            }
            return Json.obj("apiary", u.apiary, "trade", u.trade);
        });
        b.route("/admin/apiary", r -> {
            b.userByPhone(r.need("phone")).apiary = r.num("apiary", 1);
            return null;
        });
        b.route("/fc-trade/config/common/get-all-enum-list", r -> b.codes.enumLists());
        b.route("/fc-bee/mobile/apiary/info", r -> info(on(r), r));
        b.route("/fc-bee/mobile/apiary/detail", r -> detail(on(r)));
        b.route("/fc-bee/mobile/apiary/edit", this::edit);
        b.route("/fc-bee/mobile/apiary/overview", this::overview);
        b.route("/fc-bee/mobile/apiary/asset-list", r -> Backend.page(farm(on(r)).assets, r, false));
        b.route("/fc-bee/mobile/apiary/camera", r -> farm(on(r)).cameras);
        b.route("/fc-bee/mobile/crane/list", r -> farm(on(r)).devices);
        b.route("/fc-bee/mobile/friend/apiary-event/cur-event-count", r -> {
            Backend.User u = on(r);
            int n = 0;
            for (Long owner : dynamicOwner.values()) {
                n += owner == u.id ? 1 : 0;
            }
            return n;
        });
        b.route("/fc-bee/mobile/friend/apiary-event/page-list", r -> {
            on(r);
            return Backend.page(new ArrayList<>(dynamics), r, true);
        });
        b.route("/fc-bee/mobile/friend/apiary-event/detail", r -> {
            on(r);
            return dynamic(r.need("id"));
        });
        b.route("/fc-bee/mobile/friend/apiary-event/del", r -> {
            Map<String, Object> d = ownDynamic(r);
            dynamics.remove(d);
            dynamicOwner.remove((Long) d.get("id"));
            return null;
        });
        b.route("/fc-bee/mobile/friend/apiary-event/add", r -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", nextId++);
            d.put("createTime", System.currentTimeMillis());
            d.put("creatorInfo", creator(on(r)));
            fillDynamic(d, r);
            dynamics.add(0, d);
            dynamicOwner.put((Long) d.get("id"), r.user().id);
            return null;
        });
        b.route("/fc-bee/mobile/friend/apiary-event/edit", r -> {
            fillDynamic(ownDynamic(r), r);
            return null;
        });
        b.route("/fc-bee/mobile/friend/swarm/near-by", r -> {
            List<Map<String, Object>> near = swarms(on(r), r, 0);
            return near.isEmpty() ? Json.obj("id", 0) : near.get(0);
        });
        // The near-by route's userId is the asking user; the distance list's is the friend whose swarms it lists.
        b.route("/fc-bee/mobile/friend/swarm/distance-list", r -> swarms(on(r), r, r.num("userId", 0)));
        b.route("/fc-bee/mobile/nearby-bee-friend/list", this::nearby);
        b.route("/fc-bee/mobile/nearby-bee-friend/associate", this::associate);
        b.route("/fc-bee/mobile/bee-friend-follow/follow", r -> {
            Farm f = farm(on(r));
            long id = Long.parseLong(r.need("followFriendId"));
            if ("1".equals(r.need("optType"))) {
                f.follows.add(id);
            } else {
                f.follows.remove(id);
            }
            return null;
        });
        b.route("/fc-trade/mobile/friend/overview/purchase", this::purchaseOverview);
        b.route("/fc-trade/mobile/friend/purchase-order/page-list", this::orders);
        b.route("/fc-trade/mobile/friend/purchase-order/base-info", r -> order(r).base);
        b.route("/fc-trade/mobile/friend/purchase-order/product-list", r -> products(order(r)));
        b.route("/fc-trade/mobile/friend/purchase-order/confirm", this::confirm);
        b.route("/fc-trade/mobile/friend/pay-apply/receipt", this::receipts);
    }

    // ---------------------------------------------------------------- the apiary

    /** The signed-in user, whose apiary switch must be on. */
    private Backend.User on(Backend.Req r) throws Backend.Fail {
        Backend.User u = r.user();
        if (u.apiary != 1) {
            throw new Backend.Fail(APIARY_OFF, "我的蜂场功能暂未开放");
        }
        return u;
    }

    /** The user's apiary, set up on first use (in Beijing, where the device stand-in stands by default). */
    private Farm farm(Backend.User u) {
        Farm f = farms.get(u.id);
        if (f != null) {
            return f;
        }
        f = new Farm();
        farms.put(u.id, f);
        long now = System.currentTimeMillis();
        Map<String, Object> i = f.info;
        i.put("id", u.id);
        i.put("joinDate", now - 400 * DAY);
        i.put("swarmNum", 60);
        i.put("integratedNum", 45);
        i.put("province", 110000);
        i.put("city", 110100);
        i.put("county", 110101);
        i.put("majorNectar", "2001");
        i.put("queenBeeType", "1");
        i.put("queenBeeSpecies", "1");
        i.put("products", "1,2");
        i.put("remark", "");
        i.put("lat", 39.93);
        i.put("lng", 116.42);
        for (int n = 1; n <= 3; n++) {
            f.assets.add(Json.obj("code", String.format("FX-%d-%03d", u.id, n), "date", now - (90 + n * 30) * DAY,
                    "weight", 18500.0 + n * 750));
        }
        f.devices.add(Json.obj("shortSerialNo", "DC-" + u.id, "name", "吊车定位器 T1", "manufactureDate", now - 500 * DAY,
                "joinTime", now - 300 * DAY, "provinceStr", "北京市", "cityStr", "北京市", "countyStr", "东城区",
                "address", "北京市东城区", "lat", 39.93, "lng", 116.43, "gpsTime", now - 2 * 3600 * 1000,
                "items", List.of(Json.obj("icon", "", "typeStr", "电量", "firstValueStr", "86%", "secondValueStr", "2小时前"),
                        Json.obj("icon", "", "typeStr", "温度", "firstValueStr", "24℃", "secondValueStr", "2小时前"))));
        for (int n = 1; n <= 2; n++) {
            f.cameras.add(Json.obj("serialNo", "CAM-" + u.id + "-" + n, "deviceNo", "FX-" + u.id + "-00" + n,
                    "gatewayNo", "GW-" + u.id, "channel", String.valueOf(n), "captureImg", "",
                    "temp", String.valueOf(33.5 + n * 0.3), "hum", String.valueOf(60 + n), "address", "北京市东城区"));
        }
        f.contractTime = now - 120 * DAY;
        order(f, now - 20 * DAY, 1, "洋槐蜜", 420.5, 2600, TO_CONFIRM);
        order(f, now - 20 * DAY, 2, "油菜花粉", 80, 4200, TO_CONFIRM);
        order(f, now - 60 * DAY, 1, "油菜蜜", 510, 2200, CONFIRMED);
        f.receipts.add(Json.obj("title", "货款", "desc", "油菜蜜 510公斤", "receiptTime", now - 50 * DAY, "amount", 1122000L));
        f.receipts.add(Json.obj("title", "定金", "desc", "洋槐蜜", "receiptTime", now - 18 * DAY, "amount", 50000L));
        seedFriends(u);
        return f;
    }

    private Object info(Backend.User u, Backend.Req r) {
        Farm f = farm(u);
        Map<String, Object> d = detail(u);
        return Json.obj("currentNectar", d.get("majorNectarStr"), "provinceStr", d.get("provinceStr"),
                "cityStr", d.get("cityStr"), "countyStr", d.get("countyStr"), "jxNum", f.assets.size());
    }

    /** The apiary as the app's ApiaryDetailBean, with the names of its codes and places. */
    private Map<String, Object> detail(Backend.User u) {
        Map<String, Object> i = farm(u).info;
        Map<String, Object> d = new LinkedHashMap<>(i);
        d.put("provinceStr", region(i.get("province")));
        d.put("cityStr", region(i.get("city")));
        d.put("countyStr", region(i.get("county")));
        d.put("majorNectarStr", nectars((String) i.get("majorNectar")));
        d.put("queenBeeTypeStr", enumName("queenTypeList", i.get("queenBeeType")));
        d.put("queenBeeSpeciesStr", enumName("beeSpeciesTypeList", i.get("queenBeeSpecies")));
        List<List<String>> products = new ArrayList<>();
        for (String code : str(i.get("products")).split(",")) {
            if (!code.isEmpty()) {
                products.add(List.of(code, enumName("beeProductList", code)));
            }
        }
        d.put("products", products);
        d.put("apiaries", new ArrayList<>());
        return d;
    }

    private Object edit(Backend.Req r) throws Backend.Fail {
        Map<String, Object> i = farm(on(r)).info;
        for (String key : new String[]{"majorNectar", "queenBeeType", "queenBeeSpecies", "remark", "address"}) {
            if (r.opt(key) != null) {
                i.put(key, r.opt(key));
            }
        }
        for (String key : new String[]{"swarmNum", "integratedNum", "province", "city", "county"}) {
            if (r.opt(key) != null) {
                i.put(key, r.num(key, 0));
            }
        }
        if (r.opt("products") != null) {
            i.put("products", r.opt("products").replaceAll("[\\[\\]\" ]", ""));
        }
        if (r.opt("joinDate") != null) {
            i.put("joinDate", Long.parseLong(r.opt("joinDate")));
        }
        if (r.opt("lat") != null && r.opt("lng") != null) {
            i.put("lat", r.dbl("lat"));
            i.put("lng", r.dbl("lng"));
        }
        return null;
    }

    private Object overview(Backend.Req r) throws Backend.Fail {
        Backend.User u = on(r);
        Farm f = farm(u);
        Map<String, Object> crane = null;
        if (!f.devices.isEmpty()) {
            crane = Json.obj("craneNum", f.devices.size(), "address", f.devices.get(0).get("address"));
        }
        Map<String, Object> d = detail(u);
        return Json.obj("crane", crane, "current", Json.obj("queenBeeSpecies", d.get("queenBeeSpeciesStr"),
                "swarmNum", d.get("swarmNum"), "joinDate", d.get("joinDate")), "apirayInfoNum", dynamics.size());
    }

    // ---------------------------------------------------------------- dynamics

    private Map<String, Object> creator(Backend.User u) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("userId", u.id);
        c.put("realName", u.name);
        c.put("userName", u.name);
        c.put("headImg", u.headImg);
        c.put("phone", u.phone);
        return c;
    }

    /** Sets a dynamic's fields from the form: nectar, the three situations, photos, place, swarm. */
    private void fillDynamic(Map<String, Object> d, Backend.Req r) throws Backend.Fail {
        String nectar = r.opt("nectarType") == null ? "" : r.opt("nectarType");
        d.put("nectarType", nectar);
        d.put("nectarTypeStr", nectars(nectar));
        String[][] kinds = {{"flowerType", "visitFloweringTypeList"}, {"beeType", "visitBeeHoneyTypeList"},
                {"coverType", "visitCapRateTypeList"}};
        for (String[] k : kinds) {
            String code = r.opt(k[0]);
            d.put(k[0], code == null ? null : Integer.valueOf(code));
            d.put(k[0] + "Str", code == null ? "" : enumName(k[1], code));
        }
        List<Map<String, Object>> pics = new ArrayList<>();
        Object parsed = r.opt("jsonPics") == null ? null : Json.parse(r.opt("jsonPics"));
        if (parsed instanceof List) {
            for (Object o : (List<?>) parsed) {
                Map<?, ?> m = (Map<?, ?>) o;
                if (m.get("url") != null && !str(m.get("url")).isEmpty()) {
                    pics.add(Json.obj("type", ((Number) m.get("type")).intValue(), "url", m.get("url")));
                }
            }
        }
        d.put("pics", pics);
        for (String key : new String[]{"province", "city", "county"}) {
            d.put(key, r.num(key, 0));
        }
        d.put("address", r.opt("address") == null ? "" : r.opt("address"));
        d.put("lat", r.opt("lat") == null ? null : r.dbl("lat"));
        d.put("lng", r.opt("lng") == null ? null : r.dbl("lng"));
        d.put("swarmId", r.opt("swarmId") == null ? 0 : Long.parseLong(r.opt("swarmId")));
    }

    private Map<String, Object> dynamic(String id) throws Backend.Fail {
        for (Map<String, Object> d : dynamics) {
            if (str(d.get("id")).equals(id)) {
                return d;
            }
        }
        throw new Backend.Fail(Backend.NOT_FOUND, "动态不存在");
    }

    private Map<String, Object> ownDynamic(Backend.Req r) throws Backend.Fail {
        Backend.User u = on(r);
        Map<String, Object> d = dynamic(r.need("id"));
        if (!Long.valueOf(u.id).equals(dynamicOwner.get((Long) d.get("id")))) {
            throw new Backend.Fail(Backend.NOT_CREATOR, "只能操作自己发布的动态");
        }
        return d;
    }

    // ---------------------------------------------------------------- bee friends and their swarms

    /** Five beekeepers, four around Beijing, set up with the first apiary. */
    private void seedFriends(Backend.User u) {
        if (!friends.isEmpty()) {
            return;
        }
        String[] names = {"张蜂农", "李养蜂", "王蜜源", "赵花粉", "刘蜂场"};
        double[][] at = {{39.95, 116.30}, {39.85, 116.45}, {40.05, 116.25}, {39.80, 116.60}, {30.27, 120.15}};
        for (int n = 0; n < names.length; n++) {
            Friend f = new Friend();
            f.id = nextId++;
            f.name = names[n];
            f.phone = "1390000" + String.format("%04d", f.id % 10000);
            f.lat = at[n][0];
            f.lng = at[n][1];
            f.age = 40 + n * 3;
            f.seniority = 10 + n * 2;
            f.province = n == 4 ? 330000 : 110000;
            f.city = n == 4 ? 330100 : 110100;
            f.nectar = n % 2 == 0 ? "2001" : "2002";
            friends.add(f);
        }
    }

    private Map<String, Object> friendJson(Friend f, Farm mine, double lat, double lng) {
        return Json.obj("id", f.id, "friendId", f.id, "userName", f.name, "headImg", "", "contactNumber", f.phone,
                "nativeProvince", f.province, "nativeCity", f.city, "age", f.age, "seniority", f.seniority,
                "address", region(f.province) + region(f.city), "locationUpdateTime", System.currentTimeMillis() - DAY,
                "distance", km(lat, lng, f.lat, f.lng) * 1000, "regularSourceStr", List.of(nectars(f.nectar)),
                "labelList", new ArrayList<>(), "follow", mine.follows.contains(f.id), "lat", f.lat, "lng", f.lng);
    }

    /** The bee friends within 100 km of lat/lng, nearest first. */
    private Object nearby(Backend.Req r) throws Backend.Fail {
        Farm mine = farm(on(r));
        double lat = r.dbl("lat");
        double lng = r.dbl("lng");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Friend f : friends) {
            if (km(lat, lng, f.lat, f.lng) <= 100) {
                out.add(friendJson(f, mine, lat, lng));
            }
        }
        out.sort((x, y) -> Double.compare((Double) x.get("distance"), (Double) y.get("distance")));
        return out;
    }

    /** The bee friends whose name contains searchKey (a page). */
    private Object associate(Backend.Req r) throws Backend.Fail {
        Farm mine = farm(on(r));
        String key = r.opt("searchKey") == null ? "" : r.opt("searchKey");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Friend f : friends) {
            if (f.name.contains(key) && out.stream().noneMatch(m -> m.get("userName").equals(f.name))) {
                out.add(friendJson(f, mine, f.lat, f.lng));
            }
        }
        return Backend.page(out, r, true);
    }

    /** The swarms of the friends (one each, where they stand; of one friend with of > 0), nearest to lat/lng first. */
    private List<Map<String, Object>> swarms(Backend.User u, Backend.Req r, long of) throws Backend.Fail {
        farm(u);
        List<Map<String, Object>> out = new ArrayList<>();
        double lat = r.dbl("lat");
        double lng = r.dbl("lng");
        for (Friend f : friends) {
            if (of > 0 && f.id != of) {
                continue;
            }
            long distance = Math.round(km(lat, lng, f.lat, f.lng) * 1000);
            out.add(Json.obj("id", f.id, "friendId", f.id, "userId", f.id, "creatorId", f.id, "creatorName", f.name,
                    "creatorPhone", f.phone, "curNectarTypes", List.of(f.nectar), "curNectarTypeStr", nectars(f.nectar),
                    "address", region(f.province) + region(f.city), "province", f.province, "city", f.city,
                    "createTime", System.currentTimeMillis() - 3 * DAY, "lat", f.lat, "lng", f.lng, "distance", distance));
        }
        out.sort((x, y) -> Long.compare((Long) x.get("distance"), (Long) y.get("distance")));
        return out;
    }

    // ---------------------------------------------------------------- purchase orders and receipts

    private void order(Farm f, long harvest, int category, String variety, double weight, long priceFen, int status) {
        Order o = new Order();
        long id = nextId++;
        long total = Math.round(weight * priceFen);
        o.deposit = Math.round(total * 0.1);
        o.advance = Math.round(total * 0.02);
        o.base.put("id", id);
        o.base.put("orderNo", "PO" + (100000 + id));
        o.base.put("acquisitionDate", harvest);
        o.base.put("createTime", harvest + 3600 * 1000);
        o.base.put("price", priceFen);
        o.base.put("bondPrice", o.deposit);
        o.base.put("productNum", 1);
        o.base.put("category", category);
        o.base.put("categoryStr", variety);
        o.base.put("weight", weight);
        o.base.put("address", "北京市东城区");
        o.base.put("creatorName", "采购员");
        o.base.put("creatorPhone", "4000000000");
        o.base.put("payMethod", Json.obj("payMethod", 1, "payMethodStr", "银行转账"));
        setStatus(o, status);
        o.products.add(Json.obj("type", 0, "productNo", "P" + id, "productName", variety, "category", category,
                "categoryStr", category == 1 ? "蜂蜜" : "蜂花粉", "variety", category, "varietyStr", variety,
                "gradeStr", "一级", "weight", weight, "price", (double) priceFen, "totalAmount", (double) total,
                "humidity", category == 1 ? 18 : null, "consistence", category == 1 ? 41.5 : null,
                "createTime", harvest, "itemType", 0));
        f.orders.add(o);
    }

    private static void setStatus(Order o, int status) {
        o.base.put("status", status);
        o.base.put("statusStr", status == TO_CONFIRM ? "待确认" : "已确认");
        o.base.put("description", status == TO_CONFIRM ? "请核对货款并签字确认扣款" : "已签字确认，等待付款");
    }

    private static double weight(Order o) {
        return ((Number) o.base.get("weight")).doubleValue();
    }

    private static long total(Order o) {
        return Math.round(weight(o) * ((Number) o.base.get("price")).longValue());
    }

    private Order order(Backend.Req r) throws Backend.Fail {
        Farm f = farm(on(r));
        String no = r.opt("orderNo");
        String id = r.opt("orderId");
        for (Order o : f.orders) {
            if (o.base.get("orderNo").equals(no) || str(o.base.get("id")).equals(id)) {
                return o;
            }
        }
        throw new Backend.Fail(Backend.NOT_FOUND, "订单不存在");
    }

    private Map<String, Object> products(Order o) {
        long total = total(o);
        return Json.obj("products", o.products, "estimatePrice", total, "advancePrice", o.advance,
                "deposit", o.deposit, "balance", total - o.deposit - o.advance,
                "shouldPay", (double) (total - o.advance));
    }

    /**
     * The orders by harvest date, newest first: each date's total weight and price (fen) and its
     * orders; only those with a status in the comma list status and a harvest between startDate and
     * endDate (ms) when given.
     */
    private Object orders(Backend.Req r) throws Backend.Fail {
        Farm f = farm(on(r));
        List<String> statuses = new ArrayList<>();
        if (r.opt("status") != null) {
            for (String s : r.opt("status").split(",")) {
                statuses.add(s.trim());
            }
        }
        long from = r.opt("startDate") == null ? Long.MIN_VALUE : Long.parseLong(r.opt("startDate"));
        long to = r.opt("endDate") == null ? Long.MAX_VALUE : Long.parseLong(r.opt("endDate"));
        Map<Long, Map<String, Object>> byDay = new LinkedHashMap<>();
        List<Order> sorted = new ArrayList<>(f.orders);
        sorted.sort((x, y) -> Long.compare((Long) y.base.get("acquisitionDate"), (Long) x.base.get("acquisitionDate")));
        for (Order o : sorted) {
            long harvest = (Long) o.base.get("acquisitionDate");
            if (harvest < from || harvest > to || !statuses.isEmpty() && !statuses.contains(str(o.base.get("status")))) {
                continue;
            }
            long day = LocalDate.ofInstant(Instant.ofEpochMilli(harvest), zone).atStartOfDay(zone).toInstant().toEpochMilli();
            Map<String, Object> group = byDay.computeIfAbsent(day, k -> Json.obj("acquisitionDate", k, "price", 0L,
                    "weight", 0.0, "orders", new ArrayList<Map<String, Object>>()));
            group.put("price", (Long) group.get("price") + total(o));
            group.put("weight", (Double) group.get("weight") + weight(o));
            boolean honey = ((Integer) o.base.get("category")) == 1;
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> list = (List<Map<String, Object>>) group.get("orders");
            list.add(Json.obj("itemType", 0, "orderNo", o.base.get("orderNo"), "status", o.base.get("status"),
                    "statusStr", o.base.get("statusStr"), "categoryStr", o.base.get("categoryStr"), "productImage", "",
                    "honeyNum", honey ? weight(o) : 0.0, "pollenNum", honey ? 0.0 : weight(o),
                    "realPrice", o.advance, "acquisitionDate", harvest));
        }
        return Backend.page(new ArrayList<>(byDay.values()), r, true);
    }

    /** Confirms an order awaiting confirmation with the seller's signature; a second confirm fails. */
    private Object confirm(Backend.Req r) throws Backend.Fail {
        Order o = order(r);
        if (((Integer) o.base.get("status")) != TO_CONFIRM) {
            throw new Backend.Fail(ORDER_DONE, "订单已确认，请勿重复操作");
        }
        String sign = r.need("signUrl");
        r.need("orderInfoUrl");
        setStatus(o, CONFIRMED);
        o.base.put("sellerSign", sign);
        o.base.put("signTime", System.currentTimeMillis());
        return null;
    }

    private Object purchaseOverview(Backend.Req r) throws Backend.Fail {
        Farm f = farm(on(r));
        int year = LocalDate.now(zone).getYear();
        double honey = 0;
        double pollen = 0;
        long unpaid = 0;
        for (Order o : f.orders) {
            long harvest = (Long) o.base.get("acquisitionDate");
            if (LocalDate.ofInstant(Instant.ofEpochMilli(harvest), zone).getYear() == year) {
                if (((Integer) o.base.get("category")) == 1) {
                    honey += weight(o);
                } else {
                    pollen += weight(o);
                }
            }
            if (((Integer) o.base.get("status")) == CONFIRMED) {
                unpaid += total(o) - o.advance;
            }
        }
        long paid = 0;
        for (Map<String, Object> rc : f.receipts) {
            paid += (Long) rc.get("amount");
        }
        return Json.obj("contract", Json.obj("createTime", f.contractTime, "status", "10"),
                "order", Json.obj("honeyNum", honey, "pollenNum", pollen),
                "amount", Json.obj("unpaid", Math.max(0, unpaid - paid), "yearTotal", paid));
    }

    /** The year's receipts by month, newest first, with the year's totals and the bound bank card. */
    private Object receipts(Backend.Req r) throws Backend.Fail {
        Backend.User u = on(r);
        Farm f = farm(u);
        int year = r.num("year", LocalDate.now(zone).getYear());
        Map<String, Map<String, Object>> months = new LinkedHashMap<>();
        long total = 0;
        long deposit = 0;
        List<Map<String, Object>> sorted = new ArrayList<>(f.receipts);
        sorted.sort((x, y) -> Long.compare((Long) y.get("receiptTime"), (Long) x.get("receiptTime")));
        for (Map<String, Object> rc : sorted) {
            LocalDate day = LocalDate.ofInstant(Instant.ofEpochMilli((Long) rc.get("receiptTime")), zone);
            if (day.getYear() != year) {
                continue;
            }
            long amount = (Long) rc.get("amount");
            total += amount;
            deposit += "定金".equals(rc.get("title")) ? amount : 0;
            String month = day.getMonthValue() + "月";
            Map<String, Object> m = months.computeIfAbsent(month, k -> Json.obj("month", k, "total", 0L,
                    "records", new ArrayList<Map<String, Object>>()));
            m.put("total", (Long) m.get("total") + amount);
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> list = (List<Map<String, Object>>) m.get("records");
            list.add(rc);
        }
        Map<String, Object> overview = (Map<String, Object>) purchaseOverview(r);
        long unpaid = (Long) ((Map<?, ?>) overview.get("amount")).get("unpaid");
        return Json.obj("year", year, "total", total, "deposit", deposit, "unpaid", unpaid, "deviceDeposit", 0L,
                "bankCardInfo", u.bank == null ? Json.obj() : u.bank,
                "records", Json.obj("datas", new ArrayList<>(months.values())));
    }

    // ---------------------------------------------------------------- names

    private String nectars(String keys) {
        List<String> names = new ArrayList<>();
        for (String key : str(keys).split(",")) {
            String name = key.isEmpty() ? null : b.codes.config(NECTARS, key, Backend.LANG.get());
            if (name != null) {
                names.add(name);
            }
        }
        return String.join(",", names);
    }

    private String enumName(String list, Object code) {
        String name = code == null ? null : b.codes.enumName(list, str(code), Backend.LANG.get());
        return name == null ? "" : name;
    }

    private String region(Object code) {
        String[] r = code == null ? null : regions.get(Integer.valueOf(str(code)));
        return r == null ? "" : r[0];
    }

    private void readRegions() {
        try (InputStream in = Apiary.class.getResourceAsStream("places.tsv")) {
            BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = r.readLine()) != null) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    String[] f = line.split("\t");
                    regions.put(Integer.parseInt(f[0]), new String[]{f[3]});
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("places.tsv can't be read", e);
        }
    }

    private static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
