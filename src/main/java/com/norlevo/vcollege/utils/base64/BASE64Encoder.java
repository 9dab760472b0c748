package com.norlevo.vcollege.utils.base64;

import java.util.Base64;

/** Standard Base64 (RFC 4648, with padding, no line breaks). */
public class BASE64Encoder {

	public String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}
}
