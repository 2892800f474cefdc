/*
 * Shows six collage layout tiles and a back button, with this activity as the shared click
 * listener of all seven views. onCreate inflates the layout and wires the listeners. onClick turns
 * the tapped tile into a type string from "12" to "17", starts MainActivity with that type and
 * collageTrack "004", and finishes so the picker leaves the back stack. Back simply finishes.
 */
package com.example.collageapp.activity.type;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.app.pcollage.R;
import com.example.collageapp.MainActivity;

public class Collage_Four extends Activity  implements View.OnClickListener{


	private ImageView collage_one,collage_two,collage_three,
	collage_four,collage_five,collage_six,back;
	
	private String collageNumber;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.collage_four);
		
		// findViewById works only after setContentView above; an id missing from collage_four
		// leaves a null field, and the setOnClickListener calls then throw.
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
		
		// Only the seven views registered in onCreate use this listener, so the default branch has
		// nothing to handle for them.
		switch (v.getId()) {
		case R.id.collage_1:
			
			startActivity(new Intent(Collage_Four.this, MainActivity.class).putExtra("type", "12").putExtra("collageTrack", "004"));
			finish();
			
			break;

		case R.id.collage_2:
			
			startActivity(new Intent(Collage_Four.this, MainActivity.class).putExtra("type", "13").putExtra("collageTrack", "004"));
			finish();
			
			break;

		case R.id.collage_3:
			
			startActivity(new Intent(Collage_Four.this, MainActivity.class).putExtra("type", "14").putExtra("collageTrack", "004"));
			finish();
			
			break;
			
		case R.id.collage_4:
			
			// Tile four maps to type "15": the first tile sends "12" and each next tile adds one.
			startActivity(new Intent(Collage_Four.this, MainActivity.class).putExtra("type", "15").putExtra("collageTrack", "004"));
			finish();
			
			break;
			
		case R.id.collage_5:
			
			startActivity(new Intent(Collage_Four.this, MainActivity.class).putExtra("type", "16").putExtra("collageTrack", "004"));
			finish();
			
			break;
			
		case R.id.collage_6:
			
			startActivity(new Intent(Collage_Four.this, MainActivity.class).putExtra("type", "17").putExtra("collageTrack", "004"));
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
