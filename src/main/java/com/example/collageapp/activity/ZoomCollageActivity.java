/*
 * Displays images full width in a square ViewPager, starting at the selectedindex extra. Share,
 * delete and set-image buttons act on the current page through ImagePagerAdapter. When a path
 * extra is given, the DataPasser list is replaced by a one-item list for that file before the
 * adapter is built; otherwise whatever DataPasser already holds is used. A banner from AHandler is
 * added to the adsbanner layout, and each button first shows a full-screen ad.
 */
package com.example.collageapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import app.pnd.adshandler.AHandler;

import com.app.pcollage.R;
import com.example.collageapp.gallery.DataPasser;
import com.example.collageapp.gallery.ImagePagerAdapter;
import com.example.collageapp.gallery.MediaData;

import java.util.ArrayList;
import java.util.Collections;

public class ZoomCollageActivity extends Activity implements View.OnClickListener {

	private ViewPager vpager;
	private ImagePagerAdapter adapter;
	private LinearLayout set_image,delete,share;

	//Ads

	AHandler aHandler;
	LinearLayout adslayout1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collage_zoom);			
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int screenwidth = displaymetrics.widthPixels;			
		int selectedindex = getIntent().getIntExtra("selectedindex", 0);				
		vpager = (ViewPager) findViewById(R.id.pager);
		set_image = (LinearLayout) findViewById(R.id.set_image);
		delete = (LinearLayout) findViewById(R.id.delete);
		share = (LinearLayout) findViewById(R.id.share);
		set_image.setOnClickListener(this);
		delete.setOnClickListener(this);
		share.setOnClickListener(this);
		// Width and height are both set to the screen width; for example, a 1080 px wide screen
		// gives a 1080 by 1080 pager.
		vpager.getLayoutParams().width = screenwidth;
		vpager.getLayoutParams().height = screenwidth;
		String path = getIntent().getStringExtra("path");
		if (path != null) {
			MediaData picked = new MediaData();
			picked.setPath(path);
			// This replaces the list held by the DataPasser instance for any later reader as well.
			DataPasser.getInstance().setList(new ArrayList<MediaData>(Collections.singletonList(picked)));
		}
		adapter = new ImagePagerAdapter(ZoomCollageActivity.this);
		vpager.setAdapter(adapter);
		// ViewPager clamps an index outside the adapter's pages, so a path with a nonzero
		// selectedindex still lands on the single page.
		vpager.setCurrentItem(selectedindex);
		vpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		//banner ads	
		aHandler=new AHandler();
		adslayout1=(LinearLayout)findViewById(R.id.adsbanner);
		// The banner is added once, here; a new activity instance adds its own banner.
		adslayout1.addView(aHandler.getBannerHeader(ZoomCollageActivity.this));	


	}

	@Override
	public void onClick(View v) {
		// The page index is read before the ad is shown, so the action targets the page that was
		// visible at the tap.
		int selected = vpager.getCurrentItem();			
		if (v == share) 
		{				
			aHandler.showFullAds(ZoomCollageActivity.this, false);
			adapter.shareImage(selected);
		} 
		else if (v == delete) 
		{
			aHandler.showFullAds(ZoomCollageActivity.this, false);
			// The pager is passed in so the adapter can update the pages after removing the image.
			adapter.removeImage(vpager,selected);
		} 

		else if (v == set_image) 
		{
			aHandler.showFullAds(ZoomCollageActivity.this, false);
			adapter.setImage(selected);
		} 

	}
}
