package store.zootopia.app.event;

/**
 * 创建项目
 */
public class CreateProjectEvent {

}
