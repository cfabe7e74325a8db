/*
 * Lists contacts with a name and phone number, showing null values as empty text. Tapping a row's
 * call icon, once HelpUtils.isEffectiveClick() allows it, opens the system dialer with that row's
 * number filled in; ACTION_DIAL only prefills the number and the user still places the call.
 */
package store.zootopia.app.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import store.zootopia.app.R;
import store.zootopia.app.bean.UserListUiItem;
import store.zootopia.app.utils.HelpUtils;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.ThisViewHolder> {
    private List<UserListUiItem> mData;
    private Context mContext;

    public interface OnItemClick {
        public void onItemClick(int position);
    }

    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public UserListAdapter(Context context, List<UserListUiItem> list) {
        mContext = context;
        mData = list;
    }

    @Override
    public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_user_list, parent, false);
        return new ThisViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ThisViewHolder holder, final int position) {
        final UserListUiItem item = mData.get(position);
        // Null name or phone is shown as empty text instead of being passed to setText.
        holder.tv_name.setText(item.name == null ? "" : item.name);
        holder.tv_tel.setText(item.phoneNumber == null ? "" : item.phoneNumber);
        holder.iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (HelpUtils.isEffectiveClick()) {

                    //打开拨号界面并填入号码
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // A null phone number gives a bare "tel:" URI, so the dialer opens with no
                    // number.
                    Uri data = Uri.parse("tel:" + (item.phoneNumber == null ? "" : item.phoneNumber));
                    intent.setData(data);
                    // Started from the adapter's Context. A non-Activity Context would need
                    // FLAG_ACTIVITY_NEW_TASK, which is not set here.
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the list's current size; mData must not be null.
        return mData.size();
    }

    class ThisViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_call;
        TextView tv_name;
        TextView tv_tel;

        public ThisViewHolder(View v) {
            super(v);
            iv_call = v.findViewById(R.id.iv_call);
            tv_name = v.findViewById(R.id.tv_name);
            tv_tel = v.findViewById(R.id.tv_tel);
        }
    }
}
