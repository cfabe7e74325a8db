package store.zootopia.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginCountDownUtilTest {

    @Test
    public void countsDownThenReportsFinish() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        boolean[] finished = {false};

        new LoginCountDownUtil(view).setCountDownMillis(3000)
                .setOnFinishListener(() -> finished[0] = true).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        assertEquals("2s", view.getText().toString());
        assertFalse(view.isEnabled());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(finished[0]);
        assertTrue(view.isEnabled());
    }
}
