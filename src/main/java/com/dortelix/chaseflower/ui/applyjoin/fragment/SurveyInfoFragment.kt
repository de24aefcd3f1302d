/*
 * Fills a read-only survey summary from an ApplyDetailBean. processLogic does nothing, so the
 * views stay empty until the host calls initView with a loaded result after this fragment's view
 * exists. Most fields follow one pattern: a numeric flag picks both the label and a colour, with
 * color_63BD04 for the favourable case and color_c2 otherwise. Times are formatted with a
 * year-month-day pattern, and blank text fields go through FlowerUtil.setTextEmptyView.
 */
package com.dortelix.chaseflower.ui.applyjoin.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View

import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.ui.applyjoin.bean.ApplyDetailBean
import com.dortelix.chaseflower.ui.common.adapter.HorizontalPhotoAdapter
import com.dortelix.chaseflower.util.FlowerUtil
import com.dortelix.chaseflower.util.time.JodaTimeUtil
import com.global.farm.scaffold.view.MvcFragment

import kotlinx.android.synthetic.main.fragment_survey_info.*

class SurveyInfoFragment : MvcFragment() {
    override fun getRootLayoutResID(): Int {
        return R.layout.fragment_survey_info
    }

    override fun processLogic(savedInstanceState: Bundle?) {
    }

    // The synthetic view properties resolve through this fragment's view, so calling this before
    // onCreateView or after the view is destroyed fails; activity!! likewise throws when the
    // fragment is detached.
    fun initView(result: ApplyDetailBean) {
        tv_editor.text = getString(R.string.editor_format, result.staffInfo.realName)
        val apiaryInfo = result.apiaryInfo
        // Only a prospectResult of exactly 1 shows the pass styling; 0 or any other code falls
        // into the reject branch.
        if (apiaryInfo.prospectResult == 1) {
            tv_status.text = getString(R.string.apply_status_ok)
            // Places the icon at the start edge; the zeros leave the top, end and bottom drawables
            // empty.
            tv_status.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.apply_status_pass, 0, 0, 0)
            tv_status.setTextColor(ContextCompat.getColor(activity!!, R.color.color_63BD04))
            ll_status.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.color_EFF8E5))
        } else {
            tv_status.text = getString(R.string.apply_status_reject)
            tv_status.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.apply_status_reject, 0, 0, 0)
            tv_status.setTextColor(ContextCompat.getColor(activity!!, R.color.color_c2))
            ll_status.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.color_FBEAE6))
        }

        val surveyTimeStr = JodaTimeUtil.getTime(apiaryInfo.createTime, "yyyy年MM月dd日")
        tv_survey_time.text = getString(R.string.survey_time_format, surveyTimeStr)
        tv_king_brand.text = apiaryInfo.queenTypeStr
        // The queen type is always shown in the favourable colour, whatever its value.
        tv_king_brand.setTextColor(ContextCompat.getColor(activity!!, R.color.color_63BD04))
        FlowerUtil.setTextEmptyView(tv_bee_colony_quality, apiaryInfo.queenQualityStr)
        // For example, a queenQuality of 2 or more is shown as favourable, while 1 or below is
        // shown in color_c2.
        if (apiaryInfo.queenQuality > 1) {
            tv_bee_colony_quality.setTextColor(ContextCompat.getColor(activity!!, R.color.color_63BD04))
        } else {
            tv_bee_colony_quality.setTextColor(ContextCompat.getColor(activity!!, R.color.color_c2))
        }

        // Zero means no drug use and any non-zero value means use; envDirty and useMedic below
        // follow the same zero-versus-non-zero rule.
        if (apiaryInfo.useDrug == 0) {
            tv_use_drugs_info.text = getString(R.string.not_use_drug)
            tv_use_drugs_info.setTextColor(ContextCompat.getColor(activity!!, R.color.color_63BD04))
        } else {
            tv_use_drugs_info.text = getString(R.string.use_drug)
            tv_use_drugs_info.setTextColor(ContextCompat.getColor(activity!!, R.color.color_c2))
        }
        if (apiaryInfo.envDirty == 0) {
            tv_env_dirty_info.text = getString(R.string.no_pollutant)
            tv_env_dirty_info.setTextColor(ContextCompat.getColor(activity!!, R.color.color_63BD04))
        } else {
            tv_env_dirty_info.text = getString(R.string.has_pollutant)
            tv_env_dirty_info.setTextColor(ContextCompat.getColor(activity!!, R.color.color_c2))
        }
        if (apiaryInfo.useMedic == 0) {
            tv_recent_use_drugs_info.text = getString(R.string.not_use)
            tv_recent_use_drugs_info.setTextColor(ContextCompat.getColor(activity!!, R.color.color_63BD04))
        } else {
            tv_recent_use_drugs_info.text = getString(R.string.has_use)
            tv_recent_use_drugs_info.setTextColor(ContextCompat.getColor(activity!!, R.color.color_c2))
        }

        // The whole photo block is hidden when there are no pictures, yet the adapter below is
        // still set up, with an empty list.
        if (apiaryInfo.attachPics.isEmpty()) {
            ll_photo.visibility = View.GONE
        } else {
            ll_photo.visibility = View.VISIBLE
        }

        HorizontalPhotoAdapter.initPhotoRecyclerView(photo_recycle, apiaryInfo.attachPics, 3, 10f)

        FlowerUtil.setTextEmptyView(tv_nectar_type, apiaryInfo.nectarTypeStr)

        // The price is passed through getFormatDouble before it is inserted into the per-ton
        // template.
        val pricePerPeace = FlowerUtil.getFormatDouble(apiaryInfo.expectPrice)
        tv_expected_price.text = getString(R.string.price_per_tons, pricePerPeace)
        tv_expected_box_num.text = getString(R.string.farm_bee_number_str, apiaryInfo.enterNum)

        // An enterTime of zero or less is treated as unset and shown as "-" instead of a formatted
        // date.
        if (apiaryInfo.enterTime > 0) {
            tv_expected_start_time.text = JodaTimeUtil.getTime(apiaryInfo.enterTime, "yyyy年MM月dd日")
        } else {
            tv_expected_start_time.text = "-"
        }
        // The remark uses the same empty-text handling as the nectar type and the colony quality.
        FlowerUtil.setTextEmptyView(tv_remark, apiaryInfo.remark)
    }
}
