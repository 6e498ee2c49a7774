package com.ixvetec.SunsetPhotoEditor.Gloaming_activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.RetrofitClientHolder;
import com.ixvetec.SunsetPhotoEditor.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.ConfigHandler;
import stubserver.StubServer;
import utils.ApiHelper;

/**
 * Base of the screen tests: one stand-in server (content at /api, config at /appdata/) for the
 * whole run, since RetrofitClientHolder keeps its first base URL; the app's settings point at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreensTestBase {
    /**
     * Static, so it is created once and shared by every test in the run.
     */
    static StubServer server;
    /**
     * Shared by all tests: a test that changes an entry must put the default back.
     */
    static final ConfigHandler config = new ConfigHandler();
    /** While true the config path drops every connection, as an unreachable host would. */
    static volatile boolean configDown;
    /** While not 0 the config path answers with this HTTP status and no body. */
    static volatile int configStatus;
    Application app;

    @Before
    public void pointAtStandIns() throws Exception {
        // Only the first test sets up the server and the Retrofit base URL.
        if (server == null) {
            // Retrofit delivers callbacks on the main looper only when it sees Android's VM name.
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            // Initialising the class now fixes its platform choice while the VM name reads Dalvik.
            // The real name is restored at once so other code sees the actual VM.
            Class.forName("retrofit2.Platform", true, ScreensTestBase.class.getClassLoader());
            System.setProperty("java.vm.name", vm);
            // Port 0 picks a free port.
            server = StubServer.start(0);
            server.addContext(StubServer.CONFIG_PATH, exchange -> {
                // Throwing from the handler closes the connection without any response.
                if (configDown) throw new java.io.IOException("config host down"); // connection dropped
                if (configStatus != 0) {
                    // -1 means no response body.
                    exchange.sendResponseHeaders(configStatus, -1);
                    exchange.close();
                    return;
                }
                config.handle(exchange);
            });
            RetrofitClientHolder.baseUrl = server.getConfigUrl();
        }
        // Reset before every test, since tests switch these on and may change the content URL.
        configDown = false;
        configStatus = 0;
        ApiHelper.serverUrl = server.getApiUrl();
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the screens find these permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS);
    }

    /** Runs the main looper (and its delays) until done holds; network answers come meanwhile. */
    static void await(BooleanSupplier done) {
        // Up to 400 rounds of 100 ms of looper time (40 s simulated). The real 10 ms sleeps let
        // background network threads deliver.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The launcher screen, as the launcher starts it, once it shows Start (the config stored). */
    Gloaming_SplashActivity splash() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Gloaming_SplashActivity splash = start(Gloaming_SplashActivity.class, launch);
        await(() -> splash.findViewById(R.id.Start_bt).getVisibility() == View.VISIBLE);
        return splash;
    }

    /** Presses Start; the first ad gate's load fails (posted), then the splash goes on. */
    static Intent pressStart(Gloaming_SplashActivity splash) {
        splash.findViewById(R.id.Start_bt).performClick();
        // Finishing is the sign the splash has moved on to its next screen.
        await(splash::isFinishing);
        return nextStarted(splash);
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T startNext(Intent intent) throws ClassNotFoundException {
        // Unchecked: the caller's T must match the intent's component class.
        return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Waits for a screen started from a background task's answer. */
    static Intent awaitStarted(Activity from) {
        // Peek leaves the intent in place for nextStarted to take.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return nextStarted(from);
    }

    static Intent nextStarted(Activity from) {
        // Runs posted work first so a start queued on the main looper is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return next;
    }

    /** Clicks the view with this id and returns the screen it starts. */
    static Intent clickToNext(Activity on, int id) {
        return clickToNext(on, on.findViewById(id));
    }

    static Intent clickToNext(Activity on, View view) {
        // Clears earlier starts so the intent returned is the one this click caused.
        forgetStarted(on);
        view.performClick();
        return nextStarted(on);
    }

    /** Drops the record of screens started so far (e.g. the permission requests). */
    static void forgetStarted(Activity on) {
        while (shadowOf(on).getNextStartedActivity() != null) ;
    }

    /** The bound row at this adapter position, scrolled to the top of a phone-sized list. */
    static View row(RecyclerView list, int position) {
        // RecyclerView binds rows only during layout, so it is scrolled, measured and laid out at
        // 1080×1000 before the holder is looked up.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }
}
