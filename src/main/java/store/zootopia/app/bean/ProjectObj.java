package store.zootopia.app.bean;

import java.io.Serializable;

/**
 * Project the current user manages, as offered when adding a product to a project's
 * procurement list.
 */
public class ProjectObj implements Serializable {

    public String projectId;                // 项目id
    public String projectName;              // 项目名称
}
