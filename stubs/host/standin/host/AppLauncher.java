package standin.host;

import android.Manifest;
import android.app.Dialog;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.teltator.station.R;
import com.teltator.station.SplashActivity;
import com.teltator.station.home.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program: the stand-in server, then the app from SplashActivity under Robolectric,
 * as a person would see it until the home screen shows. Each screen is saved as a PNG under
 * target/screens/ and its visible text is printed.
 * Run: mvn test -Dtest=AppLauncher (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    private int screen;

    @BeforeClass
    public static void startServer() {
        System.out.println("stand-in server at " + Host.startServer().baseUrl());
    }

    @Test
    public void run() throws Exception {
        // The person allowed the storage permission the splash asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.runFor(1500);
        show("splash", splash.getWindow().getDecorView());
        Host.runUntil(splash::isFinishing, 8000);

        MainActivity main = Host.startNext();
        Host.runUntil(() -> Host.shownDialog() != null, 5000);
        Dialog agreement = Host.shownDialog();
        if (agreement != null) {
            show("agreement", agreement.getWindow().getDecorView());
            Host.click(agreement.findViewById(R.id.tv_agree));
            Host.runUntil(() -> Host.shownDialog() != null && Host.shownDialog() != agreement, 5000);
            Dialog update = Host.shownDialog();
            if (update != null && update != agreement) {
                show("update", update.getWindow().getDecorView());
                Host.click(update.findViewById(R.id.tv_refuse));
            }
        }
        Host.runFor(3000);
        show("home", main.getWindow().getDecorView());
        // The person swipes from the followed-users module to the next one.
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        Host.runFor(2000);
        show("home-feed", main.getWindow().getDecorView());
    }

    private void show(String name, View view) throws Exception {
        screen++;
        File file = new File("target/screens", String.format("%02d-%s.png", screen, name));
        Host.runFor(300);
        Host.savePng(view, file);
        System.out.println("== screen " + screen + ": " + name + " (" + file + ")");
        for (String text : Host.visibleText(view)) {
            System.out.println("   " + text);
        }
    }
}
