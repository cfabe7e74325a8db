/*
 * Holds one order under a bid document detail, linked by detailId, and is used in the orderList of
 * ProjectItem and ProjectMaterialsResp. Every field is a string, quantities, money and status
 * included, so callers parse them before arithmetic or comparison.
 */
package store.zootopia.app.bean;

import java.io.Serializable;

public class OrderItem implements Serializable {

    public String detailId;                 // 招标单据明细id
    public String orderId;                  // 订单id  取消订单用这个
    public String orderNum;                 // 订单编号
    public String orderTime;                // 订单时间
    public String actNumCount;              // 实发量
    public String actMoney;                 // 实发金额
    public String deliveryNumCount;         // 送货量
    public String orderUser;                // 订单人id
    public String contactName;              // 联系人名称
    public String contactPhone;             // 联系人电话
    public String deliveryAddr;             // 送货详细地址
    public String deliveryTime;             // 送货时间
    public String remark;                   // 备注
    public String attachmentUrl;            // 文件
    public String status;                   // 订单状态
}
