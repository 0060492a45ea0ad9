/*
 * Decrypts values that KeystoreEncryptor produced. The constructor loads the Android Keystore once
 * per instance. Each decrypt fetches the AES key stored under the given alias, runs AES-GCM with
 * the IV saved at encryption time and decodes the plaintext as UTF-8. A wrong key, wrong IV or
 * altered ciphertext fails the GCM tag check, so doFinal throws rather than returning data.
 */
package com.priberex.everyday.utilities;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class KeystoreDecryptor {
    private KeyStore keyStore;

    public KeystoreDecryptor() throws CertificateException, NoSuchAlgorithmException, KeyStoreException, IOException {
        loadKeyStore();
    }

    private SecretKey loadSecretKey(String alias) throws NoSuchAlgorithmException, UnrecoverableEntryException, KeyStoreException {
        // With no key under the alias getEntry returns null, so getSecretKey throws
        // NullPointerException; AppState.decryptValue turns that into an empty string.
        KeyStore.SecretKeyEntry secretKeyEntry = (KeyStore.SecretKeyEntry) keyStore.getEntry(alias, null);
        return secretKeyEntry.getSecretKey();
    }

    private void loadKeyStore() throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
        keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The Android Keystore needs load(null) before any entry can be read.
        keyStore.load(null);
    }

    public String decrypt(String alias, byte[] encryptedVal, byte[] encodedIV) throws UnrecoverableEntryException, NoSuchAlgorithmException, KeyStoreException, NoSuchPaddingException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException {
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        // 128 is the tag length in bits and must match the length used when encrypting.
        GCMParameterSpec spec = new GCMParameterSpec(128, encodedIV);
        c.init(Cipher.DECRYPT_MODE, loadSecretKey(alias), spec);
        return new String(c.doFinal(encryptedVal), StandardCharsets.UTF_8);
    }
}
