/*
 * A compound layout that shows a ProjectItem's attachments as a three-column image grid, hidden
 * when there are none. The constructor inflates the layout into this view and keeps the
 * RecyclerView. setData can be called again for new data, and each call builds a fresh layout
 * manager and adapter.
 */
package store.zootopia.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import store.zootopia.app.R;
import store.zootopia.app.activity.adapter.ProjectImageListAdapter;
import store.zootopia.app.bean.ImgItem;
import store.zootopia.app.bean.ProjectItem;

public class OrderDeliveryMidInfoView extends LinearLayout {
    public OrderDeliveryMidInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.order_delivery_mid_info_layout, this);
        rvImgList = findViewById(R.id.rv_img_list);
    }

    RecyclerView rvImgList;

    /**
     * model must be non-null. Unlike the delivery dialog, no tap handler is set here, so the
     * images do not open a viewer.
     */
    public void setData(ProjectItem model) {
        // isEmpty covers both null and "".
        if (TextUtils.isEmpty(model.attachmentUrl)) {
            rvImgList.setVisibility(View.GONE);
        } else {
            rvImgList.setVisibility(View.VISIBLE);
            List<ImgItem> imgs = new ArrayList<>();
            // Example: "x.png,y.png" gives two grid cells. A trailing comma adds no empty cell
            // because split drops trailing empty parts.
            String[] urls = model.attachmentUrl.split(",");
            for (int i = 0; i < urls.length; i++) {
                imgs.add(new ImgItem(null, urls[i], false));
            }
            rvImgList.setLayoutManager(new GridLayoutManager(getContext(), 3));
            ProjectImageListAdapter adapter = new ProjectImageListAdapter(getContext(), imgs);
            rvImgList.setAdapter(adapter);
        }
    }
}
