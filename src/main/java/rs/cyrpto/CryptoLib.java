package rs.cyrpto;

import android.util.Base64;

import com.rs.goodwill_new.global.StatMethod;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Crypto of the login protocol. The app makes an RSA key pair (2048 bits) for each login and
 * sends the public key, X.509 in Base64, to "authenticate"; the server returns its AES session key
 * (Base64 text) encrypted with it (RSA/ECB/PKCS1Padding, Base64). Replies are AES/CBC/PKCS5Padding
 * encrypted with that key, each with its own Base64 iv. Passwords, PINs and patterns travel only
 * as a salted hash: SHA-256 over salt + text, the salt being the one "authenticate" returns.
 * Every method reports a failure to Crashlytics and returns null.
 */
public class CryptoLib {

    private final boolean base64Hash;

    /**
     * base64Hash picks how hashString writes the digest: Base64 when true, lower-case hex when
     * false (the form the server compares).
     */
    public CryptoLib(boolean base64Hash) {
        this.base64Hash = base64Hash;
    }

    public KeyPair genRSAKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
            return null;
        }
    }

    /** The key's X.509 encoding in Base64, on one line. */
    public String keyToBase64String(PublicKey key) {
        try {
            return Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
            return null;
        }
    }

    /** Decrypts Base64 RSA cipher text made with the public half of key's pair, as UTF-8 text. */
    public String decryptStringRSA(PrivateKey key, String data) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
            return null;
        }
    }

    /** The AES key whose raw bytes key holds in Base64. */
    public SecretKey stringToAESKey(String key) {
        try {
            return new SecretKeySpec(Base64.decode(key, Base64.DEFAULT), "AES");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
            return null;
        }
    }

    /** Decrypts Base64 AES/CBC cipher text with key and the Base64 iv sent beside it. */
    public String decryptStringAES(SecretKey key, String data, String iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(Base64.decode(iv, Base64.DEFAULT)));
            return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
            return null;
        }
    }

    /** SHA-256 of salt followed by text (UTF-8), in hex or Base64 as the constructor chose. */
    public String hashString(String salt, String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((salt + text).getBytes(StandardCharsets.UTF_8));
            if (base64Hash)
                return Base64.encodeToString(digest, Base64.NO_WRAP);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest)
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
            return null;
        }
    }
}
