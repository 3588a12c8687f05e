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
        // viewId is the resource id requested for the close button drawable; when none is found a
        // platform resource is used instead.
        viewId = 1000;
    }

    @Override
    public final View createView()
    {
        RelativeLayout relativeLayout = new RelativeLayout(tip.context);

        ViewGroup.LayoutParams relativeLayoutParams = new ViewGroup.LayoutParams(
                -1,
                -2);
        relativeLayout.setBackgroundColor(-503584328);
        relativeLayout.setLayoutParams(relativeLayoutParams);

        //创建关闭按钮
        Drawable drawable = ResourceManager.getInstance(tip.context).getDrawable(viewId);

        ImageView imageCloseButton = new ImageView(tip.context);
        
        // The generated id lets the text be laid out to the left of the button.
        imageCloseButton.setId(imageCloseButton.hashCode());

        if (drawable != null)
        {
            imageCloseButton.setBackgroundDrawable(drawable);
        }
        else
        {
            imageCloseButton.setBackgroundResource(17301543);
        }

        imageCloseButton.setOnClickListener(new CloseClickListener(tip));

        RelativeLayout.LayoutParams imageCloseButtonParams = new RelativeLayout.LayoutParams(
        		tip.buttonSize,
        		tip.buttonSize);
        // The button is aligned to the parent's right edge and centred vertically.
        imageCloseButtonParams.addRule(11, -1);
        imageCloseButtonParams.addRule(15, -1);

        relativeLayout.addView(imageCloseButton, imageCloseButtonParams);

        //创建文本
        TextView tipText=tip.createTextView();
        // Keeping the created TextView lets TipPopup.show replace its text later.
        tip.textView=tipText;
        
        //加一个scrollview
        ScrollView scrollView=new ScrollView(tip.context);
        scrollView.addView(tipText);
        
        //layout
        RelativeLayout.LayoutParams tipTextParams = new RelativeLayout.LayoutParams(
                -2,
                -2);

        // The text sits at the left edge, centred vertically, and ends before the close button so
        // the two never overlap.
        tipTextParams.addRule(9, -1);
        tipTextParams.addRule(15, -1);
        tipTextParams.addRule(0, imageCloseButton.getId());
        tipTextParams.leftMargin = GlobalConstants.contentMargin;

        
        relativeLayout.addView(scrollView, tipTextParams);

        return relativeLayout;
    }

    final TipPopup tip;
    final int viewId;
}
