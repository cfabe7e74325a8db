/*
 * Binds a ShopMallRecommendListData entry to a row holding a nested grid of recommended goods.
 * Each bind creates a ShopGoodsListAdapter over the entry's productlist, substituting an empty
 * list when it is null so the adapter never receives null. The grid's GridLayoutManager takes its
 * column count from HelpUtils.getGoodsListColumnSize for the current context.
 */
package store.zootopia.app.activity.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;

import store.zootopia.app.R;
import store.zootopia.app.activity.adapter.ShopGoodsListAdapter;
import store.zootopia.app.bean.ShopMallRecommendListData;
import store.zootopia.app.utils.HelpUtils;

public class ShopMallRecommendListBinder
        extends ItemViewBinder<ShopMallRecommendListData, ShopMallRecommendListBinder.ViewHolder> {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        final View root = inflater.inflate(R.layout.shop_mall_list_view, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, final ShopMallRecommendListData shopMallRecommendListData) {
        // A new adapter and layout manager replace any from an earlier bind of this holder, so the
        // grid shows only the current entry's goods.
        final ShopGoodsListAdapter goodsListAdapter = new ShopGoodsListAdapter(holder.rvList.getContext(),
                null == shopMallRecommendListData.productlist ? new ArrayList<>() : shopMallRecommendListData.productlist);
        GridLayoutManager layoutManager = new GridLayoutManager(holder.rvList.getContext(),
                HelpUtils.getGoodsListColumnSize(holder.rvList.getContext()));

        holder.rvList.setLayoutManager(layoutManager);
        holder.rvList.setAdapter(goodsListAdapter);

    }

    /**
     * Only the nested RecyclerView is looked up; this binder uses no other view of the row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView rvList;

        ViewHolder(View itemView) {
            super(itemView);
            rvList = itemView.findViewById(R.id.rv_list);
        }
    }
}
