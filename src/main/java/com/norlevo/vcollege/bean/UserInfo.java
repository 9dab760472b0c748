/*
 * Carries one user's profile as sixty string properties and two boolean flags, each reached only
 * through its own getter and setter, with no checks, conversion or derived values. The same type
 * serves the signed-in user and rows of other lists, so a given instance may fill only a few
 * fields and leave the rest null. It is Serializable and Gson reads it by field. Renaming,
 * removing or retyping a field therefore changes both the serialized form and the JSON keys a web
 * page receives.
 */
package com.norlevo.vcollege.bean;

import java.io.Serializable;

/**
 * The signed-in user, or one user in a friend, member or class-contact list. JsonParser fills it from
 * the login and user-info replies; Gson hands it to web pages as JSON. Fields are null until set.
 */
public class UserInfo implements Serializable {

	/**
	 * Fixed version id for Java serialization; changing it makes instances serialized under the
	 * old value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Ids and every other key are kept as text; two ids match only if the strings are equal, so
	 * "7" and "07" count as different.
	 */
	private String id;
	private String username;
	private String realname;
	private String mobile;
	private String idcard;
	private String nickname;
	private String imgpath;
	private String remark;
	/**
	 * Numeric-looking values such as points, year, integralLevel and integralScore stay strings;
	 * arithmetic on them needs parsing that copes with null and non-numeric text.
	 */
	private String points;
	private String personality;
	private String noticetype;
	private String college;
	/**
	 * A name and its id are separate fields that nothing keeps in step; setting college_id leaves
	 * college unchanged. The same holds for professional/professional_id, school/school_id and
	 * classname/classname_id.
	 */
	private String college_id;
	private String year;
	private String classname;
	private String sex;
	private String theme;
	private String professional;
	private String professional_id;
	private String shortmobile;
	private String school;
	private String school_id;
	private String school_name;
	/**
	 * role and usertype are set independently and nothing here checks that they agree.
	 */
	private String role;
	private String number;
	private String parent_mobile;
	private String dormitory_number;
	private String score_ranking;
	/**
	 * One string, not a list; any splitting into several class names happens outside this type.
	 */
	private String classname_list;
	private String classname_id;
	/**
	 * A flag held as text, so a check must compare string values, and null means it was never set.
	 */
	private String is_authentocated;
	private String address;
	private String weixin;
	private String qq;
	private String father_name;
	private String father_work;
	private String father_contact;
	private String mother_name;
	private String mother_work;
	private String mother_contact;
	private String token;
	/**
	 * Upper-case fields sit beside lower-case ones and Gson uses each field name exactly as its
	 * JSON key. Their accessors keep the same spelling, for example getNAVBOTTOMSETTINGS, so the
	 * field and its accessors must be renamed together or not at all.
	 */
	private String NAVBOTTOMSETTINGS;
	private String ENTRYLISTSETTINGS;
	private String PRE_ENTRANCE_INFO_DATE;
	private String ENTRANCE_INFO_DATE;
	private String FIRST_LOGIN;
	private String IS_PREINFO;
	private String ENTRANCE_INFO_STATUS;
	/**
	 * Versions are text, so comparing them as strings misorders them: "10" sorts before "9". Parse
	 * them before deciding which is newer.
	 */
	private String NAVBOTTOM_VERSION;
	private String ENTRYLIST_VERSION;
	private String STATUS;
	private String integralLevel;
	private String integralScore;
	private String usertype;
	private String friendgroupname;
	private String file_path;
	private String qlgdfile_path;
	/**
	 * Because the first two letters are capitals, JavaBeans introspection keeps the property name
	 * HXusername as written rather than lower-casing it.
	 */
	private String HXusername;
	/**
	 * Stored as given; nothing in this type derives it from a name.
	 */
	private String sortLetters;
	/**
	 * Unlike isOwner and isAdmin this flag is a String, so it can be null and must be compared as
	 * text.
	 */
	private String isSelectFlag;
	/**
	 * Primitive booleans default to false instead of null, so a user whose reply lacks these keys
	 * reads as neither owner nor admin.
	 */
	private boolean isOwner;
	private boolean isAdmin;

	/**
	 * Getters return the stored reference unchanged, so null means the value was never set or was
	 * set to null.
	 */
	public String getId() {
		return id;
	}

	/**
	 * Setters store the argument as given, null and empty text included; no trimming or validation
	 * happens anywhere in the type.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getImgpath() {
		return imgpath;
	}

	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getPersonality() {
		return personality;
	}

	public void setPersonality(String personality) {
		this.personality = personality;
	}

	public String getNoticetype() {
		return noticetype;
	}

	public void setNoticetype(String noticetype) {
		this.noticetype = noticetype;
	}

	public String getCollege() {
		return college;
	}

	public void setCollege(String college) {
		this.college = college;
	}

	public String getCollege_id() {
		return college_id;
	}

	public void setCollege_id(String college_id) {
		this.college_id = college_id;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public String getProfessional() {
		return professional;
	}

	public void setProfessional(String professional) {
		this.professional = professional;
	}

	public String getProfessional_id() {
		return professional_id;
	}

	public void setProfessional_id(String professional_id) {
		this.professional_id = professional_id;
	}

	public String getShortmobile() {
		return shortmobile;
	}

	public void setShortmobile(String shortmobile) {
		this.shortmobile = shortmobile;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getSchool_id() {
		return school_id;
	}

	public void setSchool_id(String school_id) {
		this.school_id = school_id;
	}

	public String getSchool_name() {
		return school_name;
	}

	public void setSchool_name(String school_name) {
		this.school_name = school_name;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getParent_mobile() {
		return parent_mobile;
	}

	public void setParent_mobile(String parent_mobile) {
		this.parent_mobile = parent_mobile;
	}

	public String getDormitory_number() {
		return dormitory_number;
	}

	public void setDormitory_number(String dormitory_number) {
		this.dormitory_number = dormitory_number;
	}

	public String getScore_ranking() {
		return score_ranking;
	}

	public void setScore_ranking(String score_ranking) {
		this.score_ranking = score_ranking;
	}

	public String getClassname_list() {
		return classname_list;
	}

	public void setClassname_list(String classname_list) {
		this.classname_list = classname_list;
	}

	public String getClassname_id() {
		return classname_id;
	}

	public void setClassname_id(String classname_id) {
		this.classname_id = classname_id;
	}

	public String getIs_authentocated() {
		return is_authentocated;
	}

	public void setIs_authentocated(String is_authentocated) {
		this.is_authentocated = is_authentocated;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getFather_name() {
		return father_name;
	}

	public void setFather_name(String father_name) {
		this.father_name = father_name;
	}

	public String getFather_work() {
		return father_work;
	}

	public void setFather_work(String father_work) {
		this.father_work = father_work;
	}

	public String getFather_contact() {
		return father_contact;
	}

	public void setFather_contact(String father_contact) {
		this.father_contact = father_contact;
	}

	public String getMother_name() {
		return mother_name;
	}

	public void setMother_name(String mother_name) {
		this.mother_name = mother_name;
	}

	public String getMother_work() {
		return mother_work;
	}

	public void setMother_work(String mother_work) {
		this.mother_work = mother_work;
	}

	public String getMother_contact() {
		return mother_contact;
	}

	public void setMother_contact(String mother_contact) {
		this.mother_contact = mother_contact;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getNAVBOTTOMSETTINGS() {
		return NAVBOTTOMSETTINGS;
	}

	public void setNAVBOTTOMSETTINGS(String NAVBOTTOMSETTINGS) {
		this.NAVBOTTOMSETTINGS = NAVBOTTOMSETTINGS;
	}

	public String getENTRYLISTSETTINGS() {
		return ENTRYLISTSETTINGS;
	}

	public void setENTRYLISTSETTINGS(String ENTRYLISTSETTINGS) {
		this.ENTRYLISTSETTINGS = ENTRYLISTSETTINGS;
	}

	public String getPRE_ENTRANCE_INFO_DATE() {
		return PRE_ENTRANCE_INFO_DATE;
	}

	public void setPRE_ENTRANCE_INFO_DATE(String PRE_ENTRANCE_INFO_DATE) {
		this.PRE_ENTRANCE_INFO_DATE = PRE_ENTRANCE_INFO_DATE;
	}

	public String getENTRANCE_INFO_DATE() {
		return ENTRANCE_INFO_DATE;
	}

	public void setENTRANCE_INFO_DATE(String ENTRANCE_INFO_DATE) {
		this.ENTRANCE_INFO_DATE = ENTRANCE_INFO_DATE;
	}

	public String getFIRST_LOGIN() {
		return FIRST_LOGIN;
	}

	public void setFIRST_LOGIN(String FIRST_LOGIN) {
		this.FIRST_LOGIN = FIRST_LOGIN;
	}

	public String getIS_PREINFO() {
		return IS_PREINFO;
	}

	public void setIS_PREINFO(String IS_PREINFO) {
		this.IS_PREINFO = IS_PREINFO;
	}

	public String getENTRANCE_INFO_STATUS() {
		return ENTRANCE_INFO_STATUS;
	}

	public void setENTRANCE_INFO_STATUS(String ENTRANCE_INFO_STATUS) {
		this.ENTRANCE_INFO_STATUS = ENTRANCE_INFO_STATUS;
	}

	public String getNAVBOTTOM_VERSION() {
		return NAVBOTTOM_VERSION;
	}

	public void setNAVBOTTOM_VERSION(String NAVBOTTOM_VERSION) {
		this.NAVBOTTOM_VERSION = NAVBOTTOM_VERSION;
	}

	public String getENTRYLIST_VERSION() {
		return ENTRYLIST_VERSION;
	}

	public void setENTRYLIST_VERSION(String ENTRYLIST_VERSION) {
		this.ENTRYLIST_VERSION = ENTRYLIST_VERSION;
	}

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String STATUS) {
		this.STATUS = STATUS;
	}

	public String getIntegralLevel() {
		return integralLevel;
	}

	public void setIntegralLevel(String integralLevel) {
		this.integralLevel = integralLevel;
	}

	public String getIntegralScore() {
		return integralScore;
	}

	public void setIntegralScore(String integralScore) {
		this.integralScore = integralScore;
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	public String getFriendgroupname() {
		return friendgroupname;
	}

	public void setFriendgroupname(String friendgroupname) {
		this.friendgroupname = friendgroupname;
	}

	public String getFile_path() {
		return file_path;
	}

	public void setFile_path(String file_path) {
		this.file_path = file_path;
	}

	public String getQlgdfile_path() {
		return qlgdfile_path;
	}

	public void setQlgdfile_path(String qlgdfile_path) {
		this.qlgdfile_path = qlgdfile_path;
	}

	public String getHXusername() {
		return HXusername;
	}

	public void setHXusername(String HXusername) {
		this.HXusername = HXusername;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public String getIsSelectFlag() {
		return isSelectFlag;
	}

	public void setIsSelectFlag(String isSelectFlag) {
		this.isSelectFlag = isSelectFlag;
	}

	/**
	 * The get prefix, rather than is, gives bean tools a property named isOwner, matching the
	 * field name Gson writes.
	 */
	public boolean getIsOwner() {
		return isOwner;
	}

	public void setIsOwner(boolean isOwner) {
		this.isOwner = isOwner;
	}

	public boolean getIsAdmin() {
		return isAdmin;
	}

	public void setIsAdmin(boolean isAdmin) {
		this.isAdmin = isAdmin;
	}

}
