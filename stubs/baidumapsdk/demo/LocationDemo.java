package baidumapsdk.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;

/**
 * Stand-in for the Baidu map SDK's location picker demo (baidumapsdk.demo.LocationDemo). It
 * shows the configured position (see com.baidu.location.BDLocation.fromSettings) and, on
 * confirm, returns RESULT_OK with the String extras "lat", "log" and "address"; Back cancels.
 */
public class LocationDemo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final BDLocation location = BDLocation.fromSettings(true);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		root.setPadding(pad, pad, pad, pad);
		TextView text = new TextView(this);
		text.setText(location.getAddrStr() + "\n" + location.getLatitude() + ", " + location.getLongitude());
		root.addView(text);
		Button ok = new Button(this);
		ok.setId(android.R.id.button1);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("lat", String.valueOf(location.getLatitude()));
				data.putExtra("log", String.valueOf(location.getLongitude()));
				data.putExtra("address", location.getAddrStr());
				setResult(RESULT_OK, data);
				finish();
			}
		});
		root.addView(ok);
		setContentView(root);
	}
}
