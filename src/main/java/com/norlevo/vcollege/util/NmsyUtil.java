/*
 * Classifies a user code by length: 11 characters gives "sg", 14 gives "qy", and any other length
 * gives an empty string.
 */
package com.norlevo.vcollege.util;

public class NmsyUtil {

    public static String CheckUserType(String usercode){
    	String usertypt="";
    	if(usercode.length()==11){
    		usertypt="sg";
    	}else if(usercode.length()==14){
    		usertypt="qy";
    	}
    	return usertypt;
    }
}
