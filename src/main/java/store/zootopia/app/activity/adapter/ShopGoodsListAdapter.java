/*
 * Lists shop products as cards with a cover image, a name, an information price and a price range,
 * and opens the product detail screen when a card is tapped. Each bind reads one ProductItem and
 * rewrites every field and the click listener, so recycled holders show no stale data. The price
 * range collapses to a single price when there is no distinct maximum.
 */
package store.zootopia.app.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import store.zootopia.app.R;
import store.zootopia.app.activity.ProductDetailActivity;
import store.zootopia.app.bean.ProductItem;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.ImageUtil;

public class ShopGoodsListAdapter extends RecyclerView.Adapter<ShopGoodsListAdapter.ThisViewHolder> {
    private Context mContext;
    private List<ProductItem> mData;
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    private OnItemClick onItemClick;

    public ShopGoodsListAdapter(Context mContext, List<ProductItem> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }


    @Override
    public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.shop_mall_goods_list_item, parent, false);
        return new ThisViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ThisViewHolder holder, final int position) {
        final ProductItem item = mData.get(position);
        // With no cover image the layout's no-product icon is loaded again, so a recycled holder
        // does not show the previous product's picture.
        if (!TextUtils.isEmpty(item.productCoverImg)) {
            ImageUtil.loadImg(holder.iv_good,item.productCoverImg + "?imageView2/2/w/300");
        } else {
            ImageUtil.loadIcon(holder.iv_good, R.drawable.icon_no_product);
        }
        // A null name is shown as empty text.
        holder.tv_good_name.setText(item.productName==null?"":item.productName);
        holder.tv_price.setText("信息价：" + "¥" + HelpUtils.formatNoPoint(item.productInformationPrice));
        // One price is shown when productMaxPrice is empty, zero or equal to productMinPrice, and
        // "min~max" otherwise; for example min "10" with max "10" takes the single-price branch,
        // and with max "20" it takes the range. An empty maximum is never parsed, but a non-empty
        // one must parse as a double, and so must the minimum when the maximum is non-zero, or
        // parseDouble throws.
        if (TextUtils.isEmpty(item.productMaxPrice) || (Double.parseDouble(item.productMaxPrice)==0) ||(Double.parseDouble(item.productMaxPrice)== Double.parseDouble(item.productMinPrice))) {
            holder.tv_price_2.setText("¥" + HelpUtils.formatNoPoint(item.productMinPrice));
        } else {
            holder.tv_price_2.setText("¥" + HelpUtils.formatNoPoint(item.productMinPrice) + "~" + HelpUtils.formatNoPoint(item.productMaxPrice));
        }
        holder.rl_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with the product id under "ID" and its name under
                // "NAME"; this tap does not go through OnItemClick.
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                intent.putExtra("ID", item.id);
                intent.putExtra("NAME", item.productName);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ThisViewHolder extends RecyclerView.ViewHolder {
        /**
         * Declared as a plain View, so the card root in the layout can be any view type.
         */
        View rl_good;
        ImageView iv_good;
        TextView tv_good_name,tv_price,tv_price_2;

        public ThisViewHolder(View itemView) {
            super(itemView);
            rl_good = itemView.findViewById(R.id.rl_good);
            iv_good = itemView.findViewById(R.id.iv_good);
            tv_good_name = itemView.findViewById(R.id.tv_good_name);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_price_2 = itemView.findViewById(R.id.tv_price_2);
        }
    }



    public interface OnItemClick {
        void onItemClick(int position);
    }
}
