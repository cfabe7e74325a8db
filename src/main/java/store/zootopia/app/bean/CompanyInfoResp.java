package store.zootopia.app.bean;

import java.util.List;

/**
 * Company profile response. Its yes/no fields are "1" or "0" strings, not booleans.
 */
public class CompanyInfoResp {

    public String companyId;            // id
    public String companyName;          // 公司名称
    public String contactUser;           // 联系人
    public String phoneNumber ;         // 联系电话
    public String province ;             // 省
    public String city     ;            // 市
    public String region   ;            // 区
    public String provinceCode;          // 省
    public String cityCode   ;            // 市
    public String regionCode    ;        // 区
    public String address       ;        // 地址
    public String isInspect     ;        // 是否验厂（1是 0 否）
    public String isTaxplayer   ;        // 是否一般纳税人（1是 0 否）
    public String isOwnsale     ;        // 是否自销（1是 0 否）
    /**
     * A string here, while companyType in CompanyItem is an int; the two must not be compared
     * directly.
     */
    public String companyType   ;        // 企业类型 1：供应商 2:建设方
    public String disabled      ;        // 状态（是否冻结 1.是 0 否）
    public String beeUserId;             // 蜜蜂id
    public String companySummary;       // 企业简介
    public String companyImgUrl;        // 企业图片
    public String auditStatus;
    public String createTime;
    public String certificateImgUrl;    // 资质图
    public String adminAccount;
    public String applyUserName;
    public List<OperatingItem> operating; // 经营品类

}
