/*
 * Holds one project's basic data; status and bidCompanyCount are ints, while the codes, names and
 * contract dates are strings.
 */
package store.zootopia.app.bean;

public class ProjectDetail {

    public String projectId;            //          项目id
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
    public String contractStartTime;
    public String contractEndTime;
}
