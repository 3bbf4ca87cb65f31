/*
 * Seeds the saved user name, then launches ItemActivity with a launcher intent and drains the main
 * looper so the first card is laid out. It then reads that card through ItemActivityTest's page
 * helper and draws the whole window into a bitmap.
 */
package photoeditor.wishes.greetings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * Starts the app as the launcher would, with Robolectric as the device: prints the text of the
 * card on screen and writes a screenshot to target/screenshot.png. Left out of the plain test
 * run; README.md has its command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        // The name that the rest of the program saves for the user.
        RuntimeEnvironment.getApplication().getSharedPreferences(Utils.PREFS_NAME, 0).edit()
                .putString(Utils.KEY_USER_NAME, "Asha").commit();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), ItemActivity.class.getName());
        ItemActivity activity = Robolectric.buildActivity(ItemActivity.class, launch).setup().get();
        // setup runs the activity to resumed; idling then runs what it posted, such as laying out
        // the pages.
        ShadowLooper.idleMainLooper();

        System.out.println("Card on screen:\n" + ((TextView) ItemActivityTest.page(activity).findViewById(R.id.txtItemName)).getText());
        View screen = activity.getWindow().getDecorView();
        // The decor view has the size Robolectric's display gave it; NATIVE graphics mode makes
        // draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory; the target folder must already exist, or
        // opening the file fails.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }
}
