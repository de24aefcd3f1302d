/*
 * Captures a hand-drawn signature from sign_view, posts it to other screens as an EventBus
 * FarmNotifyBean of type notify_refresh_web_info, then closes. startMe stores isSign under the
 * extra "select", and getFarmIntent reads it back with false as the default. On commit the drawing
 * is encoded as PNG. When isSign is true the bitmap is saved to a file and that path is posted;
 * otherwise the base64 string is posted.
 */
package com.dortelix.chaseflower.ui.contract

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle

import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.ImageUtils
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.activity.base.FlowerMvcActivity
import com.dortelix.chaseflower.bean.FarmNotifyBean
import com.dortelix.chaseflower.util.FileUtil
import com.global.farm.scaffold.util.ToastUtil
import com.global.farm.scaffold.util.UIUtil

import io.reactivex.functions.Consumer

import java.io.IOException

import kotlinx.android.synthetic.main.activity_sign_layout.*

import org.greenrobot.eventbus.EventBus

class SignatureActivity : FlowerMvcActivity() {

    /**
     * False by default; it picks the posted payload, a file path when true and base64 when false.
     */
    private var isSign = false

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setTitleLayoutVisible(false)
        // The stroke width is given in dp and converted to pixels, so it keeps the same physical
        // size across screen densities.
        sign_view.setPaintWidth(UIUtil.dp2px(6f))
    }

    override fun getFarmIntent(savedInstanceState: Bundle?) {
        super.getFarmIntent(savedInstanceState)
        isSign = intent.getBooleanExtra("select", isSign)
    }

    override fun setListener() {
        super.setListener()

        setOnClick(R.id.btn_back, Consumer {
            finish()
        })

        setOnClick(R.id.btn_clear, Consumer {
            sign_view.clear()
        })

        setOnClick(R.id.btn_commit, Consumer {
            // Commit is refused with a toast until the user has drawn something on sign_view.
            if (sign_view.touched) {
                try {
                    val base64 = EncodeUtils.base64Encode2String(ImageUtils.bitmap2Bytes(sign_view.bitMap, Bitmap.CompressFormat.PNG))
                    //如果是签名页，那么转换成图片路径
                    if (isSign) {
                        // A millisecond timestamp names each file, so a new signature does not
                        // overwrite an earlier one in the photo cache folder.
                        val path = "${getExternalCacheDir().absolutePath}/photo/${System.currentTimeMillis()}.png"
                        // If saving fails, nothing is posted and the screen stays open.
                        if (FileUtil.saveBitmap(sign_view.bitMap, path, Bitmap.CompressFormat.PNG)) {
                            EventBus.getDefault().post(
                                    FarmNotifyBean().apply {
                                        notifyType = "notify_refresh_web_info"
                                        notifyData = path
                                    })
                            finish()
                        }
                    } else {
                        //直接传递base原来
                        EventBus.getDefault().post(
                                FarmNotifyBean().apply {
                                    notifyType = "notify_refresh_web_info"
                                    notifyData = base64
                                })
                        finish()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } else {
                ToastUtil.show("您没有签名~")
            }
        })
    }

    override fun getRootLayoutResID() = R.layout.activity_sign_layout

    override fun processLogic(savedInstanceState: Bundle?) {

    }

    companion object {
        fun startMe(activity: Activity, isSign: Boolean) {
            val intent = Intent(activity, SignatureActivity::class.java)
            intent.putExtra("select", isSign)
            activity.startActivity(intent)
        }
    }
}
