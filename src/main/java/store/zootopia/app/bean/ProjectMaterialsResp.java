/*
 * Bundles a detail's orders, their totals, the detail itself and an offer in one response.
 */
package store.zootopia.app.bean;

import java.util.List;

public class ProjectMaterialsResp {

    public List<OrderItem> orderList;
    public OrderAllSumItem orderAllSum;
    public ProjectItem detail;
    public OfferDetailItem detailBid;

}
