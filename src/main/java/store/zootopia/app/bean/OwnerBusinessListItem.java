/*
 * Carries the same budget figures for one project, with its id, its name and an int transfer
 * status.
 */
package store.zootopia.app.bean;

public class OwnerBusinessListItem {

    public double detailBudgetSum ;               // 预算总额
    public double detailPracticalSum ;            // 累计应收总额
    public double detailSurplus ;                 // 剩余预算
    public double detailSurplusPer ;              // 剩余预算占比最保留一位小树点
    public String projectId ;                    // 项目id
    public int status ;                          // 转场状态
    public String projectName;
}
