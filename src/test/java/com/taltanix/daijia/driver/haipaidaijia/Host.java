package com.taltanix.daijia.driver.haipaidaijia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltanix.daijia.driver.haipaidaijia.service.TimeKeepingService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.DaijiaServer;

/**
 * Does the host's part for tests and the start: the company's server stand-in in-process (on the
 * address of the daijia.server property), the app's screens as a stack that follows the
 * activities the app starts and finishes, the services it starts, sounds that last 300 ms, and
 * the screen and what is spoken as text.
 */
public class Host {

    /**
     * The server is shared by every test in the JVM. It is started once, and each new Host resets
     * it.
     */
    private static DaijiaServer server;
    /**
     * This is static so a later Host can stop the services an earlier one left running.
     */
    private static Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /** Screens started for a result, with their request codes. */
    private final Map<Activity, Integer> requestCodes = new HashMap<>();
    private int toastsSeen;
    private int spokenSeen;
    private int startId;

    public Host() throws Exception {
        server().reset();
        // the minute ticks of an earlier run stop
        ServiceController<? extends Service> ticks = services.get(TimeKeepingService.class.getName());
        if (ticks != null) {
            // The ticks are stopped through their own stop intent, as the app would stop them.
            ticks.withIntent(new Intent(TimeKeepingService.STOP_JISHI)).startCommand(0, 0);
        }
        services = new HashMap<>();
        // the phone's clock shows today; in the packages robolectric.properties instruments,
        // System.currentTimeMillis is this clock, which runs with the main looper
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
        // Every sound reports 300 ms and no preparation delay, so playback ends within a settle.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    public static synchronized DaijiaServer server() throws Exception {
        if (server == null) {
            // Only the port of the property is used, and the server listens on it.
            int port = URI.create(System.getProperty("daijia.server")).getPort();
            // The seed file is resolved from the working directory.
            server = new DaijiaServer(port, new File("stubs/server/seed.json"));
            server.start();
        }
        return server;
    }

    /** Opens a screen as the launcher or a widget would, then lets the app run. */
    public Activity start(Intent intent) throws Exception {
        push(intent);
        settle();
        return screen();
    }

    public Activity screen() {
        // The top screen is the last one in the stack, and this is null once all are closed.
        return screens.isEmpty() ? null : screens.get(screens.size() - 1).get();
    }

    /** Types into the field of this id, else into the field that shows this (its hint). */
    public void type(String idName, String text) throws Exception {
        // An id takes precedence over a hint. The hint is searched in the dialog or menu, else on
        // the screen.
        View field = view(idName);
        ((EditText) shown(field != null ? field : withText(top(), idName), idName)).setText(text);
        settle();
    }

    public void click(String idName) throws Exception {
        shown(view(idName), idName).performClick();
        settle();
    }

    /** The view a finger can reach: one that is not shown is refused. */
    private static View shown(View view, String what) {
        // isShown also fails when any ancestor is hidden or the window is not visible.
        if (view == null || !view.isShown()) {
            throw new IllegalStateException(what + " is not shown");
        }
        return view;
    }

    /** Sets the time dialog over the screen to HH:MM and presses its OK. */
    public void time(String hourMinute) throws Exception {
        // The latest dialog must be the time picker that the last click opened.
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        String[] time = hourMinute.split(":");
        dialog.updateTime(Integer.parseInt(time[0].trim()), Integer.parseInt(time[1].trim()));
        // button1 is the dialog's positive button. view() looks in the dialog before the screen.
        click("android:id/button1");
    }

    /** Taps the view that shows this text on the dialog over the screen (a sheet's option). */
    public void clickOnDialog(String text) throws Exception {
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        settle();
    }

    /**
     * Taps the view that shows this text on the dialog or menu over the screen, else on the
     * screen (a menu's entry, a list's row): the view, or the row it sits in that takes taps.
     */
    public void tap(String text) throws Exception {
        View shown = shown(withText(top(), text), text);
        // The search climbs to the nearest clickable ancestor. If there is none, the root is
        // clicked.
        while (!shown.isClickable() && shown.getParent() instanceof View) {
            shown = (View) shown.getParent();
        }
        shown.performClick();
        settle();
    }

    /** The dialog or menu over the screen, else the screen. */
    private View top() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The order is a dialog first, then a menu, then the screen.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : menu() != null ? menu() : screen().getWindow().getDecorView();
    }

    /** What the menu window (a PopupWindow) over the screen shows, or null. */
    private static View menu() {
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return menu != null && menu.isShowing() ? menu.getContentView() : null;
    }

    /** The first view shown that shows this text (or hint). */
    private static View withText(View view, String text) {
        // A hidden view hides its whole subtree, and the first match in depth-first order wins.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && shown((TextView) view).toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Drags a finger across the view from its left edge to its right one (a slider). */
    public void slide(String idName) throws Exception {
        View view = view(idName);
        float y = view.getHeight() / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // The drag goes from x = 1 to the full width at half height, down, move and up, so the
            // slider sees a full drag.
            float x = action == MotionEvent.ACTION_DOWN ? 1 : view.getWidth();
            view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
        }
        settle();
    }

    public void back() throws Exception {
        screen().onBackPressed();
        settle();
    }

    public View view(String idName) {
        // Ids are resolved in the app's package, and a showing dialog is searched first, so its
        // view wins over the same id on the screen.
        int id = screen().getResources().getIdentifier(idName, "id", screen().getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        return view != null ? view : screen().findViewById(id);
    }

    /**
     * Runs the main looper, 50 ms of the app's time a step, until the server has been quiet for
     * 20 steps (a second of the app's time), following screens and services.
     */
    public void settle() throws Exception {
        // quiet is reset while requests are in flight, so a settle lasts at least 20 steps (1 s of
        // app time).
        for (int quiet = 0; quiet < 20; quiet++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            follow();
            if (server().inFlight() > 0) {
                quiet = 0;
            }
            // The real sleep lets the server's threads answer between steps.
            Thread.sleep(20);
        }
    }

    /** The latest toast shown since the last call, or null. */
    public String toast() {
        // Only the latest toast is returned. Toasts shown in between are not seen.
        if (ShadowToast.shownToastCount() == toastsSeen) {
            return null;
        }
        toastsSeen = ShadowToast.shownToastCount();
        return ShadowToast.getTextOfLatestToast();
    }

    /** What the app has spoken since it started. */
    public List<String> spoken() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Only the last TextToSpeech instance is read.
        return tts == null ? new ArrayList<String>() : shadowOf(tts).getSpokenTextList();
    }

    /** What the screen shows: its views with ids and texts, a dialog on it, a new toast, speech. */
    public String show() {
        StringBuilder out = new StringBuilder();
        Activity screen = screen();
        out.append("== ").append(screen == null ? "(no screen)" : screen.getClass().getSimpleName()).append('\n');
        if (screen != null) {
            dump(screen.getWindow().getDecorView(), out);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("-- dialog\n");
            dump(dialog.getWindow().getDecorView(), out);
        }
        if (menu() != null) {
            out.append("-- menu\n");
            dump(menu(), out);
        }
        String toast = toast();
        if (toast != null) {
            out.append("-- toast: ").append(toast).append('\n');
        }
        List<String> spoken = spoken();
        // spokenSeen makes each call list only speech not listed before.
        for (; spokenSeen < spoken.size(); spokenSeen++) {
            out.append("-- says: ").append(spoken.get(spokenSeen)).append('\n');
        }
        return out.toString();
    }

    private void dump(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Only views with a real id are named.
            String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
            CharSequence shown = shown(text);
            // A text view is listed when it shows something or has a name. Clickable ones are
            // shown in brackets.
            if (shown != null && shown.length() > 0 || !name.isEmpty()) {
                out.append(view.isClickable() ? "  [" : "  ").append(name).append(view.isClickable() ? "] " : ": ")
                        .append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // A pager keeps its pages side by side, so the page on screen is the one whose
                // left edge equals the scroll.
                View child = ((ViewGroup) view).getChildAt(i);
                // of a pager's pages, only the one on screen
                if (!(view instanceof ViewPager) || child.getLeft() == view.getScrollX()) {
                    dump(child, out);
                }
            }
        }
    }

    /** What a text view shows: its text, else its hint. */
    private static CharSequence shown(TextView view) {
        return view.getText().length() > 0 || view.getHint() == null ? view.getText() : view.getHint();
    }

    private void push(Intent intent) throws Exception {
        // Only a started screen is paused and stopped. One that finished in onCreate never was.
        if (!screens.isEmpty() && started(screens.get(screens.size() - 1))) {
            screens.get(screens.size() - 1).pause().stop();
        }
        // The intent must name its activity class explicitly.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).create();
        screens.add(controller);
        // as on a phone, a screen that finishes in onCreate is not started
        if (!controller.get().isFinishing()) {
            // visible() attaches the window, which isShown and started rely on.
            controller.start().postCreate(null).resume().visible();
        }
    }

    /** Whether the screen was started (one that finishes in onCreate never is). */
    private static boolean started(ActivityController<? extends Activity> screen) {
        // The window is attached only by visible(), so this tells a started screen from one that
        // never was.
        return screen.get().getWindow().getDecorView().isAttachedToWindow();
    }

    /**
     * N minutes of the app's clock pass while the phone lies with its screen off (the screen on
     * top paused, so its per-second timers stop), then the screen is on again. While the minute
     * ticks run, each minute brings one, as their timer would on the phone, after a fix where the
     * phone lies.
     */
    public void waitMinutes(int minutes) throws Exception {
        ActivityController<? extends Activity> top = screens.get(screens.size() - 1);
        // Pausing the top screen stops its per-second timers, and other screens were stopped when
        // they were covered.
        top.pause();
        // The clock advances one second per step. For example, 3 minutes are 180 steps and 3
        // ticks.
        for (int second = 1; second <= minutes * 60; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (second % 60 == 0 && services.containsKey(TimeKeepingService.class.getName())) {
                // Before each tick, the last GPS fix is sent again with the current time.
                Location last = locationManager().getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (last != null) {
                    fix(last.getLatitude(), last.getLongitude());
                }
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TimeKeepingService.BROAD1MIN));
            }
        }
        top.resume();
        settle();
    }

    /** Closes the screens, top first, so that no timer of theirs runs into the next test. */
    public void close() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            // Only the top screen was resumed, so only it is paused and stopped before destroy.
            ActivityController<? extends Activity> controller = screens.get(i);
            (i == screens.size() - 1 && started(controller) ? controller.pause().stop() : controller).destroy();
        }
        screens.clear();
    }

    /**
     * A fix of the phone's GPS at this place, 5 s of the app's time after the last step (the phone
     * hands on fixes only as often as the app asked for them).
     */
    public void locate(double lat, double lng) throws Exception {
        // The app's clock moves 5 s first, so the fix comes after the app's minimum interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        fix(lat, lng);
        settle();
    }

    private static void fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // The fix takes its times from the app's clock.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager()).simulateLocation(location);
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** Opens what the app started, and closes what it finished. */
    private void follow() throws Exception {
        // The loop runs until a pass changes nothing, since each start or finish can cause
        // another.
        boolean changed = true;
        while (changed) {
            changed = false;
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null) {
                String name = service.getComponent().getClassName();
                // One controller is kept per service class, created once. Each start is a new
                // startCommand with a growing startId.
                if (!services.containsKey(name)) {
                    Class<? extends Service> cls = Class.forName(name).asSubclass(Service.class);
                    services.put(name, Robolectric.buildService(cls, service).create());
                }
                services.get(name).withIntent(service).startCommand(0, ++startId);
                changed = true;
            }
            Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
            if (stopped != null && services.containsKey(stopped.getComponent().getClassName())) {
                services.remove(stopped.getComponent().getClassName()).destroy();
                changed = true;
            }
            // The keys are copied, because services are removed while looping.
            for (String name : new ArrayList<>(services.keySet())) {
                if (shadowOf(services.get(name).get()).isStoppedBySelf()) {
                    services.remove(name).destroy();
                }
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The result request is read from the top screen only when a start happened.
            ShadowActivity.IntentForResult forResult = next == null || screens.isEmpty() ? null
                    : shadowOf(screen()).getNextStartedActivityForResult();
            if (next != null && next.getComponent() != null) {
                // With CLEAR_TASK every screen finishes, and the loop below destroys them after
                // the new one is pushed.
                if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                    for (ActivityController<? extends Activity> controller : screens) {
                        controller.get().finish();
                    }
                }
                push(next);
                // filterEquals pairs the request with this start. A negative code marks a plain
                // start.
                if (forResult != null && forResult.intent.filterEquals(next) && forResult.requestCode >= 0) {
                    requestCodes.put(screen(), forResult.requestCode);
                }
                changed = true;
            }
            // whether the top screen is stopped, the one over it having finished with it
            boolean topStopped = false;
            for (int i = screens.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> controller = screens.get(i);
                if (controller.get().isFinishing()) {
                    // A screen is paused and stopped only when it is the resumed top. One under a
                    // finished top was stopped when covered.
                    boolean top = i == screens.size() - 1;
                    (top && !topStopped && started(controller) ? controller.pause().stop() : controller).destroy();
                    screens.remove(i);
                    // as on a phone, the first screen below that is not finishing comes back
                    topStopped = top && !screens.isEmpty() && screens.get(screens.size() - 1).get().isFinishing();
                    if (top && !screens.isEmpty() && !topStopped) {
                        ActivityController<? extends Activity> below = screens.get(screens.size() - 1);
                        // restart brings the screen back to started, and resume comes after the
                        // result.
                        below.restart();
                        // the result of a screen started for one comes before the screen below resumes
                        Integer requestCode = requestCodes.remove(controller.get());
                        if (requestCode != null) {
                            shadowOf(below.get()).callOnActivityResult(requestCode,
                                    shadowOf(controller.get()).getResultCode(), shadowOf(controller.get()).getResultIntent());
                        }
                        below.resume();
                    }
                    changed = true;
                }
            }
        }
    }
}
