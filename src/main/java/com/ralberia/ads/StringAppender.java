package com.ralberia.ads;

import ijiami_1011.s.s.s;

public final class StringAppender {
	
	public static void appendDecoded(byte[] bytes, String decodeKey, StringBuilder stringBuilder, String separator) {
		String decodedValue = s.d(bytes, decodeKey);
		stringBuilder.append(decodedValue);
		stringBuilder.append(separator);

	}
}
