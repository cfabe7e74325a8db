package store.zootopia.app.bean;

/**
 * Row of the shop mall list; item_type picks the header, content or bottom row.
 */
public class ShopMallAdapterItem {

    public int item_type;
}
