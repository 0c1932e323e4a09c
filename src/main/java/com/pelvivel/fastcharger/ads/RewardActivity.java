package com.pelvivel.fastcharger.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nuo.baselib.util.DialogUtil;
import com.nuo.baselib.util.LogUtil;
import com.nuo.baselib.util.ToastUtil;
import com.nuo.recommendlib.view.LuckPanLayout;
import com.pelvivel.fastcharger.R;
import com.pelvivel.fastcharger.preference.Prefs;

import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Lucky-wheel screen. A spin costs coins, and the result is paid when the rotation ends. Some
 * segments show an interstitial ad instead of coins.
 */
public class RewardActivity extends Activity implements LuckPanLayout.OnAnimationEndListener {

  private String[] prizeNames;

  private InterstitialAd interstitialAd;
  private LuckPanLayout luckPanLayout;
  private TextView tipsText;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_lottery_layout);
    setTitle( getString( R.string.common_lib_luck_wheel ) );
    MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
    prizeNames = getResources().getStringArray(R.array.names);
    luckPanLayout = findViewById(R.id.luckpan_layout);
    luckPanLayout.setAnimationEndListener(this);

    tipsText = findViewById(R.id.notice_tips_tv);

    // Daily bonus while the balance is below 10000
    if( System.currentTimeMillis() - Prefs.Data.Reward.getLastBonusTime() > 24*3600*1000 ) {
      if( Prefs.Data.Reward.getCoins() < 10000 ) {
        Prefs.Data.Reward.addCoins( 20 );
        Prefs.Data.Reward.saveBonusTime();
      } else {
        logError(4);
      }
    }

    interstitialAd = new InterstitialAd( this );
    // Picks one of two ad unit IDs by the parity of elapsedRealtime.
    String interstitialAdUnitId = SystemClock.elapsedRealtime() % 2 == 0 ? "ca-app-pub-0000000000000000/0000000001" : "ca-app-pub-0000000000000000/0000000002";
    interstitialAd.setAdUnitId(interstitialAdUnitId);

    refreshCoins( false );

    FirebaseAnalytics.getInstance(this).logEvent( "reward_pv", null );

    loadAd();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    Bundle bundle = new Bundle();
    bundle.putInt( "sumcoin", Prefs.Data.Reward.getCoins() );
    bundle.putInt( "sumgo", Prefs.Data.Reward.getSpinCount() );
    FirebaseAnalytics.getInstance(this).logEvent( "reward_coins", bundle );
  }

  private void logError( int errorType )
  {
    Bundle bundle = new Bundle();
    bundle.putInt( "errorType", errorType );
    FirebaseAnalytics.getInstance(this).logEvent( "reward_states", bundle );
  }

  /**
   * Always posts to the UI thread. A balance over 2048000 is shown as an error instead of the
   * number.
   */
  private void refreshCoins( final boolean showAnim ) {
    runOnUiThread( new Runnable() {
      @Override
      public void run() {
        int currentCoins = Prefs.Data.Reward.getCoins();
        if ( currentCoins > 2048000 ) {
          tipsText.setText( "ERROR -1" );
          logError( 1 );
        } else {
          tipsText.setText( String.valueOf( currentCoins ) );
        }
        if( showAnim ) {
          Animation scaleAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale);
          tipsText.startAnimation(scaleAnim);
        }
      }
    } );
  }

  // Sanity checks against a tampered coin balance
  private boolean canDraw( ) {
    // Example: after 100 spins the balance may not exceed 100*45+1000 = 5500.
    if( Prefs.Data.Reward.getCoins() > Prefs.Data.Reward.getSpinCount() * 45 + 1000 ) {
      ToastUtil.show( getString( R.string.award_state_incorrect_tips ) );
      logError( 2 );
      return false;
    }

    // At most 5000 coins per day since the first launch
    long days = 1 + (System.currentTimeMillis() - Prefs.Data.DailyStats.getFirstLaunchTime()) / 1000 / 24 / 3600;
    long coinslimit = days * 5000;
    if( coinslimit < Prefs.Data.Reward.getCoins() ) {
      ToastUtil.show( getString( R.string.award_state_incorrect_tips ) );
      logError( 5 );
      return false;
    }

    return true;
  }

  /**
   * Checks run in this order: at least 5 coins, 2 s since the last spin, then canDraw. The cost is
   * deducted at once; any prize is paid later, in onAnimationEnd.
   */
  public void Go(View view) {

    if( Prefs.Data.Reward.getCoins() < 5 )
    {
      ToastUtil.show( getString( R.string.common_lib_award_draws_title ) );
      logError( 3 );
      return;
    }

    if ( System.currentTimeMillis() - Prefs.Data.Reward.getLastSpinTime() < 2000 ) {
      logError( 6 );
      return;
    }

    if( canDraw() == false ) {
      return;
    }

    // Six segments, 0 to 5. Segments 1, 3 and 5 pay coins; 0, 2 and 4 lead to an ad.
    int index = new Random().nextInt( 6 );
    luckPanLayout.rotate ( index, 200 );

    Prefs.Data.Reward.deductSpinCost();
    refreshCoins( false );
    FirebaseAnalytics.getInstance( this ).logEvent( "reward_action", null );

    // The count and time are saved only for spins that passed every check. Each counted spin
    // raises canDraw's balance limit by 45.
    Prefs.Data.Reward.increaseSpinCount();
    Prefs.Data.Reward.saveSpinTime();
  }

  @Override
  public void onAnimationEnd(int index) {
    // index is used to read prizeNames, so the names array needs at least six entries.
    LogUtil.d( "Reward", "pos = " + index + ", " + prizeNames[index] );
    if( index == 1 ) {
      Prefs.Data.Reward.addCoins(20);
      ToastUtil.show( "+20" );
      refreshCoins( true );
    } else if ( index == 3 ) {
      Prefs.Data.Reward.addCoins(10);
      ToastUtil.show( "+10" );
      refreshCoins( true );
    } else if ( index == 5 ) {
      Prefs.Data.Reward.addCoins(5);
      ToastUtil.show( "+5" );
      refreshCoins( true );
    } else {
      // Marks an ad as wanted so a later load can show it. The mark is cleared here when an ad is
      // already available. Otherwise 5 coins are paid and a new load starts.
      adRequested.set( true );
      if( interstitialAd != null && interstitialAd.isLoaded() && !isFinishing() ) {
        adRequested.set( false );
        interstitialAd.show();
        adShown = true;
        FirebaseAnalytics.getInstance( this ).logEvent( "reward_ad_impression", null );
      } else {
        Prefs.Data.Reward.addCoins( 5 );
        ToastUtil.show("+5");
        refreshCoins(true);
        loadAd();
      }
    }
  }

  /**
   * Set by the wheel and consumed by the ad listener. getAndSet lets one request show at most one
   * ad.
   */
  private AtomicBoolean adRequested = new AtomicBoolean( false );
  /**
   * Set whenever an interstitial is shown. The listener reads and resets it, so the 50-coin reward
   * is paid once per shown ad.
   */
  private boolean adShown;
  private void loadAd() {

    if( interstitialAd.isLoading() ) {
      return ;
    }
    interstitialAd.setAdListener( new AdListener() {
      @Override
      public void onAdClicked() {
        super.onAdClicked();
        if( adShown ) {
          Prefs.Data.Reward.addCoins(50);
          ToastUtil.show("+50");
        }
        adShown = false;
      }

      @Override
      public void onAdLoaded() {

        // Shows the ad only if the wheel asked for one and the activity is not finishing.
        if( adRequested.getAndSet( false ) && interstitialAd != null && !isFinishing() ) {
          LogUtil.d( "onAdLoaded", "show" );
          interstitialAd.show();
          adShown = true;
          FirebaseAnalytics.getInstance( RewardActivity.this ).logEvent( "reward_ad_impression", null );
        }
        super.onAdLoaded();
      }

      @Override
      public void onAdOpened() {
        super.onAdOpened();
      }

      @Override
      public void onAdFailedToLoad(int errorCode) {
        LogUtil.d( "Reward", "onError : " + errorCode);
        super.onAdFailedToLoad(errorCode);
      }

      @Override
      public void onAdLeftApplication() {
        super.onAdLeftApplication();
      }

      @Override
      public void onAdClosed() {
        super.onAdClosed();
        loadAd(); //再拉取一下
        showNoAdDialog( );
        refreshCoins( true );
      }
    } );

    interstitialAd.loadAd( new AdRequest.Builder()
            .build() );

  }

  private void showNoAdDialog( ) {

    // Only after a shown ad, and at most twice in total: counts 0 and 1 pass, later counts do not.
    if( adShown && Prefs.Data.Reward.getNoAdTipCount() <= 1 ) {
      DialogUtil.show( new DialogUtil.DialogConfig() {
        @Override
        public Context getContext() {
          return RewardActivity.this;
        }

        @Override
        public String getTitle() {
          return getString( R.string.common_tips );
        }

        @Override
        public String getMessage() {
          return getString( R.string.award_no_clickad_tips );
        }

        @Override
        public String getPositiveText() {
          return getString( R.string.common_ok );
        }

        @Override
        public String getNegativeText() {
          return null;
        }

        @Override
        public String getNeutralText() {
          return null;
        }

        @Override
        public void onPositiveClick() {
        }

        @Override
        public void onNegativeClick() {
        }

        @Override
        public void onNeutralClick() {
        }
      } );
      Prefs.Data.Reward.increaseNoAdTipCount();
    }
  }

  /**
   * Exchange prizes are only described, never granted. The dialog states how many coins are still
   * missing, and its buttons do nothing.
   */
  private void showExchangeDialog( final int target_coins ) {

    if( canDraw() == false ) {
      return;
    }

    DialogUtil.show( new DialogUtil.DialogConfig() {
      @Override
      public Context getContext() {
        return RewardActivity.this;
      }

      @Override
      public String getTitle() {
        return getString(R.string.award_exchange);
      }

      @Override
      public String getMessage() {
        // Example: a target of 5000000 with 1200 coins shows 4998800 still needed.
        return getString( R.string.common_lib_award_draws_title ) + "(" + getString( R.string.award_still_need_number, target_coins - Prefs.Data.Reward.getCoins() ) + ")";
      }

      @Override
      public String getPositiveText() {
        return getString( R.string.common_ok );
      }

      @Override
      public String getNegativeText() {
        return null;
      }

      @Override
      public String getNeutralText() {
        return null;
      }

      @Override
      public void onPositiveClick() {
      }

      @Override
      public void onNegativeClick() {
      }

      @Override
      public void onNeutralClick() {
      }
    } );
  }

  public void clickCamera( View view ) {
    showExchangeDialog( 10000000 );
  }

  public void clickPhone( View view ) {
    showExchangeDialog( 5000000 );
  }

  public void clickMac( View view ) {
    showExchangeDialog( 20000000 );
  }
}
