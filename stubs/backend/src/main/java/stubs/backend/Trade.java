// Part of the backend stand-in (see Main): purchase trading (fc-trade hall), its banners and the
// seller's IM account.
package stubs.backend;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Purchase requests: published by one user, listed in the hall (filtered by type and variety,
 * newest first, paged), viewed, asked about (by message or call), edited, taken off the shelves,
 * put back and deleted by their publisher. The categories come from trade.tsv, the other codes
 * (units, grades, reasons) from the config lists, named in the caller's language.
 */
final class Trade {

    /** The request was deleted (the app closes its detail). */
    static final String DELETED = "10100003";
    static final String NOT_OWNER = "10100004";
    static final String NOT_OFF_SHELF = "10100005";
    static final int PUBLISHED = 0;
    static final int OFF_SHELF = 1;

    /** A purchase request: the form fields as sent, and its state. */
    static final class Request {
        long id;
        Backend.User creator;
        final Map<String, String> fields = new LinkedHashMap<>();
        long createTime;
        int status;
        boolean deleted;
        /** Users who asked about it, by user id: {user, how (1 message, 2 call)}, latest last. */
        final Map<Long, Object[]> asked = new LinkedHashMap<>();
    }

    private static final String[] FIELDS = {"category", "subcategory", "buyQuantity", "buyQuantityUnit",
            "concentration", "purity", "season", "colony", "queenType", "receiptRegion", "productionRegion",
            "qualityRequirement", "otherRequirement"};
    /** The config type naming each coded field, per purchase type (category). */
    private static final Map<String, String[]> TYPES = new LinkedHashMap<>();

    static {
        // category -> {unit, concentration, purity, season, queen type, quality requirement}
        TYPES.put("20001", new String[]{"20005", "20006", "20007", null, null, "20008"});
        TYPES.put("20002", new String[]{"20009", null, null, "20010", null, "20011"});
        TYPES.put("20003", new String[]{"20012", null, "20013", null, null, "20014"});
        TYPES.put("20004", new String[]{"20015", null, null, null, "20017", "20018"});
    }

    private final Backend backend;
    private final List<Map<String, Object>> categories = new ArrayList<>();
    private final Map<Long, Request> requests = new LinkedHashMap<>();
    private long nextId = 1;

    Trade(Backend backend) {
        this.backend = backend;
        try (InputStream in = Trade.class.getResourceAsStream("trade.tsv")) {
            BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = r.readLine()) != null) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    String[] f = line.split("\t", -1);
                    categories.add(Json.obj("code", f[0], "key", f[1], "value", f[2], "valueEn", f[3], "isHot", Integer.parseInt(f[4])));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("trade.tsv can't be read", e);
        }
        backend.route("/fc-bee/mobile/banner/list", this::banners);
        backend.route("/fc-trade/mobile/hall/purchase/category/list", this::categoryList);
        backend.route("/fc-trade/mobile/hall/purchase/info/enter-check", r -> r.user().trade == 1);
        backend.route("/fc-trade/mobile/hall/purchase/scroll-info/list", this::scrollList);
        backend.route("/fc-trade/mobile/hall/purchase/info/home-list", this::homeList);
        backend.route("/fc-trade/mobile/hall/purchase/info/buyer-list", this::buyerList);
        backend.route("/fc-trade/mobile/hall/purchase/info/add", this::add);
        backend.route("/fc-trade/mobile/hall/purchase/info/update", this::update);
        backend.route("/fc-trade/mobile/hall/purchase/info/detail", r -> detail(find(r, false), r));
        backend.route("/fc-trade/mobile/hall/purchase/info/detail/user", this::userCard);
        backend.route("/fc-trade/mobile/hall/purchase/info/off-shelves", r -> {
            Request q = find(r, true);
            q.status = OFF_SHELF;
            return null;
        });
        backend.route("/fc-trade/mobile/hall/purchase/info/on-shelves", r -> {
            Request q = find(r, true);
            if (q.status != OFF_SHELF) {
                throw new Backend.Fail(NOT_OFF_SHELF, "该求购信息正在发布中");
            }
            q.status = PUBLISHED;
            return null;
        });
        backend.route("/fc-trade/mobile/hall/purchase/info/del", r -> {
            find(r, true).deleted = true;
            return null;
        });
        backend.route("/fc-trade/mobile/hall/purchase/consultation-user/add", this::consult);
        backend.route("/fc-trade/mobile/hall/purchase/consultation-user/list", this::consultList);
        backend.route("/world-user/mobile/bee/im/get-seller-accid", r -> {
            r.user();
            return Backend.imAccount(backend.user(Long.parseLong(r.need("toUserId"))));
        });
        backend.route("/admin/trade-open", r -> {
            backend.userByPhone(r.need("phone")).trade = "false".equals(r.opt("open")) ? 0 : 1;
            return null;
        });
    }

    // ---------------------------------------------------------------- the hall

    private Object banners(Backend.Req r) throws Backend.Fail {
        r.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            list.add(Json.obj("imgUrl", r.base + "/static/banner/trade_" + i + ".png"));
        }
        return list;
    }

    private Object categoryList(Backend.Req r) throws Backend.Fail {
        r.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : categories) {
            list.add(Json.obj("code", c.get("code"), "key", c.get("key"), "value", name(c, r.lang), "remark", "", "isHot", c.get("isHot")));
        }
        return list;
    }

    /** The newest published requests as one line each: who wants how much of what. */
    private Object scrollList(Backend.Req r) throws Backend.Fail {
        r.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Request q : newestFirst()) {
            if (q.status == PUBLISHED && list.size() < 5) {
                Map<String, Object> d = detail(q, r);
                list.add(Json.obj("content", q.creator.name + " " + (zh(r) ? "求购" : "wants") + " " + d.get("buyQuantity")
                        + d.get("buyQuantityUnitName") + " " + d.get("subcategoryName")));
            }
        }
        return list;
    }

    /** Published requests, newest first, of the category and variety asked for (none: all). */
    private Object homeList(Backend.Req r) throws Backend.Fail {
        r.user();
        String category = r.opt("category");
        String subcategory = r.opt("subcategory");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Request q : newestFirst()) {
            if (q.status == PUBLISHED && (category == null || category.equals(q.fields.get("category")))
                    && (subcategory == null || keys(q.fields.get("subcategory")).contains(subcategory))) {
                Map<String, Object> d = detail(q, r);
                d.put("userOutput", Json.obj("name", q.creator.name, "headImg", q.creator.headImg,
                        "publishCount", publishCount(q.creator), "transactionCount", 0));
                list.add(d);
            }
        }
        return Backend.page(list, r, true);
    }

    /** The signed-in user's own requests, newest first, published and off the shelves. */
    private Object buyerList(Backend.Req r) throws Backend.Fail {
        Backend.User u = r.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Request q : newestFirst()) {
            if (q.creator == u) {
                list.add(detail(q, r));
            }
        }
        return Backend.page(list, r, true);
    }

    // ---------------------------------------------------------------- publishing and editing

    private Object add(Backend.Req r) throws Backend.Fail {
        Backend.User u = r.user();
        Request q = new Request();
        q.creator = u;
        fill(q, r, true);
        q.id = nextId++;
        q.createTime = System.currentTimeMillis();
        requests.put(q.id, q);
        return Json.obj("id", q.id);
    }

    private Object update(Backend.Req r) throws Backend.Fail {
        Request q = find(r, true);
        fill(q, r, false);
        return null;
    }

    /** Takes the form's fields; a new request needs its type, variety and a quantity above 0. */
    private void fill(Request q, Backend.Req r, boolean isNew) throws Backend.Fail {
        String category = isNew ? r.need("category") : q.fields.get("category");
        if (!TYPES.containsKey(category)) {
            throw new Backend.Fail(Backend.BAD_PARAM, "采购类型不存在");
        }
        if (r.opt("subcategory") == null) {
            throw new Backend.Fail(Backend.BAD_PARAM, "请选择采购品种");
        }
        if (r.num("buyQuantity", 0) <= 0) {
            throw new Backend.Fail(Backend.BAD_PARAM, "请填写采购数量");
        }
        for (String f : FIELDS) {
            if (!f.equals("category") || isNew) {
                String v = r.opt(f);
                if (v != null) {
                    q.fields.put(f, v);
                } else {
                    q.fields.remove(f);
                }
            }
        }
    }

    // ---------------------------------------------------------------- viewing and asking

    /** A request as the app's PurchaseOrderDetailBean (and HomeTradeInfoBean), coded fields named. */
    Map<String, Object> detail(Request q, Backend.Req r) {
        Map<String, String> f = q.fields;
        String category = f.get("category");
        String[] types = TYPES.get(category);
        Map<String, Object> d = Json.obj("id", q.id, "creatorId", q.creator.id, "status", q.status,
                "createTime", q.createTime, "category", category, "categoryName", category("20000", category, r),
                "subcategory", f.get("subcategory"), "subcategoryName", categoryNames(category, f.get("subcategory"), r),
                "buyQuantity", Integer.parseInt(f.get("buyQuantity")), "buyQuantityUnit", f.get("buyQuantityUnit"),
                "buyQuantityUnitName", config(types[0], f.get("buyQuantityUnit"), r),
                "concentration", f.get("concentration"), "concentrationName", config(types[1], f.get("concentration"), r),
                "purity", f.get("purity"), "purityName", config(types[2], f.get("purity"), r),
                "season", f.get("season"), "seasonName", config(types[3], f.get("season"), r),
                "queenType", f.get("queenType"), "queenTypeName", config(types[4], f.get("queenType"), r),
                "colony", f.get("colony"), "colonyName", f.get("colony") == null ? null : f.get("colony") + (zh(r) ? "框" : " frames"),
                "otherRequirement", f.get("otherRequirement"),
                "receiptRegionOutput", region(f.get("receiptRegion")),
                "productionRegionOutput", region(f.get("productionRegion")));
        List<Map<String, Object>> quality = new ArrayList<>();
        for (String key : keys(f.get("qualityRequirement"))) {
            quality.add(Json.obj("code", key, "name", config(types[5], key, r)));
        }
        d.put("qualityRequirementOutputs", quality);
        return d;
    }

    /** The publisher's card for a viewer: name, head image, phone, counts, verification. */
    private Object userCard(Backend.Req r) throws Backend.Fail {
        r.user();
        Backend.User u = backend.user(Long.parseLong(r.need("userId")));
        return Json.obj("id", u.id, "name", u.name, "headImg", u.headImg, "phone", u.phone,
                "publishCount", publishCount(u), "transactionCount", 0, "qualityBuyer", 0,
                "realNameAuthentication", u.authStatus == Backend.AUTH_SUCCESS ? 1 : 0);
    }

    /** Someone other than the publisher asked about a request (type 1 message, 2 call). */
    private Object consult(Backend.Req r) throws Backend.Fail {
        Backend.User u = r.user();
        Request q = requests.get((long) r.num("buyInfoId", 0));
        if (q == null || q.deleted) {
            throw new Backend.Fail(DELETED, "该求购信息已删除");
        }
        if (q.creator != u) {
            q.asked.remove(u.id);
            q.asked.put(u.id, new Object[]{u, r.num("type", 1)});
        }
        return null;
    }

    /** Who asked about my request, the latest first. */
    private Object consultList(Backend.Req r) throws Backend.Fail {
        Backend.User u = r.user();
        Request q = requests.get((long) r.num("buyInfoId", 0));
        if (q == null || q.deleted) {
            throw new Backend.Fail(DELETED, "该求购信息已删除");
        }
        if (q.creator != u) {
            throw new Backend.Fail(NOT_OWNER, "不是您发布的求购信息");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] a : q.asked.values()) {
            Backend.User who = (Backend.User) a[0];
            list.add(0, Json.obj("userId", who.id, "userName", who.name, "userHeadImg", who.headImg, "messageType", a[1]));
        }
        return list;
    }

    // ---------------------------------------------------------------- helpers

    /** The request the "id" field names; owner: only the publisher may change it. */
    private Request find(Backend.Req r, boolean owner) throws Backend.Fail {
        Backend.User u = r.user();
        Request q = requests.get((long) r.num("id", 0));
        if (q == null || q.deleted) {
            throw new Backend.Fail(DELETED, "该求购信息已删除");
        }
        if (owner && q.creator != u) {
            throw new Backend.Fail(NOT_OWNER, "不是您发布的求购信息");
        }
        return q;
    }

    private List<Request> newestFirst() {
        List<Request> list = new ArrayList<>();
        for (Request q : requests.values()) {
            if (!q.deleted) {
                list.add(0, q);
            }
        }
        return list;
    }

    private int publishCount(Backend.User u) {
        int n = 0;
        for (Request q : requests.values()) {
            n += q.creator == u && !q.deleted ? 1 : 0;
        }
        return n;
    }

    /** "a,b" -> [a, b]; null -> []. */
    private static List<String> keys(String joined) {
        List<String> list = new ArrayList<>();
        if (joined != null) {
            for (String k : joined.split(",")) {
                if (!k.trim().isEmpty()) {
                    list.add(k.trim());
                }
            }
        }
        return list;
    }

    /** The place that "province,city[,county]" codes name, as the app's WeatherLocationBean. */
    private Map<String, Object> region(String codes) {
        List<String> c = keys(codes);
        if (c.isEmpty()) {
            return null;
        }
        int[] n = new int[3];
        for (int i = 0; i < Math.min(3, c.size()); i++) {
            n[i] = Integer.parseInt(c.get(i));
        }
        return backend.places.location(backend.places.resolve(n[0], n[1], n[2], 0, 0));
    }

    private String config(String type, String key, Backend.Req r) {
        return type == null || key == null ? null : backend.codes.config(type, key, r.lang);
    }

    private String category(String code, String key, Backend.Req r) {
        for (Map<String, Object> c : categories) {
            if (c.get("code").equals(code) && c.get("key").equals(key)) {
                return name(c, r.lang);
            }
        }
        return null;
    }

    private String categoryNames(String code, String keys, Backend.Req r) {
        List<String> names = new ArrayList<>();
        for (String key : keys(keys)) {
            names.add(category(code, key, r));
        }
        return String.join(zh(r) ? "、" : ", ", names);
    }

    private static boolean zh(Backend.Req r) {
        return "zh".equals(r.lang);
    }

    private static String name(Map<String, Object> c, String lang) {
        return "zh".equals(lang) ? (String) c.get("value") : (String) c.get("valueEn");
    }
}
