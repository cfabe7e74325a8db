// Stand-in for com.bigkoo.pickerview.view.OptionsPickerView (Android-PickerView, not served): a
// bottom dialog with one to three linked lists over the option lists given to setPicker (the
// second level shows the children of the chosen first-level item, the third those of the chosen
// second-level item). Confirm reports the chosen indexes to the OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {

    private static final int TEXT_COLOR_OUT = 0xFFA8A8A8;

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String title;
    private final boolean restoreItem;
    private final int dividerColor;
    private final int textColorCenter;
    private final int textSize;
    private final int[] selected = new int[3];
    private final ListView[] wheels = new ListView[3];
    private final BaseAdapter[] adapters = new BaseAdapter[3];
    private List<T> items1 = Collections.emptyList();
    private List<? extends List<T>> items2;
    private List<? extends List<? extends List<T>>> items3;
    private Dialog dialog;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title,
                             boolean restoreItem, int dividerColor, int textColorCenter,
                             int textSize, int[] selectOptions) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.restoreItem = restoreItem;
        this.dividerColor = dividerColor;
        this.textColorCenter = textColorCenter;
        this.textSize = textSize;
        System.arraycopy(selectOptions, 0, selected, 0, 3);
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<? extends List<T>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<T> options1, List<? extends List<T>> options2,
                          List<? extends List<? extends List<T>>> options3) {
        items1 = options1 == null ? Collections.<T>emptyList() : options1;
        items2 = options2;
        items3 = options2 == null ? null : options3;
        if (dialog != null) {
            refresh(0);
        }
    }

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        refresh(0);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Private in this stub, while the library's picker has a public dismiss, so app code cannot
     * close this picker itself.
     */
    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** The items shown at a level for the current choice of the levels above it. */
    private List<?> level(int level) {
        if (level == 0) {
            return items1;
        }
        if (level == 1) {
            return items2 != null && selected[0] < items2.size() && items2.get(selected[0]) != null
                    ? items2.get(selected[0]) : Collections.emptyList();
        }
        if (items3 != null && selected[0] < items3.size() && items3.get(selected[0]) != null
                && selected[1] < items3.get(selected[0]).size()
                && items3.get(selected[0]).get(selected[1]) != null) {
            return items3.get(selected[0]).get(selected[1]);
        }
        return Collections.emptyList();
    }

    private int levels() {
        return items2 == null ? 1 : items3 == null ? 2 : 3;
    }

    /** Redraws every level and scrolls the chosen item into view from level {@code from} on. */
    private void refresh(int from) {
        for (int i = 0; i < 3; i++) {
            int size = level(i).size();
            selected[i] = Math.max(0, Math.min(selected[i], size - 1));
            wheels[i].setVisibility(i < levels() ? View.VISIBLE : View.GONE);
            adapters[i].notifyDataSetChanged();
            if (i >= from) {
                wheels[i].setSelection(selected[i]);
            }
        }
    }

    private static String text(Object item) {
        return item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                : String.valueOf(item);
    }

    /**
     * This stub always shows the picker in a Dialog; by default the library adds its picker view
     * to the activity's window instead.
     */
    private Dialog createDialog() {
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView titleView = barText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.BLACK);
        TextView confirm = barText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onOptionsSelect(selected[0], selected[1], selected[2], v);
                }
            }
        });
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        View line = new View(context);
        line.setBackgroundColor(dividerColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout lists = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            final int level = i;
            ListView list = new ListView(context);
            list.setDivider(new ColorDrawable(dividerColor));
            list.setDividerHeight(1);
            adapters[i] = new BaseAdapter() {
                @Override
                public int getCount() {
                    return level(level).size();
                }

                @Override
                public Object getItem(int position) {
                    return level(level).get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView tv = convertView instanceof TextView ? (TextView) convertView
                            : new TextView(context);
                    tv.setGravity(Gravity.CENTER);
                    tv.setPadding(0, dp(10), 0, dp(10));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                    tv.setText(text(getItem(position)));
                    tv.setTextColor(position == selected[level] ? textColorCenter : TEXT_COLOR_OUT);
                    return tv;
                }
            };
            list.setAdapter(adapters[i]);
            // An item is chosen by tapping it in a list; the library's pickers use scrolling
            // wheels, where the item resting on the centre line is the chosen one.
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selected[level] = position;
                    for (int j = level + 1; j < 3; j++) {
                        if (restoreItem) {
                            selected[j] = 0;
                        }
                    }
                    refresh(level + 1);
                }
            });
            wheels[i] = list;
            lists.addView(list, new LinearLayout.LayoutParams(0, dp(220), 1));
        }
        root.addView(lists);
        d.setContentView(root);
        return d;
    }

    private TextView barText(String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(0xFF057DFF);
        tv.setPadding(dp(16), dp(12), dp(16), dp(12));
        return tv;
    }

    private int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
