package store.zootopia.app.bean;

import java.util.List;

/**
 * A supplier's yearly figures: quote counts, sums and the sales of each category.
 */
public class SuppliserBusinessData {

    public int bidCount;                    // 报价次数
    public int isBidCount;                  // 中标次数
    public int noBidCount;                  // 未中标次数
    public double isBidSum;                 // 中标金额
    public double actSum;                   // 销售总额
    public List<CategoryItem> categoryList;

    public static class CategoryItem {
        public String categoryName;
        public double actSum;
    }
}
