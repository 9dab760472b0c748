/*
 * Turns JSON text from the server into the app's bean objects. Almost every public method parses
 * its argument as a JSON array and walks it in order. For each element it builds a bean and copies
 * each key that is present and not JSON null through the matching setter, so an absent key leaves
 * that property at the bean's default. Some methods keep only elements with a given SOURCE value,
 * some parse nested arrays under CHILDREN or STUDENT_LIST by calling another method here, and
 * getGreenLoad reads a single object. Malformed input ends in an exception from org.json rather
 * than a partial return value; the only outside state touched is the content length that
 * versionList passes to MyApplication.
 */
package com.norlevo.vcollege.parser;

import com.norlevo.vcollege.MyApplication;
import com.norlevo.vcollege.bean.ChoiceTermInfo;
import com.norlevo.vcollege.bean.CollegeInfo;
import com.norlevo.vcollege.bean.DefindMenuInfo;
import com.norlevo.vcollege.bean.EntryListbean;
import com.norlevo.vcollege.bean.FileResult;
import com.norlevo.vcollege.bean.GreenLoad_info;
import com.norlevo.vcollege.bean.HomepageImgInfo;
import com.norlevo.vcollege.bean.InLinkmanInfo;
import com.norlevo.vcollege.bean.LablesListInfo;
import com.norlevo.vcollege.bean.LinkmanSectorInfo;
import com.norlevo.vcollege.bean.LinkmanSubSectorInfo;
import com.norlevo.vcollege.bean.MySchoolSectorInfo;
import com.norlevo.vcollege.bean.MySchoolSubSectorInfo;
import com.norlevo.vcollege.bean.NavigationBarInfo;
import com.norlevo.vcollege.bean.NewsListInfo;
import com.norlevo.vcollege.bean.NoticeInfo;
import com.norlevo.vcollege.bean.PrefectInfo;
import com.norlevo.vcollege.bean.RuXueLiuCheng;
import com.norlevo.vcollege.bean.SchoolInfo;
import com.norlevo.vcollege.bean.StudentScoreInfo;
import com.norlevo.vcollege.bean.StudentsInfo;
import com.norlevo.vcollege.bean.TouTiaoInfo;
import com.norlevo.vcollege.bean.UserInfo;
import com.norlevo.vcollege.bean.VersionInfo;
import com.norlevo.vcollege.bean.YearInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has no fields, so each result depends only on the text passed in, apart from versionList's write
 * to MyApplication.
 */
public class JsonParser {

	/**
	 * Copies a JSON array of scalar values into a String array of the same length, position for
	 * position: ["a","b"] gives {"a","b"}, and "[]" gives a zero-length array.
	 */
	private String[] getObjectArrayFromJson(String Json) throws Exception
	{
		JSONArray array = new JSONArray(Json);
		// Sized from the array length up front, so each index j is filled exactly once by the
		// loop.
		String[] strings=new String[array.length()];
		
		for(int j=0;j<array.length();j++)
		{
			strings[j] = array.getString(j);
		}
		return strings;
	}
	
	/**
	 * Parses the login response, a JSON array of user objects, into one UserInfo per element in
	 * server order. Keys are matched case-sensitively as written: mostly upper-case, but
	 * integralLevel and integralScore are camel-case. A response without, for example, TOKEN
	 * yields a UserInfo whose token setter was never called.
	 */
	public ArrayList<UserInfo> loginUserList(String json_1) throws Exception {
		ArrayList< UserInfo> loginuserinfofolws =new ArrayList<UserInfo>();
		// The JSONArray constructor throws for text that is not an array, such as an object
		// response or an empty string, so the method returns nothing in that case.
		JSONArray jsonArray = new JSONArray(json_1);

		for(int i=0; i<jsonArray.length(); i++){
 			UserInfo userinfos = new UserInfo();
			// getJSONObject throws if an element is not an object, such as a bare string or
			// number, which ends the whole parse; every array parser below behaves the same way.
			JSONObject jsonObject =jsonArray.getJSONObject(i);
			// isNull is true both for a missing key and for an explicit JSON null, so this guard
			// keeps getString from being called on an absent key, where it would throw.
			if(!jsonObject.isNull("ID"))userinfos.setId(jsonObject.getString("ID"));
			if(!jsonObject.isNull("USERNAME"))userinfos.setUsername(jsonObject.getString("USERNAME"));	
			if(!jsonObject.isNull("REALNAME"))userinfos.setRealname(jsonObject.getString("REALNAME"));
			if(!jsonObject.isNull("MOBILE"))userinfos.setMobile(jsonObject.getString("MOBILE"));
			if(!jsonObject.isNull("IDCARD"))userinfos.setIdcard(jsonObject.getString("IDCARD"));
			if(!jsonObject.isNull("NICKNAME"))userinfos.setNickname(jsonObject.getString("NICKNAME"));
			if(!jsonObject.isNull("IMGPATH"))userinfos.setImgpath(jsonObject.getString("IMGPATH"));
			if(!jsonObject.isNull("REMARK"))userinfos.setRemark(jsonObject.getString("REMARK"));
			if(!jsonObject.isNull("POINTS"))userinfos.setPoints(jsonObject.getString("POINTS"));
			if(!jsonObject.isNull("PERSONALITY"))userinfos.setPersonality(jsonObject.getString("PERSONALITY"));
			if(!jsonObject.isNull("NOTICETYPE"))userinfos.setNoticetype(jsonObject.getString("NOTICETYPE"));
			if(!jsonObject.isNull("COLLEGE"))userinfos.setCollege(jsonObject.getString("COLLEGE"));
			if(!jsonObject.isNull("COLLEGE_ID"))userinfos.setCollege_id(jsonObject.getString("COLLEGE_ID"));
			if(!jsonObject.isNull("YEAR"))userinfos.setYear(jsonObject.getString("YEAR"));
			if(!jsonObject.isNull("CLASSNAME"))userinfos.setClassname(jsonObject.getString("CLASSNAME"));
			if(!jsonObject.isNull("SEX"))userinfos.setSex(jsonObject.getString("SEX"));
			if(!jsonObject.isNull("THEME"))userinfos.setTheme(jsonObject.getString("THEME"));	
			if(!jsonObject.isNull("PROFESSIONAL"))userinfos.setProfessional(jsonObject.getString("PROFESSIONAL"));
			if(!jsonObject.isNull("PROFESSIONAL_ID"))userinfos.setProfessional_id(jsonObject.getString("PROFESSIONAL_ID"));	
			if(!jsonObject.isNull("SHORTMOBILE"))userinfos.setShortmobile(jsonObject.getString("SHORTMOBILE"));
			if(!jsonObject.isNull("SCHOOL"))userinfos.setSchool(jsonObject.getString("SCHOOL"));
			if(!jsonObject.isNull("SCHOOL_ID"))userinfos.setSchool_id(jsonObject.getString("SCHOOL_ID"));	
			if(!jsonObject.isNull("ROLE"))userinfos.setRole(jsonObject.getString("ROLE"));	
			if(!jsonObject.isNull("NUMBER"))userinfos.setNumber(jsonObject.getString("NUMBER"));	
			
			if(!jsonObject.isNull("PARENT_MOBILE"))userinfos.setParent_mobile(jsonObject.getString("PARENT_MOBILE"));	
			if(!jsonObject.isNull("DORMITORY_NUMBER"))userinfos.setDormitory_number(jsonObject.getString("DORMITORY_NUMBER"));	
			if(!jsonObject.isNull("SCORE_RANKING"))userinfos.setScore_ranking(jsonObject.getString("SCORE_RANKING"));	
			// The JSON key and setter names differ here: CLASS_NAME_LIST feeds setClassname_list,
			// and further down CLASS_ID feeds setClassname_id. Searching by one name will not find
			// the other.
			if(!jsonObject.isNull("CLASS_NAME_LIST"))userinfos.setClassname_list(jsonObject.getString("CLASS_NAME_LIST"));
			if(!jsonObject.isNull("IS_AUTHENTOCATED"))userinfos.setIs_authentocated(jsonObject.getString("IS_AUTHENTOCATED"));	
			if(!jsonObject.isNull("ADDRESS"))userinfos.setAddress(jsonObject.getString("ADDRESS"));
			if(!jsonObject.isNull("WEIXIN"))userinfos.setWeixin(jsonObject.getString("WEIXIN"));	
			if(!jsonObject.isNull("QQ"))userinfos.setQq(jsonObject.getString("QQ"));	
			if(!jsonObject.isNull("FATHER_NAME"))userinfos.setFather_name(jsonObject.getString("FATHER_NAME"));
			if(!jsonObject.isNull("FATHER_WORK"))userinfos.setFather_work(jsonObject.getString("FATHER_WORK"));	
			if(!jsonObject.isNull("FATHER_CONTACT"))userinfos.setFather_contact(jsonObject.getString("FATHER_CONTACT"));
			if(!jsonObject.isNull("MOTHER_NAME"))userinfos.setMother_name(jsonObject.getString("MOTHER_NAME"));	
			if(!jsonObject.isNull("MOTHER_WORK"))userinfos.setMother_work(jsonObject.getString("MOTHER_WORK"));	
			if(!jsonObject.isNull("MOTHER_CONTACT"))userinfos.setMother_contact(jsonObject.getString("MOTHER_CONTACT"));		
			if(!jsonObject.isNull("TOKEN"))userinfos.setToken(jsonObject.getString("TOKEN"));	
			if(!jsonObject.isNull("NAVBOTTOMSETTINGS"))userinfos.setNAVBOTTOMSETTINGS(jsonObject.getString("NAVBOTTOMSETTINGS"));		
			if(!jsonObject.isNull("ENTRYLISTSETTINGS"))userinfos.setENTRYLISTSETTINGS(jsonObject.getString("ENTRYLISTSETTINGS"));		
			if(!jsonObject.isNull("PRE_ENTRANCE_INFO_DATE"))userinfos.setPRE_ENTRANCE_INFO_DATE(jsonObject.getString("PRE_ENTRANCE_INFO_DATE"));		
			if(!jsonObject.isNull("ENTRANCE_INFO_DATE"))userinfos.setENTRANCE_INFO_DATE(jsonObject.getString("ENTRANCE_INFO_DATE"));		
			if(!jsonObject.isNull("FIRST_LOGIN"))userinfos.setFIRST_LOGIN(jsonObject.getString("FIRST_LOGIN"));		
			if(!jsonObject.isNull("IS_PREINFO"))userinfos.setIS_PREINFO(jsonObject.getString("IS_PREINFO"));		
			if(!jsonObject.isNull("ENTRANCE_INFO_STATUS"))userinfos.setENTRANCE_INFO_STATUS(jsonObject.getString("ENTRANCE_INFO_STATUS"));		
			if(!jsonObject.isNull("NAVBOTTOM_VERSION"))userinfos.setNAVBOTTOM_VERSION(jsonObject.getString("NAVBOTTOM_VERSION"));		
			if(!jsonObject.isNull("ENTRYLIST_VERSION"))userinfos.setENTRYLIST_VERSION(jsonObject.getString("ENTRYLIST_VERSION"));					
			if(!jsonObject.isNull("STATUS"))userinfos.setSTATUS(jsonObject.getString("STATUS"));
			
			// These two keys are camel-case, unlike the rest; a server sending INTEGRALLEVEL would
			// leave the property unset rather than fail.
			if(!jsonObject.isNull("integralLevel"))userinfos.setIntegralLevel(jsonObject.getString("integralLevel"));
			if(!jsonObject.isNull("integralScore"))userinfos.setIntegralScore(jsonObject.getString("integralScore"));
			
			if(!jsonObject.isNull("USERTYPE"))userinfos.setUsertype(jsonObject.getString("USERTYPE"));
			if(!jsonObject.isNull("CLASS_ID"))userinfos.setClassname_id(jsonObject.getString("CLASS_ID"));
			
			// Added even if none of the known keys were present, so the list length always equals
			// the array length.
			loginuserinfofolws.add(userinfos);
		} 
		
		return loginuserinfofolws;
	}
	/**
	 * Maps ID, TITLE, LINK_URL and CONTENT for each notice, with no filtering, so the output size
	 * equals the input size.
	 */
	public ArrayList<NoticeInfo> importentNoticeList(String json_1) throws Exception {
		ArrayList< NoticeInfo> noticeinfofolws =new ArrayList<NoticeInfo>();
		JSONArray jsonArray = new JSONArray(json_1);

		for(int i=0; i<jsonArray.length(); i++){
 			NoticeInfo notices = new NoticeInfo();
			JSONObject jsonObject =jsonArray.getJSONObject(i);
			if(!jsonObject.isNull("ID"))notices.setId(jsonObject.getString("ID"));
			if(!jsonObject.isNull("TITLE"))notices.setTitle(jsonObject.getString("TITLE"));
			if(!jsonObject.isNull("LINK_URL"))notices.setLINK_URL(jsonObject.getString("LINK_URL"));
			if(!jsonObject.isNull("CONTENT"))notices.setCONTENT(jsonObject.getString("CONTENT"));
			noticeinfofolws.add(notices);
		} 
		
		return noticeinfofolws;
	}
	/**
	 * Builds a HomepageImgInfo for every element but keeps only those whose SOURCE is exactly the
	 * string "1". Example: three elements with SOURCE "1", SOURCE "2" and no SOURCE give a
	 * one-item list.
	 */
	public ArrayList<HomepageImgInfo> homepageImageList(String json_1) throws Exception {
		ArrayList< HomepageImgInfo> noticeinfofolws =new ArrayList<HomepageImgInfo>();
		JSONArray jsonArray = new JSONArray(json_1);

		for(int i=0; i<jsonArray.length(); i++){
 			HomepageImgInfo notices = new HomepageImgInfo();
			JSONObject jsonObject =jsonArray.getJSONObject(i);
			if(!jsonObject.isNull("ID")) notices.setId(jsonObject.getString("ID"));
			if(!jsonObject.isNull("IMAGE_URL"))notices.setImage_url(jsonObject.getString("IMAGE_URL"));
			if(!jsonObject.isNull("CONTENT")) notices.setCONTENT(jsonObject.getString("CONTENT"));
			// LINK_URL is read without an isNull guard and before the SOURCE filter, so every
			// element, including ones later dropped, must carry the key or getString throws and
			// the whole call fails.
			notices.setLINK_URL(jsonObject.getString("LINK_URL"));	
			
			// A missing or null SOURCE drops the element; equals compares the exact text, so "01"
			// or " 1" is dropped as well.
			if(!jsonObject.isNull("SOURCE")) {
				if(jsonObject.getString("SOURCE").equals("1")){
					noticeinfofolws.add(notices);
				}
			}
			
		} 
		
		return noticeinfofolws;
	}
	
	/**
	 * Same mapping style as the notice list, with CONFIGID and IMAGE_URL added. Every element is
	 * kept.
	 */
	public ArrayList<TouTiaoInfo> homepageTouTiaoList(String json_1) throws Exception {
		ArrayList< TouTiaoInfo> noticeinfofolws =new ArrayList<TouTiaoInfo>();
		JSONArray jsonArray = new JSONArray(json_1);

		for(int i=0; i<jsonArray.length(); i++){
 			TouTiaoInfo notices = new TouTiaoInfo();
			JSONObject jsonObject =jsonArray.getJSONObject(i);
			if(!jsonObject.isNull("ID")) notices.setID(jsonObject.getString("ID"));
			if(!jsonObject.isNull("CONFIGID")) notices.setCONFIGID(jsonObject.getString("CONFIGID"));
			if(!jsonObject.isNull("IMAGE_URL")) notices.setIMAGE_URL(jsonObject.getString("IMAGE_URL"));
			if(!jsonObject.isNull("TITLE")) notices.setTITLE(jsonObject.getString("TITLE"));
			if(!jsonObject.isNull("CONTENT")) notices.setCONTENT(jsonObject.getString("CONTENT"));
			// This unguarded read means an element without LINK_URL aborts the parse instead of
			// leaving the property unset.
			notices.setLINK_URL(jsonObject.getString("LINK_URL"));	
			noticeinfofolws.add(notices);
		} 
		
		return noticeinfofolws;
	}
	
	/**
	 * Parses top-level school sectors; each sector's CHILDREN text is handed to mySchoolSubSector,
	 * which gives a two-level tree. A sector without CHILDREN gets no children list set at all,
	 * not an empty one.
	 */
	public ArrayList<MySchoolSectorInfo> mySchoolSectorList(String json_1) throws Exception {
		ArrayList< MySchoolSectorInfo > mySchoolSectorInfofolws =new ArrayList<MySchoolSectorInfo>();
		JSONArray jsonArray = new JSONArray(json_1);

		for(int i=0; i<jsonArray.length(); i++){
 			MySchoolSectorInfo mySchoolSectorInfo = new MySchoolSectorInfo();
			JSONObject jsonObject =jsonArray.getJSONObject(i);
			if(!jsonObject.isNull("ID"))mySchoolSectorInfo.setId(jsonObject.getString("ID"));
			if(!jsonObject.isNull("TITLE")) mySchoolSectorInfo.setTitle(jsonObject.getString("TITLE"));
			
			if(!jsonObject.isNull("ORDER_ID")) mySchoolSectorInfo.setOrder_id(jsonObject.getString("ORDER_ID"));
			// The CHILDREN text must parse as a JSON array; an empty string or other non-array
			// text makes the JSONArray constructor inside mySchoolSubSector throw, and the whole
			// sector list is lost.
			if(!jsonObject.isNull("CHILDREN"))mySchoolSectorInfo.setChildren( mySchoolSubSector(jsonObject.getString("CHILDREN")));
			
			
			mySchoolSectorInfofolws.add( mySchoolSectorInfo);
		} 
		
		return  mySchoolSectorInfofolws;
	}
	
	/**
	 * Same two-level shape for contact groups: each group's CHILDREN is parsed by linkmanSubSector
	 * into its members.
	 */
	public ArrayList<LinkmanSectorInfo> linkmanSectorList(String json_1) throws Exception {
		ArrayList< LinkmanSectorInfo> createpools =new ArrayList<LinkmanSectorInfo>();
		JSONArray jsonArray = new JSONArray(json_1);

		for(int i=0; i<jsonArray.length(); i++){
 			LinkmanSectorInfo creatpoolinfoos = new LinkmanSectorInfo();
			JSONObject jsonObject =jsonArray.getJSONObject(i);
		    if(!jsonObject.isNull("ID"))creatpoolinfoos.setId(jsonObject.getString("ID"));
			if(!jsonObject.isNull("MOBILE"))creatpoolinfoos.setMobile(jsonObject.getString("MOBILE"));
			if(!jsonObject.isNull("GROUPNAME"))creatpoolinfoos.setGroupName(jsonObject.getString("GROUPNAME"));
			
			if(!jsonObject.isNull("CHILDREN")) creatpoolinfoos.setChildren(linkmanSubSector(jsonObject.getString("CHILDREN")));
			
			createpools.add(creatpoolinfoos);
		} 
		
		return createpools;
	}
	
	/**
	 * One entry per class, with CLASS_NAME, CLASS_ID and a STUDENT_LIST parsed by studentsInfo.
	 * Unlike LablesList, an empty-string STUDENT_LIST is not screened out here, so it reaches the
	 * JSONArray constructor and throws.
	 */
	public ArrayList<InLinkmanInfo> InlinkmanList(String json_1) throws Exception {
		ArrayList< InLinkmanInfo> createpools =new ArrayList<InLinkmanInfo>();
		JSONArray jsonArray = new JSONArray(json_1);

		for(int i=0; i<jsonArray.length(); i++){
 			InLinkmanInfo creatpoolinfoos = new InLinkmanInfo();
			JSONObject jsonObject =jsonArray.getJSONObject(i);
		    if(!jsonObject.isNull("CLASS_NAME"))creatpoolinfoos.setCLASS_NAME(jsonObject.getString("CLASS_NAME"));
			if(!jsonObject.isNull("CLASS_ID"))creatpoolinfoos.setCLASS_ID(jsonObject.getString("CLASS_ID"));
			if(!jsonObject.isNull("STUDENT_LIST"))creatpoolinfoos.setSTUDENT_LIST(studentsInfo(jsonObject.getString("STUDENT_LIST")));
			
			createpools.add(creatpoolinfoos);
		} 
		
		return createpools;
	}
	
	/**
	 * One entry per label, each with an optional student list parsed by studentsInfo; an empty
	 * STUDENT_LIST is tolerated.
	 */
	public ArrayList<LablesListInfo> LablesList(String json_1) throws Exception {
		ArrayList< LablesListInfo> createpools =new ArrayList<LablesListInfo>();
		JSONArray jsonArray = new JSONArray(json_1);

		for(int i=0; i<jsonArray.length(); i++){
 			LablesListInfo creatpoolinfoos = new LablesListInfo();
			JSONObject jsonObject =jsonArray.getJSONObject(i);
		    if(!jsonObject.isNull("LABEL_ID"))creatpoolinfoos.setLABEL_ID(jsonObject.getString("LABEL_ID"));
			if(!jsonObject.isNull("LABEL_NAME"))creatpoolinfoos.setLABEL_NAME(jsonObject.getString("LABEL_NAME"));
			// The two ifs chain without braces, so together they guard only the setter.
			// STUDENT_LIST must be present, non-null and not the empty string before it is parsed;
			// an empty string leaves the list unset instead of throwing.
			if(!jsonObject.isNull("STUDENT_LIST"))
			if(!"".equals(jsonObject.getString("STUDENT_LIST").toString()))
			creatpoolinfoos.setSTUDENT_LIST(studentsInfo(jsonObject.getString("STUDENT_LIST")));
			
			createpools.add(creatpoolinfoos);
		} 
		
		return createpools;
	}
	/**
	 * Flat parser for school sub-sectors. mySchoolSectorList calls it for each CHILDREN value, and
	 * it can also be called directly; it does no further nesting.
	 */
	public ArrayList<MySchoolSubSectorInfo> mySchoolSubSector(String json_1) throws Exception {
		ArrayList< MySchoolSubSectorInfo> mySubSectorInfoos =new ArrayList<MySchoolSubSectorInfo>();
		JSONArray jsonArray = new JSONArray(json_1);

		for(int i=0; i<jsonArray.length(); i++){
 			MySchoolSubSectorInfo mySchoolSubSectorInfo = new MySchoolSubSectorInfo();
			JSONObject jsonObject =jsonArray.getJSONObject(i);
			if(!jsonObject.isNull("ID"))mySchoolSubSectorInfo.setId(jsonObject.getString("ID"));
			if(!jsonObject.isNull("TITLE"))mySchoolSubSectorInfo.setTitle(jsonObject.getString("TITLE"));
			if(!jsonObject.isNull("SUMMARY"))mySchoolSubSectorInfo.setSummary(jsonObject.getString("SUMMARY"));
			if(!jsonObject.isNull("CONTENT"))mySchoolSubSectorInfo.setContent(jsonObject.getString("CONTENT"));
			if(!jsonObject.isNull("STATUS"))mySchoolSubSectorInfo.setStatus(jsonObject.getString("STATUS"));
			if(!jsonObject.isNull("LOGO"))mySchoolSubSectorInfo.setLogo(jsonObject.getString("LOGO"));
			
			mySubSectorInfoos.add(mySchoolSubSectorInfo);
		} 
		
		return mySubSectorInfoos;
	}
	
	
	/**
	 * Flat parser for the contacts inside one group. It uses the same ID, MOBILE and GROUPNAME
	 * keys as linkmanSectorList, plus NAME.
	 */
	public ArrayList<LinkmanSubSectorInfo> linkmanSubSector(String json_1) throws Exception {
		ArrayList< LinkmanSubSectorInfo> linkmanSubSectorinfofolws =new ArrayList<LinkmanSubSectorInfo>();
		JSONArray jsonArray = new JSONArray(json_1);

		for(int i=0; i<jsonArray.length(); i++){
 			LinkmanSubSectorInfo createpoolinfos = new LinkmanSubSectorInfo();
			JSONObject jsonObject =jsonArray.getJSONObject(i);
		    if(!jsonObject.isNull("ID"))createpoolinfos.setId(jsonObject.getString("ID"));
			if(!jsonObject.isNull("MOBILE"))createpoolinfos.setMobile(jsonObject.getString("MOBILE"));
			if(!jsonObject.isNull("GROUPNAME"))createpoolinfos.setGroupName(jsonObject.getString("GROUPNAME"));
			if(!jsonObject.isNull("NAME"))createpoolinfos.setName(jsonObject.getString("NAME"));
			
			linkmanSubSectorinfofolws.add(createpoolinfos);
		} 
		
		return linkmanSubSectorinfofolws;
	}
	
	/**
	 * Parses student entries for InlinkmanList and LablesList. Keys here use underscores
	 * (REAL_NAME, SHORT_MOBILE, IMG_PATH), unlike the REALNAME, SHORTMOBILE and IMGPATH keys of
	 * the user parsers, so the two payload shapes cannot be swapped.
	 */
	public ArrayList<StudentsInfo> studentsInfo(String json_1) throws Exception {
		ArrayList< StudentsInfo> linkmanSubSectorinfofolws =new ArrayList<StudentsInfo>();
		JSONArray jsonArray = new JSONArray(json_1);

		for(int i=0; i<jsonArray.length(); i++){
 			StudentsInfo createpoolinfos = new StudentsInfo();
			JSONObject jsonObject =jsonArray.getJSONObject(i);
		    if(!jsonObject.isNull("ID"))createpoolinfos.setID(jsonObject.getString("ID"));
			if(!jsonObject.isNull("MOBILE"))createpoolinfos.setMOBILE(jsonObject.getString("MOBILE"));
			if(!jsonObject.isNull("REAL_NAME"))createpoolinfos.setREAL_NAME(jsonObject.getString("REAL_NAME"));
			if(!jsonObject.isNull("SHORT_MOBILE"))createpoolinfos.setSHORT_MOBILE((jsonObject.getString("SHORT_MOBILE")));
			if(!jsonObject.isNull("IMG_PATH"))createpoolinfos.setIMG_PATH((jsonObject.getString("IMG_PATH")));
			if(!jsonObject.isNull("IS_ACTIVE"))createpoolinfos.setIS_ACTIVE((jsonObject.getString("IS_ACTIVE")));
			if(!jsonObject.isNull("IF_USER"))createpoolinfos.setIF_USER((jsonObject.getString("IF_USER")));
			
			linkmanSubSectorinfofolws.add(createpoolinfos);
		} 
		
		return linkmanSubSectorinfofolws;
	}
	
	/**
	 * Parses an article list; each of the eleven keys is copied when present, with IS_HEAD going
	 * to setIshead. Counts and dates stay as text, with no numeric or date parsing.
	 */
	public ArrayList<NewsListInfo> learningMaterialList(String json_1) throws Exception {
		ArrayList< NewsListInfo> newsInfoList =new ArrayList<NewsListInfo>();
		JSONArray jsonArray = new JSONArray(json_1);

		for(int i=0; i<jsonArray.length(); i++){
 			NewsListInfo newslistInfo = new NewsListInfo();
			JSONObject jsonObject =jsonArray.getJSONObject(i);
		    if(!jsonObject.isNull("ID"))newslistInfo.setId(jsonObject.getString("ID"));
			if(!jsonObject.isNull("TITLE"))newslistInfo.setTitle(jsonObject.getString("TITLE"));
			if(!jsonObject.isNull("TYPE"))newslistInfo.setType(jsonObject.getString("TYPE"));
			if(!jsonObject.isNull("SUMMARY"))newslistInfo.setSummary(jsonObject.getString("SUMMARY"));
			if(!jsonObject.isNull("LOGO"))newslistInfo.setLogo(jsonObject.getString("LOGO"));
			if(!jsonObject.isNull("DEPARTMENT"))newslistInfo.setDepartment(jsonObject.getString("DEPARTMENT"));
			if(!jsonObject.isNull("IS_HEAD"))newslistInfo.setIshead(jsonObject.getString("IS_HEAD"));
			if(!jsonObject.isNull("CLICK_NUMBER"))newslistInfo.setClick_number(jsonObject.getString("CLICK_NUMBER"));
			if(!jsonObject.isNull("CREATE_USER_NAME"))newslistInfo.setCreate_user_name(jsonObject.getString("CREATE_USER_NAME"));
			if(!jsonObject.isNull("CREATE_DATE"))newslistInfo.setCreate_date(jsonObject.getString("CREATE_DATE"));
			if(!jsonObject.isNull("UPDATE_DATE"))newslistInfo.setUpdate_date(jsonObject.getString("UPDATE_DATE"));
			newsInfoList.add(newslistInfo);
		} 
		
		return newsInfoList;
	}
	
	/**
	 * Keys are lower-case id and name here. A payload with upper-case ID and NAME would give beans
	 * with nothing set, not an error.
	 */
	public ArrayList<SchoolInfo> choiceSchoolList(String json_1) throws Exception {
		ArrayList< SchoolInfo> choiceschoolinfofolws =new ArrayList<SchoolInfo>();
		JSONArray jsonArray = new JSONArray(json_1);

		for(int i=0; i<jsonArray.length(); i++){
 			SchoolInfo choiceSchoolInfo = new SchoolInfo();
			JSONObject jsonObject =jsonArray.getJSONObject(i);
		    if(!jsonObject.isNull("id"))choiceSchoolInfo.setId(jsonObject.getString("id"));
			if(!jsonObject.isNull("name"))choiceSchoolInfo.setName(jsonObject.getString("name"));
			choiceschoolinfofolws.add(choiceSchoolInfo);
		} 
		
		return choiceschoolinfofolws;
	}
	
	/**
	 * One FileResult per upload result, read from the lower-case keys error, filename and fileurl.
	 * The error value is stored as text and not interpreted here.
	 */
	public ArrayList<FileResult> resolveImgsList(String json_1) throws Exception {
		ArrayList< FileResult> homepageImageInfofolws =new ArrayList<FileResult>();
		JSONArray jsonArray = new JSONArray(json_1);

		for(int i=0; i<jsonArray.length(); i++){
 			FileResult fileResultInfo = new FileResult();
			JSONObject jsonObject =jsonArray.getJSONObject(i);
		    if(!jsonObject.isNull("error"))fileResultInfo.setError(jsonObject.getString("error"));
			if(!jsonObject.isNull("filename"))fileResultInfo.setFilename(jsonObject.getString("filename"));
			if(!jsonObject.isNull("fileurl"))fileResultInfo.setFileurl(jsonObject.getString("fileurl"));
			homepageImageInfofolws.add(fileResultInfo);
		} 
		
		return homepageImageInfofolws;
	}
	
	/**
	 * Same lower-case id/name shape as choiceSchoolList.
	 */
	public ArrayList<PrefectInfo> choicePrefectList(String json_1) throws Exception {
		ArrayList< PrefectInfo> choiceprefectinfofolws =new ArrayList<PrefectInfo>();
		JSONArray jsonArray = new JSONArray(json_1);

		for(int i=0; i<jsonArray.length(); i++){
 			PrefectInfo choicePrefectInfo = new PrefectInfo();
			JSONObject jsonObject =jsonArray.getJSONObject(i);
		    if(!jsonObject.isNull("id"))choicePrefectInfo.setId(jsonObject.getString("id"));
			if(!jsonObject.isNull("name"))choicePrefectInfo.setName(jsonObject.getString("name"));
			choiceprefectinfofolws.add(choicePrefectInfo);
		} 
		
		return choiceprefectinfofolws;
	}
	
	/**
	 * Single-field beans read from TERM. An element without TERM still produces an empty bean, so
	 * the list length matches the array.
	 */
	public ArrayList<ChoiceTermInfo> choiceTermList(String json_1) throws Exception {
		ArrayList< ChoiceTermInfo > choiceterminfofolws =new ArrayList<ChoiceTermInfo>();
		JSONArray jsonArray = new JSONArray(json_1);

		for(int i=0; i<jsonArray.length(); i++){
 			ChoiceTermInfo  choiceTermInfo = new ChoiceTermInfo ();
			JSONObject jsonObject =jsonArray.getJSONObject(i);
		    if(!jsonObject.isNull("TERM"))choiceTermInfo.setTERM(jsonObject.getString("TERM"));
			choiceterminfofolws.add(choiceTermInfo);
		} 
		
		return choiceterminfofolws;
	}
	
	/**
	 * Grade summaries: scores, credits, rates and rankings are all stored as strings without
	 * conversion. SCORE_LIST is kept as raw text and not parsed into objects here.
	 */
	public ArrayList<StudentScoreInfo> gradesInfomation(String json_1) throws Exception {
		ArrayList< StudentScoreInfo > gradesinfofolws =new ArrayList<StudentScoreInfo>();
		JSONArray jsonArray = new JSONArray(json_1);

		for(int i=0; i<jsonArray.length(); i++){
 			StudentScoreInfo  studentScoreInfo = new StudentScoreInfo ();
			JSONObject jsonObject =jsonArray.getJSONObject(i);
		    if(!jsonObject.isNull("ID"))studentScoreInfo.setID(jsonObject.getString("ID"));
			if(!jsonObject.isNull("NUMBER"))studentScoreInfo.setNUMBER(jsonObject.getString("NUMBER"));
			if(!jsonObject.isNull("NAME"))studentScoreInfo.setNAME(jsonObject.getString("NAME"));
			if(!jsonObject.isNull("TOTAL_SCORE"))studentScoreInfo.setTOTAL_SCORE(jsonObject.getString("TOTAL_SCORE"));
			if(!jsonObject.isNull("COURSE_NUM"))studentScoreInfo.setCOURSE_NUM(jsonObject.getString("COURSE_NUM"));
			if(!jsonObject.isNull("TOTAL_CREDIT"))studentScoreInfo.setTOTAL_CREDIT(jsonObject.getString("TOTAL_CREDIT"));
			if(!jsonObject.isNull("GETTED_CREDIT"))studentScoreInfo.setGETTED_CREDIT(jsonObject.getString("GETTED_CREDIT"));
			if(!jsonObject.isNull("FAILED_CREDIT"))studentScoreInfo.setFAILED_CREDIT(jsonObject.getString("FAILED_CREDIT"));
			if(!jsonObject.isNull("PASS_RATE"))studentScoreInfo.setPASS_RATE(jsonObject.getString("PASS_RATE"));
			if(!jsonObject.isNull("AVERAGE_SCORE"))studentScoreInfo.setAVERAGE_SCORE(jsonObject.getString("AVERAGE_SCORE"));
			if(!jsonObject.isNull("AVERAGE_SCORE_RANKING"))studentScoreInfo.setAVERAGE_SCORE_RANKING(jsonObject.getString("AVERAGE_SCORE_RANKING"));
			if(!jsonObject.isNull("WEIGHTED_SCORE"))studentScoreInfo.setWEIGHTED_SCORE(jsonObject.getString("WEIGHTED_SCORE"));
			if(!jsonObject.isNull("WEIGHTED_SCORE_RANKING"))studentScoreInfo.setWEIGHTED_SCORE_RANKING(jsonObject.getString("WEIGHTED_SCORE_RANKING"));
			if(!jsonObject.isNull("AVERAGE_GRADE_POINT"))studentScoreInfo.setAVERAGE_GRADE_POINT(jsonObject.getString("AVERAGE_GRADE_POINT"));
			if(!jsonObject.isNull("AVERAGE_GRADE_POINT_RANKING"))studentScoreInfo.setAVERAGE_GRADE_POINT_RANKING(jsonObject.getString("AVERAGE_GRADE_POINT_RANKING"));
			if(!jsonObject.isNull("TOTAL_GRADE_POINT"))studentScoreInfo.setTOTAL_GRADE_POINT(jsonObject.getString("TOTAL_GRADE_POINT"));
			if(!jsonObject.isNull("TOTAL_GRADE_POINT_RANKING"))studentScoreInfo.setTOTAL_GRADE_POINT_RANKING(jsonObject.getString("TOTAL_GRADE_POINT_RANKING"));
			if(!jsonObject.isNull("FAILED_COURSE_NUM"))studentScoreInfo.setFAILED_COURSE_NUM(jsonObject.getString("FAILED_COURSE_NUM"));
			if(!jsonObject.isNull("SCORE_LIST"))studentScoreInfo.setSCORE_LIST(jsonObject.getString("SCORE_LIST"));
			gradesinfofolws.add(studentScoreInfo);
		} 
		
		return gradesinfofolws;
	}
	
	
	/**
	 * Uses upper-case ID and YEAR keys, unlike the lower-case id and name of the college, school
	 * and prefect lists.
	 */
	public ArrayList<YearInfo> choiceYearList(String json_1) throws Exception {
		ArrayList< YearInfo> choiceyearinfofolws =new ArrayList<YearInfo>();
		JSONArray jsonArray = new JSONArray(json_1);

		for(int i=0; i<jsonArray.length(); i++){
 			YearInfo choiceYearInfo = new YearInfo();
			JSONObject jsonObject =jsonArray.getJSONObject(i);
		    if(!jsonObject.isNull("ID"))choiceYearInfo.setID(jsonObject.getString("ID"));
			if(!jsonObject.isNull("YEAR"))choiceYearInfo.setYEAR(jsonObject.getString("YEAR"));
			choiceyearinfofolws.add(choiceYearInfo);
		} 
		
		return choiceyearinfofolws;
	}
	
	/**
	 * The lower-case name key feeds setCollegename rather than a setName.
	 */
	public ArrayList<CollegeInfo> choiceCollegeList(String json_1) throws Exception {
		ArrayList< CollegeInfo> choiceterminfofolws =new ArrayList<CollegeInfo>();
		JSONArray jsonArray = new JSONArray(json_1);

		for(int i=0; i<jsonArray.length(); i++){
 			CollegeInfo choiceCollegeInfo = new CollegeInfo();
			JSONObject jsonObject =jsonArray.getJSONObject(i);
		    if(!jsonObject.isNull("id"))choiceCollegeInfo.setId(jsonObject.getString("id"));
			if(!jsonObject.isNull("name"))choiceCollegeInfo.setCollegename(jsonObject.getString("name"));
			choiceterminfofolws.add(choiceCollegeInfo);
		} 
		
		return choiceterminfofolws;
	}
	/**
	 * Parses version records into one VersionInfo per element. FILE_SIZE is not stored on the
	 * bean; it is normalised and handed to MyApplication.setContentLength. With several elements,
	 * the last one that carries FILE_SIZE sets the value.
	 */
	public ArrayList<VersionInfo> versionList(String json_1) throws Exception {
		ArrayList<VersionInfo> versionlistfolws =new ArrayList<VersionInfo>();
		JSONArray jsonArray = new JSONArray(json_1);

		for(int i=0; i<jsonArray.length(); i++){
			VersionInfo versionInfo = new VersionInfo();
			JSONObject jsonObject =jsonArray.getJSONObject(i);
			
			// The version code is kept as text; no numeric parse happens here.
			if(!jsonObject.isNull("VERSION_CODE"))versionInfo.setVer_code(jsonObject.getString("VERSION_CODE"));
			if(!jsonObject.isNull("VERSION_NAME"))versionInfo.setVer_name(jsonObject.getString("VERSION_NAME"));
			if(!jsonObject.isNull("IS_COMPULSORY"))versionInfo.setIs_compulsory(jsonObject.getString("IS_COMPULSORY"));
			if(!jsonObject.isNull("FILE_NAME"))versionInfo.setFilename(jsonObject.getString("FILE_NAME"));
			if(!jsonObject.isNull("FILE_PATH"))versionInfo.setFilepath(jsonObject.getString("FILE_PATH"));
			if(!jsonObject.isNull("FILE_SIZE")){
				// the size may arrive in scientific notation
				String kexue = jsonObject.getString("FILE_SIZE");
				
				// BigDecimal accepts both plain and exponent forms, and toPlainString removes the
				// exponent: "1.2345E+4" becomes "12345", which Integer.valueOf accepts.
				BigDecimal bd = new BigDecimal(kexue);    
				String str_filesize = bd.toPlainString();
				// Integer.valueOf takes only whole numbers within int range. "1.5E0" becomes
				// "1.5", and anything above 2147483647 throws NumberFormatException out of
				// versionList, before this element's later fields are read; non-numeric text
				// already fails in BigDecimal.
				MyApplication.setContentLength(  Integer.valueOf(str_filesize));  
			}
			
			if(!jsonObject.isNull("VERSION_INFO"))versionInfo.setVersion_info(jsonObject.getString("VERSION_INFO"));
			if(!jsonObject.isNull("CREATE_DATE"))versionInfo.setCreate_date(jsonObject.getString("CREATE_DATE"));
			if(!jsonObject.isNull("NEXT_VERSION"))versionInfo.setNext_version(jsonObject.getString("NEXT_VERSION"));
			// FILE_PATH is copied a second time, into setFile_path, so the filepath and file_path
			// properties both hold the same value.
			if(!jsonObject.isNull("FILE_PATH"))versionInfo.setFile_path(jsonObject.getString("FILE_PATH"));
			if(!jsonObject.isNull("QLGDFILE_PATH"))versionInfo.setQlgdfile_path(jsonObject.getString("QLGDFILE_PATH"));
			versionlistfolws.add(versionInfo);
		} 
		
		return versionlistfolws;
	}
	
	
	/**
	 * Returns one UserInfo by applying every array element to the same bean in turn, so later
	 * elements overwrite earlier ones key by key. Example: [{ID:"1",SEX:"m"},{ID:"2"}] gives ID
	 * "2" but keeps SEX "m" from the first element. An empty array returns a bean with nothing
	 * set.
	 */
	public UserInfo SearchOfUser(String jsonResult) throws Exception{ 
		JSONObject jsonObject; 
		UserInfo friend = new UserInfo(); 
		JSONArray jsonArray = new JSONArray(jsonResult);
		for(int i = 0; i < jsonArray.length();i++){
			jsonObject = jsonArray.getJSONObject(i);
			if(!jsonObject.isNull("ID"))friend.setId(jsonObject.getString("ID"));
			if(!jsonObject.isNull("USERNAME"))friend.setUsername(jsonObject.getString("USERNAME"));
			if(!jsonObject.isNull("MOBILE"))friend.setMobile(jsonObject.getString("MOBILE")); 
			if(!jsonObject.isNull("IMGPATH"))friend.setImgpath(jsonObject.getString("IMGPATH"));
			if(!jsonObject.isNull("NICKNAME"))friend.setNickname(jsonObject.getString("NICKNAME"));
			if(!jsonObject.isNull("REALNAME"))friend.setRealname(jsonObject.getString("REALNAME"));
			if(!jsonObject.isNull("PERSONALITY"))friend.setPersonality(jsonObject.getString("PERSONALITY"));
			if(!jsonObject.isNull("USERTYPE"))friend.setUsertype(jsonObject.getString("USERTYPE"));
			if(!jsonObject.isNull("SEX"))friend.setSex(jsonObject.getString("SEX"));
			if(!jsonObject.isNull("SCHOOL_ID"))friend.setSchool_id(jsonObject.getString("SCHOOL_ID"));
			if(!jsonObject.isNull("SCHOOL"))friend.setSchool(jsonObject.getString("SCHOOL"));
		} 
		return friend;
	}
	/**
	 * Reads only seven fields per user (no REALNAME, SEX or school keys), one UserInfo per
	 * element.
	 */
	public List<UserInfo> GetFriendList(String jsonResult) throws Exception { 
		JSONObject jsonObject; 
		UserInfo friend;
		List<UserInfo> Friends = new ArrayList<UserInfo>(); 
		JSONArray jsonArray = new JSONArray(jsonResult);
		for(int i = 0; i < jsonArray.length();i++){ 
			jsonObject = jsonArray.getJSONObject(i);
			friend = new UserInfo();
			if(!jsonObject.isNull("ID"))friend.setId(jsonObject.getString("ID"));
			if(!jsonObject.isNull("USERNAME"))friend.setUsername(jsonObject.getString("USERNAME"));
			if(!jsonObject.isNull("MOBILE"))friend.setMobile(jsonObject.getString("MOBILE")); 
			if(!jsonObject.isNull("IMGPATH"))friend.setImgpath(jsonObject.getString("IMGPATH"));
			if(!jsonObject.isNull("NICKNAME"))friend.setNickname(jsonObject.getString("NICKNAME"));
			if(!jsonObject.isNull("PERSONALITY"))friend.setPersonality(jsonObject.getString("PERSONALITY"));
			if(!jsonObject.isNull("USERTYPE"))friend.setUsertype(jsonObject.getString("USERTYPE"));
			Friends.add(friend);
		} 
		return Friends;
	}
	
	/**
	 * Reads the same seven fields as GetFriendList, plus the ISOWENER role marker.
	 */
	public List<UserInfo> GetRoomMemberList(String jsonResult) throws Exception { 
		JSONObject jsonObject; 
		UserInfo friend;
		List<UserInfo> Friends = new ArrayList<UserInfo>(); 
		JSONArray jsonArray = new JSONArray(jsonResult);
		for(int i = 0; i < jsonArray.length();i++){ 
			jsonObject = jsonArray.getJSONObject(i);
			friend = new UserInfo();
			if(!jsonObject.isNull("ID"))friend.setId(jsonObject.getString("ID"));
			if(!jsonObject.isNull("USERNAME"))friend.setUsername(jsonObject.getString("USERNAME"));
			if(!jsonObject.isNull("MOBILE"))friend.setMobile(jsonObject.getString("MOBILE")); 
			if(!jsonObject.isNull("IMGPATH"))friend.setImgpath(jsonObject.getString("IMGPATH"));
			if(!jsonObject.isNull("NICKNAME"))friend.setNickname(jsonObject.getString("NICKNAME"));
			if(!jsonObject.isNull("PERSONALITY"))friend.setPersonality(jsonObject.getString("PERSONALITY"));
			if(!jsonObject.isNull("USERTYPE"))friend.setUsertype(jsonObject.getString("USERTYPE"));
			
			// ISOWENER "1" marks the owner and "2" an admin; any other value, or a missing key,
			// calls neither setter. One member never gets both flags set here.
			if(!jsonObject.isNull("ISOWENER"))
			{
				if(jsonObject.getString("ISOWENER").equals("1")){
					friend.setIsOwner(true);
				}
				else if(jsonObject.getString("ISOWENER").equals("2"))
				{
					friend.setIsAdmin(true);
				}
			}
			Friends.add(friend);
		} 
		return Friends;
	}
	
	/**
	 * Reads the wider profile field set plus FRIENDGROUPNAME. It leaves out keys such as
	 * COLLEGE_ID, PROFESSIONAL_ID and TOKEN that loginUserList reads.
	 */
	public ArrayList<UserInfo> imFriendList(String json_1) throws Exception {
		ArrayList< UserInfo> Friendfolws =new ArrayList<UserInfo>();
		JSONArray jsonArray = new JSONArray(json_1);

		for(int i=0; i<jsonArray.length(); i++){
 			UserInfo friend = new UserInfo();
			JSONObject jsonObject =jsonArray.getJSONObject(i);
			if(!jsonObject.isNull("ID"))friend.setId(jsonObject.getString("ID"));
			if(!jsonObject.isNull("USERNAME"))friend.setUsername(jsonObject.getString("USERNAME"));	
			if(!jsonObject.isNull("REALNAME"))friend.setRealname(jsonObject.getString("REALNAME"));
			if(!jsonObject.isNull("MOBILE"))friend.setMobile(jsonObject.getString("MOBILE"));
			if(!jsonObject.isNull("IDCARD"))friend.setIdcard(jsonObject.getString("IDCARD"));
			if(!jsonObject.isNull("NICKNAME"))friend.setNickname(jsonObject.getString("NICKNAME"));
			if(!jsonObject.isNull("IMGPATH"))friend.setImgpath(jsonObject.getString("IMGPATH"));
			if(!jsonObject.isNull("REMARK"))friend.setRemark(jsonObject.getString("REMARK"));
			if(!jsonObject.isNull("POINTS"))friend.setPoints(jsonObject.getString("POINTS"));
			if(!jsonObject.isNull("PERSONALITY"))friend.setPersonality(jsonObject.getString("PERSONALITY"));
			if(!jsonObject.isNull("NOTICETYPE"))friend.setNoticetype(jsonObject.getString("NOTICETYPE"));
			if(!jsonObject.isNull("COLLEGE"))friend.setCollege(jsonObject.getString("COLLEGE"));
			if(!jsonObject.isNull("CLASSNAME"))friend.setClassname(jsonObject.getString("CLASSNAME"));
			if(!jsonObject.isNull("SEX"))friend.setSex(jsonObject.getString("SEX"));
			if(!jsonObject.isNull("THEME"))friend.setTheme(jsonObject.getString("THEME"));	
			if(!jsonObject.isNull("PROFESSIONAL"))friend.setProfessional(jsonObject.getString("PROFESSIONAL"));	
			if(!jsonObject.isNull("SHORTMOBILE"))friend.setShortmobile(jsonObject.getString("SHORTMOBILE"));
			if(!jsonObject.isNull("SCHOOL"))friend.setSchool(jsonObject.getString("SCHOOL"));
			if(!jsonObject.isNull("SCHOOL_ID"))friend.setSchool_id(jsonObject.getString("SCHOOL_ID"));	
			if(!jsonObject.isNull("FRIENDGROUPNAME"))friend.setFriendgroupname(jsonObject.getString("FRIENDGROUPNAME"));	
			Friendfolws.add(friend);
		} 
		
		return Friendfolws;
	}
	
	/**
	 * Parses custom menu entries: NAME maps to setMenuName and SCHOOLID to setSchool_id. Every
	 * element is kept, in server order.
	 */
	public List<DefindMenuInfo> GetDefindMenuInfo(String jsonResult) throws Exception { 
		JSONObject jsonObject; 
		List<DefindMenuInfo > defindmenuinfos = new ArrayList<DefindMenuInfo >(); 
		JSONArray jsonArray = new JSONArray(jsonResult);
		for(int i = 0; i < jsonArray.length();i++){ 
			jsonObject = jsonArray.getJSONObject(i);
			DefindMenuInfo defindmenuInfo = new DefindMenuInfo();
			
			if(!jsonObject.isNull("ID"))defindmenuInfo.setId(jsonObject.getString("ID"));
			if(!jsonObject.isNull("LOGO"))defindmenuInfo.setLogo(jsonObject.getString("LOGO"));
			if(!jsonObject.isNull("NAME"))defindmenuInfo.setMenuName(jsonObject.getString("NAME")); 
			if(!jsonObject.isNull("URL"))defindmenuInfo.setUrl(jsonObject.getString("URL"));
			if(!jsonObject.isNull("SCHOOLID"))defindmenuInfo.setSchool_id(jsonObject.getString("SCHOOLID"));
			if(!jsonObject.isNull("CONFIGID"))defindmenuInfo.setConfigid(jsonObject.getString("CONFIGID"));
			

			defindmenuinfos.add(defindmenuInfo);
		} 
		return defindmenuinfos;
	}
	
	
	/**
	 * Parses admission-process steps. ORDER_NO and IS_SCAN are stored as text, and the list keeps
	 * server order rather than sorting by ORDER_NO.
	 */
	public ArrayList<RuXueLiuCheng> getLiuCheng(String json_1) throws Exception {
		ArrayList< RuXueLiuCheng> newsInfoList =new ArrayList<RuXueLiuCheng>();
		JSONArray jsonArray = new JSONArray(json_1);

		for(int i=0; i<jsonArray.length(); i++){
 			RuXueLiuCheng RuXueLiuCheng= new RuXueLiuCheng();
			JSONObject jsonObject =jsonArray.getJSONObject(i);
		    if(!jsonObject.isNull("ID"))RuXueLiuCheng.setID(jsonObject.getString("ID"));
			if(!jsonObject.isNull("TYPE"))RuXueLiuCheng.setTYPE(jsonObject.getString("TYPE"));
			if(!jsonObject.isNull("TITLE"))RuXueLiuCheng.setTITLE(jsonObject.getString("TITLE"));
			if(!jsonObject.isNull("SUMMARY"))RuXueLiuCheng.setSUMMARY(jsonObject.getString("SUMMARY"));
			if(!jsonObject.isNull("CONTENT"))RuXueLiuCheng.setCONTENT(jsonObject.getString("CONTENT"));
			if(!jsonObject.isNull("LOGO"))RuXueLiuCheng.setLOGO(jsonObject.getString("LOGO"));
			if(!jsonObject.isNull("IS_HEAD"))RuXueLiuCheng.setIS_HEAD(jsonObject.getString("IS_HEAD"));
			if(!jsonObject.isNull("CREATE_DATE"))RuXueLiuCheng.setCREATE_DATE(jsonObject.getString("CREATE_DATE"));
			if(!jsonObject.isNull("UPDATE_DATE"))RuXueLiuCheng.setUPDATE_DATE(jsonObject.getString("UPDATE_DATE"));
			if(!jsonObject.isNull("CLICK_NUMBER"))RuXueLiuCheng.setCLICK_NUMBER(jsonObject.getString("CLICK_NUMBER"));
			if(!jsonObject.isNull("ORDER_NO"))RuXueLiuCheng.setORDER_NO(jsonObject.getString("ORDER_NO"));
			if(!jsonObject.isNull("IS_SCAN"))RuXueLiuCheng.setIS_SCAN(jsonObject.getString("IS_SCAN"));

			newsInfoList.add(RuXueLiuCheng);
		} 
		
		return newsInfoList;
	}
	
	/**
	 * Unlike the other methods, this expects one JSON object, not an array; array text makes the
	 * JSONObject constructor throw. Its keys are camel-case, such as processId and isCheck.
	 */
	public GreenLoad_info getGreenLoad(String json) throws Exception {
		ArrayList< GreenLoad_info> List =new ArrayList<GreenLoad_info>();
		GreenLoad_info  info = new  GreenLoad_info () ;
		  JSONObject jsonObject = new  JSONObject(json);
		    if(!jsonObject.isNull("attention"))info.setAttention(jsonObject.getString("attention"));
			if(!jsonObject.isNull("id"))info.setId(jsonObject.getString("id"));
			if(!jsonObject.isNull("isCheck"))info.setIsCheck(jsonObject.getString("isCheck"));
			if(!jsonObject.isNull("processId"))info.setProcessId(jsonObject.getString("processId"));	
			if(!jsonObject.isNull("step"))info.setStep(jsonObject.getString("step"));
			if(!jsonObject.isNull("title"))info.setTitle(jsonObject.getString("title"));
			
			return info;
	}
	
	/**
	 * Parses bottom-navigation items. CHILDREN is stored as raw text, not parsed into nested beans
	 * as in the sector parsers. PARENTID and ORDERNO are copied but not used to nest or sort the
	 * items.
	 */
	public ArrayList<NavigationBarInfo> getNavbottomMenus(String json_1) throws Exception {
		ArrayList< NavigationBarInfo> navbottomarr =new ArrayList<NavigationBarInfo>();
		JSONArray jsonArray = new JSONArray(json_1);

		for(int i=0; i<jsonArray.length(); i++){
 			NavigationBarInfo NavigationBarInfo = new NavigationBarInfo();
			JSONObject jsonObject =jsonArray.getJSONObject(i);
			if(!jsonObject.isNull("CHILDREN"))NavigationBarInfo.setCHILDREN(jsonObject.getString("CHILDREN"));
			if(!jsonObject.isNull("CONFIGID"))NavigationBarInfo.setCONFIGID(jsonObject.getString("CONFIGID"));
			if(!jsonObject.isNull("CONFIGKEY"))NavigationBarInfo.setCONFIGKEY(jsonObject.getString("CONFIGKEY"));
			if(!jsonObject.isNull("CONFIGVALUE"))NavigationBarInfo.setCONFIGVALUE(jsonObject.getString("CONFIGVALUE"));
			if(!jsonObject.isNull("HASHEADER"))NavigationBarInfo.setHASHEADER(jsonObject.getString("HASHEADER"));
			if(!jsonObject.isNull("ID"))NavigationBarInfo.setID(jsonObject.getString("ID"));
			if(!jsonObject.isNull("ISPLUS"))NavigationBarInfo.setISPLUS(jsonObject.getString("ISPLUS"));
			if(!jsonObject.isNull("ISURL"))NavigationBarInfo.setISURL(jsonObject.getString("ISURL"));
			if(!jsonObject.isNull("LOGO"))NavigationBarInfo.setLOGO(jsonObject.getString("LOGO"));
			if(!jsonObject.isNull("NAME"))NavigationBarInfo.setNAME(jsonObject.getString("NAME"));
			if(!jsonObject.isNull("ORDERNO"))NavigationBarInfo.setORDERNO(jsonObject.getString("ORDERNO"));
			if(!jsonObject.isNull("PARENTID"))NavigationBarInfo.setPARENTID(jsonObject.getString("PARENTID"));
			if(!jsonObject.isNull("SCHOOLID"))NavigationBarInfo.setSCHOOLID(jsonObject.getString("SCHOOLID"));
			if(!jsonObject.isNull("URL"))NavigationBarInfo.setURL(jsonObject.getString("URL"));
			
			navbottomarr.add(NavigationBarInfo);
		} 
		
		return navbottomarr;
	}
	
	/**
	 * Keeps only elements that have a non-null ID and whose SOURCE equals "9"; other elements are
	 * built and then discarded.
	 */
	public ArrayList<EntryListbean> getEntryListMenus(String json_1) throws Exception {
		ArrayList< EntryListbean> entrylistMenuList =new ArrayList<EntryListbean>();
		JSONArray jsonArray = new JSONArray(json_1);

		for(int i=0; i<jsonArray.length(); i++){
 			EntryListbean EntryListMenusBean = new EntryListbean();
			JSONObject jsonObject =jsonArray.getJSONObject(i);
			// The unbraced chain skips elements whose ID is missing or null before SOURCE is read.
			// For the remaining elements SOURCE is read unguarded, so one that lacks SOURCE makes
			// getString throw and ends the call.
			if(!jsonObject.isNull("ID"))
			if(jsonObject.getString("SOURCE").equals("9"))
			{
				if(!jsonObject.isNull("ID"))EntryListMenusBean.setID(jsonObject.getString("ID"));
				if(!jsonObject.isNull("LOGO"))EntryListMenusBean.setLOGO(jsonObject.getString("LOGO"));
				if(!jsonObject.isNull("NAME"))EntryListMenusBean.setNAME(jsonObject.getString("NAME"));
				if(!jsonObject.isNull("URL"))EntryListMenusBean.setURL(jsonObject.getString("URL"));
				if(!jsonObject.isNull("SCHOOLID"))EntryListMenusBean.setSCHOOLID(jsonObject.getString("SCHOOLID"));
				if(!jsonObject.isNull("CONFIGID"))EntryListMenusBean.setCONFIGID(jsonObject.getString("CONFIGID"));
				if(!jsonObject.isNull("HASHEADER"))EntryListMenusBean.setHASHEADER(jsonObject.getString("HASHEADER"));
				if(!jsonObject.isNull("ISPLUS"))EntryListMenusBean.setISPLUS(jsonObject.getString("ISPLUS"));
				
				
				entrylistMenuList.add(EntryListMenusBean);
			}
			
		} 
		
		return entrylistMenuList;
	}
	
	  /**
	   * Uses the same EntryListbean mapping as getEntryListMenus plus CONTENT, but keeps elements
	   * whose SOURCE is "4" and does not require an ID.
	   */
	  public ArrayList<EntryListbean> getcheckeredpattern(String json_1) throws Exception {
		  ArrayList< EntryListbean> listMenuList =new ArrayList<EntryListbean>();
		  JSONArray jsonArray = new JSONArray(json_1);

		  for(int i=0; i<jsonArray.length(); i++){
			  EntryListbean EntryListMenusBean = new EntryListbean();
			  JSONObject jsonObject =jsonArray.getJSONObject(i);

			  // SOURCE is read for every element without an isNull check, so any element lacking
			  // it aborts the parse. Example: SOURCE values "4", "9" and "4" give a two-item list.
			  if(jsonObject.getString("SOURCE").equals("4"))
			  {
				  if(!jsonObject.isNull("ID"))EntryListMenusBean.setID(jsonObject.getString("ID"));
				  if(!jsonObject.isNull("LOGO"))EntryListMenusBean.setLOGO(jsonObject.getString("LOGO"));
				  if(!jsonObject.isNull("NAME"))EntryListMenusBean.setNAME(jsonObject.getString("NAME"));
				  if(!jsonObject.isNull("URL"))EntryListMenusBean.setURL(jsonObject.getString("URL"));
				  if(!jsonObject.isNull("SCHOOLID"))EntryListMenusBean.setSCHOOLID(jsonObject.getString("SCHOOLID"));
				  if(!jsonObject.isNull("CONFIGID"))EntryListMenusBean.setCONFIGID(jsonObject.getString("CONFIGID"));
				  if(!jsonObject.isNull("HASHEADER"))EntryListMenusBean.setHASHEADER(jsonObject.getString("HASHEADER"));
				  if(!jsonObject.isNull("ISPLUS"))EntryListMenusBean.setISPLUS(jsonObject.getString("ISPLUS"));
				  if(!jsonObject.isNull("CONTENT"))EntryListMenusBean.setCONTENT(jsonObject.getString("CONTENT"));
				  listMenuList.add(EntryListMenusBean);
			  }
			  
		  } 
		  return listMenuList;
	  }
}
