/*
 * Drives MainActivity under Robolectric for the tests and the Launcher. Each click idles the main
 * looper, so work posted by a click runs before the next step. waitUntil is the only step that
 * lets real background threads progress while the looper's clock advances. Screen contents are
 * read back as lists of strings for comparison.
 */
package com.mivivel.apos;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives MainActivity as a user would: starts it, taps, and waits for its background work.
 */
public class AppDriver {

    public static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper, its clock in step with real time, until done holds, for ten seconds at most. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Each 20 ms round advances the looper clock, so delayed posts fall due, and sleeps in
        // real time, so worker threads such as the sync can run. The wait gives up after ten
        // seconds.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Runs anything posted just as the condition turned true, before the final check.
        shadowOf(Looper.getMainLooper()).idle();
        // Fails the test with "timed out" when the condition still does not hold at the end.
        assertTrue("timed out", done.getAsBoolean());
    }

    public static void waitForSync(MainActivity activity) throws InterruptedException {
        // Either outcome ends the wait, so this returns once the sync has finished, whether or not
        // it succeeded.
        waitUntil(() -> activity.getDynamicJson() != null || activity.hasError());
    }

    /** Starts the app, waits for its sync, and opens a screen of a section. */
    public static MainActivity open(int sectionButton, String screen) throws InterruptedException {
        MainActivity activity = start();
        waitForSync(activity);
        click(activity, sectionButton);
        tap(activity, screen);
        return activity;
    }

    /** Waits for a remote screen's content. */
    public static void waitForContent(MainActivity activity) throws InterruptedException {
        waitUntil(() -> texts(activity, R.id.content_view).size() > 0);
    }

    public static void click(View view) {
        // performClick returns false for a view with no click listener, so tapping a view that
        // does not react fails here.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(MainActivity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Taps the view on the current screen whose text is the given one. */
    public static void tap(MainActivity activity, String text) {
        // Searches depth-first in child order and takes the first exact text match. When nothing
        // matches, find gives null and click then fails.
        click(find((ViewGroup) activity.findViewById(R.id.container), text));
    }

    private static View find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A ViewGroup is only searched and never matched itself; a Button counts, being a
            // TextView.
            View found = child instanceof ViewGroup ? find((ViewGroup) child, text)
                    : child instanceof TextView && ((TextView) child).getText().toString().equals(text) ? child : null;
            if (found != null)
                return found;
        }
        return null;
    }

    /** The texts of a screen's content views, or "image" for an image. */
    public static List<String> texts(MainActivity activity, int id) {
        return texts((ViewGroup) activity.findViewById(id));
    }

    public static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Only direct children are read, and any child that is not a TextView, a nested group
            // included, reads as "image". Example: a title TextView followed by an ImageView gives
            // ["Title", "image"].
            texts.add(child instanceof TextView ? ((TextView) child).getText().toString() : "image");
        }
        return texts;
    }

    public static String label(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.label)).getText().toString();
    }
}
