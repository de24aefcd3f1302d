/*
 * Shows a centered dialog that can't be cancelled, whose content text has up to three clickable
 * phrases and whose cancel and confirm buttons dismiss it before running caller callbacks. The
 * constructor inflates the layout, builds the Dialog and wires the buttons, then initView()
 * attaches the phrase handlers. Callbacks sit in nullable fields read only at click time, so the
 * chainable setters work before or after show().
 */
package com.dortelix.chaseflower.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.dortelix.chaseflower.R

class SplashPolicyDialog(context: Context) {
    private val mContext = context
    private val mBtnCancelView: TextView
    private val mBtnConfirmView: TextView
    private val mContentView: HighlightTextView
    private var mCancelListener: (() -> Unit)? = null
    private var mConfirmListener: (() -> Unit)? = null
    private var agreementClickListener:(()-> Unit)? = null
    private var policyClickListener:(()-> Unit)? = null
    private var thirdClickListener:(()-> Unit)? = null

    private var mDialog: Dialog? = null

    init {

        // This local holds the inflated root and shadows the field; the field gets the tv_content
        // child below.
        val mContentView = LayoutInflater.from(context).inflate(R.layout.dialog_splash_policy_layout, null)
        mBtnCancelView = mContentView.findViewById(R.id.btn_cancel)
        mBtnConfirmView = mContentView.findViewById(R.id.btn_confirm)
        this.mContentView = mContentView.findViewById(R.id.tv_content)

        mDialog = Dialog(context, R.style.splash_dialog_style)
        mDialog!!.window!!.setGravity(Gravity.CENTER)
        // With both flags off, the back key and outside taps leave the dialog open, so it closes
        // through the buttons or dismiss().
        mDialog!!.setCancelable(false)
        mDialog!!.setCanceledOnTouchOutside(false)
        mDialog!!.setContentView(mContentView)

        mBtnCancelView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Dismisses first, so the dialog is already closed when the callback runs.
                dismiss()
                mCancelListener?.invoke()
            }
        })

        mBtnConfirmView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
                mConfirmListener?.invoke()
            }
        })
        initView()
    }

    // Makes the agreement, policy and third-party phrases inside the content text clickable
    private fun initView(){
        val content = mContext.getString(R.string.splash_agreement_content_str)
        val agentStr = mContext.getString(R.string.agrent_str)
        val thirdPolicyStr = mContext.getString(R.string.third_policy_str)
        val policyStr = mContext.getString(R.string.policy_str)

        // indexOf finds only the first occurrence and returns -1 when the phrase is absent, which
        // the checks below reject.
        val agentIndex = content.indexOf(agentStr)
        val policyIndex = content.indexOf(policyStr)
        val thirdPolicyIndex = content.indexOf(thirdPolicyStr)

        // The range runs from the index to the index plus the trimmed length and must end strictly
        // before the content length; e.g. 30 chars of content with an 8-char phrase at 10 gives 10
        // to 18, accepted.
        if (agentIndex >= 0 && agentIndex + agentStr.trim().length < content.length){
            mContentView.addClickListener(object :HighlightTextView.OnHighlightClickListener{
                override fun onTextClick(position: Int, view: View) {
                    agreementClickListener?.invoke()
                }
            }, false, agentIndex, agentIndex + agentStr.trim().length, true)
        }
        if (policyIndex >= 0 && policyIndex + policyStr.trim().length < content.length){
            mContentView.addClickListener(object :HighlightTextView.OnHighlightClickListener{
                override fun onTextClick(position: Int, view: View) {
                    policyClickListener?.invoke()
                }
            }, false, policyIndex, policyIndex + policyStr.trim().length, true)
        }
        if (thirdPolicyIndex >= 0 && thirdPolicyIndex + thirdPolicyStr.trim().length < content.length){
            mContentView.addClickListener(object :HighlightTextView.OnHighlightClickListener{
                override fun onTextClick(position: Int, view: View) {
                    thirdClickListener?.invoke()
                }
            }, false, thirdPolicyIndex, thirdPolicyIndex + thirdPolicyStr.trim().length, true)
        }
    }

    /**
     * Returns this so setters chain; the callback fires only if initView() found the agreement
     * phrase.
     */
    fun setAgreeClickListener(callBack:()->Unit):SplashPolicyDialog{
        this.agreementClickListener = callBack
        return this
    }

    fun setPolicyClickListener(callBack:()->Unit):SplashPolicyDialog{
        this.policyClickListener = callBack
        return this
    }

    fun setThirdClickListener(callBack:()->Unit):SplashPolicyDialog{
        this.thirdClickListener = callBack
        return this
    }


    fun setCancelListener(callBack: () -> Unit): SplashPolicyDialog {
        mCancelListener = callBack
        return this
    }

    fun setConfirmListener(callBack: () -> Unit): SplashPolicyDialog {
        mConfirmListener = callBack
        return this
    }

    /**
     * The size is set on the window after show(), giving full screen width and a height that wraps
     * the content.
     */
    fun show() {

        mDialog!!.show()

        val dialogWin = mDialog!!.window
        val lp = dialogWin!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialogWin.attributes = lp
    }
    fun isShow():Boolean{
        return mDialog!!.isShowing
    }

    fun dismiss() {
        mDialog!!.dismiss()
    }
}
