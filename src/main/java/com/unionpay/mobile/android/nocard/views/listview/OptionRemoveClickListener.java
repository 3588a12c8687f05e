/*
 * Reports a remove click to the owning OptionListView's listener, passing the clicked view's
 * Integer tag as the position. Does nothing when no listener is set.
 */
package com.unionpay.mobile.android.nocard.views.listview;

import android.view.View;

final class OptionRemoveClickListener
    implements View.OnClickListener
{

    OptionRemoveClickListener(OptionListView.OptionAdapter optionadapter)
    {
        adapter = optionadapter;
    }

    public final void onClick(View view)
    {
        if(adapter.owner.listener != null)
            adapter.owner.listener.onItemRemove(((Integer)view.getTag()).intValue());
    }

    final OptionListView.OptionAdapter adapter;
}
