/*
 * Checks under Robolectric that a TipPopup is hidden after dismiss2, that it shows exactly one
 * view with the text passed to show, and that it hides again when its close image is clicked.
 */
package com.unionpay.mobile.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TipPopupTest {
    @Test
    public void showsTheTextUnderTheAnchorUntilClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        activity.setContentView(anchor);
        TipPopup tip = new TipPopup(activity, "请输入卡号");
        // Dismissing before any show is expected to pass without error and leave the popup hidden.
        tip.dismiss2();
        assertFalse(tip.isShowing2());

        tip.show(anchor, "卡号有误");
        assertTrue(tip.isShowing2());
        ViewGroup content = (ViewGroup) tip.popup.getPopupWindow().getContentView();
        ArrayList<View> texts = new ArrayList<View>();
        content.findViewsWithText(texts, "卡号有误", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, texts.size());

        // Assumes the close image is the content view's first child.
        ImageView close = (ImageView) content.getChildAt(0);
        assertTrue(close.getBackground() instanceof BitmapDrawable);
        // performClick runs the click listener at once, so the next check needs no looper step.
        close.performClick();
        assertFalse(tip.isShowing2());
    }
}
