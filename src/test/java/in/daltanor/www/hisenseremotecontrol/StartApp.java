/*
 * Opens MainActivity with a launcher intent and makes it visible, so its window is laid out at the
 * 360x640 dp size set in the qualifiers. Native graphics mode makes drawing produce real pixels.
 * The PNG path is relative to the working directory, and the target folder must already exist or
 * opening the file throws.
 */
package in.daltanor.www.hisenseremotecontrol;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: opens MainActivity as the launcher does, prints its title and the word of each
 * button, and writes a picture of the screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = ShadowConsumerIrManager.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // visible() attaches the window, so the decor view gets a real width and height;
        // createBitmap throws on zero size.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().visible().get();
        System.out.println(activity.getTitle());
        ViewGroup buttons = AppTest.content(activity);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            System.out.println(((Button) buttons.getChildAt(i)).getText());
        }
        View decor = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        // try-with-resources closes the stream even if compress fails; PNG is lossless, so the
        // quality value of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
