/*
 * Binds one supplier company entry to a list row. The row shows the company logo, name, summary
 * and city, plus a five-column grid of the company's products when it has any. A tap on the row or
 * on any product thumbnail opens ShopDetailActivity with the same extras: the company id under
 * "companyId" and the whole item wrapped in a Bundle under "data". Either entry point therefore
 * hands the receiving screen the same data. View lookups happen once per row in ViewHolder and are
 * reused on every bind.
 */
package store.zootopia.app.activity.binder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

import store.zootopia.app.R;
import store.zootopia.app.activity.ShopDetailActivity;
import store.zootopia.app.activity.adapter.SupplierImgListAdapter;
import store.zootopia.app.bean.SupplierCompanyListItem;
import store.zootopia.app.utils.ImageUtil;

public class ProjectSupplierListBinder
        extends ItemViewBinder<SupplierCompanyListItem, ProjectSupplierListBinder.ViewHolder> {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself and apply
        // its own layout params.
        final View root = inflater.inflate(R.layout.project_supplier_list_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, final SupplierCompanyListItem item) {


        // A null or empty URL falls back to a bundled default icon; otherwise the fixed query
        // suffix is appended to the URL before loading.
        if (!TextUtils.isEmpty(item.companyImgUrl)) {
            ImageUtil.loadImg(holder.iv_img, item.companyImgUrl+"?imageView2/2/w/200");
        } else {
            ImageUtil.loadIcon(holder.iv_img, R.drawable.icon_supplier_default);
        }
        // A null name or summary becomes an empty string, so a recycled row never keeps the
        // previous item's text.
        holder.tv_name.setText((item.companyName == null ? "" : item.companyName));
        holder.tv_companySummary.setText((item.companySummary == null ? "" : item.companySummary));

        //市
        String tempAddr = "";
        // Only the city goes into the address, so a supplier without a city shows an empty address
        // line.
        if (!TextUtils.isEmpty(item.city)) {
            tempAddr += item.city;
        }
        holder.tv_addr.setText(TextUtils.isEmpty(tempAddr) ? "" : tempAddr);

        // Holders are recycled, so both branches set the visibility explicitly; a new adapter and
        // layout manager are built on every bind rather than reused.
        if (item.productList != null && item.productList.size() > 0) {
            holder.rv_imgs.setVisibility(View.VISIBLE);
            SupplierImgListAdapter supplierImgListAdapter = new SupplierImgListAdapter(
                    holder.rv_imgs.getContext(),
                    item.productList);

            // Five thumbnails per row; for example, seven products wrap into one row of five and
            // one of two.
            GridLayoutManager layoutManager = new GridLayoutManager(holder.rv_imgs.getContext(), 5);

            holder.rv_imgs.setLayoutManager(layoutManager);
            holder.rv_imgs.setAdapter(supplierImgListAdapter);

            supplierImgListAdapter.setOnItemClick(new SupplierImgListAdapter.OnItemClick() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(holder.rl_main.getContext(), ShopDetailActivity.class);
                    intent.putExtra("companyId",item.companyId);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", item);
                    intent.putExtra("data", bundle);
                    holder.rl_main.getContext().startActivity(intent);
                }
            });

        } else {
            holder.rv_imgs.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind, and the final item it captures is the entry
        // bound at that moment.
        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(holder.rl_main.getContext(), ShopDetailActivity.class);
                intent.putExtra("companyId",item.companyId);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", item);
                intent.putExtra("data", bundle);
                holder.rl_main.getContext().startActivity(intent);
            }
        });

    }

    /**
     * Caches the six child views found in project_supplier_list_item; the fields are public so the
     * binder and its anonymous listeners read them directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_img;
        public TextView tv_name;
        public TextView tv_companySummary;
        public TextView tv_addr;
        public RecyclerView rv_imgs;
        public RelativeLayout rl_main;

        ViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_companySummary = itemView.findViewById(R.id.tv_companySummary);
            tv_addr = itemView.findViewById(R.id.tv_addr);
            rv_imgs = itemView.findViewById(R.id.rv_imgs);
            rl_main = itemView.findViewById(R.id.rl_main);
        }
    }
}
