package net.galrenix.www.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.UpdateChecker;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as a user does under Robolectric: starts a screen, lets the main looper and the app's
 * background work (AsyncTasks, Retrofit, the replacement backend) run until a condition holds, follows
 * the activity a screen starts, and reads the texts a screen shows.
 */
public final class AppDriver {
    private AppDriver() {
    }

    /**
     * A member made through the app's own calls: the e-mail sign-up and the member-info update that its
     * screens send (RegisterByEmailActivity, RegisterEditProfileActivity). Returns the log-in answer
     * (user_seq, token, name, ...).
     */
    public static JSONObject member(String email, String name) throws Exception {
        String signUp = JSONParser.registerEmail("https://www.galrenix.net/api/v1/auth/signup/email", email, "secret1234", name);
        JSONObject user = new JSONObject(signUp.split("@!")[1]);
        JSONParser.updateMemberInfo("https://www.galrenix.net/api/v1/auth/info", user.getString("user_seq"), "1990", name, email, "N");
        String login = JSONParser.loginEmail("https://www.galrenix.net/api/v1/auth/login/local", email, "secret1234");
        return new JSONObject(login.split("@!")[1]);
    }

    /**
     * Keeps the member signed in as LoginActivity does after a log-in (with auto-login), on an install that
     * has started before (UpdateChecker's one-time reset already done).
     */
    public static void signIn(JSONObject member) throws Exception {
        UpdateChecker.getInstance().put("lastAppVersionCode", 104148);
        CustomPreference.getInstance().put("bAutoLogin", true);
        CustomPreference.getInstance().put("loginType", "email");
        CustomPreference.getInstance().put("user_seq", member.getString("user_seq"));
        CustomPreference.getInstance().put("token", member.getString("token"));
    }

    /** Runs the main looper until the condition holds; fails after 30 s (a busy 2-core machine is slow). */
    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for: " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending work settle for a moment (for things that must NOT happen). */
    public static void settle() {
        long end = System.currentTimeMillis() + 700;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, null);
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> c = intent == null ? Robolectric.buildActivity(screen) : Robolectric.buildActivity(screen, intent);
        return c.setup().get();
    }

    /** Waits for `from` to start an activity, then starts that activity as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent[] next = new Intent[1];
        until(expected.getSimpleName() + " started by " + from.getClass().getSimpleName(), () -> {
            next[0] = shadowOf(from).peekNextStartedActivity();
            return next[0] != null;
        });
        shadowOf(from).getNextStartedActivity();
        if (!expected.getName().equals(next[0].getComponent().getClassName()))
            throw new AssertionError("expected " + expected.getName() + " but " + next[0].getComponent().getClassName() + " was started");
        return start(expected, next[0]);
    }

    /**
     * A tap as a user makes it: fails unless the view and each of its parents are VISIBLE and the view is
     * enabled (a row that a test builds from its adapter counts from the row up).
     */
    public static void tap(View v) {
        shown(v);
        v.performClick();
    }

    /** A long press, as {@link #tap}. */
    public static void press(View v) {
        shown(v);
        v.performLongClick();
    }

    /** A tap on row `position` of a list or grid that is shown. */
    public static void tapItem(AdapterView<?> list, int position) {
        shown(list);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row != null) shown(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Typing into a field as a user does: fails unless the field is shown and enabled, as {@link #tap}. */
    public static void type(View field, String text) {
        shown(field);
        ((TextView) field).setText(text);
    }

    private static void shown(View v) {
        if (v == null) throw new AssertionError("no such view on the screen");
        if (!v.isEnabled()) throw new AssertionError(name(v) + " is not enabled");
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null)
            if (p.getVisibility() != View.VISIBLE)
                throw new AssertionError(name(v) + " is not shown: " + name(p) + " is " + (p.getVisibility() == View.GONE ? "GONE" : "INVISIBLE"));
    }

    private static String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException noName) {
            return v.getClass().getSimpleName();
        }
    }

    /** The texts shown in a view tree, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    public static String textOf(Activity a) {
        return String.join(" | ", texts(a.getWindow().getDecorView()));
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** The texts of the dialog shown last (android.app.Dialog or a DialogFragment's), or "" when none. */
    public static String dialogText() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing() || d.getWindow() == null) return "";
        return String.join(" | ", texts(d.getWindow().getDecorView()));
    }

    /** The DialogFragment of the given class that the activity shows, or null. */
    public static <T extends DialogFragment> T dialogFragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        return null;
    }
}
