package com.evtanix.android.bank.widget;

/**
 * Told, when a dragged row is released, the row's first position and the slot it was dropped on.
 */
public interface ViewEventListener {
    void drop(int from, int to);
}
