/*
 * Shows one text passed in the launching intent under the extra key "Utility.INAPP_Text" and
 * closes itself when its button is tapped. With no such extra, getStringExtra gives null and the
 * text view shows nothing.
 */
package com.example.collageapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.pcollage.R;

/**
 * Dialog-styled screen that a push message of type3 opens: it shows the message's text, and its
 * button closes it.
 */
public class InAppPrompt extends Activity {

	private TextView inappText;
	private Button ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inapp_prompt);
		inappText = (TextView) findViewById(R.id.inapp_text);
		ok = (Button) findViewById(R.id.inapp_ok);
		inappText.setText(getIntent().getStringExtra("Utility.INAPP_Text"));
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
