/*
 * Click listener that sends a request for its fixed URL through MiddleProxy, on behalf of the
 * fragment held by the PersonalHomeLoadRunnable it was built with.
 */
package com.evtanix.android.bank.fragement;

import android.view.View;

import com.evtanix.android.communication.middle.MiddleProxy;

final class ProxyClickListener
  implements View.OnClickListener
{
  final PersonalHomeLoadRunnable loadRunnable;
  private final String url;

  ProxyClickListener(PersonalHomeLoadRunnable invoker, String paramString)
  {
    this.loadRunnable = invoker;
    this.url = paramString;
  }

  @Override
  public final void onClick(View paramView)
  {
    MiddleProxy.sendRequest(this.loadRunnable.fragment, this.url);
  }
}
