// Stand-in for the maker's base library (not served): only the members the app calls.
package com.global.farm.scaffold.bean;

import java.io.Serializable;

/**
 * Payload type of calls that return no data.
 */
public class ResultVoidBean implements Serializable {
}
