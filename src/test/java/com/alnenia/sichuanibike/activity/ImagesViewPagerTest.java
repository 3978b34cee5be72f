/*
 * Checks that the image viewer starts on the page given by the position extra and that its back
 * button finishes it.
 */
package com.alnenia.sichuanibike.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnenia.sichuanibike.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The full-screen image viewer opens on the image that was tapped and closes with its back button.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagesViewPagerTest {

    @Test
    public void opensOnTheTappedImage() {
        TestSupport.server();
        Intent intent = new Intent().putExtra("position", 2)
                .putExtra("images", new String[]{"http://www.mall.example/a.png", "http://www.mall.example/b.png", "http://www.mall.example/c.png"});
        ImagesViewPagerActivity viewer = Robolectric.buildActivity(ImagesViewPagerActivity.class, intent).setup().get();
        // Position 2 is the third of three images, and the indicator counts from one, which gives
        // 3/3.
        assertEquals("3/3", indicatorText(viewer.findViewById(R.id.banner)));
        viewer.findViewById(R.id.btn_back).performClick();
        assertTrue(viewer.isFinishing());
    }

    /**
     * Searches depth first and returns the text of the first TextView under the view, or null when
     * there is none, so the check does not depend on how the banner nests its indicator.
     */
    private static String indicatorText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = indicatorText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
