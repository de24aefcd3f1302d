// Part of the backend stand-in (see Main): ordering a transport car ("shunt").
package stubs.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each user's transport orders and address book, and the drivers who answer orders. An order
 * moves waiting (1) -> confirmed with a driver (2) -> delivered (4), or is cancelled (3) before it
 * is delivered. Every address an order names by hand goes into the user's address book, by type
 * (1 load, 2 unload). The drivers who answer an order are those of the driver pool whose truck fits
 * the order's truck types and lengths (all of them when the order names none), in pool order.
 */
final class Shunt {

    static final int WAITING = 1;
    static final int CONFIRMED = 2;
    static final int CANCELLED = 3;
    static final int DELIVERED = 4;
    /** The order can't be placed as asked (the app shows the failure page with the message). */
    static final String ORDER_REFUSED = "10100501";
    /** The order's state doesn't allow the step. */
    static final String STATE_REFUSED = "10100505";
    static final int AUTH_SUCCESS = 2;
    private static final long MINUTE = 60 * 1000L;

    /** The driver pool: name, phone, plate, truck type key (config 10008), truck length (m). */
    private static final Object[][] DRIVERS = {
            {"王建国", "13900000001", "豫A12345", "2", 9.6},
            {"李志强", "13900000002", "冀B23456", "1", 13.0},
            {"张海涛", "13900000003", "鲁C34567", "3", 6.8},
            {"刘长青", "13900000004", "苏D45678", "2", 6.8},
            {"陈立新", "13900000005", "浙E56789", "4", 4.2},
            {"赵永明", "13900000006", "川F67890", "1", 17.5},
            {"孙德胜", "13900000007", "皖G78901", "2", 9.6},
            {"周国强", "13900000008", "赣H89012", "2", 9.6},
            {"吴建华", "13900000009", "湘J90123", "2", 9.6},
            {"郑志远", "13900000010", "鄂K01234", "2", 9.6},
            {"马东升", "13900000011", "晋L12345", "2", 9.6},
    };

    private static final class Order {
        long id;
        int status = WAITING;
        long createTime;
        long editTime;
        long useTime;
        long arrivalTime;
        Map<String, Object> fields;
        Map<String, Object> load;
        Map<String, Object> unload;
        String cancelReasons;
        String driverName;
        String driverTelephone;
        String plateNumber;
    }

    private final Codes codes = new Codes();
    private final Map<Long, List<Order>> orders = new HashMap<>();
    private final Map<Long, List<Map<String, Object>>> books = new HashMap<>();
    private long nextOrderId = 1;
    private long nextBookId = 1;

    Shunt(Backend b) {
        b.route("/fc-bee/mobile/shunt/add", this::add);
        b.route("/fc-bee/mobile/shunt/list", r -> {
            List<Map<String, Object>> all = new ArrayList<>();
            List<Order> mine = mine(r.user());
            for (int i = mine.size() - 1; i >= 0; i--) {
                all.add(out(mine.get(i), r.lang));
            }
            return Backend.page(all, r, true);
        });
        b.route("/fc-bee/mobile/shunt/detail", r -> out(order(r, "shuntId"), r.lang));
        b.route("/fc-bee/mobile/shunt/driver-list", r -> drivers(order(r, "shuntId")));
        b.route("/fc-bee/mobile/shunt/confirm", this::confirm);
        b.route("/fc-bee/mobile/shunt/arrive", this::arrive);
        b.route("/fc-bee/mobile/shunt/cancel", this::cancel);
        b.route("/fc-bee/mobile/shunt-address/list", r -> {
            int type = r.num("addressType", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> book : book(r.user())) {
                if (type == 0 || ((Number) book.get("addressType")).intValue() == type) {
                    list.add(book);
                }
            }
            return list;
        });
    }

    private synchronized Object add(Backend.Req r) throws Backend.Fail {
        Backend.User u = r.user();
        if (!u.freightLogin) {
            throw new Backend.Fail(Backend.FREIGHT_UNAUTHORIZED, "货运平台授权已失效，请重新授权");
        }
        if (u.authStatus != AUTH_SUCCESS) {
            throw new Backend.Fail(ORDER_REFUSED, "请先完成实名认证");
        }
        Map<String, Object> load = null;
        Map<String, Object> unload = null;
        List<Map<String, Object>> typed = new ArrayList<>();
        String inputs = r.opt("shuntAddressInputs");
        if (inputs != null) {
            Object parsed;
            try {
                parsed = Json.parse(inputs);
            } catch (IllegalArgumentException e) {
                throw new Backend.Fail(Backend.BAD_PARAM, "地址格式有误");
            }
            if (!(parsed instanceof List)) {
                throw new Backend.Fail(Backend.BAD_PARAM, "地址格式有误");
            }
            for (Object o : (List<?>) parsed) {
                if (o instanceof Map) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> a = (Map<String, Object>) o;
                    typed.add(a);
                }
            }
        }
        for (Map<String, Object> a : typed) {
            int type = num(a.get("addressType"));
            if (type == 1 && load == null) {
                load = remember(u, a, 1);
            } else if (type == 2 && unload == null) {
                unload = remember(u, a, 2);
            }
        }
        if (r.opt("loadAddressId") != null) {
            load = bookEntry(u, Long.parseLong(r.need("loadAddressId")));
        }
        if (r.opt("unloadAddressId") != null) {
            unload = bookEntry(u, Long.parseLong(r.need("unloadAddressId")));
        }
        if (load == null) {
            throw new Backend.Fail(ORDER_REFUSED, "请选择装货地址");
        }
        if (unload == null) {
            throw new Backend.Fail(ORDER_REFUSED, "请选择卸货地址");
        }
        String loading = r.need("loadingType");
        if (codes.enumName("loadingTypeEnumList", loading, "zh") == null) {
            throw new Backend.Fail(Backend.BAD_PARAM, "装卸方式有误");
        }
        long useTime = Long.parseLong(r.need("useTime"));
        if (useTime < System.currentTimeMillis() - 60 * MINUTE) {
            throw new Backend.Fail(ORDER_REFUSED, "用车时间已过");
        }
        Order o = new Order();
        o.id = nextOrderId++;
        o.createTime = System.currentTimeMillis();
        o.editTime = o.createTime;
        o.useTime = useTime;
        o.load = load;
        o.unload = unload;
        o.fields = Json.obj("loadingType", Integer.parseInt(loading),
                "cargoName", r.opt("cargoName"), "cargoType", r.opt("cargoType"),
                "amount", r.opt("amount") == null ? null : r.num("amount", 0),
                "minWeight", r.opt("minWeight") == null ? null : r.dbl("minWeight"),
                "maxWeight", r.opt("maxWeight") == null ? null : r.dbl("maxWeight"),
                "minCapacity", r.opt("minCapacity") == null ? null : r.dbl("minCapacity"),
                "maxCapacity", r.opt("maxCapacity") == null ? null : r.dbl("maxCapacity"),
                "useType", r.opt("useType") == null ? null : r.num("useType", 0),
                "truckLengthList", r.opt("truckLengthList") == null ? "" : r.opt("truckLengthList"),
                "truckTypeList", r.opt("truckTypeList") == null ? "" : r.opt("truckTypeList"),
                "remark", r.opt("remark"), "mileage", r.opt("mileage") == null ? null : r.dbl("mileage"));
        mine(u).add(o);
        return null;
    }

    private synchronized Object confirm(Backend.Req r) throws Backend.Fail {
        Order o = order(r, "id");
        if (o.status != WAITING) {
            throw new Backend.Fail(STATE_REFUSED, "订单已" + statusName(o.status, "zh") + "，不能确认司机");
        }
        String name = r.need("driverName");
        String phone = r.need("driverTelephone");
        String plate = r.need("plateNumber").toUpperCase();
        if (!phone.matches("1\\d{10}")) {
            throw new Backend.Fail(Backend.BAD_PARAM, "司机手机号有误");
        }
        if (!plate.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}")) {
            throw new Backend.Fail(Backend.BAD_PARAM, "车牌号有误");
        }
        o.driverName = name;
        o.driverTelephone = phone;
        o.plateNumber = plate;
        o.status = CONFIRMED;
        o.editTime = System.currentTimeMillis();
        return null;
    }

    private synchronized Object arrive(Backend.Req r) throws Backend.Fail {
        Order o = order(r, "shuntId");
        if (o.status != CONFIRMED) {
            throw new Backend.Fail(STATE_REFUSED, o.status == WAITING ? "订单还没有确认司机" : "订单已" + statusName(o.status, "zh"));
        }
        long at = Long.parseLong(r.need("arriveTime"));
        if (at > System.currentTimeMillis() + MINUTE) {
            throw new Backend.Fail(Backend.BAD_PARAM, "到达时间不能晚于现在");
        }
        o.arrivalTime = at;
        o.status = DELIVERED;
        o.editTime = System.currentTimeMillis();
        return null;
    }

    private synchronized Object cancel(Backend.Req r) throws Backend.Fail {
        Order o = order(r, "shuntId");
        if (o.status == CANCELLED || o.status == DELIVERED) {
            throw new Backend.Fail(STATE_REFUSED, "订单已" + statusName(o.status, "zh") + "，不能取消");
        }
        String reason = codes.enumName("deletedReasonList", r.need("cancelType"), r.lang);
        if (reason == null) {
            throw new Backend.Fail(Backend.BAD_PARAM, "取消原因有误");
        }
        o.cancelReasons = reason;
        o.status = CANCELLED;
        o.editTime = System.currentTimeMillis();
        return null;
    }

    private List<Order> mine(Backend.User u) {
        return orders.computeIfAbsent(u.id, k -> new ArrayList<>());
    }

    private List<Map<String, Object>> book(Backend.User u) {
        return books.computeIfAbsent(u.id, k -> new ArrayList<>());
    }

    private synchronized Order order(Backend.Req r, String key) throws Backend.Fail {
        long id;
        try {
            id = Long.parseLong(r.need(key));
        } catch (NumberFormatException e) {
            throw new Backend.Fail(Backend.BAD_PARAM, "参数 " + key + " 不是数字");
        }
        for (Order o : mine(r.user())) {
            if (o.id == id) {
                return o;
            }
        }
        throw new Backend.Fail(Backend.NOT_FOUND, "订单不存在");
    }

    /** The book entry of the same place and type, or a new one. */
    private Map<String, Object> remember(Backend.User u, Map<String, Object> a, int type) throws Backend.Fail {
        if (!(a.get("lat") instanceof Number) || !(a.get("lng") instanceof Number)) {
            throw new Backend.Fail(Backend.BAD_PARAM, "地址缺少坐标");
        }
        for (Map<String, Object> book : book(u)) {
            if (num(book.get("addressType")) == type && book.get("lat").equals(a.get("lat")) && book.get("lng").equals(a.get("lng"))
                    && String.valueOf(book.get("locationName")).equals(String.valueOf(a.get("locationName")))) {
                return book;
            }
        }
        Map<String, Object> book = Json.obj("bookId", nextBookId++, "locationName", a.get("locationName"),
                "address", a.get("address"), "lat", a.get("lat"), "lng", a.get("lng"),
                "province", num(a.get("province")), "city", num(a.get("city")), "county", num(a.get("county")),
                "addressType", type);
        book(u).add(book);
        return book;
    }

    private Map<String, Object> bookEntry(Backend.User u, long bookId) throws Backend.Fail {
        for (Map<String, Object> book : book(u)) {
            if (((Number) book.get("bookId")).longValue() == bookId) {
                return book;
            }
        }
        throw new Backend.Fail(ORDER_REFUSED, "地址簿中没有这个地址");
    }

    private List<Map<String, Object>> drivers(Order o) {
        List<String> types = list((String) o.fields.get("truckTypeList"));
        List<String> lengths = list((String) o.fields.get("truckLengthList"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object[] d : DRIVERS) {
            boolean typeFits = types.isEmpty() || types.contains(d[3]);
            boolean lengthFits = lengths.isEmpty();
            for (String l : lengths) {
                try {
                    lengthFits |= Double.parseDouble(l) == (Double) d[4];
                } catch (NumberFormatException ignored) {
                    // a length that is no number fits no truck
                }
            }
            if (typeFits && lengthFits) {
                String type = codes.config("10008", (String) d[3], "zh");
                out.add(Json.obj("driverName", d[0], "mobileNumber", d[1], "plateNumber", d[2],
                        "truckType", type == null ? "" : type, "truckLength", d[4],
                        "contactTime", o.createTime + (out.size() + 1) * 7 * MINUTE));
            }
        }
        return out;
    }

    private Map<String, Object> out(Order o, String lang) {
        Map<String, Object> m = Json.obj("shuntId", o.id, "shuntStatus", o.status, "shuntStatusDesc", statusName(o.status, lang),
                "useTime", o.useTime, "createTime", o.createTime, "arrivalTime", o.arrivalTime, "editTime", o.editTime,
                "cancelReasons", o.cancelReasons, "driverName", o.driverName, "driverTelephone", o.driverTelephone,
                "plateNumber", o.plateNumber, "loadAddressOutput", o.load, "unloadAddressOutput", o.unload);
        m.putAll(o.fields);
        String loading = String.valueOf(o.fields.get("loadingType"));
        m.put("loadingDesc", codes.enumName("loadingTypeEnumList", loading, lang));
        // A cargo kind's name is "name_unit": the order gives the name and the unit apart
        String name = (String) o.fields.get("cargoName");
        if (name != null && name.contains("_")) {
            m.put("cargoName", name.substring(0, name.indexOf('_')));
        }
        String type = (String) o.fields.get("cargoType");
        String cargo = type == null ? null : codes.enumName("cargoNameEnumList", type, lang);
        if (cargo != null && cargo.contains("_")) {
            m.put("unit", cargo.substring(cargo.indexOf('_') + 1));
        }
        return m;
    }

    private static String statusName(int status, String lang) {
        boolean zh = "zh".equals(lang);
        switch (status) {
            case WAITING:
                return zh ? "调车中" : "Waiting for a driver";
            case CONFIRMED:
                return zh ? "已调车" : "Driver confirmed";
            case CANCELLED:
                return zh ? "已取消" : "Cancelled";
            default:
                return zh ? "已到达" : "Delivered";
        }
    }

    private static List<String> list(String csv) {
        List<String> out = new ArrayList<>();
        if (csv != null) {
            for (String s : csv.split(",")) {
                if (!s.trim().isEmpty()) {
                    out.add(s.trim());
                }
            }
        }
        return out;
    }

    private static int num(Object o) {
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        try {
            return o == null ? 0 : (int) Double.parseDouble(o.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
