/*
 * Binds one project to a card: ProjectTopInfoView shows the project itself, and below it one row
 * per delivery record is inflated into a LinearLayout. Clicks do not navigate directly. Tapping a
 * delivery row posts ShowDeliveryDetailInfoDialog, and tapping the top view's detail link posts
 * ShowProjectDetailFragmentDialogEvent, both on the default EventBus, so a subscriber registered
 * elsewhere must show the dialogs. Delivery rows are rebuilt from scratch on every bind.
 */
package store.zootopia.app.activity.binder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

import store.zootopia.app.R;
import store.zootopia.app.bean.ProjectItem;
import store.zootopia.app.event.ShowDeliveryDetailInfoDialog;
import store.zootopia.app.event.ShowProjectDetailFragmentDialogEvent;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.view.ProjectTopInfoView;

public class SupplierProjectListBinder extends ItemViewBinder<ProjectItem, SupplierProjectListBinder.ViewHolder> {
    @NonNull
    @Override
    protected SupplierProjectListBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View root = inflater.inflate(R.layout.item_supplier_project_detail_item, parent, false);
        return new SupplierProjectListBinder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull SupplierProjectListBinder.ViewHolder holder, @NonNull ProjectItem projectItem) {
        // The whole ProjectItem is handed to the top view before the delivery rows are built.
        holder.project_top_view.setData(projectItem);
        // Removing the old rows first stops a recycled holder from showing an earlier project's
        // deliveries ahead of the new ones.
        holder.ll_deliver_list_records.removeAllViews();

        // A null or empty deliveryList leaves the container empty after the removal above.
        if (projectItem.deliveryList != null && projectItem.deliveryList.size() > 0) {
            for (int i = 0; i < projectItem.deliveryList.size(); i++) {
                View inflate = LayoutInflater.from(holder.project_top_view.getContext()).inflate(R.layout.deliver_item_layout, null);
                holder.ll_deliver_list_records.addView(inflate);

                // The anonymous click listener may only capture effectively final locals, so this
                // copy keeps the index of this row.
                int finalI = i;
                ProjectItem.DeliveryItem deliveryItem = projectItem.deliveryList.get(finalI);

                TextView tv_deliveryName = inflate.findViewById(R.id.tv_deliveryName);
                TextView tv_deliveryTel = inflate.findViewById(R.id.tv_deliveryTel);
                TextView tv_deliveryCarNumber = inflate.findViewById(R.id.tv_deliveryCarNumber);
                TextView tv_deliveryNum = inflate.findViewById(R.id.tv_deliveryNum);
                TextView tv_actNum = inflate.findViewById(R.id.tv_actNum);
                TextView tv_status = inflate.findViewById(R.id.tv_status);

                tv_deliveryName.setText(deliveryItem.deliveryName);

                setText(tv_deliveryName, deliveryItem.deliveryName);
                setText(tv_deliveryName, deliveryItem.deliveryName);
                setText(tv_deliveryTel, deliveryItem.deliveryTel);
                setText(tv_deliveryCarNumber, deliveryItem.deliveryCarNumber);
                // Quantities go through HelpUtils.formatNoPoint before display.
                setText(tv_deliveryNum, HelpUtils.formatNoPoint(deliveryItem.deliveryNum));

                setText(tv_actNum, HelpUtils.formatNoPoint(deliveryItem.actNum));
                // The default status color is set first, and only status "1" switches to another
                // color.
                tv_status.setTextColor(Color.parseColor("#666666"));
                String statusText = "";
                // Status codes "1" to "4" each map to a fixed label, while any other value,
                // including null, leaves the label empty. Calling equals on the literal keeps a
                // null status from throwing.
                if ("1".equals(deliveryItem.status)) {
                    statusText = "未收货";
                    tv_status.setTextColor(Color.parseColor("#ff0006"));

                } else if ("2".equals(deliveryItem.status)) {
                    statusText = "已收货";
                } else if ("3".equals(deliveryItem.status)) {
                    statusText = "部分收货";
                } else if ("4".equals(deliveryItem.status)) {
                    statusText = "拒绝收货";
                }
                setText(tv_status, statusText);
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The event carries the project and the delivery at this row's index,
                        // which is read from the list again at tap time.
                        if (HelpUtils.isEffectiveClick()) {
                            EventBus.getDefault().post(new ShowDeliveryDetailInfoDialog(projectItem, projectItem.deliveryList.get(finalI)));
                        }
                    }
                });

            }
        }

        // The listener is replaced on every bind, so the event always carries the project bound at
        // that time.
        holder.project_top_view.setOnLookDetailClick(new ProjectTopInfoView.OnLookDetailClick() {
            @Override
            public void onLookDetailClick() {
                EventBus.getDefault().post(new ShowProjectDetailFragmentDialogEvent(projectItem));

            }
        });
    }

    /**
     * Null and empty text both display as an empty string, so a TextView never shows stale content
     * for a missing value.
     */
    public void setText(TextView source, String text) {
        source.setText(TextUtils.isEmpty(text) ? "" : text);
    }


    /**
     * Holds views from item_supplier_project_detail_item; the delivery rows are added under
     * ll_deliver_list_records.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_deliver;
        LinearLayout ll_deliver_list_records;
        ProjectTopInfoView project_top_view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            project_top_view = itemView.findViewById(R.id.project_top_view);
            ll_deliver = itemView.findViewById(R.id.ll_deliver);
            ll_deliver_list_records = itemView.findViewById(R.id.ll_deliver);
        }
    }
}
