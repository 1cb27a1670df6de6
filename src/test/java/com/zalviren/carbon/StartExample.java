/*
 * Robolectric run that starts BackendStandIn on its sample data, signs a sample user in, opens the
 * home screen and triggers a refresh. It waits until the current-and-upcoming, past and community
 * lists each show a row. Then it draws the whole window into a bitmap and writes it as a PNG under
 * target.
 */
package com.zalviren.carbon;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.zalviren.carbon.standin.BackendStandIn;
import com.zalviren.carbon.standin.SignInStandIn;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.EventsHomeToolbarFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

// mvn test -Pstart: the app on the sample data, Ana signed in, refreshed; screen to target/home.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Test
    public void start() throws Exception {
        String data = BackendStandIn.sampleData();
        // The same data string feeds both the server and the sign-in, so the email used has to
        // appear among its users.
        BackendStandIn backend = BackendStandIn.start(data);
        SignInStandIn.signIn(data, "ana@example.com");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((EventsHomeToolbarFragment) home.getSupportFragmentManager().findFragmentById(R.id.frameHome)).onRefresh();
        // await runs the main looper until all three lists have children, and throws after ten
        // seconds.
        TestBackend.await(() -> shown(home, R.id.frameCurrentAndUpcomingEvents) && shown(home, R.id.framePastEvents)
                && shown(home, R.id.frameCommunities));
        View screen = home.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, with full colour and alpha per pixel.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality value of 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        backend.stop();
    }

    private static boolean shown(HomeActivity home, int frameId) {
        // A frame without a recycler gives null here, which counts as not shown.
        ViewGroup list = home.findViewById(frameId).findViewById(R.id.recycler_event_list);
        return list != null && list.getChildCount() > 0;
    }
}
