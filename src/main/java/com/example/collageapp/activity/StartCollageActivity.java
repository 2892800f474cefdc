/*
 * Home screen with tiles for the gallery, a new collage, rating and more apps, plus an options
 * menu for share, rate, more apps, feedback and about. onCreate wires the views and ends with
 * doEngineWork. doEngineWork creates the AHandler, PromptHander and Utils objects the listeners
 * use, and asks MasterData to fill the banner area. Listeners can fire only after onCreate
 * returns, so those fields are set before any click. Most actions first call showFullAds and then
 * do their own work.
 */
package com.example.collageapp.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import app.pnd.adshandler.AHandler;
import app.pnd.adshandler.MasterData;
import app.pnd.adshandler.PromptHander;
import app.serviceprovider.Utils;

import com.app.pcollage.R;
import com.example.collageapp.gallery.GalleryActivity;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class StartCollageActivity extends ActionBarActivity{

	private LinearLayout createCollage,gallery,rateUs,setting;

	//ads
	AHandler aHandler;
	LinearLayout adslayout1;
	/**
	 * Public static identifiers that doEngineWork passes to MasterData.getMasterData.
	 */
	public static String PID_CP="ShareAll_CP",App_PID="13";
	PromptHander promptHander;
	Utils utils;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.startcollage);	
		// The theme must supply an action bar, since the result is used here without a null check.
		ActionBar actionBar = getSupportActionBar();		
		actionBar.setLogo(R.drawable.photo_icon);
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);		
		actionBar.setTitle(" Collage App");
		createCollage=(LinearLayout)findViewById(R.id.createCollage);
		gallery=(LinearLayout)findViewById(R.id.gallery);
		rateUs=(LinearLayout)findViewById(R.id.rateUs);
		setting=(LinearLayout)findViewById(R.id.setting);
		gallery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				aHandler.showFullAds(StartCollageActivity.this, false);
				Intent newAct = new Intent(StartCollageActivity.this,GalleryActivity.class);
				// The gallery is opened with the extras viewType "folder" and FLAG 1; NO_ANIMATION
				// turns off the transition animation.
				newAct.putExtra("viewType", "folder");
				newAct.putExtra("FLAG",1);
				newAct.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(newAct);
			}
		});
		createCollage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				aHandler.showFullAds(StartCollageActivity.this, false);
				startActivity(new Intent(StartCollageActivity.this,CollageNumberActivity.class));
			}
		});
		rateUs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The rate tile skips the full-screen ad, unlike the Rate item in the menu.
				promptHander.ratee(StartCollageActivity.this,getResources().getDrawable(R.drawable.app_icon));
			}
		});

		setting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each click builds a fresh Utils instead of using the utils field.
				Utils ut =new Utils();
				ut.moreApps(StartCollageActivity.this);	

			}
		});	

		doEngineWork();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu,menu);
		return true;		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem)
	{
		switch (menuItem.getItemId()) {
		case R.id.menu_share:
			aHandler.showFullAds(StartCollageActivity.this, false);
			// app.ads.Utils is a different class from the imported app.serviceprovider.Utils used
			// for more apps.
			app.ads.Utils.shareUrl(this);				
			break;
		case R.id.menu_rateus:

			aHandler.showFullAds(StartCollageActivity.this, false);
			promptHander.ratee(StartCollageActivity.this,getResources().getDrawable(R.drawable.app_icon));

			break;
		case R.id.menu_moreapps:
			aHandler.showFullAds(StartCollageActivity.this, false);
			Utils ut =new Utils();
			ut.moreApps(this);


			break;
		case R.id.menu_feedback:
			aHandler.showFullAds(StartCollageActivity.this, false);
			app.ads.Utils.sendFeedback(StartCollageActivity.this);
			break;			
		case R.id.menu_aboutUs:							
			aHandler.showFullAds(StartCollageActivity.this, false);
			startActivity(new Intent(StartCollageActivity.this,AboutUsActivity.class));
			break;

		default:
			break;
		}
		// The superclass's result is returned even for items handled above.
		return super.onOptionsItemSelected(menuItem);
	}



	//--------------------Ads Work----------------------------------------------

	public void doEngineWork()
	{
		// Must run inside onCreate, because the click and menu handlers call aHandler and
		// promptHander without null checks.
		aHandler = new AHandler();


		// The adsbanner layout is handed to MasterData, which fills it.
		adslayout1=(LinearLayout)findViewById(R.id.adsbanner);


		promptHander=new PromptHander();

		utils=new Utils();

		MasterData masterData=new MasterData(this);
		masterData.getMasterData(StartCollageActivity.this, App_PID, adslayout1, PID_CP, null, true);

	}

}
