/*
 * Lists a project owner's projects, each row showing status, name, party name, address, schedule,
 * contract total and manager. When the adapter is built with type 1, a row of four buttons shows
 * pending counts for the steps labelled 审核, 选标, 下单 and 收货. Each button with a count above zero
 * opens OwnerProjectMaterialsListActivity for that project with a TYPE code from 21 to 24. Taps on
 * the row body go to the OnItemClick listener along with the row position.
 */
package store.zootopia.app.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import store.zootopia.app.R;
import store.zootopia.app.activity.owner.OwnerProjectMaterialsListActivity;
import store.zootopia.app.bean.OwnerProjectItem;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.view.ProjectBtnView;

public class MyProjectListAdapter extends RecyclerView.Adapter<MyProjectListAdapter.ThisViewHolder> {

    private Context mContext;
    private List<OwnerProjectItem> mData;
    private OnItemClick onItemClick;
    /**
     * Display mode, fixed at construction: 1 shows the pending-count buttons and any other value
     * hides them, so all rows of one list share a single layout.
     */
    private int type;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public MyProjectListAdapter(Context mContext, List<OwnerProjectItem> mData,int type) {
        this.mContext = mContext;
        this.mData = mData;
        this.type = type;
    }

    @Override
    public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.my_project_list_item, parent, false);
        return new ThisViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ThisViewHolder holder, int position) {

        OwnerProjectItem item = mData.get(position);
        // Status codes 0 to 3 each map to a label and a colour. No branch covers other values, so
        // tv_status then keeps whatever text and colour the recycled holder last had.
        if(item.status == 0){
            holder.tv_status.setText("未开工");
            holder.tv_status.setTextColor(Color.parseColor("#999999"));
        }else if(item.status == 1){
            holder.tv_status.setText("施工中");
            holder.tv_status.setTextColor(Color.parseColor("#34BA04"));
        }else if(item.status == 2){
            holder.tv_status.setText("停工");
            holder.tv_status.setTextColor(Color.parseColor("#FF3639"));
        }else if(item.status == 3){
            holder.tv_status.setText("完工");
            holder.tv_status.setTextColor(Color.parseColor("#999999"));
        }

        holder.tv_projectName.setText(item.projectName);

        holder.tv_partaName.setText("甲方名称："+(item.partaName==null?"":item.partaName));
        // Concatenating a null field produces the text "null", which replaceAll removes. For
        // example, province null, city "A", region "B" and address "C" give "nullABC", which
        // becomes "ABC".
        holder.tv_address.setText("项目地址："+(item.province + item.city  + item.region + item.address).replaceAll("null", ""));
        // The start and end times are printed as given, joined by "~".
        holder.tv_time.setText("建设时间："+item.contractStartTime + "~" + item.contractEndTime);

        // A null total is treated as "0" and formats as zero. Any other value must parse as a
        // double, or Double.parseDouble throws NumberFormatException.
        holder.tv_contractMoneySum.setText("合同总价："+ HelpUtils.formatMoney(Double.parseDouble(item.contractMoneySum==null?"0":item.contractMoneySum)));
        holder.tv_prjectManagerName.setText("项目经理："+(item.prjectManagerName!=null?item.prjectManagerName:""));


        if(type == 1){

            holder.ll_btns.setVisibility(View.VISIBLE);

            //jWaitApproveNum
            holder.pbv_shenhe.setData("审核",item.jWaitApproveNum);

            //jWaitSelectBidNum
            holder.pbv_xuanbiao.setData("选标",item.jWaitSelectBidNum);

            //jWaitOrderNum
            holder.pbv_xiadan.setData("下单",item.jWaitOrderNum);

            //jWaitConsigneeNum
            holder.pbv_shouhuo.setData("收货",item.jWaitConsigneeNum);




            // Each button gets a listener only when its count is positive. The else branch removes
            // the listener, so a recycled holder does not keep a previous project's action.
            if(item.jWaitApproveNum > 0){
                holder.pbv_shenhe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(HelpUtils.isEffectiveClick()){
                            Intent intent = new Intent(mContext, OwnerProjectMaterialsListActivity.class);
                            // The project id is read from mData when the tap happens, using the
                            // position captured at bind time.
                            intent.putExtra("ID", mData.get(position).projectId);
                            // This button sends TYPE 21; the three buttons after it send 22, 23
                            // and 24, so the target activity can tell which count was tapped.
                            intent.putExtra("TYPE", 21);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }else{
                holder.pbv_shenhe.setOnClickListener(null);
            }


            if(item.jWaitSelectBidNum > 0){
                holder.pbv_xuanbiao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(HelpUtils.isEffectiveClick()){
                            Intent intent = new Intent(mContext, OwnerProjectMaterialsListActivity.class);
                            intent.putExtra("ID", mData.get(position).projectId);
                            intent.putExtra("TYPE", 22);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }else{
                holder.pbv_xuanbiao.setOnClickListener(null);
            }
            if(item.jWaitOrderNum > 0){
                holder.pbv_xiadan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(HelpUtils.isEffectiveClick()){
                            Intent intent = new Intent(mContext, OwnerProjectMaterialsListActivity.class);
                            intent.putExtra("ID", mData.get(position).projectId);
                            intent.putExtra("TYPE", 23);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }else{
                holder.pbv_xiadan.setOnClickListener(null);
            }
            if(item.jWaitConsigneeNum > 0){
                holder.pbv_shouhuo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(HelpUtils.isEffectiveClick()){
                            Intent intent = new Intent(mContext, OwnerProjectMaterialsListActivity.class);
                            intent.putExtra("ID", mData.get(position).projectId);
                            intent.putExtra("TYPE", 24);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }else{
                holder.pbv_shouhuo.setOnClickListener(null);
            }

        }else{
            // Any type other than 1 hides the whole button row. The counts and listeners are then
            // never set for that list.
            holder.ll_btns.setVisibility(View.GONE);
        }

        holder.ll_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is optional; when one is set, it receives the position the row was
                // bound with.
                if(onItemClick!=null){
                    onItemClick.onItemClick(position);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    class ThisViewHolder extends RecyclerView.ViewHolder {

        TextView tv_projectName;
        TextView tv_status;
        TextView tv_partaName;
        TextView tv_address;
        TextView tv_time;
        TextView tv_contractMoneySum;
        TextView tv_prjectManagerName;

        View ll_view;
        View ll_btns;
        ProjectBtnView pbv_shenhe;
        ProjectBtnView pbv_xuanbiao;
        ProjectBtnView pbv_xiadan;
        ProjectBtnView pbv_shouhuo;

        public ThisViewHolder(View view) {
            super(view);

            tv_projectName = view.findViewById(R.id.tv_projectName);

            tv_status = view.findViewById(R.id.tv_status);

            tv_partaName = view.findViewById(R.id.tv_partaName);
            tv_address = view.findViewById(R.id.tv_address);
            tv_time = view.findViewById(R.id.tv_time);

            tv_contractMoneySum = view.findViewById(R.id.tv_contractMoneySum);
            tv_prjectManagerName = view.findViewById(R.id.tv_prjectManagerName);

            ll_view = view.findViewById(R.id.ll_view);
            ll_btns = view.findViewById(R.id.ll_btns);
            pbv_shenhe = view.findViewById(R.id.pbv_shenhe);
            pbv_xuanbiao = view.findViewById(R.id.pbv_xuanbiao);
            pbv_xiadan = view.findViewById(R.id.pbv_xiadan);
            pbv_shouhuo = view.findViewById(R.id.pbv_shouhuo);

        }
    }

    public interface OnItemClick {
        void onItemClick(int position);
    }
}
