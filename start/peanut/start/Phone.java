package peanut.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import peanut.server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: it starts the API server, points the app's server address at it and opens the
 * manifest's launcher activity under Robolectric, then plays the phone and its user. It reads one
 * action a line from the file named by -Dscript (standard input when none):
 * tap ID, tap-text TEXT, type ID TEXT, back, wait [MS], dump, shot FILE.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Phone {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
    private String lastToast;

    public static void main(String[] args) {
        // Robolectric builds its class loader from java.class.path: the support library's classes join it here.
        System.setProperty("java.class.path", System.getProperty("java.class.path") + java.io.File.pathSeparator
                + System.getProperty("phone.classpath", ""));
        Result result = new JUnitCore().run(Phone.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ApiServer server = new ApiServer(Integer.getInteger("port", 0)).start();
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("peanut_config", Context.MODE_PRIVATE).edit().putString("server_address", server.address()).commit();
        say("server " + server.address());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(app, info.activityInfo.name);
        open(launcher);
        settle(1500);
        String script = System.getProperty("script", "");
        InputStream in = script.isEmpty() || "-".equals(script) ? System.in : new FileInputStream(script);
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                say("> " + line);
                act(line);
            }
        }
        server.stop();
    }

    private void act(String line) throws Exception {
        String[] parts = line.split("\\s+", 3);
        String verb = parts[0];
        String arg = line.length() > verb.length() ? line.substring(verb.length()).trim() : "";
        if (stack.isEmpty()) {
            say("the app has closed");
            return;
        }
        Activity current = current();
        if ("tap".equals(verb)) {
            tap(byId(current, arg));
        } else if ("tap-text".equals(verb)) {
            View view = byText(current.getWindow().getDecorView(), arg);
            if (view == null) {
                say("no view shows \"" + arg + "\"");
            } else {
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                tap(view);
            }
        } else if ("type".equals(verb) && parts.length == 3) {
            View view = byId(current, parts[1]);
            if (view instanceof EditText) {
                ((EditText) view).setText(parts[2]);
            }
        } else if ("back".equals(verb)) {
            // A key press, so that screens that handle the back key themselves see it.
            current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if ("wait".equals(verb)) {
            settle(arg.isEmpty() ? 1500 : Long.parseLong(arg));
            return;
        } else if ("dump".equals(verb)) {
            say("activity " + current.getClass().getName());
            dump(current.getWindow().getDecorView(), "  ");
            return;
        } else if ("shot".equals(verb)) {
            View root = current.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(arg)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            say("saved " + arg);
            return;
        } else {
            say("unknown action " + verb);
            return;
        }
        settle(500);
    }

    /** Runs the main looper for the time given, opening what the app starts and dropping what it finishes. */
    private void settle(long millis) throws Exception {
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                open(started);
            }
            while (!stack.isEmpty() && current().isFinishing()) {
                stack.remove(stack.size() - 1).pause().stop().destroy();
                if (!stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().resume();
                    say("screen " + current().getClass().getSimpleName());
                }
            }
            String toast = ShadowToast.getTextOfLatestToast();
            if (toast != null && !toast.equals(lastToast)) {
                lastToast = toast;
                say("toast \"" + toast + "\"");
            }
        }
        if (stack.isEmpty()) {
            say("the app has closed");
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            say("intent " + intent);
            return;
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.add(Robolectric.buildActivity(type, intent).setup());
        say("screen " + type.getSimpleName());
    }

    private Activity current() {
        return stack.get(stack.size() - 1).get();
    }

    /** A finger's tap: a view that is off, or not clickable, takes none. */
    private static void tap(View view) {
        if (view == null) {
            return;
        }
        if (!view.isEnabled() || !view.isClickable()) {
            say("not clickable now");
            return;
        }
        view.performClick();
    }

    private View byId(Activity activity, String name) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        View view = id == 0 ? null : activity.findViewById(id);
        if (view == null) {
            say("no view with id " + name);
        }
        return view;
    }

    private static View byText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = byText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Exception e) {
                id = "";
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            say(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static void say(String line) {
        System.out.println(line);
        System.out.flush();
    }
}
