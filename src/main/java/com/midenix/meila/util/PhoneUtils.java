package com.midenix.meila.util;

public class PhoneUtils {
	// accepts exactly 11 digits
	public static boolean validatePhoneNumber(String phonenum) {
		// Null returns false. In Java, \d matches only ASCII 0-9 here.
		if( phonenum !=null && phonenum.matches("^\\d{11}$") ){
			return true;
		}else{
			return false;
		}
	}
	

}
