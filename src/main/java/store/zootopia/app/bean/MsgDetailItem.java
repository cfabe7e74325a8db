/*
 * Holds one notification message; isread is an int flag, while every other field, the ids and
 * targetImg included, is a string.
 */
package store.zootopia.app.bean;

public class MsgDetailItem {

    public String id;                 // id
    public String createTime;         // 创建时间
    public String notifyKind;         // 通知分类（字典）
    public String title;              // 标题
    public String content;            // 内容
    public int isread;                // 是否已读（0：未读；1：已读）
    public String notifyType;         // 通知类型（字典）
    public String targetImg;
    public String sender;             // 发送人id
    public String targetId;

}
