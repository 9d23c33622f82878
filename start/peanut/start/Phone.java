package peanut.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import peanut.server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: it starts the API server, points the app's server address at it and opens the
 * manifest's launcher activity under Robolectric, then plays the phone and its user. It reads one
 * action a line from the file named by -Dscript (standard input when none):
 * tap ID [N], tap-text TEXT, type ID TEXT, back, wait [MS], dump, shot FILE.png. A showing popup
 * window, then a showing dialog, is reached first. Its stack of screens follows Android's: finished
 * screens leave it wherever they stand and hand back their results, launch flags and the manifest's
 * launch modes are honoured.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {PhoneRecorder.class, PhoneBack.class})
public class Phone {

    private final List<Screen> stack = new ArrayList<Screen>();
    /** The intents started for a result and not yet opened. */
    private final List<Intent> forResult = new ArrayList<Intent>();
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
        PhoneMedia.fill();
        Robolectric.setupContentProvider(PhoneMedia.class, MediaStore.AUTHORITY);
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
        PopupWindow popup = popup();
        if ("tap".equals(verb)) {
            tap(byId(current, parts.length > 1 ? parts[1] : "", parts.length == 3 && parts[2].matches("\\d+") ? Integer.parseInt(parts[2]) : 1));
        } else if ("tap-text".equals(verb)) {
            View view = byText(window(current), arg);
            if (view == null) {
                say("no view shows \"" + arg + "\"");
            } else {
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                tap(view);
            }
        } else if ("type".equals(verb) && parts.length >= 2) {
            // With nothing after the id, the field is emptied.
            View view = byId(current, parts[1], 1);
            if (view instanceof EditText) {
                ((EditText) view).setText(parts.length == 3 ? parts[2] : "");
            } else if (view instanceof NumberPicker && parts.length == 3) {
                // A wheel turns to the value shown so, its listener hearing the change as from a scroll.
                NumberPicker wheel = (NumberPicker) view;
                String[] shown = wheel.getDisplayedValues();
                int value = shown == null ? Integer.parseInt(parts[2]) : wheel.getMinValue() + Arrays.asList(shown).indexOf(parts[2]);
                if (value < wheel.getMinValue() || value > wheel.getMaxValue()) {
                    say("the wheel shows no " + parts[2]);
                } else {
                    Method turn = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
                    turn.setAccessible(true);
                    turn.invoke(wheel, value, true);
                }
            }
        } else if ("back".equals(verb)) {
            // A key press, so that what handles the back key itself sees it: the topmost window that
            // takes keys gets it (a popup that does dismisses itself; a dialog's or the screen's window
            // hands it to the dialog or screen).
            Dialog dialog = dialog();
            View target = popup != null && popup.isFocusable() ? popup.getContentView().getRootView()
                    : (dialog != null ? dialog.getWindow() : current.getWindow()).getDecorView();
            target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if ("wait".equals(verb)) {
            settle(arg.isEmpty() ? 1500 : Long.parseLong(arg));
            return;
        } else if ("dump".equals(verb)) {
            say("activity " + current.getClass().getName() + (dialog() != null ? ", a dialog over it" : "") + (popup != null ? ", a popup over it" : ""));
            dump(window(current), "  ");
            return;
        } else if ("shot".equals(verb)) {
            View root = window(current);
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
            // Robolectric hands the started intents back last first: open them in the order started.
            List<Intent> started = new ArrayList<Intent>();
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                started.add(0, intent);
            }
            if (!stack.isEmpty()) {
                ShadowActivity.IntentForResult request;
                while ((request = shadowOf(current()).getNextStartedActivityForResult()) != null) {
                    forResult.add(request.intent);
                }
            }
            for (Intent next : started) {
                open(next);
            }
            dropFinished();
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

    /** Drops every screen that has finished, wherever it stands, and resumes the one left on top. */
    private void dropFinished() {
        boolean topGone = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).controller.get().isFinishing()) {
                topGone |= i == stack.size() - 1;
                drop(i);
            }
        }
        if (topGone && !stack.isEmpty()) {
            stack.get(stack.size() - 1).resume();
            say("screen " + current().getClass().getSimpleName());
        }
    }

    /** Ends the screen at that place in the stack and hands its result to the screen that asked for it. */
    private void drop(int index) {
        Screen screen = stack.remove(index);
        Activity activity = screen.controller.get();
        screen.stop();
        screen.controller.destroy();
        if (screen.request != null && stack.contains(screen.caller)) {
            ShadowActivity shadow = shadowOf(activity);
            shadowOf(screen.caller.controller.get()).receiveResult(screen.request, shadow.getResultCode(), shadow.getResultIntent());
        }
    }

    /** Opens the intent's screen as Android would: its launch flags and the manifest's launch mode decide where. */
    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            say("intent " + intent);
            return;
        }
        Context app = RuntimeEnvironment.getApplication();
        int launchMode = app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        int flags = intent.getFlags();
        Screen caller = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                drop(stack.size() - 1);
            }
        }
        boolean singleTop = launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        int existing = -1;
        for (int i = stack.size() - 1; i >= 0 && existing < 0; i--) {
            if (stack.get(i).controller.get().getClass().getName().equals(intent.getComponent().getClassName())) {
                existing = i;
            }
        }
        boolean single = launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        if (existing >= 0 && (single || (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
            while (stack.size() > existing + 1) {
                drop(stack.size() - 1);
            }
            if (!single && !singleTop) {
                // A standard screen under CLEAR_TOP is made anew.
                drop(existing);
            }
        }
        if ((single || singleTop) && existing >= 0 && existing == stack.size() - 1) {
            Screen top = stack.get(stack.size() - 1);
            top.pause();
            top.controller.newIntent(intent);
            top.resume();
            say("screen " + current().getClass().getSimpleName() + " (new intent)");
            return;
        }
        Screen below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.pause();
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Screen screen = new Screen(Robolectric.buildActivity(type, intent).setup());
        for (int i = 0; i < forResult.size(); i++) {
            if (forResult.get(i) == intent || forResult.get(i).filterEquals(intent)) {
                screen.request = forResult.remove(i);
                screen.caller = caller;
                break;
            }
        }
        if (below != null && !floats(screen.controller.get())) {
            below.stop();
        }
        stack.add(screen);
        say("screen " + type.getSimpleName());
    }

    /** Whether the screen lets the one below show through (a dialog or translucent theme), which then stays started. */
    private static boolean floats(Activity activity) {
        TypedArray attributes = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        boolean floats = attributes.getBoolean(0, false) || attributes.getBoolean(1, false);
        attributes.recycle();
        return floats;
    }

    private Activity current() {
        return stack.get(stack.size() - 1).controller.get();
    }

    /** A screen of the stack: its controller, its state, and who asked for its result with which intent. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        /** 2 resumed, 1 paused (under a screen that lets it show), 0 stopped. */
        int state = 2;
        Screen caller;
        Intent request;

        Screen(ActivityController<? extends Activity> controller) {
            this.controller = controller;
        }

        void pause() {
            if (state == 2) {
                controller.pause();
                state = 1;
            }
        }

        void stop() {
            pause();
            if (state == 1) {
                controller.stop();
                state = 0;
            }
        }

        void resume() {
            if (state == 0) {
                controller.restart();
            }
            if (state != 2) {
                controller.resume();
                state = 2;
            }
        }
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

    /** The dialog showing over the screen on top, if one is. */
    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && (dialog.getOwnerActivity() == null || dialog.getOwnerActivity() == current()) ? dialog : null;
    }

    /** The popup window showing over the window beneath it (a showing dialog's, or the screen's), if one is. */
    private PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Dialog dialog = dialog();
        Window beneath = dialog != null ? dialog.getWindow() : current().getWindow();
        return popup != null && popup.isShowing() && ((WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams()).token
                == beneath.getDecorView().getWindowToken() ? popup : null;
    }

    /** The root of the window the user sees: a showing popup's, a showing dialog's, or the screen's. */
    private View window(Activity activity) {
        PopupWindow popup = popup();
        Dialog dialog = dialog();
        return popup != null ? popup.getContentView().getRootView() : dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    /** The n-th (from 1) visible view with that id, as a list's rows show it: a finger can't reach a hidden one. */
    private View byId(Activity activity, String name, int n) {
        List<View> found = new ArrayList<View>();
        collect(window(activity), activity.getResources().getIdentifier(name, "id", activity.getPackageName()), found);
        if (n < 1 || n > found.size()) {
            say("no view with id " + name + (n > 1 ? " number " + n : ""));
            return null;
        }
        return found.get(n - 1);
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (id != 0 && view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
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
