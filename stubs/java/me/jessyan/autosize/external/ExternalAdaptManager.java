// Stand-in for me.jessyan.autosize.external.ExternalAdaptManager (AndroidAutoSize, not served):
// the activity classes left unscaled; a cancelled class cancels its subclasses too.
package me.jessyan.autosize.external;

import java.util.ArrayList;
import java.util.List;

public class ExternalAdaptManager {

    private final List<Class<?>> cancelled = new ArrayList<>();

    public synchronized ExternalAdaptManager addCancelAdaptOfActivity(Class<?> targetClass) {
        if (!cancelled.contains(targetClass)) {
            cancelled.add(targetClass);
        }
        return this;
    }

    public synchronized boolean isCancelAdapt(Class<?> targetClass) {
        for (Class<?> c : cancelled) {
            if (c.isAssignableFrom(targetClass)) {
                return true;
            }
        }
        return false;
    }
}
