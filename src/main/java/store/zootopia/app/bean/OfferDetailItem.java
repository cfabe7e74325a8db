/*
 * Holds one supplier offer on a bid document. Money fields stay text, while bidId, bidUser and
 * isBid are ints and read 0 when unset. It is Serializable and is embedded as detailBid in
 * ProjectItem and ProjectMaterialsResp.
 */
package store.zootopia.app.bean;

import java.io.Serializable;

public class OfferDetailItem implements Serializable {

    public String contactName;                 // 联系人
    public String contactPhone;                // 联系方式
    public String remark;                      // 备注
    public String attachmentUrl;               // URL
    public String bidMoney;                    // 报价
    public String bidTime;                     // 投标时间
    public String detailId;                    // 招标单据id
    public String companyId;                   // 企业id
    public int bidId;                          // 报价单id
    public int bidUser;                        // 报价人id
    public int isBid;                          // 是否中标
    public String initBidMoney;                // 初始报价
    public String sumMoney;                    // 总金额
}
