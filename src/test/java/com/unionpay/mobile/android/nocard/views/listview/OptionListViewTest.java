/*
 * Builds OptionListView rows from ListItem lists in a live activity. It checks what each row shows
 * and how row clicks and remove-button presses reach OptionActionListener as row indexes.
 */
package com.unionpay.mobile.android.nocard.views.listview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.unionpay.mobile.android.model.ListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OptionListViewTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<String>();

    @Test
    public void rowsShowTheItemsAndReportClicksAndRemovals() {
        // Three items, with a listener that records row clicks and removals by index.
        OptionListView view = new OptionListView(activity, Arrays.asList(new ListItem(0, "卡一"),
                new ListItem(1, "卡二"), new ListItem(1, "卡三")), new OptionListView.OptionActionListener() {
            public void onItemClick(int i) {
                events.add("click " + i);
            }

            public void onItemRemove(int i) {
                events.add("remove " + i);
            }
        });
        Drawable tag = new ColorDrawable(Color.RED);
        // One tag drawable for three rows: the test expects only the first row to start with an
        // image.
        view.setDrawables(Collections.singletonList(tag));
        view.refresh();

        assertEquals(3, view.getChildCount());
        // findViewsWithText searches a row's subtree by text content, so this finds the second
        // row's label.
        assertEquals(1, find(view.getChildAt(1), "卡二").size());
        assertSame(tag, ((ImageView) ((ViewGroup) view.getChildAt(0)).getChildAt(0)).getDrawable());
        assertFalse(((ViewGroup) view.getChildAt(1)).getChildAt(0) instanceof ImageView);

        // Clicking row 1 itself reports click 1; pressing the remove button in row 2 reports
        // remove 2.
        view.getChildAt(1).performClick();
        find(view.getChildAt(2), "删除").get(0).performClick();
        assertEquals("[click 1, remove 2]", events.toString());
    }

    @Test
    public void emptyOrNullListShowsNoRows() {
        // An empty list and a null list both give no rows, and a null listener is accepted when
        // nothing is clicked.
        OptionListView empty = new OptionListView(activity, new ArrayList<ListItem>(), null);
        empty.refresh();
        assertEquals(0, empty.getChildCount());
        OptionListView none = new OptionListView(activity, null, null);
        none.refresh();
        assertEquals(0, none.getChildCount());
    }

    private static List<View> find(View root, String text) {
        ArrayList<View> found = new ArrayList<View>();
        // Fills found with views under root whose text matches, the root included.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }
}
