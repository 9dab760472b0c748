/*
 * Stores the remember-password flag and a sex value in the default shared preferences through
 * SharedPrefsUtil, and reads the device model, manufacturer and Android release from Build.
 */
package com.norlevo.vcollege.util;

import android.content.Context;
import android.os.Build;

public class SettingUtils {
    public void setRemPwd(Context context, boolean enable) {
        SharedPrefsUtil.putPrivateValue(context, "key_rempwd",enable);
    }

    public boolean getRemPwd(Context context) {
        // Returns false when nothing has been stored yet.
        return SharedPrefsUtil.getPrivateValue(context, "key_rempwd",false);
    }
    
    public void setSex(Context context, int sex) {
        SharedPrefsUtil.putPrivateValue(context, "key_SEX", sex);
    }

    public int getSex(Context context) {
        // Returns 0 when nothing has been stored yet.
        return SharedPrefsUtil.getPrivateValue(context, "key_SEX",0);
    }
    
    public String getIphoneType(Context context) {
    	String mtype = android.os.Build.MODEL; 
        return mtype;
    }
    public String getManufacturers(Context context) {
    	String mtb = android.os.Build.MANUFACTURER; 
        return mtb;
    }
    public String getVERSION(Context context) {
    	String mtbVER = android.os.Build.VERSION.RELEASE; 
        return mtbVER;
    }
}
