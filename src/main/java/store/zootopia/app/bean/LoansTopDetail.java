package store.zootopia.app.bean;

/***
 * 借款申请
 */
public class LoansTopDetail {
}
