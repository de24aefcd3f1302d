/*
 * An ID-number input that caps length at 18 characters and lets the letter X stay only as the last
 * character of a 15- or 18-character entry. Each text change runs onTextChanged, which removes a
 * misplaced x or X through checkContentX and lowers maxLength so that a trailing X is locked in
 * place. The clear icon follows the inherited hasFoucs flag and setClearIconVisible.
 */
package com.dortelix.ui.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * 身份证 X 限制
 */
public class IDCardClearEditView extends CustomKeyboardEditText {

    /**
     * Current cap: set to the entry's length (15 or 18) when the entry ends in X, so nothing can
     * be typed after it, and reset to 18 otherwise.
     */
    private int maxLength = 18;

    public IDCardClearEditView(Context context) {
        super(context);
        init();
    }

    public IDCardClearEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IDCardClearEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        setContentMaxLength();
    }

    private void setContentMaxLength() {
        // Replaces all filters with a single length filter each time, so a change to maxLength
        // takes effect only after this call.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }


    /**
     * 校验输入的内容是否满足规范
     * @param content
     */
    private void checkContentX(String content) {
        // Removes the first lowercase x, then the first uppercase X from what remains, and puts
        // the cursor where the removed letter was; e.g. "12x4" becomes "124" with the cursor at 2.
        if(content.contains("x") || content.contains("X")){
            int selectPoint = content.indexOf("x");
            StringBuilder contentFormat = new StringBuilder();
            if(selectPoint >= 0){
                contentFormat.append(content.substring(0, selectPoint));
                if(selectPoint + 1 < content.length()){
                    contentFormat.append(content.substring(selectPoint + 1));
                }
            }else {
                selectPoint =0;
            }

            
            String resultContent = contentFormat.toString();
            // Empty here means no lowercase x was removed, so the uppercase pass works on the full
            // content; e.g. "12X4" gives "124" with the cursor at 2.
            if(TextUtils.isEmpty(resultContent)){
               resultContent = content;
            }

            int upperPoint = resultContent.indexOf("X");

            if(!TextUtils.isEmpty(resultContent) && upperPoint >= 0){
                contentFormat = new StringBuilder();
                contentFormat.append(resultContent.substring(0, upperPoint));
                if(upperPoint + 1 < content.length()){
                    contentFormat.append(resultContent.substring(upperPoint + 1));
                }
                selectPoint = upperPoint;
            }

            setText(contentFormat.toString());
            setSelection(selectPoint);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String content = s.toString();

        // matches tests the whole string, so only an entry that is exactly "0" is cleared.
        if(content.matches("^0")){
            setText("");
        }
        // An x is removed at lengths below 15 and at 16 or 17; at exactly 15 or 18 it is left for
        // the end-of-entry check below.
        if(content.length() < 15){
            checkContentX(content);
        }else  if(content.length()>15 && content.length() < 18){
            checkContentX(content);
        }

        /**
         * 限制x只能输入在末位
         */
        if(content.endsWith("x") || content.endsWith("X")){
            int selectIndex = content.length();
            // e.g. "12345678901234X" has length 15, so maxLength becomes 15 and no further
            // characters are accepted.
            if(selectIndex == 15 || selectIndex ==18){
                maxLength = selectIndex;
                setContentMaxLength();
            }
        }else {
            /**
             * 末位不是x时，重置最大长度
             */
            maxLength = 18;
            // When the entry does not end in X, any x or X elsewhere is removed here as well,
            // including at lengths 15 and 18.
            checkContentX(content);
            setContentMaxLength();
        }

        // Uses the text as passed in, so the icon stays off for text that starts with 0.
        if (hasFoucs) {
            setClearIconVisible( !s.toString().startsWith("0") && s.length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }
}
