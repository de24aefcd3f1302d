package com.dortelix.chaseflower.util

import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.widget.TextView
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.activity.CamaraDetailActivity
import com.dortelix.chaseflower.ui.common.bean.CameraBean
import com.dortelix.chaseflower.ui.good.bean.GoodBean
import com.dortelix.chaseflower.ui.good.bean.GoodDetailBean
import com.global.farm.scaffold.util.SPUtil
import com.mobile.farm.camera.bean.CameraInfoListBean

/**
 * Kotlin helpers the apiary screens share: opening a beehive camera, formatting its readings,
 * joining region names, describing a bee friend and a good.
 */
object FlowerKtUtil {

    /** Opens a camera's live picture, as the camera list does, with the stored camera token. */
    fun goToApiaryCameraDetail(context: Context, bean: CameraBean) {
        val dataBean = CameraInfoListBean.DataBean()
        dataBean.name = bean.serialNo
        dataBean.number = bean.serialNo
        dataBean.channel = bean.channel
        dataBean.gatewayId = bean.gatewayNo
        CamaraDetailActivity.startMe(context, dataBean, SPUtil.getString("camaraToken"))
    }

    /** A reading as sent ("25.46") with at most one decimal ("25.5"); text that is no number stays. */
    fun getFormatTmpValue(value: String): String {
        val number = value.toDoubleOrNull() ?: return value
        return FlowerUtil.getFormatDouble(number, "##0.#")
    }

    /** The non-empty parts of a region joined by separator, e.g. "A/B/C". */
    fun getFullAddressInfo(province: String?, city: String?, county: String?, separator: String): String {
        return listOf(province, city, county).filter { !TextUtils.isEmpty(it) }.joinToString(separator)
    }

    /** A bee friend's native place, age and years of beekeeping on one line, the parts they have. */
    fun getFriendNativeInfo(context: Context, province: Int?, city: Int?, county: Int?, age: Int?, seniority: Int?): String {
        val parts = mutableListOf<String>()
        val place = FlowerUtil.returnNativeProvince(context, province ?: 0, city ?: 0, county ?: 0)
        if (!TextUtils.isEmpty(place)) {
            parts.add(place)
        }
        if (age != null && age > 0) {
            parts.add(context.getString(R.string.age_info_str, "" + age))
        }
        if (seniority != null && seniority > 0) {
            parts.add(context.getString(R.string.seniority_str, "" + seniority))
        }
        return parts.joinToString(", ")
    }

    /** A good's kinds, the ones it has, on one line: category, type, variety, purity. */
    fun getGoodInfoDesc(context: Context, good: GoodBean): String {
        return listOf(good.categoryStr, good.typeStr, good.varietyStr, good.purityStr).filter { !TextUtils.isEmpty(it) }.joinToString(" | ")
    }

    fun getGoodInfoDesc(context: Context, good: GoodDetailBean): String {
        return listOf(good.categoryStr, good.typeStr, good.varietyStr, good.purityStr).filter { !TextUtils.isEmpty(it) }.joinToString(" | ")
    }

    /** Shows a good's grade name in its grade's colour: 1 green, 2 blue, others orange. */
    fun setGoodLevel(context: Context, textView: TextView, grade: Int?, gradeStr: String) {
        textView.text = gradeStr
        val color = when (grade) {
            1 -> R.color.color_63BD04
            2 -> R.color.color_3AA7FF
            else -> R.color.color_c1
        }
        textView.setTextColor(ContextCompat.getColor(context, color))
    }

    /** A region's non-empty names run together, e.g. "浙江省杭州市西湖区". */
    fun getAddressInfo(province: String?, city: String?, county: String?): String {
        return getFullAddressInfo(province, city, county, "")
    }
}
