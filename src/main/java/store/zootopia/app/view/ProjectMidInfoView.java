/*
 * Compound layout that shows a project item's end time, remark and attachment image grid. It
 * applies the same remark fallback and comma splitting as the detail dialog, but images here have
 * no click handling. The constructor inflates the layout into this view and caches its children.
 * setData then fills them, and it can be called again with another item because every branch sets
 * visibility explicitly.
 */
package store.zootopia.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import store.zootopia.app.R;
import store.zootopia.app.activity.adapter.ProjectImageListAdapter;
import store.zootopia.app.bean.ImgItem;
import store.zootopia.app.bean.ProjectItem;

public class ProjectMidInfoView extends LinearLayout {

    RecyclerView rvImgList;

    RelativeLayout rl_end_time;

    TextView tv_end_time;

    TextView tv_remark;

    TextView tv_img_list;

    View view_line_1;

    /**
     * Only the XML-inflation constructor exists, so this view is declared in layouts.
     */
    public ProjectMidInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this as root attaches the layout's children directly, which lets the
        // findViewById calls below find them.
        inflate(context, R.layout.project_mid_info_layout, this);
        rvImgList = findViewById(R.id.rv_img_list);
        rl_end_time = findViewById(R.id.rl_end_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        tv_remark = findViewById(R.id.tv_remark);
        tv_img_list = findViewById(R.id.tv_img_list);
        view_line_1 = findViewById(R.id.view_line_1);
    }

    public void setData(ProjectItem item) {
        // The end-time row and its separator line are shown or hidden together.
        if (TextUtils.isEmpty(item.endTimeStr)) {
            rl_end_time.setVisibility(GONE);
            view_line_1.setVisibility(GONE);
        } else {
            tv_end_time.setText(item.endTimeStr);
            rl_end_time.setVisibility(VISIBLE);
            view_line_1.setVisibility(VISIBLE);
        }


        String remark = "";
        if (!TextUtils.isEmpty(item.remark)) {
            remark = item.remark;
        } else {
            remark = "无";
        }
        tv_remark.setText("规格要求\n" + remark);

        // With no attachments, both the grid and its label are hidden.
        if (TextUtils.isEmpty(item.attachmentUrl)) {
            rvImgList.setVisibility(View.GONE);
            tv_img_list.setVisibility(View.GONE);
        } else {
            rvImgList.setVisibility(View.VISIBLE);
            tv_img_list.setVisibility(View.VISIBLE);

            // e.g. "x.png,y.png" yields two grid cells. A fresh layout manager and adapter are set
            // on every call, replacing the previous ones.
            List<ImgItem> imgs = new ArrayList<>();
            String[] attachmentUrl = item.attachmentUrl.split(",");
            for (int i = 0; i < attachmentUrl.length; i++) {
                imgs.add(new ImgItem(null, attachmentUrl[i], false));
            }
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
            rvImgList.setLayoutManager(layoutManager);
            ProjectImageListAdapter adapter = new ProjectImageListAdapter(getContext(), imgs);

            rvImgList.setAdapter(adapter);
        }
    }
}
