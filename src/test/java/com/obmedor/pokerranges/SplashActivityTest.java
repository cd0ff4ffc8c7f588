/*
 * Opens SplashActivity, lets its seeding finish, then checks the toast, the seeded combos and the
 * delayed hand-over to TextInputAnalysisActivity.
 */
package com.obmedor.pokerranges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;


import com.obmedor.pokerranges.asyncTasks.SqlLibRange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

  @Test
  public void seedsTheDatabaseThenOpensTextInputAnalysis() {
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    AsyncTasks.settle();

    assertEquals("initDB", ShadowToast.getTextOfLatestToast());
    // Each card is in 51 combos, one with every other card.
    assertEquals(51, new SqlLibRange(RuntimeEnvironment.getApplication()).getAllHandsList("As").size());
    // The hand-over waits on main looper time, so nothing has started until the clock moves on a
    // second.
    assertEquals(null, shadowOf(splash).getNextStartedActivity());

    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    Intent next = shadowOf(splash).getNextStartedActivity();
    assertEquals(TextInputAnalysisActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(splash.isFinishing());
  }
}
