/*
 * Wires the chat screen's views into a ChatFragment by looking up each one by id inside a source
 * view and storing it in the matching field of the target. The constructor does every lookup at
 * once. unbind later nulls each of those fields and drops the target reference, and a second
 * unbind call throws. Both methods must list the same fields, or a view would stay referenced
 * after unbind.
 */
package com.dortelix.chaseflower.ui.trade.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortelix.chaseflower.R;
import com.dortelix.ui.widget.MediumTextView;
import com.netease.nim.uikit.business.session.emoji.EmoticonPickerView;
import com.netease.nim.uikit.business.session.helper.MsgBkImageView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter lets this binding serve ChatFragment or a subclass; target is held only
 * between construction and unbind.
 */
public class ChatFragment_ViewBinding<T extends ChatFragment> implements Unbinder {
  protected T target;

  /**
   * source must be the inflated layout that holds every listed id. findRequiredViewAsType throws
   * IllegalStateException when a view is missing or has the wrong type, and puts the quoted field
   * description in the message. Assignments run in order, so a failure leaves every later field
   * unset.
   */
  public ChatFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fields are written directly, so each one must be non-private in ChatFragment and this class
    // must stay in the same package.
    target.backView = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backView'", ImageView.class);
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", MediumTextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.ivRightBtn = Utils.findRequiredViewAsType(source, R.id.iv_right_btn, "field 'ivRightBtn'", ImageView.class);
    // The class argument is checked against the found view, so the layout must declare this widget
    // type or a subclass. The same holds for the emoticon picker and the circular header image
    // below.
    target.messageActivityBackground = Utils.findRequiredViewAsType(source, R.id.message_activity_background, "field 'messageActivityBackground'", MsgBkImageView.class);
    target.teamNotifyBarPanel = Utils.findRequiredViewAsType(source, R.id.team_notify_bar_panel, "field 'teamNotifyBarPanel'", FrameLayout.class);
    target.messageListView = Utils.findRequiredViewAsType(source, R.id.messageListView, "field 'messageListView'", RecyclerView.class);
    target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", Chronometer.class);
    target.timerTip = Utils.findRequiredViewAsType(source, R.id.timer_tip, "field 'timerTip'", TextView.class);
    target.timerTipContainer = Utils.findRequiredViewAsType(source, R.id.timer_tip_container, "field 'timerTipContainer'", LinearLayout.class);
    target.layoutPlayAudio = Utils.findRequiredViewAsType(source, R.id.layoutPlayAudio, "field 'layoutPlayAudio'", FrameLayout.class);
    target.messageActivityListViewContainer = Utils.findRequiredViewAsType(source, R.id.message_activity_list_view_container, "field 'messageActivityListViewContainer'", FrameLayout.class);
    target.buttonAudioMessage = Utils.findRequiredViewAsType(source, R.id.buttonAudioMessage, "field 'buttonAudioMessage'", ImageView.class);
    target.buttonTextMessage = Utils.findRequiredViewAsType(source, R.id.buttonTextMessage, "field 'buttonTextMessage'", ImageView.class);
    target.switchLayout = Utils.findRequiredViewAsType(source, R.id.switchLayout, "field 'switchLayout'", FrameLayout.class);
    target.audioRecord = Utils.findRequiredViewAsType(source, R.id.audioRecord, "field 'audioRecord'", Button.class);
    target.editTextMessage = Utils.findRequiredViewAsType(source, R.id.editTextMessage, "field 'editTextMessage'", EditText.class);
    target.emojiButton = Utils.findRequiredViewAsType(source, R.id.emoji_button, "field 'emojiButton'", ImageView.class);
    target.buttonMoreFuntionInText = Utils.findRequiredViewAsType(source, R.id.buttonMoreFuntionInText, "field 'buttonMoreFuntionInText'", ImageView.class);
    target.buttonSendMessage = Utils.findRequiredViewAsType(source, R.id.buttonSendMessage, "field 'buttonSendMessage'", TextView.class);
    target.sendLayout = Utils.findRequiredViewAsType(source, R.id.sendLayout, "field 'sendLayout'", FrameLayout.class);
    target.textMessageLayout = Utils.findRequiredViewAsType(source, R.id.textMessageLayout, "field 'textMessageLayout'", LinearLayout.class);
    target.emoticonPickerView = Utils.findRequiredViewAsType(source, R.id.emoticon_picker_view, "field 'emoticonPickerView'", EmoticonPickerView.class);
    target.messageActivityBottomLayout = Utils.findRequiredViewAsType(source, R.id.messageActivityBottomLayout, "field 'messageActivityBottomLayout'", LinearLayout.class);
    target.messageActivityLayout = Utils.findRequiredViewAsType(source, R.id.messageActivityLayout, "field 'messageActivityLayout'", LinearLayout.class);
    // A second RecyclerView, separate from messageListView, so the two ids must not be swapped or
    // each list would get the other's adapter.
    target.recyclerBtn = Utils.findRequiredViewAsType(source, R.id.recycler_btn, "field 'recyclerBtn'", RecyclerView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    target.imgUserHeader = Utils.findRequiredViewAsType(source, R.id.img_user_header, "field 'imgUserHeader'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
    target.imgVoice = Utils.findRequiredViewAsType(source, R.id.img_voice, "field 'imgVoice'", ImageView.class);
  }

  /**
   * Clears fields in the same order the constructor set them, then drops the target, so this
   * binding no longer references the fragment.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backView = null;
    target.tvTitleCenter = null;
    target.tvTitleRight = null;
    target.ivRightBtn = null;
    target.messageActivityBackground = null;
    target.teamNotifyBarPanel = null;
    target.messageListView = null;
    target.timer = null;
    target.timerTip = null;
    target.timerTipContainer = null;
    target.layoutPlayAudio = null;
    target.messageActivityListViewContainer = null;
    target.buttonAudioMessage = null;
    target.buttonTextMessage = null;
    target.switchLayout = null;
    target.audioRecord = null;
    target.editTextMessage = null;
    target.emojiButton = null;
    target.buttonMoreFuntionInText = null;
    target.buttonSendMessage = null;
    target.sendLayout = null;
    target.textMessageLayout = null;
    target.emoticonPickerView = null;
    target.messageActivityBottomLayout = null;
    target.messageActivityLayout = null;
    target.recyclerBtn = null;
    target.layoutTitle = null;
    target.imgUserHeader = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvUserAddress = null;
    target.llUser = null;
    target.imgVoice = null;

    // Clearing the field last is what makes the null check above fire on a repeat call.
    this.target = null;
  }
}
