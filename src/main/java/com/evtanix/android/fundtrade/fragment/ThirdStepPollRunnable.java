package com.evtanix.android.fundtrade.fragment;

/* 轮询 */
final class ThirdStepPollRunnable implements Runnable {
	final ThirdStepPollTask task;

	ThirdStepPollRunnable(ThirdStepPollTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		// Queries while fewer than 30 have run. Every later tick shows the loading dialog and
		// toast instead.
		if (this.task.step.queryCount < 30) {
			OpenAccountThirdStep.access$1800(this.task.step);
			this.task.step.queryCount = this.task.step.queryCount + 1;
		} else {
			this.task.step.dismissAlertDialogSafely();
			this.task.step.showLoadingDialog();
			this.task.step.showToast(this.task.step.getString(2131230725));
		}
	}
}
