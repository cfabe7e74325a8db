/*
 * Binds the top block of the shop mall recommend screen: a "more" button and a vertical list of
 * suppliers. Tapping the button opens SupplierSearchListActivity, but only when
 * HelpUtils.isEffectiveClick accepts the tap. The supplier list is rebuilt from supplierList on
 * each bind with a fresh ShopMallSupplierListAdapter and LinearLayoutManager.
 */
package store.zootopia.app.activity.binder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;

import store.zootopia.app.R;
import store.zootopia.app.activity.SupplierSearchListActivity;
import store.zootopia.app.activity.adapter.ShopMallSupplierListAdapter;
import store.zootopia.app.bean.ShopMallRecommendTopData;
import store.zootopia.app.utils.HelpUtils;

public class ShopMallRecommendTopBinder
        extends ItemViewBinder<ShopMallRecommendTopData, ShopMallRecommendTopBinder.ViewHolder> {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        final View root = inflater.inflate(R.layout.shop_mall_top_view, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, final ShopMallRecommendTopData shopMallRecommendTopData) {
        holder.ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isEffectiveClick returns false the tap is ignored and no activity starts.
                if (HelpUtils.isEffectiveClick()) {
                    Intent intent = new Intent(holder.ll_more.getContext(), SupplierSearchListActivity.class);
                    holder.ll_more.getContext().startActivity(intent);

                }
            }
        });


        // A null supplierList becomes an empty list, so the adapter always gets a non-null list
        // and the section shows no rows.
        final ShopMallSupplierListAdapter supplierListAdapter = new ShopMallSupplierListAdapter(holder.rv_supplier.getContext(),
                null == shopMallRecommendTopData.supplierList ? new ArrayList<>() : shopMallRecommendTopData.supplierList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(holder.rv_supplier.getContext());
        // Vertical is already the LinearLayoutManager default; setting it keeps the orientation
        // explicit.
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        holder.rv_supplier.setLayoutManager(layoutManager);
        holder.rv_supplier.setAdapter(supplierListAdapter);

    }

    /**
     * ll_more and rv_supplier come from shop_mall_top_view and are looked up once per holder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_more;
        public RecyclerView rv_supplier;

        ViewHolder(View itemView) {
            super(itemView);
            ll_more = itemView.findViewById(R.id.ll_more);
            rv_supplier = itemView.findViewById(R.id.rv_supplier);
        }
    }
}
