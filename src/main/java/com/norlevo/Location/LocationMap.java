/*
 * Wraps a Baidu location client that asks for a high-accuracy fix every 1000 ms and writes each
 * fix's latitude and longitude as strings into a LocationBean. onStart creates a new bean and
 * client, applies the options and starts them. getLocation returns that bean, which is null before
 * the first onStart. onStop needs an earlier onStart, since the client is created only there.
 */
package com.norlevo.Location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.norlevo.vcollege.bean.LocationBean;

/**
 * 定位并取得经，纬度
 */
public class LocationMap {

	private Context context;

	private LocationBean locationbean = null;// 位置信息
	private String type="";

	public LocationMap(Context context, String type) {
		this.context = context;
		this.type = type;
	}

	/**
	 * 初始化定位信息
	 */
	public void initinfo() {
		locationbean = new LocationBean();
		mLocationClient = new LocationClient(context);
		mLocationClient.registerLocationListener(new MyLocationListener());
	}

	/**
	 * 开启定位
	 */
	public void onStart() {
		// Each call replaces the bean, and the listener writes into whichever bean the field
		// holds, so a bean fetched before this call gets no more updates.
		initinfo();
		InitLocation();
		mLocationClient.start();
	}

	/**
	 * 停止定位
	 */
	public void onStop() {
		mLocationClient.stop();
	}

	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Coordinates become decimal strings by joining each double with an empty string.
			locationbean.setLATITUDE(location.getLatitude() + "");
			locationbean.setlONGITUDE(location.getLongitude() + "");
		}

	}

	public LocationBean getLocation() {
		return locationbean;
	}

	private void InitLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		int span = 1000;
		option.setScanSpan(span);// 设置发起定位请求的间隔时间为1000ms
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		mLocationClient.setLocOption(option);
	}

	private LocationClient mLocationClient;
}
