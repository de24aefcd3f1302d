/*
 * Adds a code-sent callback to the account modification view callbacks.
 */
package com.dortelix.chaseflower.ui.set.view;

public interface ModifyPhoneView extends ModifyAccountView{
	void sendCodeOk();
}
