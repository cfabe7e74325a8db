package store.zootopia.app.bean;

/**
 * Workbench counters. Fields starting with j are for the receiving side and fields starting with g
 * are for the supplier side.
 */
public class PlantFromResp {
    /**
     *  "jWaitApproveNum": 50,  // 接招方负责、审批待接招的项目总数
     "jWaitSelectBidNum": 20  // 接招方负责、待选择供应商数量，也就是审批通过之后待选择供应商
     "jWaitOrderNum": 0, // 接招方待下单
     "jWaitConsigneeNum": 0, // 接招方待发货
     "gBidNum": 50,  // 供方待报价
     "gWaitDeliveryNum", 60 // 供方待发货总量
     "gNotBidNum: 20  // 供方未中标
     *
     */

    public int jWaitApproveNum;
    public int jWaitSelectBidNum;
    public int jWaitOrderNum;
    public int jWaitConsigneeNum;
    public int gBidNum;
    public int gNotBidNum;
    public int gWaitDeliveryNum;

}
