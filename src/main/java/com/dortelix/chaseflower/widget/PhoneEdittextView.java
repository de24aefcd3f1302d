/*
 * Number-only text field capped at 11 characters that also limits how input may start: the first
 * digit must be 1 and the second at least 3. Text that passes is handed to an optional
 * textWatchChange listener after each change.
 */
package com.dortelix.chaseflower.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

public class PhoneEdittextView extends AppCompatEditText implements TextWatcher {

  public PhoneEdittextView(Context context) {
    super(context);
    init();
  }

  public PhoneEdittextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public PhoneEdittextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }


  private void init() {
    setInputType(InputType.TYPE_CLASS_NUMBER);
    setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    addTextChangedListener(this);
  }


  @Override
  public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

  }


  /**
   * setText calls this method again, so the listener sees the corrected text. Example: typing 1
   * then 2 gives "12", whose second digit is below 3, so the text resets to "1" with the cursor
   * after it and the nested call reports "1". A first digit other than 1 clears the field, and the
   * nested call reports an empty string. Only lengths 1 and 2 are checked, so longer text pasted
   * in one step is not checked.
   */
  @Override
  public void afterTextChanged(Editable editable) {
    String str = editable.toString();
    if (str.length() == 1) {
      if (!str.equals("1")) {
        setText("");
        return;
      }
    } else if (str.length() == 2) {
      String sub = str.substring(1);
      if (Integer.parseInt(sub) < 3) {
        str = str.substring(0, 1);
        setText(str);
        setSelection(1);
        return;
      }

    }
    if (watchChange != null){
      watchChange.changeListener(str);
    }

  }

  private textWatchChange watchChange;

  public void setWatchChange(textWatchChange watchChange) {
    this.watchChange = watchChange;
  }

  public interface textWatchChange {
    void changeListener(String str);

  }
}
