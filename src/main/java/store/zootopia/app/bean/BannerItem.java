/*
 * Holds one carousel entry as plain strings; the start and end times and the image width and
 * height all arrive as text, so callers parse them before use.
 */
package store.zootopia.app.bean;

public class BannerItem {
    public String id;                   //id
    public String type;                //(1广告 2推荐)
    public String typeId;
    public String typeIdName;          //标题
    public String title;
    public String description;         //描述
    public String url;
    public String image;               //图
    public String positionDisplay;     //轮播部分（第一部分elements06）
    public String startTime;           //上架时间(10位时间戳)
    public String endTime;             //下架时间(10位时间戳)
    public String imgHeight;           //主页轮播图的图片的高
    public String imgWidth;
}
