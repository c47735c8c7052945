package cn.com.bravimex.bokuhk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import appserver.AppServer;

/**
 * The app's host: Robolectric creates BokuhkApplication from the manifest, this starts the
 * manifest's launcher activity against the server stand-in, follows each activity the app starts
 * and writes a picture of each screen to target/screens/. Run: mvn -B test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    /** Starts the server stand-in and points the app's fixed hosts at it. */
    public static AppServer startServer() throws Exception {
        // Port 0 takes any free port; the actual port is read back for the proxy.
        AppServer server = AppServer.start(0, new File("stubs/appserver/data"));
        proxyTo(server.port());
        return server;
    }

    /** Starts a server that answers every request with the reply's current text, and points the app at it. */
    public static HttpServer startReplying(Supplier<String> reply) throws IOException {
        // Loopback only, on any free port.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            // The reply is read on each request, so a test can change the answer between requests.
            byte[] body = reply.get().getBytes(StandardCharsets.UTF_8);
            // A length of 0 makes HttpServer use chunked encoding, so an empty reply is still a
            // valid response.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        proxyTo(server.getAddress().getPort());
        return server;
    }

    private static void proxyTo(int port) {
        // These JVM-wide properties send every plain http: request from HttpURLConnection to this
        // port, whatever host the app names. https: URLs are not covered. A later call points all
        // requests to the new port.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Runs the main thread for up to the given time, or until the app starts an activity. */
    public static Intent awaitStartedActivity(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // idle runs the tasks posted so far. The sleep below gives background network threads
            // time to post their results.
            shadowOf(Looper.getMainLooper()).idle();
            // Each started intent is returned once; reading it removes it from the queue.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void run() throws Exception {
        AppServer server = startServer();
        File screens = new File("target/screens");
        screens.mkdirs();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The loop stops when no activity is started within 8 seconds. Files are numbered from 1
        // in the order screens appear.
        for (int n = 1; intent != null; n++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // setup takes the activity through create, start, resume and visible, so the window
            // has a size.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            // Bitmap.createBitmap throws when the width or height is 0.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(screens, n + "-" + type.getSimpleName() + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen " + n + ": " + type.getName());
            intent = awaitStartedActivity(8000);
        }
        server.stop();
    }
}
