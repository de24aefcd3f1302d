// Stand-in for the maker's map library (not served): only the members the app calls.
package com.global.farm.map.bean;

/**
 * A camera change; the new centre is read from the map fragment's getMiddleLatLng().
 */
public class FarmStatusBean {
}
