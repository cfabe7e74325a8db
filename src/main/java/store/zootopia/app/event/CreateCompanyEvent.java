package store.zootopia.app.event;

/**
 * 创建公司
 */
public class CreateCompanyEvent {

}
