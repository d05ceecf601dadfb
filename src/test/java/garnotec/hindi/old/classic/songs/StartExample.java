package garnotec.hindi.old.classic.songs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start example, not part of the default test run. Robolectric is the app's host:
 * this starts the launcher activity, lets the network answer, opens the screen that the app starts
 * in its place if it does (NoConnActivity when the feeds can't be had), prints what the screen
 * shows and writes it to target/screen.png. The feed replacement must be running.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class StartExample {

    @Test
    public void start() throws Exception {
        Activity launcher = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        FeedTest.waitFor(() -> launcher.isFinishing() || launcher.findViewById(R.id.header).getVisibility() == View.VISIBLE);
        Activity screen = launcher;
        if (launcher.isFinishing()) {
            Intent next = shadowOf(launcher).getNextStartedActivity();
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        long imagesIn = System.currentTimeMillis() + 2000;
        FeedTest.waitFor(() -> System.currentTimeMillis() > imagesIn);

        View decor = screen.getWindow().getDecorView();
        System.out.println("== " + screen.getClass().getSimpleName());
        print(decor, "");
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("== written to target/screen.png");
    }

    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof NetworkImageView && ((NetworkImageView) view).getDrawable() instanceof BitmapDrawable) {
            Bitmap image = ((BitmapDrawable) ((NetworkImageView) view).getDrawable()).getBitmap();
            System.out.println(indent + "[image " + image.getWidth() + "x" + image.getHeight() + "]");
        } else if (view instanceof RecyclerView) {
            System.out.println(indent + view.getResources().getResourceEntryName(view.getId()) + ":");
            indent += "    ";
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
