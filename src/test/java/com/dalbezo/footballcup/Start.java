/*
 * Keeps its own stack of activity controllers and, after every launch, tap, back or dialog click,
 * runs settle, which idles the main looper and calls handOff until no started service, started
 * activity or finishing activity is left to handle. Taps are scaled from game coordinates to the
 * view's pixel size and sent as a down and up pair. Screen text is read by drawing the game view
 * onto a canvas that records filled text instead of painting it. Screens are written as PNG files
 * only after run() sets record.
 */
package com.dalbezo.footballcup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dalbezo.footballcup.core.activities.SplashActivity;
import com.dalbezo.footballcup.core.framework.Game;
import com.dalbezo.footballcup.core.framework.GameView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The start: plays Android's part for the app under Robolectric, as a phone would. It launches the
 * launcher activity, creates each activity and service that the app starts, resumes the activity
 * below when one finishes, and takes steps separated by ';': a tap "x,y" in the 800 x 480 game
 * screen, "back", or the label of a button of the open dialog. Run it with
 * {@code mvn -B test -Dtest=Start -Dsteps="..."}; it writes each screen to target/screens/NN.png.
 * The tests share it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Controllers of the live activities, bottom first; top() reads the last one, so an empty
     * stack makes it throw.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Set only by run(), so the tests that share Start write no screens.
     */
    private boolean record;
    /**
     * Counter for the next file name: 00, 01 and so on; %02d simply widens past 99.
     */
    private int screen;

    @Test
    public void run() throws IOException {
        record = true;
        launch();
        // Blank steps are skipped, so an unset property or a trailing ';' runs only the launch.
        for (String step : System.getProperty("steps", "").split(";")) {
            if (!step.trim().isEmpty()) {
                step(step.trim());
            }
        }
    }

    public Game game() {
        return (Game) RuntimeEnvironment.getApplication();
    }

    public Activity launch() throws IOException {
        start(new Intent(Intent.ACTION_MAIN).setClass(game(), SplashActivity.class));
        if (record) {
            // While recording, the looper runs its due tasks once so the first picture shows the
            // splash before settle lets two seconds pass.
            shadowOf(Looper.getMainLooper()).idle();
            show("launch");
        }
        return settle("the splash");
    }

    public Activity step(String step) throws IOException {
        // "back" is tested first, then the digits,digits form, and anything else is taken as a
        // dialog button label.
        if (step.equals("back")) {
            top().onBackPressed();
        } else if (step.matches("\\d+,\\d+")) {
            String[] xy = step.split(",");
            GameView view = view();
            // The multiplication is done in int before dividing by a float; for example, on a 1600
            // x 960 view with WIDTH 800 and HEIGHT 480, game point 50,135 becomes 100.0,270.0.
            float x = Integer.parseInt(xy[0]) * view.getWidth() / (float) GameView.WIDTH;
            float y = Integer.parseInt(xy[1]) * view.getHeight() / (float) GameView.HEIGHT;
            long now = SystemClock.uptimeMillis();
            // Both events share one time and point, making an instant tap at x,y.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        } else {
            // Every visible positive or negative button whose text equals the step is clicked;
            // with no open dialog, dialog() is null and buttons throws.
            for (Button button : buttons(dialog())) {
                if (step.contentEquals(button.getText())) {
                    button.performClick();
                }
            }
        }
        return settle(step);
    }

    /** The activity that shows. */
    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** The game screen that the top activity shows. */
    public GameView view() {
        return find(top().getWindow().getDecorView());
    }

    private static GameView find(View view) {
        // Depth-first search that returns the first GameView in the tree, or null if there is
        // none, which view() passes on to its caller.
        if (view instanceof GameView) {
            return (GameView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GameView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The open dialog, or null. */
    public AlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog is kept by Robolectric even after it is dismissed, hence the isShowing
        // check.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static List<Button> buttons(AlertDialog dialog) {
        List<Button> buttons = new ArrayList<>();
        // Only positive and negative buttons are searched, so a neutral button's label cannot be
        // pressed by a step.
        for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            Button button = dialog.getButton(which);
            if (button != null && button.getVisibility() == View.VISIBLE) {
                buttons.add(button);
            }
        }
        return buttons;
    }

    /** The texts that the game screen draws, one a line. */
    public String text() {
        StringBuilder texts = new StringBuilder();
        GameView view = view();
        // drawText is overridden to collect strings instead of drawing them, and only text drawn
        // with FILL style is kept.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (paint.getStyle() == Paint.Style.FILL) {
                    texts.append(text).append('\n');
                }
            }
        });
        return texts.toString();
    }

    /** Lets real time pass (for the app's Timers) until done, or the time is up. */
    public boolean runUntil(BooleanSupplier done, long millis) throws IOException {
        // Wall-clock time is used because the app's Timers fire in real time; each 100 ms pause
        // lets them post work, which idle() and handOff() then carry out.
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps looping until done or the time is up.
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
            while (handOff()) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        return done.getAsBoolean();
    }

    private static Class<?> type(Intent intent) {
        try {
            // The intent's component class must be on the classpath; a missing class becomes an
            // IllegalStateException.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void start(Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the new activity is on
        // top and resumed.
        stack.add(Robolectric.buildActivity(type(intent).asSubclass(Activity.class), intent).setup());
    }

    /** Does what Android does after an activity starts another or finishes; true if it did anything. */
    private boolean handOff() {
        // Handles one item per call, services before activities before finishing ones; callers
        // loop until it returns false.
        Intent service = shadowOf(game()).getNextStartedService();
        if (service != null) {
            Robolectric.buildService(type(service).asSubclass(Service.class), service).create();
            return true;
        }
        Intent next = shadowOf(game()).getNextStartedActivity();
        if (next != null) {
            // The current top is paused before the new activity is set up and pushed.
            stack.get(stack.size() - 1).pause();
            start(next);
            return true;
        }
        // Scans from the top: for a stack of 3 whose top finishes, i is 2 and the size after
        // removal is 2, so that activity is paused and index 1 resumed. A finished activity lower
        // down is only stopped and destroyed.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                ActivityController<? extends Activity> finished = stack.remove(i);
                if (i == stack.size()) {
                    finished.pause();
                    if (!stack.isEmpty()) {
                        stack.get(i - 1).resume();
                    }
                }
                finished.stop().destroy();
                return true;
            }
        }
        return false;
    }

    private Activity settle(String step) throws IOException {
        do {
            // Each pass advances the looper clock by two seconds, so posts delayed up to that long
            // run; it repeats while handOff had work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        } while (handOff());
        if (record) {
            show(step);
        }
        return top();
    }

    private void show(String step) throws IOException {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", String.format("%02d.png", screen++));
        // mkdirs creates target/screens on first use; its result is not checked.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GameView view = view();
        System.out.println(file + " after " + step + ": " + top().getClass().getSimpleName()
                + (view != null ? " showing " + view.getClass().getSimpleName() : ""));
        AlertDialog dialog = dialog();
        if (dialog != null) {
            System.out.println("  dialog: " + shadowOf(dialog).getTitle() + " | " + shadowOf(dialog).getMessage());
            for (Button button : buttons(dialog)) {
                System.out.println("  button: " + button.getText());
            }
        }
    }
}
