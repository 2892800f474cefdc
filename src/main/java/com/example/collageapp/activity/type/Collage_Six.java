/*
 * Presents the six layouts of this collage group and forwards the chosen one to MainActivity.
 * onCreate inflates collage_six and registers this activity as listener on six tiles and a back
 * view; onClick sends type "24" to "29" by tile, always with collageTrack "006", and finishes the
 * picker. Tapping back finishes without launching anything.
 */
package com.example.collageapp.activity.type;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.app.pcollage.R;
import com.example.collageapp.MainActivity;

public class Collage_Six extends Activity  implements View.OnClickListener{


	/**
	 * Kept as fields only so each view can be given this listener; onClick works from the view
	 * argument instead of reading them.
	 */
	private ImageView collage_one,collage_two,collage_three,
	collage_four,collage_five,collage_six,back;
	
	private String collageNumber;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.collage_six);
		
		collage_one = (ImageView) findViewById(R.id.collage_1);
		collage_two = (ImageView) findViewById(R.id.collage_2);
		collage_three = (ImageView) findViewById(R.id.collage_3);
		collage_four = (ImageView) findViewById(R.id.collage_4);
		collage_five = (ImageView) findViewById(R.id.collage_5);
		collage_six = (ImageView) findViewById(R.id.collage_6);
		
		back = (ImageView)findViewById(R.id.iv_back);
		back.setOnClickListener(this);
		
		collage_one.setOnClickListener(this);
		collage_two.setOnClickListener(this);
		collage_three.setOnClickListener(this);
		collage_four.setOnClickListener(this);
		collage_five.setOnClickListener(this);
		collage_six.setOnClickListener(this);
		
	}
	
	
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.collage_1:
			
			// Both extras are strings, not ints, so the receiver has to read them as string extras
			// to get these values.
			startActivity(new Intent(Collage_Six.this, MainActivity.class).putExtra("type", "24").putExtra("collageTrack", "006"));
			// Closing after startActivity means backing out of MainActivity skips this picker.
			finish();
			
			break;

		case R.id.collage_2:
			
			startActivity(new Intent(Collage_Six.this, MainActivity.class).putExtra("type", "25").putExtra("collageTrack", "006"));
			finish();
			
			break;

		case R.id.collage_3:
			
			startActivity(new Intent(Collage_Six.this, MainActivity.class).putExtra("type", "26").putExtra("collageTrack", "006"));
			finish();
			
			
			break;
		
		case R.id.collage_4:
			
			startActivity(new Intent(Collage_Six.this, MainActivity.class).putExtra("type", "27").putExtra("collageTrack", "006"));
			finish();
			
			break;
		
		case R.id.collage_5:
			
			startActivity(new Intent(Collage_Six.this, MainActivity.class).putExtra("type", "28").putExtra("collageTrack", "006"));
			finish();
			
			break;
			
		case R.id.collage_6:
			
			startActivity(new Intent(Collage_Six.this, MainActivity.class).putExtra("type", "29").putExtra("collageTrack", "006"));
			finish();
			
			break;

		case R.id.iv_back:
			
			finish();
			
			break;

		default:
			break;
		}	
			

	}

}
