package store.zootopia.app.bean;

import java.util.List;

/**
 * Tender item detail together with its orders, samples and deliveries.
 */
public class OrderDetailResp {

    /**
     *   "detailId": "c63db96092db41ee8bf45b8807464af9", //明细id//父级id
     "projectId": "012a6b10fe6f33be63e6b82aa70060ca", //项目id
     "category1": 3, //类别一
     "category2": 5, //类别二
     "productName": "玻璃1", //名称
     "expectNum": 3434, //预计需要量
     "norms": "213", //规格
     "unit": "213", //单位
     "type": "1", //类型(1进场，2转场)
     "comeTime": "2020-09-01", //时间
     "carModel": "22", //车型车号
     "payType": "1", //结算类型
     "endTime": "2020-08-05", //截标时间(循环显示这条最近的投标才可以投标)
     "provinceCode": "13", //省
     "cityCode": "131000000000", //市
     "detailParam": "...", //参数json
     "offerRequirement": "22", //报价要求
     "invoiceRequirement": "22", //发票要求
     "remark": "22", //备注
     "deliveryAddrCode": "（市的地高代码）", //送货地址
     "deliveryAddr": "2", //详细地址
     "deliveryTime": "2020-08-20", //送货时间
     "deliveryPerson": "2", //联系人
     "deliveryPhone": "3", //联系电话
     "contractStartTime": "2020-09-02", //合同开始时间
     "contractEndTime": "2020-09-03", //合同结束时间
     "prjectManager": "2312", //项目经理id
     "attachmentUrl": "blob格式或者url路径", //contractStartTime
     "createTime": "2020-08-05", //创建时间
     "endTimeStr": "2020-08-05"  //截标时间（编辑时可根据这个时间来算倒计时前端自己算倒计时）

     *  "orderList": [
     {
         "detailId": "c63db96092db41ee8bf45b8807464af9", //招标单据明细id
         "orderId": "3a6c9645f6fa49528da300222f77fb54", //订单id
         "orderNum": "40",                       // 订单编号
         "orderTime": "2020-07-20 17:31:07",   //创建时间
         "actNumCount": 30,      //实发量
         "deliveryNumCount": 20,//最近的一次送货数量
         "actMoney": 30,      //实发金额
         "category2Name": "货品体系",
         "status": 2,    // 订单状态（除6送货完成状态）1待接招（展示在待接招）2执行中 3待转场  4转场中 5转场完成 6送货完成 7作废
     *     "orderUser": "9b936496d6794ba5b0e2aa282444529a", //订单人id//deliveryList
         "orderUserName": "",   //订单人名称
         "contactName": "",         //联系人名称
         "contactPhone": "", // 联系人电话
         "deliveryAddr": "1000003 张村大棚",  // 送货详细地址
         "deliveryTime": "2020-07-20 20:00:00", // 送货时间
         }
     ],
     "category1": 3, //类别一
     "category2": 5, //类别二
     "productName": "玻璃1", //名称
     "company    Id": "3da40949e80b57480004914f6c623830", //供应商公司id
     "expectNum": 3434, //预计需要量
     "norms": "213", //规格
     "unit": "213", //单位
     "type": "1", //类型(1进场，2转场)
     "payType": "1", //结算类型
     "projectProvinceCode": "13", //省份
     "projectCityCode": "1310000", //城市
     "projectRegionCode": "13", //行政区域
     "projectAddress": "1234", //详细地址
     "detailParam": "...", //参数json
     "offerRequirement": "22", //报价要求
     "invoiceRequirement": "22", //发票要求
     "remark": "22", //备注
     "deliveryAddrCode": "（市的地高代码）", //送货地址
     "deliveryAddr": "2", //详细地址
     "deliveryTime": "2020-08-20", //送货时间
     "deliveryPerson": "2", //联系人
     "deliveryPhone": "3", //联系电话
     "contractStartTime": "2020-09-02", //合同开始时间
     "contractEndTime": "2020-09-03", //合同结束时间
     "prjectManager": "2312", //项目经理id
     "attachmentUrl": "blob格式或者url路径", //合同附件文件
     "createTime": "2020-08-05", //准时─创建时间
     "bidCompanyCount": 3,  //投标公司数量
     "actMoney": 342,        //合计实收金额
    |   "actNum": 342,             //合计实发吨数
     "sampleList": [　　　　
     {　　　　　　　　
     "sampleId": "424e710fe53d48959664cf3aca05b1fc", //样品id　　
    |        "detailId": "17510f4a140050ca00a740af9e454dc9", //招标单据明细id
     "sampleUrl": "", //样品url
     "sampleUser": "", //样板提供人
     "sampleTime": "2020-08-10", //提供日期
     "sampleCode": "2222"  //样板编号　　
     }
     　],
    |    "deliveryList": [　　　　{
     "deliveryId": "3c5353d0a55dc2eec35023f982ab21bf", //送货明细（确认表）id
     "detailId": "17510f4a140050ca00a740af9e454dc9", //招标单据明细id
     "orderId": "bc998f227c7941a68b8a995c4a8c6872", //订单id
     "deliveryName": "ddd", //送货单号
     "deliveryUser": "", //供应商id
     "deliveryTel": "", //电话
     "deliveryTime": "2020-07-21", //送货日期
     "deliveryCarNumber": "", //送货车号
     "actNum": 10, //实收量
     "actMoney": 10, //实收金额
     "status": 2, //状态(0：无效；1：有效；2：已确认)
     "deliveryAttachmentUrl": "装即拍（照片路径）"
     }
     　],
     */

    public String productName;
    public String companyId;
    public double expectNum;
    public String unit;
    public String type;
    public String payType;
    public String offerRequirement;
    public String invoiceRequirement;
    public String contractStartTime;
    public String detailId;
    public String contractEndTime;
    public String remark;
    public String bidCompanyCount;
    /**
     * The totals are text, like the amounts in the nested items, so fractional amounts parse too.
     */
    public String actMoney;
    public String actNum;
    public List<ProjectItem.DeliveryItem> deliveryList;
    public List<ProjectItem.SampleItem> sampleList;
    public List<OrderItem> orderList;
    public String categroyName1;
    public String categroyName2;
    public String supplierCompnayName;
    public int category1;
    public int category2;
    /**
     * endTime is text (a date or days), while the countdown is worked out from endTimeStr.
     */
    public String endTime;
    public String endTimeStr;
    public String status;
    public String projectId;
    public String auditTime;
    public String projectName;
    public String projectProvinceCode;
    public String projectProvinceName;
    public String projectCityCode;
    public String projectCityName;
    public String projectRegionCode;
    public String projectRegionName;
    public String projectAddress;
    /**
     * The expected amount and the quote are doubles, unlike the string amounts in the nested
     * items.
     */
    public double bidMoney;
}
