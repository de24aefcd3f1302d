/*
 * Holds a version number and a mutable list of DBUpdateItemBean entries.
 */
package com.dortelix.chaseflower.util.db.bean

class DBUpdateBean {
    var version = 0
    var codeList:MutableList<DBUpdateItemBean> = ArrayList()
}
