/*
 * Boots the app the way the system would, then dumps the result. The package manager's launch
 * intent names the launcher activity, which is built through setup. The main looper is drained so
 * posted startup work runs, and MuzeiService is created and given one start command. print walks
 * the content view depth first, writing one line per view with two more spaces of indent per
 * level. The log is printed last, so it holds everything logged during the start.
 */
package com.welrovan.iconpack.pieui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrovan.iconpack.pieui.applications.IconPackApplication;
import com.welrovan.iconpack.pieui.services.MuzeiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start, with Robolectric as the Android host; the README's start command runs it, the
 * test run does not. It does the system's part only: the application class is created, the
 * launcher activity from the manifest starts, the main looper runs, and MuzeiService starts as
 * Muzei would. Then it prints the screen's view tree and the app's log.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IconPackApplication.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This is null when the manifest declares no launcher activity, and the next line then
        // throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs the lifecycle through resume and makes the activity visible, so its layout is
        // attached before printing.
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Flags 0 and start id 1, the values a service's first start gets.
        Robolectric.buildService(MuzeiService.class).create().startCommand(0, 1);

        System.out.println("== view tree of " + launcher.getName());
        // Starting at android.R.id.content prints the activity's own layout and leaves out the
        // window decor.
        print(screen.findViewById(android.R.id.content), "");
        System.out.println("== log");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
    }

    private static void print(View view, String indent) {
        // Text is quoted only for TextView and its subclasses.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Views without an id print no name; an id that has no resource entry would make
        // getResourceEntryName throw.
        String name = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        // A TextView with id title and text Hi, one level down and laid out at 1080x120, prints as
        // '  TextView #title "Hi" 1080x120'. A view with no layout pass yet prints 0x0.
        System.out.println(indent + view.getClass().getSimpleName() + name + text + " "
                + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
