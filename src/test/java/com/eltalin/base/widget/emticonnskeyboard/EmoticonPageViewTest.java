package com.eltalin.base.widget.emticonnskeyboard;

import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An emoticon page is created on the context it is given. */
@RunWith(RobolectricTestRunner.class)
public class EmoticonPageViewTest {

    @Test
    public void pageIsCreatedOnItsContext() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, new EmoticonPageView(app).getContext());
    }
}
