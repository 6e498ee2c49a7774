/*
 * Walks the app from its launcher screen to main under Robolectric, with the app's API and config
 * URLs pointed at a local test server. After each screen starts, it runs the main looper until the
 * state it needs appears, taps the ids listed for that screen, and launches the intent the screen
 * started as the next screen. Every screen reached is drawn into a PNG, with any showing dialog
 * painted centred on top, and its visible texts are printed. The server is stopped in a finally
 * block.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.RetrofitClientHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ConfigHandler;
import stubserver.StubServer;
import utils.ApiHelper;

/**
 * The start command (not a test; its name keeps it out of the test run):
 *   mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * Starts the stand-ins (content and config on one server on 127.0.0.1), points the app's settings
 * at them, launches the manifest's launcher activity under the manifest's Application, waits for
 * Start and goes on as a user would: privacy, language, permission, main. Each screen it reaches
 * is saved as target/start/NN-Screen.png and its texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * Output folder, relative to the working directory.
     */
    private static final File OUT = new File("target/start");
    /**
     * Counts saved screens, so file names are numbered in order.
     */
    private int shots;

    @Test
    public void run() throws Exception {
        // Retrofit hands its answers to the main looper only when it sees Android's VM, as on a device.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        // Loading retrofit2.Platform with initialization forced makes its static setup read the
        // property while it says Dalvik; restoring the property afterwards does not undo that
        // choice.
        Class.forName("retrofit2.Platform", true, getClass().getClassLoader());
        System.setProperty("java.vm.name", vm);
        StubServer server = StubServer.start(0);
        // Config and content share one server; only the config path gets a handler here.
        server.addContext(StubServer.CONFIG_PATH, new ConfigHandler());
        ApiHelper.serverUrl = server.getApiUrl();
        RetrofitClientHolder.baseUrl = server.getConfigUrl();
        System.out.println("Stand-ins: content " + server.getApiUrl() + ", config " + server.getConfigUrl());
        OUT.mkdirs();
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());
            Activity screen = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            // Shot once before Start shows, and again after it becomes visible.
            shoot(screen);
            View startButton = screen.findViewById(id(screen, "Start_bt"));
            await(() -> startButton.getVisibility() == View.VISIBLE);
            shoot(screen);
            // Each row names the expected screen and then the view ids to tap on it, in order; the
            // row's last tap is the one that leads on.
            String[][] steps = {{"Gloaming_SplashActivity", "Start_bt"}, {"Gloaming_PrivacyAct", "getstarted"},
                    {"Gloaming_LanguageAct", "englishimg", "nextbtnn"}, {"Gloaming_PermissionAct", "nextbtnns"}};
            for (String[] step : steps) {
                // If the walk lands on a screen other than the one the row expects, it stops
                // instead of tapping ids that screen may lack.
                if (!screen.getClass().getSimpleName().equals(step[0])) break;
                for (int i = 1; i < step.length; i++) {
                    System.out.println("-> tap " + step[i]);
                    screen.findViewById(id(screen, step[i])).performClick();
                }
                // Copied into a final local because the lambda cannot capture the reassigned
                // screen variable.
                Activity from = screen;
                await(() -> shadowOf(from).peekNextStartedActivity() != null);
                // getNextStartedActivity takes the intent that peek only looked at.
                screen = launch(shadowOf(from).getNextStartedActivity());
                if (screen.getClass().getSimpleName().equals("Gloaming_MainActivity")) {
                    // The shot of main waits until the festival name text is filled.
                    TextView festival = screen.findViewById(id(screen, "festi_name"));
                    await(() -> festival.getText().length() > 0);
                }
                shoot(screen);
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Looks the id up by name at run time; getIdentifier returns 0 when no id has that name.
     */
    private static int id(Activity screen, String name) {
        return screen.getResources().getIdentifier(name, "id", screen.getPackageName());
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        System.out.println("== " + intent.getComponent().getShortClassName());
        // setup drives the activity through create, start, resume and becoming visible before it
        // is returned.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * The condition is checked before each round, so one that is already true costs nothing;
     * otherwise up to 600 rounds of 100 ms looper time (60 s simulated) run, with short real
     * sleeps in which network threads can answer.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        if (!done.getAsBoolean()) throw new AssertionError("the screen did not get there");
    }

    /** Saves the screen (with a dialog on top, if one shows) and prints the texts on it. */
    private void shoot(Activity screen) throws Exception {
        // Runs pending main-thread work first, so the drawing shows the latest state.
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            // Draws the dialog centred: a 600 px wide dialog on a 720 px wide screen is shifted by
            // (720 − 600) / 2 = 60 px.
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
            texts.add("dialog:");
            collect(top, texts);
        }
        // ++shots numbers from 01, so the third shot of privacy would be
        // 03-Gloaming_PrivacyAct.png.
        File png = new File(OUT, String.format("%02d-%s.png", ++shots, screen.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   " + png.getPath() + ": " + String.join(" | ", texts));
    }

    private static void collect(View view, List<String> texts) {
        // An invisible view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // A web view reports its URL rather than text, and empty texts are left out.
        if (view instanceof WebView) {
            texts.add("web page " + ((WebView) view).getUrl());
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) texts.add(text.toString());
        } else if (view.getContentDescription() != null) {
            texts.add("[" + view.getContentDescription() + "]");
        }
        // Children are visited depth first in child order, after the parent's own entry.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
