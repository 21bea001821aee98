package stub.host;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (./start [activity class]): runs the app's launcher activity, or the one named,
 * as a launcher intent would, with the replacement server answering; then prints the texts on the
 * screen it ends on and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", "com.elderia.StartActivity");
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name));
        Host.start(intent);
        Host.idle(Long.getLong("wait", 4000));
        Activity top = Host.top();
        System.out.println("== screen: " + top.getClass().getName());
        for (String s : Host.texts()) {
            System.out.println(s);
        }
        File png = new File("target/screen.png");
        Host.screenshot(png);
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }
}
