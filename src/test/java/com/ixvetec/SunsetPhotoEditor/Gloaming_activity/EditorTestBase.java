package com.ixvetec.SunsetPhotoEditor.Gloaming_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.AdSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import utils.ApiHelper;

/** The editor screens' tests: the content server's stand-in, a GL ES 2 device, taps and results. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class EditorTestBase {
    /**
     * Robolectric gives each test a fresh application.
     */
    protected final Application app = RuntimeEnvironment.getApplication();
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        ConfigurationInfo gl = new ConfigurationInfo();
        // reqGlEsVersion stores the major version in the upper 16 bits, so 0x20000 is GL ES 2.0.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        // the config's switch for the app's own ads off: the AdMob stand-in never fills, so gates move on
        AdSettings.putInt("IsCustomAdShow", 0);
        // Port 0 lets the system choose a free port, so runs never clash over it.
        server = StubServer.start(0);
        // The URL is static, so every screen in the test asks this run's server.
        ApiHelper.serverUrl = server.getApiUrl();
    }

    @After
    public void stopServer() {
        // Stopped after each test, which frees its port and threads.
        server.stop();
    }

    /**
     * Lets background work and the main looper run until done holds, for about ten seconds at
     * most: a class's first request, in a sandbox that still loads its network classes, can take
     * several.
     */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The sleep lets background threads run, and idleFor moves the main looper's clock 50 ms
        // so delayed posts fire as well.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Checked once more, so a condition met on the last round still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup runs create, start, resume and the first layout.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the screen that caller started for a result, checks the request code. */
    protected static <T extends Activity> T startForResult(Activity caller, Class<T> screen, int requestCode) {
        // Each call takes the next started-for-result intent off the queue.
        ShadowActivity.IntentForResult next = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        return start(screen, next.intent);
    }

    /** Hands the finished screen's result back to the screen that started it. */
    protected static void returnResult(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        // The finished screen's intent is the one the caller started, which lets the shadow match
        // it to its request code.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** A finger's tap on the list's item at the position. */
    protected static void tap(RecyclerView list, int position) {
        // Scrolling first ensures the item has a bound view, and idle lets that layout happen.
        list.scrollToPosition(position);
        idle();
        press(list, position);
        idle();
    }

    /** A tap on the list's item with no looper turn, so the answers of earlier taps still wait. */
    protected static void press(RecyclerView list, int position) {
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // The item's centre, in the list's coordinates.
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point, so it is a tap and not a long
        // press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The view as drawn on screen. */
    protected static Bitmap draw(View view) {
        // The view must already be laid out, because createBitmap throws on a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    protected static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
