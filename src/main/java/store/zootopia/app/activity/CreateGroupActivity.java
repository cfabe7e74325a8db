/*
 * Lets the user pick the kind of company to create: the owner row opens CreateGroupDetailActivity
 * with TYPE 2, the supplier row with TYPE 1, and a CreateCompanyEvent closes this screen, which
 * works because the @Subscribe method below makes BaseActivity register it on EventBus.
 */
package store.zootopia.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.greenrobot.eventbus.Subscribe;

import store.zootopia.app.R;
import store.zootopia.app.event.CreateCompanyEvent;
import store.zootopia.app.utils.HelpUtils;

/**
 * 功能描述：创建企业，选择企业类型（建设方 TYPE 2，供应商 TYPE 1）后填写认证资料
 **/
public class CreateGroupActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: it sets mContext, which startDetail uses, and registers this screen on
        // EventBus.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        findViewById(R.id.rl_close).setOnClickListener(v -> finish());
        findViewById(R.id.rl_owner).setOnClickListener(v -> startDetail(2));
        findViewById(R.id.rl_supplier).setOnClickListener(v -> startDetail(1));
    }

    private void startDetail(int type) {
        if (HelpUtils.isEffectiveClick()) {
            Intent intent = new Intent(mContext, CreateGroupDetailActivity.class);
            intent.putExtra("TYPE", type);
            startActivity(intent);
        }
    }

    /**
     * The application was submitted: the type choice is no longer needed.
     */
    @Subscribe
    public void onCreateCompanyEvent(CreateCompanyEvent event) {
        finish();
    }
}
