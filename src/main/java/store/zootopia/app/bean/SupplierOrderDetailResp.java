package store.zootopia.app.bean;

import java.util.List;

/**
 * An order as its supplier sees it: the tender item, the order and the deliveries made for it.
 */
public class SupplierOrderDetailResp {

    public ProjectItem detail;
    public OrderItem order;
    public List<DeliverItem> deliveries;

    public static class DeliverItem {

        public String deliveryName ;            //  送货单号
        public String deliveryTel ;             //  电话
        public String deliveryCarNumber ;       // 车号
        public String deliveryNum ;             // 发货量
        public String actNum ;                  // 实收量
        /**
         * 1 not received, 2 received, 3 partly received, 4 refused.
         */
        public String status ;
        /**
         * Several photo paths are joined with commas.
         */
        public String deliveryAttachmentUrl;
        public String deliveryRemark ;          // 备注
    }
}
