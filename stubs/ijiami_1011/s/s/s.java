// Stand-in for the ijiami string-protection runtime (can't be had here). No key is applied:
// the bytes come back as they are, so no hidden string is decoded.
package ijiami_1011.s.s;

import java.nio.charset.StandardCharsets;

public class s {
    public static String d(byte[] bytes, String key) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }
}
