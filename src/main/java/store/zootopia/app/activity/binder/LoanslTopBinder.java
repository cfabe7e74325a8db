/*
 * Supplies a fixed header row for LoansTopDetail items. It inflates loans_top_binder_view, its
 * ViewHolder keeps no view references, and its bind step reads nothing from the item, so every
 * bound item looks the same.
 */
package store.zootopia.app.activity.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

import store.zootopia.app.R;
import store.zootopia.app.bean.LoansTopDetail;

public class LoanslTopBinder extends ItemViewBinder<LoansTopDetail, LoanslTopBinder.ViewHolder> {

    @Override
    protected LoanslTopBinder.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new LoanslTopBinder.ViewHolder(inflater.inflate(R.layout.loans_top_binder_view, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull LoanslTopBinder.ViewHolder holder, @NonNull LoansTopDetail item) {

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
