package store.zootopia.app.bean;

/**
 * Detail of one delivery, made up of the company, tender item, delivery and order parts.
 */
public class OwnerDeliverGoodsDetailResp {

    /**
     *
     * {
"order": {
"orderId": "21312312", //订单id（主键）
"orderUser": "12312312", //订单提交人
"detailId": "213123123", //建议单id，关联招标明细表
"orderNum": "12312312", //订单编号
"actMoney": "2131231", //合计实到金额
"actNum": "3.2", //合计实到吨数
"deliveryAddr": "张村吉大小学", //送货详细地址
"orderTime": "2020-08-27 13:31:52", //订单提交时间
"deliveryTime": "2020-08-27", //送货时间
"remark": "", //备注
"status": "", //订单状态
"deliveryPerson": "", //联系人
"deliveryPhone": "", //联系方式
"attachmentUrl": "" //送货单(上传wps)
},
"detail": {
"detailId": "mdqueueq2ajx0000", //招标单据明细id（主键）
"category1": "3", //材料大类
"category2": "4", //材料小类
"productName": "背心", //材料名称
"expectNum": "21", //预计需要量
"norms": "", //规格
"unit": "吨", //单位
"type": "1", //进出场类型（1进场2转场）
"comeTime": "2020-08-27", //进出场
"carModel": "9米", //车型
"payType": "1", //结算方式
"projectId": 12312312, //项目id
"projectProvinceName": "北京市", //项目省名称
"projectCityName": "北京市_市辖区", //项目城市名称
"projectRegionName": "东城区", //项目县区名称
"status": "1", //状态（1新建2招标中3中标4作废）
"bidMoney": "", //中投标金额
"isBid": "", //是否中标（0否 1是）
"projectProvinceCode": "110000", //项目省代码
"projectCityCode": "110100", //项目城市代码
"projectRegionCode": "110101", //项目县区代码
"createTime": "", //创建时间
"updateTime": "", //更新时间
"contractStartTime": "", //合同开始时间
"contractEndTime": "", //合同结束时间
"bidCompanyCount": "0", //投标公司数量
"isSelectBid": "", //是否选择中标（0否 1是）
"invoiceRequirement": "4", //发票要求
"offerRequirement": "5", //报价要求
"remark": "", //备注信息
"attachmentUrl": "", //附件路径
"detailParam": "[]", //建议明细参数
"supplierCompnayName": "阿萨大萨达", //供应商公司名称
"categroyName1": "作业耗材", //材料子类名称
"categroyName2": "环保", //材料小类名称
"actMoney": "", //合计实到金额
"deliveryNum": "", //合计实到吨数
"payTypeName": "3季度还款", //结算方式
"projectProvinceName": "北京市", //项目省名称
"projectCityName": "北京市_市辖区", //项目城市名称
"projectRegionName": "东城区", //项目县区名称
"actNum": "0.0", //完结实发量
"expectMoney": "0" //已报价金额（整单的）
},
"company": {
"companyId": "12312312", //公司id
"companyName": "22", //公司名称
"contactUser": "22", //联系人
"phoneNumber": "22", //联系电话
"province": "22", //省
"city": "22", //市
"region": "22", //区
"provinceCode": "22", //省
"cityCode": "22", //市
"regionCode": "22", //区
"address": "22", //地址
"isInspect": "0", //是否验厂（1是 0 否）
"isTaxplayer": "0", //是否一般纳税人（1是 0 否）
"isOwnsale": "0", //是否自销（1是 0 否）
"companyType": "0", //企业类型（1供应商 2建设方）
"disabled": "1", //状态（是否冻结 1.是 0 否）
"certificateImgUrl": "", //认证图（多张图）多个用逗号隔开
"beeUserId": "1", //蜜蜂id
"companySummary": "12", //公司简介
"companyImgUrl": "" //公司图
},
"delivery": {
"deliveryId": "21312312", //送货单id（主键）
"orderId": "3123123", //订单id
"deliveryName": "34324234", //送货单号
"deliveryUser": "2131231", //提货人
"deliveryTel": "", //电话
"deliveryTime": "2020-08-26", //送货时间
"deliveryCarNumber": "", //车号
"actNum": "3", //实收量
"actMoney": "12321321", //实收金额
"status": "0", //状态(0：无效；1：有效；2：已完结)
"deliveryAttachmentUrl": "DFSDFSDFSDF", //装即拍（照片路径）多个照片用逗号隔开
"deliveryRemark": "代表男女" //备注
}
}
     */

    public CompanyItem company;
    public ProjectItem detail;
    /**
     * Delivery amounts are strings; in this view status 2 means confirmed.
     */
    public DeliverItem delivery;
    public OrderItem order;


    /**
     * This nested company type shadows the top-level CompanyItem, and its companyType is a string.
     */
    public static class CompanyItem {

        public String companyId ;               // 公司id
        public String companyName ;             // 公司名称
        public String contactUser ;             // 联系人
        public String phoneNumber ;             // 联系电话
        public String province ;                // 省
        public String city ;                    // 市
        public String region ;                  // 区
        public String provinceCode ;            // 省
        public String cityCode ;                // 市
        public String regionCode ;              // 区
        public String address ;                 // 地址
        public String isInspect ;               // 是否验厂（1是 0 否）
        public String isTaxplayer ;             // 是否一般纳税人（1是 0 否）
        public String isOwnsale ;               // 是否自销（1是 0 否）
        public String companyType ;             // 企业类型（1供应商 2建设方）
        public String disabled ;                // 状态（是否冻结 1.是 0 否）
        /**
         * Several image URLs are joined with commas.
         */
        public String certificateImgUrl ;       // 认证图（多张图）多个用逗号隔开
        public String beeUserId ;               // 蜜蜂id
        public String companySummary ;          // 公司简介
        public String companyImgUrl ;         // 公司图
        public String auditStatus ;         // 认证状态（状态 1 待提交 2已提交 3认证成功 4认证失败）
    }

    public static class DeliverItem {

        public String deliveryId ;              //  送货单id（主键）
        public String orderId ;                 //  订单id
        public String deliveryName ;            //  送货单号
        public String deliveryUser ;            //  提货人
        public String deliveryTel ;             //  电话
        public String deliveryTime ;            //  送货时间
        public String deliveryCarNumber ;       // 车号
        public String deliveryNum ;             // 发货量
        public String actNum ;                  // 实收量
        public String actMoney ;                // 实收金额
        public String status ;                  // 状态(0：无效；1：有效；2：已确认)
        /**
         * Several photo paths are joined with commas and must be split before display.
         */
        public String deliveryAttachmentUrl;         // 装即拍（照片路径）多个照片用逗号隔开
        public String deliveryRemark ;          // 备注

    }
}
