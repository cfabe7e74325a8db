/*
 * A two-part button that shows a name and a pending-count label, styled by whether the count is
 * zero. The constructor inflates the layout into this view and keeps both TextViews. setData sets
 * both texts, then swaps the backgrounds and text colors of both halves.
 */
package store.zootopia.app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import store.zootopia.app.R;

public class ProjectBtnView extends LinearLayout {
    public ProjectBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.project_btn_view, this);
        tv_name = findViewById(R.id.tv_name);
        tv_count = findViewById(R.id.tv_count);
    }

    TextView tv_name, tv_count;

    public void setData(String name, int count) {
        tv_name.setText(name);
        // Example: a count of 3 shows "3" followed by the fixed suffix text.
        tv_count.setText(count + "项待办");
        // Only exactly zero uses the _0 drawables and the colored text. Any other value, negatives
        // included, uses the _more drawables with white text. Both branches set all four
        // properties, so calling again with a different count fully restyles the view.
        if (count == 0) {
            tv_name.setBackground(getResources().getDrawable(R.drawable.project_btn_count_0_left));
            tv_count.setBackground(getResources().getDrawable(R.drawable.project_btn_count_0_right));
            tv_name.setTextColor(Color.parseColor("#4A90E2"));
            tv_count.setTextColor(Color.parseColor("#4A90E2"));
        } else {
            tv_name.setTextColor(Color.parseColor("#FFFFFF"));
            tv_count.setTextColor(Color.parseColor("#FFFFFF"));
            tv_name.setBackground(getResources().getDrawable(R.drawable.project_btn_count_more_left));
            tv_count.setBackground(getResources().getDrawable(R.drawable.project_btn_count_more_right));
        }
    }
}
