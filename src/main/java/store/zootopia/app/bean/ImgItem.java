/*
 * Tracks one image by local path, remote path and a can_del flag; the one-argument constructor
 * sets only netPath and leaves can_del false.
 */
package store.zootopia.app.bean;

public class ImgItem {

    public String localPath;
    public String netPath;
    public boolean can_del;

    public ImgItem(String netPath) {
        this.netPath = netPath;
    }
    public ImgItem(String localPath, String netPath, boolean can_del) {
        this.localPath = localPath;
        this.netPath = netPath;
        this.can_del  = can_del;
    }
    public ImgItem() {

    }
}
