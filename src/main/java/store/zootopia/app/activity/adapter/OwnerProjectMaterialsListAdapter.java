/*
 * Binds the owner's project material cards, whose lower half depends on the type given to the
 * constructor: 21 and 23 show only the project header, 22 adds a list of supplier quotes, and 24
 * adds a list of delivery records. The quote and delivery rows are inflated into LinearLayouts on
 * every bind rather than recycled, so each bind first clears them. Taps either start an activity
 * directly (project, order, quote or delivery screens) or go back through OnItemClick with a code
 * naming the action, leaving that work to the host.
 */
package store.zootopia.app.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import store.zootopia.app.R;
import store.zootopia.app.activity.owner.ApproveProjectDetailActivity;
import store.zootopia.app.activity.owner.ConfirmDeliverGoodDetailActivity;
import store.zootopia.app.activity.owner.OrderDetailActivity;
import store.zootopia.app.activity.owner.SelOfferDetailActivity;
import store.zootopia.app.bean.ProjectItem;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.ImageUtil;
import store.zootopia.app.view.ProjectTopInfoView;

public class OwnerProjectMaterialsListAdapter extends RecyclerView.Adapter<OwnerProjectMaterialsListAdapter.ThisViewHolder> {
    private Context mContext;
    private List<ProjectItem> mData;
    /**
     * Chooses the card sections and tap behaviour and is read on every bind and click; a value
     * outside 21 to 24 leaves both lower sections with whatever visibility they already had.
     */
    private int type = 0;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Optional, and callbacks are skipped while it is null.
     */
    private OnItemClick onItemClick;

    public OwnerProjectMaterialsListAdapter(Context mContext, List<ProjectItem> mData, int type) {
        this.mContext = mContext;
        this.mData = mData;
        this.type = type;
    }


    @Override
    public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every card inflates the same layout; the type only shows or hides sections inside it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_owner_project_materials, parent, false);
        return new ThisViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ThisViewHolder holder, final int position) {
        final ProjectItem item = mData.get(position);
        // The header view renders the item itself; this adapter adds the name, the city and the
        // tap handlers.
        holder.project_top_view.setData(item);
        holder.tv_group_name.setText(item.projectName);
        holder.tv_address.setText(item.projectCityName);

        if (type == 21) { //项目详情
            holder.ll_offer_view.setVisibility(View.GONE);
            holder.ll_deliver.setVisibility(View.GONE);
        } else if (type == 22) { //选择供应商
            holder.ll_deliver.setVisibility(View.GONE);
            holder.ll_offer_view.setVisibility(View.VISIBLE);
            // Clears the rows added by this holder's last bind; without it a recycled card would
            // keep the previous project's quotes and append the new ones below them.
            holder.ll_supplier_list_records.removeAllViews();
            // With no bid list, the toggle row is hidden and no quote rows are drawn.
            if ((item.bidList==null)) {
                holder.ll_offer_count.setVisibility(View.GONE);
            } else {
                // The show-all toggle appears only for more than three quotes; three or fewer are
                // always listed in full.
                if (item.bidList.size()<=3) {
                    holder.ll_offer_count.setVisibility(View.GONE);
                } else {
                    holder.ll_offer_count.setVisibility(View.VISIBLE);
                    holder.tv_offer_count.setText("共"+ item.bidList.size()+"家供应商报价");
                    holder.ll_offer_count.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           // Flips the per-item flag and rebinds just this card, which redraws the
                           // rows with the new count and arrow.
                           if (item.bilListShowAll) {
                               item.bilListShowAll = false;
                           } else {
                               item.bilListShowAll = true;
                           }
                           notifyItemChanged(position);
                        }
                    });
                    if (item.bilListShowAll) {
                        ImageUtil.loadIcon(holder.iv_offer_arrow,R.drawable.icon_offer_arrow_up);
                    } else {
                        ImageUtil.loadIcon(holder.iv_offer_arrow,R.drawable.icon_offer_arrow_down);
                    }
                    
                }
                // Collapsed cards list the first three quotes and expanded ones list all; for
                // example five bids give three rows when collapsed and five after a tap on the
                // toggle.
                int count = item.bidList.size();
                if (!(item.bilListShowAll)) {
                    if (count>3) {
                        count = 3;
                    }
                }
                for (int i = 0; i < count; i++) {
                    // Inflated without a parent and added to the container by hand, once for each
                    // quote shown.
                    View itemView = LayoutInflater.from(mContext).inflate(R.layout.project_offer_company_item, null);
                    holder.ll_supplier_list_records.addView(itemView);
                    TextView tv_companyName = itemView.findViewById(R.id.tv_companyName); //供应商名称
                    TextView tv_bidMoney = itemView.findViewById(R.id.tv_bidMoney); //报价金额
                    TextView tv_addr = itemView.findViewById(R.id.tv_addr); //发货地
                    TextView tv_detail = itemView.findViewById(R.id.tv_detail); //查看详细清单
                    tv_companyName.setText(item.bidList.get(i).supplierCompnayName);
                    tv_bidMoney.setText(HelpUtils.formatNoPoint(item.bidList.get(i).bidMoney));
                    tv_addr.setText(item.bidList.get(i).provinceName);
                    // Copied into a final local so each row's detail tap opens its own quote,
                    // passed as the BIDID extra.
                    final String bidId = item.bidList.get(i).bidId;
                    tv_detail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, SelOfferDetailActivity.class);
                            intent.putExtra("BIDID",bidId);
                            mContext.startActivity(intent);
                        }
                    });
                }
            }
        } else if (type == 23) { //订单详情
            holder.ll_offer_view.setVisibility(View.GONE);
            holder.ll_deliver.setVisibility(View.GONE);
        } else if (type == 24) { //发货记录
            holder.ll_offer_view.setVisibility(View.GONE);
            holder.ll_deliver.setVisibility(View.VISIBLE);
            // Clears the old delivery rows in the same way as the quote list, so a recycled card
            // does not keep them.
            holder.ll_deliver_list_records.removeAllViews();
            // A null or empty delivery list leaves the section visible but with no rows.
            if ((item.deliveryList!=null) && (item.deliveryList.size()>0)) {
                for (int i = 0; i < item.deliveryList.size(); i++) {
                    View itemView = LayoutInflater.from(mContext).inflate(R.layout.deliver_item_layout, null);
                    holder.ll_deliver_list_records.addView(itemView);
                    ProjectItem.DeliveryItem deliveryItem = item.deliveryList.get(i);
                    TextView tv_deliveryName = itemView.findViewById(R.id.tv_deliveryName); //发货人
                    TextView tv_deliveryTel = itemView.findViewById(R.id.tv_deliveryTel); //电话
                    TextView tv_deliveryCarNumber = itemView.findViewById(R.id.tv_deliveryCarNumber); //车牌
                    TextView tv_deliveryNum = itemView.findViewById(R.id.tv_deliveryNum); //发货数量
                    TextView tv_actNum = itemView.findViewById(R.id.tv_actNum); //实收数量
                    TextView tv_status = itemView.findViewById(R.id.tv_status); //发货状态
                    tv_deliveryName.setText(deliveryItem.deliveryName);
                    setText(tv_deliveryName,deliveryItem.deliveryName);
                    setText(tv_deliveryName,deliveryItem.deliveryName);
                    setText(tv_deliveryTel,deliveryItem.deliveryTel);
                    setText(tv_deliveryCarNumber,deliveryItem.deliveryCarNumber);
                    setText(tv_deliveryNum,HelpUtils.formatNoPoint(deliveryItem.deliveryNum));
                    setText(tv_actNum,HelpUtils.formatNoPoint(deliveryItem.actNum));
                    // Status text is grey by default and red only for status "1"; statuses "2" to
                    // "4" get their labels and any other value gets an empty label.
                    tv_status.setTextColor(Color.parseColor("#666666"));
                    String statusStr = "";
                    if ("1".equals(deliveryItem.status)) {
                        tv_status.setTextColor(Color.parseColor("#ff0006"));
                        statusStr = "未收货";
                    } else if ("2".equals(deliveryItem.status)) {
                        statusStr = "已收货";
                    } else if ("3".equals(deliveryItem.status)) {
                        statusStr = "部分收货";
                    } else if ("4".equals(deliveryItem.status)) {
                        statusStr = "拒绝收货";
                    }
                    setText(tv_status,statusStr);
                    // Index of the record within this project's delivery list, reported as the
                    // third argument of onItemClick.
                    final int finalI = i;
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (HelpUtils.isEffectiveClick()) {
                                // An unreceived record opens the receipt confirmation screen with
                                // its deliveryId; every other status goes to the host as action 2
                                // with this record's index.
                                if ("1".equals(deliveryItem.status)) { //未收货，去确认收货
                                    Intent intent = new Intent(mContext, ConfirmDeliverGoodDetailActivity.class);
                                    intent.putExtra("deliveryId",deliveryItem.deliveryId);
                                    mContext.startActivity(intent);
                                } else {
                                    if (onItemClick!=null) {
                                        onItemClick.onItemClick(position,2,finalI);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }
        // Action 1 reports the card position with -1 as the record index, because it concerns the
        // project rather than a delivery.
        holder.project_top_view.setOnLookDetailClick(new ProjectTopInfoView.OnLookDetailClick() {
            @Override
            public void onLookDetailClick() {
                if (onItemClick!=null) {
                    onItemClick.onItemClick(position,1,-1);
                }
            }
        });

        holder.project_top_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only when HelpUtils.isEffectiveClick() returns true, and only for type 21
                // (project approval) and type 23 (order), a detail screen opens keyed by detailId
                // under "ID"; the other types do nothing on this tap.
                if (HelpUtils.isEffectiveClick()) {
                    if (type==21) { //项目详情
                        Intent intent = new Intent(mContext, ApproveProjectDetailActivity.class);
                        intent.putExtra("ID",mData.get(position).detailId);
                        mContext.startActivity(intent);
                    }else if (type==22) {
                    //选择供应商

                    } else if (type==23) { //订单详情
                        Intent intent = new Intent(mContext, OrderDetailActivity.class);
                        intent.putExtra("ID",mData.get(position).detailId);
                        mContext.startActivity(intent);
                    } else if (type==24) { //发货记录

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
     * Holds the header, the quote section with its toggle row, and the delivery section; both
     * sections' row containers are filled during bind.
     */
    class ThisViewHolder extends RecyclerView.ViewHolder {
        ProjectTopInfoView project_top_view;
        TextView tv_group_name,tv_address;
        LinearLayout ll_offer_view,ll_supplier_list_records;
        RelativeLayout ll_offer_count;
        TextView tv_offer_count;
        ImageView iv_offer_arrow;
        LinearLayout ll_deliver,ll_deliver_list_records;

        public ThisViewHolder(View itemView) {
            super(itemView);
            project_top_view = itemView.findViewById(R.id.project_top_view);
            tv_group_name = itemView.findViewById(R.id.tv_group_name);
            tv_address = itemView.findViewById(R.id.tv_address);

            ll_offer_view = itemView.findViewById(R.id.ll_offer_view);
            ll_supplier_list_records = itemView.findViewById(R.id.ll_supplier_list_records);
            ll_offer_count = itemView.findViewById(R.id.ll_offer_count);
            tv_offer_count = itemView.findViewById(R.id.tv_offer_count);
            iv_offer_arrow = itemView.findViewById(R.id.iv_offer_arrow);

            ll_deliver = itemView.findViewById(R.id.ll_deliver);
            ll_deliver_list_records = itemView.findViewById(R.id.ll_deliver_list_records);
        }
    }


    /**
     * Shows an empty string for null or empty input, so a missing field still clears any earlier
     * text.
     */
    public void setText(TextView view,String _str) {
        view.setText(TextUtils.isEmpty(_str)?"":_str);
    }



    /**
     * Callback for actions left to the host: the card position, the action code (1 view details, 2
     * delivery record), and the delivery index, which is -1 for action 1.
     */
    public interface OnItemClick {
        void onItemClick(int position,int type,int pos); //type: 1、查看详情，2、查看发货记录
    }
}
