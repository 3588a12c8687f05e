/*
 * Forwards a row click to OptionListView's listener, using the row position stored as the clicked
 * view's Integer tag.
 */
package com.unionpay.mobile.android.nocard.views.listview;

import android.view.View;

final class OptionClickListener implements View.OnClickListener
{
    final OptionListView owner;

    OptionClickListener(OptionListView optionlistview)
    {
        owner = optionlistview;
    }

    public final void onClick(View view)
    {
        if(owner.listener != null)
            owner.listener.onItemClick(((Integer)view.getTag()).intValue());
    }
}
