/*
 * Prints the launcher screen's title and balance, then draws its window into a bitmap saved as
 * target/screenshot.png.
 */
package com.pelvivel.fastcharger;

import android.app.Activity;
import android.content.Context;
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

import java.io.FileOutputStream;

/**
 * The start: does what a device's launcher does, with MyApplication already started by
 * Robolectric. Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
  @Test
  public void start() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    // The launch intent comes from the manifest's launcher entry. Its class name is turned into an
    // Activity class so that Robolectric can build it.
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    Class<? extends Activity> launcher =
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    // setup() takes the activity through to resumed and visible, so the window has been laid out
    // and has a size before it is drawn.
    Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
    System.out.println("title: " + activity.getTitle());
    System.out.println("balance: "
        + ((TextView) activity.findViewById(R.id.notice_tips_tv)).getText());

    View root = activity.getWindow().getDecorView();
    // NATIVE graphics mode draws real pixels here. A zero width or height would make createBitmap
    // throw.
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("screenshot: target/screenshot.png");
  }
}
