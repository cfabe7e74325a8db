/*
 * Renders one owner project row from an OwnerBusinessListItem. The row shows the project name, a
 * status label picked from the numeric status, and the budget, actual and surplus amounts with a
 * unit suffix, plus the surplus percentage. The surplus text color follows the sign of
 * detailSurplus. The statistics button opens MaterialsStatisticsActivity for the row's project,
 * passing projectId under the "ID" extra.
 */
package store.zootopia.app.activity.binder;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

import store.zootopia.app.R;
import store.zootopia.app.activity.owner.MaterialsStatisticsActivity;
import store.zootopia.app.bean.OwnerBusinessListItem;
import store.zootopia.app.utils.HelpUtils;

public class OwnerBusinessListBinder extends ItemViewBinder<OwnerBusinessListItem, OwnerBusinessListBinder.ViewHolder> {

    @Override
    protected OwnerBusinessListBinder.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new OwnerBusinessListBinder.ViewHolder(inflater.inflate(R.layout.owner_business_list_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull OwnerBusinessListBinder.ViewHolder holder, @NonNull OwnerBusinessListItem item) {
        holder.tv_projectName.setText(item.projectName);

        // Statuses 0 to 3 each set their own label and color. Any other value leaves tv_status
        // with the text and color it already had, which on a recycled holder come from an earlier
        // row.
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

        // Each number is turned into a string by concatenation and passed to
        // HelpUtils.formatNoPoint before the unit text is appended.
        holder.tv_detailBudgetSum.setText(HelpUtils.formatNoPoint(""+item.detailBudgetSum) +"万元");
        holder.tv_detailPracticalSum.setText(HelpUtils.formatNoPoint(""+item.detailPracticalSum) +"万元");
        holder.tv_detailSurplus.setText(HelpUtils.formatNoPoint(""+item.detailSurplus) +"万元");
        // The percentage is wrapped in full-width parentheses. A value of 12.5 goes into
        // formatNoPoint as "12.5", and the result is then enclosed together with a percent sign.
        holder.tv_detailSurplusPer.setText("（"+HelpUtils.formatNoPoint(""+item.detailSurplusPer) +"%）");
        // Both surplus views take their color from detailSurplus alone. Positive, negative and
        // exactly zero each get a distinct color, and every branch sets one, so a recycled holder
        // never keeps an earlier row's color.
        if (item.detailSurplus > 0) {
            holder.tv_detailSurplus.setTextColor(Color.parseColor("#34BA04"));
            holder.tv_detailSurplusPer.setTextColor(Color.parseColor("#34BA04"));
        } else if (item.detailSurplus < 0) {
            holder.tv_detailSurplus.setTextColor(Color.parseColor("#FF3639"));
            holder.tv_detailSurplusPer.setTextColor(Color.parseColor("#FF3639"));
        } else  {
            holder.tv_detailSurplus.setTextColor(Color.parseColor("#333333"));
            holder.tv_detailSurplusPer.setTextColor(Color.parseColor("#333333"));
        }

        // The listener is reattached on each bind and captures this item, so a recycled holder
        // opens statistics for the project it currently shows.
        holder.tv_statistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HelpUtils.isEffectiveClick()) {
                    Intent intent = new Intent(holder.tv_statistics.getContext(), MaterialsStatisticsActivity.class);
                    intent.putExtra("ID", item.projectId);
                    holder.tv_statistics.getContext().startActivity(intent);
                }
            }
        });


    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_statistics;
        TextView tv_projectName;
        TextView tv_status;
        TextView tv_detailBudgetSum;
        TextView tv_detailPracticalSum;
        TextView tv_detailSurplus;
        TextView tv_detailSurplusPer;


        ViewHolder(View itemView) {
            super(itemView);
            tv_statistics = itemView.findViewById(R.id.tv_statistics);
            tv_projectName = itemView.findViewById(R.id.tv_projectName);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_detailBudgetSum = itemView.findViewById(R.id.tv_detailBudgetSum);
            tv_detailPracticalSum = itemView.findViewById(R.id.tv_detailPracticalSum);
            tv_detailSurplus = itemView.findViewById(R.id.tv_detailSurplus);
            tv_detailSurplusPer = itemView.findViewById(R.id.tv_detailSurplusPer);
        }
    }
}
