/*
 * When launched as the main entry point, opens the system input method settings and starts a
 * repeating watch task on a background timer.
 */
package com.myphotokeyboard.theme_keyboard.newanime.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import java.util.Timer;

import unnamed.SettingsWatchTask;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
            // The delay is zero and the period is 500 ms, so the first check runs at once and then
            // repeats twice a second.
            new Timer().schedule(new SettingsWatchTask(this, false), 0, 500);
        }
    }
}
