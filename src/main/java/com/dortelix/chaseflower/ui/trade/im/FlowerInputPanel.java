/*
 * Wires the chat's input views and sends what the user enters. Typing switches the bar between the
 * send button and the more button; the more button opens or closes the button grid; the voice
 * switch swaps the text field for a hold-to-talk button. Holding that button records AAC audio
 * with MediaRecorder into the cache directory, and releasing it inside the button sends the
 * recording as a voice message. Every message is built from the current container's account and
 * session type and passed to its proxy. mRecorder is non-null exactly while a recording runs, and
 * onPause and onDestroy stop any recording without sending it.
 */
package com.dortelix.chaseflower.ui.trade.im;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Chronometer;
import android.widget.EditText;

import com.dortelix.chaseflower.R;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.ait.AitTextChangeListener;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * The chat's input bar (views of the chat layout): text with a send button, a "more" button that
 * opens the button grid, and a hold-to-talk button for voice messages. Messages go to the chat
 * through the container's proxy.
 */
public class FlowerInputPanel implements AitTextChangeListener {

    /** Voice messages shorter than this are dropped. */
    private static final long MIN_AUDIO_MS = 1000;

    /**
     * Called each time voice mode is entered and whenever the recorder fails to start.
     */
    public interface AudioPermissionListener {
        void needAudioPermission();
    }

    /**
     * Supplies account, session type and proxy for every send; reload replaces it.
     */
    private Container mContainer;
    private SessionCustomization mCustomization;
    private AudioPermissionListener mAudioPermissionListener;

    private final EditText mEditText;
    private final View mSendButton;
    private final View mMoreButton;
    private final View mMoreGrid;
    private final View mSwitchLayout;
    private final View mAudioButton;
    private final View mTextButton;
    private final View mAudioRecordButton;
    private final View mRecordingLayout;
    private final Chronometer mTimer;

    /**
     * Set only after a successful start and cleared in stopRecording; isRecording reads it.
     */
    private MediaRecorder mRecorder;
    /**
     * The file of the latest recording, deleted whenever that recording is not sent.
     */
    private File mAudioFile;
    /**
     * elapsedRealtime at the start of recording; it gives both the message duration and the
     * chronometer base.
     */
    private long mRecordStart;
    /**
     * Keeps the more button hidden in showSendButton while the chat is a robot chat.
     */
    private boolean mIsRobot;

    public FlowerInputPanel(Container container, View rootView, List<BaseAction> actions) {
        mContainer = container;
        // Each action gets the container; the panel keeps no reference to the action list.
        for (BaseAction action : actions) {
            action.setContainer(container);
        }
        mEditText = rootView.findViewById(R.id.editTextMessage);
        mSendButton = rootView.findViewById(R.id.buttonSendMessage);
        mMoreButton = rootView.findViewById(R.id.buttonMoreFuntionInText);
        mMoreGrid = rootView.findViewById(R.id.recycler_btn);
        mSwitchLayout = rootView.findViewById(R.id.switchLayout);
        mAudioButton = rootView.findViewById(R.id.buttonAudioMessage);
        mTextButton = rootView.findViewById(R.id.buttonTextMessage);
        mAudioRecordButton = rootView.findViewById(R.id.audioRecord);
        mRecordingLayout = rootView.findViewById(R.id.layoutPlayAudio);
        mTimer = rootView.findViewById(R.id.timer);
        initListeners();
        // Sets the starting state for empty text: send button hidden, more button shown.
        showSendButton();
    }

    private void initListeners() {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the button choice always follows whether the text is
                // empty.
                showSendButton();
            }
        });
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mMoreGrid.setVisibility(View.GONE);
                    mContainer.proxy.onInputPanelExpand();
                }
                // Returns false so the EditText still handles the touch itself: focus, cursor and
                // keyboard.
                return false;
            }
        });
        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        mMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMoreGrid.getVisibility() == View.VISIBLE) {
                    mMoreGrid.setVisibility(View.GONE);
                } else {
                    // The keyboard is closed before the grid opens, and the proxy is told the
                    // panel expanded.
                    hideKeyboard();
                    mMoreGrid.setVisibility(View.VISIBLE);
                    mContainer.proxy.onInputPanelExpand();
                }
            }
        });
        mAudioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchToAudio(true);
                if (mAudioPermissionListener != null) {
                    // Permission is asked for on every switch to voice, not only the first time.
                    mAudioPermissionListener.needAudioPermission();
                }
            }
        });
        mTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchToAudio(false);
            }
        });
        mAudioRecordButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startRecording();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Released outside the button: the recording is dropped.
                        boolean inside = event.getX() >= 0 && event.getX() <= v.getWidth()
                                && event.getY() >= 0 && event.getY() <= v.getHeight();
                        stopRecording(inside);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled gesture always drops the recording.
                        stopRecording(false);
                        break;
                    default:
                        break;
                }
                // Consuming the touch from ACTION_DOWN onward is what makes the view receive the
                // matching UP or CANCEL.
                return true;
            }
        });
    }

    public void setAudioPermissionListener(AudioPermissionListener listener) {
        mAudioPermissionListener = listener;
    }

    public void setCustomization(SessionCustomization customization) {
        mCustomization = customization;
    }

    public void reload(Container container, SessionCustomization customization) {
        mContainer = container;
        mCustomization = customization;
    }

    /**
     * Robot chats take text only: the voice switch and the button grid are hidden.
     */
    public void switchRobotMode(boolean isRobot) {
        mIsRobot = isRobot;
        mSwitchLayout.setVisibility(isRobot ? View.GONE : View.VISIBLE);
        mMoreButton.setVisibility(isRobot ? View.GONE : View.VISIBLE);
        if (isRobot) {
            // A chat that becomes a robot chat while in voice mode is put back into text mode.
            switchToAudio(false);
            mMoreGrid.setVisibility(View.GONE);
        }
    }

    public void addAitTextWatcher(TextWatcher watcher) {
        mEditText.addTextChangedListener(watcher);
    }

    public int getEditSelectionStart() {
        return mEditText.getSelectionStart();
    }

    @Override
    public void onTextAdd(String content, int start, int length) {
        // Inserts the text at start; length is not used.
        mEditText.getEditableText().insert(start, content);
    }

    @Override
    public void onTextDelete(int start, int length) {
        // Removes the characters from start up to, but not including, start + length.
        mEditText.getEditableText().delete(start, start + length);
    }

    /**
     * Closes the button grid and the keyboard; true if something was open.
     */
    public boolean collapse(boolean immediately) {
        boolean open = mMoreGrid.getVisibility() == View.VISIBLE;
        mMoreGrid.setVisibility(View.GONE);
        // hideKeyboard is called before the short-circuit check, so the keyboard is closed even
        // when the grid was open.
        return hideKeyboard() || open;
    }

    public boolean isRecording() {
        return mRecorder != null;
    }

    public void onPause() {
        // Leaving the screen drops any recording in progress instead of sending it.
        stopRecording(false);
    }

    public void onDestroy() {
        stopRecording(false);
    }

    private void sendText() {
        String text = mEditText.getText().toString();
        // Whitespace-only input is not sent; other text is sent exactly as typed, untrimmed.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(mContainer.account, mContainer.sessionType, text);
        if (mContainer.proxy.sendMessage(message)) {
            // The field is cleared only when the proxy accepts the message, so rejected text stays
            // for another try.
            mEditText.setText("");
        }
    }

    /** The send button while there is text, the "more" button otherwise. */
    private void showSendButton() {
        boolean hasText = mEditText.getText().length() > 0;
        mSendButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
        // The more button stays hidden while there is text, and always in a robot chat.
        mMoreButton.setVisibility(hasText || mIsRobot ? View.GONE : View.VISIBLE);
    }

    private void switchToAudio(boolean audio) {
        // In either mode exactly one of the text field and the record button is shown, and exactly
        // one of the two switch buttons.
        mEditText.setVisibility(audio ? View.GONE : View.VISIBLE);
        mAudioRecordButton.setVisibility(audio ? View.VISIBLE : View.GONE);
        mAudioButton.setVisibility(audio ? View.GONE : View.VISIBLE);
        mTextButton.setVisibility(audio ? View.VISIBLE : View.GONE);
        if (audio) {
            hideKeyboard();
            mMoreGrid.setVisibility(View.GONE);
        }
    }

    private boolean hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // True only if a keyboard was actually hidden; false when there is no input method
        // service.
        return imm != null && imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    private void startRecording() {
        // A second press during a recording is ignored.
        if (mRecorder != null) {
            return;
        }
        Context context = mEditText.getContext();
        // The current time in milliseconds makes each recording's file name distinct within the
        // cache directory.
        mAudioFile = new File(context.getCacheDir(), "audio_" + System.currentTimeMillis() + ".aac");
        MediaRecorder recorder = new MediaRecorder();
        // MediaRecorder needs this order: source, format, encoder, output file, prepare, then
        // start.
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(mAudioFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // No microphone access: ask for it again.
            recorder.release();
            if (mAudioPermissionListener != null) {
                mAudioPermissionListener.needAudioPermission();
            }
            return;
        }
        // Stored only after start succeeds, so isRecording stays false after a failed start.
        mRecorder = recorder;
        mRecordStart = SystemClock.elapsedRealtime();
        mRecordingLayout.setVisibility(View.VISIBLE);
        // The chronometer uses the same clock as mRecordStart, so it shows the time recorded so
        // far.
        mTimer.setBase(mRecordStart);
        mTimer.start();
    }

    /**
     * send: send the recording as a voice message (if long enough), else drop it.
     */
    private void stopRecording(boolean send) {
        if (mRecorder == null) {
            return;
        }
        // Measured before stop. For example, a release after 800 ms gives 800, which is below
        // MIN_AUDIO_MS, so the file is deleted.
        long duration = SystemClock.elapsedRealtime() - mRecordStart;
        boolean recorded = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stopped before any audio was captured
            recorded = false;
        }
        // The recorder is released and cleared on every path, so the next press can start a new
        // recording.
        mRecorder.release();
        mRecorder = null;
        mTimer.stop();
        mRecordingLayout.setVisibility(View.GONE);
        // A voice message goes out only when the button was released inside it, stop succeeded and
        // the duration reached MIN_AUDIO_MS. For example, 1500 ms passes and is sent with that
        // duration.
        if (send && recorded && duration >= MIN_AUDIO_MS) {
            mContainer.proxy.sendMessage(MessageBuilder.createAudioMessage(mContainer.account, mContainer.sessionType, mAudioFile, duration));
        } else {
            // A recording that is not sent leaves no file behind in the cache.
            mAudioFile.delete();
        }
    }
}
