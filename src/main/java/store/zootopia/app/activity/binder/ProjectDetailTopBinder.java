/*
 * Fills the project detail header from a ProjectDetail. It shows the name and summary with nulls
 * as empty text, the contract period, an address joined from its parts, and a status label and
 * color picked from the numeric status.
 */
package store.zootopia.app.activity.binder;

import android.graphics.Color;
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

public class ProjectDetailTopBinder extends ItemViewBinder<ProjectDetail, ProjectDetailTopBinder.ViewHolder> {


    @Override
    protected ProjectDetailTopBinder.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ProjectDetailTopBinder.ViewHolder(inflater.inflate(R.layout.project_detail_top_binder_view, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ProjectDetailTopBinder.ViewHolder holder, @NonNull ProjectDetail item) {
        holder.tv_project_name.setText(item.projectName==null? "":item.projectName);
        holder.tv_projectSummary.setText(item.projectSummary==null? "":item.projectSummary);
        // The two times are joined by plain string concatenation, so a null start or end time
        // appears as the text null on its side of the tilde.
        holder.tv_time.setText(item.contractStartTime + "~" + item.contractEndTime);

        // Each non-empty part is appended with a space after it, except address, which goes last
        // without one. Province "A", an empty city, region "C" and address "D" give "A C D", while
        // province "A" alone gives "A " with a trailing space.
        String addr = "";
        if (!TextUtils.isEmpty(item.province)) {
            addr = addr + item.province + " ";
        }
        if (!TextUtils.isEmpty(item.city)) {
            addr = addr + item.city + " ";
        }
        if (!TextUtils.isEmpty(item.region)) {
            addr = addr + item.region + " ";
        }
        if (!TextUtils.isEmpty(item.address)) {
            addr = addr + item.address;
        }
        holder.tv_addr.setText(TextUtils.isEmpty(addr)? "":addr);


        // Only statuses 0 to 3 set the label. Any other value leaves the text and color from the
        // previous bind of this holder.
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

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_project_name;
        public TextView tv_status;
        public TextView tv_projectSummary;
        public TextView tv_time;
        public TextView tv_addr;

        ViewHolder(View itemView) {
            super(itemView);

            tv_project_name = itemView.findViewById(R.id.tv_project_name);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_projectSummary = itemView.findViewById(R.id.tv_projectSummary);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_addr = itemView.findViewById(R.id.tv_addr);

        }
    }
}
