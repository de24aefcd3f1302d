// Part of the backend stand-in (see Main): the user's IM account, and the server side of the NetEase IM
// stand-in (stubs/src/main/java/com/netease/nimlib), which delivers messages between accounts through here.
package stubs.backend;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The IM account of a user (get-accid: the account the chat screens are opened with and a token to
 * sign in to IM with) and the IM messages: /nim/send keeps a message from the signed-in account to
 * another, with its file if it has one; /nim/sync hands an account the messages it sent or received
 * after a sequence number, oldest first; /nim/users answers the profiles (name, avatar) of accounts.
 */
final class Im {

    private final Backend b;
    /** IM account -> IM token */
    private final Map<String, String> imTokens = new HashMap<>();
    private final List<Map<String, Object>> messages = new ArrayList<>();

    Im(Backend b) {
        this.b = b;
        b.route("/world-user/mobile/bee/im/get-accid", this::accid);
        b.route("/nim/send", this::send);
        b.route("/nim/sync", this::sync);
        b.route("/nim/users", this::users);
    }

    private Object accid(Backend.Req r) throws Backend.Fail {
        String account = Backend.imAccount(r.user());
        String token = imTokens.get(account);
        if (token == null) {
            token = Backend.hex(b.randomBytes(16));
            imTokens.put(account, token);
        }
        return Json.obj("accid", account, "token", token);
    }

    /** The IM account signed in with accid and imToken. */
    private String signedIn(Backend.Req r) throws Backend.Fail {
        String account = r.need("accid");
        if (!r.need("imToken").equals(imTokens.get(account))) {
            throw new Backend.Fail(Backend.TOKEN_INVALID, "IM 登录已失效");
        }
        return account;
    }

    private Object send(Backend.Req r) throws Backend.Fail {
        String from = signedIn(r);
        String to = r.need("to");
        boolean known = false;
        for (Backend.User u : b.users.values()) {
            known |= Backend.imAccount(u).equals(to);
        }
        if (!known) {
            throw new Backend.Fail(Backend.NOT_FOUND, "没有这个用户");
        }
        String uuid = r.need("uuid");
        Map<String, Object> m = Json.obj("seq", messages.size() + 1, "uuid", uuid, "from", from, "to", to,
                "type", r.need("type"), "content", r.opt("content"), "attach", r.opt("attach"), "ext", r.opt("ext"),
                "time", System.currentTimeMillis());
        String file = r.opt("file");
        if (file != null) {
            String name = "/files/nim/" + uuid + "-" + r.need("fileName").replaceAll("[^A-Za-z0-9._-]", "_");
            b.uploads.put(name, Base64.getDecoder().decode(file));
            m.put("url", r.base + name);
        }
        messages.add(m);
        return m.get("seq");
    }

    private Object sync(Backend.Req r) throws Backend.Fail {
        String account = signedIn(r);
        int after = r.num("after", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : messages.subList(Math.min(after, messages.size()), messages.size())) {
            if (account.equals(m.get("from")) || account.equals(m.get("to"))) {
                list.add(m);
            }
        }
        return list;
    }

    /** The profiles of the comma-separated IM accounts: each account's user's name and head image (when set). */
    private Object users(Backend.Req r) throws Backend.Fail {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String account : r.need("accounts").split(",")) {
            for (Backend.User u : b.users.values()) {
                if (Backend.imAccount(u).equals(account)) {
                    list.add(Json.obj("account", account, "name", u.name, "avatar", u.headImg));
                }
            }
        }
        return list;
    }
}
