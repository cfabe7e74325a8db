/*
 * Binds the header of a supplier project detail view from a ProjectDetail: project name, summary,
 * contract period and a composed address. A null name or summary shows as empty text.
 */
package store.zootopia.app.activity.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

import store.zootopia.app.R;
import store.zootopia.app.bean.ProjectDetail;

public class SupplierProjectDetailTopBinder extends ItemViewBinder<ProjectDetail, SupplierProjectDetailTopBinder.ViewHolder> {
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View root = inflater.inflate(R.layout.supplier_project_detail_top_binder_view, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ProjectDetail item) {
        holder.tv_project_name.setText(null == item.projectName ? "" : item.projectName);
        holder.tv_projectSummary.setText(null == item.projectSummary ? "" : item.projectSummary);
        // The start and end values are joined with "~" without a check; for example, "A" and "B"
        // give "A~B", and a null reference would appear as the text "null".
        holder.tv_time.setText(item.contractStartTime + "~" + item.contractEndTime);
        // Each non-empty part is added in the order province, city, region, address, with a space
        // after each of the first three. For example, province "P", no city, region "R" and
        // address "X" give "P R X", while a province alone gives "P " with its trailing space.
        String tempAddr = "";
        if (!TextUtils.isEmpty(item.province)) {
            tempAddr += item.province + " ";
        }
        if (!TextUtils.isEmpty(item.city)) {
            tempAddr += item.city + " ";
        }
        if (!TextUtils.isEmpty(item.region)) {
            tempAddr += item.region + " ";
        }
        if (!TextUtils.isEmpty(item.address)) {
            tempAddr += item.address;
        }
        holder.tv_addr.setText(TextUtils.isEmpty(tempAddr) ? "" : tempAddr);
    }


    /**
     * The four text views are declared together and filled from
     * supplier_project_detail_top_binder_view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_project_name,tv_projectSummary,tv_time,tv_addr;

        ViewHolder(View itemView) {
            super(itemView);
            tv_project_name = itemView.findViewById(R.id.tv_project_name);
            tv_projectSummary = itemView.findViewById(R.id.tv_projectSummary);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_addr = itemView.findViewById(R.id.tv_addr);
        }
    }
}
