/*
 * Compound view that inflates its layout into itself and shows one offer: unit price, contact,
 * remark, attachment grid and total. The constructor caches the child views. setData fills them
 * from an OfferDetailItem and, when isBid is not 1, shows an update button that calls the listener
 * registered with setOnUpdatePriceBtnClick.
 */
package store.zootopia.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import store.zootopia.app.R;
import store.zootopia.app.activity.adapter.ProjectImageListAdapter;
import store.zootopia.app.bean.ImgItem;
import store.zootopia.app.bean.OfferDetailItem;
import store.zootopia.app.utils.HelpUtils;

public class MyOfferProjectInfoView extends LinearLayout {

    TextView tv_price;
    TextView tv_upload_offer;
    TextView tv_user_name;
    TextView tv_user_phone;
    TextView tv_remark;
    RecyclerView rvImgList;
    TextView tv_total;
    private OnUpdatePriceBtnClick onBtnClickListener;
    /**
     * Only this XML-inflation constructor is defined.
     */
    public MyOfferProjectInfoView(Context context,AttributeSet attributeSet) {
        super(context, attributeSet);
        inflate(context, R.layout.my_offer_info_layout, this);

        tv_price=findViewById(R.id.tv_price);
        tv_upload_offer=findViewById(R.id.tv_upload_offer);
        tv_user_name=findViewById(R.id.tv_user_name);
        tv_user_phone=findViewById(R.id.tv_user_phone);
        tv_remark=findViewById(R.id.tv_remark);
        rvImgList=findViewById(R.id.rv_img_list);
        tv_total=findViewById(R.id.tv_total);

    }

    public void setData(OfferDetailItem item){
        // bidMoney and sumMoney must be numeric strings; null or other text makes parseDouble
        // throw out of setData.
        tv_price.setText(HelpUtils.formatMoney(Double.parseDouble(item.bidMoney)));
        tv_user_name.setText(item.contactName==null?"":item.contactName);
        tv_user_phone.setText(item.contactPhone==null?"":item.contactPhone);
        String notStr="无";
        if (!TextUtils.isEmpty(item.remark)){
            notStr=item.remark;
        }
        tv_remark.setText("备注\n"+notStr);
        // A null or empty attachment string hides the grid. Unlike the delivery dialog, no tap
        // handler is set on the images.
        if (TextUtils.isEmpty(item.attachmentUrl)){
            rvImgList.setVisibility(GONE);
        }else {
            rvImgList.setVisibility(VISIBLE);
            List<ImgItem> imgs=new ArrayList<>();
            // The URLs are comma-separated, so "a.jpg,b.jpg" gives two grid cells, three per row.
            String images[]=item.attachmentUrl.split(",");
            for (int i = 0; i < images.length; i++) {
                imgs.add(new ImgItem(null,images[i],false));
            }
            rvImgList.setLayoutManager(new GridLayoutManager(getContext(),3));
            ProjectImageListAdapter adapter=new ProjectImageListAdapter(getContext(),imgs);
            rvImgList.setAdapter(adapter);
        }
        tv_total.setText(HelpUtils.formatMoney(Double.parseDouble(item.sumMoney)));
        // An isBid of 1 hides the button. Any other value shows it and replaces its listener on
        // every setData call.
        if (item.isBid==1){
            tv_upload_offer.setVisibility(GONE);
        }else {
            tv_upload_offer.setVisibility(VISIBLE);
            tv_upload_offer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at tap time, so a listener registered after
                    // setData still gets clicks. Taps that fail isEffectiveClick, or that find no
                    // listener, do nothing.
                    if (HelpUtils.isEffectiveClick()){
                        if (onBtnClickListener!=null){
                            onBtnClickListener.onBtnClick();
                        }
                    }
                }
            });
        }

    }

    public interface OnUpdatePriceBtnClick{
        void onBtnClick();
    }

    public void setOnUpdatePriceBtnClick(OnUpdatePriceBtnClick click){
        this.onBtnClickListener=click;
    }

}
