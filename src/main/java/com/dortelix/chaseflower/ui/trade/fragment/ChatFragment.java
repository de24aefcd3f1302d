/*
 * Runs a trade chat screen on top of the NIM UIKit. The host activity's arguments choose the peer
 * account, an optional order id and an optional purchase request, and parseIntent builds the
 * message list panel, the input panel and the @-mention manager from them. Outgoing messages from
 * the panels come back through sendMessage, which adds team push data, robot conversion and push
 * config before handing them to the SDK. Registered observers feed incoming messages and receipts
 * into the list. A button grid starts the video, image, location and call actions, and onResume
 * and onPause mark this session as the current chat and reload the peer's user card.
 */
package com.dortelix.chaseflower.ui.trade.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.api.CommonApi;
import com.dortelix.chaseflower.api.TradeApi;
import com.dortelix.chaseflower.enums.TradeEnumType;
import com.dortelix.chaseflower.fragment.bean.BaseMapBean;
import com.dortelix.chaseflower.ui.common.activity.FragmentHolderActivity;
import com.dortelix.chaseflower.ui.trade.activity.ChatLocationMapActivity;
import com.dortelix.chaseflower.ui.trade.adapter.ChatBtnAdapter;
import com.dortelix.chaseflower.ui.trade.bean.ImUserCardBean;
import com.dortelix.chaseflower.ui.trade.bean.PurchaseOrderDetailBean;
import com.dortelix.chaseflower.ui.trade.im.FlowerImageAction;
import com.dortelix.chaseflower.ui.trade.im.FlowerInputPanel;
import com.dortelix.chaseflower.ui.trade.im.FlowerLocationAction;
import com.dortelix.chaseflower.ui.trade.im.FlowerVideoAction;
import com.dortelix.chaseflower.ui.trade.im.TradeMsgAction;
import com.dortelix.chaseflower.util.FlowerUtil;
import com.dortelix.chaseflower.util.GlideUtil;
import com.dortelix.chaseflower.util.keyboard.PreventKeyboardBlockUtil;
import com.dortelix.ui.widget.MediumTextView;
import com.global.farm.scaffold.bean.ResultVoidBean;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.global.farm.scaffold.util.PermissionUtil;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.ait.AitManager;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.ImageAction;
import com.netease.nim.uikit.business.session.actions.LocationAction;
import com.netease.nim.uikit.business.session.actions.VideoAction;
import com.netease.nim.uikit.business.session.emoji.EmoticonPickerView;
import com.netease.nim.uikit.business.session.helper.MsgBkImageView;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.robot.model.NimRobotInfo;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the ModuleProxy the panels call back into for sending, collapsing and long-click
 * decisions, and as the listener for EasyPermissions results and for the input panel's audio
 * permission requests.
 */
public class ChatFragment extends TFragment implements ModuleProxy, EasyPermissions.PermissionCallbacks, FlowerInputPanel.AudioPermissionListener {

    /**
     * Argument key for the order id; parseIntent reads it with getLong, so a bundle without it
     * yields 0, which hides the user card row and skips the consultation report.
     */
    public static final String ORDER_ID = "orderId";
    /** The request (PurchaseOrderDetailBean) the chat was opened from: its card can be sent. */
    public static final String TRADE_INFO = "tradeInfo";

    protected String sessionId; // 当前聊天的ID，单聊或群id
    protected SessionTypeEnum sessionType; // 会话类型：单聊或群组
    /**
     * Created once in parseIntent and reloaded on later calls; onPause, onBackPressed and the
     * ModuleProxy methods dereference it, so they rely on parseIntent having run first.
     */
    protected FlowerInputPanel inputPanel;
    protected MessageListPanelEx messageListPanel;

    protected AitManager aitManager;

    /**
     * Built in parseIntent from the session id and type, then handed to both panels and to each
     * action when that action is first created.
     */
    private Container container;
    private SessionCustomization customization;
    private View rootView;

    /**
     * Stays 0 when the order id argument is absent; only values above 0 show the user card row and
     * trigger consultUserServer.
     */
    private long mOrderId;
    /**
     * Null unless the chat was opened through the startMe overload that takes a request; only then
     * does the title's right button appear.
     */
    private PurchaseOrderDetailBean mTradeInfoBean;
    /**
     * Replaced by each fetchUserCard response and null until the first one arrives, so the call
     * button does nothing before then.
     */
    private ImUserCardBean mImUserCardBean;

    /**
     * 音频权限
     */
    public String[] audioPermission = new String[]{
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 视频权限
     */
    public String[] videoPermission = new String[]{
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 外部存储权限
     */
    public String[] externalPermission = new String[]{
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * 位置信息权限
     */
    public String[] locationPerms = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Request codes passed to each permission request and matched by EasyPermissions against the
     * AfterPermissionGranted annotations, so each must stay distinct.
     */
    public static final int RC_PERMISSION_RECORD = 1040;
    public static final int RC_PERMISSION_VIDEO = 1041;
    public static final int RC_PERMISSION_IMAGE = 1042;
    public static final int RC_PERMISSION_LOCATION = 1043;

    /**
     * When the camera and storage permissions are missing, this only starts a request. Once the
     * user grants all of them, EasyPermissions calls this method again through the annotation, and
     * that second pass reaches chooseImg.
     */
    @AfterPermissionGranted(RC_PERMISSION_IMAGE)
    public void checkChooseImagePerm() {
        if (!EasyPermissions.hasPermissions(getContext(), externalPermission)) {
            // 请求相机和存储的权利
            PermissionUtil.requestPermissions(this, R.string.permission_request_camera,
                    RC_PERMISSION_IMAGE, externalPermission);
        } else {
            chooseImg();
        }
    }

    /**
     * Same two-pass flow as the image check, with camera, audio and storage permissions leading to
     * chooseVideo.
     */
    @AfterPermissionGranted(RC_PERMISSION_VIDEO)
    public void checkChooseVideoPerm() {
        if (!EasyPermissions.hasPermissions(getContext(), videoPermission)) {
            // 请求相机、录音和sd卡写的权利
            PermissionUtil.requestPermissions(this, R.string.permission_request_camera,
                    RC_PERMISSION_VIDEO, videoPermission);
        } else {
            chooseVideo();
        }
    }

    /**
     * Only asks for the location permissions and has no granted branch, so its rerun after a grant
     * does nothing. chooseLocation does no check of its own, so this call from onCreateView is
     * where location permission is requested.
     */
    @AfterPermissionGranted(RC_PERMISSION_LOCATION)
    public void checkLocationPerm() {
        if (!EasyPermissions.hasPermissions(getContext(), locationPerms)) {
            // 请求定位的权利
            PermissionUtil.requestPermissions(this, R.string.permission_request_location,
                    RC_PERMISSION_LOCATION, locationPerms);
        }
    }

    /**
     * Set whenever the audio check runs and cleared only by the granted or denied callback for
     * RC_PERMISSION_RECORD; while it is true, needAudioPermission returns without asking again.
     */
    private boolean checkAudioPermission = false;

    @AfterPermissionGranted(RC_PERMISSION_RECORD)
    public void checkAudioPermission() {

        checkAudioPermission = true;

        if (!EasyPermissions.hasPermissions(getContext(), audioPermission)) {
            // 请求录音的权利和sd卡写的权利
            PermissionUtil.requestPermissions(this, R.string.permission_request_audio,
                    RC_PERMISSION_RECORD, audioPermission);
        }
    }

    @BindView(R.id.sendLayout)
    FrameLayout sendLayout;

    @BindView(R.id.backView)
    ImageView backView;

    @BindView(R.id.rl_title)
    RelativeLayout layoutTitle;

    @BindView(R.id.teamNotifyBar)
    FrameLayout teamNotifyBarPanel;

    @BindView(R.id.fl_play_audio)
    FrameLayout layoutPlayAudio;

    @BindView(R.id.recycler)
    RecyclerView messageListView;

    @BindView(R.id.messageActivityListViewContainer)
    FrameLayout messageActivityListViewContainer;

    @BindView(R.id.messageActivityLayout)
    LinearLayout messageActivityLayout;

    @BindView(R.id.buttonTextMessage)
    ImageView buttonTextMessage;

    @BindView(R.id.switchLayout)
    FrameLayout switchLayout;

    @BindView(R.id.textMessageLayout)
    LinearLayout textMessageLayout;

    @BindView(R.id.ivAudioRecord)
    Button audioRecord;

    @BindView(R.id.editTextMessage)
    EditText editTextMessage;

    @BindView(R.id.moreFuntionInText)
    ImageView buttonMoreFuntionInText;

    @BindView(R.id.sendMessageButtonInText)
    TextView buttonSendMessage;

    @BindView(R.id.emoji_button)
    ImageView emojiButton;

    @BindView(R.id.audioMessageSwitchButton)
    ImageView buttonAudioMessage;

    @BindView(R.id.img_voice)
    ImageView imgVoice;

    @BindView(R.id.timerTip)
    TextView timerTip;

    @BindView(R.id.timerTipContainer)
    LinearLayout timerTipContainer;

    @BindView(R.id.messageActivityBottomLayout)
    LinearLayout messageActivityBottomLayout;

    @BindView(R.id.message_activity_background)
    MsgBkImageView messageActivityBackground;

    @BindView(R.id.emoticonPickerview)
    EmoticonPickerView emoticonPickerView;

    /**
     * Holds the four-button action grid that initView sets up.
     */
    @BindView(R.id.message_list_view)
    RecyclerView recyclerBtn;

    @BindView(R.id.chronometer)
    Chronometer timer;

    @BindView(R.id.tv_right)
    TextView tvTitleRight;

    @BindView(R.id.tv_center)
    MediumTextView tvTitleCenter;

    @BindView(R.id.iv_right)
    ImageView ivRightBtn;

    /**
     * Row showing the peer's user card; parseIntent shows it only when an order id above 0 was
     * passed.
     */
    @BindView(R.id.ll_user)
    LinearLayout llUser;

    @BindView(R.id.head)
    CircleImageView imgUserHeader;

    @BindView(R.id.user_name)
    TextView tvUserName;

    @BindView(R.id.user_tel)
    TextView tvUserPhone;

    @BindView(R.id.user_addr)
    TextView tvUserAddress;

    /**
     * Runs after onCreateView, so rootView and the bound views already exist when parseIntent
     * builds the panels on them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        UIKitOptions options = NimUIKitImpl.getOptions();
        // The generic left and right message backgrounds are zeroed, while text and audio messages
        // get the rounded shapes; this is done before any panel is created here.
        options.messageLeftBackground = 0;
        options.messageRightBackground = 0;
        options.messageTextLeftBackground = R.drawable.shape_message_left_bg;
        options.messageTextRightBackground = R.drawable.shape_message_right_bg;
        options.messageAudioLeftBackground = R.drawable.shape_message_left_bg;
        options.messageAudioRightBackground = R.drawable.shape_message_right_bg;
        // 解析intent获取聊天对象
        parseIntent();
        // Reports one IM consultation for the order each time the activity is created; an absent
        // or 0 order id is never reported.
        if (mOrderId > 0) {
            consultUserServer(mOrderId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chat, container, false);
        // Binding must come before initView, which sets listeners on the bound views.
        ButterKnife.bind(this, rootView);
        initView();
        // Location permission is requested as soon as the view exists.
        checkLocationPerm();
        return rootView;
    }

    /**
     * Looks up the card by the IM account in sessionId. Because onResume calls this every time,
     * returning to the screen refreshes the name, phone, address and head image.
     */
    public void fetchUserCard() {
        ApiParams params = new ApiParams();
        params.with("imAccount", sessionId);
        ApiEngine.getInstance().getProxy(TradeApi.class).fetchUserCard("https://gateway.bloomtrade.example/fc-bee/mobile/fc-user/im-card", params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<ImUserCardBean>(getContext(), false) {
                    @Override
                    public void onNext(ImUserCardBean data) {
                        super.onNext(data);
                        mImUserCardBean = data;
                        // The response can arrive after the fragment has been detached; in that
                        // case isAdded skips the view update, but the data is still kept.
                        if (isAdded()) {
                            initUserCard();
                        }
                    }
                });
    }

    /**
     * Fills the card views and the title from mImUserCardBean; an empty phone number or address
     * hides that line.
     */
    private void initUserCard() {
        tvUserName.setText(mImUserCardBean.getName());
        tvUserPhone.setText(mImUserCardBean.getPhone());
        if (TextUtils.isEmpty(mImUserCardBean.getPhone())) {
            tvUserPhone.setVisibility(View.GONE);
        }
        tvUserAddress.setText(mImUserCardBean.getAddress());
        if (TextUtils.isEmpty(mImUserCardBean.getAddress())) {
            tvUserAddress.setVisibility(View.GONE);
        }
        // Tapping the address opens the map screen at the card's coordinates, titled with the
        // address and stamped with the tap time.
        tvUserAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseMapBean mapBean = new BaseMapBean();
                mapBean.setLat(mImUserCardBean.getLat());
                mapBean.setLng(mImUserCardBean.getLng());
                mapBean.setTitle(mImUserCardBean.getAddress());
                mapBean.setPositionTime(System.currentTimeMillis());
                ChatLocationMapActivity.startMe(getContext(), mapBean);
            }
        });
        GlideUtil.LoadUserHead(this, imgUserHeader, mImUserCardBean.getHeadImg());
        if (mImUserCardBean != null) {
            tvTitleCenter.setText(mImUserCardBean.getName());
        } else {
            tvTitleCenter.setText(sessionId);
        }
    }

    private void initView() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        ChatBtnAdapter adapter = new ChatBtnAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Grid positions map to actions: 0 video, 1 image, 2 location, 3 phone call.
                switch (position) {
                    case 0:
                        checkChooseVideoPerm();
                        break;
                    case 1:
                        checkChooseImagePerm();
                        break;
                    case 2:
                        // Goes straight to the location action, relying on the permission request
                        // made in onCreateView.
                        chooseLocation();
                        break;
                    case 3: {
                        // The call works only after a card with a non-empty phone number has
                        // loaded; otherwise the tap is ignored.
                        if (mImUserCardBean != null && !TextUtils.isEmpty(mImUserCardBean.getPhone())) {
                            FlowerUtil.goToCall(getContext(), mImUserCardBean.getPhone());
                        }
                    }
                    break;
                }
            }
        });
        // Four columns, so the four buttons share one row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        recyclerBtn.setLayoutManager(manager);
        recyclerBtn.setAdapter(adapter);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the current chatting account so the SDK no longer treats this session as the open
        // one while the screen is paused; onResume sets it back.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE,
                SessionTypeEnum.None);

        inputPanel.onPause();
        messageListPanel.onPause();
        // Releases the keyboard helper registered in onResume, keeping register and unRegister
        // paired.
        PreventKeyboardBlockUtil.getInstance(getActivity()).unRegister();
    }

    @Override
    public void onResume() {
        super.onResume();
        messageListPanel.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType); // 设置当前会话
        // While this screen is active, the volume keys adjust the voice-call stream.
        getActivity().setVolumeControlStream(AudioManager.STREAM_VOICE_CALL); // 设置音量大小控制
        fetchUserCard();
        PreventKeyboardBlockUtil.getInstance(getActivity())
                .setBtnView(messageActivityBottomLayout)
                .register();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        messageListPanel.onDestroy();
        // Unsubscribes the same observer instances that parseIntent subscribed.
        registerObservers(false);

        if (inputPanel != null) {
            inputPanel.onDestroy();
        }

        if (aitManager != null) {
            aitManager.reset();
        }
    }

    /**
     * Returns true when an open part of the input panel collapsed or the message list consumed the
     * back press; false lets the host activity handle it.
     */
    public boolean onBackPressed() {
        if (inputPanel.collapse(true)) {
            return true;
        }

        if (messageListPanel.onBackPressed()) {
            return true;
        }

        return false;
    }

    public void refreshMessageList() {
        messageListPanel.refreshMessageList();
    }

    /**
     * Reads the arguments and builds or reloads the panels. The order matters: customization is
     * read before the input panel is created, because getActionList appends its actions. The input
     * panel must exist before initAitManager attaches to it, and observers are registered only
     * once both panels exist.
     */
    private void parseIntent() {
        Bundle bundle = getArguments();
        mOrderId = bundle.getLong(ORDER_ID);
        mTradeInfoBean = (PurchaseOrderDetailBean) bundle.getSerializable(TRADE_INFO);
        // Every startMe overload writes "account" and "type" but never "anchor" or
        // "customization", so both of those are null when the chat is opened that way. The list
        // then opens without an anchor, and the input panel gets only the three default actions.
        sessionId = bundle.getString("account");
        sessionType = (SessionTypeEnum) bundle.getSerializable("type");
        IMMessage anchor = (IMMessage) bundle.getSerializable("anchor");
        customization = (SessionCustomization) bundle.getSerializable("customization");

        container = new Container(getActivity(), sessionId, sessionType, this);
        // On a repeated call, the existing panels are reloaded with the new container instead of
        // being replaced.
        if (messageListPanel == null) {
            messageListPanel = new MessageListPanelEx(container, rootView, anchor, false, false);
        } else {
            messageListPanel.reload(container, anchor);
        }

        if (mOrderId > 0) {
            llUser.setVisibility(View.VISIBLE);
        } else {
            llUser.setVisibility(View.GONE);
        }
        // The title's right button sends the card of the request the chat was opened from.
        if (mTradeInfoBean != null) {
            tvTitleRight.setText(R.string.chat_send_trade_card);
            tvTitleRight.setVisibility(View.VISIBLE);
            tvTitleRight.setOnClickListener(v -> doTradeMsgAction());
        }

        if (inputPanel == null) {
            inputPanel = new FlowerInputPanel(container, rootView, getActionList());
            inputPanel.setAudioPermissionListener(this);
            inputPanel.setCustomization(customization);
        } else {
            inputPanel.reload(container, customization);
        }

        messageListPanel.scrollToBottom();

        initAitManager();

        // 初始化机器人模式，机器人联系人需要手动调用初始化
        inputPanel.switchRobotMode(NimUIKitImpl.getRobotInfoProvider().getRobotByAccount(sessionId) != null);

        // The emoji button is hidden whatever the options say.
        emojiButton.setVisibility(View.GONE);

        // Paired with registerObservers(false) in onDestroy.
        registerObservers(true);

        // A custom chat background applies only when a customization was passed.
        if (customization != null) {
            messageListPanel.setChattingBackground(customization.backgroundUri, customization.backgroundColor);
        }

        messageListPanel.scrollToBottom();
    }

    /**
     * Builds the @-mention manager only when aitEnable is on. It gets the session id as team id
     * only for team sessions with aitTeamMember, and null otherwise, and it is wired both ways
     * with the input panel. With aitEnable off, aitManager stays null, and team push, robot
     * conversion and footer clicks all return early.
     */
    private void initAitManager() {
        UIKitOptions options = NimUIKitImpl.getOptions();
        if (options.aitEnable) {
            aitManager = new AitManager(getContext(),
                    options.aitTeamMember && sessionType == SessionTypeEnum.Team ? sessionId : null, options.aitIMRobot);
            inputPanel.addAitTextWatcher(aitManager);
            aitManager.setTextChangeListener(inputPanel);
        }
    }

    /**
     * Kept as a field so the same instance can be passed with false to unsubscribe in onDestroy.
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            onMessageIncoming(messages);
        }
    };

    private Observer<List<MessageReceipt>> messageReceiptObserver = new Observer<List<MessageReceipt>>() {
        @Override
        public void onEvent(List<MessageReceipt> messageReceipts) {
            messageListPanel.receiveReceipt();
        }
    };

    /**
     * The register flag selects subscribing or unsubscribing for both observers; receipts are
     * observed only when shouldHandleReceipt is on, on both calls alike.
     */
    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingMessageObserver, register);
        if (NimUIKitImpl.getOptions().shouldHandleReceipt) {
            service.observeMessageReceipt(messageReceiptObserver, register);
        }
    }

    /**
     * 收到消息
     */
    private void onMessageIncoming(List<IMMessage> messages) {
        // Null or empty batches are dropped before the list is touched.
        if (messages == null || messages.isEmpty()) {
            return;
        }
        messageListPanel.onIncomingMessage(messages);
        // Sends a read receipt for what was just added, then scrolls to show the newest message.
        messageListPanel.sendReceipt();
        messageListPanel.scrollToBottom();
    }

    /**
     * 上报咨询记录
     */
    public void consultUserServer(long orderId) {
        // Reports that the user consulted this purchase info by IM, sending the order id as
        // buyInfoId together with the IM consultation type; the response is ignored.
        ApiParams params = new ApiParams();
        params.with("buyInfoId", orderId + "");
        params.with("type", TradeEnumType.CONSULTE_TYPE.TYPE_IM.type + "");
        ApiEngine.getInstance().getProxy(CommonApi.class)
                .operateResultVoidServer("https://gateway.bloomtrade.example/fc-trade/mobile/hall/purchase/consultation-user/add", params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<ResultVoidBean>(getContext(), false, false) {
                    @Override
                    public void onNext(ResultVoidBean resultVoidBean) {
                    }
                });
    }

    /**
     * The entry point the panels and actions call to send. The message passes through team push,
     * robot conversion and push config in that order, so the push config is computed on the
     * possibly replaced robot message. On either path the list receives msg, and the method always
     * returns true.
     */
    @Override
    public boolean sendMessage(IMMessage message) {
        IMMessage msg;
        if (isAllowSendMessage(message)) { // 是否允许发送
            appendTeamMemberPush(message); // 推送处理
            // changeToRobotMsg may return a new object, so the later steps and the list use msg
            // rather than message.
            msg = changeToRobotMsg(message);
            appendPushConfig(msg);
            final IMMessage finalMsg = msg;
            // Sent with resend false; only onFailed is acted on, and it passes on the message that
            // was actually sent.
            NIMClient.getService(MsgService.class).sendMessage(msg, false).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {

                }

                @Override
                public void onFailed(int code) {
                    sendFailWithBlackList(code, finalMsg);
                }

                @Override
                public void onException(Throwable exception) {

                }
            });
        } else {
            // isAllowSendMessage here always returns true, so this branch runs only when a
            // subclass overrides it. The message is then replaced by a local tip marked as
            // success.
            msg = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
            msg.setContent("该消息无法发送");
            msg.setStatus(MsgStatusEnum.success);
            NIMClient.getService(MsgService.class).saveMessageToLocal(msg, false);
        }

        messageListPanel.onMsgSend(msg);

        // Clears the collected mentions after each send so they don't carry over to the next
        // message.
        if (aitManager != null) {
            aitManager.reset();
        }

        return true;
    }

    /**
     * Only code 7101 is handled. The message is marked success and saved so it doesn't show as
     * failed, the list is refreshed, and a local tip is stored with unread counting disabled. Any
     * other code leaves the message as the SDK reported it.
     */
    private void sendFailWithBlackList(int code, IMMessage msg) {
        // 7101：已被对方拉黑
        if (code == 7101) {
            msg.setStatus(MsgStatusEnum.success);
            NIMClient.getService(MsgService.class).updateIMMessageStatus(msg);
            messageListPanel.refreshMessageList();
            IMMessage tip = MessageBuilder.createTipMessage(msg.getSessionId(), msg.getSessionType());
            tip.setContent(getActivity().getString(R.string.black_list_send_tip));
            tip.setStatus(MsgStatusEnum.success);
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            tip.setConfig(config);
            NIMClient.getService(MsgService.class).saveMessageToLocal(tip, true);
        }
    }

    /**
     * 判断消息是否可发送，交由开发者实现。
     */
    protected boolean isAllowSendMessage(final IMMessage message) {
        return true;
    }

    /**
     * 在群聊界面，发送被@的消息时，携带具体的被@成员列表及被@消息的具体内容。
     */
    private void appendTeamMemberPush(IMMessage message) {
        // Only team sessions with collected @ members get a member push option; the P2P sessions
        // opened by startMe return without changes.
        if (aitManager == null) {
            return;
        }
        if (sessionType == SessionTypeEnum.Team) {
            List<String> pushList = aitManager.getAitTeamMember();
            if (pushList == null || pushList.isEmpty()) {
                return;
            }

            // Force-pushes the message content to exactly the mentioned members.
            MemberPushOption memberPushOption = new MemberPushOption();
            memberPushOption.setForcePush(true);
            memberPushOption.setForcePushContent(message.getContent());
            memberPushOption.setForcePushList(pushList);
            message.setMemberPushOption(memberPushOption);
        }
    }

    private IMMessage changeToRobotMsg(IMMessage message) {
        if (aitManager == null) {
            return message;
        }
        IMMessage returnMessage = message;
        // Messages that are already of robot type pass through unchanged.
        if (message.getMsgType() == MsgTypeEnum.robot) {
            return returnMessage;
        }
        // In a robot chat only non-null text is converted, addressed to the session account as the
        // robot; other message types stay as they are.
        if (isChatWithRobot()) {
            if (message.getMsgType() == MsgTypeEnum.text && message.getContent() != null) {
                // An empty text "" is sent as " ", so the content given to createRobotMessage is
                // never empty.
                String content = !message.getContent().equals("") ? message.getContent() : " ";
                returnMessage = MessageBuilder.createRobotMessage(message.getSessionId(), message.getSessionType(), message.getSessionId(), content, "01", content, null, null);
            }
        } else {
            // In other chats, conversion happens only when the text mentions a robot.
            // removeRobotAitString strips the mention for the query text while content keeps the
            // full original, so a text that is just the mention becomes "" and then " ".
            String robotAccount = aitManager.getAitRobot();
            if (TextUtils.isEmpty(robotAccount)) {
                return returnMessage;
            }
            String content = message.getContent();
            String text = aitManager.removeRobotAitString(content, robotAccount);
            text = text.equals("") ? " " : text;
            returnMessage = MessageBuilder.createRobotMessage(message.getSessionId(), message.getSessionType(), robotAccount, content, "01", text, null, null);
        }
        return returnMessage;
    }

    /**
     * A session counts as a robot chat when the robot provider knows its account, the same lookup
     * parseIntent uses for switchRobotMode.
     */
    private boolean isChatWithRobot() {
        NimRobotInfo robotInfo = NimUIKitImpl.getRobotInfoProvider().getRobotByAccount(sessionId);
        return robotInfo != null;
    }

    // 消息体中添加推送配置
    private void appendPushConfig(IMMessage message) {
        // Without a provider the message keeps its default push; an empty content or a null
        // payload likewise leaves that part unchanged.
        CustomPushContentProvider customConfig = NimUIKitImpl.getCustomPushContentProvider();
        if (customConfig == null) {
            return;
        }
        String content = customConfig.getPushContent(message);
        Map<String, Object> payload = customConfig.getPushPayload(message);
        if (!TextUtils.isEmpty(content)) {
            message.setPushContent(content);
        }
        if (payload != null) {
            message.setPushPayload(payload);
        }
    }

    @Override
    public void onInputPanelExpand() {
        messageListPanel.scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.collapse(false);
    }

    @Override
    public boolean isLongClickEnabled() {
        // Long clicks on messages are disabled while audio is recording.
        return !inputPanel.isRecording();
    }

    @Override
    public void onItemFooterClick(IMMessage message) {
        if (aitManager == null) {
            return;
        }
        // Only in session mode. The attachment is cast to RobotAttachment, and the robot's account
        // and name are inserted as a mention at the cursor.
        if (messageListPanel.isSessionMode()) {
            RobotAttachment attachment = (RobotAttachment) message.getAttachment();
            NimRobotInfo robotInfo = NimUIKitImpl.getRobotInfoProvider().getRobotByAccount(attachment.getFromRobotAccount());
            aitManager.insertAitRobot(robotInfo.getAccount(), robotInfo.getName(), inputPanel.getEditSelectionStart());
        }
    }

    /**
     * Actions handed to the input panel: image, video and location, followed by any from
     * customization. parseIntent calls this only after customization has been read.
     */
    protected List<BaseAction> getActionList() {
        List<BaseAction> actions = new ArrayList<>();
        actions.add(new ImageAction());
        actions.add(new VideoAction());
        actions.add(new LocationAction());
        if (customization != null && customization.actions != null) {
            actions.addAll(customization.actions);
        }
        return actions;
    }

    /**
     * Every overload opens a P2P session hosted by FragmentHolderActivity with statusBar set to
     * true. This one passes no order id, so the user card row stays hidden and no consultation is
     * reported.
     */
    public static void startMe(Context mContext, String imAccount) {
        Bundle bundle = new Bundle();
        bundle.putString("account", imAccount);
        bundle.putSerializable("type", SessionTypeEnum.P2P);
        bundle.putBoolean("statusBar", true);
        FragmentHolderActivity.startMe(mContext, "", ChatFragment.class.getName(), false, bundle);
    }

    /**
     * As startMe with the order id, with the request itself, whose card the chat can send.
     */
    public static void startMe(Context mContext, String imAccount, long orderId, PurchaseOrderDetailBean request) {
        Bundle bundle = new Bundle();
        bundle.putString("account", imAccount);
        bundle.putSerializable("type", SessionTypeEnum.P2P);
        bundle.putLong(ORDER_ID, orderId);
        // Stored as a Serializable and read back in parseIntent as the trade info; a non-null
        // request shows the send-card button.
        bundle.putSerializable(TRADE_INFO, request);
        bundle.putBoolean("statusBar", true);
        FragmentHolderActivity.startMe(mContext, "", ChatFragment.class.getName(), false, bundle);
    }

    /**
     * With an order id above 0 the card row shows and the consultation is reported, but no
     * send-card button appears.
     */
    public static void startMe(Context mContext, String imAccount, long orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("account", imAccount);
        bundle.putSerializable("type", SessionTypeEnum.P2P);
        bundle.putLong(ORDER_ID, orderId);
        bundle.putBoolean("statusBar", true);
        FragmentHolderActivity.startMe(mContext, "", ChatFragment.class.getName(), false, bundle);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the system result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and reruns the annotated method once every requested permission is
        // granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 请求权限结果
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only the record code needs handling here; the other codes continue through their
        // AfterPermissionGranted methods.
        switch (requestCode) {
            case RC_PERMISSION_RECORD:
                checkAudioPermission = false;
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            case RC_PERMISSION_RECORD:
                checkAudioPermission = false;
                break;
        }
    }

    @Override
    public void needAudioPermission() {
        // Called by the input panel when recording needs permission; it skips the request while
        // the flag is still set.
        if (checkAudioPermission) {
            return;
        }
        checkAudioPermission();

    }


    private void chooseLocation() {
        // Each action is created on first use with the shared container and then reused, so
        // onActivityResult can route results back to it.
        if (mLocationAction == null) {
            mLocationAction = new FlowerLocationAction();
            mLocationAction.setContainer(container);
        }
        mLocationAction.onClick();
    }

    private void chooseVideo() {
        if (mVideoAction == null) {
            mVideoAction = new FlowerVideoAction();
            mVideoAction.setContainer(container);
        }
        mVideoAction.onClick();
    }

    private void chooseImg() {
        if (mImageAction == null) {
            mImageAction = new FlowerImageAction();
            mImageAction.setContainer(container);
        }
        mImageAction.onClick();
    }

    /**
     * These stay null until first use; onActivityResult skips the ones that are still null.
     */
    private FlowerImageAction mImageAction;
    private FlowerVideoAction mVideoAction;
    private FlowerLocationAction mLocationAction;
    private TradeMsgAction mTradeMsgAction;


    private void doTradeMsgAction() {
        // The trade bean is given once, on creation; the button that calls this is wired only when
        // mTradeInfoBean was non-null.
        if (mTradeMsgAction == null) {
            mTradeMsgAction = new TradeMsgAction();
            mTradeMsgAction.setContainer(container);
            mTradeMsgAction.setTradeInfoBean(mTradeInfoBean);
        }
        mTradeMsgAction.onClick();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result goes to the mention manager and to whichever image, video and location
        // actions exist, with no request-code filtering here; the message list receives it only
        // when data is non-null.
        if (aitManager != null) {
            aitManager.onActivityResult(requestCode, resultCode, data);
        }
        if (mImageAction != null) {
            mImageAction.onActivityResult(requestCode, resultCode, data);
        }
        if (mVideoAction != null) {
            mVideoAction.onActivityResult(requestCode, resultCode, data);
        }
        if (mLocationAction != null) {
            mLocationAction.onActivityResult(requestCode, resultCode, data);
        }
        if (data != null) {
            messageListPanel.onActivityResult(requestCode, resultCode, data);
        }
    }

}
