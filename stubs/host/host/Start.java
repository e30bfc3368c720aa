// The app's start on this machine: Robolectric stands in for the device, the cloud stand-in serves
// stubs/cloud-data.json. Reads commands from standard input and prints the screen after each:
//   type <field hint>=<text>   tap <button text>   restart (close and open the app again)
package host;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.journal.ui.JournalScreenKt;

import cloud.CloudStandIn;

import com.lanvitor.swimminglog.MainActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import android.os.Looper;

@RunWith(HostRunner.class)
public class Start {
    public static void main(String[] args) throws Exception {
        CloudStandIn cloud = CloudStandIn.serveSample();
        System.out.println("Cloud stand-in at " + System.getProperty("swimminglog.cloud")
                + "; sample account: user id 1987654321, passToken V1:sample-pass-token,"
                + " serviceToken sample-service-token-1, ssecurity c2FtcGxlLXNzZWN1cml0eQ==");
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        cloud.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        System.out.println(screen(app.get()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.equals("restart")) {
                app.pause().stop().destroy();
                app = Robolectric.buildActivity(MainActivity.class).setup();
            } else if (line.startsWith("tap ")) {
                find(app.get().getWindow().getDecorView(), Button.class, line.substring(4)).performClick();
            } else if (line.startsWith("type ") && line.contains("=")) {
                String[] field = line.substring(5).split("=", 2);
                find(app.get().getWindow().getDecorView(), EditText.class, field[0]).setText(field[1]);
            }
            System.out.println("> " + line + "\n" + screen(app.get()));
        }
    }

    /** Lets the app's background work and the main looper run until the screen stops changing. */
    public static String screen(Activity activity) throws InterruptedException {
        String last = null;
        for (int quiet = 0, i = 0; quiet < 5 && i < 100; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            String now = dump(activity.getWindow().getDecorView(), new StringBuilder()).toString();
            quiet = now.equals(last) ? quiet + 1 : 0;
            last = now;
            Thread.sleep(60);
        }
        return last;
    }

    private static StringBuilder dump(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof EditText) {
            out.append('[').append(((EditText) view).getHint()).append(": ").append(((EditText) view).getText()).append("]\n");
        } else if (view instanceof Button) {
            out.append('(').append(((Button) view).getText()).append(")\n");
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            int color = ((TextView) view).getCurrentTextColor();
            out.append(((TextView) view).getText()).append(color == (int) JournalScreenKt.betterColor ? " [better]"
                    : color == (int) JournalScreenKt.worseColor ? " [worse]" : "").append('\n');
        } else if (view instanceof LinearLayout && ((LinearLayout) view).getOrientation() == LinearLayout.HORIZONTAL) {
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) dump(((ViewGroup) view).getChildAt(i), row);
            out.append(row.toString().trim().replace("\n", "   ")).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) dump(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /** The first view of the type whose text or hint is the label. */
    public static <T extends TextView> T find(View view, Class<T> type, String label) {
        if (type.isInstance(view)) {
            TextView text = (TextView) view;
            if (label.contentEquals(text.getText()) || (text.getHint() != null && label.contentEquals(text.getHint()))) {
                return type.cast(view);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, label);
                if (found != null) return found;
            }
        }
        return null;
    }
}
