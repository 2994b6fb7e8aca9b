/*
 * Gives items a stable unique id and a content comparison with another item.
 */
package com.soldatec.android.streaming;

public interface IDiffUtilItem<X extends IDiffUtilItem> {

    long getUniqueId();

    boolean equalContent(X other);
}
