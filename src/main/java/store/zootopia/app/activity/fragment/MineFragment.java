/*
 * Fills the mine tab from two sources: the saved user gives name and phone, and two server calls
 * give the message categories and the unread count. refresh does all of this whenever the tab
 * becomes visible, from onResume when the tab is not hidden and from onHiddenChanged when it is
 * shown. The list entries open their screens through open, and logout ends the session by posting
 * LogoutEvent after the server call. msgList is shared with the adapter and refilled in place on
 * each successful answer.
 */
package store.zootopia.app.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import store.zootopia.app.R;
import store.zootopia.app.activity.ContactSTUserActivity;
import store.zootopia.app.activity.UpdatePhoneActivity;
import store.zootopia.app.activity.UserSettingActivity;
import store.zootopia.app.activity.adapter.MsgListAdapter;
import store.zootopia.app.application.AppUserInfo;
import store.zootopia.app.bean.Msgtem;
import store.zootopia.app.bean.UserInfo;
import store.zootopia.app.event.LogoutEvent;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;

/**
 * The "mine" tab: the user's name and phone, the entries that no other screen reaches (profile,
 * phone change, feedback), the message categories with the unread count, and log out.
 */
public class MineFragment extends BaseFragment {

    private TextView tvName;
    private TextView tvPhone;
    private TextView tvNoReadCount;
    /**
     * Same list the adapter draws from; refresh clears and refills it rather than replacing it.
     */
    private final List<Msgtem> msgList = new ArrayList<>();
    private MsgListAdapter msgAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_layout_mine, container, false);
        tvName = view.findViewById(R.id.tv_name);
        tvPhone = view.findViewById(R.id.tv_phone);
        tvNoReadCount = view.findViewById(R.id.tv_no_read_count);
        RecyclerView rvMsg = view.findViewById(R.id.rv_msg_list);
        rvMsg.setLayoutManager(new LinearLayoutManager(getContext()));
        msgAdapter = new MsgListAdapter(getContext(), msgList);
        rvMsg.setAdapter(msgAdapter);
        // Each entry goes through open, so a tap the click guard rejects starts nothing.
        view.findViewById(R.id.ll_user_setting).setOnClickListener(v -> open(UserSettingActivity.class));
        view.findViewById(R.id.ll_update_phone).setOnClickListener(v -> open(UpdatePhoneActivity.class));
        view.findViewById(R.id.ll_contact).setOnClickListener(v -> open(ContactSTUserActivity.class));
        view.findViewById(R.id.tv_logout).setOnClickListener(v -> logout());
        return view;
    }

    /**
     * Also refreshes when shown again after another screen closes (the first show included).
     */
    @Override
    public void onResume() {
        super.onResume();
        // A hidden tab can still be resumed along with its activity; it refreshes later, from
        // onHiddenChanged, once it is shown.
        if (!isHidden()) {
            refresh();
        }
    }

    private void open(Class<?> screen) {
        if (HelpUtils.isEffectiveClick()) {
            startActivity(new Intent(getContext(), screen));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    /**
     * Shows the saved user at once, then fetches the message categories and the unread count.
     */
    public void refresh() {
        UserInfo user = AppUserInfo.getInstance().userInfo;
        // Returns early when no user is saved or before onCreateView has set the views, since
        // refresh is public and the views and adapter would still be null.
        if (user == null || tvName == null) {
            return;
        }
        tvName.setText(user.nickName == null ? "" : user.nickName);
        tvPhone.setText(user.phonenumber == null ? "" : user.phonenumber);
        // The two requests run independently; either can answer first, and each updates only its
        // own part of the screen.
        NetTool.getApi().getMsgMainList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<Msgtem>>>() {
                    @Override
                    public void onData(BaseResponse<List<Msgtem>> response) {
                        // A failed or empty answer keeps the categories already shown.
                        if (response.isSuccess() && response.data != null) {
                            msgList.clear();
                            msgList.addAll(response.data);
                            msgAdapter.notifyDataSetChanged();
                        }
                    }
                });
        NetTool.getApi().loadNoReadMsgCount().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Integer>>() {
                    @Override
                    public void onData(BaseResponse<Integer> response) {
                        // A failure or a null count becomes 0, which hides the badge. Counts above
                        // 99 are capped in the text: 5 shows "5", 150 shows "99+".
                        int count = response.isSuccess() && response.data != null ? response.data : 0;
                        tvNoReadCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                        tvNoReadCount.setText(count > 99 ? "99+" : String.valueOf(count));
                    }
                });
    }

    /**
     * Tells the server first; the session is cleared through LogoutEvent whatever it answers.
     */
    private void logout() {
        NetTool.getApi().logout(AppUserInfo.getInstance().token).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void onData(BaseResponse response) {
                        EventBus.getDefault().post(new LogoutEvent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A transport error also posts LogoutEvent, so the tap ends the session
                        // even when the server cannot be reached.
                        EventBus.getDefault().post(new LogoutEvent());
                    }
                });
    }
}
