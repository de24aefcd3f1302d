// Part of the backend stand-in (see Main): the config lists and enum codes it serves.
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
 * The config lists (the app's ConfigBean rows: code = config type, key, value, valueEn) and the
 * common enum lists (the app's CommonEnuBean: list name -> CodeBean rows code, value, valueEn),
 * read from codes.tsv, and the names of saved codes in the caller's language.
 */
final class Codes {

    private final List<Map<String, Object>> configs = new ArrayList<>();
    private final Map<String, List<Map<String, Object>>> enums = new LinkedHashMap<>();

    Codes() {
        try (InputStream in = Codes.class.getResourceAsStream("codes.tsv")) {
            BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = r.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\t", -1);
                if (f[0].equals("config")) {
                    configs.add(Json.obj("code", f[1], "key", f[2], "conCode", f[2], "parentKey", "", "value", f[3],
                            "valueEn", f[4], "remark", "", "remarkEn", "", "isHot", 0));
                } else {
                    enums.computeIfAbsent(f[1], k -> new ArrayList<>()).add(Json.obj("code", f[2], "value", f[3], "valueEn", f[4]));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("codes.tsv can't be read", e);
        }
    }

    List<Map<String, Object>> configList() {
        return configs;
    }

    Map<String, List<Map<String, Object>>> enumLists() {
        return enums;
    }

    /** The name of a config key of a type, or null when the type has no such key. */
    String config(String type, String key, String lang) {
        for (Map<String, Object> c : configs) {
            if (c.get("code").equals(type) && c.get("key").equals(key)) {
                return name(c, lang);
            }
        }
        return null;
    }

    /** The name of an enum code in a list, or null when the list has no such code. */
    String enumName(String list, String code, String lang) {
        for (Map<String, Object> c : enums.getOrDefault(list, new ArrayList<>())) {
            if (c.get("code").equals(code)) {
                return name(c, lang);
            }
        }
        return null;
    }

    /** Chinese for "zh", else the English name where there is one. */
    private static String name(Map<String, Object> c, String lang) {
        String en = (String) c.get("valueEn");
        return "zh".equals(lang) || en.isEmpty() ? (String) c.get("value") : en;
    }
}
