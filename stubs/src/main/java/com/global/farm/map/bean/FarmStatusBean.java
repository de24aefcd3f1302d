// Stand-in for the maker's map library (not served): only the members the app calls.
package com.global.farm.map.bean;

/** The camera state after a move. Callers only create it to replay a status change. */
public class FarmStatusBean {
}
