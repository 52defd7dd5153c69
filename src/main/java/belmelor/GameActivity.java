/*
 * Runs the game result screen: it picks a portrait or landscape layout from the shared level
 * value, shows the current score and wires the back and statistics buttons. When the full version
 * is not owned, it runs a banner fallback between two ad networks and preloads one interstitial
 * for each button. Leaving or opening statistics goes through a 15-second frequency cap stored in
 * shared settings, and an interstitial shown then runs first, its close callback finishing the
 * activity or opening statistics. Level 0 has no layout here and instead restarts the app from the
 * main screen.
 */
package belmelor;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.vladimir.belmelor.R;

public class GameActivity extends Activity implements View.OnClickListener{

    ImageButton backButton;
    ImageButton statsButton;
    TextView scoreText;
    public static ImageView rateImage;
    mBackFrame backFrame;
    FrameLayout adsLayout;

    /**
     * Each holds a loaded AdMob interstitial for its button; null until its load succeeds and set
     * back to null once the ad is dismissed or fails to show, so no ad is shown twice.
     */
    private InterstitialAd backInterstitial;
    private InterstitialAd statsInterstitial;

    private String logTag = "GameActivity";



    
    
    
/**
 * Created in onCreate only when the full version is not owned; adRequest is kept so loadBannerAd
 * can retry with the same request.
 */
private AdView bannerAdView;
private AdRequest adRequest;
private IronSourceBannerLayout ironSourceBanner;

/**
 * Retries the AdMob banner after the IronSource banner fails, so it relies on onCreate having
 * built bannerAdView and adRequest.
 */
private void loadBannerAd() {
    bannerAdView.loadAd(adRequest);
}

/**
 * Reached when the AdMob banner fails. onCreate already creates the banner, so normally only the
 * load runs here; creation and listener setup happen only if the field is still null.
 */
private void loadIronSourceBanner() {
    if (ironSourceBanner == null) {
        ironSourceBanner = IronSource.createBanner(this, ISBannerSize.BANNER);
        if (ironSourceBanner != null) {
            ironSourceBanner.setLevelPlayBannerListener(new LevelPlayBannerListener() {
                @Override
                public void onAdLoaded(AdInfo adInfo) {
                    // The layout holds one banner at a time, so the competing view is taken out
                    // before this one is added.
                    if (adsLayout.indexOfChild(bannerAdView) != -1) {
                        adsLayout.removeView(bannerAdView);
                    }
                    
                    // Adds only into an empty layout; MATCH_PARENT fills the ad area, unlike the
                    // WRAP_CONTENT height used for the AdMob banner.
                    if (adsLayout.getChildCount() == 0) {
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        );
                        adsLayout.addView(ironSourceBanner, 0, layoutParams);
                    }
                }

                @Override
                public void onAdLoadFailed(IronSourceError ironSourceError) {
                    if (adsLayout.indexOfChild(ironSourceBanner) != -1) {
                        adsLayout.removeView(ironSourceBanner);
                    }
                    
                    // Each network's failure requests the other one, so loads keep alternating
                    // until one succeeds.
                    loadBannerAd();
                }

                @Override
                public void onAdClicked(AdInfo adInfo) {}

                @Override
                public void onAdScreenPresented(AdInfo adInfo) {}

                @Override
                public void onAdScreenDismissed(AdInfo adInfo) {}

                @Override
                public void onAdLeftApplication(AdInfo adInfo) {}
            });
        }
    }

    IronSource.loadBanner(ironSourceBanner);
}

/**
 * One IronSource interstitial serves both buttons; it is requested whenever either AdMob
 * interstitial fails to load.
 */
private void loadIronSourceInterstitialAd() {
    IronSource.loadInterstitial();
}

/**
 * Shows an ad only if more than 15000 ms have passed since the last one. Example: last ad at 10000
 * ms, back pressed at 20000 gives 10000, not above 15000, so the activity just finishes; at 26000
 * the gap is 16000 and an ad is tried.
 */
private void showBackAdOrExit() {
    if ((System.currentTimeMillis() - FullscreenActivity.settings.lastAdShowTime) > 15000L) {
        // The time is stored before the show is attempted, so a show that then fails still starts
        // a new 15-second window.
        FullscreenActivity.settings.lastAdShowTime = System.currentTimeMillis();
        // The AdMob interstitial is preferred. Its dismissal or failed show calls finish(), and
        // the IronSource close or failed show does the same through the listener set in onClick.
        if (backInterstitial != null) {
            backInterstitial.show(GameActivity.this);
        } else if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
        } else {
            finish();
        }
    } else {
        finish();
    }
}

/**
 * Same cap and order as the back button, but every path ends in opening statistics instead of
 * finishing, and when an ad runs the statistics screen opens from its close or failure callback.
 */
private void showStatsAdOrOpen() {
    if ((System.currentTimeMillis() - FullscreenActivity.settings.lastAdShowTime) > 15000L) {
        FullscreenActivity.settings.lastAdShowTime = System.currentTimeMillis();
        if (statsInterstitial != null) {
            statsInterstitial.show(GameActivity.this);
        } else if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
        } else {
            openStatisticActivity();
        }
    } else {
        openStatisticActivity();
    }
}

/**
 * Starts statistics on top of this screen; this activity is not finished and is seen again on
 * return.
 */
private void openStatisticActivity() {
    startActivity(new Intent(this, StatisticActivity.class));
}

@Override
public void onClick(View view) {

        // IronSource keeps a single global interstitial listener, so each click installs one that
        // routes a close or failed show to this button's action, replacing the one set by the
        // other button.
        switch (view.getId()) {
           case R.id.imageButtonBackGL:
           case R.id.imageButtonBackGLlvl2: {
               if (!FullscreenActivity.isFull) {
                   IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
                       @Override
                       public void onAdReady(AdInfo adInfo) {}

                       @Override
                       public void onAdLoadFailed(IronSourceError ironSourceError) {}

                       @Override
                       public void onAdOpened(AdInfo adInfo) {}

                       @Override
                       public void onAdShowSucceeded(AdInfo adInfo) {}

                       @Override
                       public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                           GameActivity.this.finish();
                       }

                       @Override
                       public void onAdClicked(AdInfo adInfo) {}

                       @Override
                       public void onAdClosed(AdInfo adInfo) {
                           GameActivity.this.finish();
                       }
                   });
               }
               // With the full version owned no ad is considered and the action runs at once.
               if (!FullscreenActivity.isFull)
               {
                   showBackAdOrExit();
               }else{
                   finish();
               }
                break;
            }
           case R.id.imageButtonStatsGL:
           case R.id.imageButtonStatsGLlvl2: {
               if (!FullscreenActivity.isFull) {
                   IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
                       @Override
                       public void onAdReady(AdInfo adInfo) {}

                       @Override
                       public void onAdLoadFailed(IronSourceError ironSourceError) {}

                       @Override
                       public void onAdOpened(AdInfo adInfo) {}

                       @Override
                       public void onAdShowSucceeded(AdInfo adInfo) {}

                       @Override
                       public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                           GameActivity.this.openStatisticActivity();
                       }

                       @Override
                       public void onAdClicked(AdInfo adInfo) {}

                       @Override
                       public void onAdClosed(AdInfo adInfo) {
                           GameActivity.this.openStatisticActivity();
                       }
                   });
               }
               if (!FullscreenActivity.isFull)
               {
                   showStatsAdOrOpen();
               }else{
                   openStatisticActivity();
               }
                break;
            }
        }
    }



    
    
    
    
    
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    /**
     * Order matters: the layout must be set before any findViewById, and ad loading starts only
     * after adsLayout is found, because every banner callback adds to or removes from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Schedules the main screen to start 100 ms later through a wall-clock alarm, then ends
        // the process; System.exit does not return, so nothing below runs for level 0.
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same id.
        if(FullscreenActivity.level==0){
        // restart the app from the main screen
        Intent mStartActivity = new Intent(GameActivity.this, FullscreenActivity.class);
        int mPendingIntentId = 123456;
        PendingIntent mPendingIntent = PendingIntent.getActivity(GameActivity.this, mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager mgr = (AlarmManager) GameActivity.this.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        GameActivity.this.finish();
        System.exit(0);
        }
        // The level decides orientation, layout and which button ids exist; the two layouts use
        // different ids, so both pairs appear in onClick.
        if(FullscreenActivity.level==1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.game_layout);
            backButton = findViewById(R.id.imageButtonBackGL);
            statsButton = findViewById(R.id.imageButtonStatsGL);
        }else if(FullscreenActivity.level==2){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setContentView(R.layout.game_layout_lvl2);
            backButton = findViewById(R.id.imageButtonBackGLlvl2);
            statsButton = findViewById(R.id.imageButtonStatsGLlvl2);
        }
        // rateImage is static, so it points at the view of the most recently created
        // GameActivity until that one is destroyed.
        GameActivity.rateImage = findViewById(R.id.imageRate);
        backButton.setOnClickListener(this);
        statsButton.setOnClickListener(this);
        scoreText = findViewById(R.id.textScore);
        // Concatenating with an empty string turns the numeric score into text for the view.
        scoreText.setText("" + FullscreenActivity.score);
        backFrame = findViewById(R.id.frameLayout);

        adsLayout = findViewById(R.id.adsFL);

        // Both banners are requested right away. Whichever loads first goes into the empty layout;
        // if the other loads later it removes the first and adds itself, so the later successful
        // load is what stays on screen.
        if (!FullscreenActivity.isFull) {
            adsLayout.setVisibility(View.VISIBLE);
            bannerAdView = new AdView(this);
            bannerAdView.setAdSize(AdSize.BANNER);
            bannerAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
            
            bannerAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (adsLayout.indexOfChild(ironSourceBanner) != -1) {
                        adsLayout.removeView(ironSourceBanner);
                    }
                    // Added only when the layout is empty after the IronSource view is removed, so
                    // two banners never stack.
                    if (adsLayout.getChildCount() == 0) {
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        );
                        adsLayout.addView(bannerAdView, 0, layoutParams);
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    if (adsLayout.indexOfChild(bannerAdView) != -1) {
                        adsLayout.removeView(bannerAdView);
                    }
                    loadIronSourceBanner();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdSwipeGestureClicked() {
                    super.onAdSwipeGestureClicked();
                }
            });
            
            adRequest = new AdRequest.Builder().build();
            bannerAdView.loadAd(adRequest);
            
            // Created here rather than only on fallback, so loadIronSourceBanner finds it non-null
            // and just reloads it with this listener in place.
            ironSourceBanner = IronSource.createBanner(this, ISBannerSize.BANNER);
            if (ironSourceBanner != null) {
                ironSourceBanner.setLevelPlayBannerListener(new LevelPlayBannerListener() {
                    @Override
                    public void onAdLoaded(AdInfo adInfo) {
                        if (adsLayout.indexOfChild(bannerAdView) != -1) {
                            adsLayout.removeView(bannerAdView);
                        }
                        if (adsLayout.getChildCount() == 0) {
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT
                            );
                            adsLayout.addView(ironSourceBanner, 0, layoutParams);
                        }
                    }
                    
                    @Override
                    public void onAdLoadFailed(IronSourceError ironSourceError) {
                        if (adsLayout.indexOfChild(ironSourceBanner) != -1) {
                            adsLayout.removeView(ironSourceBanner);
                        }
                        // Falls back to AdMob using the request kept in adRequest.
                        loadBannerAd();
                    }
                    
                    @Override
                    public void onAdClicked(AdInfo adInfo) {}
                    
                    @Override
                    public void onAdScreenPresented(AdInfo adInfo) {}
                    
                    @Override
                    public void onAdScreenDismissed(AdInfo adInfo) {}
                    
                    @Override
                    public void onAdLeftApplication(AdInfo adInfo) {}
                });
                IronSource.loadBanner(ironSourceBanner);
            }
        } else {
            adsLayout.setVisibility(View.GONE);
        }
        
        if (!FullscreenActivity.isFull) {
            AdRequest backAdRequest = new AdRequest.Builder().build();
            // Loaded once per activity; after it is dismissed the field stays null and nothing
            // reloads it, so later back presses use IronSource or finish directly.
            InterstitialAd.load(this,  getString(R.string.inter_ad_unit_id), backAdRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    backInterstitial = interstitialAd;
                    backInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            backInterstitial = null;
                            finish();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            backInterstitial = null;
                            finish();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {

                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // A failed AdMob load starts the IronSource interstitial so the button still
                    // has an ad to offer.
                    backInterstitial = null;
                    loadIronSourceInterstitialAd();
                }
            });

        AdRequest statsAdRequest = new AdRequest.Builder().build();
        // Uses the same ad unit id as the back interstitial but a separate object, so the two
        // buttons never share one loaded ad.
        InterstitialAd.load(this, getString(R.string.inter_ad_unit_id), statsAdRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                statsInterstitial = interstitialAd;
                statsInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                        public void onAdDismissedFullScreenContent() {
                            statsInterstitial = null;
                            openStatisticActivity();
                        }

                    @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            statsInterstitial = null;
                            openStatisticActivity();
                        }

                    @Override
                        public void onAdShowedFullScreenContent() {

                        }
                        });
                        }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                statsInterstitial = null;
                loadIronSourceInterstitialAd();
            }
        });
          
        // On the first game screen the cap starts counting at creation, so no interstitial appears
        // in the first 15 seconds.
        if (!FullscreenActivity.isFull && FullscreenActivity.settings.lastAdShowTime == 0) {
            FullscreenActivity.settings.lastAdShowTime = System.currentTimeMillis();
        }
        
        }
    }

    /**
     * The score is static and may change while another screen is on top, so it is written again on
     * every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        scoreText.setText("" + FullscreenActivity.score);
    // On API 27 and above the orientation for the level is requested again here, in onRestart and
    // in onPause.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
        if(FullscreenActivity.level==1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else if(FullscreenActivity.level==2){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
    // IronSource is told of resume and pause so its ads follow the activity lifecycle.
    IronSource.onResume(this);
    }

    @Override
    protected void onRestart(){
        super.onRestart();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if(FullscreenActivity.level==1) {
            
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }else if(FullscreenActivity.level==2){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    @Override
    protected void onPause() {
    super.onPause();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
        if(FullscreenActivity.level==1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else if(FullscreenActivity.level==2){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
    IronSource.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IronSource.destroyBanner(ironSourceBanner);
        // The static view is cleared only if it still belongs to this instance; if a newer
        // GameActivity has replaced it, its view is left in place.
        if (rateImage == findViewById(R.id.imageRate)) {
            rateImage = null;
        }
    }
}
