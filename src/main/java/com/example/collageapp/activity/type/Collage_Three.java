/*
 * Offers six collage layouts and starts MainActivity with the one tapped. onCreate inflates
 * collage_three and sets this activity as click listener for six tiles and a back view. onClick
 * maps tiles one to six to type strings "6" to "11", each paired with collageTrack "003", then
 * finishes so the picker is gone from the back stack; back just finishes.
 */
package com.example.collageapp.activity.type;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.app.pcollage.R;
import com.example.collageapp.MainActivity;

public class Collage_Three extends Activity  implements View.OnClickListener{


	private ImageView collage_one,collage_two,collage_three,
	collage_four,collage_five,collage_six,back;
	
	private String collageNumber;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.collage_three);
		
		// These lookups need setContentView to have run first; an id absent from collage_three
		// yields null and makes the later setOnClickListener throw.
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
			
			startActivity(new Intent(Collage_Three.this, MainActivity.class).putExtra("type", "6").putExtra("collageTrack", "003"));
			finish();
			
			break;

		case R.id.collage_2:
			
			startActivity(new Intent(Collage_Three.this, MainActivity.class).putExtra("type", "7").putExtra("collageTrack", "003"));
			finish();
			
			break;

		case R.id.collage_3:
			
			startActivity(new Intent(Collage_Three.this, MainActivity.class).putExtra("type", "8").putExtra("collageTrack", "003"));
			finish();
			
			
			break;
		
		case R.id.collage_4:
			
			startActivity(new Intent(Collage_Three.this, MainActivity.class).putExtra("type", "9").putExtra("collageTrack", "003"));
			finish();
			
			break;
			
		case R.id.collage_5:
			
			// Type numbering runs straight through the tiles: tile five sends "10", one more than
			// tile four's "9".
			startActivity(new Intent(Collage_Three.this, MainActivity.class).putExtra("type", "10").putExtra("collageTrack", "003"));
			finish();
			
			break;
			
		case R.id.collage_6:
			
			startActivity(new Intent(Collage_Three.this, MainActivity.class).putExtra("type", "11").putExtra("collageTrack", "003"));
			finish();
			
			break;

		case R.id.iv_back:
			
			// Returns to whatever launched this picker without choosing a layout.
			finish();
			
			break;

		default:
			break;
		}	
			

	}

}
