// Stand-in for com.zhihu.matisse.internal.entity.CaptureStrategy (Matisse, not served): where a
// photo taken from the picker goes: the public Pictures folder or the app's own, shared with the
// camera through the FileProvider of the given authority.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
