package store.zootopia.app.bean;

/**
 * The logged-in user's profile, saved as JSON under "USER" together with the session token.
 */
public class UserInfo {

    public String beeUserId;                // 用户id
    public String userId;
    public String token;
    public String nickName;
    public String phonenumber;
    public String avatar;                   // 头像
    public String companyId;
    public String companyName;
    public int companyType;                 // 企业类型（1 供应商 2 建设方）
    /**
     * Each character is a role code; "1" among them lets the user add projects.
     */
    public String userType;
    public int auditStatus;                 // 审核状态（0 待审核 2 驳回）
    public int auditType;                   // 审核类型（1 企业认证 2 加入企业）
    public String auditRemark;              // 驳回原因
}
