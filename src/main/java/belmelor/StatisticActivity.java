/*
 * Shows the current score and a grid of statistics for the current level, plus a video button that
 * adds 50 points, capped at 99. For non-premium users the button is enabled when a Google rewarded
 * ad finishes loading or when IronSource reports an available video. A tap shows the Google ad if
 * one is loaded and otherwise falls back to IronSource. For premium users the button stays
 * disabled until a countdown that starts from FullscreenActivity.timestamp ends; a tap then grants
 * the reward directly and restarts both the session timer and the countdown. The screen
 * orientation is locked per level, and level 0 triggers a scheduled relaunch of the app.
 */
package belmelor;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.vladimir.belmelor.R;
import adapters.StatsAdapter;

public class StatisticActivity extends Activity implements View.OnClickListener {

   private StatsAdapter statsAdapter;
   private RecyclerView statsList;
   /**
    * Null until a load succeeds; it is set back to null when showing fails or the ad is dismissed.
    */
   private RewardedAd rewardedAd;

   /**
    * Created only for premium users; the back button and onDestroy cancel it.
    */
   CountDownTimer adCountdown;
   ImageButton backButton, videoButton;
   TextView scoreText;
   TextView adLabel;
   /**
    * Reset to 0 on each initViews call.
    */
   public static int tapCount;
   /**
    * Grid columns: 4 for level 1, 6 for level 2; any other level keeps 4.
    */
   int spanCount = 4;

   // Getter & Setter for the video ad object
   static RewardedAd getRewardedAd(StatisticActivity activity){
        return  activity.rewardedAd;
   }
   static void setRewardedAd(StatisticActivity activity, RewardedAd rewardedAd) {
        activity.rewardedAd = rewardedAd;
   }
   /**
    * Called after a failed Google load, so the IronSource listener is registered again for this
    * activity.
    */
   static void reRegisterRewardListener(StatisticActivity activity) {
       activity.setRewardListener();
   }


   private void initViews() {
      // Counting restarts each time the screen is built.
      tapCount = 0;

      backButton = findViewById(R.id.imageButtonBackSL);
      backButton.setOnClickListener(this);

      videoButton = findViewById(R.id.imageButtonVideo);
      videoButton.setOnClickListener(this);
      // Disabled at 0.3 alpha until an ad load, IronSource availability or the end of the
      // countdown enables it.
      videoButton.setAlpha(0.3f);
      videoButton.setEnabled(false);

      scoreText = findViewById(R.id.textView);
      scoreText.setText("" + FullscreenActivity.score);

      adLabel = findViewById(R.id.label_ad_tw);

     // For premium users, the countdown ticks replace the "2:00" placeholder.
     if (FullscreenActivity.isFull == false) {      // If user is NOT premium --> display "ad" label
         adLabel.setText(R.string.ad_label);
         videoButton.setBackgroundResource(R.drawable.buttonvideo1);
     } else {                       // If user is premium --> display placer for AD countdown
         adLabel.setText("2:00");
         videoButton.setBackgroundResource(R.drawable.buttonvideo);
     }


     statsList = findViewById(R.id.rv_stat);
      if (FullscreenActivity.level == 1)
          spanCount = 4;
      else if (FullscreenActivity.level == 2)
          spanCount = 6;
      // spanCount has to be set before this point, because the layout manager takes the column
      // count when it is created.
      GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
      statsList.setLayoutManager(gridLayoutManager);
      // if we don't change the content in RecyclerView, we can set it to true
      statsList.setHasFixedSize(true);
      statsAdapter = new StatsAdapter(this);
      statsList.setAdapter(statsAdapter);
      if (FullscreenActivity.level == 1)
          spanCount = 4;
      else if (FullscreenActivity.level == 2)
          spanCount = 6;


      // Non-premium users: load the Google video ad and register the IronSource reward listener as fallback
      if(FullscreenActivity.isFull == false) {

          if (rewardedAd == null) {
              AdRequest adRequest = new AdRequest.Builder().build();
              // The load runs asynchronously. Until onAdLoaded arrives, the button stays disabled.
              RewardedAd.load(StatisticActivity.this, getString(R.string.video_ad_unit_id), adRequest,
                      new RewardedAdLoadCallback() {
                          @Override
                          public void onAdLoaded(RewardedAd ad) {
                              setRewardedAd(StatisticActivity.this, ad);
                              videoButton.setAlpha(1.0f);
                              videoButton.setEnabled(true);
                          }
                          @Override
                          public void onAdFailedToLoad(LoadAdError loadAdError) {
                              // After a failure, only an IronSource availability callback can
                              // still enable the button.
                              setRewardedAd(StatisticActivity.this, null);
                              reRegisterRewardListener(StatisticActivity.this);
                          }
                      });
          }
          // Registered right away, regardless of how the Google load turns out, so either source
          // can enable the button.
          setRewardListener();
      }

      // Does nothing for non-premium users.
      startAdCountdown();
   }

    private void startAdCountdown() {
        if (FullscreenActivity.isFull == true) {
            // FullscreenActivity.timestamp holds the remaining session milliseconds kept current
            // by the session timer. If it is 0, the timer finishes almost at once and enables the
            // button.
            adCountdown = new CountDownTimer(FullscreenActivity.timestamp, 1000) {
                int minutes, seconds;

                @Override
                public void onTick(long millisUntilFinished) {
                    // For example, 125000 ms gives 125 s, which is 2 minutes and 5 seconds and
                    // shows as "2:05".
                    int timer = (int) millisUntilFinished / 1000;
                    minutes = timer / 60;
                    seconds = timer - minutes * 60;

                    if (seconds < 10) {         // add a leading zero to the single digit seconds-param
                        adLabel.setText("" + minutes + ":0" + seconds);
                    } else adLabel.setText("" + minutes + ":" + seconds);
                }

                @Override
                public void onFinish() {
                    // Zeroing the shared timestamp makes a reopened screen start its countdown
                    // already finished.
                    FullscreenActivity.timestamp = 0;
                    videoButton.setAlpha(1.0f);
                    videoButton.setEnabled(true);

                    adLabel.setText("");                    // clear the ad-countdown label
                }
            }.start();
        }
    }

    // Register a listener to the Ironsource Reward Video Ad
    private void setRewardListener() {
            // Of these callbacks, only availability and reward change anything on screen.
            IronSource.setLevelPlayRewardedVideoListener(new LevelPlayRewardedVideoListener() {
                @Override
                public void onAdAvailable(AdInfo adInfo) {
                    videoButton.setAlpha(1.0f);
                    videoButton.setEnabled(true);
                }

                @Override
                public void onAdUnavailable() {
                }

                @Override
                public void onAdOpened(AdInfo adInfo) {

                }

                @Override
                public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {

                }

                @Override
                public void onAdClicked(Placement placement, AdInfo adInfo) {

                }

                @Override
                public void onAdRewarded(Placement placement, AdInfo adInfo) {
                    Toast.makeText(StatisticActivity.this, " + 50 ", Toast.LENGTH_SHORT).show();

                    // A score below 49 gains 50 and anything higher becomes 99. For example, 30
                    // becomes 80, 48 becomes 98, and 70 becomes 99.
                    FullscreenActivity.score = FullscreenActivity.score < 49 ? FullscreenActivity.score + 50 : 99 ;
                    SharedPreferences.Editor ed = FullscreenActivity.preferences.edit();
                    // The new score is stored under "Score" so it persists.
                    ed.putInt("Score", FullscreenActivity.score);
                    ed.commit();

                    // After a reward the button is disabled until the next ad becomes available.
                    videoButton.setAlpha(0.3f);
                    videoButton.setEnabled(false);
                    scoreText.setText("" + FullscreenActivity.score);
                }

                @Override
                public void onAdClosed(AdInfo adInfo) {

                }
            });
    }


   // SUBROUTINE - GRANT REWARD
   private void grantReward() {
      // Premium path: applies the same 50-point capped reward, then refills the session time and
      // restarts the timers.
      Toast.makeText(StatisticActivity.this, " + 50 ", Toast.LENGTH_SHORT).show();

      FullscreenActivity.score = FullscreenActivity.score < 49 ? FullscreenActivity.score + 50 : 99 ;
      SharedPreferences.Editor ed = FullscreenActivity.preferences.edit();
      ed.putInt("Score", FullscreenActivity.score);
      ed.commit();

      videoButton.setAlpha(0.3f);
      videoButton.setEnabled(false);
      scoreText.setText("" + FullscreenActivity.score);
      // Charge up the timestamp of the play-session
      FullscreenActivity.timestamp = FullscreenActivity.settings.getSessionMillis();
      // Start / Resume the Premium-Countdown
        FullscreenActivity.adsHelper.startTimer();
        // The countdown starts from the timestamp that was just refilled, so the button stays
        // disabled for a full session length.
        startAdCountdown();

   }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            // The countdown is stopped before finishing so its ticks no longer update this
            // screen's views.
            case R.id.imageButtonBackSL: {
                // Stop (if any running) ad COUNTER
                if (adCountdown != null)
                   adCountdown.cancel();
                finish();
                break;
            }

            case R.id.imageButtonVideo: {
                // Premium users get the reward without watching an ad.
                if (FullscreenActivity.isFull == true) {
                    grantReward();
                } else {
                    // Show the Google Ad:
                    if (rewardedAd != null) {
                        // The callback is attached before show so that it is already in place when
                        // the ad closes or fails.
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Ad failed to display: DELETE ITS OBJECT
                                setRewardedAd(StatisticActivity.this, null);
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Delete current object of video ad and preload an Ad for next time
                                setRewardedAd(StatisticActivity.this, null);
                                if (getRewardedAd(StatisticActivity.this) == null) {
                                    AdRequest adRequest = new AdRequest.Builder().build();
                                    // Preloads the next ad. The button is enabled again only once
                                    // that load succeeds.
                                    RewardedAd.load(StatisticActivity.this, getString(R.string.video_ad_unit_id), adRequest,
                                            new RewardedAdLoadCallback() {
                                                @Override
                                                public void onAdLoaded(RewardedAd ad) {
                                                    setRewardedAd(StatisticActivity.this, ad);
                                                    videoButton.setAlpha(1.0f);
                                                    videoButton.setEnabled(true);
                                                }

                                                @Override
                                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                                    setRewardedAd(StatisticActivity.this, null);
                                                }
                                            });
                                }
                                           }
                         });
                        // Show the ad and Monetize if the user watched it
                        rewardedAd.show(StatisticActivity.this, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(RewardItem rewardItem) {
                                Toast.makeText(StatisticActivity.this, " + 50 ", Toast.LENGTH_SHORT).show();

                                // Same cap as the other reward paths: a score of 49 or more
                                // becomes 99.
                                FullscreenActivity.score = FullscreenActivity.score < 49 ? FullscreenActivity.score + 50 : 99 ;
                                SharedPreferences.Editor ed = FullscreenActivity.preferences.edit();
                                ed.putInt("Score", FullscreenActivity.score);
                                ed.commit();

                                videoButton.setAlpha(0.3f);
                                videoButton.setEnabled(false);
                                scoreText.setText("" + FullscreenActivity.score);
                            }
                        });
                    } else if (IronSource.isRewardedVideoAvailable()) {         // otherwise fall back to the IronSource video-ad
                        // The reward arrives later through onAdRewarded in the listener set by
                        // setRewardListener.
                        IronSource.showRewardedVideo();
                    }
                }
                break;
            }
        }
    }

    // Keep the configuration's orientation fixed to the orientation of the current level
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
       // The orientation is overwritten before super, so the framework receives the level's
       // orientation. Any level other than 1 or 2 passes the new orientation through unchanged.
       if (FullscreenActivity.level == 1) {
            newConfig.orientation = Configuration.ORIENTATION_PORTRAIT;
       } else if (FullscreenActivity.level == 2) {
            newConfig.orientation = Configuration.ORIENTATION_LANDSCAPE;
       }
       super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Force screen orientation
        if(FullscreenActivity.level == 1) {
            // The orientation is requested both before and after super.onCreate.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (FullscreenActivity.level == 2) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // If Level = 0 the runtime state is lost --> schedule a restart of the app and exit
        if(FullscreenActivity.level == 0) {
            // Relaunch target is the app's main activity.
            Intent mStartActivity = new Intent(this, FullscreenActivity.class);
            // The request code identifies this PendingIntent, so a repeated relaunch reuses the
            // same one.
            int mPendingIntentId = 123456;
            // FLAG_UPDATE_CURRENT reuses any pending intent with the same request code and
            // refreshes its extras. FLAG_IMMUTABLE is required from Android 12 on.
            PendingIntent mPendingIntent = PendingIntent.getActivity(this, mPendingIntentId,    mStartActivity, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // The alarm fires 100 ms from now, after the process has exited, and starts
            // FullscreenActivity again.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
            finish();
            // The process is ended, so nothing after this block runs for level 0.
            System.exit(0);
        }
        super.onCreate(savedInstanceState);
        if(FullscreenActivity.level == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (FullscreenActivity.level == 2) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.activity_statistic);
        // Must follow setContentView, because initViews looks up views in that layout.
        initViews();
    }

    @Override
    protected void onPause() {
       super.onPause();
        // FORCE ORIENTATION while lifecycle onPause
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if(FullscreenActivity.level == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (FullscreenActivity.level == 2) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        // Pause and resume events are forwarded to IronSource alongside the activity lifecycle.
        IronSource.onPause(this);
    }

    @Override
    protected void onRestart() {
       super.onRestart();
        // FORCE ORIENTATION while lifecycle onRestart
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if(FullscreenActivity.level == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (FullscreenActivity.level == 2) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    @Override
    protected void onResume() {
       super.onResume();
        // FORCE ORIENTATION while lifecycle onResume
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if(FullscreenActivity.level == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (FullscreenActivity.level == 2) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        IronSource.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the countdown's ticks from writing to views after the activity is gone.
        super.onDestroy();
        // The system back gesture skips the back button's cancel, so the countdown stops here.
        if (adCountdown != null)
            adCountdown.cancel();
    }
}
