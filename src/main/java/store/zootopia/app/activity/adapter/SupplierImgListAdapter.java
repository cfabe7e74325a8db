/*
 * Shows a supplier's product cover images as a list of thumbnails, each loaded from
 * productCoverImg with a fixed query suffix appended. A tap on an image first passes through
 * HelpUtils.isEffectiveClick, which drops rapid repeat taps. It then reports the tapped position
 * to the listener set by setOnItemClick, if one is set. The constructor keeps the caller's list,
 * so getItemCount follows later edits once the adapter is notified.
 */
package store.zootopia.app.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import store.zootopia.app.R;
import store.zootopia.app.bean.SupplierCompanyListItem;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.ImageUtil;

public class SupplierImgListAdapter extends RecyclerView.Adapter<SupplierImgListAdapter.ThisViewHolder>{

    //上下文
    private Context mContext;
    //数据
    private List<SupplierCompanyListItem.ImgBean> mData;
    private SupplierImgListAdapter.OnItemClick onItemClick;

    public void setOnItemClick(SupplierImgListAdapter.OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public SupplierImgListAdapter(Context mContext, List<SupplierCompanyListItem.ImgBean> mData){
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public SupplierImgListAdapter.ThisViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.img_list_item, parent, false);
        return new ThisViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SupplierImgListAdapter.ThisViewHolder holder, int position) {

        // The suffix is appended to whatever productCoverImg holds; for example "p.png" is loaded
        // as "p.png?imageView2/2/w/200".
        ImageUtil.loadImg(holder.iv_img,  mData.get(position).productCoverImg + "?imageView2/2/w/200");
        holder.iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the adapter run without a listener, in which case taps do
                // nothing. The position reported is the one captured when this row was bound.
                if (HelpUtils.isEffectiveClick()) {
                    //如果点击过快不做处理
                    if (null != onItemClick) {
                        onItemClick.onItemClick(position);
                    }
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds only the single image view of img_list_item, looked up once per holder.
     */
    class ThisViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;
        public ThisViewHolder(@NonNull View itemView) {
            super(itemView);
            this.iv_img = itemView.findViewById(R.id.iv_img);
        }
    }

    public static interface OnItemClick {
        public void onItemClick(int position);
    }

}
