/*
 * Lists a supplier's projects as OwnerProjectItem rows, reusing the tendering_centre_list_item
 * layout. Each row shows name, summary, city and category tags split from one comma-separated
 * string. The status and bid-count views in that layout are set to empty text on every bind. A tap
 * on ll_project, once HelpUtils.isEffectiveClick accepts it, opens SupplierProjectDetailActivity
 * with the project id under "ID". The list passed to the constructor is held by reference.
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
import store.zootopia.app.activity.supplier.SupplierProjectDetailActivity;
import store.zootopia.app.bean.OwnerProjectItem;
import store.zootopia.app.utils.HelpUtils;

public class SupplierProjectListAdapter extends RecyclerView.Adapter<SupplierProjectListAdapter.ThisViewHolder>{

    //上下文
    private Context mContext;
    //数据
    private List<OwnerProjectItem> mData;
    private SupplierProjectListAdapter.OnItemClick onItemClick;

    public void setOnItemClick(SupplierProjectListAdapter.OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public SupplierProjectListAdapter(Context mContext, List<OwnerProjectItem> mData){
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public SupplierProjectListAdapter.ThisViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tendering_centre_list_item, parent, false);
        return new ThisViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SupplierProjectListAdapter.ThisViewHolder holder, int position) {

        final OwnerProjectItem item = mData.get(position);
        // Null fields become "" rather than being skipped, so a recycled holder never shows the
        // previous project's text.
        holder.tv_name.setText(null == item.projectName ? "" : item.projectName);
        holder.tv_companySummary.setText(null == item.projectSummary ? "" : item.projectSummary);
        String addrStr = "";
        if (!TextUtils.isEmpty(item.city) ) {
            addrStr += item.city;
        }
        holder.tv_addr.setText(TextUtils.isEmpty(addrStr) ? "" : addrStr);
        // Both branches call removeAllViews first, so tags from a recycled row never remain.
        // Example: "A,B" gives two tags, "A" and "B". String.split drops trailing empty pieces, so
        // "A,B," also gives two tags, while ",A" gives an empty first tag.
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
        // Setting empty text, rather than leaving these views untouched, clears whatever the
        // recycled holder showed before.
        holder.tv_bidCompanyCount.setText("");

        holder.tv_status.setText("");
        holder.ll_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are ignored, so a double tap does not start the detail screen
                // twice. The captured final item supplies the id for this row.
                if (HelpUtils.isEffectiveClick()) {
                    //如果点击过快不做处理
                    Intent gotoSuppiler = new Intent(mContext, SupplierProjectDetailActivity.class);
                    gotoSuppiler.putExtra("ID", item.projectId);
                    mContext.startActivity(gotoSuppiler);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Caches the row's views once per holder, using ids shared with TenderingCentreListAdapter's
     * holder because both inflate the same layout.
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
