/*
 * Wraps each operation of one SOAP web service in a blocking Java method. Every method builds a
 * SoapObject named after a server operation under the shared namespace, fills positional
 * properties arg0, arg1 and so on, puts it in a SOAP 1.1 envelope and posts it with a fresh
 * HttpTransportSE. The reply body is turned into a String with toString and then either returned
 * as is, parsed to an int, or handed to the shared JsonParser to build bean lists. Besides the two
 * static address fields, the parser is the only state the methods share, so they may be called in
 * any order. Exceptions inside the try blocks are caught and printed, and the method returns null,
 * an empty list, "error", -1 or "-1", depending on which method it is.
 */
package com.norlevo.vcollege.http.util;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.bean.ChoiceTermInfo;
import com.norlevo.vcollege.bean.CollegeInfo;
import com.norlevo.vcollege.bean.HomepageImgInfo;
import com.norlevo.vcollege.bean.InLinkmanInfo;
import com.norlevo.vcollege.bean.LablesListInfo;
import com.norlevo.vcollege.bean.LinkmanSectorInfo;
import com.norlevo.vcollege.bean.MySchoolSectorInfo;
import com.norlevo.vcollege.bean.NewsListInfo;
import com.norlevo.vcollege.bean.NoticeInfo;
import com.norlevo.vcollege.bean.PrefectInfo;
import com.norlevo.vcollege.bean.SchoolInfo;
import com.norlevo.vcollege.bean.TouTiaoInfo;
import com.norlevo.vcollege.bean.UserInfo;
import com.norlevo.vcollege.bean.VersionInfo;
import com.norlevo.vcollege.bean.YearInfo;
import com.norlevo.vcollege.parser.JsonParser;
import com.norlevo.vcollege.util.Configuration;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Instances keep no per-call state besides the parser, and each method builds a new request,
 * envelope and transport, so one instance can serve many calls in a row. Every public method
 * blocks its caller until the server answers or the transport throws.
 */
public class WebUtil {
	
    /**
     * Evaluated once, when the class is first loaded, from AppConfig.URLs. Each method copies it
     * into a local URL, except getImageInfo and sendImageInfo, which hide it behind a local taken
     * from Configuration.
     */
    public static final String HOST_VALUE =AppConfig.URLs.getHost();// 请求地址
    
    /**
     * Used twice per request: as the namespace of the outgoing element, and as the prefix of the
     * SOAPAction. The operation name is appended with no separator, so any slash or other
     * delimiter the server expects must already end this value.
     */
    public static final String nameSpace = AppConfig.URLs.getNameSpace();//命名空间
    
    /**
     * Created by the constructor and reused by every method that turns reply JSON into beans. The
     * field is public and not final, so a caller can replace it; a null here would make each
     * parsing method fail inside its try and return that method's failure value.
     */
    public JsonParser jsonParser;
    
    public WebUtil(){
    	// Built eagerly so the parsing methods can use the field without checking for null first.
    	jsonParser = new JsonParser();
    }
    
    /**
     * 用户注册
     * @param phonenum 手机号
     * @param password 密码
     * @param validCode 验证码
     * @param typestring 用户信息
     * @return 注册结果
     */
    public String UserRegister(String phonenum,String password,String validCode,String typestring){
    	
    	// Stays null when the call succeeds but getResponse yields nothing, and becomes "error"
    	// when any exception is caught. A caller can therefore tell three outcomes apart: reply
    	// text, null for an empty answer, and "error" for a failed call.
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "userReg";    
    	// For example, if the namespace ends in a slash, the action becomes that namespace
    	// immediately followed by userReg. HttpTransportSE sends this exact string as the
    	// SOAPAction of the SOAP 1.1 request.
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;
    	// The element is named after the operation under the shared namespace, so the spelling and
    	// case of methodName must match the server's operation exactly.
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	// The four arguments go out as arg0 to arg3 in this order. The properties carry only
    	// positions, so passing the phone number where the password belongs is not caught on the
    	// client.
    	request.addProperty("arg0", phonenum);//参数名称与对方接口中参数名称一致。
    	request.addProperty("arg1", password);//参数名称与对方接口中参数名称一致。
    	request.addProperty("arg2", validCode);//参数名称与对方接口中参数名称一致。
    	request.addProperty("arg3", typestring);//参数名称与对方接口中参数名称一致。
    	// Every request in this class uses SOAP 1.1, so the service must accept that envelope
    	// version.
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	// The request must be attached before the call below; without it the envelope would go out
    	// with an empty body.
    	envelope.bodyOut = request;    
    	// A new transport per call means no connection object is shared between methods or threads
    	// in this class.
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
    	
    	try {
    		// Blocks until the reply arrives or an exception is thrown. The reply is left inside
    		// the envelope and read back below.
    		ht.call(soapAction, envelope);    
    		// The null check keeps toString from running on an empty reply; in that case result
    		// keeps its initial null.
    		if (envelope.getResponse() != null) {
    			result = envelope.getResponse().toString();    
    		}
    	} catch (Exception e) {
    		// Network errors and a SOAP fault raised by getResponse both end up here. The stack
    		// trace goes to standard error only, and the caller just sees "error".
    		e.printStackTrace(); 
    		result = "error";
    	}
    	return result;
    }
    
    /**
     * 学生注册
     * @param phonenum 手机号
     * @param password 密码
     * @param validCode 验证码
     * @param typestring 用户信息
     * @return 注册结果
     */
    public String studentRegister(String phonenum,String password,String validCode,String typestring){
    	
    	// Same request shape as UserRegister, aimed at the studentReg operation, with the same
    	// three outcomes: reply text, null for an empty answer, or "error" after an exception.
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "studentReg";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", phonenum);//参数名称与对方接口中参数名称一致。
    	request.addProperty("arg1", password);//参数名称与对方接口中参数名称一致。
    	request.addProperty("arg2", validCode);//参数名称与对方接口中参数名称一致。
    	// typestring travels as arg3 unchanged; none of the four values is formatted, trimmed or
    	// wrapped before sending.
    	request.addProperty("arg3", typestring);//参数名称与对方接口中参数名称一致。
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
    	
    	try {
    		ht.call(soapAction, envelope);    
    		if (envelope.getResponse() != null) {
    			result = envelope.getResponse().toString();    
    		}
    	} catch (Exception e) {
    		e.printStackTrace(); 
    		result = "error";
    	}
    	return result;
    }
    
    /**
     * 老师注册
     * @param phonenum 手机号
     * @param password 密码
     * @param validCode 验证码
     * @param typestring 用户信息
     * @return 注册结果
     */
    public String teacherRegister(String phonenum,String password,String validCode,String typestring){
    	
    	// Mirror of studentRegister for the teacherReg operation. Within this class the only
    	// difference is the operation name; the four positional values and the three outcomes are
    	// the same.
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "teacherReg";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", phonenum);//参数名称与对方接口中参数名称一致。
    	request.addProperty("arg1", password);//参数名称与对方接口中参数名称一致。
    	request.addProperty("arg2", validCode);//参数名称与对方接口中参数名称一致。
    	request.addProperty("arg3", typestring);//参数名称与对方接口中参数名称一致。
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
    	
    	try {
    		ht.call(soapAction, envelope);    
    		if (envelope.getResponse() != null) {
    			result = envelope.getResponse().toString();    
    		}
    	} catch (Exception e) {
    		e.printStackTrace(); 
    		result = "error";
    	}
    	return result;
    }
    
    /**
     * 获取手机验证码
     * @param phonenum 手机号
     * @param type  类型
     * @return 验证码
     */
    public String GetPhoneCode(String phonenum,String type){
    	
    	// Returns the reply of sendValidCode as text, null when the reply is empty, or "error"
    	// when the call throws. The class does not interpret the reply, so the caller decides what
    	// counts as success.
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "sendValidCode";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", phonenum);//参数名称与对方接口中参数名称一致。
    	// type goes out as arg1 untouched; its allowed values are decided by the server and are
    	// not checked here.
    	request.addProperty("arg1", type);//参数名称与对方接口中参数名称一致。
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
    	
    	try {
    		ht.call(soapAction, envelope);    
    		if (envelope.getResponse() != null) {
    			result = envelope.getResponse().toString();    
    		}
    	} catch (Exception e) {
    		e.printStackTrace(); 
    		result = "error";
    	}
    	return result;
    }
    
    /**
     * 验证验证码是否正确
     * @param validcode 验证码
     * @param phonenum 手机号
     * @return 返回结果
     */
    public String CheckValidCode(String validcode,String phonenum){
    	
    	// Here the code comes first: validcode is arg0 and phonenum is arg1. Callers must keep
    	// this method's parameter order, which is the reverse of GetPhoneCode, where the phone
    	// number leads.
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "checkValidCode";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", validcode);//参数名称与对方接口中参数名称一致。
    	request.addProperty("arg1", phonenum);//参数名称与对方接口中参数名称一致。
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
    	
    	try {
    		ht.call(soapAction, envelope);    
    		if (envelope.getResponse() != null) {
    			result = envelope.getResponse().toString();    
    		}
    	} catch (Exception e) {
    		// As in the register methods, a failure yields the fixed string "error" rather than
    		// null.
    		e.printStackTrace(); 
    		result = "error";
    	}
    	return result;
    }
    
    /**
     * 登陆请求
     * @param send_loginreq_list 登陆信息
     * @return 登陆返回信息
     */
    public String UserLogin(String send_loginreq_list ){
    	
    	// No catch branch assigns a marker here, so a failed call and an empty reply both return
    	// null. Callers cannot tell them apart from the return value alone.
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "userLogin";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	// The input is wrapped in square brackets before sending. A login object such as {"u":"a"}
    	// goes out as [{"u":"a"}], and a null input becomes the text [null], because string
    	// concatenation prints null.
    	request.addProperty("arg0", "["+send_loginreq_list+"]");//参数名称与对方接口中参数名称一致。
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
    	
    	try {
    		ht.call(soapAction, envelope);    
    		if (envelope.getResponse() != null) {
    			result = envelope.getResponse().toString();    
    		}
    	} catch (Exception e) {
    		// Only the trace is printed; result stays null, the same value an empty reply
    		// produces.
    		e.printStackTrace();
    	}
    	return result;
    }
    
    
    /**
     * 登陆请求
     * @param send_loginreq_list 登陆信息
     * @return 登陆返回信息
     */
    public String UserLoginnew(String send_loginreq_list ){
    	
    	// Same bracket wrapping and null-on-failure behaviour as UserLogin, aimed at the
    	// userLoginNew operation.
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "userLoginNew";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", "["+send_loginreq_list+"]");//参数名称与对方接口中参数名称一致。
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
    	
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
    
    
    /**
     * 登陆请求(第一版)
     * @param send_loginreq_list 登陆信息
     * @return 登陆返回信息
     */
    public String userLoginVersionOne(String send_loginreq_list ){
    	
    	// Third login variant, calling userLoginVersionOne. Like the other two, it wraps the input
    	// in brackets and returns null both for a failed call and for an empty reply.
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "userLoginVersionOne";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", "["+send_loginreq_list+"]");//参数名称与对方接口中参数名称一致。
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
    	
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
    
    
    /**
     * 上传执教记录
     * @param send_loginfo_list 执教记录信息
     * @return 发布成功返回主键ID
     */
    public String LogUpload(String send_loginfo_list){
    	
    	// The record string is sent as arg0 without the bracket wrapping the login methods add, so
    	// it must already be in the form the server expects. The reply text is returned, or null
    	// on failure or an empty answer.
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "saveInstructorWorkRecord";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0",send_loginfo_list);//参数名称与对方接口中参数名称一致。
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
    	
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
       
    /**
     * 更新执教记录
     * @param send_updatelog_list 更新执教记录信息
     * @return  更新成功返回任意值
     */
    public String UpLogUpload(String send_updatelog_list ){
        	
        	// Sends the update payload to updateInstructorWorkRecord and returns whatever text
        	// comes back. Null covers both a failed call and an empty reply, because the catch
        	// leaves result untouched.
        	String result = null;
        	//命名空间 + 方法名称 可写在同一行中不用分开定义 
        	String methodName = "updateInstructorWorkRecord";    
        	String soapAction = nameSpace+methodName;    
        	String URL=HOST_VALUE;    
        	SoapObject request = new SoapObject(nameSpace, methodName); 
        	request.addProperty("arg0",send_updatelog_list);//参数名称与对方接口中参数名称一致。
        	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
        			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
        	envelope.bodyOut = request;    
        	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
        	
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
    
    /**
     * 上传花名册(谈一谈)
     * @param send_newTalk_list 谈一谈信息
     * @return 发布成功返回主键ID
     */
    public String TalkUpload(String send_newTalk_list){
  	
  	// Posts the talk record to saveInstructorTalk as a single string argument and returns the
  	// reply text unparsed, or null.
  	String result = null;
  	//命名空间 + 方法名称 可写在同一行中不用分开定义 
  	String methodName = "saveInstructorTalk";    
  	String soapAction = nameSpace+methodName;    
  	String URL=HOST_VALUE;    
  	SoapObject request = new SoapObject(nameSpace, methodName); 
  	request.addProperty("arg0",send_newTalk_list);//参数名称与对方接口中参数名称一致。
  	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
  			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
  	envelope.bodyOut = request;    
  	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
  	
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
       
  /**
   * 更新花名册(谈一谈)
   * @param send_updateTalk_list 更新谈一谈信息
   * @return  更新成功返回任意值
   */
  public int UpdateTalkUpload(String send_updateTalk_list ){
      	
      	// Starts at -1. The method returns -1 in three cases: a failed call, an empty reply, or a
      	// reply that is not a plain integer.
      	int result = -1;
      	//命名空间 + 方法名称 可写在同一行中不用分开定义 
      	String methodName = "updateInstructorTalk";    
      	String soapAction = nameSpace+methodName;    
      	String URL=HOST_VALUE;    
      	SoapObject request = new SoapObject(nameSpace, methodName); 
      	request.addProperty("arg0", send_updateTalk_list);//参数名称与对方接口中参数名称一致。
      	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
      			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
      	envelope.bodyOut = request;    
      	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
      	
      	try {
      		ht.call(soapAction, envelope);    
      		if (envelope.getResponse() != null) {
      			// parseInt accepts only an optional sign and decimal digits. A reply of "3" gives
      			// 3, while " 3", "3.0", "ok" or a value beyond the int range throws
      			// NumberFormatException; the catch below swallows it, leaving -1.
      			result = Integer.parseInt(envelope.getResponse().toString());
      			
      		}
      	} catch (Exception e) {
      		e.printStackTrace();
      	}
      	return result;
      }
    
  /**
   * 上传学校通知/回条
   * @param send_notice_list 学校通知/回条信息
   * @return 发布成功返回主键ID
   */
    public String NoticeUpload(String send_notice_list){
  	
    	// Posts the notice payload to saveSchoolNotice. The reply text comes back unchanged, or
    	// null on failure or an empty reply.
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "saveSchoolNotice";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0",send_notice_list);//参数名称与对方接口中参数名称一致。
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
    	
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
       
    /**
     * 提交身份认证信息
     * @param send_userident_list 身份认证需提交的用户信息
     * @return  更新成功返回任意值
     */
    public int UserIdent(String send_userident_list){
        	
        	// Same -1 convention as UpdateTalkUpload. Any value other than -1 comes only from a
        	// reply whose text parses as an int, while -1 itself may come from a failure or from
        	// the reply.
        	int result = -1;
        	//命名空间 + 方法名称 可写在同一行中不用分开定义 
        	String methodName = "instructorAuthentocate";    
        	String soapAction = nameSpace+methodName;    
        	String URL=HOST_VALUE;    
        	SoapObject request = new SoapObject(nameSpace, methodName); 
        	request.addProperty("arg0", send_userident_list);//参数名称与对方接口中参数名称一致。
        	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
        			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
        	envelope.bodyOut = request;    
        	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
        	
        	try {
        		ht.call(soapAction, envelope);    
        		if (envelope.getResponse() != null) {
        			// Reply text with surrounding spaces or a decimal part fails parsing and falls
        			// back to -1.
        			result = Integer.parseInt(envelope.getResponse().toString());
        			
        		}
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        	return result;
        }
    
    /**
     * 获取用户信息
     * @param userid 要获取信息的用户ID
     * @return 用户信息列表
     */
    public ArrayList<UserInfo> GetUserInfoList(String userid){
  	  // The empty list is returned when the call succeeds with no reply. Any exception, including
  	  // one thrown by the parser, replaces it with null, so callers must handle both an empty list
  	  // and null.
  	  ArrayList<UserInfo> userlist = new ArrayList<UserInfo>();
    	String methodName = "getUserInfo";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", userid);//参数名称与对方接口中参数名称一致 
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息    
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
    	
    	try {
    		ht.call(soapAction, envelope);    
    		if (envelope.getResponse() != null) {
    			String result = envelope.getResponse().toString();    
    			// The list built by loginUserList replaces the empty placeholder outright; nothing
    			// from earlier calls is kept.
    			userlist = jsonParser.loginUserList(result);
    		}
    	} catch (Exception e) {
    		e.printStackTrace(); 
    		userlist = null;
    	}
    	return userlist;
    }
    
    /**
     * 获取用户信息
     * @param userid 要获取信息的用户ID
     * @param token 令牌
     * @return 用户信息列表
     */
    public ArrayList<UserInfo> GetUserInfoList(String userid,String token){
  	  // Overload that adds a token. Both versions call getUserInfo and share the empty-list and
  	  // null outcomes.
  	  ArrayList<UserInfo> userlist = new ArrayList<UserInfo>();
    	String methodName = "getUserInfo";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", userid);//参数名称与对方接口中参数名称一致 
    	// The token is the only extra property; the one-argument overload sends a request with
    	// arg0 alone.
    	request.addProperty("arg1", token);
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息    
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
    	
    	try {
    		ht.call(soapAction, envelope);    
    		if (envelope.getResponse() != null) {
    			String result = envelope.getResponse().toString();    
    			userlist = jsonParser.loginUserList(result);
    		}
    	} catch (Exception e) {
    		e.printStackTrace(); 
    		userlist = null;
    	}
    	return userlist;
    }
    
    /**
     * 获取用户信息
     * @param classname 查询参数信息
     * @return 用户信息列表
     */
    public ArrayList<UserInfo> GetUserInfoByJson(String classname){
  	  // Sends classname as arg0 of getUserInfoByJson and parses the reply with the same
  	  // loginUserList used for user lookups, so the result is a list of UserInfo beans.
  	  ArrayList<UserInfo> userlist = new ArrayList<UserInfo>();
    	String methodName = "getUserInfoByJson";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", classname);//参数名称与对方接口中参数名称一致 
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息    
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
    	
    	try {
    		ht.call(soapAction, envelope);    
    		if (envelope.getResponse() != null) {
    			String result = envelope.getResponse().toString();    
    			userlist = jsonParser.loginUserList(result);
    		}
    	} catch (Exception e) {
    		e.printStackTrace(); 
    		userlist = null;
    	}
    	return userlist;
    }
    
    /**
     * 查询重要通知列表
     * @param prarm 查询参数信息
     * @return 重要通知列表
     */
    public ArrayList<NoticeInfo> SearchImportantNoticeList(String prarm){
    	// Reply JSON is parsed by importentNoticeList into NoticeInfo beans. An exception anywhere
    	// in the try returns null instead of the empty list.
    	ArrayList<NoticeInfo> noticelist = new ArrayList<NoticeInfo>();
    	String methodName = "getImportantNoticeList";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", prarm);//参数名称与对方接口中参数名称一致 
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息    
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
    	
    	try {
    		ht.call(soapAction, envelope);    
    		if (envelope.getResponse() != null) {
    			String result = envelope.getResponse().toString();    
    			noticelist = jsonParser.importentNoticeList(result);
    		}
    	} catch (Exception e) {
    		e.printStackTrace(); 
    		noticelist = null;
    	}
    	return noticelist;
    }
    
    /**
     * 获取首页图片列表
     * @param type 查询参数信息
     * @return 首页图片列表
     */
    public ArrayList<HomepageImgInfo> GetHomepageImageList(String type){
    	// type is passed through as arg0. The empty list comes back for an empty reply, and null
    	// after an exception.
    	ArrayList<HomepageImgInfo> homepageimglist = new ArrayList<HomepageImgInfo>();
    	String methodName = "getHomepageImageList";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", type);//参数名称与对方接口中参数名称一致 
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息    
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
    	
    	try {
    		ht.call(soapAction, envelope);    
    		if (envelope.getResponse() != null) {
    			String result = envelope.getResponse().toString();    
    			homepageimglist = jsonParser.homepageImageList(result);
    		}
    	} catch (Exception e) {
    		e.printStackTrace(); 
    		homepageimglist = null;
    	}
    	return homepageimglist;
    }
    
    /**
     * 获取首页头条列表
     * @param type 查询参数信息
     * @return 首页头条列表
     */
    public ArrayList<TouTiaoInfo> GetTouTiao(String type){
    	ArrayList<TouTiaoInfo> toutiao = new ArrayList<TouTiaoInfo>();
    	// Calls the same getHomepageImageList operation as GetHomepageImageList with the same
    	// single argument. Only the parser differs: homepageTouTiaoList turns the reply into
    	// TouTiaoInfo beans.
    	String methodName = "getHomepageImageList";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", type);//参数名称与对方接口中参数名称一致 
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息    
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
    	
    	try {
    		ht.call(soapAction, envelope);    
    		if (envelope.getResponse() != null) {
    			String result = envelope.getResponse().toString();    
    			toutiao = jsonParser.homepageTouTiaoList(result);
    		}
    	} catch (Exception e) {
    		e.printStackTrace(); 
    		toutiao = null;
    	}
    	return toutiao;
    }
    
    /**
     * 获取我的学校板块列表
     * @param param 查询参数信息
     * @return 我的学校板块列表
     */
    public ArrayList<MySchoolSectorInfo> GetMySchoolSectorList(String param){
    	// Fetches getMySchoolSectorList and parses it with mySchoolSectorList. The result is the
    	// empty list for an empty reply and null after an exception.
    	ArrayList<MySchoolSectorInfo> myschoolsectorlist = new ArrayList<MySchoolSectorInfo>();
    	String methodName = "getMySchoolSectorList";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", param);//参数名称与对方接口中参数名称一致 
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息    
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
    	
    	try {
    		ht.call(soapAction, envelope);    
    		if (envelope.getResponse() != null) {
    			String result = envelope.getResponse().toString();    
    			myschoolsectorlist = jsonParser.mySchoolSectorList(result);
    		}
    	} catch (Exception e) {
    		e.printStackTrace(); 
    		myschoolsectorlist = null;
    	}
    	return myschoolsectorlist;
    }
    
    /**
     * 获取各通讯录板块下所包含的班级
     * @param classlinkparams 质询参数信息
     * @return 班级列表
     */
    public ArrayList<UserInfo> GetClassLinkManSectorList(String classlinkparams){
    	ArrayList<UserInfo>  classlinksectorlist = new ArrayList<UserInfo>();
    	// Builds the same request as GetUserInfoByJson, with the same operation and one argument,
    	// and parses the reply the same way.
    	String methodName = "getUserInfoByJson";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", classlinkparams);//参数名称与对方接口中参数名称一致 
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息    
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
    	
    	try {
    		ht.call(soapAction, envelope);    
    		if (envelope.getResponse() != null) {
    			String result = envelope.getResponse().toString();    
    			classlinksectorlist = jsonParser.loginUserList(result);
    		}
    	} catch (Exception e) {
    		e.printStackTrace(); 
    		classlinksectorlist = null;
    	}
    	return classlinksectorlist;
    }
    
    /**
     * 获取各通讯录板块下所包含的班级
     * @param classlinkparams 质询参数信息
     * @return 班级列表
     */
    public ArrayList<UserInfo> GetClassLinkManSectorList_id(String classlinkparams){
    	ArrayList<UserInfo>  classlinksectorlist = new ArrayList<UserInfo>();
    	// Calls getStudentBook but reuses loginUserList, so the reply is parsed into UserInfo
    	// beans like the other contact lookups.
    	String methodName = "getStudentBook";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", classlinkparams);//参数名称与对方接口中参数名称一致 
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息    
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
    	
    	try {
    		ht.call(soapAction, envelope);    
    		if (envelope.getResponse() != null) {
    			String result = envelope.getResponse().toString();    
    			classlinksectorlist = jsonParser.loginUserList(result);
    		}
    	} catch (Exception e) {
    		e.printStackTrace(); 
    		classlinksectorlist = null;
    	}
    	return classlinksectorlist;
    }
    
    /**
     * 获取学校通讯录列表
     * @param name 质询参数信息
     * @param schoolId 学校ID
     * @return 学校通讯录列表
     */
    public ArrayList<LinkmanSectorInfo> GetSchoolLinkManSectorList(String name,String schoolId){
    	ArrayList<LinkmanSectorInfo> schoollinkmansectorlist = new ArrayList<LinkmanSectorInfo>();
    	String methodName = "getSchoolAddress";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", name);//参数名称与对方接口中参数名称一致 
    	request.addProperty("arg1", schoolId);//参数名称与对方接口中参数名称一致 
    	// This read happens before the try block. AppConfig.currentUserInfo must be set before
    	// calling; otherwise the exception reaches the caller instead of turning into null.
    	request.addProperty("arg2", AppConfig.currentUserInfo.getId());//参数名称与对方接口中参数名称一致 
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息    
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
    	
    	try {
    		ht.call(soapAction, envelope);    
    		if (envelope.getResponse() != null) {
    			String result = envelope.getResponse().toString();    
    			// linkmanSectorList builds LinkmanSectorInfo beans from the reply. An exception in
    			// the call or in the parser returns null.
    			schoollinkmansectorlist = jsonParser.linkmanSectorList(result);
    		}
    	} catch (Exception e) {
    		e.printStackTrace(); 
    		schoollinkmansectorlist = null;
    	}
    	return schoollinkmansectorlist;
    }
    
    /**
     * 获取学生列表
     * @param userid_send_list 质询参数信息
     * @return 学生对象列表
     */
    public ArrayList<InLinkmanInfo> GetStudentsList(String userid_send_list){
  	  // Asks getStudentList and parses the reply with InlinkmanList into InLinkmanInfo beans. The
  	  // empty list stands for an empty reply, and null for a failure.
  	  ArrayList<InLinkmanInfo> list = new ArrayList<InLinkmanInfo>();
    	String methodName = "getStudentList";
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", userid_send_list);//参数名称与对方接口中参数名称一致 
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息    
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
    	
    	try {
    		ht.call(soapAction, envelope);    
    		if (envelope.getResponse() != null) {
    			String result = envelope.getResponse().toString();    
    			list = jsonParser.InlinkmanList(result);
    		}
    	} catch (Exception e) {
    		e.printStackTrace(); 
    		list = null;
    	}
    	return list;
    }
    
    
    /**
     * 获取所有标签列表
     * @param userid_send_list 质询参数信息
     * @return 标签对象列表
     */
    public ArrayList<LablesListInfo> GetLablesList(String userid_send_list){
  	  // Fetches getAddressBookLableList, and LablesList turns the reply into LablesListInfo beans.
  	  // The outcome is a filled list, an empty list, or null after an exception.
  	  ArrayList<LablesListInfo> list = new ArrayList<LablesListInfo>();
    	String methodName = "getAddressBookLableList";
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", userid_send_list);//参数名称与对方接口中参数名称一致 
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息    
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
    	
    	try {
    		ht.call(soapAction, envelope);    
    		if (envelope.getResponse() != null) {
    			String result = envelope.getResponse().toString();    
    			list = jsonParser.LablesList(result);
    		}
    	} catch (Exception e) {
    		e.printStackTrace(); 
    		list = null;
    	}
    	return list;
    }
    
    /**
     * 创建标签
     * @param creatlable_send_list 标签对象
     * @return 创建结果
     */
    public String CreateLable(String creatlable_send_list){
    	
    	// Unlike the list methods, the label write methods report failure with the string "error"
    	// rather than null. Null means the call went through but the reply was empty.
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "saveAddressBookLable";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0",creatlable_send_list);//参数名称与对方接口中参数名称一致。
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
    	
    	try {
    		ht.call(soapAction, envelope);    
    		if (envelope.getResponse() != null) {
    			result = envelope.getResponse().toString();    
    		}
    	} catch (Exception e) {
    		e.printStackTrace(); 
    		result = "error";
    	}
    	return result;
    }
    
    /**
     * 编辑标签
     * @param updatelable_send_list 标签对象
     * @return 编辑结果
     */
    public String UpdateLable(String updatelable_send_list){
    	
    	// Sends the edited label to updateAddressBookLable. Returns the reply text, null for an
    	// empty reply, or "error" after an exception.
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "updateAddressBookLable";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0",updatelable_send_list);//参数名称与对方接口中参数名称一致。
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
    	
    	try {
    		ht.call(soapAction, envelope);    
    		if (envelope.getResponse() != null) {
    			result = envelope.getResponse().toString();    
    		}
    	} catch (Exception e) {
    		e.printStackTrace(); 
    		result = "error";
    	}
    	return result;
    }
    
    /**
     * 删除标签
     * @param deletelable_send_list 标签对象
     * @return 删除结果
     */
    public String DeleteLable(String deletelable_send_list){
    	
    	// Delete counterpart of UpdateLable, calling deleteAddressBookLable with the same three
    	// possible outcomes.
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "deleteAddressBookLable";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0",deletelable_send_list);//参数名称与对方接口中参数名称一致。
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
    	
    	try {
    		ht.call(soapAction, envelope);    
    		if (envelope.getResponse() != null) {
    			result = envelope.getResponse().toString();    
    		}
    	} catch (Exception e) {
    		e.printStackTrace(); 
    		result = "error";
    	}
    	return result;
    }
    
    /**
     * 获取学习资料列表
     * @param pageNum 起始页码
     * @param list 解析JSON信息
     * @return 学习资料列表
     */
    public ArrayList<NewsListInfo> GetLearningMaterialList(int pageNum,String list){
    	// Requests one page of getLearningMaterialList. It sends pageNum, the fixed page size from
    	// AppConfig and a filter string as arg0 to arg2.
    	ArrayList<NewsListInfo> learningmateriallist = new ArrayList<NewsListInfo>();
    	String methodName = "getLearningMaterialList";
    	String soapAction = nameSpace+methodName; 
    	String URL=HOST_VALUE;
		SoapObject request = new SoapObject(nameSpace, methodName); 
		
		// pageNum is added as an int, so it is serialized as an integer, unlike the string
		// arguments. No range check is done here, so 0 or a negative page reaches the server
		// unchanged.
		request.addProperty("arg0", pageNum);//参数名称与对方接口中参数名称一致 
		// All four news-style lists in this class take their page size from
		// AppConfig.PAGE_SIZE_NEWS, so changing that constant changes all of them at once.
		request.addProperty("arg1", AppConfig.PAGE_SIZE_NEWS);//参数名称与对方接口中参数名称一致 
		request.addProperty("arg2", list);//参数名称与对方接口中参数名称一致 
		SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
				SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
		envelope.bodyOut = request;    
		HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
		
		try {
			ht.call(soapAction, envelope);    
			if (envelope.getResponse() != null) {
				String result = envelope.getResponse().toString();    
				// learningMaterialList builds NewsListInfo beans. The same parser is reused by the
				// discount, amusement and discovery lists.
				learningmateriallist = jsonParser.learningMaterialList(result);
			}
		} catch (Exception e) {
			e.printStackTrace(); 
			learningmateriallist = null;
		}
		return learningmateriallist;
    }
    
    
    /**
     * 获取手机优惠列表
     * @param pageNum 起始页码
     * @param prarm 查询参数信息
     * @return 信息列表
     */
    public ArrayList<NewsListInfo> GetMobileDiscountList(int pageNum,String prarm){
    	// Same paging scheme as GetLearningMaterialList, aimed at getMobileDiscountList and parsed
    	// with the same learningMaterialList into NewsListInfo beans.
    	ArrayList<NewsListInfo> list = new ArrayList<NewsListInfo>();
    	String methodName = "getMobileDiscountList";
    	String soapAction = nameSpace+methodName; 
    	String URL=HOST_VALUE;
		SoapObject request = new SoapObject(nameSpace, methodName); 
		
		request.addProperty("arg0", pageNum);//参数名称与对方接口中参数名称一致 
		request.addProperty("arg1", AppConfig.PAGE_SIZE_NEWS);//参数名称与对方接口中参数名称一致 
		request.addProperty("arg2", prarm);//参数名称与对方接口中参数名称一致 
		SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
				SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
		envelope.bodyOut = request;    
		HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
		
		try {
			ht.call(soapAction, envelope);    
			if (envelope.getResponse() != null) {
				String result = envelope.getResponse().toString();    
				list = jsonParser.learningMaterialList(result);
			}
		} catch (Exception e) {
			e.printStackTrace(); 
			list = null;
		}
		return list;
    }
    
    /**
     * 获取娱乐广场(微视)列表
     * @param pageNum 起始页码
     * @param list 解析JSON信息
     * @return 娱乐广场(微视)列表
     */
    public ArrayList<NewsListInfo> GetMobileAmusementList(int pageNum,String list){
    	// Paged request to getMobileAmusementList, parsed with learningMaterialList. The result is
    	// an empty list for an empty reply and null after an exception.
    	ArrayList<NewsListInfo> amusementlist = new ArrayList<NewsListInfo>();
    	String methodName = "getMobileAmusementList";
    	String soapAction = nameSpace+methodName; 
    	String URL=HOST_VALUE;    
		SoapObject request = new SoapObject(nameSpace, methodName);
		
		request.addProperty("arg0", pageNum);//参数名称与对方接口中参数名称一致 
		request.addProperty("arg1", AppConfig.PAGE_SIZE_NEWS);//参数名称与对方接口中参数名称一致 
		request.addProperty("arg2", list);//参数名称与对方接口中参数名称一致 
		SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
				SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
		envelope.bodyOut = request;    
		HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
		
		try {
			ht.call(soapAction, envelope);    
			if (envelope.getResponse() != null) {
				String result = envelope.getResponse().toString();    
				amusementlist = jsonParser.learningMaterialList(result);
			}
		} catch (Exception e) {
			e.printStackTrace(); 
			amusementlist = null;
		}
		return amusementlist;
    }
    
    /**
     * 获取发现列表
     * @param pageNum 起始页码
     * @return 发现列表
     */
    public ArrayList<NewsListInfo> GetMobileIDicoveryList(int pageNum){
    	// Only two properties here, page number and page size, with no filter string. They go to
    	// getMobileIDicoveryList, and the reply is parsed with learningMaterialList.
    	ArrayList<NewsListInfo> fleamarketlist = new ArrayList<NewsListInfo>();
    	String methodName = "getMobileIDicoveryList";
    	String soapAction = nameSpace+methodName; 
    	String URL=HOST_VALUE;    
		SoapObject request = new SoapObject(nameSpace, methodName);
		
		request.addProperty("arg0", pageNum);//参数名称与对方接口中参数名称一致 
		request.addProperty("arg1", AppConfig.PAGE_SIZE_NEWS);//参数名称与对方接口中参数名称一致 
		SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
				SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
		envelope.bodyOut = request;    
		HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
		
		try {
			ht.call(soapAction, envelope);    
			if (envelope.getResponse() != null) {
				String result = envelope.getResponse().toString();    
				fleamarketlist = jsonParser.learningMaterialList(result);
			}
		} catch (Exception e) {
			e.printStackTrace(); 
			fleamarketlist = null;
		}
		return fleamarketlist;
    }
    
    /**
     * 更新用户信息
     * @param userid 用户ID
     * @param send_update_userreq_list 更新用户信息
     * @return 返回结果
     */
    public String UpdateUserInfo(String userid,String send_update_userreq_list){
    	
    	// userid goes as a plain arg0, while the update payload is wrapped in brackets as arg1. A
    	// failed call returns null, the same as an empty reply.
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "updateUserInfo";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", userid);//参数名称与对方接口中参数名称一致。
    	// For example, an update object {"n":"x"} is sent as [{"n":"x"}]; modifyUserInfo sends its
    	// payload without this wrapping.
    	request.addProperty("arg1", "["+send_update_userreq_list+"]");//参数名称与对方接口中参数名称一致。
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
    	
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
    
    /**
     * 保存游乐园Post信息
     * @param send_playground_list 发表Post的信息
     * @return 
     */
    public String SaveMobilePlayGround(String send_playground_list){
    	
    	// Posts to saveMobilePlayGround and returns the reply text. Failures leave null, since the
    	// catch only prints.
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "saveMobilePlayGround";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0",send_playground_list);//参数名称与对方接口中参数名称一致。
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
    	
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
    
    /**
     * 保存我的原创音乐信息
     * @param send_musicpublish_list 发表音乐信息
     * @return 
     */
    public String SaveMobileMusic(String send_musicpublish_list){
    	
    	// Calls the uploadMusic operation with the payload as arg0 and returns the reply text, or
    	// null on failure or an empty reply.
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "uploadMusic";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0",send_musicpublish_list);//参数名称与对方接口中参数名称一致。
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
    	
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
    
    /**
     * 保存跳蚤市场信息（发现广场）
     * @param send_fleamarkets_list 发布的信息
     * @return 
     */
    public String SaveMobileDiscovery(String send_fleamarkets_list){
    	
    	// Calls saveMobileDiscovery with the posted item as arg0. Null covers both a failure and
    	// an empty reply.
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "saveMobileDiscovery";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0",send_fleamarkets_list);//参数名称与对方接口中参数名称一致。
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
    	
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
    
    /**
     *保存失物招领（找找看）
     * @param send_lostproperty_list 发布的信息
     * @return 
     */
    public String SaveLostProperty(String send_lostproperty_list){
    	
    	// Calls the saveMobileCloseBy operation with the item string and returns the reply text,
    	// or null.
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "saveMobileCloseBy";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0",send_lostproperty_list);//参数名称与对方接口中参数名称一致。
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
    	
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

    /**
     * 保存绑定的手机号码
     * @param userId 用户ID
     * @param phonenum 手机号
     * @param validCode 验证码
     * @param prarm 用户ID+手机号+验证码
     * @return 
     */
    public String UpdateBindPhone(String userId,String phonenum,String validCode,String prarm){
    	
    	// Sends four positional values, arg0 to arg3, to updateMobile, with prarm last. A failure
    	// gives "error" and an empty reply gives null.
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "updateMobile";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0",userId);//参数名称与对方接口中参数名称一致。
    	request.addProperty("arg1",phonenum);//参数名称与对方接口中参数名称一致。
    	request.addProperty("arg2",validCode);//参数名称与对方接口中参数名称一致。
    	request.addProperty("arg3",prarm);//参数名称与对方接口中参数名称一致。
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
    	
    	try {
    		ht.call(soapAction, envelope);    
    		if (envelope.getResponse() != null) {
    			result = envelope.getResponse().toString();    
    		}
    	} catch (Exception e) {
    		e.printStackTrace(); 
    		result = "error";
    	}
    	return result;
    }
    
    /**
     * 获取大学列表
     * @param prarm 查询参数信息
     * @return 大学列表
     */
    public List<SchoolInfo> GetChoiceSchoolList(String prarm){
    	// Unlike the ArrayList methods above, this one keeps the empty list when an exception
    	// occurs. An empty result here can therefore mean a failure, an empty reply, or a parsed
    	// reply with no entries.
    	List<SchoolInfo> schoolinfo= new ArrayList<SchoolInfo>();
    	String methodName = "getSchoolList";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", prarm);//参数名称与对方接口中参数名称一致
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息    
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
    	
    	try {
    		ht.call(soapAction, envelope);    
    		if (envelope.getResponse() != null) {
    			String result = envelope.getResponse().toString();    
    			// choiceSchoolList builds SchoolInfo beans. If it throws, the catch leaves the
    			// original empty list in place.
    			schoolinfo  = jsonParser.choiceSchoolList(result);
    		}
    	} catch (Exception e) {
    		e.printStackTrace(); 
    	}
    	return schoolinfo;
    }
    
    /**
     * 获取班级列表
     * @param parentId 查询参数信息
     * @return 班级列表
     */
    public List<PrefectInfo> GetPrefectList(String parentId){
    	// Calls getNumberList with parentId and parses the reply into PrefectInfo beans. As in
    	// GetChoiceSchoolList, the catch does not set null, so a failure returns the empty list.
    	List<PrefectInfo> prefectlist= new ArrayList<PrefectInfo>();
    	String methodName = "getNumberList";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", parentId);//参数名称与对方接口中参数名称一致
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);    
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);
    	
    	try {
    		ht.call(soapAction, envelope);    
    		if (envelope.getResponse() != null) {
    			String result = envelope.getResponse().toString();    
    			prefectlist = jsonParser.choicePrefectList(result);
    		}
    	} catch (Exception e) {
    		e.printStackTrace(); 
    	}
    	return prefectlist;
    }
    
    /**
     * 获取某一届学生的学年列表
     * @param grades_term_req_list 获取学年所需参数
     * @return 学年列表
     */
    public List<ChoiceTermInfo> GetTermList(String grades_term_req_list){
    	// Sends the request string to getTermsByScoreNumber and parses the reply with
    	// choiceTermList. A failure returns the initial empty list, not null.
    	List<ChoiceTermInfo> termlist= new ArrayList<ChoiceTermInfo>();
    	String methodName = "getTermsByScoreNumber";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", grades_term_req_list);//参数名称与对方接口中参数名称一致
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息    
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
    	
    	try {
    		ht.call(soapAction, envelope);    
    		if (envelope.getResponse() != null) {
    			String result = envelope.getResponse().toString();    
    			termlist = jsonParser.choiceTermList(result);
    		}
    	} catch (Exception e) {
    		e.printStackTrace(); 
    	}
    	return termlist;
    }
    
    /**
     * 老师获取查询成绩的学年列表
     * @param grades_term_req_list 获取学年所需参数
     * @return 学年列表
     */
    public List<ChoiceTermInfo> GetTermListByTeacher(String grades_term_req_list){
    	List<ChoiceTermInfo> termlist= new ArrayList<ChoiceTermInfo>();
    	// The teacher variant differs only in its operation, getTermsByStudentNumber. Both share
    	// choiceTermList and return the empty list on failure.
    	String methodName = "getTermsByStudentNumber";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", grades_term_req_list);//参数名称与对方接口中参数名称一致
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息    
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
    	
    	try {
    		ht.call(soapAction, envelope);    
    		if (envelope.getResponse() != null) {
    			String result = envelope.getResponse().toString();    
    			termlist = jsonParser.choiceTermList(result);
    		}
    	} catch (Exception e) {
    		e.printStackTrace(); 
    	}
    	return termlist;
    }
    
    /**
     * 获取支持成绩查询的最高年级
     * @return 支持成绩查询的最高年级
     */
    public List<YearInfo> GetSupportYear(String prarm){
    	// prarm is passed as arg0 to getSupportYear, and choiceYearList turns the reply into
    	// YearInfo beans. A failure leaves the empty list.
    	List<YearInfo> yearlist= new ArrayList<YearInfo>();
    	String methodName = "getSupportYear";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", prarm);
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息    
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
    	
    	try {
    		ht.call(soapAction, envelope);    
    		if (envelope.getResponse() != null) {
    			String result = envelope.getResponse().toString();    
    			yearlist  = jsonParser.choiceYearList(result);
    		}
    	} catch (Exception e) {
    		e.printStackTrace(); 
    	}
    	return yearlist;
    }
    
    /**
     * 获取用户退出请求
     * @param userId 用户退出所需信息
     * @return 返回结果
     */
    public String LogOffUser(String userId){
    	
    	// Logout wraps the user id in brackets like the login calls: id 42 goes out as [42], and a
    	// null id as [null]. A failure and an empty reply both return null.
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "userLogout";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", "["+userId+"]");//参数名称与对方接口中参数名称一致。
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
    	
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
    
   /**
    * 加载院校信息
    * @param college_send_list
    * @return 院校列表
    */
    public List<CollegeInfo> GetChoiceCollegeList(String college_send_list){
    	// Sends the college query to getCollegeList and parses the reply with choiceCollegeList. A
    	// failure keeps the empty list.
    	List<CollegeInfo> collegeList= new ArrayList<CollegeInfo>();
    	String methodName = "getCollegeList";
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", college_send_list);//参数名称与对方接口中参数名称一致
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息    
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
    	
    	try {
    		ht.call(soapAction, envelope);    
    		if (envelope.getResponse() != null) {
    			String result = envelope.getResponse().toString();    
    			collegeList = jsonParser.choiceCollegeList(result);
    		}
    	} catch (Exception e) {
    		e.printStackTrace(); 
    	}
    	return collegeList;
    }
    
    
    /**
     * 查询成绩
     * @param gradesReqList 查询信息
     * @return 成绩
     */
    public String GetStudentScore(String gradesReqList){
    	
    	// Returns the raw score reply from getStudentScoreByTerm without parsing. Null means the
    	// call failed or the reply was empty.
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "getStudentScoreByTerm";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", gradesReqList);//参数名称与对方接口中参数名称一致。
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
    	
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
    
    /**
     * 老师获取查询成绩
     * @param gradesReqList 查询信息
     * @return 成绩
     */
    public String GetStudentScoreByTeacher(String gradesReqList){
    	
    	// Teacher form of GetStudentScore. It calls getStudentScoreByTermAndNumber with the same
    	// single string argument and has the same null outcome.
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "getStudentScoreByTermAndNumber";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", gradesReqList);//参数名称与对方接口中参数名称一致。
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
    	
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
    
   /**
    * 设置成绩密码
    * @param grades_pwd_req_list 需要密码信息
    * @return 结果
    */
    public String SetGradesPwd(String grades_pwd_req_list){
    	
    	// Posts the password request to updateStudentScorePassword and passes the reply text back
    	// uninterpreted.
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "updateStudentScorePassword";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", grades_pwd_req_list);//参数名称与对方接口中参数名称一致。
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
    	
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
    
    
    /**
     * 校验成绩密码
     * @param grades_pwd_check_req_list 需要密码信息
     * @return 结果
     */
    public String CheckGradesPwd(String grades_pwd_check_req_list){
    	
    	// Calls checkScorePassword and returns the reply string as is, so the caller decides
    	// whether the check passed.
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "checkScorePassword";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", grades_pwd_check_req_list);//参数名称与对方接口中参数名称一致。
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
    	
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
  

    

    /**
     * 判断成绩密码是否存在
     * @param check_grades_pwd_exist_list 需要密码信息
     * @return 结果
     */
   
    public String CheckGradesPwdExist(String check_grades_pwd_exist_list){
    	
    	// The operation name ScorePasswordExists starts with a capital letter, unlike most others
    	// here; the element name must keep that exact case.
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "ScorePasswordExists";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", check_grades_pwd_exist_list);//参数名称与对方接口中参数名称一致。
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
    	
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
   

    
    /**
     * 更改用户密码（原密码已存在）
     * @param mobileNum 手机号
     * @param oldpwd 旧密码
     * @param newpwd 新密码
     * @param prarm 手机号+旧密码+新密码
     * @return 结果
     */
    public String UpdateUserPwd(String mobileNum,String oldpwd,String newpwd,String prarm){
    	
    	// Sends phone, old password, new password and prarm as arg0 to arg3 to updatePassword.
    	// Returns null on failure or an empty reply.
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "updatePassword";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", mobileNum);//参数名称与对方接口中参数名称一致。
    	request.addProperty("arg1", oldpwd);//参数名称与对方接口中参数名称一致。
    	request.addProperty("arg2", newpwd);//参数名称与对方接口中参数名称一致。
    	request.addProperty("arg3", prarm);//参数名称与对方接口中参数名称一致。
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
    	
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
    
    /**
     * 修改/忘记密码
     * @param mobile 手机号
     * @param newpwd 新密码
     * @param validCode 验证码
     * @param prarm 手机号+新密码+验证码
     * @return 结果
     */
    public String UpdateNewPwd(String mobile,String newpwd,String validCode,String prarm){
    	
    	// Calls forgetPwd with phone, new password, code and prarm in that order. The order
    	// differs from UpdateUserPwd, where the old password sits in arg1 and the new one in arg2.
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "forgetPwd";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", mobile);//参数名称与对方接口中参数名称一致。
    	request.addProperty("arg1", newpwd);//参数名称与对方接口中参数名称一致。
    	request.addProperty("arg2", validCode);//参数名称与对方接口中参数名称一致。
    	request.addProperty("arg3", prarm);//参数名称与对方接口中参数名称一致。
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
    	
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
    
    /**
     * 获取版本信息
     * @param version_code 版本号
     * @param prarm 查询参数信息
     * @return 版本列表
     */
    public List<VersionInfo> GetVersionInfo(String version_code,String prarm){
    	// Sends version_code, a fixed "1" and prarm to getNewestVersion, then parses the reply
    	// with versionList. A failure returns the empty list.
    	List<VersionInfo> veblist= new ArrayList<VersionInfo>();
    	String methodName = "getNewestVersion";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", version_code);
    	// The same string "1" is sent as arg1 on every call; no parameter of this method can
    	// change it.
    	request.addProperty("arg1", "1");
    	request.addProperty("arg2", prarm);
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息    
    	envelope.bodyOut = request;    
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
    	
    	try {
    		ht.call(soapAction, envelope);    
    		if (envelope.getResponse() != null) {
    			String result = envelope.getResponse().toString();    
    			veblist = jsonParser.versionList(result);
    		}
    	} catch (Exception e) {
    		e.printStackTrace(); 
    	}
    	return veblist;
    }
    

    /**
     * Builds its request from locals: a literal namespace and Configuration.HOST_VALUE hide the
     * class fields, so this call does not follow AppConfig.URLs. It returns the reply text of
     * getImageInfo, or null.
     */
    public String getImageInfo(String imageName){ //客户端webservice测试用例
    	String nameSpace = "http://192.168.1.199:8080/nmsy/ws/nmsyService";
    	// This local hides the static field of the same name, so the transport below connects to
    	// Configuration's host rather than AppConfig's.
    	String HOST_VALUE = Configuration.HOST_VALUE;
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "getImageInfo";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName);
    	request.addProperty("arg0", imageName);//参数名称与对方接口中参数名称一致 
    	
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	
    	envelope.bodyOut = request;
    	
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
    	
    	try{
    		ht.call(soapAction, envelope);//调用webservice服务
    		if(envelope.getResponse() != null){
    			//这个是SOAP消息的Body部分信息，在SOAP消息的数据一节中。
    			result = envelope.getResponse().toString();
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return result;
    }
    /**
     * Uses the same local namespace and host as getImageInfo. It sends the image string and its
     * type as arg0 and arg1 to sendImageInfo and returns the reply or null.
     */
    public String sendImageInfo(String iamgeString,String iamgeType){ //客户端webservice测试用例
    	String nameSpace = "http://192.168.1.199:8080/nmsy/ws/nmsyService";
    	String HOST_VALUE = Configuration.HOST_VALUE;
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "sendImageInfo";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName);
    	request.addProperty("arg0", iamgeString);//参数名称与对方接口中参数名称一致 
    	request.addProperty("arg1", iamgeType);//参数名称与对方接口中参数名称一致 
    	
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	
    	envelope.bodyOut = request;
    	
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
    	
    	try{
    		ht.call(soapAction, envelope);//调用webservice服务
    		if(envelope.getResponse() != null){
    			//这个是SOAP消息的Body部分信息，在SOAP消息的数据一节中。
    			 result = envelope.getResponse().toString();
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return result;
    }
    /**
     * Looks up a user through searchOfUser, with mobile and param as arg0 and arg1. The reply text
     * is returned raw, or null when the call fails or the reply is empty.
     */
    public String searchOfUser(String mobile,String param){
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "searchOfUser";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName);
    	request.addProperty("arg0", mobile);//参数名称与对方接口中参数名称一致 
    	request.addProperty("arg1", param);//参数名称与对方接口中参数名称一致 
    	
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	
    	envelope.bodyOut = request;
    	
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
    	
    	try{
    		ht.call(soapAction, envelope);//调用webservice服务
    		if(envelope.getResponse() != null){
    			 result = envelope.getResponse().toString();
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return result;
    }
	
	
    /**
     * Calls getUserInfoByMobile and returns the unparsed reply, leaving JSON handling to the
     * caller; GetUserInfoList, by contrast, parses into UserInfo beans.
     */
    public String getUserInfoByMobile(String mobile,String param){
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "getUserInfoByMobile";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName);
    	request.addProperty("arg0", mobile);//参数名称与对方接口中参数名称一致 
    	request.addProperty("arg1", param);//参数名称与对方接口中参数名称一致 
    	
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	
    	envelope.bodyOut = request;
    	
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
    	
    	try{
    		ht.call(soapAction, envelope);//调用webservice服务
    		if(envelope.getResponse() != null){
    			 result = envelope.getResponse().toString();
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return result;
    }
    
    
    /**
     * Calls getFriendList with the current user id and param. The getFriendList method below sends
     * the same operation with the same two positions.
     */
    public String searchImFriendListInfo(String current_userid,String  param){
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "getFriendList";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", current_userid);//参数名称与对方接口中参数名称一致 
    	request.addProperty("arg1", param);//参数名称与对方接口中参数名称一致 
    	
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	
    	envelope.bodyOut = request;
    	
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
    	
    	try{
    		ht.call(soapAction, envelope);//调用webservice服务
    		if(envelope.getResponse() != null){
    			 result = envelope.getResponse().toString();
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return result;
    }
    

    /**
     * Calls getRoomUserList with the room name and params; the getRoomUserList method further down
     * builds the same request.
     */
    public String getRoomMemberListInfo(String roomname,String params){
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "getRoomUserList";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", roomname);//参数名称与对方接口中参数名称一致 
    	request.addProperty("arg1", params);//参数名称与对方接口中参数名称一致 
    	
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	
    	envelope.bodyOut = request;
    	
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
    	
    	try{
    		ht.call(soapAction, envelope);//调用webservice服务
    		if(envelope.getResponse() != null){
    			 result = envelope.getResponse().toString();
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return result;
    }
    

    /**
     * Fetches paged friend recommendations. The page number is sent as an int, the page size as a
     * literal 10 rather than AppConfig.PAGE_SIZE_NEWS, and param as the third argument.
     */
    public ArrayList<UserInfo>  GetRecommendFriendListInfo(int pageNum,String param){
    	    ArrayList<UserInfo> validuserlist = new ArrayList<UserInfo>();
        	String methodName = "getRecommendFriendList";
        	String soapAction = nameSpace+methodName; 
        	String URL=HOST_VALUE;
    		SoapObject request = new SoapObject(nameSpace, methodName); 
    		request.addProperty("arg0", pageNum);//参数名称与对方接口中参数名称一致 
    		request.addProperty("arg1", 10);//参数名称与对方接口中参数名称一致 
    		request.addProperty("arg2", param);//参数名称与对方接口中参数名称一致 
    		SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    				SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    		envelope.bodyOut = request;    
    		HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
    		
    		try {
    			ht.call(soapAction, envelope);    
    			if (envelope.getResponse() != null) {
    				String result = envelope.getResponse().toString();    
    				// imFriendList parses the reply into UserInfo beans. The catch does not reset
    				// the list, so a failure returns the empty list, not null.
    				validuserlist = jsonParser.imFriendList(result);
    			}
    		} catch (Exception e) {
    			e.printStackTrace(); 
    		}
    		return validuserlist;
        }

    
    /**
     * Sends ids and params to getUserInfoByIds and returns the raw reply text, or null.
     */
    public String searchImUserInfo(String ids,String params){
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "getUserInfoByIds";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", ids);//参数名称与对方接口中参数名称一致 
    	request.addProperty("arg1", params);//参数名称与对方接口中参数名称一致 
    	
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	
    	envelope.bodyOut = request;
    	
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
    	
    	try{
    		ht.call(soapAction, envelope);//调用webservice服务
    		if(envelope.getResponse() != null){
    			 result = envelope.getResponse().toString();
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return result;
    }
    
    /**
     * Same request as searchImFriendListInfo: getFriendList with two positional strings. Returns
     * the reply text or null.
     */
    public String getFriendList(String id,String param){
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "getFriendList";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", id);//参数名称与对方接口中参数名称一致 
    	request.addProperty("arg1", param);//参数名称与对方接口中参数名称一致 
    	
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	
    	envelope.bodyOut = request;
    	
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
    	
    	try{
    		ht.call(soapAction, envelope);//调用webservice服务
    		if(envelope.getResponse() != null){
    			 result = envelope.getResponse().toString();
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return result;
    }
    
    /**
     * Builds the same getRoomUserList request as getRoomMemberListInfo, with id as arg0 and params
     * as arg1.
     */
    public String getRoomUserList(String id,String params){
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "getRoomUserList";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", id);//参数名称与对方接口中参数名称一致 
    	request.addProperty("arg1", params);//参数名称与对方接口中参数名称一致 
    	
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	
    	envelope.bodyOut = request;
    	
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
    	
    	try{
    		ht.call(soapAction, envelope);//调用webservice服务
    		if(envelope.getResponse() != null){
    			 result = envelope.getResponse().toString();
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return result;
    }
    
    /**
     * Also calls getFriendList, but adds only arg0, so the request carries a single property.
     */
    public String getTextString(String id){
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "getFriendList";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", id);//参数名称与对方接口中参数名称一致 
    	
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	
    	envelope.bodyOut = request;
    	
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
    	
    	try{
    		ht.call(soapAction, envelope);//调用webservice服务
    		if(envelope.getResponse() != null){
    			 result = envelope.getResponse().toString();
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return result;
    }
    
    /**
     * Calls getStudentClassList with the id as arg0 and returns the reply unparsed, or null.
     */
    public String getClassName(String id){
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "getStudentClassList";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", id);//参数名称与对方接口中参数名称一致 
    	
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	
    	envelope.bodyOut = request;
    	
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
    	
    	try{
    		ht.call(soapAction, envelope);//调用webservice服务
    		if(envelope.getResponse() != null){
    			 result = envelope.getResponse().toString();
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return result;
    }
    
    /**
     * Calls getRollcallStatus with the strings "1" and "999" in arg0 and arg1 and param in arg2;
     * only param varies between calls.
     */
    public String getClassInStudentName(String stateye,String param){
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "getRollcallStatus";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", "1");//参数名称与对方接口中参数名称一致 
    	request.addProperty("arg1", "999");//参数名称与对方接口中参数名称一致 
    	request.addProperty("arg2", param);//参数名称与对方接口中参数名称一致 
    	
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	
    	envelope.bodyOut = request;
    	
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
    	
    	try{
    		ht.call(soapAction, envelope);//调用webservice服务
    		if(envelope.getResponse() != null){
    			 result = envelope.getResponse().toString();
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return result;
    }
    
    /**
     * Posts param to startRollcall and returns its reply text, or null when the call fails or
     * returns nothing.
     */
    public String getMoth(String param){
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "startRollcall";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", param);//参数名称与对方接口中参数名称一致 
    	
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	
    	envelope.bodyOut = request;
    	
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
    	
    	try{
    		ht.call(soapAction, envelope);//调用webservice服务
    		if(envelope.getResponse() != null){
    			 result = envelope.getResponse().toString();
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return result;
    }
    
    /**
     * Calls RollStatistics, whose name begins with a capital letter; getStudentWeiDaoCiSu builds
     * the same request.
     */
    public String getStudentNameInfo(String param){
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "RollStatistics";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", param);//参数名称与对方接口中参数名称一致 
    	
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	
    	envelope.bodyOut = request;
    	
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
    	
    	try{
    		ht.call(soapAction, envelope);//调用webservice服务
    		if(envelope.getResponse() != null){
    			 result = envelope.getResponse().toString();
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return result;
    }
    
    /**
     * Calls searchRollcallInfo with the same "1" and "999" prefix as getClassInStudentName,
     * followed by param.
     */
    public String getStudentByNameInfo(String param){
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "searchRollcallInfo";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", "1");//参数名称与对方接口中参数名称一致 
    	request.addProperty("arg1", "999");//参数名称与对方接口中参数名称一致 
    	request.addProperty("arg2", param);//参数名称与对方接口中参数名称一致 
    	
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	
    	envelope.bodyOut = request;
    	
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
    	
    	try{
    		ht.call(soapAction, envelope);//调用webservice服务
    		if(envelope.getResponse() != null){
    			 result = envelope.getResponse().toString();
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return result;
    }
    
    /**
     * Fetches getCourseInfoList with param as its only argument and returns the reply text raw.
     */
    public String getKeChengName(String param){
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "getCourseInfoList";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", param);//参数名称与对方接口中参数名称一致 
    	
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	
    	envelope.bodyOut = request;
    	
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
    	
    	try{
    		ht.call(soapAction, envelope);//调用webservice服务
    		if(envelope.getResponse() != null){
    			 result = envelope.getResponse().toString();
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return result;
    }
    
    /**
     * Same RollStatistics request as getStudentNameInfo; for the same param, the two methods send
     * identical envelopes.
     */
    public String getStudentWeiDaoCiSu(String param){
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "RollStatistics";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", param);//参数名称与对方接口中参数名称一致 
    	
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	
    	envelope.bodyOut = request;
    	
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
    	
    	try{
    		ht.call(soapAction, envelope);//调用webservice服务
    		if(envelope.getResponse() != null){
    			 result = envelope.getResponse().toString();
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return result;
    }
    /**
     * Sends the same updateUserInfo request as UpdateUserInfo, with id as arg0 and param wrapped
     * in brackets as arg1. Returns null on failure or an empty reply.
     */
    public String getUpdateUserInfo(String id,String param){
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "updateUserInfo";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", id);//参数名称与对方接口中参数名称一致 
    	request.addProperty("arg1", "["+param+"]");//参数名称与对方接口中参数名称一致 
    	
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	
    	envelope.bodyOut = request;
    	
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
    	
    	try{
    		ht.call(soapAction, envelope);//调用webservice服务
    		if(envelope.getResponse() != null){
    			 result = envelope.getResponse().toString();
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return result;
    }
    /**
     * Calls the same checkValidCode operation as CheckValidCode, but sends moble as arg0 and param
     * as arg1. The server sees only positions, so the caller decides which value lands where.
     */
    public String CHeckYZM(String moble,String param){
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "checkValidCode";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", moble);//参数名称与对方接口中参数名称一致 
    	request.addProperty("arg1", param);//参数名称与对方接口中参数名称一致 
    	
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	
    	envelope.bodyOut = request;
    	
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
    	
    	try{
    		ht.call(soapAction, envelope);//调用webservice服务
    		if(envelope.getResponse() != null){
    			 result = envelope.getResponse().toString();
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return result;
    }
  
    /**
     * Posts param to updateRollcallStatus and returns the reply or null.
     */
    public String updateType(String param){
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "updateRollcallStatus";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", param);//参数名称与对方接口中参数名称一致 
    	
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	
    	envelope.bodyOut = request;
    	
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
    	
    	try{
    		ht.call(soapAction, envelope);//调用webservice服务
    		if(envelope.getResponse() != null){
    			 result = envelope.getResponse().toString();
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return result;
    }
     
    /**
     * Calls getRollcallList with the strings "1" and "100" ahead of param; these two are sent as
     * strings, unlike the int page numbers of the news lists.
     */
    public String getScinfo(String param){
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "getRollcallList";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", "1");//参数名称与对方接口中参数名称一致 
    	request.addProperty("arg1", "100");//参数名称与对方接口中参数名称一致 
    	request.addProperty("arg2", param);//参数名称与对方接口中参数名称一致 
    	
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	
    	envelope.bodyOut = request;
    	
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
    	
    	try{
    		ht.call(soapAction, envelope);//调用webservice服务
    		if(envelope.getResponse() != null){
    			 result = envelope.getResponse().toString();
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return result;
    }

    /**
     * Posts param to studentSignRollcallStatus and returns the reply text, or null.
     */
    public String studentSignRollcallStatus(String param){
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "studentSignRollcallStatus";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", param);//参数名称与对方接口中参数名称一致 
    	
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	
    	envelope.bodyOut = request;
    	
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
    	
    	try{
    		ht.call(soapAction, envelope);//调用webservice服务
    		if(envelope.getResponse() != null){
    			 result = envelope.getResponse().toString();
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return result;
    }
    /**
     * Reaches the operation studentActivitySignRollcallStatus with param as arg0. A failure or an
     * empty reply gives null.
     */
    public String actSignRollcallStatus(String param){
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "studentActivitySignRollcallStatus";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", param);//参数名称与对方接口中参数名称一致 
    	
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	
    	envelope.bodyOut = request;
    	
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
    	
    	try{
    		ht.call(soapAction, envelope);//调用webservice服务
    		if(envelope.getResponse() != null){
    			 result = envelope.getResponse().toString();
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return result;
    }
    //根据id删除发布表
    public String Del_publish(String id,String del_notice_list){
    	// Calls deleteInstructorWorkRecord with the id as arg0 and the second string as arg1, and
    	// returns the reply or null.
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "deleteInstructorWorkRecord";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", id);//参数名称与对方接口中参数名称一致 
    	request.addProperty("arg1", del_notice_list);//参数名称与对方接口中参数名称一致 
    	
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	
    	envelope.bodyOut = request;
    	
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
    	
    	try{
    		ht.call(soapAction, envelope);//调用webservice服务
    		if(envelope.getResponse() != null){
    			 result = envelope.getResponse().toString();
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return result;
    }
    //根据id获得最近一条发布的内容
    public String get_publish(String id,String get_notice_list){
    	// Calls getInstructorWorkRecord with id and the second string, and returns the reply text
    	// as is.
    	String result = null;
    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
    	String methodName = "getInstructorWorkRecord";    
    	String soapAction = nameSpace+methodName;    
    	String URL=HOST_VALUE;    
    	SoapObject request = new SoapObject(nameSpace, methodName); 
    	request.addProperty("arg0", id);//参数名称与对方接口中参数名称一致 
    	request.addProperty("arg1", get_notice_list);//参数名称与对方接口中参数名称一致 
    	
    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
    	
    	envelope.bodyOut = request;
    	
    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
    	
    	try{
    		ht.call(soapAction, envelope);//调用webservice服务
    		if(envelope.getResponse() != null){
    			 result = envelope.getResponse().toString();
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return result;
    }
	/**
	 * Calls getReportProcess with id and token_list as arg0 and arg1. Returns null on failure or
	 * an empty reply.
	 */
	public String getReportProcess(String id, String token_list) {
		   String result = null;
	    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
	    	String methodName = "getReportProcess";    
	    	String soapAction = nameSpace+methodName;    
	    	String URL=HOST_VALUE;    
	    	SoapObject request = new SoapObject(nameSpace, methodName); 
	    	request.addProperty("arg0", id);//参数名称与对方接口中参数名称一致 
	    	request.addProperty("arg1", token_list);//参数名称与对方接口中参数名称一致 
	    	
	    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
	    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
	    	
	    	envelope.bodyOut = request;
	    	
	    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
	    	
	    	try{
	    		ht.call(soapAction, envelope);//调用webservice服务
	    		if(envelope.getResponse() != null){
	    			 result = envelope.getResponse().toString();
	    		}
	    	}catch(Exception e){
	    		e.printStackTrace();
	    	}
	    	return result;
	}
	
	/**
	 * Calls getGreenChannelProcessItemById with id as its only property, arg0, and returns the
	 * reply text or null.
	 */
	public String getGreenChannelProcess(String id, String token_list) {
		String result = null;
		// 命名空间 + 方法名称 可写在同一行中不用分开定义
		String methodName = "getGreenChannelProcessItemById";
		String soapAction = nameSpace + methodName;
		String URL = HOST_VALUE;
		SoapObject request = new SoapObject(nameSpace, methodName);
		request.addProperty("arg0", id);// 参数名称与对方接口中参数名称一致
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);// 生成调用WebService方法的SOAP请求信息

		envelope.bodyOut = request;

		HttpTransportSE ht = new HttpTransportSE(URL);// 设置请求的服务器地址

		try {
			ht.call(soapAction, envelope);// 调用webservice服务
			if (envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Posts token_list alone to saveProcessScan and returns the reply text.
	 */
	public String saveProcessScan(String token_list) {
		String result = null;
		// 命名空间 + 方法名称 可写在同一行中不用分开定义
		String methodName = "saveProcessScan";
		String soapAction = nameSpace + methodName;
		String URL = HOST_VALUE;
		SoapObject request = new SoapObject(nameSpace, methodName);
		request.addProperty("arg0", token_list);// 参数名称与对方接口中参数名称一致
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);// 生成调用WebService方法的SOAP请求信息

		envelope.bodyOut = request;

		HttpTransportSE ht = new HttpTransportSE(URL);// 设置请求的服务器地址

		try {
			ht.call(soapAction, envelope);// 调用webservice服务
			if (envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Fetches getEntryListMenus with token_list as arg0 and returns the menu reply unparsed.
	 */
	public String getEntryListMenus(String token_list) {
		String result = null;
		// 命名空间 + 方法名称 可写在同一行中不用分开定义
		String methodName = "getEntryListMenus";
		String soapAction = nameSpace + methodName;
		String URL = HOST_VALUE;
		SoapObject request = new SoapObject(nameSpace, methodName);
		request.addProperty("arg0", token_list);// 参数名称与对方接口中参数名称一致
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);// 生成调用WebService方法的SOAP请求信息

		envelope.bodyOut = request;

		HttpTransportSE ht = new HttpTransportSE(URL);// 设置请求的服务器地址

		try {
			ht.call(soapAction, envelope);// 调用webservice服务
			if (envelope.getResponse() != null) {
				result = envelope.getResponse().toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Fetches getNavbottomMenus in the same way as getEntryListMenus, differing only in the
	 * operation name.
	 */
	public String getNavbottomMenus(String token_list) {
		  String result = null;
	    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
	    	String methodName = "getNavbottomMenus";    
	    	String soapAction = nameSpace+methodName;    
	    	String URL=HOST_VALUE;    
	    	SoapObject request = new SoapObject(nameSpace, methodName); 
	    	request.addProperty("arg0", token_list);//参数名称与对方接口中参数名称一致 
	    	
	    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
	    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
	    	
	    	envelope.bodyOut = request;
	    	
	    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
	    	
	    	try{
	    		ht.call(soapAction, envelope);//调用webservice服务
	    		if(envelope.getResponse() != null){
	    			 result = envelope.getResponse().toString();
	    		}
	    	}catch(Exception e){
	    		e.printStackTrace();
	    	}
	    	return result;
	}
	
	//学校教师绑定认证
		public String submitTeacherInfo(String send_userident_list){
			// Starts at the string "-1", not null. Both a failed call and an empty reply return
			// "-1", so callers compare text instead of testing for null.
			String result = "-1";
			//命名空间 + 方法名称 可写在同一行中不用分开定义 
	    	String methodName = "submitTeacherInfo";    
	    	String soapAction = nameSpace+methodName;    
	    	String URL=HOST_VALUE;    
	    	SoapObject request = new SoapObject(nameSpace, methodName); 
	    	request.addProperty("arg0", send_userident_list);//参数名称与对方接口中参数名称一致。
	    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
	    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
	    	envelope.bodyOut = request;    
	    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
	    	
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
		
		//提交用户信息认证
		public String submitUserInfo(String send_userident_list){
			// Same "-1" default as submitTeacherInfo, for the submitUserInfo operation.
			String result = "-1";
			//命名空间 + 方法名称 可写在同一行中不用分开定义 
	    	String methodName = "submitUserInfo";   
	    	String soapAction = nameSpace+methodName;    
	    	String URL=HOST_VALUE;    
	    	SoapObject request = new SoapObject(nameSpace, methodName); 
	    	request.addProperty("arg0", send_userident_list);//参数名称与对方接口中参数名称一致。
	    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
	    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
	    	envelope.bodyOut = request;    
	    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
	    	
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
		
		//验证身份证
		public String validateIdcard(String send_userident_list){
			// Calls validateIdcard; any failure or empty answer comes back as "-1".
			String result = "-1";
			//命名空间 + 方法名称 可写在同一行中不用分开定义 
	    	String methodName = "validateIdcard";    
	    	String soapAction = nameSpace+methodName;    
	    	String URL=HOST_VALUE;    
	    	SoapObject request = new SoapObject(nameSpace, methodName); 
	    	request.addProperty("arg0", send_userident_list);//参数名称与对方接口中参数名称一致。
	    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
	    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
	    	envelope.bodyOut = request;    
	    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
	    	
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
		
		//校验用户手机号
		public String validateMobile(String send_usermobile_list){
			// Calls validateMobile with the same "-1" fallback for a failure or an empty reply.
			String result = "-1";
			//命名空间 + 方法名称 可写在同一行中不用分开定义 
	    	String methodName = "validateMobile";  
	    	String soapAction = nameSpace+methodName;    
	    	String URL=HOST_VALUE;    
	    	SoapObject request = new SoapObject(nameSpace, methodName); 
	    	request.addProperty("arg0", send_usermobile_list);//参数名称与对方接口中参数名称一致。
	    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
	    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
	    	envelope.bodyOut = request;    
	    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
	    	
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
		
		 /**
	     * 更新用户信息
	     * @param userid 用户ID
	     * @param send_update_userreq_list 更新用户信息
	     * @return 返回结果
	     */
	    public String modifyUserInfo(String userid,String send_update_userreq_list){
	    	// Unlike UpdateUserInfo, the payload is sent as arg1 without bracket wrapping, to the
	    	// modifyUserInfo operation; userid is arg0.
	    	String result = null;
	    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
		   	String methodName = "modifyUserInfo";    
		   	String soapAction = nameSpace+methodName;
		   	String URL=HOST_VALUE;        
		   	SoapObject request = new SoapObject(nameSpace, methodName); 
		   	request.addProperty("arg0", userid);//参数名称与对方接口中参数名称一致。
		   	request.addProperty("arg1", send_update_userreq_list);//参数名称与对方接口中参数名称一致。
		   	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
		   			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
		   	envelope.bodyOut = request;    
		   	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址    
	    	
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
	    
	    /**
	     * "交"远程————获取扫描状态
	     * @param token_list 获取扫描状态所需要的信息
	     * @return 状态信息
	     */
		 public String getProcessScanStatus(String token_list){
		    	// Calls getProcessScanStatus with token_list and returns the reply text, or null.
		    	String result = null;
		    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
		    	String methodName = "getProcessScanStatus";    
		    	String soapAction = nameSpace+methodName;    
		    	String URL=HOST_VALUE;    
		    	SoapObject request = new SoapObject(nameSpace, methodName); 
		    	request.addProperty("arg0", token_list);//参数名称与对方接口中参数名称一致 
		    	
		    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
		    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
		    	
		    	envelope.bodyOut = request;
		    	
		    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
		    	
		    	try{
		    		ht.call(soapAction, envelope);//调用webservice服务
		    		if(envelope.getResponse() != null){
		    			 result = envelope.getResponse().toString();
		    		}
		    	}catch(Exception e){
		    		e.printStackTrace();
		    	}
		    	return result;
		    }
	    
	    /**
	     * "交"远程————修改扫描状态
	     * @param token_list 修改扫描状态所需要的信息
	     * @param tuanguanxi 团关系信息
	     * @return 修改结果
	     */
		 public String updateProcessScan(String token_list,String tuanguanxi){
		    	// Sends token_list as arg0 and tuanguanxi as arg1 to updateProcessScan, and
		    	// returns the reply or null.
		    	String result = null;
		    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
		    	String methodName = "updateProcessScan";    
		    	String soapAction = nameSpace+methodName;    
		    	String URL=HOST_VALUE;    
		    	SoapObject request = new SoapObject(nameSpace, methodName); 
		    	request.addProperty("arg0", token_list);//参数名称与对方接口中参数名称一致 
		    	request.addProperty("arg1", tuanguanxi);//参数名称与对方接口中参数名称一致
		    	
		    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
		    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
		    	
		    	envelope.bodyOut = request;
		    	
		    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
		    	
		    	try{
		    		ht.call(soapAction, envelope);//调用webservice服务
		    		if(envelope.getResponse() != null){
		    			 result = envelope.getResponse().toString();
		    		}
		    	}catch(Exception e){
		    		e.printStackTrace();
		    	}
		    	return result;
		    }
	    /**
	     * "交"远程————更新场景检查信息
	     * @param token_list 更新所需的信息
	     * @return 更新结果
	     */
		 public String updateGreenChannelSceneCheckService(String token_list){
		    	// Posts token_list to updateGreenChannelSceneCheckService; the create call below
		    	// differs only in its operation name.
		    	String result = null;
		    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
		    	String methodName = "updateGreenChannelSceneCheckService";    
		    	String soapAction = nameSpace+methodName;    
		    	String URL=HOST_VALUE;    
		    	SoapObject request = new SoapObject(nameSpace, methodName); 
		    	request.addProperty("arg0", token_list);//参数名称与对方接口中参数名称一致 
		    	
		    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
		    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
		    	
		    	envelope.bodyOut = request;
		    	
		    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
		    	
		    	try{
		    		ht.call(soapAction, envelope);//调用webservice服务
		    		if(envelope.getResponse() != null){
		    			 result = envelope.getResponse().toString();
		    		}
		    	}catch(Exception e){
		    		e.printStackTrace();
		    	}
		    	return result;
		    }
	    /**
	     * "交"远程————创建场景检查信息
	     * @param token_list 创建所需的信息
	     * @return 创建结果
	     */
		 public String createGreenChannelSceneCheckService(String token_list){
		    	// Calls createGreenChannelSceneCheckService with the same single-argument shape as
		    	// the update call.
		    	String result = null;
		    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
		    	String methodName = "createGreenChannelSceneCheckService";    
		    	String soapAction = nameSpace+methodName;    
		    	String URL=HOST_VALUE;    
		    	SoapObject request = new SoapObject(nameSpace, methodName); 
		    	request.addProperty("arg0", token_list);//参数名称与对方接口中参数名称一致 
		    	
		    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
		    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
		    	
		    	envelope.bodyOut = request;
		    	
		    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
		    	
		    	try{
		    		ht.call(soapAction, envelope);//调用webservice服务
		    		if(envelope.getResponse() != null){
		    			 result = envelope.getResponse().toString();
		    		}
		    	}catch(Exception e){
		    		e.printStackTrace();
		    	}
		    	return result;
		    }
	  
	    /**
	     * "交"远程————获取扫描信息
	     * @param token_list 获取扫描所需的信息
	     * @return 扫描信息
	     */
		 public String getProcessScanStatusView(String token_list){
		    	// Calls getProcessScanStatusView with the same single token argument that
		    	// getProcessScanStatus takes.
		    	String result = null;
		    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
		    	String methodName = "getProcessScanStatusView";    
		    	String soapAction = nameSpace+methodName;    
		    	String URL=HOST_VALUE;    
		    	SoapObject request = new SoapObject(nameSpace, methodName); 
		    	request.addProperty("arg0", token_list);//参数名称与对方接口中参数名称一致 
		    	
		    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
		    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
		    	
		    	envelope.bodyOut = request;
		    	
		    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
		    	
		    	try{
		    		ht.call(soapAction, envelope);//调用webservice服务
		    		if(envelope.getResponse() != null){
		    			 result = envelope.getResponse().toString();
		    		}
		    	}catch(Exception e){
		    		e.printStackTrace();
		    	}
		    	return result;
		    }
	    
	    /**
	     * "交"远程获取未扫描的场景列表
	     * @param userid 查询参数信息
	     * @return 获取结果
	     */
	    public String getGreenChannelScene(String userid){
	    	// The operation sent is getGreenChannelSceneCheckService, with userid as arg0. The
	    	// reply text or null is returned.
	    	String result = null;
	    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
	    	String methodName = "getGreenChannelSceneCheckService";    
	    	String soapAction = nameSpace+methodName;    
	    	String URL=HOST_VALUE;    
	    	SoapObject request = new SoapObject(nameSpace, methodName); 
	    	request.addProperty("arg0", userid);//参数名称与对方接口中参数名称一致 
	    	
	    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
	    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
	    	
	    	envelope.bodyOut = request;
	    	
	    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
	    	
	    	try{
	    		ht.call(soapAction, envelope);//调用webservice服务
	    		if(envelope.getResponse() != null){
	    			 result = envelope.getResponse().toString();
	    		}
	    	}catch(Exception e){
	    		e.printStackTrace();
	    	}
	    	return result;
	    }
	    
	    /**
	     * "假"远程————提交请假信息
	     * @param param 请假信息
	     * @return  请假提交结果
	     */
	    public String saveStudentLeave(String param){
	    	// Posts the leave request to saveStudentLeave. Returns null on failure or an empty
	    	// reply.
	    	String result = null;
	    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
	    	String methodName = "saveStudentLeave";    
	    	String soapAction = nameSpace+methodName;    
	    	String URL=HOST_VALUE;    
	    	SoapObject request = new SoapObject(nameSpace, methodName); 
	    	request.addProperty("arg0", param);//参数名称与对方接口中参数名称一致 
	    	
	    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
	    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
	    	
	    	envelope.bodyOut = request;
	    	
	    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
	    	
	    	try{
	    		ht.call(soapAction, envelope);//调用webservice服务
	    		if(envelope.getResponse() != null){
	    			 result = envelope.getResponse().toString();
	    		}
	    	}catch(Exception e){
	    		e.printStackTrace();
	    	}
	    	return result;
	    }
	    
	    /**
	     * "假"远程————获取请假详情
	     * @param param 获取请假详情
	     * @return  请假详情
	     */
	    public String getStudentLeave(String param){
	    	// Calls getStudentLeaveDetail with param as the only argument and returns the detail
	    	// text, or null.
	    	String result = null;
	    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
	    	String methodName = "getStudentLeaveDetail";    
	    	String soapAction = nameSpace+methodName;    
	    	String URL=HOST_VALUE;    
	    	SoapObject request = new SoapObject(nameSpace, methodName); 
	    	request.addProperty("arg0", param);//参数名称与对方接口中参数名称一致 
	    	
	    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
	    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
	    	
	    	envelope.bodyOut = request;
	    	
	    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
	    	
	    	try{
	    		ht.call(soapAction, envelope);//调用webservice服务
	    		if(envelope.getResponse() != null){
	    			 result = envelope.getResponse().toString();
	    		}
	    	}catch(Exception e){
	    		e.printStackTrace();
	    	}
	    	return result;
	    }
	    
	    /**
	     * "假"远程————修改请假信息
	     * @param param 修改请假详情
	     * @return  请假详情
	     */
	    public String updateStudentLeave(String param){
	    	// Posts the edited leave to updateStudentLeave and returns the reply text.
	    	String result = null;
	    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
	    	String methodName = "updateStudentLeave";    
	    	String soapAction = nameSpace+methodName;    
	    	String URL=HOST_VALUE;    
	    	SoapObject request = new SoapObject(nameSpace, methodName); 
	    	request.addProperty("arg0", param);//参数名称与对方接口中参数名称一致 
	    	
	    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
	    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
	    	
	    	envelope.bodyOut = request;
	    	
	    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
	    	
	    	try{
	    		ht.call(soapAction, envelope);//调用webservice服务
	    		if(envelope.getResponse() != null){
	    			 result = envelope.getResponse().toString();
	    		}
	    	}catch(Exception e){
	    		e.printStackTrace();
	    	}
	    	return result;
	    }
	    
		 /**
		  * Calls getGreenChannelScanStatus with param as arg0 and returns the reply or null.
		  */
		 public String getGreenChannelScanStatus(String param){
		    	String result = null;
		    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
		    	String methodName = "getGreenChannelScanStatus";    
		    	String soapAction = nameSpace+methodName;    
		    	String URL=HOST_VALUE;    
		    	SoapObject request = new SoapObject(nameSpace, methodName); 
		    	request.addProperty("arg0", param);//参数名称与对方接口中参数名称一致 
		    	
		    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
		    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
		    	
		    	envelope.bodyOut = request;
		    	
		    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
		    	
		    	try{
		    		ht.call(soapAction, envelope);//调用webservice服务
		    		if(envelope.getResponse() != null){
		    			 result = envelope.getResponse().toString();
		    		}
		    	}catch(Exception e){
		    		e.printStackTrace();
		    	}
		    	return result;
		    }
		 /**
		     * 检查是否存在该学生
		     * @param send_check_classprefect_list 查询参数信息
		     * @return  
		     */
		    public String CheckIfPerfectClass(String send_check_classprefect_list){
		   	 // Calls checkIfPerfectClassName with the query string and returns the reply text
		   	 // unchanged for the caller to interpret.
		   	 String result = null;
		    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
		    	String methodName = "checkIfPerfectClassName";    
		    	String soapAction = nameSpace+methodName;    
		    	String URL=HOST_VALUE;    
		    	SoapObject request = new SoapObject(nameSpace, methodName); 
		    	request.addProperty("arg0", send_check_classprefect_list);//参数名称与对方接口中参数名称一致 
		    	
		    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
		    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
		    	
		    	envelope.bodyOut = request;
		    	
		    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
		    	
		    	try{
		    		ht.call(soapAction, envelope);//调用webservice服务
		    		if(envelope.getResponse() != null){
		    			 result = envelope.getResponse().toString();
		    		}
		    	}catch(Exception e){
		    		e.printStackTrace();
		    	}
		    	return result;
		    }
		    

			 /**
			  * Fetches getRollcallHistory with param as its single argument and returns the reply
			  * text, or null.
			  */
			 public String getRollcallHistory(String param){
			    	String result = null;
			    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
			    	String methodName = "getRollcallHistory";    
			    	String soapAction = nameSpace+methodName;    
			    	String URL=HOST_VALUE;    
			    	SoapObject request = new SoapObject(nameSpace, methodName); 
			    	request.addProperty("arg0", param);//参数名称与对方接口中参数名称一致 
			    	
			    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
			    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
			    	
			    	envelope.bodyOut = request;
			    	
			    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
			    	
			    	try{
			    		ht.call(soapAction, envelope);//调用webservice服务
			    		if(envelope.getResponse() != null){
			    			 result = envelope.getResponse().toString();
			    		}
			    	}catch(Exception e){
			    		e.printStackTrace();
			    	}
			    	return result;
			    }
			 
			 /**
			  * Calls getOnlyValidCode with param. Unlike GetPhoneCode, a failure here gives null
			  * rather than "error".
			  */
			 public String getOnlyValidCode(String param){
			    	String result = null;
			    	//命名空间 + 方法名称 可写在同一行中不用分开定义 
			    	String methodName = "getOnlyValidCode";    
			    	String soapAction = nameSpace+methodName;    
			    	String URL=HOST_VALUE;    
			    	SoapObject request = new SoapObject(nameSpace, methodName); 
			    	request.addProperty("arg0", param);//参数名称与对方接口中参数名称一致 
			    	
			    	SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(
			    			SoapEnvelope.VER11);//生成调用WebService方法的SOAP请求信息
			    	
			    	envelope.bodyOut = request;
			    	
			    	HttpTransportSE ht = new HttpTransportSE(URL);//设置请求的服务器地址
			    	
			    	try{
			    		ht.call(soapAction, envelope);//调用webservice服务
			    		if(envelope.getResponse() != null){
			    			 result = envelope.getResponse().toString();
			    		}
			    	}catch(Exception e){
			    		e.printStackTrace();
			    	}
			    	return result;
			    }
		 

		
}
