/*
 * Encrypts a string with AES-GCM under a key generated in the Android Keystore for the given
 * alias. Every encrypt call generates a new key under that alias, replacing any key it held, so a
 * value encrypted earlier under the same alias can no longer be decrypted. The cipher picks a
 * fresh IV on each call and keeps it in a field that getIv exposes. Callers must therefore read
 * the IV after each encrypt and before the next one.
 */
package com.priberex.everyday.utilities;

import android.annotation.SuppressLint;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class KeystoreEncryptor {

    private byte[] iv;

    @SuppressLint("NewApi")
    private SecretKey generateSecretKey(String alias) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidAlgorithmParameterException {
        KeyGenerator keyGenerator;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            // The key may only be used with GCM and no padding, matching the AES/GCM/NoPadding
            // transformation used in both classes.
            keyGenerator.init(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .build());
        } else {
            keyGenerator = KeyGenerator.getInstance("supported algorithm here", "AndroidKeyStore");
            keyGenerator.init(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build());
        }
        return keyGenerator.generateKey();
    }

    public byte[] encrypt(String alias, String secret) throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, BadPaddingException, IllegalBlockSizeException {
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        // No IV is passed, so the cipher generates one and getIV returns it.
        c.init(Cipher.ENCRYPT_MODE, generateSecretKey(alias));
        iv = c.getIV();
        // For GCM the returned bytes hold the ciphertext followed by the authentication tag.
        return c.doFinal(secret.getBytes(StandardCharsets.UTF_8));
    }

    public byte[] getIv() {
        // Null until the first encrypt.
        return iv;
    }
}
