/*
 * Shows a mixed list of shop-mall rows in a RecyclerView, where each entry's own item_type field
 * decides whether it renders as the header, a goods row or a bottom filler. getItemViewType passes
 * that field straight to RecyclerView, which hands it back to onCreateViewHolder to pick the
 * layout and holder class. onBindViewHolder then branches on the holder's class. The constructor
 * keeps the caller's list by reference, so rows change by editing that list and notifying the
 * adapter.
 */
package store.zootopia.app.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import store.zootopia.app.R;
import store.zootopia.app.bean.ShopMallAdapterItem;

public class ShopMallListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These three values must match the item_type values stored in ShopMallAdapterItem, because
     * getItemViewType returns that field unchanged as the view type.
     */
    public static final int ITEM_TYPE_HEADER = 0;    //头部
    public static final int ITEM_TYPE_CONTENT = 1;    //内容
    public static final int ITEM_TYPE_BOTTOM = 2;    //底部

    //上下文
    private Context mContext;
    //布局器
    private LayoutInflater mLayoutInflater;
    //数据
    private List<ShopMallAdapterItem> mData;

    public ShopMallListAdapter(Context mContext,List<ShopMallAdapterItem> mData){
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mData = mData;
    }

    /**
     * Both checks index mData directly, so position must lie between 0 and getItemCount()-1 or
     * List.get throws.
     */
    public boolean isHeaderView(int position){
        return  mData.get(position).item_type == ITEM_TYPE_HEADER;
    }

    public boolean isBottomView(int position){
        return  mData.get(position).item_type == ITEM_TYPE_BOTTOM;
    }


    @Override
    public int getItemViewType(int position) {
        //根据数据不同返回不同的类型，以便创建不同的ViewHolder
        return  mData.get(position).item_type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header and content rows get their layouts; a bottom row has no views of its own, so it
        // gets an empty view. Any other type returns null here.
        if(viewType == ITEM_TYPE_HEADER){
            // Inflating with attachToRoot false lets RecyclerView attach the row itself while the
            // parent's layout params still apply to the inflated root.
            return  new ShopMallListAdapter.HeaderViewHolder(mLayoutInflater.inflate(R.layout.shop_mall_top_view,parent,false));
        } else if(viewType == ITEM_TYPE_CONTENT){
            return  new ShopMallListAdapter.ContentViewHolder(mLayoutInflater.inflate(R.layout.shop_mall_goods_list_item,parent,false));
        } else if(viewType == ITEM_TYPE_BOTTOM){
            return  new ShopMallListAdapter.BottomViewHolder(new View(mContext));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Branching on the holder's class gives the same result as branching on the view type,
        // because onCreateViewHolder creates exactly one holder class per type.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).ll_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else if (holder instanceof ShopMallListAdapter.ContentViewHolder) {
        } else if (holder instanceof ShopMallListAdapter.BottomViewHolder) {

        }

    }

    @Override
    public int getItemCount() {
        // The count is the list size as is: header and bottom rows are entries inside mData, not
        // extra positions added by the adapter.
        return mData.size();
    }

    /**
     * Looks up ll_more and rv_supplier once when the holder is created, so rebinding a recycled
     * header does not search the view tree again.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        View ll_more;
        RecyclerView rv_supplier;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.ll_more = itemView.findViewById(R.id.ll_more);
            this.rv_supplier = itemView.findViewById(R.id.rv_supplier);
        }
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public ContentViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class BottomViewHolder extends RecyclerView.ViewHolder {

        public BottomViewHolder(View itemView) {
            super(itemView);
        }
    }
}
