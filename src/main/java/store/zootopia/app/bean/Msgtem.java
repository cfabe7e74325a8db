/*
 * Holds one message group entry: kind, title, content, time, type and an int notRead flag.
 */
package store.zootopia.app.bean;

public class Msgtem {

    public String notifyKind;              // 父级id
    public String title;                   // 标题
    public String content;                 // 内容
    public String createTime;              // 创建时间
    public String notifyType;              // 类型（字典）
    public int notRead;                    // 未读数据（0，已读完，1：属于未读数据）

}
