/*
 * Starts the activity with a main intent and checks that it opened input method settings. Then
 * fakes the settings app running, this activity on top, and the keyboard enabled, and expects the
 * activity to be started again.
 */
package com.myphotokeyboard.theme_keyboard.newanime.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void opensSettingsThenBringsUserBackOnceEnabled() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Shadow ActivityManager state: the settings process is running and a task has this
        // activity on top.
        ActivityManager.RunningAppProcessInfo settings = new ActivityManager.RunningAppProcessInfo();
        settings.processName = "com.android.settings";
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        ActivityManager activityManager = activity.getSystemService(ActivityManager.class);
        shadowOf(activityManager).setProcesses(List.of(settings));
        shadowOf(activityManager).setTasks(List.of(task));
        // Lists an input method from this app's package as enabled.
        shadowOf(activity.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(
                List.of(new InputMethodInfo(activity.getPackageName(), "Keyboard", "Keyboard", null)));

        // A real sleep is needed because the Timer polls on its own thread; 2500 ms spans about
        // five 500 ms checks.
        Thread.sleep(2500);
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getComponentName(), back.getComponent());
        // The flags must match exactly, so the activity opens in a fresh, cleared task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, back.getFlags());
    }
}
