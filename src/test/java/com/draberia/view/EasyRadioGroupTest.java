/*
 * Robolectric tests of EasyRadioGroup built in code. The children are added by hand and
 * onFinishInflate is called directly. The tests check that the first item starts selected, that a
 * click moves the selection and reports the position, that setPosition clamps an index past the
 * end, and that nested items are handled when recursive and allowDeselect are set.
 */
package com.draberia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draberia.apk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EasyRadioGroupTest {
    @Test
    public void clickSelectsChildAndTellsListener() {
        // The attribute set is empty, so the group uses its default settings.
        EasyRadioGroup group = new EasyRadioGroup(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        for (int i = 0; i < 3; i++) {
            group.addView(new TextView(RuntimeEnvironment.getApplication()));
        }
        // The views are not inflated, so onFinishInflate is called by hand; the first item is
        // expected to be selected by the time it returns.
        group.onFinishInflate();
        // A one-element array lets the anonymous listener record the position; it stays at -1
        // until the listener runs.
        final int[] picked = {-1};
        group.setOnTabSelectListener(new EasyRadioGroup.OnTabSelectListener() {
            @Override
            public void onTabSelected(View v, int position) {
                picked[0] = position;
            }
        });
        assertTrue(group.getChildAt(0).isSelected());

        group.getChildAt(1).performClick();
        assertEquals(1, picked[0]);
        assertTrue(group.getChildAt(1).isSelected());
        assertFalse(group.getChildAt(0).isSelected());

        // past the end clamps to the last item, without telling the listener
        group.setPosition(9);
        assertTrue(group.getChildAt(2).isSelected());
        assertFalse(group.getChildAt(1).isSelected());
        // Still 1: the clamped setPosition did not call the listener.
        assertEquals(1, picked[0]);
    }

    @Test
    public void nestedItemsThatMayBeDeselectedStartWithTheFirstSelected() {
        // This group is built with the recursive and allowDeselect attributes set to true.
        EasyRadioGroup group = new EasyRadioGroup(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.recursive, "true").addAttribute(R.attr.allowDeselect, "true").build());
        LinearLayout box = new LinearLayout(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 2; i++) {
            TextView item = new TextView(RuntimeEnvironment.getApplication());
            item.setTag("root");
            box.addView(item);
        }
        group.addView(box);
        group.onFinishInflate();
        // With nested items, the first item inside the box is selected, not the box itself.
        assertTrue(box.getChildAt(0).isSelected());
    }
}
