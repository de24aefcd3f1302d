// Part of the backend stand-in (see Main): cooperation applications and honey recovery, a
// beekeeper's goods and return orders, honey extraction applications and the invoice info.
package stubs.backend;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps, per user, the cooperation applications (with the survey info the platform's staff adds),
 * the honey recovery applications on a running cooperation, the goods (honey the platform bought
 * from the beekeeper) and their return orders, the honey extraction applications (made on a web
 * form outside the app) and the invoice info; the app's calls and the /admin calls move each
 * through its states.
 * <p>
 * Cooperation and recovery states (the app's ApplyDetailActivity): 10 pending, 20 in progress,
 * 30 finished, 40 cancelled, 50 waiting for the beekeeper's confirmation, 60 refused.
 */
final class Goods {

    static final int PENDING = 10;
    static final int RUNNING = 20;
    static final int FINISHED = 30;
    static final int CANCELLED = 40;
    static final int CONFIRM = 50;
    static final int REFUSED = 60;
    /** The record type of a recovery application (the app's HoneyConstant.HONEY_RECOVERY). */
    static final int RECOVERY_TYPE = 1004;
    static final String STATE_WRONG = "10100801";
    static final String CARD_MISSING = "10100802";
    /** Where the platform's warehouse buys: Xihu district, Hangzhou. */
    private static final int HOME_COUNTY = 330106;

    private static final Map<Integer, String> STATUS = new LinkedHashMap<>();
    private static final Map<Integer, String> PRODUCT_STATUS = new LinkedHashMap<>();
    private static final Map<Integer, String> RETURN_STATUS = new LinkedHashMap<>();

    static {
        STATUS.put(PENDING, "待处理");
        STATUS.put(RUNNING, "进行中");
        STATUS.put(FINISHED, "已完成");
        STATUS.put(CANCELLED, "已取消");
        STATUS.put(CONFIRM, "待蜂主确认");
        STATUS.put(REFUSED, "已驳回");
        PRODUCT_STATUS.put(10, "待入库");
        PRODUCT_STATUS.put(20, "已入库");
        PRODUCT_STATUS.put(30, "已结算");
        PRODUCT_STATUS.put(40, "已退货");
        RETURN_STATUS.put(10, "待卖方确认");
        RETURN_STATUS.put(20, "待平台审核");
        RETURN_STATUS.put(30, "进行中");
        RETURN_STATUS.put(40, "已完成");
    }

    /** One user's records, newest last. */
    static final class Book {
        final List<Map<String, Object>> applies = new ArrayList<>();
        final List<Map<String, Object>> recoveries = new ArrayList<>();
        final List<Map<String, Object>> products = new ArrayList<>();
        final List<Map<String, Object>> returns = new ArrayList<>();
        final List<Map<String, Object>> extracts = new ArrayList<>();
        Map<String, Object> invoice;
    }

    private final Backend backend;
    private final Codes codes;
    private final Places places = new Places();
    private final Map<Long, Book> books = new LinkedHashMap<>();
    private long nextId = 1;

    Goods(Backend backend, Codes codes) {
        this.backend = backend;
        this.codes = codes;
        addCodes();
        backend.route("/fc-bee/mobile/friend/cooperation/add", this::addApply);
        backend.route("/fc-bee/mobile/friend/cooperation/my-current-apply", this::currentApply);
        backend.route("/fc-bee/mobile/friend/cooperation/my-apply", this::myApplies);
        backend.route("/fc-bee/mobile/friend/cooperation/detail", this::applyDetail);
        backend.route("/fc-bee/mobile/friend/cooperation/cancel", r -> {
            Map<String, Object> a = find(book(r).applies, r.need("applyId"));
            cancel(a, Arrays.asList(PENDING, RUNNING, CONFIRM), "该申请已" + STATUS.get(a.get("status")) + "，不能取消");
            a.put("reasonType", r.need("reasonType"));
            a.put("reason", name(codes.enumName("cooperateApplyCancelTypeList", r.need("reasonType"), r.lang)));
            return null;
        });
        backend.route("/fc-bee/mobile/friend/apply/recovery/add/check", this::recoveryCheck);
        backend.route("/fc-bee/mobile/friend/apply/recovery/add", this::addRecovery);
        backend.route("/fc-bee/mobile/friend/apply/recovery/detail", r -> find(book(r).recoveries, r.need("applyId")));
        backend.route("/fc-bee/mobile/friend/apply/recovery/cancel", r -> {
            cancel(find(book(r).recoveries, r.need("applyId")), Arrays.asList(PENDING, CONFIRM), "该回收申请不能取消");
            return null;
        });
        backend.route("/fc-trade/mobile/friend/product/list", this::productList);
        backend.route("/fc-trade/mobile/friend/product/detail", r -> find(book(r).products, r.need("productId")));
        backend.route("/fc-trade/mobile/return-order/page-list", this::returnList);
        backend.route("/fc-trade/mobile/return-order/detail", r -> find(book(r).returns, r.need("orderId")));
        backend.route("/fc-trade/mobile/friend/extract-apply/cancel", r -> {
            Map<String, Object> a = find(book(r).extracts, r.need("applyId"));
            if (codes.enumName("extractApplyCancelTypeList", r.need("reasonType"), r.lang) == null) {
                throw new Backend.Fail(Backend.BAD_PARAM, "取消原因不正确");
            }
            cancel(a, Arrays.asList(PENDING), "该抽蜜申请已" + STATUS.get(a.get("status")) + "，不能取消");
            a.put("reasonType", r.need("reasonType"));
            return null;
        });
        backend.route("/fc-trade/mobile/friend/invoice-apply/info-detail", this::invoiceInfo);
        backend.route("/fc-trade/mobile/friend/invoice-apply/replenish", this::replenishInvoice);
        backend.route("/admin/cooperation", this::adminCooperation);
        backend.route("/admin/product", r -> addProduct(backend.userByPhone(r.need("phone")), r.num("status", 20),
                r.num("variety", 1), r.dbl("weight"), r.num("price", 1800)).get("id"));
        backend.route("/admin/return-order", r -> addReturn(backend.userByPhone(r.need("phone")), r.num("status", 10)).get("id"));
        backend.route("/admin/extract-apply", r -> addExtract(backend.userByPhone(r.need("phone"))).get("id"));
    }

    // ---------------------------------------------------------------- codes

    /** The config lists and enum codes of these screens (truck lengths, 10003, come with the shunt ones). */
    private void addCodes() {
        config("10018", "1001", "按箱入股合作", "Hive share cooperation", "蜂群入股、统一回收、按箱分红",
                "合作社");
        enums("cooperateApplyCancelTypeList", "1", "蜂群数量有变", "Hive count changed", "2", "花期有变",
                "Flowering changed", "3", "不想合作了", "No longer interested");
        enums("recoveryApplyReasonList", "1", "花期结束", "Flowering over", "2", "转场", "Moving apiary", "3",
                "蜂群减少", "Fewer hives");
        enums("extractApplyCancelTypeList", "1", "暂时不抽蜜", "No extraction now", "2", "信息填写错误",
                "Wrong details");
        List<Object> status = new ArrayList<>();
        for (Map.Entry<Integer, String> e : PRODUCT_STATUS.entrySet()) {
            status.add(String.valueOf(e.getKey()));
            status.add(e.getValue());
            status.add("");
        }
        enums("productStatusList", status.toArray());
    }

    private void config(String type, String key, String value, String valueEn, String description, String remark) {
        for (Map<String, Object> c : codes.configList()) {
            if (c.get("code").equals(type) && c.get("key").equals(key)) {
                return;
            }
        }
        codes.configList().add(Json.obj("code", type, "key", key, "conCode", key, "parentKey", "", "value", value,
                "valueEn", valueEn, "remark", remark, "remarkEn", "", "description", description, "icon", "",
                "isHot", 0));
    }

    private void enums(String list, Object... codeValueEn) {
        if (codes.enumLists().containsKey(list)) {
            return;
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < codeValueEn.length; i += 3) {
            rows.add(Json.obj("code", codeValueEn[i], "value", codeValueEn[i + 1], "valueEn", codeValueEn[i + 2]));
        }
        codes.enumLists().put(list, rows);
    }

    // ---------------------------------------------------------------- cooperation

    private Object addApply(Backend.Req r) throws Backend.Fail {
        Backend.User u = r.user();
        String type = r.need("type");
        String typeName = codes.config("10018", type, r.lang);
        if (typeName == null) {
            throw new Backend.Fail(Backend.BAD_PARAM, "合作类型不正确");
        }
        int hives = r.num("hiveNum", 0);
        if (hives <= 0) {
            throw new Backend.Fail(Backend.BAD_PARAM, "请填写蜂群数量");
        }
        Map<String, Object> a = place(r, newRecord(u, "HZ"));
        a.put("type", Integer.parseInt(type));
        a.put("typeStr", typeName);
        a.put("hiveNum", hives);
        a.put("grantNum", 0);
        String vehicle = r.opt("vehicleLength");
        a.put("vehicleLength", vehicle == null ? "" : vehicle);
        a.put("vehicleLengthStr", vehicle == null ? "" : name(codes.config("10003", vehicle, r.lang)));
        String nectar = r.opt("nectarType");
        a.put("nectarType", nectar == null ? "" : nectar);
        a.put("nectarTypeStr", nectar == null ? "" : name(codes.config("10002", nectar, r.lang)));
        a.put("floweringDate", (long) r.dbl("floweringDate"));
        a.put("nectarFlow", (long) r.dbl("nectarFlow"));
        a.put("apairyPics", pics(r.opt("pics")));
        a.put("reason", "");
        a.put("apiaryInfo", null);
        status(a, PENDING);
        book(u).applies.add(a);
        return a.get("id");
    }

    /** The running cooperation (the newest in progress), or an empty one (id 0) when there is none. */
    private Object currentApply(Backend.Req r) throws Backend.Fail {
        Book b = book(r);
        for (int i = b.applies.size() - 1; i >= 0; i--) {
            Map<String, Object> a = b.applies.get(i);
            if (num(a.get("status")) == RUNNING) {
                Map<String, Object> c = new LinkedHashMap<>(a);
                c.remove("apiaryInfo");
                c.put("recoveryNum", recoverable(b, a));
                c.put("recoveryPending", pendingRecovery(b, a) != null);
                return c;
            }
        }
        return Json.obj("id", 0);
    }

    /** The user's cooperation and recovery applications, newest first, as the app's ApplyRecordBean. */
    private Object myApplies(Backend.Req r) throws Backend.Fail {
        Book b = book(r);
        List<Map<String, Object>> all = new ArrayList<>();
        all.addAll(b.applies);
        all.addAll(b.recoveries);
        all.sort((x, y) -> Long.compare(((Number) y.get("id")).longValue(), ((Number) x.get("id")).longValue()));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> a : all) {
            Map<String, Object> row = new LinkedHashMap<>(a);
            row.remove("apiaryInfo");
            row.put("address", a.get("provinceStr") + "/" + a.get("cityStr"));
            if (num(a.get("type")) == RECOVERY_TYPE) {
                row.put("status", a.get("status"));
            } else if (num(a.get("status")) == RUNNING || num(a.get("status")) == FINISHED) {
                row.put("recoveryNum", recovered(b, a));
            }
            rows.add(row);
        }
        return Backend.page(rows, r, true);
    }

    /** The app's ApplyDetailBean: the application, the survey info, the beekeeper and the staff. */
    private Object applyDetail(Backend.Req r) throws Backend.Fail {
        Backend.User u = r.user();
        Map<String, Object> a = find(book(u).applies, r.need("applyId"));
        Map<String, Object> info = new LinkedHashMap<>(a);
        info.remove("apiaryInfo");
        Object survey = a.get("apiaryInfo");
        return Json.obj("applyInfo", info, "apiaryInfo", survey != null ? survey : Json.obj("createTime", 0),
                "customerInfo", Json.obj("userId", u.id, "realName", u.idCard != null ? u.idCard.get("realName") : str(u.name),
                        "phone", str(u.phone), "headImg", u.headImg, "userName", str(u.name)),
                "staffInfo", staff(a), "operateInfo", staff(a));
    }

    private static Map<String, Object> staff(Map<String, Object> a) {
        return num(a.get("status")) == PENDING ? Json.obj() : Json.obj("userId", 9001, "realName", "王经理", "phone", "4008001234", "headImg", "");
    }

    /** Recovery needs the cooperation running with nothing pending, and both cards bound. */
    private Object recoveryCheck(Backend.Req r) throws Backend.Fail {
        Backend.User u = r.user();
        Book b = book(u);
        Map<String, Object> a = find(b.applies, r.need("applyId"));
        boolean pass = num(a.get("status")) == RUNNING && pendingRecovery(b, a) == null && recoverable(b, a) > 0;
        return Json.obj("pass", pass, "missIdCard", u.idCard == null, "missBankCard", u.bank == null);
    }

    private Object addRecovery(Backend.Req r) throws Backend.Fail {
        Backend.User u = r.user();
        Book b = book(u);
        Map<String, Object> coop = find(b.applies, r.need("cooperId"));
        if (u.idCard == null || u.bank == null) {
            throw new Backend.Fail(CARD_MISSING, "请先绑定身份证和银行卡");
        }
        if (num(coop.get("status")) != RUNNING || pendingRecovery(b, coop) != null) {
            throw new Backend.Fail(STATE_WRONG, "该合作当前不能申请回收");
        }
        int n = r.num("recoveryNum", 0);
        if (n <= 0 || n > recoverable(b, coop)) {
            throw new Backend.Fail(Backend.BAD_PARAM, "回收箱数应在 1 到 " + recoverable(b, coop) + " 之间");
        }
        String reason = r.opt("reason");
        Map<String, Object> rec = place(r, newRecord(u, "HS"));
        rec.put("type", RECOVERY_TYPE);
        rec.put("typeStr", "蜂蜜回收");
        rec.put("cooperId", coop.get("id"));
        rec.put("reason", reason == null ? "" : reason);
        rec.put("reasonStr", reason == null ? "" : name(codes.enumName("recoveryApplyReasonList", reason, r.lang)));
        rec.put("recoveryNum", n);
        rec.put("recoveryDate", (long) r.dbl("recoveryDate"));
        rec.put("applyPicList", pics(r.opt("pic")));
        rec.put("pics", "");
        rec.put("note", "");
        rec.put("completeTime", 0L);
        rec.put("recoveryState", 0);
        rec.put("recoveryStateStr", "待回收");
        rec.put("staffInfo", Json.obj());
        rec.put("customerInfo", Json.obj("userId", u.id, "phone", str(u.phone)));
        status(rec, PENDING);
        rec.put("statusStr", rec.get("statusDesc"));
        b.recoveries.add(rec);
        return null;
    }

    /**
     * Moves the user's newest cooperation application (or applyId) to a status: 20 starts it with
     * grantNum hives and the survey info, 30 finishes it, 50 asks the beekeeper to confirm, 60 refuses
     * it with a reason; "recovery" (an applyId of a recovery) set to 20 takes the hives back.
     */
    private Object adminCooperation(Backend.Req r) throws Backend.Fail {
        Backend.User u = backend.userByPhone(r.need("phone"));
        Book b = book(u);
        List<Map<String, Object>> list = "true".equals(r.opt("recovery")) ? b.recoveries : b.applies;
        if (list.isEmpty() && r.opt("applyId") == null) {
            throw new Backend.Fail(Backend.NOT_FOUND, "没有申请");
        }
        Map<String, Object> a = r.opt("applyId") != null ? find(list, r.need("applyId")) : list.get(list.size() - 1);
        int to = r.num("status", RUNNING);
        status(a, to);
        a.put("statusStr", a.get("statusDesc"));
        if (to == RUNNING && list == b.applies) {
            a.put("grantNum", r.num("grantNum", num(a.get("hiveNum"))));
            a.put("apiaryInfo", Json.obj("visitId", a.get("id"), "createTime", System.currentTimeMillis(),
                    "enterNum", a.get("grantNum"), "enterTime", System.currentTimeMillis(), "intention", 1,
                    "intentionStr", "意向强", "nectarType", a.get("nectarType"), "nectarTypeStr", a.get("nectarTypeStr"),
                    "queenType", 1, "queenTypeStr", "新王", "queenQuality", 1, "queenQualityStr", "优",
                    "envDirty", 0, "useDrug", 0, "useMedic", 0, "prospectResult", 1, "expectPrice", 18.5,
                    "remark", str(r.opt("remark")), "attachPics", new ArrayList<>()));
        } else if (to == RUNNING) {
            a.put("recoveryState", 1);
            a.put("recoveryStateStr", "已回收");
            a.put("note", "已按申请回收");
            a.put("staffInfo", Json.obj("userId", 9001, "realName", "王经理", "phone", "4008001234"));
        } else if (to == REFUSED || to == CANCELLED) {
            a.put("reason", str(r.opt("reason")));
        } else if (to == CONFIRM && r.opt("hiveNum") != null) {
            a.put("hiveNum", r.num("hiveNum", 0));
        }
        return a.get("id");
    }

    private Map<String, Object> pendingRecovery(Book b, Map<String, Object> coop) {
        for (Map<String, Object> rec : b.recoveries) {
            if (rec.get("cooperId").equals(coop.get("id")) && (num(rec.get("status")) == PENDING || num(rec.get("status")) == CONFIRM)) {
                return rec;
            }
        }
        return null;
    }

    /** Hives taken back (or asked back) by the cooperation's recoveries that were not cancelled or refused. */
    private static int recovered(Book b, Map<String, Object> coop) {
        int n = 0;
        for (Map<String, Object> rec : b.recoveries) {
            int s = num(rec.get("status"));
            if (rec.get("cooperId").equals(coop.get("id")) && s != CANCELLED && s != REFUSED) {
                n += num(rec.get("recoveryNum"));
            }
        }
        return n;
    }

    private static int recoverable(Book b, Map<String, Object> coop) {
        return num(coop.get("grantNum")) - recovered(b, coop);
    }

    private static void cancel(Map<String, Object> a, List<Integer> from, String message) throws Backend.Fail {
        if (!from.contains(num(a.get("status")))) {
            throw new Backend.Fail(STATE_WRONG, message);
        }
        status(a, CANCELLED);
        a.put("statusStr", a.get("statusDesc"));
        a.put("completeTime", System.currentTimeMillis());
    }

    // ---------------------------------------------------------------- goods and returns

    /**
     * The user's goods, grouped by purchase day (newest first) with each day's weight and amount;
     * status (comma-separated codes) and purchaseDateStart/End (millis) narrow them.
     */
    private Object productList(Backend.Req r) throws Backend.Fail {
        Set<Integer> statuses = new HashSet<>();
        if (r.opt("status") != null) {
            for (String s : r.opt("status").split(",")) {
                statuses.add(Integer.parseInt(s.trim()));
            }
        }
        long from = (long) r.dbl("purchaseDateStart");
        long to = r.opt("purchaseDateEnd") == null ? Long.MAX_VALUE : (long) r.dbl("purchaseDateEnd");
        List<Map<String, Object>> products = new ArrayList<>(book(r).products);
        products.sort((x, y) -> Long.compare(((Number) y.get("purchaseDate")).longValue(), ((Number) x.get("purchaseDate")).longValue()));
        Map<String, Map<String, Object>> days = new LinkedHashMap<>();
        for (Map<String, Object> p : products) {
            long date = ((Number) p.get("purchaseDate")).longValue();
            if ((!statuses.isEmpty() && !statuses.contains(num(p.get("status")))) || date < from || date > to) {
                continue;
            }
            String day = LocalDate.ofEpochDay(Math.floorDiv(date + ZoneId.systemDefault().getRules()
                    .getOffset(java.time.Instant.ofEpochMilli(date)).getTotalSeconds() * 1000L, 86400000L)).toString();
            Map<String, Object> group = days.computeIfAbsent(day, d -> Json.obj("date", d, "totalWeight", 0.0,
                    "totalAmount", 0.0, "productList", new ArrayList<>()));
            group.put("totalWeight", (Double) group.get("totalWeight") + (Double) p.get("weight"));
            group.put("totalAmount", (Double) group.get("totalAmount") + ((Number) p.get("totalAmount")).doubleValue());
            @SuppressWarnings("unchecked")
            List<Object> list = (List<Object>) group.get("productList");
            list.add(p);
        }
        return Backend.page(new ArrayList<>(days.values()), r, true);
    }

    private Object returnList(Backend.Req r) throws Backend.Fail {
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Map<String, Object>> all = new ArrayList<>(book(r).returns);
        Collections.reverse(all);
        for (Map<String, Object> o : all) {
            if (r.opt("status") == null || r.num("status", 0) == num(o.get("status"))) {
                rows.add(o);
            }
        }
        return Backend.page(rows, r, true);
    }

    /** A good the platform bought from the user: weight in kg, price in cents per kg. */
    Map<String, Object> addProduct(Backend.User u, int status, int variety, double weight, int price) throws Backend.Fail {
        if (!PRODUCT_STATUS.containsKey(status)) {
            throw new Backend.Fail(Backend.BAD_PARAM, "商品状态不正确");
        }
        String varietyStr = name(codes.config("10002", String.valueOf(variety), "zh"));
        double kg = weight > 0 ? weight : 300;
        long day = 86400000L;
        long bought = System.currentTimeMillis() - (book(u).products.size() % 3) * day;
        Places.Place county = places.resolve(0, 0, HOME_COUNTY, 0, 0);
        Places.Place city = places.resolve(0, county.parent, 0, 0, 0);
        Places.Place province = places.resolve(city.parent, 0, 0, 0, 0);
        Map<String, Object> p = Json.obj("id", nextId, "productId", nextId, "productNo", String.format("SP%06d", nextId),
                "productName", (varietyStr.isEmpty() ? "" : varietyStr) + "蜂蜜", "category", 1, "categoryStr", "蜂蜜",
                "type", 1, "typeStr", "成熟蜜", "variety", variety, "varietyStr", varietyStr, "purity", 1, "purityStr", "纯蜜",
                "grade", 1 + (int) (nextId % 3), "gradeStr", "ABC".charAt((int) (nextId % 3)) + "级",
                "consistence", 41.5, "capRate", 90, "humidity", 18, "weight", kg, "price", (long) price,
                "totalAmount", (long) Math.round(kg * price), "otherAmount", 0L, "status", status,
                "statusDesc", PRODUCT_STATUS.get(status), "image", "", "pics", new ArrayList<>(),
                "remark", "", "buyDate", bought, "purchaseDate", bought, "manufactureDate", bought - 20 * day,
                "createTime", bought, "province", province.code, "provinceStr", province.name, "city", city.code,
                "cityStr", city.name, "county", county.code, "countyStr", county.name, "sellerId", u.id,
                "sellerName", str(u.name), "creatorId", 9001, "creatorName", "王经理", "creatorMobile", "4008001234",
                "strategyId", 0, "strategyInfo", null);
        nextId++;
        book(u).products.add(p);
        return p;
    }

    /** A return order of the user's newest good, in a status (10 waiting for the seller's confirmation). */
    Map<String, Object> addReturn(Backend.User u, int status) throws Backend.Fail {
        List<Map<String, Object>> products = book(u).products;
        if (products.isEmpty() || !RETURN_STATUS.containsKey(status)) {
            throw new Backend.Fail(Backend.BAD_PARAM, products.isEmpty() ? "没有可退的商品" : "退单状态不正确");
        }
        Map<String, Object> p = products.get(products.size() - 1);
        double kg = ((Number) p.get("weight")).doubleValue() / 2;
        long price = ((Number) p.get("price")).longValue();
        Map<String, Object> o = Json.obj("id", nextId, "orderNo", String.format("TH%06d", nextId),
                "approvalNo", String.format("SP%06d", nextId), "apiaryId", u.id, "address", p.get("provinceStr") + " " + p.get("cityStr"),
                "returnAddress", p.get("cityStr") + "仓库", "category", 1, "categoryStr", "蜂蜜",
                "province", p.get("province"), "city", p.get("city"), "county", p.get("county"),
                "createTime", System.currentTimeMillis(), "creatorId", 9001, "creatorName", "王经理",
                "creatorPhone", "4008001234", "honeyWeight", kg, "jxNum", 2, "phone", str(u.phone),
                "realName", u.idCard != null ? u.idCard.get("realName") : str(u.name), "userName", str(u.name),
                "idCardNo", u.idCard != null ? u.idCard.get("idCardNo") : "", "lat", 30.3, "lng", 120.2,
                "variety", String.valueOf(p.get("variety")), "varietyStr", p.get("varietyStr"),
                "status", status, "statusStr", RETURN_STATUS.get(status), "refundStatus", 10, "refundStatusStr", "待退款",
                "returnAmount", Math.round(kg * price), "totalAmount", Math.round(kg * price), "paidAmount", 0L,
                "sellerId", u.id, "reason", "水分超标",
                "proGradeGroup", Collections.singletonList(Json.obj("grade", p.get("grade"), "gradeStr", p.get("gradeStr"),
                        "purchaseWeight", p.get("weight"), "price", price, "returnWeight", kg)));
        nextId++;
        book(u).returns.add(o);
        return o;
    }

    // ---------------------------------------------------------------- extraction and invoice

    /** An extraction application as the web form makes it, waiting (10) for the platform. */
    Map<String, Object> addExtract(Backend.User u) {
        Map<String, Object> a = Json.obj("id", nextId++, "createTime", System.currentTimeMillis());
        status(a, PENDING);
        book(u).extracts.add(a);
        return a;
    }

    /** The invoice info: what the user saved, else what the bound ID card gives. */
    private Object invoiceInfo(Backend.Req r) throws Backend.Fail {
        Backend.User u = r.user();
        Book b = book(u);
        if (b.invoice != null) {
            return b.invoice;
        }
        Map<String, Object> id = u.idCard;
        return Json.obj("realName", id != null ? id.get("realName") : "", "idCardNo", id != null ? id.get("idCardNo") : "",
                "idCardFrontImage", id != null ? str(id.get("identityFront")) : "", "address", "", "typeStr", "个人");
    }

    private Object replenishInvoice(Backend.Req r) throws Backend.Fail {
        Backend.User u = r.user();
        String no = r.need("idCardNo").toUpperCase();
        if (!no.matches("\\d{17}[\\dX]")) {
            throw new Backend.Fail(Backend.BAD_PARAM, "身份证号格式不正确");
        }
        String image = r.opt("idCardFrontImage");
        if (image != null && !backend.uploaded(image)) {
            throw new Backend.Fail(Backend.BAD_PARAM, "身份证照片未上传");
        }
        book(u).invoice = Json.obj("realName", r.need("realName"), "idCardNo", no,
                "idCardFrontImage", image == null ? "" : image, "address", r.need("address"), "typeStr", "个人");
        return null;
    }

    // ---------------------------------------------------------------- helpers

    /** Seeds an account with a running cooperation, goods and return orders (for the demo account). */
    void seed(Backend.User u) {
        Map<String, Object> a = newRecord(u, "HZ");
        Places.Place county = places.resolve(0, 0, HOME_COUNTY, 0, 0);
        Places.Place city = places.resolve(0, county.parent, 0, 0, 0);
        Places.Place province = places.resolve(city.parent, 0, 0, 0, 0);
        a.putAll(Json.obj("type", 1001, "typeStr", name(codes.config("10018", "1001", "zh")), "hiveNum", 60, "grantNum", 0,
                "province", province.code, "provinceStr", province.name, "city", city.code, "cityStr", city.name,
                "county", county.code, "countyStr", county.name, "address", county.name + "蜂场", "lat", county.lat,
                "lng", county.lng, "vehicleLength", "6.8", "vehicleLengthStr", name(codes.config("10003", "6.8", "zh")), "nectarType", "", "nectarTypeStr", "",
                "floweringDate", System.currentTimeMillis(), "nectarFlow", 0L, "apairyPics", new ArrayList<>(),
                "reason", "", "apiaryInfo", null));
        status(a, PENDING);
        book(u).applies.add(a);
        try {
            addProduct(u, 20, 1, 320, 1800);
            addProduct(u, 30, 2, 280, 2200);
            addProduct(u, 10, 1, 150, 1800);
            addReturn(u, 10);
        } catch (Backend.Fail f) {
            throw new IllegalStateException(f);
        }
        addExtract(u);
        a.put("grantNum", 50);
        status(a, RUNNING);
    }

    private Map<String, Object> newRecord(Backend.User u, String prefix) {
        long id = nextId++;
        return Json.obj("id", id, "applyNo", String.format("%s%06d", prefix, id), "creatorId", u.id, "createId", u.id,
                "createTime", System.currentTimeMillis(), "completeTime", "");
    }

    /** The place fields of a request: province, city, county (ids), address, lat, lng. */
    private Map<String, Object> place(Backend.Req r, Map<String, Object> a) throws Backend.Fail {
        int province = r.num("province", 0);
        int city = r.num("city", 0);
        int county = r.num("county", 0);
        String address = r.need("address");
        if (province == 0 || city == 0) {
            throw new Backend.Fail(Backend.BAD_PARAM, "请选择地址");
        }
        a.put("province", province);
        a.put("provinceStr", placeName(province));
        a.put("city", city);
        a.put("cityStr", placeName(city));
        a.put("county", county);
        a.put("country", county);
        a.put("countyStr", county == 0 ? "" : placeName(county));
        a.put("address", address);
        a.put("lat", r.dbl("lat"));
        a.put("lng", r.dbl("lng"));
        return a;
    }

    private String placeName(int code) {
        Places.Place p = places.resolve(code, 0, 0, 0, 0);
        return p.code == code ? p.name : "";
    }

    private static void status(Map<String, Object> a, int status) {
        a.put("status", status);
        a.put("statusDesc", STATUS.get(status));
    }

    private static List<String> pics(String joined) {
        List<String> list = new ArrayList<>();
        if (joined != null) {
            for (String s : joined.split(",")) {
                if (!s.trim().isEmpty()) {
                    list.add(s.trim());
                }
            }
        }
        return list;
    }

    private Book book(Backend.Req r) throws Backend.Fail {
        return book(r.user());
    }

    private synchronized Book book(Backend.User u) {
        return books.computeIfAbsent(u.id, k -> new Book());
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String id) throws Backend.Fail {
        for (Map<String, Object> m : list) {
            if (String.valueOf(m.get("id")).equals(id)) {
                return m;
            }
        }
        throw new Backend.Fail(Backend.NOT_FOUND, "记录不存在");
    }

    private static int num(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : o == null ? 0 : Integer.parseInt(o.toString());
    }

    private static String name(String s) {
        return s == null ? "" : s;
    }

    private static String str(Object o) {
        return o == null ? "" : o.toString();
    }
}
