/*
 * Returns a PatternLockView to its starting state: an empty pattern, no connections, a cleared
 * drawing and every point deselected, then redraws it.
 */
package com.evtanix.android.fundtrade.view;

import java.util.Iterator;

final class ResetRunnable implements Runnable {

	final ResetTask task;

	ResetRunnable(ResetTask task) {
		this.task = task;
	}

	@Override
    public final void run() {
		task.view.pattern = new StringBuilder();
		task.view.connections.clear();
		task.view.drawConnections();

		for (Iterator iterator = task.view.points.iterator(); iterator.hasNext(); ((PatternPoint) iterator.next()).setSelected(false))
			;

		task.view.invalidate();
    }
}
