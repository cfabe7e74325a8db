/*
 * Compound layout that summarizes a project item. It shows a thumbnail, the name, the category
 * path, the quantity with its unit, and optional offer, invoice and payment lines. setData fills
 * all of these from the item. Taps on the look-detail view are filtered by
 * HelpUtils.isEffectiveClick and then forwarded to the listener set with setOnLookDetailClick;
 * setLookMoreVisible lets the host show or hide that view.
 */
package store.zootopia.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import store.zootopia.app.R;
import store.zootopia.app.bean.ProjectItem;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.ImageUtil;

public class ProjectTopInfoView extends LinearLayout {

    /**
     * Optional listener; while it is null, taps on the look-detail view do nothing.
     */
    private OnLookDetailClick onLookDetailClick;

    View tv_look_detail;

    TextView tv_product_name;
    ImageView iv_img;
    TextView tv_kind;
    TextView tv_count;
    TextView tv_offerRequirement;
    TextView tv_invoiceRequirement;
    TextView tv_pay_type;

    public ProjectTopInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.project_top_info_layout, this);
        tv_look_detail = findViewById(R.id.tv_look_detail);
        tv_product_name = findViewById(R.id.tv_product_name);
        iv_img = findViewById(R.id.iv_img);
        tv_kind = findViewById(R.id.tv_kind);
        tv_count = findViewById(R.id.tv_count);
        tv_offerRequirement = findViewById(R.id.tv_offerRequirement);
        tv_invoiceRequirement = findViewById(R.id.tv_invoiceRequirement);
        tv_pay_type = findViewById(R.id.tv_pay_type);

        tv_look_detail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // HelpUtils.isEffectiveClick filters repeated taps, and the listener check means
                // taps are ignored until one is registered.
                if (HelpUtils.isEffectiveClick() && onLookDetailClick != null) {
                    onLookDetailClick.onLookDetailClick();
                }
            }
        });
    }

    public void setData(ProjectItem product) {
        String img = "";
        // Only the first comma-separated attachment becomes the thumbnail, with a fixed query
        // suffix appended. e.g. "a.jpg,b.jpg" loads "a.jpg?imageView2/2/w/250". Missing
        // attachments fall back to a bundled default icon.
        if (!TextUtils.isEmpty(product.attachmentUrl)) {
            img = product.attachmentUrl.split(",")[0];
        }
        if (!TextUtils.isEmpty(img)) {
            ImageUtil.loadImg(iv_img, img + "?imageView2/2/w/250");
        } else {
            ImageUtil.loadIcon(iv_img, R.drawable.icon_project_default);
        }
        tv_product_name.setText(product.productName);

        // The three category levels are joined with hyphens, skipping empty ones. e.g. "A", "B"
        // and an empty third level give "A-B".
        String kind = "";
        if (!TextUtils.isEmpty(product.categroyName1)) {
            kind += product.categroyName1;
        }
        if (!TextUtils.isEmpty(product.categroyName2)) {
            kind += "-" + product.categroyName2;
        }
        if (!TextUtils.isEmpty(product.categroyName3)) {
            kind += "-" + product.categroyName3;
        }
        tv_kind.setText("分类：" + kind);
        // expectNum is turned into a string and formatted by HelpUtils.formatNoPoint. A null unit
        // shows as empty parentheses.
        tv_count.setText("数量：" + HelpUtils.formatNoPoint(""+product.expectNum) + "(" + (product.unit != null ? product.unit : "") + ")");

        // Each optional line is hidden when its text is empty and shown otherwise, so rebinding
        // the view never leaves stale text visible.
        if (TextUtils.isEmpty(product.offerRequirement)) {
            tv_offerRequirement.setVisibility(GONE);
        } else {
            tv_offerRequirement.setVisibility(VISIBLE);
            tv_offerRequirement.setText(product.offerRequirement);
        }

        if (TextUtils.isEmpty(product.invoiceRequirement)) {
            tv_invoiceRequirement.setVisibility(GONE);
        } else {
            tv_invoiceRequirement.setVisibility(VISIBLE);
            tv_invoiceRequirement.setText(product.invoiceRequirement);
        }


        if (TextUtils.isEmpty(product.payType)) {
            tv_pay_type.setVisibility(GONE);
        } else {
            tv_pay_type.setVisibility(VISIBLE);
            tv_pay_type.setText(product. payType + "支付");
        }
    }

    public void setOnLookDetailClick(OnLookDetailClick onLookDetailClick) {
        this.onLookDetailClick = onLookDetailClick;
    }

    /**
     * Expects a View visibility constant such as VISIBLE or GONE.
     */
    public void setLookMoreVisible(int visible) {
        tv_look_detail.setVisibility(visible);
    }

    public interface OnLookDetailClick {
        void onLookDetailClick();
    }
}
