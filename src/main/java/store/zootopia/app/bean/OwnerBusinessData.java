/*
 * Holds four int counts, one per order-stage tab, and the budget figures as doubles;
 * detailSurplusPer is a share of the budget, not an amount.
 */
package store.zootopia.app.bean;

public class OwnerBusinessData {

   public int count0 ;   //待接招（去除招标单据）
   public int count1 ;   //执行中（有收货数据的，16、17待转场也在此tab）
   public int count2 ;   //转场中（20客户确认、21供应商提货、22供应商中期结算、23供应商期末结算）
   public int count3 ;   //已完成（24已完成、25验收结算）
   public double detailBudgetSum ;               // 预算总额
   public double detailPracticalSum ;            // 累计应收总额
   public double detailSurplus ;                 // 剩余预算
   public double detailSurplusPer ;              // 剩余预算占比最保留一位小树点

}
