package store.zootopia.app.bean;

/**
 * A chosen quote: the quoting company, the tender item and the quote itself.
 */
public class SelOfferDetailResp {

    public SupplierCompanyListItem company;
    public ProjectItem detail;
    public OfferDetailItem detailBid;
}
