// Stand-in for the maker's base library (its IM part; not served): only the members the app calls.
package com.global.farm.Im.contact;

/**
 * Hooks the app's contacts into the kit. The IM stand-in keeps no contacts, so there is nothing
 * to hook.
 */
public class ContactHelper {
    public static void init() {
    }
}
