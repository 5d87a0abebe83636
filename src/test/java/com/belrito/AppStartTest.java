/*
 * Checks under Robolectric that the application is the instance the app's static field points to
 * and that its preferences exist. It also checks that the launcher intent starts
 * LiveConfigActivity, which shows its loading view once it is set up.
 */
package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.view.View;

import com.belrito.base.R;
import com.belrito.base.activity.LiveConfigActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsWithTheApplicationSet() {
        BelritoApplication app = (BelritoApplication) RuntimeEnvironment.getApplication();
        assertSame(app, BelritoApplication.instance);
        assertNotNull(app.preferences);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LiveConfigActivity.class.getName(), launch.getComponent().getClassName());

        LiveConfigActivity activity = Robolectric.buildActivity(LiveConfigActivity.class, launch).setup().get();
        // The loadingView field must be the same view as the layout's R.id.loadingView, so it is
        // bound during setup.
        assertSame(activity.findViewById(R.id.loadingView), activity.loadingView);
        assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
    }
}
