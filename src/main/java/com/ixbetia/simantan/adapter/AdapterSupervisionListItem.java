/*
 * Base for list rows; getType returns the view type the adapter switches on.
 */
package com.ixbetia.simantan.adapter;

public abstract class AdapterSupervisionListItem {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_GENERAL = 1;

    abstract public int getType();
}
