package store.zootopia.app.bean;

/***
 * 首页项目的条目
 */
public class ProjectHomeListItem {

    /**
     *  "projectId": "7006",          // 项目id
     * "bidDetailSum": 1,            // 项目订单数量
     * "projectName": "天苑小区",    // 项目名称
     * "category2Name": "2",         // 类别2名称
     * "status": 3,                  // 项目状态
     * "prjectManagerName": "",    // 项目经理人名称
     * "projectSummary": "工地1",    // 简介
     * "projectCode": "99001",       // 项目编号
     * "address": "天苑小区",        // 项目详细地址
     * "bidCompanyCount": 1,        // 投标公司数量
     * "companyId": "7e1920abcd514e10a044c7a50040af02", // 创建项目的公司id（甲方公司id）
     */

    public String projectId;            //          项目id
    /**
     * The number of orders under the project.
     */
    public int bidDetailSum;
    public String projectName;
    public String category2Name;
    public int status;
    public String prjectManagerName;
    public String projectSummary;
    public String projectCode;
    public String address;
    public int bidCompanyCount;
    public String companyId;
    public String province;
    public String city;
    public String region;
    public String provinceCode;
    public String cityCode;
    public String regionCode;
    public String remark;

}
