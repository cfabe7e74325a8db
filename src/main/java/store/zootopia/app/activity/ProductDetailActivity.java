/*
 * Shows one product's detail screen. onCreate reads the ID and NAME extras, hides the main layout
 * and requests the product over the network, and the response fills a banner, a price line,
 * parameters, a supplier block and an HTML description in a web view. The loaded response is kept
 * in the data field, and the shop, add-to-procurement and share actions read it afterwards, so
 * they expect a successful load first. Add-to-procurement requires a login, then fetches the
 * project list and passes a trimmed product copy plus that list to AddToProcurementActivity.
 * Sharing builds a mini program path from id and name.
 */
package store.zootopia.app.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vondear.rxtool.view.RxToast;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import store.zootopia.app.R;
import store.zootopia.app.activity.owner.AddToProcurementActivity;
import store.zootopia.app.application.AppUserInfo;
import store.zootopia.app.bean.ProductResp;
import store.zootopia.app.bean.ProjectObj;
import store.zootopia.app.net.BaseObserver;
import store.zootopia.app.net.BaseResponse;
import store.zootopia.app.net.NetTool;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.ImageUtil;
import store.zootopia.app.utils.MediumBoldTextView;
import store.zootopia.app.utils.ShareDialogFragment;

import wendu.dsbridge.DWebView;

public class ProductDetailActivity extends BaseActivity {

    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.ll_params)
    LinearLayout llParams;
    @BindView(R.id.iv_banner)
    Banner ivBanner;
    @BindView(R.id.tv_productPrice)
    MediumBoldTextView tvProductPrice;
    @BindView(R.id.tv_productInformationPrice)
    TextView tvProductInformationPrice;
    @BindView(R.id.tv_productName)
    MediumBoldTextView tvProductName;
    @BindView(R.id.tv_productSummary)
    TextView tvProductSummary;
    @BindView(R.id.tv_product_param)
    TextView tvProductParam;
    @BindView(R.id.iv_company_img)
    ImageView ivCompanyImg;
    @BindView(R.id.tv_company_name)
    MediumBoldTextView tvCompanyName;
    @BindView(R.id.tv_company_summary)
    TextView tvCompanySummary;
    @BindView(R.id.webView)
    DWebView webView;

    /**
     * Product id from the "ID" extra; it is sent to getProduct and put into the share path as is.
     */
    String id;
    /**
     * Title from the "NAME" extra; shown until the product loads and used as the share title.
     */
    String name;
    /**
     * Cover image URL, set only in resetViewData; while it is empty the share uses a fixed image
     * file name instead.
     */
    String img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);
        // getStringExtra returns null when the extra is absent, and that null is what loadData
        // sends.
        this.id = getIntent().getStringExtra("ID");
        this.name = getIntent().getStringExtra("NAME");
        initView();
        loadData();
    }

    public void initView() {
        setText(tvTitle, name);
        // The main layout stays hidden until resetViewData makes it visible, so empty views are
        // never shown before data arrives.
        llMain.setVisibility(View.GONE);
    }

    private void loadData() {
        // The dialog shown here is dismissed in both onData and onError; the request runs on the
        // io scheduler and the callbacks on the main thread because they touch views.
        showProgressDialog();
        NetTool.getApi().getProduct(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ProductResp>>() {
                    @Override
                    public void onData(BaseResponse<ProductResp> data) {
                        dismissProgressDialog();
                        // Only a successful response with a non-null payload fills the screen;
                        // otherwise the server message is toasted and the main layout stays
                        // hidden.
                        if (data.isSuccess() && data.data != null) {
                            resetViewData(data.data);
                        } else {
                            RxToast.showToast(data.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // super.onError keeps BaseObserver's own error handling before the dialog
                        // is closed.
                        super.onError(error);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Last loaded response, null until the first successful load; onClick and loadProjectList read
     * it.
     */
    ProductResp data;

    private void resetViewData(ProductResp data) {
        this.data = data;
        llMain.setVisibility(View.VISIBLE);
        ProductResp.ProductItem product = data.product;
        this.img=product.productCoverImg;
        List<String> list = new ArrayList<>();
        // productImg is a comma-separated list; each entry gets the same query suffix, so two
        // entries give two banner pages.
        String[] images = product.productImg.split(",");
        for (int i = 0; i < images.length; i++) {
            list.add(images[i] + "?imageView2/2/w/450");
        }
        ivBanner.setBannerStyle(1);//设置样式
        ivBanner.setImages(list);//设置图片资源
        ivBanner.setBannerAnimation(Transformer.Default);//设置Banner动画效果
        ivBanner.isAutoPlay(true);//设置自动轮播
        ivBanner.setDelayTime(3600000);//设置轮播时间
        // The banner hands each list entry back as path, which is cast to String because the list
        // holds only strings.
        ivBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                ImageUtil.loadImg(imageView, (String) path);
            }
        });
        ivBanner.start();

        // A range is shown only when the max is non-empty, non-zero and differs from the min; with
        // min 10 and max 20 the text is "¥" plus both formatted values joined by "~", while a max
        // of 0 or equal to the min shows only the min.
        if (!TextUtils.isEmpty(product.productMaxPrice) && Double.parseDouble(product.productMaxPrice) != 0
                && Double.parseDouble(product.productMaxPrice) != Double.parseDouble(product.productMinPrice)) {
            tvProductPrice.setText("¥" + HelpUtils.formatNoPoint(product.productMinPrice) + "~" + HelpUtils.formatNoPoint(product.productMaxPrice));
        } else {
            tvProductPrice.setText("¥" + HelpUtils.formatNoPoint(product.productMinPrice));
        }
        tvProductInformationPrice.setText("信息参考价：¥" + HelpUtils.formatNoPoint(product.productInformationPrice));
        tvTitle.setText(data.product.productName);
        // Without the NAME extra the share takes the loaded product name.
        if (TextUtils.isEmpty(name)) name = data.product.productName;
        tvProductName.setText(data.product.productName);
        tvProductSummary.setText(data.product.productSummary);
        // Parameters become one "name：value" line each, joined by newlines without a trailing one;
        // a null or empty list hides the whole parameter block.
        if (data.product.paramList != null && data.product.paramList.size() != 0) {
            llParams.setVisibility(View.VISIBLE);
            String str = "";
            for (int i = 0; i < data.product.paramList.size(); i++) {
                if (i != 0) {
                    str += "\n";
                }
                ProductResp.ParamItem item = data.product.paramList.get(i);
                str += item.parameterName + "：" + item.parameterValue;
            }
            tvProductParam.setText(str);
        } else {
            llParams.setVisibility(View.GONE);
        }
        // An empty company image URL falls back to the default supplier icon.
        if (!TextUtils.isEmpty(data.company.companyImgUrl)) {
            ImageUtil.loadImg(ivCompanyImg, data.company.companyImgUrl + "?imageView2/2/w/200");
        } else {
            ImageUtil.loadIcon(ivCompanyImg, R.drawable.icon_supplier_default);
        }
        tvCompanyName.setText(data.company.companyName);
        tvCompanySummary.setText(data.company.companySummary);

        // productMemo is inserted into the body without escaping; the style removes body margins
        // and stretches every image to full width, and the viewport turns off user scaling.
        String html = "<!DOCTYPE html><html lang=\"en\"><head><meta charset=\"UTF-8\"><meta name=\"viewport\" " +
                "content=\"width=device-width,initial-scale=1.0,user-scalable=0,viewport-fit=cover\">" +
                "<meta http-equiv=\"X-UA-Compatible\" content=\"ie=edge\">" +
                "<style>body{padding:0;margin:0}img{display:block;width:100%;}</style>" +
                "</head><body>" + data.product.productMemo + "</body></html>";
        webView.loadData(html, "text/html", "utf-8");
    }

    @OnClick({R.id.rl_close, R.id.rl_company, R.id.ll_shop,R.id.rl_share, R.id.tv_add_to_car})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_close:
                finish();
                break;
            case R.id.rl_share:
                // Every action except close is gated by HelpUtils.isEffectiveClick.
                if(HelpUtils.isEffectiveClick()){
                    showShareDialog();
                }
                break;
            case R.id.rl_company:
            case R.id.ll_shop:
                if (HelpUtils.isEffectiveClick()) {
                    // The company id travels as its own extra and the company object is serialized
                    // inside a bundle stored under "data"; both read data.company.
                    Intent intent = new Intent(mContext, ShopDetailActivity.class);
                    intent.putExtra("companyId", data.company.companyId);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("data",data.company);
                    intent.putExtra("data", bundle);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.tv_add_to_car:
                if (HelpUtils.isEffectiveClick()) {
                    // Without a login the login screen opens and no project list is fetched.
                    if (AppUserInfo.getInstance().isLogin()) {
                        loadProjectList();
                    } else {
                        startActivity(new Intent(mContext, LoginByCodeActivity.class));
                    }
                }
                break;
        }
    }


    /**
     * Fetches the project list with the same dialog and thread pattern as loadData, then opens
     * AddToProcurementActivity with one bundle under "DATA" holding the product copy under "DATA"
     * and the list under "PROJECT_LIST".
     */
    private void loadProjectList() {
        showProgressDialog();
        NetTool.getApi().getProjectList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<ProjectObj>>>() {
                    @Override
                    public void onData(BaseResponse<List<ProjectObj>> data) {
                        dismissProgressDialog();
                        if (data.isSuccess() && data.data != null) {
                            Intent intent = new Intent(mContext, AddToProcurementActivity.class);
                            Bundle bundle = new Bundle();
                            // ProductDetailActivity.this.data is needed because inside the
                            // observer "data" is the response parameter.
                            bundle.putSerializable("DATA", convertProduct(ProductDetailActivity.this.data.product));
                            // The declared List type is not Serializable, so it is cast; the cast
                            // throws ClassCastException if the runtime list does not implement
                            // Serializable.
                            bundle.putSerializable("PROJECT_LIST", (Serializable) data.data);
                            intent.putExtra("DATA", bundle);
                            startActivity(intent);
                        } else {
                            RxToast.showToast(data.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Copies only eight fields into a new item; every other field stays at its default, which
     * keeps the passed object small.
     */
    private ProductResp.ProductItem convertProduct(ProductResp.ProductItem productObj) {
        ProductResp.ProductItem product = new ProductResp.ProductItem();
        product.companyId = productObj.companyId;
        product.unit = productObj.unit;
        product.category1 = productObj.category1;
        product.category2 = productObj.category2;
        product.categoryName1 = productObj.categoryName1;
        product.categoryName2 = productObj.categoryName2;
        product.productCoverImg = productObj.productCoverImg;
        product.productName = productObj.productName;
        return product;
    }

    private void showShareDialog() {
        ShareDialogFragment fragment = new ShareDialogFragment();
        // The handler closes the dialog first; only share type 0 goes on to the WeChat share, and
        // any other type just closes it.
        fragment.show(getSupportFragmentManager(), new ShareDialogFragment.ShareHandler() {
            @Override
            public void share(int shareType) {
                fragment.dismiss();
                if (shareType == 0) {
                    shareToWX();
                }
            }
        });
    }

    /*
     * Shares the product page as a WeChat mini program.
     */
    private void shareToWX() {
        // The name is URL-encoded as a query value.
        String path = "/mall_package/pages/product-info/product-info?id=" + this.id + "&title=" + Uri.encode(this.name);
        HelpUtils.shareToWxMiNi(mContext, path, this.name, TextUtils.isEmpty(img) ? "mini-index-share.png" : img, -1);
    }
}
