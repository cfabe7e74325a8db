package store.zootopia.app.bean;

/**
 * Per-category material totals of one project; the amounts are strings.
 */
public class StatisticsDataItem {

    public String categoryName;
    public String actSum;                   // 实收量
    public String deliverySum;              // 发货量
    public String waitOrderSum;             // 待下单量
}
