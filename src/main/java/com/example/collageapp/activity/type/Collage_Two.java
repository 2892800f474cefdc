/*
 * Lets the user choose one of six collage layouts and sends the choice to MainActivity. onCreate
 * inflates collage_two, sets this activity as click listener of six tiles and a back view, then
 * reads a "number" extra from the launching intent and prints it. onClick maps each tile to a type
 * string, "0" through "5", sends it with collageTrack "002", and finishes the picker; back only
 * finishes.
 */
package com.example.collageapp.activity.type;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.app.pcollage.R;
import com.example.collageapp.MainActivity;

public class Collage_Two extends Activity  implements View.OnClickListener{


	private ImageView collage_one,collage_two,collage_three,
	collage_four,collage_five,collage_six,back;
	
	private String collageNumber;
	private int type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.collage_two);
		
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
		
		// Runs after listener setup; the value it stores is printed here, and onClick does not
		// read it.
		getIntentExtras();
		
		
	}
	
	private void getIntentExtras() {
		
		 // getStringExtra returns null when the launching intent has no "number" extra; string
		 // concatenation then prints null rather than failing.
		 collageNumber = getIntent().getStringExtra("number");
		
		 System.out.println("get collage number is "+collageNumber);
		
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.collage_1:
			
			// Type "0" starts this screen's range, which ends at "5" on tile six.
			startActivity(new Intent(Collage_Two.this, MainActivity.class).putExtra("type", "0").putExtra("collageTrack", "002"));
			// Finishing after the launch drops this picker from the back stack, so leaving
			// MainActivity does not come back here.
			finish();
			
			break;

		case R.id.collage_2:
			
			startActivity(new Intent(Collage_Two.this, MainActivity.class).putExtra("type", "1").putExtra("collageTrack", "002"));
			finish();
			
			break;

		case R.id.collage_3:
			
			startActivity(new Intent(Collage_Two.this, MainActivity.class).putExtra("type", "2").putExtra("collageTrack", "002"));
			finish();
			
			break;
			
		case R.id.collage_4:
			
			startActivity(new Intent(Collage_Two.this, MainActivity.class).putExtra("type", "3").putExtra("collageTrack", "002"));
			finish();
			
			
			break;
			
		case R.id.collage_5:
			
			startActivity(new Intent(Collage_Two.this, MainActivity.class).putExtra("type", "4").putExtra("collageTrack", "002"));
			finish();
			
			break;
			
		case R.id.collage_6:
			
			startActivity(new Intent(Collage_Two.this, MainActivity.class).putExtra("type", "5").putExtra("collageTrack", "002"));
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
