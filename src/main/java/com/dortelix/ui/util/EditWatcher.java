/*
 * Keeps a confirm button, or any text view used as one, enabled only while every watched field is
 * non-empty and, when asked, not exactly "0". The constructors register this watcher on each field
 * and set the starting state, and afterTextChanged works it out again after every edit. An
 * optional listener receives the result instead of the views being enabled.
 */
package com.dortelix.ui.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.TextView;

public class EditWatcher implements TextWatcher {
	private TextView[] mTexts;
	private Button mWatchButton;
	private TextView mWatchedText;
	private onCheckOkListener mCheckOkListener;
	/**
	 * Only the TextView constructors can turn this on; the Button constructor leaves it false.
	 */
	private boolean checkInputZezo = false;

	/**
	 * Passing a Button picks this overload over the TextView ones, because Button is the more
	 * specific type.
	 */
	public EditWatcher(Button button, TextView... texts) {
		mTexts = texts;
		mWatchButton = button;
		for (int i = 0; i < mTexts.length; i++) {
			mTexts[i].addTextChangedListener(this);
		}
		// Starts enabled, then disables at the first empty field; the listener is not called
		// during construction.
		if (mWatchButton != null) {
			mWatchButton.setEnabled(true);
		}
		for (int i = 0; i < mTexts.length; i++) {
			if (TextUtils.isEmpty(mTexts[i].getText())) {
				if (mWatchButton != null) {
					mWatchButton.setEnabled(false);
				}
				break;
			}
		}
	}

	public EditWatcher(TextView button, TextView... texts) {
		this(button, false, texts);
	}

	public EditWatcher(TextView button, boolean checkInputZezo, TextView... texts) {
		this.checkInputZezo = checkInputZezo;
		mTexts = texts;
		mWatchedText = button;
		for (int i = 0; i < mTexts.length; i++) {
			mTexts[i].addTextChangedListener(this);
		}
		if (mWatchedText != null) {
			mWatchedText.setEnabled(true);
		}
		for (int i = 0; i < mTexts.length; i++) {
			if (TextUtils.isEmpty(mTexts[i].getText())) {
				if (mWatchedText != null) {
					mWatchedText.setEnabled(false);
				}
				break;
			} else if (checkInputZezo && TextUtils.equals("0", mTexts[i].getText().toString())) {
				if (mWatchedText != null) {
					mWatchedText.setEnabled(false);
				}
				break;
			}
		}
	}

	public void setCheckOkListener(onCheckOkListener listener) {
		this.mCheckOkListener = listener;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		for (int i = 0; i < mTexts.length; i++) {
			// Any field failing the check disables both possible targets and reports false, even
			// when a listener is set.
			if (TextUtils.isEmpty(mTexts[i].getText()) || (checkInputZezo && TextUtils.equals(mTexts[i].getText() + "", "0"))) {
				if (this.mWatchButton != null) {
					mWatchButton.setEnabled(false);
				}
				if (mWatchedText != null) {
					mWatchedText.setEnabled(false);
				}
				if (this.mCheckOkListener != null)
					this.mCheckOkListener.checkEnableOk(false);
				return;
			}
		}

		// When a listener is set, only it receives true and the views are left as they are; the
		// views are enabled here only when there is no listener.
		if (this.mCheckOkListener != null)
			this.mCheckOkListener.checkEnableOk(true);
		else {
			if (mWatchButton != null) {
				mWatchButton.setEnabled(true);
			}
			if (mWatchedText != null) {
				mWatchedText.setEnabled(true);
			}
		}
	}

	public interface onCheckOkListener {
		void checkEnableOk(boolean ok);
	}
}
