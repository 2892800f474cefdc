/*
 * Shows a full-screen about page with the installed version name and the app label. A button opens
 * the privacy policy page in a browser, and a back image finishes the activity.
 */
package com.example.collageapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pcollage.R;

public class AboutUsActivity extends Activity {

	private TextView appversion,appPrivacyText,copyright;
	private ImageView back;
	private Button privacyClick;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.aboutus);
		appversion=(TextView)findViewById(R.id.appversion);
		copyright=(TextView)findViewById(R.id.copyright); 
		appPrivacyText=(TextView)findViewById(R.id.appPrivacyText);
		privacyClick=(Button)findViewById(R.id.privacyClick);
		back=(ImageView)findViewById(R.id.back);

		copyright.setText("Copyright \u00A92017 SCAN QR,All Rights Reserved");
		copyright.setVisibility(View.GONE);

		try {
			// The version is read from this package's own PackageInfo and shown with a V prefix;
			// for example, version name 2.0 shows as V2.0.
			String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			appversion.setText("V"+version);
			appversion.setTextSize(24);
			appPrivacyText.setText(getApplicationInfo().loadLabel(getPackageManager()));
			appPrivacyText.setTextSize(26);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		privacyClick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps.example/privacy-policy.php")));
			}
		});

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

}
