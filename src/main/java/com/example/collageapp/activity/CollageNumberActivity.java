/*
 * Lets the user pick how many photos a collage holds, from two to six. Each choice asks AHandler
 * to show a full-screen ad, then opens the matching Collage_ screen with a number extra. It then
 * finishes this screen, so Back from the collage does not return here. The back control shows the
 * ad and only finishes.
 */
package com.example.collageapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.pnd.adshandler.AHandler;

import com.app.pcollage.R;
import com.example.collageapp.activity.type.Collage_Five;
import com.example.collageapp.activity.type.Collage_Four;
import com.example.collageapp.activity.type.Collage_Six;
import com.example.collageapp.activity.type.Collage_Three;
import com.example.collageapp.activity.type.Collage_Two;

public class CollageNumberActivity extends Activity implements View.OnClickListener {

	private ImageView two,three,four,five,six;
	private LinearLayout back;
	/**
	 * Created in onCreate before any listener is attached, so onClick never finds it null.
	 */
	AHandler aHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collagenumberactivity);
		aHandler=new AHandler();
		two=(ImageView)findViewById(R.id.two);
		three=(ImageView)findViewById(R.id.three);
		four=(ImageView)findViewById(R.id.four);
		five=(ImageView)findViewById(R.id.five);
		six=(ImageView)findViewById(R.id.six);
		back=(LinearLayout)findViewById(R.id.back);
		
		two.setOnClickListener(this);
		three.setOnClickListener(this);
		four.setOnClickListener(this);
		five.setOnClickListener(this);
		six.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.two:
			// The ad call comes before startActivity in every branch.
			aHandler.showFullAds(this, false);
			// The number extra is the count spelled as a word, for example "three" for
			// Collage_Three, not a digit.
			startActivity(new Intent(CollageNumberActivity.this, Collage_Two.class).putExtra("number", "two"));
			finish();
			break;

		case R.id.three:
			aHandler.showFullAds(this, false);
			startActivity(new Intent(CollageNumberActivity.this, Collage_Three.class).putExtra("number", "three"));
			finish();
			break;
		case R.id.four:
			aHandler.showFullAds(this, false);
			startActivity(new Intent(CollageNumberActivity.this, Collage_Four.class).putExtra("number", "four"));
			finish();
			break;
		case R.id.five:
			aHandler.showFullAds(this, false);
			startActivity(new Intent(CollageNumberActivity.this, Collage_Five.class).putExtra("number", "five"));
			finish();
			break;
		case R.id.six:
			aHandler.showFullAds(this, false);
			startActivity(new Intent(CollageNumberActivity.this, Collage_Six.class).putExtra("number", "six"));
			finish();
			break;
		case R.id.back:
			aHandler.showFullAds(this, false);
			finish();
			break;
		// Clicks from views not registered in onCreate fall through and do nothing.
		default:
			break;
		}
	}
}
