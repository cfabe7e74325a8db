/*
 * Fills one loan application row from a LoansItem. Name, id number, phone number, purpose and
 * creation time are shown as given, while the loan limit is parsed as a number and then formatted
 * by HelpUtils.formatMoney.
 */
package store.zootopia.app.activity.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

import store.zootopia.app.R;
import store.zootopia.app.bean.LoansItem;
import store.zootopia.app.utils.HelpUtils;

public class LoansListBinder extends ItemViewBinder<LoansItem, LoansListBinder.ViewHolder> {

    @Override
    protected LoansListBinder.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new LoansListBinder.ViewHolder(inflater.inflate(R.layout.loans_list_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull LoansListBinder.ViewHolder holder, @NonNull LoansItem item) {
        holder.tv_name.setText(item.name);
        holder.tv_idNumber.setText(item.idNumber);
        holder.tv_phoneNumber.setText(item.phoneNumber);
        // loansLimit arrives as a string. Double.parseDouble throws NumberFormatException for
        // non-numeric text and NullPointerException for null, and either one escapes the bind. For
        // example, "50000" becomes 50000.0 before formatMoney formats it.
        holder.tv_loansLimit.setText(HelpUtils.formatMoney(Double.parseDouble(item.loansLimit)));
        holder.tv_purpose.setText(item.purpose);
        holder.tv_createTime.setText(item.createTime);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public TextView tv_idNumber;
        public TextView tv_phoneNumber;
        public TextView tv_loansLimit;
        public TextView tv_purpose;
        public TextView tv_createTime;


        /**
         * Each view is looked up once here, so later binds only set text on the stored references.
         */
        ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phoneNumber = itemView.findViewById(R.id.tv_phoneNumber);
            tv_idNumber = itemView.findViewById(R.id.tv_idNumber);
            tv_loansLimit = itemView.findViewById(R.id.tv_loansLimit);
            tv_purpose = itemView.findViewById(R.id.tv_purpose);
            tv_createTime = itemView.findViewById(R.id.tv_createTime);
        }
    }
}
