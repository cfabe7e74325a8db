/*
 * Pairs a project id with its new status, both kept as strings.
 */
package store.zootopia.app.event;

/**
 * 更新项目状态
 */
public class UpdateProjectStatusEvent {

    public String id;
    public String status;

    public UpdateProjectStatusEvent(String id, String status) {
        this.id = id;
        this.status = status;
    }
}
