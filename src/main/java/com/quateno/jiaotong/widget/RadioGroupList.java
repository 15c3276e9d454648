/*
 * Builds a vertical stack of RadioGroup rows with up to three radio buttons each, and keeps at
 * most one button checked across all rows. Both genrateRadioButton overloads wrap their input in
 * FeedbackOptionItem objects and pass them to updateOptionsView, which rebuilds every row and tags
 * each button with its item and row index. Each row's check listener compares that row with
 * selectedRadioGroupIndex, clears the other rows through resetUnselectedRadioGroupStatus when the
 * row changes, then notifies the OnRadioGroupListener. The public isClick flag is read both when
 * buttons are built and on every check event, while selected and isEnabled act only on rows that
 * already exist.
 */
package com.quateno.jiaotong.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quateno.jiaotong.R;
import com.quateno.jiaotong.model.NameId;
import com.quateno.jiaotong.util.DensityUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 每行三个选项、各行互斥的单选组
 */
public class RadioGroupList extends LinearLayout {

    /**
     * Receives the checked RadioButton, whose tag is its FeedbackOptionItem, after the row
     * bookkeeping is done.
     */
    private OnRadioGroupListener onRadioGroupListener;

    /**
     * Row index of the current choice; updateOptionsView sets it to -1, and it stays there until
     * the first check in the new rows.
     */
    private int selectedRadioGroupIndex;
    /**
     * Kept so that updateOptionsView can create rows and buttons and convert dp to pixels.
     */
    private Context context;
    // 10dp 对应的像素值，首次使用时计算
    private int dp10 = -1;
    //是否可以点击
    public boolean isClick=true;
    public RadioGroupList(Context context) {
        super(context);
        this.context=context;
    }

    public RadioGroupList(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public RadioGroupList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
    }

    public void setOnRadioGroupListener(OnRadioGroupListener onRadioGroupListener) {
        this.onRadioGroupListener = onRadioGroupListener;
    }

    /**
     * 动态生成选项列表
     */
    public void genrateRadioButton(List data) {
        List<FeedbackOptionItem> optionsItem = new ArrayList<FeedbackOptionItem>();

        // Only the first element decides the type: if it is a String, every element is cast to
        // String, otherwise every element is cast to NameId. An empty list builds nothing, and
        // updateOptionsView then returns early, leaving the old rows in place.
        if (data.size() > 0 && data.get(0) instanceof String) {

            for (int i = 0; i < data.size(); i++) {
                FeedbackOptionItem feedbackOptionItem = new FeedbackOptionItem();
                feedbackOptionItem.title = (String) data.get(i);
                optionsItem.add(feedbackOptionItem);
            }
        } else {
            for (int i = 0; i < data.size(); i++) {
                FeedbackOptionItem feedbackOptionItem = new FeedbackOptionItem();
                feedbackOptionItem.title = ((NameId) data.get(i)).name;
                feedbackOptionItem.tid = ((NameId) data.get(i)).id;
                optionsItem.add(feedbackOptionItem);
            }
        }
        updateOptionsView(optionsItem);
    }

    /**
     * Titles come from toString in the set's iteration order, and tid stays null.
     */
    public void genrateRadioButton(HashSet data) {
        List<FeedbackOptionItem> optionsItem = new ArrayList<FeedbackOptionItem>();
        Iterator iterator = data.iterator();
        while (iterator.hasNext()) {
            FeedbackOptionItem feedbackOptionItem = new FeedbackOptionItem();
            feedbackOptionItem.title = iterator.next().toString();
            optionsItem.add(feedbackOptionItem);

        }
        updateOptionsView(optionsItem);
    }

    public void updateOptionsView(List<FeedbackOptionItem> optionsData) {
        // Null or empty input returns before removeAllViews, so the rows already shown stay as
        // they are.
        if (optionsData == null || optionsData.size() <= 0) {
            return;
        }
        // Old rows go first and the selection index is reset, so a stale index cannot make the
        // first check in the new rows clear other rows.
        this.removeAllViews();
        selectedRadioGroupIndex = -1;
        if (dp10 == -1) {
            dp10 = DensityUtils.dip2px(context, 10);
        }
        final int optionSize = optionsData.size();
        // Ceiling of optionSize / 3: 7 options give 7 / 3 = 2 plus 1 for the remainder, so 3 rows.
        final int groupCount = optionSize % 3 == 0 ? optionSize / 3 : optionSize / 3 + 1;

        final RadioGroup.LayoutParams groupParam = new RadioGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Width 0 with weight 1 out of the row's weightSum of 3 gives each button a third of the
        // row.
        final RadioGroup.LayoutParams buttonParam = new RadioGroup.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);

        FeedbackOptionItem optionsItem;
        for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {

            // Each row gets its own copy, so the margin set below does not change the shared
            // groupParam.
            final RadioGroup.LayoutParams rowParam = new RadioGroup.LayoutParams(groupParam);
            if (groupIndex != groupCount - 1) {
                rowParam.setMargins(0, dp10, 0, 0);
            }
            // 创建RadioGroup
            RadioGroup radioGroup = new RadioGroup(context);
            radioGroup.setLayoutParams(rowParam);
            radioGroup.setOrientation(RadioGroup.HORIZONTAL);
            radioGroup.setWeightSum(3);

            // Row n covers options 3n to 3n+2; for example, row 2 covers indices 6, 7 and 8.
            final int endIndex = 3 * (groupIndex + 1);
            final int startIndex = groupIndex * 3;

            for (int index = startIndex; index < endIndex; index++) {
                // Only the last row can be short, and it stops at the final option.
                if (index >= optionSize) {
                    break;
                }
                optionsItem = optionsData.get(index);
                // Stored in the item, which becomes the button's tag, so the listener can learn
                // the button's row.
                optionsItem.radioGroupIndex = groupIndex;
                // 创建RadioButton
                RadioButton radioButton = new RadioButton(context);
                // When the final option is the second in its row, it gets weight 2 so that both
                // buttons fill the width of 3. For example, with 5 options, index 4 has startIndex
                // 3, so it is widened.
                if ((index == optionSize - 1) && index == (startIndex + 1)) {
                    radioButton.setLayoutParams(new RadioGroup.LayoutParams(0, LayoutParams.MATCH_PARENT, 2.0f));
                } else {
                    radioButton.setLayoutParams(buttonParam);

                }
                radioButton.setText(optionsItem.title);
                radioButton.setTag(optionsItem);
                final Drawable drawable = getResources().getDrawable(R.drawable.else_check_shape_selector);
                // Hides the standard radio circle; the selector drawable placed on the left shows
                // the checked state instead.
                radioButton.setButtonDrawable(R.color.transparent);
                /************* 图标左侧偏移2个像素 ******************/
                drawable.setBounds(2, 0, dp10 * 3 + 2, dp10 * 3);
                // setCompoundDrawables uses the bounds set above: a 30dp square moved 2 pixels to
                // the right.
                radioButton.setCompoundDrawables(drawable, null, null, null);
                radioButton.setCompoundDrawablePadding(dp10);
                // Uses isClick as it stands at build time; buttons built earlier only change state
                // through isEnabled.
                radioButton.setEnabled(isClick);
                radioGroup.addView(radioButton);
            }
            // Final copy used by the anonymous listener to look up the checked id in its own row.
            final RadioGroup viewGroup = radioGroup;
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup arg0, int arg1) {
                    // When isClick is false, the group can still change its check, but no other
                    // row is cleared and no callback is made.
                    if (isClick) {
                        RadioButton radioButton = (RadioButton) viewGroup.findViewById(arg1);
                        // The isChecked test lets events through only for a newly checked button,
                        // so clearCheck calls on other rows do not trigger another round of
                        // clearing or callbacks.
                        if (radioButton != null && radioButton.isChecked()) {

                            FeedbackOptionItem feedbackOptionItem = (FeedbackOptionItem) radioButton.getTag();
                            // 选择了不同的组时，清除上一组的选项
                            if (feedbackOptionItem != null && -1 != selectedRadioGroupIndex && selectedRadioGroupIndex != feedbackOptionItem.radioGroupIndex) {
                                // Runs only when an earlier choice exists in a different row.
                                resetUnselectedRadioGroupStatus(feedbackOptionItem.radioGroupIndex);
                            }
                            // Updated on every check, including a second check in the same row.
                            selectedRadioGroupIndex = feedbackOptionItem.radioGroupIndex;
                            if (onRadioGroupListener != null) {
                                onRadioGroupListener.onCheckedChanged(radioButton);
                            }
                        }
                    }

                }
            });
            addView(radioGroup);
        }
    }

    /**
     * 将没有选择的组内选项，重置为没选择的状态
     */
    public void resetUnselectedRadioGroupStatus(int selectedGroupIndex) {

        if (this == null) {
            return;
        }

        // Child position n is row n, because updateOptionsView removes all children first and then
        // adds the rows in order.
        int childCnt = getChildCount();
        for (int index = 0; index < childCnt; index++) {
            // 跳过当前选中的组
            if (index == selectedGroupIndex) {
                continue;
            }
            View view = getChildAt(index);
            if (view == null || !(view instanceof RadioGroup)) {
                continue;
            }
            RadioGroup radioGroup = (RadioGroup) view;
            // The cleared row's own listener fires, but no button is checked, so it does nothing.
            radioGroup.clearCheck();
        }
    }

    public interface OnRadioGroupListener {
        /**
         * 选择项选择事件
         */
        public void onCheckedChanged(RadioButton radioButton);
    }

    /**
     * Enables or disables every button in every row without changing isClick.
     */
    public void isEnabled(boolean isEnabled) {

        int childCnt = getChildCount();
        for (int index = 0; index < childCnt; index++) {

            View view = getChildAt(index);
            if (view == null || !(view instanceof RadioGroup)) {
                continue;
            }
            RadioGroup radioGroup = (RadioGroup) view;
            int childCount1 = radioGroup.getChildCount();
            for (int i = 0; i < childCount1; i++) {
                View childAt = radioGroup.getChildAt(i);
                if (childAt == null || !(childAt instanceof RadioButton)) {
                    continue;
                }
                childAt.setEnabled(isEnabled);

            }
        }
    }

    /**
     * Clears every row, then checks each button whose text equals name. Each check fires that
     * row's listener, so when isClick is true, a match in a later row clears a match in an earlier
     * row and onRadioGroupListener is notified.
     */
    public void selected(final String name) {
        if (this == null) {
            return;
        }
        int childCnt = getChildCount();
        for (int index = 0; index < childCnt; index++) {
            View view = getChildAt(index);
            if (view == null || !(view instanceof RadioGroup)) {
                continue;
            }
            RadioGroup radioGroup = (RadioGroup) view;
            radioGroup.clearCheck();
            int childCount2 = radioGroup.getChildCount();
            for (int i = 0; i < childCount2; i++) {
                final View childAt = radioGroup.getChildAt(i);
                if (childAt == null || !(childAt instanceof RadioButton)) {
                    continue;
                }
                final String string = ((RadioButton) childAt).getText().toString();
                if (name.equals(string)) {
                    // RadioGroup gives each added button a generated id when it has none, and
                    // check and findViewById rely on that id.
                    radioGroup.check(childAt.getId());
                }
            }
        }
    }

    /**
     * 选项Item
     */
    public class FeedbackOptionItem {
        /*** 显示的标题 */
        public String title;
        /**
         * Set only from NameId.id; it is null for String or HashSet input.
         */
        public String tid;
        /*** RadioButton所在的RadioGroup的索引 */
        public int radioGroupIndex;
    }
}
