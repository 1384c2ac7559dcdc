/*
 * Hosts the RagdollFight libGDX game full screen inside a RelativeLayout and overlays an AdMob
 * banner at the bottom, plus an interstitial ad. The game receives this activity as its
 * IActivityRequestHandler. Calls to showAds and showInter only post messages to a Handler, and the
 * handler changes the ad views on the main thread. The banner is paused, resumed and destroyed
 * alongside the activity.
 */
package com.pelviza.ragdollfight;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AndroidLauncher extends AndroidApplication implements OnClickListener, IActivityRequestHandler
{
    private static final String GOOGLE_PLAY_URL = "https://play.google.com/store/apps/developer?id=Sample+Developer";

    int W;
	int H;
    protected View gameView;
    //Реклама
    RelativeLayout layout;
    AdView adMob;
    RelativeLayout.LayoutParams adParams;
    private InterstitialAd inter;
    AdRequest request;

    /**
     * Message codes sent as msg.what by showAds and showInter and dispatched in handleMessage.
     */
    private final int HIDE_ADS = 0;
    private final int SHOW_ADS = 1;
    private final int SHOW_INTER = 2;
    /**
     * The field is initialised while the activity is constructed on the main thread, so this
     * Handler runs on the main looper. Game code on another thread can therefore ask for ad
     * changes without touching views directly.
     */
    protected Handler handler = new Handler()
    {
        @Override
         public void handleMessage(Message msg)
         {
           switch(msg.what)
            {
                 case HIDE_ADS:
                	 adMob.setVisibility(View.GONE);
                  break;
                 case SHOW_ADS:
                	 adMob.setVisibility(View.VISIBLE);
                  break;
                 case SHOW_INTER:
	                	 // Shows the interstitial only if one has finished loading. Either way it
	                	 // then requests another, so one is ready for the next call.
	                	 if(inter.isLoaded())
	                	 {
	                		 inter.show();
	                	 }	 
	                    inter.loadAd(request);
	                break; 
            }
        }
    };
	/**
	 * Opens the url with whatever app handles ACTION_VIEW for it, such as a browser or the store
	 * app.
	 */
	public void openURL(String url) {
		Uri marketUri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
		startActivity(intent);
	}
	
@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		layout = new RelativeLayout(this);

		// This must come before setContentView, because Android refuses window features once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		// The game view is added first, so the banner that onAdLoaded adds later is stacked above
		// it.
		View gameView = initializeForView(new RagdollFight(this));
	 layout.addView(gameView);
     // AddAdMob must run here, because onPause, onResume and onDestroy all use adMob.
     AddAdMob(); 
		setContentView(layout);
		
		
	}


   /**
    * Positions the banner bottom-centre and builds one AdRequest, which is reused for the banner
    * and for every interstitial reload.
    */
   public void AddAdMob()
   {

       adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
       adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
       adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

	   request = new AdRequest.Builder().build();
       adMob = new AdView(this);
       adMob.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_AD_UNIT_ID");
       adMob.setAdSize(AdSize.BANNER);
	   adMob.loadAd(request);
	   adMob.setAdListener(new AdListener() {
		   @Override
		   public void onAdLoaded() 
		   {
			   // The banner joins the layout only once an ad has loaded. Removing it first stops a
			   // later load from adding a view that already has a parent, which Android would
			   // reject.
			   layout.removeView(adMob);
			   layout.addView(adMob, adParams);
		   }

		   @Override
		   public void onAdFailedToLoad(int errorCode)
		   {
		   }
	   });

       // The interstitial is preloaded here so that the first SHOW_INTER can find it ready.
       inter = new InterstitialAd(this);
       inter.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_AD_UNIT_ID");
       inter.loadAd(request);
       inter.setAdListener(new AdListener() {
      	   @Override
      	   public void onAdClosed() {
      	   }
         });

   }
   
   
   public void AddLeadBolt()
   {
	}

	/**
	 * Writes to the libGDX log with an empty tag; the int and float overloads convert their value
	 * to text first.
	 */
	public void log(String input) {
		Gdx.app.log("", input);
	}

	public void log(int input) {
		Gdx.app.log("", Integer.toString(input));
	}

	public void log(float input) {
		Gdx.app.log("", Float.toString(input));
	}

	@Override
	public void onPause() {
		// The banner is paused before the activity pauses and resumed after it resumes.
		adMob.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		
		adMob.resume();
	}

	@Override
	public void onDestroy() {
		// Destroy an AdView before activity destruction.

		adMob.destroy();
		super.onDestroy();
	}
@Override
public void onBackPressed() 
{
	// Back closes the activity right away.
	super.finish();	
}
     
	@Override
	public void onClick(View view) 
	{
	
	}	

	
	@Override
	public void showAds(boolean show) 
	{
		// Posts the request rather than changing visibility here, so the view is only touched on
		// the main thread.
		handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
		
	}	
	public void showInter()
	{
		handler.sendEmptyMessage(SHOW_INTER);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	}



}
