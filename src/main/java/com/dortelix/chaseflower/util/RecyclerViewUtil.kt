/*
 * Extension functions that give a RecyclerView a layout manager built from the view's own context:
 * a vertical or horizontal LinearLayoutManager, or a GridLayoutManager. Each call replaces any
 * layout manager already set.
 */
package com.dortelix.chaseflower.util

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

/**
 * 设置垂直方向的布局管理
 * */
fun RecyclerView.initVerticalLayoutManager() {
    val linearLayoutManager = LinearLayoutManager(this.context)
    // Vertical is already LinearLayoutManager's default, so this line only makes the choice
    // explicit.
    linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
    this.layoutManager = linearLayoutManager
}


/**
 * 设置水平方向的布局管理
 * */
fun RecyclerView.initHorizontalLayoutManager() {
    val linearLayoutManager = LinearLayoutManager(this.context)
    linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
    this.layoutManager = linearLayoutManager
}

/**
 * 初始化网格布局管理器
 * @param count 网格的列数
 * */
fun RecyclerView.initGridLayoutManager(count: Int) {
    // count becomes the span count, and GridLayoutManager throws IllegalArgumentException when it
    // is below 1.
    this.layoutManager = GridLayoutManager(this.context,count)
}
