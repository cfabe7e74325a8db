package store.zootopia.app.bean;

import java.util.List;

/**
 * Shop home data: recommended suppliers and products.
 */
public class ShopIndexDataResp {

    public List<SupplierCompanyListItem> supplierList;
    public List<ProductItem> productlist;
}
