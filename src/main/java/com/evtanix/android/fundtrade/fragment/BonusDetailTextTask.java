/*
 * Puts a given text into the fragment's tip label, and falls back to a fixed string resource when
 * the text is missing.
 */
package com.evtanix.android.fundtrade.fragment;

final class BonusDetailTextTask
  implements Runnable
{
  final BonusDeatilFragment bonusFragment;
  private final String text;
  
  BonusDetailTextTask(BonusDeatilFragment paramBonusDeatilFragment, String paramString)
  {
    bonusFragment = paramBonusDeatilFragment;
    text = paramString;
  }
  
  @Override
  public final void run()
  {
    // Both null and the empty string count as missing.
    if ((text != null) && (!"".equals(text))) {
      bonusFragment.tipText.setText(text);
    } else {
      bonusFragment.tipText.setText(bonusFragment.getString(2131231731));
    }
  }
}
