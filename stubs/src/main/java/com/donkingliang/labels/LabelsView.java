// Stand-in for LabelsView (not served at a matching version): only the members the app calls.
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Wrapping row of TextView labels (the view's children, in order), optionally selectable.
 * Layout XML may set these app attributes (looked up by name in the app's resources):
 * labelBackground, labelTextColor, labelTextSize, labelTextPaddingLeft/Top/Right/Bottom,
 * wordMargin, lineMargin, selectType (1 NONE, 2 SINGLE, 3 SINGLE_IRREVOCABLY, 4 MULTI) and
 * maxSelect (0 = no limit).
 */
public class LabelsView extends ViewGroup implements View.OnClickListener {

    private static final int NONE = 1;
    private static final int SINGLE = 2;
    private static final int SINGLE_IRREVOCABLY = 3;
    private static final int MULTI = 4;
    private static final String[] ATTRS = {"labelBackground", "labelTextColor", "labelTextSize",
            "labelTextPaddingLeft", "labelTextPaddingTop", "labelTextPaddingRight", "labelTextPaddingBottom",
            "wordMargin", "lineMargin", "selectType", "maxSelect"};

    private Drawable.ConstantState labelBackground;
    private ColorStateList textColor = ColorStateList.valueOf(0xff000000);
    private float textSize;
    private final int[] padding = new int[4];
    private int wordMargin;
    private int lineMargin;
    private int selectType = NONE;
    private int maxSelect;

    private final List<Object> labels = new ArrayList<>();
    private final List<Integer> selected = new ArrayList<>();
    private OnLabelClickListener clickListener;
    private OnLabelSelectChangeListener selectChangeListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        if (attrs != null) {
            readAttrs(context, attrs);
        }
    }

    private void readAttrs(Context context, AttributeSet attrs) {
        List<int[]> found = new ArrayList<>();
        for (int i = 0; i < ATTRS.length; i++) {
            // Attributes are looked up by name in the app's resources, so one the app does not
            // declare is skipped; the library declares its own attribute set and reads it
            // directly.
            int id = getResources().getIdentifier(ATTRS[i], "attr", context.getPackageName());
            if (id != 0) {
                found.add(new int[]{id, i});
            }
        }
        if (found.isEmpty()) {
            return;
        }
        int[] ids = new int[found.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = found.get(i)[0];
        }
        Arrays.sort(ids);
        TypedArray ta = context.obtainStyledAttributes(attrs, ids);
        for (int index = 0; index < ids.length; index++) {
            if (!ta.hasValue(index)) {
                continue;
            }
            int which = -1;
            for (int[] f : found) {
                if (f[0] == ids[index]) {
                    which = f[1];
                }
            }
            switch (ATTRS[which]) {
                case "labelBackground":
                    Drawable bg = ta.getDrawable(index);
                    labelBackground = bg == null ? null : bg.getConstantState();
                    break;
                case "labelTextColor":
                    textColor = ta.getColorStateList(index);
                    break;
                case "labelTextSize":
                    textSize = ta.getDimension(index, textSize);
                    break;
                case "labelTextPaddingLeft":
                case "labelTextPaddingTop":
                case "labelTextPaddingRight":
                case "labelTextPaddingBottom":
                    padding[which - 3] = ta.getDimensionPixelSize(index, 0);
                    break;
                case "wordMargin":
                    wordMargin = ta.getDimensionPixelSize(index, 0);
                    break;
                case "lineMargin":
                    lineMargin = ta.getDimensionPixelSize(index, 0);
                    break;
                case "selectType":
                    selectType = ta.getInt(index, NONE);
                    break;
                default:
                    maxSelect = ta.getInt(index, 0);
            }
        }
        ta.recycle();
    }

    // ---- labels ----

    public void setLabels(List<String> labels) {
        setLabels(labels, new LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                return data;
            }
        });
    }

    /** Replaces all labels; the old selection is dropped without callbacks. */
    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        selected.clear();
        removeAllViews();
        this.labels.clear();
        if (labels == null) {
            return;
        }
        this.labels.addAll(labels);
        for (int i = 0; i < labels.size(); i++) {
            TextView label = new TextView(getContext());
            label.setPadding(padding[0], padding[1], padding[2], padding[3]);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            label.setTextColor(textColor);
            if (labelBackground != null) {
                label.setBackground(labelBackground.newDrawable().mutate());
            }
            label.setTag(i);
            label.setOnClickListener(this);
            label.setText(provider.getLabelText(label, i, labels.get(i)));
            addView(label);
        }
    }

    /** The label data, in order (raw, so callers cast or assign it to their own list type). */
    @SuppressWarnings("rawtypes")
    public List getLabels() {
        return new ArrayList<>(labels);
    }

    // ---- selection ----

    /** Positions of the selected labels, in selection order (a new list). */
    public List<Integer> getSelectLabels() {
        return new ArrayList<>(selected);
    }

    public void setSelects(List<Integer> positions) {
        if (selectType == NONE) {
            return;
        }
        for (Integer position : positions) {
            if (position == null || position < 0 || position >= getChildCount() || selected.contains(position)) {
                continue;
            }
            if (selectType != MULTI && !selected.isEmpty()) {
                break;
            }
            if (selectType == MULTI && maxSelect > 0 && selected.size() >= maxSelect) {
                break;
            }
            setSelect(position, true);
        }
    }

    public void clearAllSelect() {
        for (Integer position : new ArrayList<>(selected)) {
            setSelect(position, false);
        }
    }

    private void setSelect(int position, boolean select) {
        TextView label = (TextView) getChildAt(position);
        if (select) {
            selected.add(position);
        } else {
            selected.remove(Integer.valueOf(position));
        }
        label.setSelected(select);
        if (selectChangeListener != null) {
            selectChangeListener.onLabelSelectChange(label, labels.get(position), select, position);
        }
    }

    @Override
    public void onClick(View v) {
        TextView label = (TextView) v;
        int position = (Integer) v.getTag();
        if (selectType != NONE) {
            boolean isSelected = selected.contains(position);
            if (isSelected) {
                if (selectType != SINGLE_IRREVOCABLY) {
                    setSelect(position, false);
                }
            } else if (selectType == MULTI) {
                if (maxSelect <= 0 || selected.size() < maxSelect) {
                    setSelect(position, true);
                }
            } else {
                clearAllSelect();
                setSelect(position, true);
            }
        }
        if (clickListener != null) {
            clickListener.onLabelClick(label, labels.get(position), position);
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        clickListener = listener;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        selectChangeListener = listener;
    }

    // ---- layout: labels flow left to right and wrap ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int contentWidth = 0;
        int contentHeight = 0;
        boolean first = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            if (!first && !unbounded && lineWidth + wordMargin + w > maxWidth) {
                contentWidth = Math.max(contentWidth, lineWidth);
                contentHeight += lineHeight + lineMargin;
                lineWidth = w;
                lineHeight = child.getMeasuredHeight();
            } else {
                lineWidth += (first ? 0 : wordMargin) + w;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            }
            first = false;
        }
        contentWidth = Math.max(contentWidth, lineWidth);
        contentHeight += lineHeight;
        setMeasuredDimension(
                resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += lineHeight + lineMargin;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + wordMargin;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    // ---- callbacks ----

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }
}
