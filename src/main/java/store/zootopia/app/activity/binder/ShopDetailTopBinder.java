/*
 * Binds the header of a shop detail screen from a SupplierCompanyListItem: logo, name, summary,
 * city and a wrapping area of business category tags. The tag area is cleared and rebuilt from
 * item.operating on each bind, and hidden when that list is null or empty. Image and text handling
 * follows the same fallback icon and empty-text rules as the supplier list row.
 */
package store.zootopia.app.activity.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;

import me.drakeet.multitype.ItemViewBinder;

import store.zootopia.app.R;
import store.zootopia.app.bean.SupplierCompanyListItem;
import store.zootopia.app.utils.ImageUtil;

public class ShopDetailTopBinder extends ItemViewBinder<SupplierCompanyListItem, ShopDetailTopBinder.ViewHolder> {
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View root = inflater.inflate(R.layout.shop_detail_top_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final SupplierCompanyListItem item) {
        // A null or empty URL shows the default supplier icon instead of a network image.
        if (!TextUtils.isEmpty(item.companyImgUrl)) {
            ImageUtil.loadImg(holder.iv_img, item.companyImgUrl + "?imageView2/2/w/200");
        } else {
            ImageUtil.loadIcon(holder.iv_img, R.drawable.icon_supplier_default);
        }
        holder.tv_name.setText((item.companyName == null ? "" : item.companyName));
        holder.tv_companySummary.setText((item.companySummary == null ? "" : item.companySummary));

        //市
        String tempAddr = "";
        // The address text is the city alone, or empty when the city is null or empty.
        if (!TextUtils.isEmpty(item.city)) {
            tempAddr += item.city;
        }
        holder.tv_addr.setText(TextUtils.isEmpty(tempAddr) ? "" : tempAddr);


        // Clearing first keeps tags from an earlier bind from piling up when the holder is reused
        // or rebound.
        holder.fb_materials.removeAllViews();
        if (null != item.operating && item.operating.size() != 0) {
            holder.fb_materials.setVisibility(View.VISIBLE);
            //经营类目
            for (int i = 0; i < item.operating.size(); i++) {
                // One tag view is added per category, in list order; for example, three categories
                // give three tags, which FlexboxLayout wraps onto new lines as the width runs out.
                final LinearLayout inflate = (LinearLayout) LayoutInflater.from(holder.fb_materials.getContext()).inflate(R.layout.fb_materials_item, null);
                ((TextView) inflate.findViewById(R.id.tv_name)).setText(item.operating.get(i).categoryName);
                holder.fb_materials.addView(inflate);
            }
        } else {
            holder.fb_materials.setVisibility(View.GONE);
        }
    }

    /**
     * Holds views from shop_detail_top_item; the package-private fields are set once in the
     * constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View ll_project;
        ImageView iv_img;
        TextView tv_name;
        TextView tv_companySummary;
        TextView tv_addr;
        FlexboxLayout fb_materials;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_project = itemView.findViewById(R.id.ll_project);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_companySummary = itemView.findViewById(R.id.tv_companySummary);
            tv_addr = itemView.findViewById(R.id.tv_addr);
            fb_materials = itemView.findViewById(R.id.fb_materials);
        }
    }
}
