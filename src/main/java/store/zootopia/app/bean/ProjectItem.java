/*
 * Holds one bid document detail together with its project location, requested goods, bid state,
 * and lists of bids, samples, deliveries and orders. It and its nested types implement
 * Serializable. Java serialization then also needs detailBid, the orderList entries and the
 * runtime list objects to be Serializable, and OfferDetailItem and OrderItem are. Numbers come in
 * three kinds: expectNum and bidMoney are doubles, the flags, counts and category ids are ints,
 * and most other amounts are text.
 */
package store.zootopia.app.bean;

import java.io.Serializable;
import java.util.List;

public class ProjectItem implements Serializable {

    public String projectRegionCode;           // 送货区县code 110106
    public String projectAddress;              // 送货详细地址
    public String projectId;                // 项目id
    public String projectName;              // 项目名称
    /**
     * These province and city fields are separate from the project-prefixed location fields, and
     * each comes as a code and name pair.
     */
    public String cityCode;
    public String cityName;
    public String provinceCode;
    public String provinceName;
    public String projectProvinceCode;      // 项目地址省code
    public String projectProvinceName;      // 项目地址省名称
    public String projectCityCode;          // 项目地址城市code
    public String projectCityName;          // 项目地址城市name
    public String projectRegionName;        // 项目地址区县名称
    public String companyId;                // 发布人公司id
    public String supplierCompnayName;      // 供应商公司名称
    public String status;                   // 状态
    public String type;                     // 进出场类型
    public String comeTime;                 // 进出场时间
    public String carModel;                 // 车型
    public String attachmentUrl;           // 附件url
    public String invoiceRequirement;      // 发票要求
    public String detailId;                // 招标单据明细id
    public String offerRequirement;        // 报价要求
    public double expectNum;               // 预计需要量
    public String productName;             // 供应物资名称
    public String norms;                  // 规格
    public String unit;                   // 单位
    public String payType;                 // 结算类型
    public String detailParam;             // 项目参数
    /**
     * Starts false unless it is set.
     */
    public boolean bilListShowAll ;
    public String endTime ;                 // 投标结束时间
    /**
     * Kept as text, unlike the double bidMoney below, so the two need parsing before they can be
     * compared.
     */
    public String myBidMoney;               // 我的报价
    public String contractEndTime;          // 合同结束时间
    public String contractStartTime;        // 合同开始时间
    /**
     * isBid and isCompanyBid are int flags, and an absent value reads 0.
     */
    public int isBid;                       // 是否中标
    public int isCompanyBid;                // 有没有中标
    public int bidCompanyCount;             // 投标公司数量
    public int category1;
    public int category2;
    public int category3;
    public double bidMoney;
    public String categroyName1;            // 资源一级类型名称
    public String categroyName2;            // 资源二级类型名称
    public String categroyName3;            // 资源三级类型名称
    public String endTimeStr;               // 截标时间字符串
    public String remark;
    public OfferDetailItem detailBid;
    public List<BidItem> bidList;           // 报价列表
    public List<SampleItem> sampleList;
    public List<DeliveryItem> deliveryList; // 送货明细（确认表）
    public List<OrderItem> orderList;


    /**
     * One competing offer; unlike in the outer class, isBid and the money fields here are all
     * strings.
     */
    public static class BidItem implements Serializable {
        public String bidId;
        public String bidTime;
        public String detailId;
        public String companyId;
        public String bidUser;
        public String isBid;
        public String initBidMoney;
        public String bidMoney;
        public String remark;
        public String cityName;
        public String provinceName;
        public String supplierCompnayName;
    }

    /**
     * One sample supplied for this bid document, tied back to it by detailId.
     */
    public static class SampleItem implements Serializable {

        public String sampleId;             //样品id
        public String detailId;             // 招标单据明细id
        public String sampleUrl;            // 样品url
        public String sampleUser;           // 样板提供人
        public String sampleTime;           // 提供日期
        public String sampleCode;           // 样板编号
    }

    /**
     * One delivery record; its quantities, amount and status are strings, so they need parsing
     * before sums or checks.
     */
    public static class DeliveryItem implements Serializable {

        public String deliveryId;               // 送货明细（确认表）id
        public String detailId;                 // 招标单据明细id
        public String orderId;                  // 订单id
        public String deliveryName;             // 送货单号
        public String deliveryUser;             // 供应商id
        public String deliveryTel;              // 电话
        public String deliveryTime;             // 送货日期
        public String deliveryCarNumber;        // 送货车号
        public String deliveryNum;              // 发货量
        public String actNum;                   // 实收量
        public String actMoney;                 // 实收金
        public String deliveryAttachmentUrl;   // 装即拍（照片路径）多个照片用逗号隔开
        public String deliveryRemark;           // 备注
        public String status;                   // 状态(0：无效；1：有效；2：已确认)
    }
}
