/*
 * Tip popup whose content comes from TipViewFactory and is shown by a PopupHolder. The constructor
 * sets the close button to twice the message's measured text height and gives that height to
 * PopupHolder. show updates the text only once the factory has created the text view. dismiss2 and
 * isShowing2 check both the holder and its window for null.
 */
package com.unionpay.mobile.android.ui;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

public final class TipPopup
{
    PopupHolder popup;
    Context context;
    TextView textView;
    int buttonSize;
    
    public TipPopup(Context activity,String message){
    	popup=null;
    	textView=null;
    	context=activity;
    	// A message whose text bounds are 19 px high gives a 38 px square close button.
    	buttonSize=measureTextHeight(message)*2;
    	
    	TipViewFactory factory=new TipViewFactory(this);
    	
    	// 测量文本宽度（结果未使用）
    	TextPaint paint=createTextView().getPaint();
    	if(paint!=null&&message!=null){
    		Rect rect=new Rect();
    		paint.getTextBounds(message, 0, message.length(), rect);
    		rect.width();
    	}
    	
    	int height=measureTextHeight(message);
    	
    	popup=new PopupHolder(height, factory);
    }
    
    final TextView createTextView()
    {
        TextView tip_value = new TextView(context);
        tip_value.setTextColor(0xff604a0f);
        tip_value.setTextSize(14);
        return tip_value;
    }
    
    private int measureTextHeight(String text){
    	// A null text measures 0, which also makes the button size 0.
    	int height=0;
    	
    	TextPaint paint=createTextView().getPaint();
    	
    	if(paint!=null&&text!=null){
    		Rect rect=new Rect();
    		paint.getTextBounds(text, 0, text.length(), rect);
    		height=rect.height();
    	}
    	
    	return height;
    }
    
    public final void dismiss2()
    {
        if(popup != null && popup.getPopupWindow() != null)
            if(popup.getPopupWindow().isShowing())
                popup.getPopupWindow().dismiss();
    }
    
    public final void show(View view,String text)
    {
    	// Text is applied only once TipViewFactory.createView has stored textView; null text keeps
    	// the current text.
    	if(text!=null){
    		if(textView!=null){
    			textView.setText(text);
    		}
    	}
        popup.show(view);
    }
    
    public final boolean isShowing2()
    {
        return popup != null && popup.getPopupWindow() != null ? popup.getPopupWindow().isShowing() : false;
    }
}
