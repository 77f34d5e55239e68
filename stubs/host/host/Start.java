// The start (README): starts the replacement server and launches the app under Robolectric as the system would:
// the Application from the manifest, then the launcher activity by its launcher intent. It prints the visible text of
// each screen it reaches and writes a PNG of the last one (target/start.png). On a first run the app shows its terms:
// the start accepts them, as a user would, and goes on to the screen the app opens next.
package host;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        System.out.println("Replacement server: " + AndroidHost.server().baseUrl());
        AndroidHost host = new AndroidHost();
        host.launch();
        print(host);
        String accept = host.app.getString(host.app.getResources().getIdentifier("accept", "string", host.app.getPackageName()));
        if (AndroidHost.dialog() != null && host.find(accept) != null) {
            System.out.println("(tapping \"" + accept + "\")");
            host.click(accept);
            print(host);
        }
        File png = new File("target/start.png");
        host.screenshot(png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void print(AndroidHost host) {
        Activity top = host.top();
        System.out.println("=== " + (top == null ? "no screen" : top.getClass().getSimpleName())
                + (AndroidHost.dialog() != null ? " with a dialog" : "") + " ===");
        System.out.print(host.visibleText());
    }
}
