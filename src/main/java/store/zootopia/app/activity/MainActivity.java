package store.zootopia.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import store.zootopia.app.R;
import store.zootopia.app.activity.fragment.AddGroupFragment;
import store.zootopia.app.activity.fragment.HomeFragment;
import store.zootopia.app.activity.fragment.MineFragment;
import store.zootopia.app.activity.fragment.ShopFragment;
import store.zootopia.app.activity.fragment.WorkOwnerFragment;
import store.zootopia.app.activity.fragment.WorkSupplierFragment;
import store.zootopia.app.application.AppUserInfo;
import store.zootopia.app.bean.UserInfo;
import store.zootopia.app.event.LoginEvent;
import store.zootopia.app.event.LogoutEvent;
import store.zootopia.app.event.MainIndexChangeEvent;
import store.zootopia.app.event.OnReadLoadUserEvent;
import store.zootopia.app.event.StartLoginActivityEvent;
import store.zootopia.app.event.UpdateUserEvent;
import store.zootopia.app.event.UserInfoLoseEvent;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.JsonUtils;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.SPUtil;
import store.zootopia.app.view.PrivacyDialog;
import store.zootopia.app.view.SecondPrivacyDialog;

/**
 * The launcher. On first run it asks for the privacy agreement, then hosts the four tab pages
 * (home, shop, work, mine), shown and hidden with one FragmentTransaction each, and handles the
 * session events that the pages post.
 */
public class MainActivity extends BaseActivity {

    public static final String PRIVACY_AGREED = "PRIVACY_AGREED";

    private final Fragment[] pages = new Fragment[4];
    private TextView[] tabs;
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = new TextView[]{findViewById(R.id.tv_tab_home), findViewById(R.id.tv_tab_shop),
                findViewById(R.id.tv_tab_work), findViewById(R.id.tv_tab_mine)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(v -> {
                selectTab(index);
                // The audit state may have changed on the server, so Work is picked again once the
                // user is reloaded.
                if (index == 2) {
                    loadUser();
                }
            });
        }
        if ((Boolean) SPUtil.getData(this, PRIVACY_AGREED, false)) {
            selectTab(0);
        } else {
            showPrivacyDialog();
        }
    }

    /**
     * The privacy dialogs leave dismissing to their host: agreeing is remembered and opens the
     * home page, declining shows the second dialog, where the user can still agree or leave.
     */
    private void showPrivacyDialog() {
        PrivacyDialog dialog = new PrivacyDialog(this);
        dialog.findViewById(R.id.tv_agree).setOnClickListener(v -> {
            dialog.dismiss();
            agreePrivacy();
        });
        dialog.findViewById(R.id.tv_disagree).setOnClickListener(v -> {
            dialog.dismiss();
            SecondPrivacyDialog second = new SecondPrivacyDialog(this);
            second.findViewById(R.id.tv_agree).setOnClickListener(w -> {
                second.dismiss();
                agreePrivacy();
            });
            second.findViewById(R.id.tv_exit).setOnClickListener(w -> {
                second.dismiss();
                finish();
            });
            second.show();
        });
        dialog.show();
    }

    private void agreePrivacy() {
        SPUtil.saveData(this, PRIVACY_AGREED, true);
        selectTab(0);
    }

    /**
     * Work and mine need a session; logged out, they open the login screen instead.
     */
    public void selectTab(int index) {
        if (index >= 2 && !AppUserInfo.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginByCodeActivity.class));
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (index == 2 && pages[2] != null && pages[2].getClass() != workPageClass()) {
            transaction.remove(pages[2]);
            pages[2] = null;
        }
        if (current >= 0 && current != index && pages[current] != null) {
            transaction.hide(pages[current]);
        }
        if (pages[index] == null) {
            pages[index] = newPage(index);
            transaction.add(R.id.fl_content, pages[index]);
        } else {
            transaction.show(pages[index]);
        }
        transaction.commitNowAllowingStateLoss();
        current = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == index ? getResources().getColor(R.color.colorPrimary) : Color.GRAY);
        }
    }

    public Fragment getPage(int index) {
        return pages[index];
    }

    private Fragment newPage(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new ShopFragment();
            case 2:
                try {
                    return workPageClass().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            default:
                return new MineFragment();
        }
    }

    /**
     * A user of an approved company gets the workbench of its type (2 builder/owner, 1 supplier);
     * everyone else the page to create or join a company.
     */
    private Class<? extends Fragment> workPageClass() {
        UserInfo user = AppUserInfo.getInstance().userInfo;
        if (user == null || user.auditStatus != 1 || TextUtils.isEmpty(user.companyId)) {
            return AddGroupFragment.class;
        }
        return user.companyType == 2 ? WorkOwnerFragment.class : WorkSupplierFragment.class;
    }

    /**
     * Reloads the user for the session's token, saves it under "USER" as the other pages do, and
     * rebuilds the pages that show it.
     */
    private void loadUser() {
        if (TextUtils.isEmpty(AppUserInfo.getInstance().token)) {
            return;
        }
        NetTool.getApi().getUserIfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<UserInfo>>() {
                    @Override
                    public void onData(BaseResponse<UserInfo> response) {
                        if (response.isSuccess() && response.data != null) {
                            response.data.token = AppUserInfo.getInstance().token;
                            SPUtil.saveData(mContext, "USER", JsonUtils.x2json(response.data));
                            AppUserInfo.getInstance().userInfo = response.data;
                            if (current == 2 || current == 3) {
                                selectTab(current);
                            }
                            if (pages[3] instanceof MineFragment) {
                                ((MineFragment) pages[3]).refresh();
                            }
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        clearSession();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoLoseEvent(UserInfoLoseEvent event) {
        clearSession();
    }

    /**
     * Back to a logged-out main screen: the pages that need a session are dropped. The removal is
     * committed asynchronously, so the replies already on their way still reach attached pages.
     */
    private void clearSession() {
        AppUserInfo.getInstance().clearInfo();
        SPUtil.clearValue(this, "USER");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 2; i < pages.length; i++) {
            if (pages[i] != null) {
                transaction.remove(pages[i]);
                pages[i] = null;
            }
        }
        transaction.commitAllowingStateLoss();
        if (current >= 2) {
            current = -1;
            selectTab(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartLoginActivityEvent(StartLoginActivityEvent event) {
        startActivity(new Intent(this, LoginByCodeActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainIndexChangeEvent(MainIndexChangeEvent event) {
        selectTab(event.index);
    }

    /**
     * Binding a phone to WeChat ends the login with a token alone; its user is fetched here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (event.isSuccess && AppUserInfo.getInstance().userInfo == null) {
            loadUser();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserEvent(UpdateUserEvent event) {
        loadUser();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadLoadUserEvent(OnReadLoadUserEvent event) {
        loadUser();
    }
}
