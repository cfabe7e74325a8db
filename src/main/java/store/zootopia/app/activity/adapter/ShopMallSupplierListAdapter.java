/*
 * Lists supplier companies, each row showing a logo, name, summary, city and a wrapping row of
 * category tags taken from the company's operating list. onBindViewHolder fills a ThisViewHolder
 * from the SupplierCompanyListItem at that position. It falls back to a bundled default icon when
 * there is no image URL and to empty text when fields are null. Tapping a row's ll_project view
 * opens ShopDetailActivity, passing the company id and the whole item. The list given to the
 * constructor is held by reference.
 */
package store.zootopia.app.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import java.util.List;

import store.zootopia.app.R;
import store.zootopia.app.activity.ShopDetailActivity;
import store.zootopia.app.bean.SupplierCompanyListItem;
import store.zootopia.app.utils.ImageUtil;

public class ShopMallSupplierListAdapter extends RecyclerView.Adapter<ShopMallSupplierListAdapter.ThisViewHolder>{

    //上下文
    private Context mContext;
    //数据
    private List<SupplierCompanyListItem> mData;
    private ShopMallSupplierListAdapter.OnItemClick onItemClick;

    public void setOnItemClick(ShopMallSupplierListAdapter.OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public ShopMallSupplierListAdapter(Context mContext,List<SupplierCompanyListItem> mData){
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public ShopMallSupplierListAdapter.ThisViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.shop_mall_supplier_item, parent, false);
        return new ThisViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShopMallSupplierListAdapter.ThisViewHolder holder, int position) {

        final SupplierCompanyListItem item = mData.get(position);
        // Every branch sets an image, so a recycled row never keeps the previous company's logo.
        // For example, companyImgUrl "a.jpg" is loaded as "a.jpg?imageView2/2/w/200", while a null
        // or empty URL loads icon_supplier_default.
        if (!TextUtils.isEmpty(item.companyImgUrl)) {
            ImageUtil.loadImg(holder.iv_img,  item.companyImgUrl + "?imageView2/2/w/200");
        } else {
            ImageUtil.loadIcon(holder.iv_img, R.drawable.icon_supplier_default);
        }
        holder.tv_name.setText(null == item.companyName ? "" : item.companyName);
        holder.tv_companySummary.setText(null == item.companySummary ? "" : item.companySummary);
        // The address is built from city alone. A null or empty city leaves "", which is still set
        // so that text left over from a recycled row is cleared.
        String addrStr = "";
        if (!TextUtils.isEmpty(item.city) ) {
            addrStr += item.city;
        }
        holder.tv_addr.setText(TextUtils.isEmpty(addrStr) ? "" : addrStr);
            // Clearing first is required because holders are recycled: without it the tags of the
            // previously bound company would stay and the new ones would be appended after them.
            holder.fb_materials.removeAllViews();
            if (item.operating != null && item.operating.size() != 0) {
                holder.fb_materials.setVisibility(View.VISIBLE);
                for (int i = 0; i < item.operating.size(); i++) {
                    // Inflating with a null parent means the tag layout's own root layout params
                    // are ignored, and the flexbox gives each added view its default params.
                    LinearLayout llMaterials = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.fb_materials_item, null);
                    TextView tv_name = llMaterials.findViewById(R.id.tv_name);
                    tv_name.setText(item.operating.get(i).categoryName);
                    holder.fb_materials.addView(llMaterials);
                }
            } else {
                holder.fb_materials.setVisibility(View.GONE);
            }

        // A fresh listener is set on every bind and captures the final item, so a tap always uses
        // the data currently bound to this row.
        holder.ll_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent gotoSuppiler = new Intent(mContext, ShopDetailActivity.class);
                    gotoSuppiler.putExtra("companyId", item.companyId);
                    Bundle bundle = new Bundle();
                    // The item is passed twice: companyId as a plain extra, and the full item
                    // serialized into a Bundle under "data". This relies on
                    // SupplierCompanyListItem being Serializable.
                    bundle.putSerializable("data", item);
                    gotoSuppiler.putExtra("data",bundle);
                    mContext.startActivity(gotoSuppiler);
            }
        });

    }
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Caches the row's views once per holder, using the ids in shop_mall_supplier_item.
     */
    class ThisViewHolder extends RecyclerView.ViewHolder {
        View ll_project;
        ImageView iv_img;
        TextView tv_name;
        TextView tv_companySummary;
        TextView tv_addr;
        FlexboxLayout fb_materials;
        public ThisViewHolder(@NonNull View itemView) {
            super(itemView);
            this.ll_project = itemView.findViewById(R.id.ll_project);
            this.iv_img = itemView.findViewById(R.id.iv_img);
            this.tv_name = itemView.findViewById(R.id.tv_name);
            this.tv_companySummary = itemView.findViewById(R.id.tv_companySummary);
            this.tv_addr = itemView.findViewById(R.id.tv_addr);
            this.fb_materials = itemView.findViewById(R.id.fb_materials);
        }
    }

    public static interface OnItemClick {
        public void onItemClick(int position);
    }

}
