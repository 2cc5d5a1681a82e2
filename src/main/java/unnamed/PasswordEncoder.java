/*
 * Hashes text to 32 lowercase hex characters; DeviceInfo also uses it for its device key.
 */
package unnamed;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Passwords leave the app only as the lowercase MD5 hex of their UTF-8 bytes.
 */
public class PasswordEncoder {

    public static String encode(String plain) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(plain.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, printed as ff, so
                // each byte gives exactly two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
