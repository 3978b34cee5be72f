/*
 * Signs text and encrypts data with RSA keys passed in as Base64 strings, and returns the results
 * Base64-encoded on one line. Both methods catch every exception, log it through TLJUtils.e and
 * return a sentinel instead of throwing. sign returns "" on failure and encrypt returns null, so
 * callers must check each one differently.
 */
package com.alnenia.sichuanibike.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSA {

    /**
     * SHA1withRSA 签名，密钥不可用时返回空串
     */
    public static String sign(String content, String privateKey, String charset) {
        try {
            // The key must be Base64 of a PKCS#8 DER private key; a key in any other form makes
            // generatePrivate throw, and the method returns "".
            PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(spec);
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(key);
            // The charset names the byte encoding of content, so the same text signed as UTF-8 and
            // as GBK gives different signatures; an unknown charset name also ends in the catch.
            signature.update(content.getBytes(charset));
            // NO_WRAP keeps the signature on a single line with no trailing newline, so it can be
            // sent as a request parameter as it is.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            TLJUtils.e("RSA", e.toString());
            return "";
        }
    }

    /**
     * 公钥加密，结果 Base64；公钥不可用时返回 null
     */
    public static String encrypt(String data, String publicKey) {
        try {
            // The key must be Base64 of an X.509 SubjectPublicKeyInfo DER public key.
            X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT));
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(spec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS#1 v1.5 padding limits the UTF-8 input to the key size in bytes minus 11, e.g.
            // 245 bytes for a 2048-bit key; longer input throws and the method returns null.
            return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            TLJUtils.e("RSA", e.toString());
            return null;
        }
    }
}
