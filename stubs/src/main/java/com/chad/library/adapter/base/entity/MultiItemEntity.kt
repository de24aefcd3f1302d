// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served at a matching version): only the members the app calls.
// Kotlin, so that Kotlin beans can implement it with `override var itemType` and Java beans with getItemType().
package com.chad.library.adapter.base.entity

/** An item that tells a multi-type adapter which layout it uses. */
interface MultiItemEntity {
    val itemType: Int
}
