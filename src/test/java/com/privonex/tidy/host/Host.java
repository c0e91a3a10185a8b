/*
 * Lets time pass for tests: Robolectric's paused main looper is moved on in small steps, with
 * short real sleeps between them, so work that background threads post back to the main thread
 * gets to run. settle advances a fixed time, settleUntil loops until a condition holds or ten real
 * seconds pass, and await builds on settleUntil to turn a Single into its value or an
 * AssertionError. The launch helpers start the app through its splash and rest on these waits.
 */
package com.privonex.tidy.host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.privonex.tidy.R;
import com.privonex.tidy.activities.ActivityMain;
import com.privonex.tidy.activities.ActivitySplash;
import com.privonex.tidy.db.DatabaseProvider;
import com.privonex.tidy.fragments.FragmentMediaCleaning;
import com.privonex.tidy.preferences.AppPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Lets time pass for the app under test: the main looper's clock moves on while background work
 * (database, file moves, HTTP) runs on its real threads. Also launches the app and reads its store.
 */
public final class Host {

    /**
     * Only static helpers, so no instances.
     */
    private Host() {
    }

    /**
     * Launches the app as the launcher does: the splash, which must finish, then the ActivityMain it
     * starts; with the intro video and the touch tip first marked seen when asked. Settles 500 ms.
     */
    public static ActivityController<ActivityMain> launchMain(boolean introAndTipSeen) {
        Context context = RuntimeEnvironment.getApplication();
        if (introAndTipSeen) {
            // The flags are stored before the splash starts, so the app reads them from its first
            // screen on.
            new AppPreferences().markIntroVideoSeen(context);
            new AppPreferences().markTouchInfoSeen(context);
        }
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // Robolectric records the start request but does not start the next activity, so its
        // intent is replayed into ActivityMain.
        Intent intent = shadowOf(splash).getNextStartedActivity();
        if (!splash.isFinishing()) throw new AssertionError("the splash did not finish");
        ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class, intent).setup();
        settle(500);
        return main;
    }

    /** launchMain, then waits until the cleaning screen is on top with that many cards in its stack. */
    public static ActivityController<ActivityMain> launchCleaning(boolean introAndTipSeen, int cards) {
        ActivityController<ActivityMain> main = launchMain(introAndTipSeen);
        waitForCards(main.get(), cards);
        return main;
    }

    /** Waits until the cleaning screen is on top with that many cards in its stack. */
    public static void waitForCards(ActivityMain main, int cards) {
        // Both must hold together: the cleaning screen can be on top before its stack has filled.
        settleUntil(() -> main.getTopFragment() instanceof FragmentMediaCleaning && cards(main) == cards);
    }

    /** The number of cards in the cleaning screen's stack. */
    public static int cards(Activity main) {
        return ((ViewGroup) main.findViewById(R.id.tinderStack)).getChildCount();
    }

    /** Taps the view and lets the app answer. */
    public static void click(View view) {
        view.performClick();
        settle(400);
    }

    /** The stored action of the file's media row, or -1 when there is no row. */
    public static int action(File file) {
        // A failed lookup, as when no row exists, is turned into -1 rather than an error.
        return await(DatabaseProvider.getMediaRepository().getByPath(file.getPath())
                .map(m -> m.getAction()).onErrorReturnItem(-1));
    }

    /** Subscribes and runs the main looper until the result arrives (repositories answer on it). */
    public static <T> T await(Single<T> single) {
        // Holds either the value or the error. RxJava 2 never emits null, so null means nothing
        // has arrived yet.
        AtomicReference<Object> result = new AtomicReference<>();
        single.subscribe(new SingleObserver<T>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(T value) {
                result.set(value);
            }

            @Override
            public void onError(Throwable e) {
                result.set(e);
            }
        });
        settleUntil(() -> result.get() != null);
        // Rethrowing on the test thread makes a failed Single fail the test at the call site.
        if (result.get() instanceof Throwable) throw new AssertionError((Throwable) result.get());
        @SuppressWarnings("unchecked") T value = (T) result.get();
        return value;
    }

    /** Runs the main looper for about the given time. */
    public static void settle(long millis) {
        // Each 20 ms of looper time is paired with a 5 ms real sleep so that background threads
        // can make progress. The time rounds up to whole steps, so settle(50) runs three steps, or
        // 60 ms.
        for (long passed = 0; passed < millis; passed += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            sleep(5);
        }
        // Runs whatever is due at the final clock time, including tasks the last sleep let
        // background threads post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds of real time. */
    public static void settleUntil(Callable<Boolean> condition) {
        // The deadline is real time, because the looper clock moves on only as this loop advances
        // it.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
                shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
                sleep(10);
            }
        } catch (AssertionError e) {
            // Rethrown unchanged so the timeout message is not wrapped again below.
            throw e;
        } catch (Exception e) {
            // Exceptions thrown by the condition become test failures that carry their cause.
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
    }
}
