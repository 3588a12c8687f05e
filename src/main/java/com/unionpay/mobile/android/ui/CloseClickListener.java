/*
 * Dismisses the given popup through its dismiss2 method on any click.
 */
package com.unionpay.mobile.android.ui;

import android.view.View;

final class CloseClickListener implements View.OnClickListener
{
    CloseClickListener(TipPopup tippopup)
    {
        tip = tippopup;
    }

    public final void onClick(View view)
    {
        tip.dismiss2();
    }

    final TipPopup tip;
}
