/*
 * Builds a location message for a numeric type code, converts it to JSON with Gson and keeps the
 * result in a static string. Every handled type sets the same eight fields of a fresh
 * MsgLocationInfo. They differ in location type, state text and info type, and type 8 adds a fixed
 * place name, address and coordinates. Device is "android" for every handled type.
 */
package com.norlevo.vcollege.util;

import com.norlevo.vcollege.bean.MsgLocationInfo;
import com.google.gson.Gson;

public class UpdateLocationMsgStateUtil {
	// 定位类型和状态
	private static String str_msg_location = "";

	
	/**
	 * 根据传入的类型填充MsgLocationInfo，并转成json字符串保存。
	 * 1:邀请；2、4:取消（Concel）；5：取消；6:拒绝；7：接受；8:定位到某点
	 * 
	 * @param location_Msg_Type
	 */
	private static void initMsgLocationData(int location_Msg_Type) {
		// A new bean per call, so nothing from an earlier type carries over.
		MsgLocationInfo msgLocationInfo = new MsgLocationInfo();
		switch (location_Msg_Type) {
		case 1:
			msgLocationInfo.setLocationtype("1");
			msgLocationInfo.setLocationname("");
			msgLocationInfo.setLocationaddress("");
			msgLocationInfo.setLongitude("");
			msgLocationInfo.setLatitude("");
			msgLocationInfo.setLocationstate("");
			msgLocationInfo.setLocationInfoType("Invite");
			msgLocationInfo.setDevice("android");
			break;
		case 2:
			msgLocationInfo.setLocationtype("2");
			msgLocationInfo.setLocationname("");
			msgLocationInfo.setLocationaddress("");
			msgLocationInfo.setLongitude("");
			msgLocationInfo.setLatitude("");
			msgLocationInfo.setLocationstate("");
			msgLocationInfo.setLocationInfoType("Concel");
			msgLocationInfo.setDevice("android");
			break;

		// Same as type 2 except for location type "4".
		case 4:
			msgLocationInfo.setLocationtype("4");
			msgLocationInfo.setLocationname("");
			msgLocationInfo.setLocationaddress("");
			msgLocationInfo.setLongitude("");
			msgLocationInfo.setLatitude("");
			msgLocationInfo.setLocationstate("");
			msgLocationInfo.setLocationInfoType("Concel");
			msgLocationInfo.setDevice("android");
			break;

		case 5:
			// Types 5, 6 and 7 all keep location type "1" and differ only in the state text, with
			// an empty info type.
			msgLocationInfo.setLocationtype("1");
			msgLocationInfo.setLocationname("");
			msgLocationInfo.setLocationaddress("");
			msgLocationInfo.setLongitude("");
			msgLocationInfo.setLatitude("");
			msgLocationInfo.setLocationstate("cancle");
			msgLocationInfo.setLocationInfoType("");
			msgLocationInfo.setDevice("android");
			break;
		case 6:
			msgLocationInfo.setLocationtype("1");
			msgLocationInfo.setLocationname("");
			msgLocationInfo.setLocationaddress("");
			msgLocationInfo.setLongitude("");
			msgLocationInfo.setLatitude("");
			msgLocationInfo.setLocationstate("refuse");
			msgLocationInfo.setLocationInfoType("");
			msgLocationInfo.setDevice("android");
			break;
		case 7:
			msgLocationInfo.setLocationtype("1");
			msgLocationInfo.setLocationname("");
			msgLocationInfo.setLocationaddress("");
			msgLocationInfo.setLongitude("");
			msgLocationInfo.setLatitude("");
			msgLocationInfo.setLocationstate("agree");
			msgLocationInfo.setLocationInfoType("");
			msgLocationInfo.setDevice("android");
			break;
		case 8:
			// Location type "3" with a fixed place name and address, longitude 111 and latitude
			// 222.
			msgLocationInfo.setLocationtype("3");
			msgLocationInfo.setLocationname("示例花园c");
			msgLocationInfo.setLocationaddress("示例大街");
			msgLocationInfo.setLongitude("111");
			msgLocationInfo.setLatitude("222");
			msgLocationInfo.setLocationstate("");
			msgLocationInfo.setLocationInfoType("");
			msgLocationInfo.setDevice("android");
			break;

		// Unlisted codes, including 3, leave the bean untouched, so Gson writes only the fields
		// its defaults leave non-null.
		default:
			break;
		}

		// 把数据转化成json字符串
		Gson gson = new Gson();
		// Serialized after the switch for every code, overwriting the JSON of the previous call.
		str_msg_location = gson.toJson(msgLocationInfo);
	}

}
