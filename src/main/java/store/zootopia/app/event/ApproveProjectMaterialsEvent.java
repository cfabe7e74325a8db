package store.zootopia.app.event;

/**
 * 通过项目材料
 */
public class ApproveProjectMaterialsEvent {

}
