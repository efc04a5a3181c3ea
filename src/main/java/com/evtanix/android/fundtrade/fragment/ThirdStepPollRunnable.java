package com.evtanix.android.fundtrade.fragment;

/* 轮询 */
final class ThirdStepPollRunnable implements Runnable {
	final ThirdStepPollTask task;

	ThirdStepPollRunnable(ThirdStepPollTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		// Queries while fewer than 30 have run. Every later tick stops polling and shows the
		// toast instead.
		if (this.task.step.gettime < 30) {
			OpenAccountThirdStep.sendQueryRequest(this.task.step);
			this.task.step.gettime = this.task.step.gettime + 1;
		} else {
			this.task.step.dismissAlertDialogSafely();
			this.task.step.stopPolling();
			this.task.step.showToast(this.task.step.getString(2131230725));
		}
	}
}
