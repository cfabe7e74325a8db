/*
 * Shows the owner business summary header from an OwnerBusinessData. Four counts appear as plain
 * numbers, followed by budget, actual and surplus totals formatted by HelpUtils.formatNoPoint and
 * a bracketed surplus percentage. The surplus views are colored by the sign of detailSurplus, and
 * the percentage view is hidden when its value is exactly zero.
 */
package store.zootopia.app.activity.binder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

import store.zootopia.app.R;
import store.zootopia.app.bean.OwnerBusinessData;
import store.zootopia.app.utils.HelpUtils;

public class OwnerBusinessTopBinder extends ItemViewBinder<OwnerBusinessData, OwnerBusinessTopBinder.ViewHolder> {

    @Override
    protected OwnerBusinessTopBinder.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new OwnerBusinessTopBinder.ViewHolder(inflater.inflate(R.layout.owner_business_top_view, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull OwnerBusinessTopBinder.ViewHolder holder, @NonNull OwnerBusinessData item) {

        // Concatenating with an empty string turns each count into its decimal text, so a count of
        // 0 still shows "0".
        holder.tvCount0.setText(""+item.count0);
        holder.tvCount1.setText(""+item.count1);
        holder.tvCount2.setText(""+item.count2);
        holder.tvCount3.setText(""+item.count3);
        holder.tvDetailBudgetSum.setText(HelpUtils.formatNoPoint(""+item.detailBudgetSum));
        holder.tvDetailPracticalSum.setText(HelpUtils.formatNoPoint(""+item.detailPracticalSum));
        holder.tvDetailSurplus.setText(HelpUtils.formatNoPoint(""+item.detailSurplus));
        // Unlike the list row, this header adds no unit suffix and uses ASCII parentheses followed
        // by a trailing space.
        holder.tvDetailSurplusPer.setText("("+HelpUtils.formatNoPoint(""+item.detailSurplusPer) +"%) ");

        // The color depends on detailSurplus, not detailSurplusPer. For example, surplus -3 with
        // percentage -1.5 gives both views the negative color, and surplus 0 gives the neutral
        // color.
        if (item.detailSurplus > 0) {
            holder.tvDetailSurplus.setTextColor(Color.parseColor("#34BA04"));
            holder.tvDetailSurplusPer.setTextColor(Color.parseColor("#34BA04"));
        } else if (item.detailSurplus < 0) {
            holder.tvDetailSurplus.setTextColor(Color.parseColor("#FF3639"));
            holder.tvDetailSurplusPer.setTextColor(Color.parseColor("#FF3639"));
        } else  {
            holder.tvDetailSurplus.setTextColor(Color.parseColor("#333333"));
            holder.tvDetailSurplusPer.setTextColor(Color.parseColor("#333333"));
        }
        // Visibility is set in both branches, so a header rebound with a nonzero percentage shows
        // it again. A percentage of exactly 0 hides the view even though its text was already set.
        if(item.detailSurplusPer == 0){
            holder.tvDetailSurplusPer.setVisibility(View.GONE);
        }else{
            holder.tvDetailSurplusPer.setVisibility(View.VISIBLE);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvCount0;
        TextView tvCount1;
        TextView tvCount2;
        TextView tvCount3;
        TextView tvDetailBudgetSum;
        TextView tvDetailPracticalSum;
        TextView tvDetailSurplus;
        TextView tvDetailSurplusPer;

        public ViewHolder(@NonNull View view) {
            super(view);
            tvCount0 = view.findViewById(R.id.tv_count0);
            tvCount1 = view.findViewById(R.id.tv_count1);
            tvCount2 = view.findViewById(R.id.tv_count2);
            tvCount3 = view.findViewById(R.id.tv_count3);
            tvDetailBudgetSum = view.findViewById(R.id.tv_detailBudgetSum);
            tvDetailPracticalSum = view.findViewById(R.id.tv_detailPracticalSum);
            tvDetailSurplus = view.findViewById(R.id.tv_detailSurplus);
            tvDetailSurplusPer = view.findViewById(R.id.tv_detailSurplusPer);

        }
    }
}
