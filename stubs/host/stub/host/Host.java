package stub.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host that runs the app under Robolectric the way Android would: it starts the replacement
 * server, launches activities from intents, follows the activities they start (handing results
 * back), finishes those that finish, and runs the main looper in step with the clock while
 * background work answers. It also reads what is on screen and draws it.
 */
public class Host {
    private static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private static final List<Integer> requestCodes = new ArrayList<>();
    /** Intents for components outside this app (browser, installer, scanner ...), in order. */
    public static final List<Intent> outside = new ArrayList<>();
    private static final List<Integer> outsideCodes = new ArrayList<>();
    /** The app's services that are running, by class name. */
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    static {
        Servers.start();
        // as on a device without the SDK sandbox: an ActivityGroup's child then starts as any activity
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(ReflectionHelpers.getStaticField(Flags.class, "FEATURE_FLAGS"));
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
        // a spinner tells its listener of a new selection once, when it lays out, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Retrofit picks its platform once, from java.vm.name: on Android its callbacks run on the
        // main looper. Let it see the Android it runs on here.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, Host.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    public static Activity start(Class<? extends Activity> cls) {
        return start(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Starts the activity the intent names, as a launcher would, and lets it settle. */
    public static Activity start(Intent intent) {
        if (top() != null && top().getApplication() != RuntimeEnvironment.getApplication()) {
            // a new test: a new application, none of the old activities
            stack.clear();
            requestCodes.clear();
            outside.clear();
            outsideCodes.clear();
            services.clear();
        }
        // a phone with storage: the app saves its files there
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        launch(intent, -1);
        idle(1500);
        return top();
    }

    public static Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private static void launch(Intent intent, int requestCode) {
        ComponentName c = intent.getComponent();
        // An intent with no component always goes to outside, even when an activity of this app
        // would match it; Android instead resolves such an intent against the installed intent
        // filters.
        if (c == null || !c.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            outside.add(intent);
            outsideCodes.add(requestCode);
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(c.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity " + c.getClassName(), e);
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        // the new activity gets its own copy of the intent and its extras, parcelled as Android passes it
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        p.setDataPosition(0);
        intent = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        // Every start adds a new activity on top of the stack, and intent flags such as
        // FLAG_ACTIVITY_CLEAR_TOP are ignored, whereas Android honours them and the activities'
        // launch modes.
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        requestCodes.add(requestCode);
    }

    /** Runs the main looper for about ms of real time, following starts and finishes. */
    public static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            step();
        } while (System.currentTimeMillis() < end);
    }

    /** Runs until the condition holds, up to timeoutMs; returns whether it held. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            step();
            if (condition.getAsBoolean()) {
                idle(100);
                return true;
            }
        }
        return condition.getAsBoolean();
    }

    private static void step() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        ShadowApplication in = shadowOf(RuntimeEnvironment.getApplication());
        Intent next;
        while ((next = in.getNextStartedActivity()) != null) {
            ShadowActivity.IntentForResult r = in.peekNextStartedActivityForResult();
            int code = -1;
            if (r != null && r.intent == next) {
                in.getNextStartedActivityForResult();
                code = r.requestCode;
            }
            launch(next, code);
        }
        // services: started (created once, then each start command) and stopped, as Android runs them
        while ((next = in.getNextStartedService()) != null) {
            runService(next);
        }
        while ((next = in.getNextStoppedService()) != null) {
            ServiceController<? extends Service> s = services.remove(next.getComponent().getClassName());
            if (s != null) {
                s.destroy();
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (!c.get().isFinishing()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            ShadowActivity child = shadowOf(c.get());
            int code = requestCodes.remove(i);
            stack.remove(i);
            if (wasTop) {
                c.pause();
            }
            c.stop().destroy();
            if (wasTop && !stack.isEmpty()) {
                ActivityController<? extends Activity> back = stack.get(stack.size() - 1);
                if (code >= 0) {
                    shadowOf(back.get()).callOnActivityResult(code, child.getResultCode(), child.getResultIntent());
                }
                back.restart().resume();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void runService(Intent intent) {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> s = services.get(name);
        if (s == null) {
            try {
                s = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("no service " + name, e);
            }
            services.put(name, s);
        }
        // The start id is always 1 here, whereas Android gives each start of a running service a
        // new, increasing id.
        s.withIntent(intent).startCommand(0, 1);
    }

    /** Answers the last intent for another app (a picker, a crop screen) with its result, as that app would. */
    public static void answer(int resultCode, Intent data) {
        shadowOf(top()).callOnActivityResult(outsideCodes.get(outsideCodes.size() - 1), resultCode, data);
        idle(300);
    }

    private static View shownText(String text) {
        Dialog d = dialog();
        View v = d != null ? byText(d.getWindow().getDecorView(), text) : null;
        return v != null ? v : byText(top().getWindow().getDecorView(), text);
    }

    /** Presses the back key on the top screen: a dialog that shows over it takes the key, as on a phone. */
    public static void back() {
        Dialog d = dialog();
        Context c = d != null ? d.getContext() : null;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            if (c == top()) {
                d.dispatchKeyEvent(key);
            } else {
                top().dispatchKeyEvent(key);
            }
        }
        idle(300);
    }

    public static View find(int id) {
        Dialog d = dialog();
        View v = d != null ? d.getWindow().getDecorView().findViewById(id) : null;
        return v != null ? v : top().findViewById(id);
    }

    public static void click(int id) {
        View v = find(id);
        if (v == null) {
            throw new IllegalStateException("no view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
        }
        v.performClick();
        idle(300);
    }

    /**
     * Clicks the first shown view whose text (or, while empty, hint) is the given one: the view or
     * its clickable parent, or else the list item it is in, as a tap would.
     */
    public static void clickText(String text) {
        // a user waits for the text to show, e.g. while a screen still loads its data
        View v = shownText(text);
        if (v == null && waitFor(() -> shownText(text) != null, 30000)) {
            v = shownText(text);
        }
        if (v == null) {
            throw new IllegalStateException("no view with text " + text);
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                idle(300);
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
        idle(300);
    }

    private static View byText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && (text.contentEquals(((TextView) v).getText())
                || ((TextView) v).getText().length() == 0 && ((TextView) v).getHint() != null && text.contentEquals(((TextView) v).getHint()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = byText(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Answers the permission request the top screen made last as a user allowing it, once the screen asks. */
    public static void allowPermissions() {
        if (!waitFor(() -> shadowOf(top()).getLastRequestedPermission() != null, 30000)) {
            throw new IllegalStateException("the screen asked for no permission");
        }
        ShadowActivity.PermissionsRequest r = shadowOf(top()).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(r.requestedPermissions);
        int[] results = new int[r.requestedPermissions.length]; // all PERMISSION_GRANTED (0)
        top().onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
        idle(300);
    }

    public static void type(int id, String text) {
        EditText box = (EditText) find(id);
        // the box a user types in has the focus
        box.requestFocus();
        shadowOf(top()).setCurrentFocus(box);
        box.setText(text);
    }

    /** The dialog shown last, while it shows. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts a user sees: the top screen's, the dialog's over it, and the last toast. */
    public static List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(top().getWindow().getDecorView(), out);
        Dialog d = dialog();
        if (d != null) {
            out.add("[dialog]");
            collect(d.getWindow().getDecorView(), out);
        }
        Toast t = ShadowToast.getLatestToast();
        if (t != null) {
            out.add("[toast] " + ShadowToast.getTextOfLatestToast());
        }
        return out;
    }

    /** The texts shown inside one view (a list row, a page, a panel). */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence s = ((TextView) v).getText();
            if (s != null && s.toString().trim().length() > 0) {
                out.add(s.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Draws the top screen, and the dialog over it, into a PNG file. */
    public static void screenshot(File file) throws Exception {
        View root = top().getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        Dialog d = dialog();
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
        }
        try (FileOutputStream o = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
