/*
 * Numeric phone input that rejects numbers not shaped like 1 followed by a digit of 3 or more, and
 * can regroup the digits 3-4-4 with a separator. Each edit first passes the leading-digit checks
 * in afterTextChanged, which rewrite the text and return early on a bad digit; accepted text goes
 * to the textWatchChange listener, then, once a separator is set, is rebuilt by handleText with
 * the cursor shifted by calculateSeparatorOffset. setSeparator widens the length filter from 11 to
 * 13 to make room for the two separators.
 */
package com.dortelix.chaseflower.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dortelix.ui.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class ClearPhoneEditText extends ClearEditText
{

    private StringBuffer mStringBuffer = new StringBuffer();
    /**
     * Empty means no grouping; setSeparator ignores empty values, so grouping cannot be switched
     * off again through it.
     */
    private String separator = "";
    //规则 根据自己的需求 可自定义
    private int[] RULES = new int[]{3, 4, 4};

    //最大输入长度
    private int MAX_INPUT_LENGTH = 11;

    private textWatchChange watchChange;
    public ClearPhoneEditText(Context context)
    {
        super(context);
        initView();
    }

    public ClearPhoneEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public ClearPhoneEditText(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView()
    {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        //限制长度
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }

    public void setWatchChange(textWatchChange listener)
    {
        watchChange = listener;
    }

    public void setSeparator(String separator)
    {
        if (!TextUtils.isEmpty(separator))
        {
            // Strips the new separator from the current text before it is stored, so the rebuild
            // below starts from bare digits.
            String content = removeSpecialSeparator(separator);
            this.separator = separator;
            setupMaxInputLength();

            if (!TextUtils.isEmpty(content))
            {
                setText(content);
                setSelection(getText().length());
            }
        }
    }

    public int getMaxInputLength()
    {
        return MAX_INPUT_LENGTH;
    }

    private void setupMaxInputLength()
    {
        // Eleven digits plus one separator between each pair of groups: 11 + 2 = 13 for the 3-4-4
        // rules.
        MAX_INPUT_LENGTH = 11 + (RULES.length - 1);

        InputFilter[] inputFilters = getFilters();
        List<InputFilter> resultList = new ArrayList<>();
        for (int i = 0; i < inputFilters.length; i++)
        {
            InputFilter filter = inputFilters[i];
            // Any old length limit is dropped so only the new one applies; the other filters are
            // kept in order.
            if (!(filter instanceof InputFilter.LengthFilter))
            {
                resultList.add(filter);
            }
        }
        addLengthFilter(resultList);
    }

    private void addLengthFilter(List<InputFilter> inputFilters)
    {
        InputFilter[] filters = new InputFilter[inputFilters.size() + 1];
        for (int i = 0; i < inputFilters.size(); i++)
        {
            filters[i] = inputFilters.get(i);
        }
        filters[filters.length - 1] = new InputFilter.LengthFilter(MAX_INPUT_LENGTH);
        setFilters(filters);
    }

    public String removeSpecialSeparator(String separator)
    {
        return getText().toString().replace(separator, "");
    }

    public String getRemoveSeparatorContent()
    {
        return getText().toString().replace(separator, "").trim();
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        super.afterTextChanged(s);
        String startStr = s.toString();
        // A first digit other than 1 is cleared at once.
        if (startStr.length() == 1 && !startStr.equals("1"))
        {
            this.setText("");
            return;
        } else if (startStr.length() > 1 && startStr.substring(0, 1).equals("0"))
        {
            // A leading 0 is dropped: "05" becomes "5" with the cursor at the end.
            if (s.length() >= 2)
            {
                this.setText(startStr.substring(1));
                if (getText().toString().length() > 0)
                {
                    this.setSelection(getText().toString().length());
                }
            } else
            {
                this.setText("");
            }
            return;
        } else if (s.length() == 2)
        {
            // Checks the second digit: "12" is cut back to "1", while "13" stays.
            String nextNum = s.toString().length() > 1 && !TextUtils.isEmpty(s.toString().substring(1)) ? s.toString().substring(1) : "0";
            if (Integer.parseInt(nextNum) < 3)
            {
                this.setText(s.toString().substring(0, 1));
                this.setSelection(getText().toString().length());
                return;
            }
        } else
        {
            if (s.length() > 2)
            {
                // For longer text the second character is checked too and removed if below 3, so
                // pasting "124" leaves "14".
                String nextNum = s.toString().length() > 2 && !TextUtils.isEmpty(s.toString().substring(1, 2)) ? s.toString().substring(1, 2) : "0";
                if (Integer.parseInt(nextNum) < 3)
                {
                    this.setText(s.toString().substring(0, 1) + s.toString().substring(2));
                    this.setSelection(getText().toString().length());
                    return;
                }
            }
        }
        if (watchChange != null)
        {
            // Gets the raw text, separators included, only after it has passed the checks above.
            watchChange.changeListener(startStr);
        }

        // Skips the rebuild when the text already equals the last formatted result, such as the
        // text set just below.
        if (!TextUtils.isEmpty(separator) &&
                !TextUtils.equals(s, mStringBuffer))
        {
            mStringBuffer.delete(0, mStringBuffer.length());
            mStringBuffer.append(handleText(s, RULES, separator));

            // Cuts what exceeds the widened limit, such as the separator handleText appends after
            // a full eleventh digit.
            if (mStringBuffer.length() > MAX_INPUT_LENGTH)
            {
                mStringBuffer.delete(MAX_INPUT_LENGTH, mStringBuffer.length());
            }

            //重新获取一下选择区域
            int selectionIndex = getSelectionStart();
            int offset = calculateSeparatorOffset(s, mStringBuffer, selectionIndex);
            setText(mStringBuffer);
            // Moves the cursor by the separator shift and clamps it between 0 and the new text
            // length.
            selectionIndex = selectionIndex + offset >= 0 ? selectionIndex + offset > mStringBuffer.length() ? mStringBuffer.length() : selectionIndex + offset : 0;
            setSelection(selectionIndex);
        }

    }

    /**
     * Example with a space: source "1381" with the cursor at 4 against result "138 1" differ at
     * index 3, where only the result has a separator, so the offset is +1 and the cursor moves to
     * 5.
     */
    private int calculateSeparatorOffset(CharSequence source, CharSequence resultSource, int selectionIndex)
    {
        int index = 0;
        int size = source.length() > resultSource.length() ?
                resultSource.length() : source.length();
        for (int i = 0; i < size && i < selectionIndex; i++)
        {
            String sourceStr = String.valueOf(source.charAt(i));
            String resultStr = String.valueOf(resultSource.charAt(i));
            if (TextUtils.equals(sourceStr, separator) && !TextUtils.equals(resultStr, separator))
            {
                index--;
            } else if (!TextUtils.equals(sourceStr, separator) && TextUtils.equals(resultStr, separator))
            {
                index++;
            }
        }
        return index;
    }

    public String handleText(Editable str, int[] rules, String separator)
    {
        StringBuffer returnStr = new StringBuffer();
        int length = str.length();
        for (int strIndex = 0; strIndex < length; strIndex++)
        {
            String s = String.valueOf(str.charAt(strIndex));
            if (!TextUtils.equals(s, separator)) returnStr.append(s);
            // A separator is added only while the output length differs from the input length, so
            // "138" stays "138" but "1381" becomes "138 1"; a full "13812345678" gives "138 1234
            // 5678" plus a trailing separator that afterTextChanged trims.
            if (length != returnStr.length())//处理最后分隔符
                if (isSeparationPosition(rules, returnStr.length()))
                {
                    returnStr.append(separator);
                }
        }
        return returnStr.toString();
    }


    private static boolean isSeparationPosition(int rules[], int length)
    {
        if (rules == null) return false;
        int len = 0;
        int rulesIndex = 0;
        for (int rule : rules)
        {
            len += rule;
            // Positions are counted in output characters, where each earlier group left one
            // separator: for 3-4-4 they are 3, 8 and 13.
            if (length == rulesIndex + len) return true;
            rulesIndex++;
        }
        return false;
    }

    public interface textWatchChange
    {
        void changeListener(String content);
    }
}
