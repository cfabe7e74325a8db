/*
 * Wraps one ProjectItem reference in a public field, stored exactly as passed in.
 */
package store.zootopia.app.event;

import store.zootopia.app.bean.ProjectItem;

/**
 * 显示项目详情信息框
 */

public class ShowProjectDetailFragmentDialogEvent {

    public ProjectItem projectItem;

    public ShowProjectDetailFragmentDialogEvent(ProjectItem projectItem) {
        this.projectItem = projectItem;
    }
}
