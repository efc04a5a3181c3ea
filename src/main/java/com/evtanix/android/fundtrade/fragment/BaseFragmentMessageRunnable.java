package com.evtanix.android.fundtrade.fragment;

/**
 * 把两条消息交给BaseFragment处理的runnable
 * 
 */
final class BaseFragmentMessageRunnable implements Runnable
{
	private final String message;

	private final String detail;
	
	
	final BaseFragment owner;

	/**
	 * @param baseFragment
	 * @param message
	 * @param detail
	 */
	BaseFragmentMessageRunnable(BaseFragment baseFragment,String message, String detail)
	{
		this.owner = baseFragment;
		this.message = message;
		this.detail = detail;
	}

	@Override
	public final void run()
	{
		// Holds both strings so the alert can be posted and shown later on the main thread.
		owner.showAlertDialogSafely(message, detail);
	}
}
