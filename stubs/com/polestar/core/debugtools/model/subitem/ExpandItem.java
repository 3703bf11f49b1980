package com.polestar.core.debugtools.model.subitem;

/** Stand-in for the ad core's choice of a change item. */
public interface ExpandItem<T> {
    String showTitle();

    T data();
}
