// Part of the backend stand-in (see Main): browsing, posting and listing mutual-help posts.
package stubs.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The mutual-help lists and posting: the browse list filtered by type, region or distance, the
 * caller's own posts, the posts the caller takes part in (has commented or replied on), adding and
 * editing a post, and the photo upload its form uses. The posts themselves live in Backend.
 */
final class Mutual {

    private static final String HELP_TYPES = "10006";
    private final Backend b;

    Mutual(Backend b) {
        this.b = b;
        b.route("/fc-bee/mobile/help-info/list", this::list);
        b.route("/fc-bee/mobile/help-info/self-list", r -> mine(r, false));
        b.route("/fc-bee/mobile/help-info/attention-list", r -> mine(r, true));
        b.route("/fc-bee/mobile/help-info/add", r -> save(r, null));
        b.route("/fc-bee/mobile/help-info/update", r -> save(r, b.ownPost(r)));
        b.route("/fc-bee/config/common/pic-upload", r -> b.upload(r, "file"));
    }

    /**
     * Posts not deleted, newest first: of a type when given; within queryDistance km of
     * locationLat/locationLng when given, else in the province, city and county given.
     */
    private Object list(Backend.Req r) throws Backend.Fail {
        Backend.User u = r.user();
        String type = r.opt("type");
        String distance = r.opt("queryDistance");
        boolean near = distance != null && r.opt("locationLat") != null && r.opt("locationLng") != null;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Backend.HelpPost p : b.helpPosts.values()) {
            if (p.isDelete == 1 || type != null && !type.equals(p.type)) {
                continue;
            }
            if (near) {
                if (p.lat == 0 && p.lng == 0 || km(p.lat, p.lng, r.dbl("locationLat"), r.dbl("locationLng")) > r.dbl("queryDistance")) {
                    continue;
                }
            } else if (!in(r, "province", p.province) || !in(r, "city", p.city) || !in(r, "county", p.county)) {
                continue;
            }
            out.add(0, b.helpInfo(p, u));
        }
        return Backend.page(out, r, true);
    }

    /** Whether a region id matches the filter field (no field: any). */
    private static boolean in(Backend.Req r, String field, int id) throws Backend.Fail {
        return r.opt(field) == null || r.num(field, 0) == id;
    }

    /** Great-circle distance in km. */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** The caller's own posts, or (taking part) others' posts the caller commented or replied on; newest first. */
    private Object mine(Backend.Req r, boolean takingPart) throws Backend.Fail {
        Backend.User u = r.user();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Backend.HelpPost p : b.helpPosts.values()) {
            if (p.isDelete == 0 && (takingPart ? p.creator != u && commented(p, u) : p.creator == u)) {
                out.add(0, b.helpInfo(p, u));
            }
        }
        return Backend.page(out, r, true);
    }

    private static boolean commented(Backend.HelpPost p, Backend.User u) {
        for (Backend.HelpComment c : p.comments) {
            if (c.user == u) {
                return true;
            }
            for (Backend.HelpComment reply : c.replies) {
                if (reply.user == u) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Adds a post (p null) or edits the caller's open post p, from the publish form. */
    private Object save(Backend.Req r, Backend.HelpPost p) throws Backend.Fail {
        Backend.User u = r.user();
        if (p != null && p.status == 1) {
            throw new Backend.Fail(Backend.HELP_CLOSED, "该互助已关闭");
        }
        String content = r.need("content");
        String type = r.need("type");
        String typeName = b.codes.config(HELP_TYPES, type, "zh");
        if (typeName == null) {
            throw new Backend.Fail(Backend.BAD_PARAM, "没有这个互助标签: " + type);
        }
        List<Map<String, Object>> imgs = new ArrayList<>();
        if (r.opt("images") != null) {
            Object parsed;
            try {
                parsed = Json.parse(r.opt("images"));
            } catch (IllegalArgumentException e) {
                throw new Backend.Fail(Backend.BAD_PARAM, "参数 images 不是 JSON");
            }
            for (Object o : parsed instanceof List ? (List<?>) parsed : new ArrayList<>()) {
                Object url = o instanceof Map ? ((Map<?, ?>) o).get("url") : null;
                if (url != null) {
                    imgs.add(Json.obj("url", url.toString(), "name", ""));
                }
            }
        }
        if (p == null) {
            p = new Backend.HelpPost();
            p.id = b.nextHelpId++;
            p.creator = u;
            p.createTime = System.currentTimeMillis();
            b.helpPosts.put(p.id, p);
        }
        p.content = content;
        p.type = type;
        p.typeName = typeName;
        p.province = r.num("province", 0);
        p.city = r.num("city", 0);
        p.county = r.num("county", 0);
        p.address = r.opt("address") != null ? r.opt("address") : "";
        p.lat = r.dbl("lat");
        p.lng = r.dbl("lng");
        p.imgs = imgs;
        return null;
    }
}
