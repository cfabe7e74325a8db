package store.zootopia.app.bean;

import java.util.List;

/**
 * Company record. The image fields can each hold several pictures in one string.
 */
public class CompanyItem {

    public String companyId ;                   // 公司id
    public String companyName ;                 // 公司名称
    public String address ;                      // 地址
    public String city ;                         // 城市名称
    public String cityCode ;                     // 城市code
    public String contactUser ;                  // 联系人
    public String phoneNumber ;                 // 联系电话
    public String province ;                    // 省份
    public String provinceCode ;                // 省份code
    public String beeUserId ;                   // 用户id
    public String qualificationsImaUrl ;        // 资 质图(多张图)
    public String companySummary ;              // 公司概述
    public String companyImgUrl ;               // 公司图片 (多张图)（blob）
    public String region ;                      // 行政区域名称
    public String regionCode ;                  // 行政区域code
    public String isInspect ;                   // 是否验厂（1是 0 否）
    public String isTaxplayer ;                 // 是否一般纳税人（1是 0 否）
    public String isOwnsale ;                   // 是否自销（1是 0 否）
    /**
     * An int, unlike the string version in the other company types, so the JSON value must be
     * numeric or parse to a number.
     */
    public int companyType ;                     // 企业类型（1 供应商 2 建设方）
    public String disabled ;                    // 状态（是否冻结 1.是 0 否）
    /**
     * Only status 3 means certified; 1, 2 and 4 are pending, submitted and failed.
     */
    public String auditStatus ;                 // 认证状态（状态 1 待提交 2已提交 3认证成功 4认证失败）
    public List<OperatingBean> operating;          // 经营品类
    public static class OperatingBean {
        public String categoryId;
        public String categoryName;
        public String companyId;
    }
}
