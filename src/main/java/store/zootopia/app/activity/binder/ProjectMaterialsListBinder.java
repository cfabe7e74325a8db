/*
 * Binds one material tender row from a ProjectItem. ProjectTopInfoView draws the project summary,
 * the bidder line switches between a no-quote message and an HTML-styled count, and an offer
 * button is shown only to qualifying users. Both clicks leave the row as EventBus events:
 * ShowProjectDetailFragmentDialogEvent for details and CheckOfferAbleEvent carrying the item's
 * detailId for offers. The subscribing screen decides what follows.
 */
package store.zootopia.app.activity.binder;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

import store.zootopia.app.R;
import store.zootopia.app.application.AppUserInfo;
import store.zootopia.app.bean.ProjectItem;
import store.zootopia.app.event.CheckOfferAbleEvent;
import store.zootopia.app.event.ShowProjectDetailFragmentDialogEvent;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.view.ProjectTopInfoView;

public class ProjectMaterialsListBinder extends ItemViewBinder<ProjectItem, ProjectMaterialsListBinder.ViewHolder> {

    @Override
    protected ProjectMaterialsListBinder.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ProjectMaterialsListBinder.ViewHolder(inflater.inflate(R.layout.project_materials_list_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ProjectMaterialsListBinder.ViewHolder holder, @NonNull ProjectItem item) {

        // The detail callback is replaced on every bind and captures the current item, so a
        // recycled row opens details for what it now shows.
        holder.projectTopInfoView.setData(item);
        holder.projectTopInfoView.setOnLookDetailClick(() -> {
            EventBus.getDefault().post(new ShowProjectDetailFragmentDialogEvent(item));
        });

        if(item.bidCompanyCount == 0){
            holder.tv_bidCompanyCount.setText("暂无供应商报价");
        }else{
            // Html.fromHtml turns the font tag into styled text so that only the number takes the
            // highlight color. With 3 bidders, the 3 alone is colored inside the sentence.
            String html = "目前 <font color = '#FF3639'>" + item.bidCompanyCount + "</font> 家供应商参与";
            holder.tv_bidCompanyCount.setText(Html.fromHtml(html));
        }

        // The offer option appears only when the item is not yet bid on and the logged-in user has
        // companyType 1 and auditStatus 1; a logged-out visitor has no userInfo and gets none.
        if(item.isBid == 0 && AppUserInfo.getInstance().userInfo != null && AppUserInfo.getInstance().userInfo.companyType == 1 && AppUserInfo.getInstance().userInfo.auditStatus == 1){
            holder.rl_type_1.setVisibility(View.VISIBLE);
            holder.tv_offer.setVisibility(View.VISIBLE);
            holder.tv_offer.setOnClickListener(view -> {

                if (HelpUtils.isEffectiveClick()) {
                    // The offer click only reports the detailId. Whether an offer may be made is
                    // left to the CheckOfferAbleEvent subscriber.
                    EventBus.getDefault().post(new CheckOfferAbleEvent(item.detailId));
                }
            });
        }else{
            // Hiding both views here keeps a recycled holder from showing the offer button of an
            // earlier qualifying row. The old listener stays attached, but its view is gone.
            holder.tv_offer.setVisibility(View.GONE);
            holder.rl_type_1.setVisibility(View.GONE);
        }

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public ProjectTopInfoView projectTopInfoView;
        public TextView           tv_bidCompanyCount;
        public TextView           tv_offer;
        public RelativeLayout rl_type_1;


        ViewHolder(View itemView) {
            super(itemView);
            projectTopInfoView = itemView.findViewById(R.id.projectTopInfoView);
            tv_bidCompanyCount = itemView.findViewById(R.id.tv_bidCompanyCount);
            tv_offer = itemView.findViewById(R.id.tv_offer);
            rl_type_1 = itemView.findViewById(R.id.rl_type_1);



        }
    }
}
