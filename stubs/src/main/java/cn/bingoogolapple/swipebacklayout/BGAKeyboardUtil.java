// Stand-in for BGASwipeBackLayout (not served at a matching version): only the members the app calls.
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Shows and hides the soft keyboard. */
public class BGAKeyboardUtil {

    public static void closeKeyboard(Activity activity) {
        hide(activity, activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().peekDecorView());
    }

    public static void closeKeyboard(Dialog dialog) {
        View focus = dialog.getCurrentFocus();
        hide(dialog.getContext(), focus != null ? focus : dialog.getWindow() != null ? dialog.getWindow().peekDecorView() : null);
    }

    private static void hide(Context context, View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void openKeyboard(Context context, EditText editText) {
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
