/*
 * Lets an owner add one product to a procurement list: the launching intent supplies the product
 * and the list of selectable projects, and the screen shows the product's image, name, category
 * and unit. The user picks a project, types a quantity, a validity period and a remark. The
 * quantity field is normalised as it is typed. On submit, doCheck validates the inputs in a fixed
 * order and posts them, together with product fields, as a JSON body to addToList. A successful
 * response closes the screen. The only state shared between the picker callback and doCheck is
 * project_id.
 */
package store.zootopia.app.activity.owner;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import store.zootopia.app.R;
import store.zootopia.app.activity.BaseActivity;
import store.zootopia.app.bean.ProductResp;
import store.zootopia.app.bean.ProjectObj;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.ImageUtil;
import store.zootopia.app.utils.MediumBoldTextView;
import store.zootopia.app.view.ProjectSelectPicker;

public class AddToProcurementActivity extends BaseActivity {

    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_product_name)
    MediumBoldTextView tvProductName;
    @BindView(R.id.tv_kind)
    TextView tvKind;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_sel_project)
    TextView tvSelProject;
    @BindView(R.id.et_expectNum)
    EditText etExpectNum;
    @BindView(R.id.et_endTime)
    EditText etEndTime;
    @BindView(R.id.et_remark)
    EditText etRemark;

    /**
     * Set only by the project picker callback. It stays null until the user picks a project, and
     * doCheck refuses to submit while it is empty.
     */
    String project_id;
    /**
     * Both fields are read from the launching intent in initView and are never reassigned
     * afterwards. resetView and doCheck read product; the picker reads projectList.
     */
    ProductResp.ProductItem product;
    List<ProjectObj> projectList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_to_procurement);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Requires the intent to carry a "DATA" bundle holding a serializable product under "DATA" and
     * a project list under "PROJECT_LIST". resetView runs only after product is assigned, because
     * it dereferences it straight away.
     */
    private void initView() {
        //接收传递过来的值
        Bundle bundle = getIntent().getBundleExtra("DATA");
        product = (ProductResp.ProductItem)bundle.getSerializable("DATA");
        projectList = (List<ProjectObj>)bundle.getSerializable("PROJECT_LIST");
        resetView();

        //调整小数点
        etExpectNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = etExpectNum.getText().toString();
                if (temp.startsWith(".")) {
                    etExpectNum.setText("0"+temp);
                    etExpectNum.setSelection(temp.length()+1);
                }else if (temp.contains(".") && !temp.endsWith(".")) {
                    String[] ss = temp.split("\\.");
                    if (ss[1].length()>3) {
                        etExpectNum.setText(ss[0]+"."+ss[1].substring(0,3));
                        etExpectNum.setSelection(etExpectNum.getText().toString().length());
                    }
                }
            }
        });
    }

    /**
     * Fills the header from product alone. It runs once, so editing product later does not refresh
     * the views.
     */
    private void resetView() {
        //图片
        String img = product.productCoverImg;
        if (!TextUtils.isEmpty(img)) {
            // The query suffix is appended to whatever cover URL the product holds. With no URL, a
            // bundled default icon is shown instead.
            ImageUtil.loadImg(ivImg, img+"?imageView2/2/w/250");
        }else {
            ImageUtil.loadIcon(ivImg, R.drawable.icon_project_default);
        }

        //标题
        tvProductName.setText(product.productName);

        //分类
        String kind = "";
        // The two names are joined with "-". Both present gives "A-B", only the second gives "-B",
        // and neither leaves the label with no category text.
        if (!TextUtils.isEmpty(product.categoryName1)) {
            kind += product.categoryName1;
        }
        if (!TextUtils.isEmpty(product.categoryName2)) {
            kind += ("-"+product.categoryName2);
        }
        tvKind.setText("分类："+kind);

        //单位
        tvCount.setText("单位："+(product.unit == null?"":product.unit));

    }

    @OnClick({R.id.rl_close, R.id.tv_submit, R.id.rl_sel_project})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_close:
                finish();
                break;
            case R.id.rl_sel_project:
                // The picker opens only when HelpUtils.isEffectiveClick() returns true.
                if (HelpUtils.isEffectiveClick()) {
                    ProjectSelectPicker projectSelectPicker = new ProjectSelectPicker(AddToProcurementActivity.this,projectList, new ProjectSelectPicker.Callback() {
                        @Override
                        public void onProjectSelected(int position) {
                            // The position indexes the same projectList that was passed to the
                            // picker, so the stored id and the shown name always come from one
                            // entry.
                            project_id = projectList.get(position).projectId;
                            tvSelProject.setText(projectList.get(position).projectName);
                        }
                    });
                    // The picker preselects the entry matching the current project_id. If nothing
                    // matches, as before any choice, it uses index 0. If ids repeat, the last
                    // match wins.
                    int index = 0;
                    for (int i = 0; i < projectList.size(); i++) {
                        if (projectList.get(i).projectId.equals(project_id)) {
                            index = i;
                        }
                    }
                    projectSelectPicker.show(index);
                }
                break;
            case R.id.tv_submit:
                if (HelpUtils.isEffectiveClick()) {
                    doCheck();
                }
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast. A project must be chosen,
     * the quantity must be non-empty and parse as a double, and the end-time field must be
     * non-empty after trimming. The remark may be empty.
     */
    private void doCheck() {
        String projectId = project_id;
        String endTime = etEndTime.getText().toString().trim();
        String unit = product.unit;
        String expectNum = etExpectNum.getText().toString();
        String category1 = product.category1;
        String category2 = product.category2;
        String remark = etRemark.getText().toString();
        String assignCompanyId = product.companyId;

        if (TextUtils.isEmpty(projectId)) {
            RxToast.showToast("请选择项目");
            return;
        }
        if (expectNum.length() == 0) {
            RxToast.showToast("请输入采购数量");
            return;
        }
        try {
            // The parsed value is discarded. The quantity is sent as the text the user typed,
            // already limited to three decimals by the watcher.
            Double.parseDouble(expectNum);
        }catch (Exception e){
            RxToast.showToast("请输入有效采购数量");
            return;
        }
        if (endTime.length() == 0) {
            RxToast.showToast("请输入报价有效天数");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("endTime", endTime);
        params.put("unit", unit);
        params.put("expectNum", expectNum);
        params.put("category1", category1);
        params.put("category2", category2);
        params.put("remark", remark);
        // Besides the form fields, the body carries the product's cover image URL, name, category
        // ids, unit and company id. The backend therefore receives the product data by value
        // rather than by a product id.
        params.put("attachmentUrl", product.productCoverImg);
        params.put("productName", product.productName);
        params.put("assignCompanyId", assignCompanyId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(params));
        showProgressDialog();
        // The request runs on the io scheduler, and the result is delivered on the main thread so
        // that toasts and finish() touch the UI safely. The progress dialog shown just before is
        // dismissed on both paths.
        NetTool.getApi().addToList(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResponse>() {
            @Override
            public void onData(BaseResponse baseResp) {
                dismissProgressDialog();
                // The screen closes only on success. On failure it stays open with the inputs
                // intact, so the user can submit again.
                if (baseResp.isSuccess()) {
                    RxToast.showToast("添加成功");
                    finish();
                }else {
                    RxToast.showToast("添加失败，请重试");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
                RxToast.showToast("添加失败，请重试");
            }
        });
    }

}
