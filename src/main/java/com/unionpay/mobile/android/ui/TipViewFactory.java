/*
 * Builds the tip popup's content for TipPopup. The content is a RelativeLayout with a close button
 * pinned to the right and centred vertically, and a scrollable text view to its left. It reads the
 * owner's context and buttonSize. It stores the created TextView back in TipPopup.textView so
 * later show calls can set its text. The close icon comes from ResourceManager by viewId, with the
 * system alert icon used when none is found.
 */
package com.unionpay.mobile.android.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.mobile.android.global.GlobalConstants;
import com.unionpay.mobile.android.resource.ResourceManager;

final class TipViewFactory
    implements PopupHolder.ViewProvider
{

    TipViewFactory(TipPopup tippopup)
    {
        tip = tippopup;
        // Key passed to ResourceManager when asking for the close icon.
        viewId = 1000;
    }

    @Override
    public final View createView()
    {
        RelativeLayout relativeLayout = new RelativeLayout(tip.context);

        ViewGroup.LayoutParams relativeLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayout.setBackgroundColor(0xe1fbe9b8);
        relativeLayout.setLayoutParams(relativeLayoutParams);

        //创建关闭按钮
        Drawable drawable = ResourceManager.getInstance(tip.context).getDrawable(viewId);

        ImageView imageCloseButton = new ImageView(tip.context);
        
        // RelativeLayout rules refer to views by id, so the button needs an id before the LEFT_OF
        // rule can point at it.
        imageCloseButton.setId(imageCloseButton.hashCode());

        if (drawable != null)
        {
            imageCloseButton.setBackgroundDrawable(drawable);
        }
        else
        {
            imageCloseButton.setBackgroundResource(android.R.drawable.ic_dialog_alert);
        }

        imageCloseButton.setOnClickListener(new CloseClickListener(tip));

        // A square button whose side is tip.buttonSize, twice the message text height.
        RelativeLayout.LayoutParams imageCloseButtonParams = new RelativeLayout.LayoutParams(
        		tip.buttonSize,
        		tip.buttonSize);
        imageCloseButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        imageCloseButtonParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        relativeLayout.addView(imageCloseButton, imageCloseButtonParams);

        //创建文本
        TextView tipText=tip.createTextView();
        // Storing the view lets TipPopup.show change its text later.
        tip.textView=tipText;
        
        //加一个scrollview
        ScrollView scrollView=new ScrollView(tip.context);
        // Inside a ScrollView, text taller than the popup scrolls instead of stretching the
        // layout.
        scrollView.addView(tipText);
        
        //layout
        RelativeLayout.LayoutParams tipTextParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        tipTextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        tipTextParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // These rules go on the ScrollView; LEFT_OF keeps the text clear of the close button.
        tipTextParams.addRule(RelativeLayout.LEFT_OF, imageCloseButton.getId());
        tipTextParams.leftMargin = GlobalConstants.contentMargin;

        
        relativeLayout.addView(scrollView, tipTextParams);

        return relativeLayout;
    }

    final TipPopup tip;
    final int viewId;
}
