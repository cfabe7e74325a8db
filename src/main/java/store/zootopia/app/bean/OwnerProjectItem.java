/*
 * Holds a builder-side project with its roles, counts, budget and dates. Most roles appear twice,
 * as a user id and a display name: adjustUser with adjustUserName, purchaseUser with
 * purchaseUserName, orderUser with orderUserName, adjustApplyUser with adjustApplyUserName, and
 * consigneeUser with consigneeUserName. status, the four jWait counts, materialRate and manRate
 * are ints; money and dates are text.
 */
package store.zootopia.app.bean;

import java.util.List;

public class OwnerProjectItem {

    public String projectId ;            // 项目id
    public String projectName ;          // 项目名称
    public String category2Name ;       // 资源类别名称
    public int status ;              // 项目状态(1新建，2审核中 3审核通过，4审核不通过 5作废)
    public int jWaitApproveNum ;     // 待接招数量
    /**
     * More int counts kept alongside jWaitApproveNum; any that is absent reads 0.
     */
    public int jWaitConsigneeNum ;
    public int jWaitOrderNum ;
    public int jWaitSelectBidNum ;
    public String partaName ;           // 甲方公司名称
    public String prjectManagerName ;   // 项目经理人名称
    public String projectSummary ;      // 简介
    public String projectCode ;         // 项目编号
    public String address ;             // 项目详细地址
    public String companyId ;            // 创建项目的公司id（甲方公司id）
    public String prjectManager ;       // 项目经理id
    public String adjustUserName ;      // 调价负责人
    public String purchaseUserName ;    // 采购负责人
    public String orderUserName ;       // 订单负责人
    public String adjustApplyUserName ; // 调价申请人
    public String consigneeUserName;
    /**
     * The budget totals are strings, so they must be parsed before they are summed or compared.
     */
    public String projectBudget ;       // 预算总额
    public String projectBudgetAct;    // 累计实收金额
    public String province ;             // 省
    public String city ;            // 市
    public String region   ;            // 区
    public String provinceCode;          // 省
    public String cityCode   ;            // 市
    public String regionCode    ;        // 区
    public String remark;
    public String payType;
    public String invoiceRequirement;
    public String offerRequirement;
    public String contractEndTime;
    public String contractStartTime;
    public String actStartTime;
    public String actEndTime;
    public String contractMoneySum;
    public String adjustApplyUser;          // 调价申请人
    public String adjustUser ;              // 调价负责人
    public String consigneeUser;
    public String createTime;
    public String createBy;
    public String purchaseUser;             // 采购负责人
    public String orderUser;                /// 订单负责人
    public int materialRate;
    public int manRate;
    /**
     * Per-person entries whose int personType gives each person's role by the codes listed in
     * ProjectUserItem.
     */
    public List<ProjectUserItem> projectPersonList;

    public static class ProjectUserItem {
        public String projectId;
        public String personId;
        public String userId;
        public String userName;
        public int personType ;        // 人员类型（4建设方-订单联系人,5采购负责人,6采购,7调价负责人,8调价申请人,9材料人）
        public String phonenumber;
    }

}
