package store.zootopia.app.bean;

import java.util.List;

/**
 * Supplier block at the top of the recommend page.
 */
public class ShopMallRecommendTopData {

    public List<SupplierCompanyListItem> supplierList;
}
