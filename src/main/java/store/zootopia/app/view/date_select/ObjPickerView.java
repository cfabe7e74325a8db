package store.zootopia.app.view.date_select;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

import store.zootopia.app.bean.ProjectObj;

/**
 * Wheel of projects, shown by name; mSelectedIndex is the position of the project on the wheel's
 * centre line.
 */
public class ObjPickerView extends NumberPicker {

    public int mSelectedIndex;

    public ObjPickerView(Context context) {
        this(context, null);
    }

    public ObjPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener((picker, oldVal, newVal) -> mSelectedIndex = newVal);
    }

    public void setDataList(List<ProjectObj> list) {
        String[] names = new String[list == null || list.isEmpty() ? 1 : list.size()];
        names[0] = "";
        for (int i = 0; list != null && i < list.size(); i++) {
            names[i] = list.get(i).projectName == null ? "" : list.get(i).projectName;
        }
        // The names must be replaced before the range shrinks below their count.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(names.length - 1);
        setDisplayedValues(names);
        setSelected(Math.min(mSelectedIndex, names.length - 1));
    }

    public void setSelected(int index) {
        if (index < getMinValue() || index > getMaxValue()) {
            index = getMinValue();
        }
        setValue(index);
        mSelectedIndex = index;
    }

    public void onDestroy() {
        setOnValueChangedListener(null);
    }
}
