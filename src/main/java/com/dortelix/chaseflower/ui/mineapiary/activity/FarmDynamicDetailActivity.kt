/*
 * Shows one apiary dynamic, looked up by the id that startMe puts in the "id" extra and
 * getFarmIntent reads back. processLogic asks the presenter for the details and registers with
 * EventBus. The presenter answers through fetchSuccess or deleteSuccess. fetchSuccess stores the
 * bean in mInfoBean and fills the banner and text views. The title action and the address click
 * both read that bean, so they depend on a fetch having finished. The operation dialog leads
 * either to editing or to delete confirmation. A successful delete posts a notice and closes the
 * screen, while an edit notice for the same id triggers a refetch.
 */
package com.dortelix.chaseflower.ui.mineapiary.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import cn.bingoogolapple.bgabanner.BGABanner

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.activity.base.mvp.FlowerMvpActivity
import com.dortelix.chaseflower.bean.FarmNotifyBean
import com.dortelix.chaseflower.fragment.bean.BaseMapBean
import com.dortelix.chaseflower.ui.mineapiary.bean.DynamicDetailBean
import com.dortelix.chaseflower.ui.mineapiary.presenter.FarmDynamicDetailPresenter
import com.dortelix.chaseflower.ui.mineapiary.view.FarmDynamicDetailView
import com.dortelix.chaseflower.util.FlowerUtil
import com.dortelix.chaseflower.util.GlideUtil
import com.dortelix.chaseflower.widget.BottomOperationDialog
import com.dortelix.ui.view.FarmContentDialog

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_dynamic_detail_layout.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FarmDynamicDetailActivity : FlowerMvpActivity<FarmDynamicDetailPresenter>(), FarmDynamicDetailView {

    companion object {
        //打开动态详情
        fun startMe(activity: Activity, dynamicId: Long) {
            val intent = Intent(activity, FarmDynamicDetailActivity::class.java)
            intent.putExtra("id", dynamicId)

            activity.startActivity(intent)
        }
    }

    /**
     * Filled once, in the order edit then delete, so that positions 0 and 1 in the dialog click
     * handler map to those actions.
     */
    private val operateList = mutableListOf<String>()
    private var operateDialog: BottomOperationDialog? = null
    private var dynamicId: Long = 0
    /**
     * Assigned only in fetchSuccess; reading it earlier throws because it is lateinit.
     */
    private lateinit var mInfoBean: DynamicDetailBean
    private var deleteDialog: FarmContentDialog? = null

    override fun initPresenter() {
        mPresenter = FarmDynamicDetailPresenter(this)
    }

    override fun getRootLayoutResID() = R.layout.activity_dynamic_detail_layout

    override fun getFarmIntent(savedInstanceState: Bundle?) {
        super.getFarmIntent(savedInstanceState)
        dynamicId = intent.getLongExtra("id", 0)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        setTitleStr(R.string.apiary_dynamic_detail_str)
    }

    override fun processLogic(savedInstanceState: Bundle?) {
        mPresenter.fetchDynamicDetailServer(dynamicId)

        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun setListener() {
        super.setListener()

        setOnClick(right_title_layout, Consumer {showOperateDialog()})
        setOnClick(ll_address, Consumer {
            // Both coordinates must be non-null before the map screen opens; the !! below rely on
            // these two checks.
            mInfoBean.lat?.let {
                mInfoBean.lng?.let {
                    val mapBean = BaseMapBean()
                    mapBean.lat = mInfoBean.lat!!
                    mapBean.lng = mInfoBean.lng!!

                    ShowLocationActivity.startMe(this, mapBean)
                }
            }
        })
    }

    //显示操作框
    private fun showOperateDialog() {
        // Building the dialog and filling the list happen only on the first tap, so later taps do
        // not append duplicate entries.
        if (operateDialog == null) {
            operateList.add(getString(R.string.edit_str))
            operateList.add(getString(R.string.delete_str))

            operateDialog = BottomOperationDialog(this)
        }

        operateDialog!!.setDataSource(operateList)
        // The listener is replaced on each show; position 0 opens the editor with the current bean
        // and position 1 asks for delete confirmation.
        operateDialog!!.setItemClickListenter(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                operateDialog!!.dismiss()

                when(position) {
                    0 -> PublishDynamicActivity.startMe(this@FarmDynamicDetailActivity, mInfoBean)
                    1 -> showDeleteDialog()
                }
            }
        })

        operateDialog!!.show()
    }

    //删除对话框
    private fun showDeleteDialog() {
        // Built once with fixed texts, while the listener is attached again on every show.
        if (deleteDialog == null) {
            deleteDialog = FarmContentDialog(this)

            deleteDialog!!.setConfirmText(R.string.delete_str)
            deleteDialog!!.setContent(R.string.delete_dynamic_str)
        }

        deleteDialog!!.setConfirmListener(View.OnClickListener { deleteDialog!!.dismiss() })
        // The last listener set is the one that stays; it dismisses the dialog and requests
        // deletion, and the result comes back through deleteSuccess.
        deleteDialog!!.setConfirmListener(View.OnClickListener {
            deleteDialog!!.dismiss()

            mPresenter.deleteDynamicDetailServer(dynamicId)
        })


        deleteDialog!!.show()
    }


    private fun handleBannerPhoto() {
        // Each page view is cast to ImageView and each model to String, which holds because
        // setData below passes URL strings.
        banner.setAdapter(BGABanner.Adapter<View, Any> { _, itemView, model, _ -> GlideUtil.LoadPicRectDefault(this@FarmDynamicDetailActivity, itemView as ImageView, model as String)})
        banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            override fun onPageSelected(p0: Int) {
                showPhotoType(p0)
            }
        })

        // URLs keep the order of mInfoBean.pics, so a banner page index is also an index into pics
        // for showPhotoType. The first page is labelled straight away rather than waiting for a
        // page change.
        banner.setData(mInfoBean.pics.map { it.url }, mutableListOf())
        showPhotoType(0)
    }

    //显示照片类型
    private fun showPhotoType(index: Int) {
        // Out-of-range indexes, including any index when pics is empty, leave the label unchanged.
        if (index < mInfoBean.pics.size) {
            val type = mInfoBean.pics[index].type

            var text = ""
            // A type equal to PHOTO_TYPE_COVER shows cover_situation_str; a type matching none of
            // the three constants leaves text empty, so the label is hidden below.
            if (type == PublishDynamicActivity.PHOTO_TYPE_ENVIROMENT) {
                text = getString(R.string.farm_environment_str)
            } else if (type == PublishDynamicActivity.PHOTO_TYPE_COVER) {
                text = getString(R.string.cover_situation_str)
            } else if (type == PublishDynamicActivity.PHOTO_TYPE_ROAD) {
                text = getString(R.string.near_road_str)
            }

            tv_photo_type.text = text

            if (TextUtils.isEmpty(text)) {
                tv_photo_type.visibility = View.GONE
            } else {
                tv_photo_type.visibility = View.VISIBLE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Mirrors the registration in processLogic so that no events reach a destroyed screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(notifyBean: FarmNotifyBean) {
        // Only the edit notice is handled, and its notifyData is expected to be a Long id; other
        // types are ignored.
        when(notifyBean.notifyType) {
            "notify_mine_apiary_dynamic_edit_ok" -> {
                val id = notifyBean.notifyData as Long
                // The refetch ends in fetchSuccess, which rebuilds the banner and texts for the
                // edited dynamic.
                if (id == dynamicId) {
                    //更新数据
                    mPresenter.fetchDynamicDetailServer(dynamicId)
                }
            }
        }
    }

    override fun fetchSuccess(farmDynamicBean: DynamicDetailBean) {
        // The title action and the content are made visible only once data has arrived.
        right_title_layout.visibility = View.VISIBLE
        farm_content_layout.visibility = View.VISIBLE
        mInfoBean = farmDynamicBean

        handleView(farmDynamicBean)
    }

    private fun handleView(infoBean: DynamicDetailBean) {
        //banner
        handleBannerPhoto()

        tv_farm_address.text = infoBean.address
        FlowerUtil.setTextEmptyView(tv_nectar_source, infoBean.nectarTypeStr)
        FlowerUtil.setTextEmptyView(tv_flower_style, infoBean.flowerTypeStr)
        FlowerUtil.setTextEmptyView(tv_honey_style, infoBean.beeTypeStr)
        FlowerUtil.setTextEmptyView(tv_close_style, infoBean.coverTypeStr)
    }

    override fun deleteSuccess() {
        // Notifies other subscribers that a dynamic was deleted, with empty data, before closing.
        val notifyBean = FarmNotifyBean("notify_mine_apiary_dynamic_del_ok", "")
        EventBus.getDefault().post(notifyBean)

        finish()
    }
}
