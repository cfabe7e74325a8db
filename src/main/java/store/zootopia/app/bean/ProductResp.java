/*
 * Pairs a product with the company that offers it. Inside this class the name ProductItem means
 * the nested type, which hides the top-level bean.ProductItem. Java serialization of a whole
 * ProductResp also needs the company's class to be Serializable.
 */
package store.zootopia.app.bean;

import java.io.Serializable;
import java.util.List;

public class ProductResp   implements Serializable  {

    public ProductItem product;
    public SupplierCompanyListItem company;

    public static class ProductItem  implements Serializable {

        public String id;                       //id
        public String disabled;                 // 状态（1正常,0暂停）
        public String updateVersion;            // 版本号
        public String createTime;
        public String updateTime;               // 更新时间
        public String categoryName1;            // 类别一
        public String categoryName2;            // 类别二
        public String companyId;                // 关于哪个公司产品
        public String productName;
        public String productInformationPrice;  // 信息价
        public String productMinPrice;          // 最近价格
        public String productMaxPrice;          // 参考价
        public String productMemo;              // 简介
        public String category1;                // 类别1
        public String category2;                // 类别2
        public String category3;                // 类别3
        public String productSummary;           // 产品简介
        public String productCoverImg;     // 封面图
        public String unit;                 //单位
        public String productImg;      //  除封面外的产品图
        /**
         * The only numeric field in the product; an absent value reads 0.
         */
        public int stockCount;              //  库存
        public String isPutWay;             //  是否上架 1为上架，2为下架
        public String isShowFlg;            //  是否精品产品 1为是，2为否
        /**
         * Parameters as name and value text pairs.
         */
        public List<ParamItem> paramList;   // 参数列表
    }

    public static class ParamItem implements Serializable  {

        public String parameterName;        // 参数名称
        public String parameterValue;       // 参数值
    }
}
