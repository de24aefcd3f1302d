/*
 * Serializable category entry pairing an integer code with its label text and an icon address.
 */
package com.dortelix.chaseflower.ui.shakeapply.bean

import java.io.Serializable

/**
 * @describe : 切换分类Bean
 */
class CatagoryBean : Serializable{
    var category = 0
    var categoryStr = ""
    var categoryIcon = "" //商品分类图片urls
}
