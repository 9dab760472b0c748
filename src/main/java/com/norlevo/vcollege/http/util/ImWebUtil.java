package com.norlevo.vcollege.http.util;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Mirrors IM friends and groups on the school server. Each method sends its JSON request as arg0
 * of the SOAP operation of the same name, on the same service as WebUtil, and returns the reply
 * text ("1" on success), or null when there was no reply or the call failed.
 */
public class ImWebUtil {

	/** 添加好友 (SavedImFriendReqInfo) */
	public String addFriend(String json) {
		return call("addFriend", json);
	}

	/** 删除好友 (SavedImFriendReqInfo) */
	public String deleteFriend(String json) {
		return call("deleteFriend", json);
	}

	/** 创建群 (SavedImGroupReqInfo) */
	public String createGroup(String json) {
		return call("createGroup", json);
	}

	/** 删除群 (DeleteImGroupReqInfo) */
	public String deleteGroup(String json) {
		return call("deleteGroup", json);
	}

	/** 添加群成员 (SavedImGroupMembersReqInfo) */
	public String addGroupMember(String json) {
		return call("addGroupMember", json);
	}

	/** 删除群成员 (DeleteImGroupMembersReqInfo) */
	public String deleteGroupMember(String json) {
		return call("deleteGroupMember", json);
	}

	private String call(String methodName, String json) {
		String result = null;
		String soapAction = WebUtil.nameSpace + methodName;
		SoapObject request = new SoapObject(WebUtil.nameSpace, methodName);
		request.addProperty("arg0", json);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = request;
		HttpTransportSE ht = new HttpTransportSE(WebUtil.HOST_VALUE);
		try {
			ht.call(soapAction, envelope);
			if (envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
