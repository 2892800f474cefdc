/*
 * Lets the user pick one of six collage layouts in this group and passes the choice to
 * MainActivity. onCreate inflates the layout and makes this activity the click listener of six
 * tile views and a back view. onClick maps the tapped view's id to a type string, "18" through
 * "23", sends it with collageTrack "005", then closes itself.
 */
package com.example.collageapp.activity.type;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.app.pcollage.R;
import com.example.collageapp.MainActivity;

public class Collage_Five extends Activity  implements View.OnClickListener{


	private ImageView collage_one,collage_two,collage_three,
	collage_four,collage_five,collage_six,back;
	
	private String collageNumber;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.collage_five);
		
		// Each id must exist in the collage_five layout, else findViewById returns null and the
		// listener registration below throws.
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
			
			// Types rise by one per tile, so tile four sends "21" and tile six "23".
			startActivity(new Intent(Collage_Five.this, MainActivity.class).putExtra("type", "18").putExtra("collageTrack", "005"));
			// Finishing right after the launch drops this picker from the back stack, so leaving
			// MainActivity does not return here.
			finish();
			
			break;

		case R.id.collage_2:
			
			startActivity(new Intent(Collage_Five.this, MainActivity.class).putExtra("type", "19").putExtra("collageTrack", "005"));
			finish();
			
			break;

		case R.id.collage_3:
			
			startActivity(new Intent(Collage_Five.this, MainActivity.class).putExtra("type", "20").putExtra("collageTrack", "005"));
			finish();
			
			
			break;
		
		case R.id.collage_4:
			
			startActivity(new Intent(Collage_Five.this, MainActivity.class).putExtra("type", "21").putExtra("collageTrack", "005"));
			finish();
			
			break;
		
		case R.id.collage_5:
			
			startActivity(new Intent(Collage_Five.this, MainActivity.class).putExtra("type", "22").putExtra("collageTrack", "005"));
			finish();
			
			break;
			
		case R.id.collage_6:
			
			startActivity(new Intent(Collage_Five.this, MainActivity.class).putExtra("type", "23").putExtra("collageTrack", "005"));
			finish();
			
			break;

		case R.id.iv_back:
			
			// Back only closes the picker and launches nothing.
			finish();
			
			break;

		default:
			break;
		}	
			

	}

}
