/*
 * Runs two server calls end to end without any screens. The first is a login through WebUtil, with
 * a request body built the way the login screen builds it. The second is a multipart head-photo
 * upload through NetUtil, followed by a download of the stored file and a read of the user's
 * profile. Both tests need the server that startServer brings up once for the whole class, before
 * any test runs.
 */
package com.norlevo.vcollege.http.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.TestServer;
import com.norlevo.vcollege.bean.FileResult;
import com.norlevo.vcollege.bean.LoginReqInf;
import com.norlevo.vcollege.bean.UserInfo;
import com.norlevo.vcollege.parser.JsonParser;

import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Login and head-photo upload against the server replacement (stubs/vcollege/server). */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

	@BeforeClass
	public static void startServer() throws Exception {
		TestServer.start();
	}

	/** As Activity_Login.initReqData builds it. */
	private static String loginJson(String mobile, String password) {
		LoginReqInf req = new LoginReqInf();
		// IDCARD is set to an empty value rather than left unset, so the key is still written to
		// the JSON, because Gson leaves out null fields by default. TYPE, CLIENTVERSION and
		// CLIENTTYPE are fixed, and only the mobile and password change between the calls below.
		req.setIDCARD("");
		req.setMOBILE(mobile);
		req.setPASSWORD(password);
		req.setTYPE("1");
		req.setCLIENTVERSION("15");
		req.setCLIENTTYPE("Robolectric");
		return new Gson().toJson(req);
	}

	@Test
	public void login_givesStoredUserOrTheCallersCodes() throws Exception {
		WebUtil webutil = new WebUtil();
		String reply = webutil.userLoginVersionOne(loginJson("13800138000", "student123"));
		// A successful login returns a JSON list, which loginUserList parses. Only its first entry
		// is checked, against the seeded user 1001.
		UserInfo user = new JsonParser().loginUserList(reply).get(0);
		assertEquals("1001", user.getId());
		assertEquals("13800138000", user.getMobile());
		assertEquals("张小明", user.getRealname());
		assertEquals("4", user.getRole());
		assertEquals("2", user.getSchool_id());
		assertEquals("信息工程学院", user.getCollege());
		assertEquals("软件2401班", user.getClassname());
		assertFalse(user.getToken().isEmpty());
		// The bottom menu settings come back as a nested string inside the user and must parse to
		// at least one menu.
		assertTrue(new JsonParser().getNavbottomMenus(user.getNAVBOTTOMSETTINGS()).size() > 0);

		// A failed login returns a bare code instead of JSON. The test expects "2" for a known
		// mobile with the wrong password, and "0" for a mobile the server does not know.
		assertEquals("2", webutil.userLoginVersionOne(loginJson("13800138000", "wrong")));
		assertEquals("0", webutil.userLoginVersionOne(loginJson("13700000000", "student123")));
	}

	@Test
	public void headPhotoUpload_isStoredAndBecomesTheUsersImage() throws Exception {
		File photo = File.createTempFile("vuserhead", ".jpg");
		// These bytes are written to a temp file and later compared byte for byte with the
		// download. Any change the multipart encoding or the storage makes to the content shows up
		// as a mismatch.
		byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 13, 10, 45, 45, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
		Files.write(photo.toPath(), bytes);

		// As MainActivity's uploadImageRunnable posts it.
		HttpURLConnection conn = (HttpURLConnection) new URL(AppConfig.URLs.getFileHost() + "1001").openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=--my_boundary--");
		Map<String, File> fileparams = new HashMap<String, File>();
		fileparams.put("image", photo);
		OutputStream os = conn.getOutputStream();
		DataOutputStream ds = new DataOutputStream(os);
		NetUtil.writeFileParams(fileparams, ds);
		// paramsEnd has to follow writeFileParams so that the multipart body is closed before the
		// stream is closed. getResponseCode then reads the server's status.
		NetUtil.paramsEnd(ds);
		os.close();
		assertEquals(200, conn.getResponseCode());
		String result = NetUtil.readString(conn.getInputStream());

		List<FileResult> files = new JsonParser().resolveImgsList(result);
		assertEquals(1, files.size());
		assertEquals("0", files.get(0).getError());
		// The fileurl in the reply must serve back the exact bytes that were sent. The user's
		// imgpath from GetUserInfoList must then equal that URL, which shows the upload also
		// updates the profile.
		String fileurl = files.get(0).getFileurl();
		try (InputStream in = new URL(fileurl).openStream()) {
			assertArrayEquals(bytes, in.readAllBytes());
		}
		assertEquals(fileurl, new WebUtil().GetUserInfoList("1001", "{}").get(0).getImgpath());
	}
}
