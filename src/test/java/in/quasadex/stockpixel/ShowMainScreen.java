package in.quasadex.stockpixel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The README's start command (not a test; the test run does not pick it up): starts the stub
 * server on a free port, points the API settings at it, has the Android host (Robolectric) launch
 * the manifest's launcher activity as a device would, prints the views the screen shows with their
 * ids and texts, and saves a screenshot to the file given as the first argument.
 */
public class ShowMainScreen {

    public static void main(String[] args) throws Exception {
        File screenshot = new File(args.length > 0 ? args[0] : "target/main-screen.png").getAbsoluteFile();
        StubApis.start();
        StubApis.point(StubApis.base(), StubApis.VIMEO);
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Native graphics draws real pixels for the screenshot (Linux x86_64, macOS, Windows).
        System.setProperty("robolectric.graphicsMode", "NATIVE");
        System.setProperty("showMainScreen.file", screenshot.getPath());
        Result result = new JUnitCore().run(Host.class);
        StubApis.stop();
        for (Failure failure : result.getFailures()) {
            failure.getException().printStackTrace();
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Runs inside the Android host. */
    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w411dp-h891dp")
    public static class Host {
        @Test
        public void show() throws Exception {
            Activity activity = AndroidHost.launch().get();
            // Lets the answers of the stub server and the images they name arrive.
            for (int i = 0; i < 60; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("Screen of " + activity.getClass().getName() + ":");
            print(root, 0);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                System.out.println("Started over it: " + next.getComponent().getClassName());
            }

            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File(System.getProperty("showMainScreen.file"));
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file);
        }

        /** Prints each view on screen that has an id or a text, indented by its depth. */
        private static void print(View view, int depth) {
            Rect rect = new Rect();
            if (!view.isShown() || !view.getGlobalVisibleRect(rect)) {
                return;
            }
            String id = view.getId() > 0 ? "#" + view.getResources().getResourceEntryName(view.getId()) : "";
            String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
            if (!id.isEmpty() || !text.isEmpty()) {
                System.out.println("  ".repeat(depth) + view.getClass().getSimpleName() + " " + id
                        + " " + rect.toShortString() + (text.isEmpty() ? "" : " \"" + text + "\""));
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    print(group.getChildAt(i), depth + 1);
                }
            }
        }
    }
}
