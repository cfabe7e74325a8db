/*
 * Holds one loan request as strings, the amount in loansLimit included; as a Serializable type it
 * can pass through Java serialization.
 */
package store.zootopia.app.bean;

import java.io.Serializable;

/***
 *
 * 借款条目
 */
public class LoansItem implements Serializable {

    public String companyId;                // 公司id
    public String companyName;              // 公司名称
    public String createTime;                 // 创建时间
    public String name;                     // 姓名
    public String idNumber;                 // 身份证
    public String phoneNumber;              // 手机号
    public String purpose;                  // 用途
    public String loansLimit;               // 借款额度
}
