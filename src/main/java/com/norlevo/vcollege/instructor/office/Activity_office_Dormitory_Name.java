/*
 * Adds up to two sign-in locations to the class roll call. Each location label opens
 * LocationConfig for a result with "type" 1 or 2; onActivityResult stores the returned
 * coordinates, address and radius in the matching slot of a holder MothInfo and shows the address.
 * fillRollcall requires the first slot and copies both slots into the request.
 */
package com.norlevo.vcollege.instructor.office;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.norlevo.Location.LocationConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.bean.MothInfo;

/**
 * 宿舍点名：在班级点名的基础上配置一到两个签到位置。位置由 LocationConfig 选择，
 * 它以结果码 101 返回 "lat"、"log"、"address"、"type"(第几个位置) 和 "positionradius"。
 */
public class Activity_office_Dormitory_Name extends Activity_office_Class_Name {

	private static final int REQUEST_LOCATION = 101;
	/**
	 * Holds both location slots only; it is not reset on a class change, so chosen locations carry
	 * over to another class.
	 */
	private MothInfo locations = new MothInfo();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tv_callname_location1.setVisibility(View.VISIBLE);
		tv_callname_location2.setVisibility(View.VISIBLE);
		tv_callname_location1.setOnClickListener(new LocationClick("1"));
		tv_callname_location2.setOnClickListener(new LocationClick("2"));
	}

	private class LocationClick implements View.OnClickListener {
		/**
		 * "1" or "2", passed to LocationConfig and read back from its result to pick the slot.
		 */
		private final String type;

		LocationClick(String type) {
			this.type = type;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(Activity_office_Dormitory_Name.this, LocationConfig.class);
			intent.putExtra("type", type);
			startActivityForResult(intent, REQUEST_LOCATION);
		}
	}

	@Override
	protected int getTitleRes() {
		return R.string.callname_dormitory_title;
	}

	@Override
	protected String getType() {
		return TYPE_DORMITORY;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code 101 is what is tested, not the request code; any other result or a
		// missing intent leaves both slots unchanged.
		if (resultCode != 101 || data == null) {
			return;
		}
		String address = data.getStringExtra("address");
		// Only "2" fills the second slot; any other or missing type fills the first.
		if ("2".equals(data.getStringExtra("type"))) {
			locations.setLATITUDE2(data.getStringExtra("lat"));
			locations.setLONGITUDE2(data.getStringExtra("log"));
			// The address is stored as both the location name and the location content.
			locations.setTLOCATIONNAME2(address);
			locations.setTLOCATIONCONTENT2(address);
			locations.setPOSITIONRADIUS2(data.getStringExtra("positionradius"));
			tv_callname_location2.setText(address);
		} else {
			locations.setLATITUDE1(data.getStringExtra("lat"));
			locations.setLONGITUDE1(data.getStringExtra("log"));
			locations.setTLOCATIONNAME1(address);
			locations.setTLOCATIONCONTENT1(address);
			locations.setPOSITIONRADIUS1(data.getStringExtra("positionradius"));
			tv_callname_location1.setText(address);
		}
	}

	@Override
	protected boolean fillRollcall(MothInfo mothInfo) {
		// Only the first latitude is required; slot 2 is copied even when never set, so a roll
		// call may carry a single location.
		if (locations.getLATITUDE1() == null || "".equals(locations.getLATITUDE1())) {
			Toast.makeText(this, "请先配置签到位置！", Toast.LENGTH_SHORT).show();
			return false;
		}
		mothInfo.setLATITUDE1(locations.getLATITUDE1());
		mothInfo.setLONGITUDE1(locations.getLONGITUDE1());
		mothInfo.setTLOCATIONNAME1(locations.getTLOCATIONNAME1());
		mothInfo.setTLOCATIONCONTENT1(locations.getTLOCATIONCONTENT1());
		mothInfo.setPOSITIONRADIUS1(locations.getPOSITIONRADIUS1());
		mothInfo.setLATITUDE2(locations.getLATITUDE2());
		mothInfo.setLONGITUDE2(locations.getLONGITUDE2());
		mothInfo.setTLOCATIONNAME2(locations.getTLOCATIONNAME2());
		mothInfo.setTLOCATIONCONTENT2(locations.getTLOCATIONCONTENT2());
		mothInfo.setPOSITIONRADIUS2(locations.getPOSITIONRADIUS2());
		return true;
	}
}
