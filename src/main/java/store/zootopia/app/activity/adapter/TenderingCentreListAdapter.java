/*
 * Shows tendering-centre projects from ProjectHomeListItem rows: name, summary, city,
 * comma-separated category tags, a bidding status and a count of supplier quotes. onBindViewHolder
 * derives the status and count text from bidDetailSum and bidCompanyCount. Each row's ll_project
 * opens ProjectDetailActivity with the project id under "ID" once HelpUtils.isEffectiveClick
 * accepts the tap. The rows use the same tendering_centre_list_item layout as
 * SupplierProjectListAdapter.
 */
package store.zootopia.app.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

import store.zootopia.app.R;
import store.zootopia.app.activity.ProjectDetailActivity;
import store.zootopia.app.bean.ProjectHomeListItem;
import store.zootopia.app.utils.HelpUtils;

public class TenderingCentreListAdapter extends RecyclerView.Adapter<TenderingCentreListAdapter.ThisViewHolder>{

    //上下文
    private Context mContext;
    //数据
    private List<ProjectHomeListItem> mData;
    private TenderingCentreListAdapter.OnItemClick onItemClick;

    public void setOnItemClick(TenderingCentreListAdapter.OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public TenderingCentreListAdapter(Context mContext,List<ProjectHomeListItem> mData){
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public ThisViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tendering_centre_list_item, parent, false);
        return new ThisViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TenderingCentreListAdapter.ThisViewHolder holder, int position) {

        final ProjectHomeListItem item = mData.get(position);
        // Null name or summary becomes "" so that a recycled holder does not keep the previous
        // project's text.
        holder.tv_name.setText(null == item.projectName ? "" : item.projectName);
        holder.tv_companySummary.setText(null == item.projectSummary ? "" : item.projectSummary);
        String addrStr = "";
        if (!TextUtils.isEmpty(item.city) ) {
            addrStr += item.city;
        }
        holder.tv_addr.setText(TextUtils.isEmpty(addrStr) ? "" : addrStr);
        // The tag container is emptied in both branches before anything else, which keeps tags
        // from a recycled row from piling up. For example, "A,B" yields two tags; a value of ","
        // splits into an empty array, so the container is shown with no tags.
        if (TextUtils.isEmpty(item.category2Name)) {
            holder.fb_materials.removeAllViews();
            holder.fb_materials.setVisibility(View.GONE);
        } else {
            holder.fb_materials.removeAllViews();
            holder.fb_materials.setVisibility(View.VISIBLE);
            String[] materialsArray = item.category2Name.split(",");
            for (int i = 0; i < materialsArray.length; i++) {
                LinearLayout llMaterials = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.fb_materials_item, null);
                TextView tv_name = llMaterials.findViewById(R.id.tv_name);
                tv_name.setText(materialsArray[i]);
                holder.fb_materials.addView(llMaterials);
            }
        }
        // The status text is set only when bidDetailSum is above zero. Otherwise the empty string
        // is written, so a recycled row loses its old status.
        String statusMsg = "";
        if (item.bidDetailSum > 0) {
            statusMsg = "招标中";
        }
        holder.tv_status.setText(statusMsg);
        // Exactly zero shows the fixed no-quote text; otherwise the count is prefixed to a fixed
        // suffix, e.g. bidCompanyCount 3 shows "3家供应商报价".
        if (item.bidCompanyCount == 0) {
            holder.tv_bidCompanyCount.setText("暂无供应商报价");
        } else {
            holder.tv_bidCompanyCount.setText(item.bidCompanyCount + "家供应商报价");
        }

        // A new listener is attached on every bind and captures the final item, so the id sent is
        // always the one for the data now shown in this row.
        holder.ll_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HelpUtils.isEffectiveClick()) {
                    //如果点击过快不做处理
                    Intent intent = new Intent(mContext, ProjectDetailActivity.class);
                    intent.putExtra("ID", item.projectId);
                    mContext.startActivity(intent);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Caches the row's views once per holder, with ids from tendering_centre_list_item.
     */
    class ThisViewHolder extends RecyclerView.ViewHolder {
        FlexboxLayout fb_materials;
        TextView tv_name;
        TextView tv_status;
        TextView tv_companySummary;
        TextView tv_addr;
        TextView tv_bidCompanyCount;
        LinearLayout ll_project;
        public ThisViewHolder(@NonNull View itemView) {
            super(itemView);
            this.fb_materials = itemView.findViewById(R.id.fb_materials);
            this.tv_name = itemView.findViewById(R.id.tv_name);
            this.tv_status = itemView.findViewById(R.id.tv_status);
            this.tv_companySummary = itemView.findViewById(R.id.tv_companySummary);
            this.tv_addr = itemView.findViewById(R.id.tv_addr);
            this.tv_bidCompanyCount = itemView.findViewById(R.id.tv_bidCompanyCount);
            this.ll_project = itemView.findViewById(R.id.ll_project);
        }
    }

    public static interface OnItemClick {
        public void onItemClick(int position);
    }

}
