package unnamed;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;

import com.myphotokeyboard.theme_keyboard.newanime.activity.MainActivity;

import java.util.List;
import java.util.TimerTask;

/**
 * Periodically checks whether the system settings app is in the foreground and, once this
 * keyboard is enabled, brings the user back to {@link MainActivity}.
 */
public class SettingsWatchTask extends TimerTask {
    ActivityManager activityManager;
    Context context;

    @SuppressLint({"Instantiatable"})
    public SettingsWatchTask(Context context, boolean lockMusic) {
        this.context = context;
        this.activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Override
    public void run() {
        // If both lookups below throw, this default survives, so the check at the end then hinges
        // only on whether the keyboard is enabled.
        String packageName = "com.android.settings";
        try {
            List<ActivityManager.RunningTaskInfo> taskInfo = this.activityManager.getRunningTasks(1);
            if (!taskInfo.isEmpty()) {
                taskInfo.get(0).topActivity.getPackageName().equals(this.context.getPackageName());
            }
            // Above API level 20 the first entry of the running app process list is taken; older
            // levels read the package of the top activity in the most recent task.
            if (Build.VERSION.SDK_INT > 20) {
                packageName = this.activityManager.getRunningAppProcesses().get(0).processName;
            } else {
                packageName = this.activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
            }
        } catch (Exception e) {
            // Fallback to the task-based lookup; if it also fails, packageName keeps whatever
            // value it held before the failure.
            try {
                packageName = this.activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
            } catch (Exception ignored) {
            }
        }
        // The redirect needs both conditions: settings as the detected foreground package and this
        // app's keyboard in the enabled list.
        if (packageName.equals("com.android.settings") && isKeyboardEnabled(this.context)) {
            Intent intent = new Intent(this.context, MainActivity.class);
            // NEW_TASK is needed because
            // the context may not be an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.context.startActivity(intent);
            // Cancelling stops this TimerTask from running again, so the redirect happens at most
            // once per scheduled task.
            cancel();
        }
    }

    private boolean isKeyboardEnabled(Context context) {
        // Matching is a substring search of the list's string form for this app's package name,
        // not a per-entry comparison.
        if (((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).getEnabledInputMethodList().toString().contains(context.getPackageName())) {
            return true;
        }
        return false;
    }
}
