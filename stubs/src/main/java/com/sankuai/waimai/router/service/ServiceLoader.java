// Stand-in for WMRouter's service.ServiceLoader (not served): implementations registered by the generated ServiceInit classes.
package com.sankuai.waimai.router.service;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ServiceLoader {

    /**
     * The generated ServiceInit classes (there is no annotation processor here to list them).
     * Each one's static init() puts its route-table class into this loader.
     */
    private static final String[] GENERATED_INITS = {
            "com.sankuai.waimai.router.generated.service.ServiceInit_3b517d70d6db24d0dfe13d81a16dee81",
            "com.sankuai.waimai.router.generated.service.ServiceInit_682064098efcc854d00ec06c5ec4167b",
    };

    private static final Map<Class<?>, Map<String, Class<?>>> SERVICES = new HashMap<>();
    private static boolean sLoaded;

    public static synchronized void put(Class interfaceClass, String key, Class implementClass, boolean singleton) {
        Map<String, Class<?>> impls = SERVICES.get(interfaceClass);
        if (impls == null) {
            impls = new LinkedHashMap<>();
            SERVICES.put(interfaceClass, impls);
        }
        impls.put(key, implementClass);
    }

    /** New instances of every implementation registered for the interface. */
    public static synchronized <T> List<T> getAll(Class<T> interfaceClass) {
        if (!sLoaded) {
            sLoaded = true;
            for (String name : GENERATED_INITS) {
                try {
                    Class.forName(name).getMethod("init").invoke(null);
                } catch (ReflectiveOperationException e) {
                    Log.e("Router", "cannot run " + name, e);
                }
            }
        }
        List<T> list = new ArrayList<>();
        Map<String, Class<?>> impls = SERVICES.get(interfaceClass);
        if (impls == null) {
            return list;
        }
        for (Class<?> c : impls.values()) {
            try {
                list.add(interfaceClass.cast(c.newInstance()));
            } catch (ReflectiveOperationException e) {
                Log.e("Router", "cannot create " + c.getName(), e);
            }
        }
        return list;
    }
}
