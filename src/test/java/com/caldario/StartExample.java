package com.caldario;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldario.ui.activity.LauncherActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: Robolectric stands in for the device. It starts the server stand-in,
 * starts the app from its launcher, prints the text of the screen it opens and saves a picture of
 * it in target/start.png (and of the guide's last page in target/start-last.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        System.out.println("server stand-in at " + Harness.server().baseUrl());
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The launcher forwards to another screen, which may be the guide or not. The pager check
        // below covers both.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(shadowOf(next).getIntentClass().asSubclass(Activity.class), next)
                .setup().get();
        show(screen, "target/start.png");
        ViewPager pager = (ViewPager) screen.findViewById(R.id.guide_vp);
        if (pager != null) {
            // Jumping without animation leaves no smooth scroll in progress when the picture is
            // taken.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            show(screen, "target/start-last.png");
        }
    }

    private static void show(Activity screen, String png) throws Exception {
        // Ten rounds of draining and 100 ms sleeps give background image loads at least a second
        // to arrive.
        for (int i = 0; i < 10; i++) {
            // Glide loads the images in the background and sets them on the main thread.
            Harness.until(() -> true);
            Thread.sleep(100);
        }
        View root = screen.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println(screen.getClass().getSimpleName() + ":" + text);
        // setup() has laid out the window. Zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png);
    }

    private static void collect(View view, StringBuilder text) {
        // Hidden and gone subtrees are skipped, so only what is drawn gets printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
