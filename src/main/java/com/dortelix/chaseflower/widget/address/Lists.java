package com.dortelix.chaseflower.widget.address;

import java.util.Collection;

/**
 * Collection checks for the address selectors.
 */
class Lists {

    static boolean notEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
