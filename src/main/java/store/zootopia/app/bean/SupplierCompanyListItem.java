package store.zootopia.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Supplier company as listed in the shop and on the home page, with its categories and a few
 * product pictures; passed whole between screens.
 */
public class SupplierCompanyListItem implements Serializable {

    public String companyId;                // 公司id
    public String companyName;              // 公司名称
    public String companyImgUrl;            // 公司图片
    public String companySummary;           // 公司简介
    public String city;                     // 城市名称
    public List<OperatingItem> operating;   // 经营品类
    public List<ImgBean> productList;       // 产品图

    public static class ImgBean implements Serializable {
        public String productCoverImg;      // 封面图
    }
}
