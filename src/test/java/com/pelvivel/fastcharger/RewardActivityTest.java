/*
 * Robolectric tests of the lucky wheel screen, driven through its views, the stored Reward values
 * and the wheel's end callback. Each test starts with fresh app data, so the 20 shown on opening
 * is the daily bonus paid on a zero balance. Ads appear as dialogs titled Ad, and a load only
 * completes when the main looper runs.
 */
package com.pelvivel.fastcharger;

import static com.pelvivel.fastcharger.AppTest.idle;
import static com.pelvivel.fastcharger.AppTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pelvivel.fastcharger.ads.RewardActivity;
import com.pelvivel.fastcharger.preference.Prefs.Data.DailyStats;
import com.pelvivel.fastcharger.preference.Prefs.Data.Reward;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RewardActivityTest {
  private ActivityController<RewardActivity> controller;
  private RewardActivity activity;

  private void open() {
    controller = Robolectric.buildActivity(RewardActivity.class).setup();
    activity = controller.get();
  }

  /**
   * Clicks the first view whose text contains the given text, since findViewsWithText matches
   * substrings without regard to case.
   */
  private void click(String text) {
    ArrayList<View> views = new ArrayList<>();
    activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
    views.get(0).performClick();
  }

  private String balance() {
    return ((TextView) activity.findViewById(R.id.notice_tips_tv)).getText().toString();
  }

  private static AlertDialog dialog() {
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  private static String title(AlertDialog dialog) {
    return shadowOf(dialog).getTitle().toString();
  }

  @Test
  public void screenOpensWithDailyBonusOncePer24Hours() {
    open();
    assertEquals("Lucky Wheel", activity.getTitle().toString());
    assertEquals("20", balance());
    assertTrue(logs("FirebaseAnalytics").contains("reward_pv"));
    open();
    assertEquals("20", balance());
  }

  @Test
  public void noDailyBonusFrom10000Coins() {
    Reward.addCoins(10000);
    open();
    assertEquals("10000", balance());
    assertTrue(logs("FirebaseAnalytics").contains("reward_states Bundle[{errorType=4}]"));
  }

  @Test
  public void goCostsFiveCoinsAndTheWheelPaysTheSegmentItStopsOn() {
    open();
    click("GO");
    assertEquals(15, Reward.getCoins());
    assertEquals("15", balance());
    assertEquals(1, Reward.getSpinCount());
    assertTrue(System.currentTimeMillis() - Reward.getLastSpinTime() < 2000);
    // Three seconds outlast a spin, which ends within 2 s, so onAnimationEnd has already run.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    String pos = logs("Reward");
    // Takes the digit after "pos = " in the Reward log as the segment index. For example, pos = 3
    // gives a prize of 10.
    int index = pos.charAt(pos.indexOf("pos = ") + 6) - '0';
    // Odd segments pay 20, 10 and 5. Even segments are ad segments and pay nothing when an ad is
    // ready.
    int[] prizes = {0, 20, 0, 10, 0, 5};
    assertEquals(15 + prizes[index], Reward.getCoins());
    if (prizes[index] == 0) {
      assertEquals("Ad", title(dialog()));
    }
  }

  @Test
  public void goRefusesLowBalanceTamperedBalanceDailyLimitAndQuickRepeat() {
    open();
    // 20 - 16 = 4 is below the spin cost of 5, so GO is refused and the balance stays at 4.
    Reward.addCoins(-16);
    click("GO");
    assertEquals(4, Reward.getCoins());
    assertEquals("Not enough coins", ShadowToast.getTextOfLatestToast());

    Reward.addCoins(997);
    click("GO");
    assertEquals(1001, Reward.getCoins());
    assertEquals("Your coin balance looks incorrect", ShadowToast.getTextOfLatestToast());

    // Even with a hundred spins counted and the first launch saved now, 5001 coins still looks
    // incorrect. The toast is reset so that the assertion sees a new toast.
    for (int i = 0; i < 100; i++) {
      Reward.increaseSpinCount();
    }
    DailyStats.saveFirstLaunchTime();
    Reward.addCoins(4000);
    ShadowToast.reset();
    click("GO");
    assertEquals(5001, Reward.getCoins());
    assertEquals("Your coin balance looks incorrect", ShadowToast.getTextOfLatestToast());

    // At 1000 coins the first GO spends 5. The second comes at once and is refused as a quick
    // repeat, which leaves 995 coins and 101 spins.
    Reward.addCoins(-4001);
    click("GO");
    click("GO");
    assertEquals(995, Reward.getCoins());
    assertEquals(101, Reward.getSpinCount());
  }

  @Test
  public void prizePerSegmentAndAdSegmentsShowTheLoadedAdElsePayFiveAndShowTheNext() {
    open();
    // Calling onAnimationEnd directly skips the wheel: 20 + 20 + 10 + 5 = 55.
    activity.onAnimationEnd(1);
    assertEquals("+20", ShadowToast.getTextOfLatestToast());
    activity.onAnimationEnd(3);
    activity.onAnimationEnd(5);
    assertEquals(55, Reward.getCoins());
    assertEquals("55", balance());

    // The first ad segment shows the ad loaded at start. The second finds no ad loaded, so it pays
    // 5 and starts a new load, which appears only after idle.
    activity.onAnimationEnd(0);
    AlertDialog ad = dialog();
    assertEquals("Ad", title(ad));
    assertTrue(logs("FirebaseAnalytics").contains("reward_ad_impression"));
    activity.onAnimationEnd(2);
    assertEquals(60, Reward.getCoins());
    assertSame(ad, dialog());
    idle();
    assertNotSame(ad, dialog());
    assertEquals("Ad", title(dialog()));
  }

  @Test
  public void clickedAdPaysFiftyOnceAndClosingLoadsAnother() {
    open();
    activity.onAnimationEnd(4);
    AlertDialog ad = dialog();
    // Tapping the ad pays 50, taking 20 to 70, and no further dialog follows.
    ad.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    assertEquals(70, Reward.getCoins());
    assertSame(ad, dialog());

    activity.onAnimationEnd(0);
    assertNotSame(ad, dialog());
    dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    idle();
    assertEquals(70, Reward.getCoins());
  }

  @Test
  public void noClickTipShowsAfterAnUnclickedAdTwiceAtMost() {
    open();
    // Each pass closes an ad without tapping it. The first two passes end on a Tips dialog and the
    // third shows none, so the tip appears at most twice.
    for (int i = 0; i < 3; i++) {
      activity.onAnimationEnd(0);
      AlertDialog ad = dialog();
      assertEquals("Ad", title(ad));
      ad.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
      idle();
      assertEquals(i < 2 ? "Tips" : "Ad", title(dialog()));
    }
    assertEquals(20, Reward.getCoins());
  }

  @Test
  public void exchangeTellsTheCoinsStillNeededUnlessTheBalanceIsTampered() {
    open();
    click("Camera");
    // Each message is the price minus the 20 coins held; for Camera, 10000000 - 20 = 9999980.
    assertEquals("Not enough coins(9999980 coins still needed)", shadowOf(dialog()).getMessage());
    click("Phone");
    assertEquals("Not enough coins(4999980 coins still needed)", shadowOf(dialog()).getMessage());
    click("Mac");
    assertEquals("Not enough coins(19999980 coins still needed)", shadowOf(dialog()).getMessage());

    AlertDialog last = dialog();
    // At 1020 coins, Mac opens no new dialog because the balance counts as tampered.
    Reward.addCoins(1000);
    click("Mac");
    assertSame(last, dialog());
  }

  @Test
  public void balanceOver2048000ShowsError() {
    Reward.addCoins(2048001);
    open();
    assertEquals("ERROR -1", balance());
    assertTrue(logs("FirebaseAnalytics").contains("reward_states Bundle[{errorType=1}]"));
  }

  @Test
  public void analyticsGetsActionAndCoinsWithTheirValues() {
    open();
    click("GO");
    // Once the screen is destroyed, the log holds reward_action with the totals: 15 coins and 1
    // GO.
    controller.pause().stop().destroy();
    String events = logs("FirebaseAnalytics");
    assertTrue(events.contains("reward_action"));
    assertTrue(events.contains("sumcoin=15"));
    assertTrue(events.contains("sumgo=1"));
  }
}
