/*
 * Holds the home data response, the carousel banners and a project list, and is the type
 * MainApplication keeps in homeData.
 */
package store.zootopia.app.bean;

import java.util.List;

public class HomeIndexDataResp {

    public List<BannerItem> APPSlideshows;
    public List<ProjectItem> projectList;

    /**
     * Inside this class the name ProjectItem means this nested type, which hides the separate
     * bean.ProjectItem; every field here, status included, is text.
     */
    public static class ProjectItem {
        public String projectId;                  // 项目id
        public String projectName;                // 项目名称
        public String category2Name;            // 资源类别名称
        public String status;                   // 项目状态(1新建，2审核中 3审核通过，4审核不通过 5作废)
        public String partaName;                // 甲方公司名称
        public String prjectManagerName;        // 项目经理人名称
        public String projectSummary;           // 简介
        public String projectCode;               // 项目编号
        public String address;                   // 项目详细地址
        public String bidCompanyCount;          // 投标公司数量
        public String companyId;                 // 创建项目的公司id（甲方公司id）
        public String province;                  // 省
        public String city;                      // 市
        public String region;                    // 区
        public String provinceCode;              // 省
        public String cityCode;                  // 市
        public String regionCode;                // 区
    }
}
