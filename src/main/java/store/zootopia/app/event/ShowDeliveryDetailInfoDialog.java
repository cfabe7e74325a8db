/*
 * Pairs a ProjectItem with one nested DeliveryItem in public fields, storing both references as
 * given, null included.
 */
package store.zootopia.app.event;

import store.zootopia.app.bean.ProjectItem;

/**
 * 显示送货详情信息框
 */

public class ShowDeliveryDetailInfoDialog {

    public ProjectItem item;
    public ProjectItem.DeliveryItem deliveryItem;

    public ShowDeliveryDetailInfoDialog(ProjectItem item, ProjectItem.DeliveryItem deliveryItem) {
        this.item = item;
        this.deliveryItem = deliveryItem;
    }
}
