/*
 * Holds one product as strings, prices included, with four category levels. It is a separate type
 * from ProductResp.ProductItem, which also carries stock, unit and parameters.
 */
package store.zootopia.app.bean;

public class ProductItem {

    public String id;                       //id
    public String productCode;              // 编号
    public String productName;              // 产品名称
    public String category1;                // 类别一
    public String category2;                // 类别二
    public String category3;                // 类别三
    public String category4;                // 类别四
    public String productSummary;           // 产品简介
    public String productInformationPrice;  // 信息价
    public String productMinPrice;          // 最近价格
    public String productMaxPrice;          // 参考价
    public String productMemo;              // 简介
    public String productCoverImg;          // 封面图
    public String companyId;                // 试用于还是公司
}
