/*
 * Binds supplier and owner project rows into a single layout, item_supplier_project, where four
 * sub-panels are shown or hidden according to the adapter-wide type fixed at construction. Every
 * row first hands its ProjectItem to ProjectTopInfoView. It then fills the panel for that type: an
 * offer button for 11, bid count or price for 12, one inflated shipment row per order for 13, and
 * sample, order and completion buttons for 31. Taps either start a detail activity with the item's
 * detailId or orderId, or report a position and action code through OnItemClick: 1 for the top
 * view's look-detail link, 2 for the completion button.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import store.zootopia.app.R;
import store.zootopia.app.activity.owner.ApproveProjectDetailActivity;
import store.zootopia.app.activity.owner.MaterialsListActivity;
import store.zootopia.app.activity.owner.OwnerOrderDetailActivity;
import store.zootopia.app.activity.supplier.DeliverGoodDetailActivity;
import store.zootopia.app.activity.supplier.MyOfferProjectDetailActivity;
import store.zootopia.app.activity.supplier.OfferProjectDetailActivity;
import store.zootopia.app.bean.OrderItem;
import store.zootopia.app.bean.ProjectItem;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.view.ProjectTopInfoView;

/**
 * The adapter keeps the caller's list object itself, so later changes to it appear only after
 * RecyclerView is notified and rebinds.
 */
public class TenderingProjectListAdapter extends RecyclerView.Adapter<TenderingProjectListAdapter.ThisViewHolder> {
    private List<ProjectItem> mData;
    private Context mContext;

    /**
     * The second argument is an action code; this adapter sends 1 from the top view's look-detail
     * link and 2 from the completion button.
     */
    public interface OnItemClick {
        public void onItemClick(int position, int type);
    }

    /**
     * May be null; each call site checks it before invoking.
     */
    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Binding also handles 31, and the top-view tap also handles 21. Any other value leaves all
     * four panels at the layout's own visibility.
     */
    private int type;   //11,待报价  12，我的报价    13，配送中

    /**
     * The type cannot be changed after construction, so a different list mode needs a new adapter.
     */
    public TenderingProjectListAdapter(Context context, List<ProjectItem> list, int type) {
        mContext = context;
        mData = list;
        this.type = type;
    }

    @Override
    public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row RecyclerView's layout params,
        // while leaving the attaching to RecyclerView.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_supplier_project, parent, false);
        return new ThisViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ThisViewHolder holder, final int position) {
        final ProjectItem item = mData.get(position);
        // The top view is filled for every type, before the per-type panel switch.
        holder.project_top_view.setData(item);

        // Each branch sets all four panels explicitly, so only the matching one shows whatever the
        // layout's defaults are.
        if (type == 11) {
            holder.view_type_1.setVisibility(View.VISIBLE);
            holder.view_type_2.setVisibility(View.GONE);
            holder.view_type_3.setVisibility(View.GONE);
            holder.view_type_31.setVisibility(View.GONE);

            holder.tv_name_by_type_1.setText(item.projectName);
            holder.tv_address_type_1.setText(item.projectCityName);
            // A count of 0 shows the fixed no-supplier text; any other count is prefixed to the
            // label, for example 3 gives "3家供应商参与".
            if (item.bidCompanyCount == 0) {
                holder.tv_bidCompanyCount.setText("暂无供应商参与");
            } else {
                holder.tv_bidCompanyCount.setText(item.bidCompanyCount + "家供应商参与");
            }

            // A new listener is set on each bind and replaces the one from the holder's earlier
            // row, so the captured item is always this row's.
            holder.tv_offer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, OfferProjectDetailActivity.class);
                    intent.putExtra("ID", item.detailId);
                    mContext.startActivity(intent);
                }
            });
        } else if (type == 12) {
            holder.view_type_1.setVisibility(View.GONE);
            holder.view_type_2.setVisibility(View.VISIBLE);
            holder.view_type_3.setVisibility(View.GONE);
            holder.view_type_31.setVisibility(View.GONE);

            holder.tv_name_by_type_2.setText(item.projectName);
            holder.tv_addr_2.setText(item.projectCityName);
            // Only the value 1 counts as a won bid. It hides the count, shows the badge and
            // switches the price label; the amount shown is the same in both branches.
            if (item.isCompanyBid == 1) {
                holder.tv_bidCompanyCount_2.setVisibility(View.GONE);
                holder.iv_isCompanyBid.setVisibility(View.VISIBLE);
                holder.tv_price_txt.setText("中标价");
                // myBidMoney must be numeric text: Double.parseDouble throws NumberFormatException
                // on non-numeric text and NullPointerException on null.
                holder.tv_price.setText(HelpUtils.formatMoney(Double.parseDouble(item.myBidMoney)));
            } else {
                holder.tv_bidCompanyCount_2.setVisibility(View.VISIBLE);
                holder.iv_isCompanyBid.setVisibility(View.GONE);

                if (item.bidCompanyCount == 0) {
                    holder.tv_bidCompanyCount_2.setText("暂无供应商参与");
                } else {
                    holder.tv_bidCompanyCount_2.setText(item.bidCompanyCount + "家供应商参与");
                }

                holder.tv_price_txt.setText("我的报价");
                holder.tv_price.setText(HelpUtils.formatMoney(Double.parseDouble(item.myBidMoney)));
            }
        } else if (type == 13) {
            holder.view_type_1.setVisibility(View.GONE);
            holder.view_type_2.setVisibility(View.GONE);
            holder.view_type_3.setVisibility(View.VISIBLE);
            holder.view_type_31.setVisibility(View.GONE);

            // Shipment rows from the holder's previous bind are cleared first; without this, a
            // recycled holder would append new rows after the old ones.
            holder.ll_type_3_records.removeAllViews();
            holder.tv_name_by_type_3.setText(item.projectName);
            holder.tv_address.setText(item.projectCityName);

            //订单数据
            if (item.orderList != null && item.orderList.size() > 0) {
                // One shipments_item_layout row is added per order, in list order; a null or empty
                // orderList leaves the container empty.
                for (int i = 0; i < item.orderList.size(); i++) {
                    View view_shipment = LayoutInflater.from(mContext).inflate(R.layout.shipments_item_layout, null);
                    holder.ll_type_3_records.addView(view_shipment);

                    // Declared final so the click listener below captures this iteration's order,
                    // not a later one.
                    final OrderItem order = item.orderList.get(i);
                    TextView tv_orderTime = view_shipment.findViewById(R.id.tv_orderTime);
                    TextView tv_actMoney = view_shipment.findViewById(R.id.tv_actMoney);
                    TextView tv_orderNum = view_shipment.findViewById(R.id.tv_orderNum);
                    TextView tv_deliveryNumCount = view_shipment.findViewById(R.id.tv_deliveryNumCount);
                    TextView tv_actNumCount = view_shipment.findViewById(R.id.tv_actNumCount);

                    tv_orderTime.setText(order.deliveryTime);
                    // The amount goes through a double and back to text before formatting, so "12"
                    // becomes 12.0 and then "12.0" before formatNoPoint sees it; actMoney must
                    // therefore be numeric.
                    tv_actMoney.setText(HelpUtils.formatNoPoint(Double.parseDouble(order.actMoney) + ""));
                    tv_orderNum.setText(HelpUtils.formatNoPoint(order.orderNum));
                    // Null counts are passed on as "0" rather than null.
                    tv_deliveryNumCount.setText(HelpUtils.formatNoPoint(order.deliveryNumCount == null ? "0" : order.deliveryNumCount));
                    tv_actNumCount.setText(HelpUtils.formatNoPoint(order.actNumCount == null ? "0" : order.actNumCount));

                    // Each shipment row opens delivery detail for its own orderId.
                    view_shipment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, DeliverGoodDetailActivity.class);
                            intent.putExtra("orderId", order.orderId);
                            mContext.startActivity(intent);
                        }
                    });
                }
            }
        } else if (type == 31) {
            holder.view_type_1.setVisibility(View.GONE);
            holder.view_type_2.setVisibility(View.GONE);
            holder.view_type_3.setVisibility(View.GONE);
            holder.view_type_31.setVisibility(View.VISIBLE);

            // These listeners read mData.get(position) when tapped, so they depend on the list
            // still matching the positions from this bind.
            holder.tv_sample_manage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (HelpUtils.isEffectiveClick()) {
                        Intent intent = new Intent(mContext, MaterialsListActivity.class);
                        intent.putExtra("ID", mData.get(position).detailId);
                        mContext.startActivity(intent);
                    }
                }
            });

            // TextUtils.isEmpty is true for both null and "", so either value hides the order
            // detail button; its listener is still set below.
            if (TextUtils.isEmpty(item.companyId)) {
                holder.tv_order_detail.setVisibility(View.GONE);
            } else {
                holder.tv_order_detail.setVisibility(View.VISIBLE);
            }
            holder.tv_order_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (HelpUtils.isEffectiveClick()) {
                        Intent intent = new Intent(mContext, OwnerOrderDetailActivity.class);
                        intent.putExtra("ID", mData.get(position).detailId);
                        mContext.startActivity(intent);
                    }
                }
            });

            // Status "4" shows an active button that reports action 2 to the listener; "5" shows a
            // greyed, finished label. The "5" branch clears the click listener, so a recycled holder
            // does not keep the listener from an earlier status "4" row.
            if ("4".equals(mData.get(position).status)) {
                holder.tv_procurement_over.setVisibility(View.VISIBLE);
                holder.tv_procurement_over.setText("采购完成");
                holder.tv_procurement_over.setBackground(mContext.getResources().getDrawable(R.drawable.bg_blue_btn_radius_4));
                holder.tv_procurement_over.setTextColor(Color.parseColor("#FFFFFF"));
                holder.tv_procurement_over.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (HelpUtils.isEffectiveClick()) {
                            if (onItemClick != null) {
                                // Action 2 tells the listener that this row's completion button
                                // was tapped.
                                onItemClick.onItemClick(position, 2);
                            }
                        }
                    }
                });
            } else if ("5".equals(mData.get(position).status)) { //5-已完成
                holder.tv_procurement_over.setVisibility(View.VISIBLE);
                holder.tv_procurement_over.setText("已完成");
                holder.tv_procurement_over.setBackground(mContext.getResources().getDrawable(R.drawable.border_999));
                holder.tv_procurement_over.setTextColor(Color.parseColor("#999999"));
                holder.tv_procurement_over.setOnClickListener(null);
            } else {
                // Any other status, including null (the equals calls are on the literals), hides
                // the button.
                holder.tv_procurement_over.setVisibility(View.GONE);
            }
        }

        // Set for every type, so the look-detail link always reports action 1 when a listener is
        // present.
        holder.project_top_view.setOnLookDetailClick(new ProjectTopInfoView.OnLookDetailClick() {
            @Override
            public void onLookDetailClick() {
                if (onItemClick != null) {
                    onItemClick.onItemClick(position, 1);
                }
            }
        });
        // Only types 12 and 21 start an activity from this tap; the other branches do nothing, and
        // the click must also pass HelpUtils.isEffectiveClick().
        holder.project_top_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HelpUtils.isEffectiveClick()) {
                    if (type == 11) {
                    } else if (type == 12) {
                        Intent intent = new Intent(mContext, MyOfferProjectDetailActivity.class);
                        intent.putExtra("ID", mData.get(position).detailId);
                        mContext.startActivity(intent);
                    } else if (type == 13) {
                    } else if (type == 21) {
                        Intent intent = new Intent(mContext, ApproveProjectDetailActivity.class);
                        intent.putExtra("ID", mData.get(position).detailId);
                        mContext.startActivity(intent);
                    } else if (type == 22) {
                    } else if (type == 23) {
                    } else if (type == 24) {
                    } else if (type == 31) {
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is the list's current size, so mData must not be null.
        return mData.size();
    }

    /**
     * Looks up every sub-view once per inflated row; the fields cover all four panels because all
     * of them live in the same layout.
     */
    class ThisViewHolder extends RecyclerView.ViewHolder {
        ProjectTopInfoView project_top_view;

        View view_type_1;
        TextView tv_name_by_type_1;
        TextView tv_address_type_1;

        TextView tv_bidCompanyCount;
        TextView tv_offer;

        View view_type_2;
        TextView tv_name_by_type_2;
        TextView tv_addr_2;
        TextView tv_bidCompanyCount_2;
        ImageView iv_isCompanyBid;
        TextView tv_price_txt;
        TextView tv_price;

        View view_type_3;
        LinearLayout ll_type_3_records;
        TextView tv_name_by_type_3;
        TextView tv_address;

        View view_type_31;
        TextView tv_sample_manage;
        TextView tv_order_detail;

        TextView tv_procurement_over;
        View ll_list_title;

        public ThisViewHolder(View v) {
            super(v);

            // The view_type_* fields map to ids named rl_type_1, rl_type_2, ll_type_3 and
            // rl_type_31, not to ids with matching names.
            view_type_1 = v.findViewById(R.id.rl_type_1);
            project_top_view = v.findViewById(R.id.project_top_view);
            tv_name_by_type_1 = v.findViewById(R.id.tv_name_by_type_1);
            tv_address_type_1 = v.findViewById(R.id.tv_address_type_1);

            tv_bidCompanyCount = v.findViewById(R.id.tv_bidCompanyCount);
            tv_offer = v.findViewById(R.id.tv_offer);

            view_type_2 = v.findViewById(R.id.rl_type_2);
            view_type_3 = v.findViewById(R.id.ll_type_3);
            ll_type_3_records = v.findViewById(R.id.ll_type_3_records);

            view_type_31 = v.findViewById(R.id.rl_type_31);
            tv_sample_manage = v.findViewById(R.id.tv_sample_manage);
            tv_order_detail = v.findViewById(R.id.tv_order_detail);

            ll_list_title = v.findViewById(R.id.ll_list_title);
            tv_name_by_type_3 = v.findViewById(R.id.tv_name_by_type_3);
            tv_address = v.findViewById(R.id.tv_address);

            tv_name_by_type_2 = v.findViewById(R.id.tv_name_by_type_2);
            tv_addr_2 = v.findViewById(R.id.tv_addr_2);
            tv_bidCompanyCount_2 = v.findViewById(R.id.tv_bidCompanyCount_2);
            iv_isCompanyBid = v.findViewById(R.id.iv_isCompanyBid);
            tv_price_txt = v.findViewById(R.id.tv_price_txt);
            tv_price = v.findViewById(R.id.tv_price);

            tv_procurement_over = v.findViewById(R.id.tv_procurement_over);
        }
    }
}
