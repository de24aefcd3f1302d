/*
 * Shows a goods photo preview that adds a caption and a save button on top of
 * PhotoPreviewActivity. startMe puts the image list, starting index and caption into the intent.
 * processLogic runs the base setup first, then reads the caption back under DESC and points the
 * save button at the inherited permission check.
 */
package com.dortelix.chaseflower.ui.good.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.dortelix.chaseflower.R
import com.dortelix.chaseflower.ui.common.activity.PhotoPreviewActivity
import io.reactivex.functions.Consumer

class GoodsPhotoPreviewActivity: PhotoPreviewActivity() {
    companion object {
        val DESC="desc"
        fun startMe(context: Context, list: ArrayList<String?>?, desc: String?, index: Int) {
            val intent = Intent(context, GoodsPhotoPreviewActivity::class.java)
            // Needed because the given context may not be an Activity, and starting an activity
            // from such a context requires a new task.
            intent.flags=Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putStringArrayListExtra("imgs",list);
            intent.putExtra("index",index)
            intent.putExtra(DESC,desc)
            context.startActivity(intent)
        }
    }
    override fun getRootLayoutResID(): Int {
      return R.layout.activity_goods_photo_preview_layout
    }

    override fun processLogic(savedInstanceState: Bundle?) {
        super.processLogic(savedInstanceState)
        var desc=intent.getStringExtra(DESC)

       var tvdesc=findViewById<TextView>(R.id.tv_desc)
        tvdesc.text=desc
        var btnsave=findViewById<TextView>(R.id.btn_save)
        setOnClick(btnsave, Consumer<Any> {
           checkSavePhotoPermission()
        })
    }
}
