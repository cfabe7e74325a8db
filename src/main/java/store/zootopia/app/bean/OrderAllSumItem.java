package store.zootopia.app.bean;

/**
 * Quantity totals for an order; every value arrives as a string.
 */
public class OrderAllSumItem {

        /**
         * "orderNumSum": "130",          //订单总数量（除作废）
         "wDeliveryNumSum": "1300",  // 已确认量
         "deliveryNumSum": "1200",   //  待发货量
         "actNumSum": "1100",        //   实发量
         */

   public String orderNumSum;
   public String wDeliveryNumSum;
   public String deliveryNumSum;
   public String actNumSum;

}
