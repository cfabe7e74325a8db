package store.zootopia.app.bean;

import java.util.List;

/**
 * Product grid block of the recommend page and the shop page.
 */
public class ShopMallRecommendListData {

    public List<ProductItem> productlist;
}
