/*
 * Runs the start screen: a full-height overlay with an interstitial ad on launch, a pulsing button
 * that opens a native ad popup, a web badge, a start button to SecondScreen, and an exit dialog
 * with its own native ad. onCreate wires these in order and stores the display width and height in
 * fields that later size the icon, the web view and the ad images. Two native ad loads run
 * independently: refreshAd feeds the popup through nativeInstallAd, nativeContentAd and
 * isNativeInstall, while refreshAd_dialog feeds the exit dialog through the _dialog fields and
 * adloaded. IsNativeAdVisible blocks every click that onClick handles while the popup is open. The
 * close buttons and the back key clear that flag and request a fresh popup ad.
 */
package com.evnonex.vintagephotoeditor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Acts as its own click listener for both the popup button and the start button, and onClick tells
 * them apart by view id.
 */
public class MainActivity extends Activity implements View.OnClickListener{
RelativeLayout RelativeLayout1, RelativeLayout2;
Button btnStart;
/**
 * Holds this activity once onCreate sets it, and serves as the Intent and Dialog context.
 */
private Context context;

/**
 * Interstitial ad unit id for the launch overlay, read once in setUpLoadingTimeAd.
 */
private static String LOADING_FULLSCREEN_AD_ID = "YOUR_LOADING_INTERSTITIAL_AD_UNIT_ID";
private RelativeLayout adLoadingLayout;// for loading time ad
private InterstitialAd mInterstitialAdloading;// for loading time ad
private AdRequest adRequest;// for loading time ad
/**
 * Screen size in pixels from the deprecated Display getters; onCreate fills both before
 * setUpLoadingTimeAd and admobNativeAdinit read them.
 */
private int width, height;
/**
 * Kept for the ad population methods, which size image and media views to a fraction of its
 * height.
 */
Display display;

/**
 * Its height is set by AdjustHeightOfFakeview from the screen width.
 */
RelativeLayout fakeview;
ImageView popUpImageView;
Animation animation;

/**
 * The animated button that opens the popup; it is shown and enabled only when a popup ad has
 * loaded.
 */
private LinearLayout requestPopup;
LinearLayout layoutContainer; // ad container
FrameLayout frameLayout;
WebView webView;
String BADGE_URL="http://ads.example/BadgeAd/Android/startad.php?id=com.evnonex.vintagephotoeditor";
/**
 * True when the last popup ad to load was an app install ad, false for a content ad; onClick uses
 * it to choose the stored ad and the layout to inflate.
 */
boolean isNativeInstall;
private NativeAppInstallAd nativeInstallAd;
private NativeContentAd nativeContentAd;
/**
 * True while the popup ad is open; onClick then ignores every click, including the start button.
 */
private boolean IsNativeAdVisible=false;

private NativeContentAd nativeContentAd_dialog;

 private NativeAppInstallAd nativeInstallAd_dialog;
 
 boolean isNativeInstall_dialog;//for exit dialog
 /**
  * Set true only when a dialog ad arrives and false when a load fails; both exit dialogs fill
  * their ad slot only while it is true.
  */
 boolean adloaded=false;//for exit dialog
 
 
 /**
  * Opens a URI with ACTION_VIEW only when a network is up, and otherwise shows a toast; any
  * exception from startActivity, such as no app handling the URI, is swallowed, so the tap does
  * nothing.
  */
 private void actionView(String s) {
		if (isConnectedToInternet()) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(s));
				startActivity(intent);
			} catch (Exception ex) {

			}
		} else {
			Toast.makeText(MainActivity.this,
					"Please Check Internet Connection..",Toast.LENGTH_SHORT).show();
		}

	}
 
 /**
  * Returns true as soon as any network listed by getAllNetworkInfo is CONNECTED; a missing
  * service, a null array or any exception yields false.
  */
 private boolean isConnectedToInternet() {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null) {
				NetworkInfo[] netInfoArray = connectivityManager
						.getAllNetworkInfo();
				if (netInfoArray != null) {
					for (int i = 0; i < netInfoArray.length; i++) {
						if (netInfoArray[i].getState() == NetworkInfo.State.CONNECTED) {
							return true;
						}
					}
				}
			}
		} catch (Exception ex) {
		}
		return false;
	}
 
 /**
  * Initialises the Mobile Ads SDK, finds the popup views, sizes the popup icon and starts the
  * first popup ad load; width must already be set, as onCreate does just before calling it.
  */
 private void admobNativeAdinit()
 {
	 MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
		
		requestPopup = (LinearLayout) findViewById(R.id.popupButton);
		frameLayout = (FrameLayout) findViewById(R.id.popup_adplaceholder);
		layoutContainer = (LinearLayout) findViewById(R.id.layoutContainer);
		animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale);
		popUpImageView=(ImageView) findViewById(R.id.popUpImageView);
		
		
		 LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// The icon is square at a tenth of the screen width, e.g. 1080 px wide gives 108 by 108.
		lp.width =width/10 ; // set width

		lp.height = width/10; // set height

		popUpImageView.setLayoutParams(lp);
		
		// The container starts hidden and is shown by onClick only after the user taps the popup
		// button.
		layoutContainer.setVisibility(View.INVISIBLE);

		requestPopup.setOnClickListener(this);
		// The infinite repeat keeps the button pulsing until onClick clears the animation.
		animation.setRepeatCount(Animation.INFINITE);//repeat animation
		
		refreshAd();
 }
 /**
  * Requests one native ad that may come back as either an app install ad or a content ad.
  * Whichever arrives is stored, sets isNativeInstall, puts its icon on the popup button and shows,
  * enables and animates that button. A later load replaces the stored ad, and a failed load
  * changes nothing.
  */
 private void refreshAd() {

		AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(),
				"YOUR_NATIVE_AD_UNIT_ID");

		// ----------------------for AppInstall start------------------------------------
		builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
			@Override
			public void onAppInstallAdLoaded(
					NativeAppInstallAd ad) {
				isNativeInstall= true;
				// The icon drawable is cast to BitmapDrawable so its bitmap can be placed on the
				// button.
				Bitmap bitmap=((BitmapDrawable)ad.getIcon().getDrawable()).getBitmap();
				popUpImageView.setImageBitmap(bitmap );
				
				nativeInstallAd=ad;
				
				
				
				requestPopup.setVisibility(View.VISIBLE);
				requestPopup.setEnabled(true);
				requestPopup.startAnimation(animation);
			}

		});
		// ----------------------for AppInstall end------------------------------------

		// --------------------for Contentad start----------------------------------------
		builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
			@Override
			public void onContentAdLoaded(NativeContentAd ad) {
				isNativeInstall= false;
				
				// the logo or its drawable may be missing, so fall back to the default icon
				Bitmap bitmap=null;
				try{
				if(ad.getLogo()!=null)
				{
					if(ad.getLogo().getDrawable()!=null)
					{
						bitmap=((BitmapDrawable)ad.getLogo().getDrawable()).getBitmap();
					}
					
				}
				if(bitmap==null)
				{
					bitmap=BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_ads);
				}
				}catch (Exception e) {
					// If a cast or lookup throws, the default icon is used unless a bitmap was
					// already obtained.
					if(bitmap==null){
					bitmap=BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_ads);
					}
				}
							
				
				popUpImageView.setImageBitmap(bitmap);
				
				nativeContentAd=ad;	
				
				requestPopup.setVisibility(View.VISIBLE);
				requestPopup.setEnabled(true);
				requestPopup.startAnimation(animation);
				
				
				
			}
		});
		// --------------------for Contentad end----------------------------------------

		VideoOptions videoOptions = new VideoOptions.Builder()
        .setStartMuted(true)
        .build();

		// Video in native ads starts muted.
		NativeAdOptions adOptions = new NativeAdOptions.Builder()
	    .setVideoOptions(videoOptions).build();

		
		builder.withNativeAdOptions(
				adOptions);

		// A failed load leaves the popup button in whatever state it already had.
		builder.withAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
		}).build().loadAd(new AdRequest.Builder().build());

	}
 
 //-------------------------------------------for exit dialog native ad start---------------------------------------------------------
 private void populateAppInstallAdView_dialog(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {
		// Binds an app install ad to the exit dialog layout. The image view is set to a 3.5th of
		// the screen height, then each asset view is registered and filled. Only the first of the
		// ad's images is shown, and setNativeAd comes last, once every asset view has been
		// assigned.
		VideoController vc = nativeAppInstallAd.getVideoController();

			vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
				@Override
				public void onVideoEnd() {
					super.onVideoEnd();
				}
			});

		adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline_dialog
		));
		
		 RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
	                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		// e.g. a 1920 px tall screen gives 1920 / 3.5 = 548.57, truncated to 548.
		lp.height = (int) (display.getHeight() / 3.5F);
		View imageView=adView.findViewById(R.id.popup_appinstall_image_dialog);
	 	imageView.setLayoutParams(lp);
		
		adView.setImageView (imageView);
		adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body_dialog
		));
		
		adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action_dialog));
		adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon_dialog));
		
		((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
		((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
		((Button) adView.getCallToActionView()).setVisibility(View.VISIBLE);
		((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
		((ImageView) adView.getIconView()).setImageDrawable(
				nativeAppInstallAd.getIcon().getDrawable());
		if (nativeAppInstallAd.getImages().size() > 0) {
			((ImageView) adView.getImageView()).setImageDrawable(
					nativeAppInstallAd.getImages().get(0).getDrawable());
		}
		adView.setNativeAd(nativeAppInstallAd);
	}
 
 
 /**
  * Preloads the exit dialog's ad. It only stores the ad and sets the flags; the dialog is built
  * from them later in exitConfirmDialog. Because it runs from onCreate and on each back press, the
  * stored ad may be replaced between dialogs.
  */
 private void refreshAd_dialog() {

		AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(),
				"YOUR_DIALOG_NATIVE_AD_UNIT_ID");

		// ----------------------for AppInstall start------------------------------------
		builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
			@Override
			public void onAppInstallAdLoaded(
					NativeAppInstallAd ad) {
				adloaded=true;				
				isNativeInstall_dialog= true;
				nativeInstallAd_dialog=ad;

			}

		});
		// ----------------------for AppInstall end------------------------------------

		// --------------------for Contentad start----------------------------------------
		builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
			@Override
			public void onContentAdLoaded(NativeContentAd ad) {
				adloaded=true;
				isNativeInstall_dialog= false;
				nativeContentAd_dialog=ad;							
				
			}
		});
		// --------------------for Contentad end----------------------------------------

		VideoOptions videoOptions = new VideoOptions.Builder()
        .setStartMuted(true)
        .build();

		NativeAdOptions adOptions = new NativeAdOptions.Builder()
	    .setVideoOptions(videoOptions).build();

		
		builder.withNativeAdOptions(
				adOptions);

		builder.withAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				// After a failed reload adloaded is false, so the dialog shows no ad even though
				// an earlier ad object is still stored.
				adloaded=false;
			}
		}).build().loadAd(new AdRequest.Builder().build());

	}
 //-------------------------------------------for exit dialog native ad end---------------------------------------------------------
 
 //////////////////////////////---Fordisplay-APPINSTALL-----//////////////////////////////
 
 
 private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {
	// Binds the popup's app install ad: it wires the close button, sizes the media view, registers
	// and fills the asset views, then attaches the ad.
	VideoController vc = nativeAppInstallAd.getVideoController();

		vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
			@Override
			public void onVideoEnd() {
				super.onVideoEnd();
			}
		});

	adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline
	));
	
	// Closing empties the placeholder, hides the container and clears IsNativeAdVisible so clicks
	// work again. It also requests a new ad, so the popup button reappears only once that ad
	// loads.
	adView.findViewById(R.id.close_ad_popup).setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
	    	frameLayout.removeAllViews();
			// go back to default view
			layoutContainer.setVisibility(View.GONE);
			IsNativeAdVisible=false;
	         refreshAd();  
	    }
	});

	 RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
             RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

	// The media view spans the full screen width and a 3.5th of the screen height.
	lp.width = display.getWidth(); // set width

	lp.height = (int) (display.getHeight() / 3.5F);
		
	MediaView mediaView=(MediaView) adView.findViewById(R.id.popup_appinstall_image
	);
 	mediaView.setLayoutParams(lp);
	
	adView.setMediaView (mediaView);
	adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body
	));
	
	adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action
			));
	adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon
			));
	
	((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
	((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
	((Button) adView.getCallToActionView()).setVisibility(View.VISIBLE);
	((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
	((ImageView) adView.getIconView()).setImageDrawable(
			nativeAppInstallAd.getIcon().getDrawable());
	adView.setNativeAd(nativeAppInstallAd);
}

 ///////////////////////////////Fordisplay-APPINSTALL end/////////////////////////////
 
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void AdjustHeightOfFakeview() {

		
		// Sets fakeview's height from the physical screen width using a stepped table. The width
		// comes from getRealMetrics on API 17 and later, from getRawWidth by reflection on API 13
		// to 16, and from getWidth below that.
		DisplayMetrics dm = new DisplayMetrics();
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		// Stays 0 if the reflective call fails; 0 then falls into the 320 step, and fakeview gets
		// width 0 and height 140.
		int width = 0;
		
		 try {
	            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
	                display.getRealMetrics(dm);      	    
	                width = dm.widthPixels;  
	             
	            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
	                Method mGetRawW = Display.class.getMethod("getRawWidth");

	                try {
	                	width = (Integer) mGetRawW.invoke(display);
	       
	                } catch (IllegalArgumentException e) {
	                    e.printStackTrace();
	                } catch (IllegalAccessException e) {
	                    e.printStackTrace();
	                } catch (InvocationTargetException e) {
	                    e.printStackTrace();
	                }
	            } else {
	                size.x = display.getWidth();
	                size.y = display.getHeight();
	            	width = size.x;
	            }

	        } catch (NoSuchMethodException e) {
	            e.printStackTrace();
	        }     
	  
	        // Only a width of exactly 240 gets 100. Every later branch takes the first bound the
	        // width does not exceed, e.g. 1080 passes 800 and lands in the 1280 step with height
	        // 460. Widths above 2560 leave fakeview's layout unchanged.
	        if(width==240)
	        {
	        	fakeview.setLayoutParams(new RelativeLayout.LayoutParams(width,100));
	        }
	        else if (width<=320)
	        {
	        	fakeview.setLayoutParams(new RelativeLayout.LayoutParams(width,140));
	        }
	        else if (width<=480)
	        {
	        	fakeview.setLayoutParams(new RelativeLayout.LayoutParams(width,240));
	        }	       
	        else if (width<=540)
	        {
	        	fakeview.setLayoutParams(new RelativeLayout.LayoutParams(width,310));
	        }
	        else if (width<=720)
	        {
	        	fakeview.setLayoutParams(new RelativeLayout.LayoutParams(width,380));
	        }
	        else if (width<=800)
	        {
	        	fakeview.setLayoutParams(new RelativeLayout.LayoutParams(width,390));
	        }
	        
	        
	        else if (width<=1280)
	        {
	        	fakeview.setLayoutParams(new RelativeLayout.LayoutParams(width,460));
	        }	        
	        else if (width<=2560){
	           	fakeview.setLayoutParams(new RelativeLayout.LayoutParams(width,510));
	        }
	}
 
	/**
	 * Handles the popup button and the start button, but only while no popup ad is open; when
	 * IsNativeAdVisible is true, every click here is ignored.
	 */
	@Override
	public void onClick(View v) {
	    if(!IsNativeAdVisible)
	    {
		switch (v.getId()) {
		case R.id.popupButton:
			// Stops the infinite pulse started when the ad loaded, then hides and disables the
			// button so it cannot be tapped again while the popup is open.
			requestPopup.clearAnimation();
			animation.cancel();
			animation.reset();
			requestPopup.setVisibility(View.INVISIBLE);
			requestPopup.setEnabled(false);
			layoutContainer.setVisibility(View.VISIBLE);	
			
			IsNativeAdVisible=true;
			
			
			if (layoutContainer.getVisibility() == View.VISIBLE){
				
				
				// The stored ad of whichever type loaded last is shown; a fresh view is inflated
				// on each open and replaces anything in the placeholder.
				if(isNativeInstall)
				   {
						NativeAppInstallAdView nativeadview=(NativeAppInstallAdView) getLayoutInflater().inflate(R.layout.ad_app_install_popup, null);
						populateAppInstallAdView(nativeInstallAd, nativeadview);
						frameLayout.removeAllViews();
						frameLayout.addView(nativeadview);
				   }
				   else
				   {
						NativeContentAdView nativeadview=(NativeContentAdView) getLayoutInflater().inflate(R.layout.native_content_ads, null);
						showNativeContentAd(nativeContentAd, nativeadview);
						frameLayout.removeAllViews();
						frameLayout.addView(nativeadview);
				   }
			}
			break;
			
			case R.id.startbtn:
				Intent i = new Intent(context,SecondScreen.class);
				startActivity(i);
				break;

		default:
			break;
		}
	    }
		
	}
	
	/**
	 * The order matters: height is read before setUpLoadingTimeAd sizes the overlay, and width is
	 * read before admobNativeAdinit sizes the icon and before the web view is sized.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_main);
		RelativeLayout1=(RelativeLayout)findViewById(R.id.RelativeLayout1);
		RelativeLayout2=(RelativeLayout)findViewById(R.id.RelativeLayout2);
		
		fakeview=(RelativeLayout)findViewById(R.id.fakeview);
		
		
		btnStart=(Button)findViewById(R.id.startbtn);
		context=MainActivity.this;
		adLoadingLayout = (RelativeLayout) findViewById(R.id.ad_loading_layout);
		display = getWindowManager().getDefaultDisplay();
		width = display.getWidth(); /* deprecated */
		height = display.getHeight(); /* deprecated */
		setUpLoadingTimeAd();
		
		// When the activity starts on top of an existing task instead of as its root, it closes
		// itself and skips the rest of setup; the launch interstitial has already been requested
		// by then.
		if(!isTaskRoot())
		{
			finish();
			return;
		}
		
		AdjustHeightOfFakeview();
		display=getWindowManager().getDefaultDisplay();
		width = display.getWidth();  
		height = display.getHeight(); 
	admobNativeAdinit();
	
	webView = (WebView) findViewById(R.id.webView);
		try {
			if (isConnectedToInternet()) {
				ViewGroup.LayoutParams lp = webView.getLayoutParams();
 
				// The web view height is 66 percent of the screen width, e.g. 1080 * 66 / 100 =
				// 712 in integer arithmetic.
				lp.height =width*66/100; // set height

				webView.setLayoutParams(lp);
				
	            // The badge page is loaded only when a network is up; otherwise the web view is
	            // removed from the layout.
	            webView.getSettings().setJavaScriptEnabled(true);   
	            webView.getSettings().setLoadWithOverviewMode(true);  
	            webView.getSettings().setUseWideViewPort(true);
				
	            webView.loadUrl(BADGE_URL);
	            webView.setBackgroundColor(Color.TRANSPARENT);
	            webView.setVisibility(View.VISIBLE);
	            
	            webView
						.setWebViewClient(new WebViewClient() {
							
						@Override
						public boolean shouldOverrideUrlLoading(WebView view,
								String url) {
							// Every link tapped in the page becomes a store details URI: the
							// market prefix is stripped and added back, so a market link passes
							// through unchanged, while any other URL gets the prefix in front of
							// its whole text. The badge page is reloaded so the view stays on it,
							// and returning true stops the web view from following the link.
							String packageName=url.replace("market://details?id=", "");
							webView.loadUrl(BADGE_URL);
							actionView("market://details?id="+packageName);
							return true;
						}
									});
			}
			
			else
			{
				webView.setVisibility(View.GONE);	
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		btnStart.setOnClickListener(this);
		
		 refreshAd_dialog();
	}
	
	 /**
	  * Acts only on the first event of a back press (repeat count 0). It closes the popup ad if
	  * one is open; otherwise it hides the launch overlay if that is still up. Only when the
	  * overlay is already gone does it show the exit dialog. Every path returns false.
	  */
	 @Override  
	   public boolean onKeyDown(int keyCode, KeyEvent event) {  
	       super.onKeyDown(keyCode, event);  
	         
	       if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)   
	       {
	    	   
	    	   if (layoutContainer.getVisibility() == View.VISIBLE){
	    		   // A fresh popup ad is requested as the popup closes, just as its close button
	    		   // does.
	    		   refreshAd();			
					frameLayout.removeAllViews();
					layoutContainer.setVisibility(View.GONE);
					IsNativeAdVisible=false;
	    		   return false;
	    	   } 
	    	   else
	    	   {
	    		   
	    		   // Requests a new dialog ad for later use; the dialog below is built from
	    		   // whatever ad has already loaded, because loading finishes asynchronously.
	    		   refreshAd_dialog();
	    		   
	    		   if(adLoadingLayout.getVisibility()==View.GONE)
	    		   {	    			   
	    			   refreshAd_dialog();
	    			   exitConfirmDialog();
	    			return false;	    		   
	    		   }
	    		   else
	    		   {
	    			   // A back press while the overlay is still showing only hides it.
	    			   adLoadingLayout.setVisibility(View.GONE);
	    		   }	    			  			 
	    	   }
	       }
	       return false;  
	   }  
	 
	 /**
	  * Builds the exit confirmation dialog. Both buttons finish the activity, and Yes opens a
	  * store search first. The ad slot is filled only when adloaded is true, using whichever
	  * dialog ad type loaded last.
	  */
	 private void exitConfirmDialog() {
		 	final Dialog dialog = new Dialog(context,
		 			R.style.Theme_Dialog);
			try {
				// The window styling is wrapped so that a failure here does not stop the dialog
				// from being built.
				dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			dialog.setContentView(R.layout.exit_confirm_dialog_layout);
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			dialog.setCancelable(true);

			TextView btnYes = (TextView) dialog.findViewById(R.id.btnYes);
			TextView btnNo = (TextView) dialog.findViewById(R.id.btnNo);
			
			btnYes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					actionView("market://search?q=pub:Example Studio");
					finish();
				}
			});

			btnNo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					finish();
				}
			});
			
			
			//for exit dialog 
			FrameLayout frameLayout = (FrameLayout) dialog.findViewById(R.id.popup_adplaceholder_dialog);
			// These locals shadow the activity's fields of the same names, so the popup's own
			// placeholder and container are left untouched.
			LinearLayout layoutContainer = (LinearLayout) dialog.findViewById(R.id.layoutContainer_dialog);
			
			if(adloaded)
			{ 	
				layoutContainer.setVisibility(View.VISIBLE);
				NativeAdView adView=null;
				
				   if(isNativeInstall_dialog)
				   {
					    adView=(NativeAppInstallAdView) getLayoutInflater().inflate(R.layout.ad_app_install_popup_dialog, null);
						populateAppInstallAdView_dialog(nativeInstallAd_dialog, (NativeAppInstallAdView) adView);						
				   }
				   else
				   {
					   adView=(NativeContentAdView) getLayoutInflater().inflate(R.layout.native_content_ads_dialog, null);
					   showNativeContentAd_dialog(nativeContentAd_dialog, (NativeContentAdView) adView);	
				   }
				
				frameLayout.removeAllViews();
				frameLayout.addView(adView);
			}

			dialog.show();
		} 
	 
	 /**
	  * Builds an alternative full-screen exit dialog with the same ad slot. Its view ids and
	  * labels are crossed: pic_dialog_yes reads No and only finishes, while pic_dialog_no reads
	  * Yes and opens the store search before finishing.
	  */
	 private void launchAlertDialog(){
			final Dialog exit_dialog = new Dialog(this,
					android.R.style.Theme_Black_NoTitleBar_Fullscreen);
			exit_dialog.getWindow().setBackgroundDrawableResource(
					R.drawable.dialog_box);

			exit_dialog.setContentView(R.layout.pic_reset_dialog);
					
			//for exit dialog start
			FrameLayout frameLayout = (FrameLayout) exit_dialog.findViewById(R.id.popup_adplaceholder_dialog);
			LinearLayout layoutContainer = (LinearLayout) exit_dialog.findViewById(R.id.layoutContainer_dialog);
			// This divider is shown only together with the ad.
			View view=exit_dialog.findViewById(R.id.bottomline);
			
			NativeAdView adView=null;
			if(adloaded)
			{ 
				layoutContainer.setVisibility(View.VISIBLE);
				view.setVisibility(View.VISIBLE);
				   if(isNativeInstall_dialog)
				   {
					    adView=(NativeAppInstallAdView) getLayoutInflater().inflate(R.layout.ad_app_install_popup_dialog, null);
						populateAppInstallAdView_dialog(nativeInstallAd_dialog,  (NativeAppInstallAdView) adView);
						
				   }
				   else
				   {
					 adView=(NativeContentAdView) getLayoutInflater().inflate(R.layout.native_content_ads_dialog, null);
					 showNativeContentAd_dialog(nativeContentAd_dialog,  (NativeContentAdView) adView);
					
				   }
				frameLayout.removeAllViews();
				frameLayout.addView(adView);
			}
			
			
			//for exit dialog end
			TextView tv_no = (TextView) exit_dialog
					.findViewById(R.id.pic_dialog_no);
			TextView tv_cancel = (TextView) exit_dialog
					.findViewById(R.id.pic_reset_confirm);
			TextView tv_message = (TextView) exit_dialog
					.findViewById(R.id.pic_reset_txt);
			TextView tv_yes = (TextView) exit_dialog
					.findViewById(R.id.pic_dialog_yes);
			tv_message.setText("Would you like to try more?");
			tv_cancel.setText("Thanks for using this app");
			tv_yes.setText("No");
			tv_no.setText("Yes");

			tv_no.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					exit_dialog.cancel();
					actionView("market://search?q=pub:Example Studio");
					finish();

				}
			});

			tv_yes.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					exit_dialog.cancel();
					finish();
				}
			});

			exit_dialog.show();
			// Tapping outside the dialog cancels it without finishing the activity.
			exit_dialog.setCanceledOnTouchOutside(true);

		}
	 	
	 /**
	  * Shows the full-height overlay and requests the launch interstitial. The ad is shown as soon
	  * as it loads, and the overlay is hidden when the ad closes or fails to load. height must be
	  * set beforehand, because the overlay takes it as its own height.
	  */
	 private void setUpLoadingTimeAd() {
			adLoadingLayout = (RelativeLayout) findViewById(R.id.ad_loading_layout);
			adLoadingLayout.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams layoutParams = adLoadingLayout.getLayoutParams();
			layoutParams.height = height;
			adLoadingLayout.setLayoutParams(layoutParams);
			// ------- Load Interstitial add on loading
			mInterstitialAdloading = new InterstitialAd(this);
			mInterstitialAdloading.setAdUnitId(LOADING_FULLSCREEN_AD_ID);
			mInterstitialAdloading.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					adLoadingLayout.setVisibility(View.GONE);
				}

				@Override
				public void onAdFailedToLoad(int i) {
					super.onAdFailedToLoad(i);
					adLoadingLayout.setVisibility(View.GONE);
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					try {
						// The field is null after onStop, so an ad that finishes loading after the
						// activity has stopped is not shown.
						if (mInterstitialAdloading != null
								&& mInterstitialAdloading.isLoaded()) {
							mInterstitialAdloading.show();/* show interestial add on loading */
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
			adRequest = new AdRequest.Builder().build();
			// Load Interestial Add On Loading
			mInterstitialAdloading.loadAd(adRequest);
		}
	 /**
	  * Binds the popup's content ad. It sizes the main image to a 3.5th of the screen height,
	  * registers the asset views and wires the close button the same way as the app install popup.
	  * It then fills the text, shows the logo only when the ad has one, and attaches the ad last.
	  */
	 private void showNativeContentAd(NativeContentAd nativecontent, NativeContentAdView nativecontentview) {
		 
		  nativecontentview.setHeadlineView(nativecontentview.findViewById(R.id.contentAdsTitle
		  ));
		 nativecontentview.setBodyView(nativecontentview.findViewById(R.id.contentAdsBody
		  			));
		  			
		  			ImageView imgView=(ImageView) nativecontentview.findViewById (R.id.contentAdsImage);
		  			
		  			 ViewGroup.LayoutParams lp = imgView.getLayoutParams();

		  		lp.height = (int) (display.getHeight() / 3.5F);
		  			imgView.setLayoutParams(lp);
		  			
		  			nativecontentview.setImageView (imgView);
		  			
		  			nativecontentview.setCallToActionView(nativecontentview.findViewById(R.id.contentAction
		  	));		
		  			
		  			nativecontentview.setLogoView(nativecontentview.findViewById(R.id.contentAdsLogo
		  	));
		  			
		  			nativecontentview.findViewById(R.id.close_ad_content).setOnClickListener(new View.OnClickListener() {
		    		    @Override
		    		    public void onClick(View v) {
		    		    	frameLayout.removeAllViews();
		    				// go back to default view
		    				layoutContainer.setVisibility(View.GONE);
		    				IsNativeAdVisible=false;
		    		        refreshAd();  
		    		    }
		    		});

		  			((TextView) nativecontentview.getHeadlineView()).setText(nativecontent.getHeadline());
		  			((TextView) nativecontentview.getBodyView()).setText(nativecontent.getBody());
		  			((Button) nativecontentview.getCallToActionView()).setVisibility(View.VISIBLE);
		  			((Button) nativecontentview.getCallToActionView()).setText(nativecontent.getCallToAction());
		  			((TextView) nativecontentview.getCallToActionView()).setText(nativecontent.getCallToAction());

		  			// Some assets are not guaranteed to be in every NativeContentAd.
		  			NativeAd.Image logo = nativecontent.getLogo();

		  			// An ad without a logo hides the logo view instead of leaving it empty.
		  			if (logo == null) {
		  				nativecontentview.getLogoView().setVisibility(View.GONE);
		  			} else {
		  				((ImageView) nativecontentview.getLogoView()).setImageDrawable(logo.getDrawable());
		  				nativecontentview.getLogoView().setVisibility(View.VISIBLE);
		  			}

		  			// Only the first image is used; when there are none, the image view keeps
		  			// whatever its layout gave it.
		  			if (nativecontent.getImages().size() > 0) {
		  				((ImageView) nativecontentview.getImageView()).setImageDrawable(
		  						nativecontent.getImages().get(0).getDrawable());
		  			}

		  			// Assign native ad object to the native view.
		  			nativecontentview.setNativeAd(nativecontent);
		
	    }

	 /**
	  * Dialog version of showNativeContentAd that uses the _dialog view ids and has no close
	  * button. The image view's layout params are replaced with new RelativeLayout params, so its
	  * width becomes wrap_content.
	  */
	 private void showNativeContentAd_dialog(NativeContentAd nativecontent, NativeContentAdView nativecontentview) {
		 
		 
		  			 RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
		  	                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		  		lp.height = (int) (display.getHeight() / 3.5F);
		  			nativecontentview.findViewById (R.id.contentAdsImage_dialog).setLayoutParams(lp);
		  			
		  			
		  		 nativecontentview.setHeadlineView(nativecontentview.findViewById(R.id.contentAdsTitle_dialog
		  		  ));
		  		 nativecontentview.setBodyView(nativecontentview.findViewById(R.id.contentAdsBody_dialog
		  		  			));
		  		  			
		  		  			View imgView=nativecontentview.findViewById (R.id.contentAdsImage_dialog);
		  		  			
		  		  			nativecontentview.setImageView (imgView);
		  		  			
		  		  			nativecontentview.setCallToActionView(nativecontentview.findViewById(R.id.contentAction_dialog
		  		  	));	
		  		  			
		  		  			
		  		  			nativecontentview.setLogoView(nativecontentview.findViewById(R.id.contentAdsLogo_dialog
		  		  	));
		  					
		  		  			((TextView) nativecontentview.getHeadlineView()).setText(nativecontent.getHeadline());
		  		  			((TextView) nativecontentview.getBodyView()).setText(nativecontent.getBody());
		  		  			((Button) nativecontentview.getCallToActionView()).setVisibility(View.VISIBLE);
		  		  			((Button) nativecontentview.getCallToActionView()).setText(nativecontent.getCallToAction());
		  		  			((TextView) nativecontentview.getCallToActionView()).setText(nativecontent.getCallToAction());
		  		  			
		  		  			
		  		  			NativeAd.Image logo = nativecontent.getLogo();

		  		  			if (logo == null) {
		  		  				nativecontentview.getLogoView().setVisibility(View.GONE);
		  		  			} else {
		  		  				((ImageView) nativecontentview.getLogoView()).setImageDrawable(logo.getDrawable());
		  		  				nativecontentview.getLogoView().setVisibility(View.VISIBLE);
		  		  			}

		  		  			if (nativecontent.getImages().size() > 0) {
		  		  				((ImageView) nativecontentview.getImageView()).setImageDrawable(
		  		  						nativecontent.getImages().get(0).getDrawable());
		  		  			}

		  		  			// Assign native ad object to the native view.
		  		  			nativecontentview.setNativeAd(nativecontent);
		  		
	    }

	/**
	 * Hides the overlay and drops the interstitial reference each time the activity stops, so
	 * returning to the same instance finds the overlay gone; the catch covers any failure here.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		try
		{
			adLoadingLayout.setVisibility(View.GONE);
			mInterstitialAdloading = null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
