/*
 * Singleton store for sign-in tokens, profile, consent and location state, backed by one private
 * SharedPreferences file plus a few in-memory flags. getInstance(Context) creates the single
 * instance and must run before requireInstance, which otherwise throws. Each put opens an editor
 * through beginEdit, writes one key and commits it synchronously through commitEdits. The member
 * identifier and both SSO tokens are encrypted with KeystoreEncryptor under a key aliased by their
 * Key name and stored as Base64 text beside a Base64 IV under an IV key of their own. The getters
 * decode both and decrypt with KeystoreDecryptor under the same alias, returning an empty string
 * on any failure.
 */
package com.priberex.everyday.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.priberex.everyday.models.EKMemberDetail;
import com.priberex.everyday.models.EKSSOAccessToken;
import com.priberex.everyday.models.MilesSummary;
import com.priberex.everyday.models.PersonalInformation;
import com.priberex.everyday.models.ProfileSummary;
import com.swrve.sdk.SwrveSDK;

import io.realm.RealmList;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.logging.ErrorLogger;

/**
 * Process-wide holder for settings kept in the "SkyWardsPref" preferences file. Values are keyed
 * by Key.name(), so renaming a Key constant orphans its stored value. The locationsSynced,
 * offersSynced, sponsorsSynced and industriesSynced flags live only in memory.
 */
public class AppState {

    public enum Key {
        LAT_DOUBLE,
        LNG_DOUBLE,
        MEMBER_IDENTIFIER,
        IV_MEMBER_IDENTIFIER,
        EK_SSO_ACCESS_TOKEN,
        IV_SSO_ACCESS_TOKEN,
        IV_REFRESH_TOKEN,
        EK_SSO_ACCESS_TOKEN_EXPIRY,
        EK_SSO_REFRESH_TOKEN,
        EK_FIRST_NAME,
        EK_LAST_NAME,
        EK_GENDER,
        EK_SALUTATION,
        EK_COUNTRY,
        EK_TIER,
        EK_DOB,
        EK_MILES,
        PERMISSION_LOCATION,
        NOTIFICATION_DATA,
        SCREEN_TYPE,
        IS_HOST_OFFER_CONSENT_SHOWN,
        SHOWN_CONSENT_POPUP_VERSION,
        IS_FORCE_UPDATE_AVAILABLE,
        REMOTE_CONFIG_STALE
    }

    /**
     * logSkywardsUser compares the stored tier with SKYWARDS by name, ignoring case.
     */
    public enum tier {
        SKYWARDS,
        SILVER,
        GOLD,
        PLATINUM,
        IO
    }

    private static AppState instance;
    /**
     * Static, so these two flags live per process, survive clearAll and are shared by all callers.
     */
    private static boolean enabled = true, offersRefreshPending;
    private boolean locationsSynced, offersSynced, sponsorsSynced, industriesSynced;
    private boolean suppressWrites = false;
    private SharedPreferences prefs;
    /**
     * Opened lazily by beginEdit and set back to null after each commit, so every write method
     * does its own synchronous commit.
     */
    private SharedPreferences.Editor editor;
    /**
     * Kept in memory only; no preference is written for it.
     */
    private List<String> topics;

    private AppState(Context context) {
        // With a null context prefs stays null; getString and getLongOrDefault check for that and
        // return an empty string and -1.
        if (context != null) {
            prefs = context.getSharedPreferences("SkyWardsPref", Context.MODE_PRIVATE);
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isOffersRefreshPending() {
        return offersRefreshPending;
    }

    private void saveLong(Key key, long val) {
        beginEdit();
        editor.putLong(key.name(), val);
        commitEdits();
    }

    /**
     * getIv must be read after encrypt, which sets it; the ciphertext and IV are then saved under
     * two keys as two separate commits.
     */
    private void saveMemberIdentifier(ProfileSummary profileSummary) {
        try {
            KeystoreEncryptor keystoreEncryptor = new KeystoreEncryptor();

            putString(Key.MEMBER_IDENTIFIER, Base64.encodeToString(keystoreEncryptor.encrypt(Key.MEMBER_IDENTIFIER.name(), profileSummary.getMemberIdentifier()), Base64.DEFAULT));
            String encodedIV = Base64.encodeToString(keystoreEncryptor.getIv(), Base64.DEFAULT);
            putString(Key.IV_MEMBER_IDENTIFIER, encodedIV);
        } catch (Exception e) {
            // on failure the value is not stored
        }
    }

    private void saveProfileSummary(ProfileSummary profileSummary) {
        if (profileSummary == null) return;
        saveMemberIdentifier(profileSummary);
        savePersonalInformation(profileSummary.getPersonalInformation());
        if (profileSummary.getLoyaltyProfileSummary() != null) {
            // The tier is saved as received; the miles balance goes through parseLong, so a
            // non-numeric balance is saved as 0.
            putString(Key.EK_TIER, profileSummary.getLoyaltyProfileSummary().getTier());
            MilesSummary milesSummary = profileSummary.getLoyaltyProfileSummary().getMilesSummary();
            if (milesSummary != null) {
                saveLong(Key.EK_MILES, parseLong(milesSummary.getSkywardsMilesBalance()));
            }
        }
    }

    private void savePersonalInformation(PersonalInformation personalInformation) {
        if (personalInformation == null) return;
        putString(Key.EK_FIRST_NAME, personalInformation.getFirstName());
        putString(Key.EK_LAST_NAME, personalInformation.getLastName());
        // Gender, date of birth and title are written only when their mapping is non-empty, so an
        // unknown value such as gender X keeps whatever was stored before; names and country are
        // always overwritten.
        if (!TextUtils.isEmpty(mapGender(personalInformation.getGender()))) {
            putString(Key.EK_GENDER, mapGender(personalInformation.getGender()));
        }
        if (!TextUtils.isEmpty(formatDateOfBirth(personalInformation.getDateOfBirth()))) {
            putString(Key.EK_DOB, formatDateOfBirth(personalInformation.getDateOfBirth()));
        }
        if (!TextUtils.isEmpty(mapTitle(personalInformation.getTitle()))) {
            putString(Key.EK_SALUTATION, mapTitle(personalInformation.getTitle()));
        }
        putString(Key.EK_COUNTRY, personalInformation.getCountryOfResidence());
    }

    public static void setEnabled(boolean enabled) {
        AppState.enabled = enabled;
    }

    public static void setOffersRefreshPending(boolean offersRefreshPending) {
        AppState.offersRefreshPending = offersRefreshPending;
    }

    private void commitEdits() {
        if (!suppressWrites && editor != null) {
            // commit writes to disk before returning; clearing editor makes the next beginEdit
            // open a fresh one.
            editor.commit();
            editor = null;
        }
    }

    private void beginEdit() {
        if (!suppressWrites && editor == null) editor = prefs.edit();
    }

    private boolean getBooleanOrDefault(Key key, boolean defValue) {
        return prefs.getBoolean(key.name(), defValue);
    }

    /**
     * Reformats a date such as 05Jan1990 to 1990-01-05; a null or unparseable input is logged and
     * yields an empty string, which savePersonalInformation treats as nothing to store.
     */
    private String formatDateOfBirth(String date) {
        String dob = "";
        SimpleDateFormat ip = new SimpleDateFormat("ddMMMyyyy", Locale.US);
        SimpleDateFormat op = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            final Date parse = ip.parse(date);
            if (parse != null) {
                dob = op.format(parse);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return dob;
    }

    /**
     * Reverses the Base64 encoding and Keystore encryption done when saving; any exception from
     * decoding, key lookup or decryption leaves the result as an empty string.
     */
    private String decryptValue(String alias, String encryptedVal, String encodedIV) {
        String decryptedValue = "";
        try {
            KeystoreDecryptor keystoreDecryptor = new KeystoreDecryptor();
            decryptedValue = keystoreDecryptor.decrypt(alias, Base64.decode(encryptedVal, Base64.DEFAULT), Base64.decode(encodedIV, Base64.DEFAULT));
        } catch (Exception e) {
            // on failure an empty string is returned
        }
        return decryptedValue;
    }

    /**
     * Only the exact codes M, F and O map to a value; anything else, including lowercase, gives an
     * empty string.
     */
    private String mapGender(String gender) {
        if (TextUtils.isEmpty(gender)) return "";
        switch (gender) {
            case "M":
                return "male";
            case "F":
                return "female";
            case "O":
                return "other";
            default:
                return "";
        }
    }

    public static AppState requireInstance() {
        if (instance != null) {
            return instance;
        } else {
            throw new IllegalArgumentException("Should use getInstance(Context) at least once before using this method.");
        }
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static AppState getInstance(Context context) {
        if (instance == null) instance = new AppState(context);
        return instance;
    }

    /**
     * Null, empty or fractional text such as 12.5 all yield 0.
     */
    private long parseLong(String s) {
        long l = 0;
        try {
            l = Long.parseLong(s);
        } catch (Exception ignore) {
        }
        return l;
    }

    private boolean hasLocationPermission() {
        return getBooleanOrDefault(Key.PERMISSION_LOCATION, false);
    }

    /**
     * Matching is exact: Mr maps to MR, while MR or mr map to an empty string.
     */
    private String mapTitle(String title) {
        if (TextUtils.isEmpty(title)) return "";
        switch (title) {
            case "Ms":
                return "MS";
            case "Mr":
                return "MR";
            case "Mrs":
                return "MRS";
            case "Miss":
                return "MISS";
            default:
                return "";
        }
    }

    public boolean isOffersSynced() {
        return offersSynced;
    }

    public boolean isSponsorsSynced() {
        return sponsorsSynced;
    }

    public boolean isHostOfferConsentShown() {
        // A flag saved without a version reads the version default of -1 and so fails the check
        // below.
        boolean isHostConsentShown = getBooleanOrDefault(Key.IS_HOST_OFFER_CONSENT_SHOWN, false);
        boolean isShownCorrectConsentVersion = false;

        // the consent only counts if it was shown for popup version 4021
        if (getIntOrDefault(Key.SHOWN_CONSENT_POPUP_VERSION, -1) == 4021) {
            isShownCorrectConsentVersion = true;
        }
        return isHostConsentShown && isShownCorrectConsentVersion;
    }

    public boolean hasSsoAccessToken() {
        return !TextUtils.isEmpty(getString(Key.EK_SSO_ACCESS_TOKEN, ""));
    }

    public boolean isIndustriesSynced() {
        return industriesSynced;
    }

    /**
     * True when exactly one of the stored permission flag and the system's rationale hint is true:
     * a stored false with a system true gives true, while both true gives false.
     */
    public boolean shouldShowLocationRationale(Activity activity, String permission) {
        return hasLocationPermission() != activity.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * SharedPreferences has no double type, so the value is stored as its String form and read
     * back by getDoubleOrDefault.
     */
    public void putDouble(Key key, double value) {
        beginEdit();
        editor.putString(key.name(), String.valueOf(value));
        commitEdits();
    }

    public void putInt(Key key, int value) {
        beginEdit();
        editor.putInt(key.name(), value);
        commitEdits();
    }

    public void putString(Key key, String value) {
        beginEdit();
        editor.putString(key.name(), value);
        commitEdits();
    }

    public void putBoolean(Key key, boolean value) {
        beginEdit();
        editor.putBoolean(key.name(), value);
        commitEdits();
    }

    /**
     * All removals go into one commit; keys that were never set are ignored.
     */
    public void removeKeys(Key... keys) {
        beginEdit();
        for (Key key : keys) {
            editor.remove(key.name());
        }
        commitEdits();
    }

    public void setLocationsSynced(boolean locationsSynced) {
        this.locationsSynced = locationsSynced;
    }

    public void setOffersSynced(boolean offersSynced) {
        this.offersSynced = offersSynced;
    }

    public void setSponsorsSynced(boolean sponsorsSynced) {
        this.sponsorsSynced = sponsorsSynced;
    }

    public void saveMemberDetail(EKMemberDetail ekMemberDetail) {
        if (ekMemberDetail == null || ekMemberDetail.getMember() == null) return;
        RealmList<ProfileSummary> profileSummary = ekMemberDetail.getMember().getProfileSummary();
        // Only the first profile summary is saved; a missing or empty list leaves everything as it
        // was.
        if (profileSummary == null || profileSummary.isEmpty()) return;
        saveProfileSummary(profileSummary.first());
    }

    public void setHostOfferConsentShown() {
        putBoolean(Key.IS_HOST_OFFER_CONSENT_SHOWN, true);
        putInt(Key.SHOWN_CONSENT_POPUP_VERSION, 4021);
    }

    public void setIndustriesSynced(boolean industriesSynced) {
        this.industriesSynced = industriesSynced;
    }

    public void saveSsoToken(EKSSOAccessToken ekssoAccessToken) {
        try {
            KeystoreEncryptor keystoreEncryptor = new KeystoreEncryptor();
            // Each encrypt call generates a key under its own alias and replaces the encryptor's
            // IV, so each IV is read right after its encrypt; the two tokens thus use different
            // keys and IVs.
            putString(Key.EK_SSO_ACCESS_TOKEN, Base64.encodeToString(keystoreEncryptor.encrypt(Key.EK_SSO_ACCESS_TOKEN.name(), ekssoAccessToken.getSsoAccessToken()), Base64.DEFAULT));
            String encodedIV = Base64.encodeToString(keystoreEncryptor.getIv(), Base64.DEFAULT);
            putString(Key.IV_SSO_ACCESS_TOKEN, encodedIV);
            putString(Key.EK_SSO_REFRESH_TOKEN, Base64.encodeToString(keystoreEncryptor.encrypt(Key.EK_SSO_REFRESH_TOKEN.name(), ekssoAccessToken.getSsoRefreshToken()), Base64.DEFAULT));
            String refreshEncodedIV = Base64.encodeToString(keystoreEncryptor.getIv(), Base64.DEFAULT);
            putString(Key.IV_REFRESH_TOKEN, refreshEncodedIV);
        } catch (Exception e) {
            // on failure the tokens are not stored, and the expiry is left as it was
            return;
        }
        Calendar c = Calendar.getInstance();
        long systemTime = c.getTimeInMillis();
        // expiresIn is read as seconds: 3600 gives now plus 3,600,000 ms. It is parsed outside the
        // try, so a non-numeric value throws NumberFormatException after the tokens are already
        // saved.
        long expires = Long.parseLong(ekssoAccessToken.getExpiresIn());
        long accessTokenExpirationTime = systemTime + (expires * 1000);
        saveLong(Key.EK_SSO_ACCESS_TOKEN_EXPIRY, accessTokenExpirationTime);
    }

    /**
     * Removes every stored preference, including ciphertexts and IVs. The Keystore keys, topics
     * and the static enabled and offersRefreshPending flags are left as they are.
     */
    public void clearAll() {
        // The in-memory sync flags are reset before the stored preferences are cleared in one
        // commit.
        sponsorsSynced = false;
        offersSynced = false;
        locationsSynced = false;
        industriesSynced = false;
        beginEdit();
        editor.clear();
        commitEdits();
    }

    public void setTopics(List<String> topics) {
        this.topics = topics;
    }

    public void setLocationPermission() {
        putBoolean(Key.PERMISSION_LOCATION, true);
    }

    /**
     * The sum is truncated toward zero: a balance of 100 plus 2.7 saves 102, and plus -2.7 saves
     * 97. Exceptions are swallowed, and the new balance stays saved even if the userUpdate call fails.
     */
    public void addMiles(double miles) {
        try {
            long balance = getLong(Key.EK_MILES);
            long updatedMiles = (long) (balance + miles);
            saveLong(Key.EK_MILES, updatedMiles);
            SwrveSDK.userUpdate(SwrveAttributes.addTierAndMilesAttributes(null));
        } catch (Exception ignore) {
        }
    }

    public boolean isFlagSet(Key key) {
        // A key never set reads as false.
        return prefs.getBoolean(key.name(), false);
    }

    public double getDouble(Key key) {
        return getDoubleOrDefault(key, 0);
    }

    public double getDoubleOrDefault(Key key, double defVal) {
        try {
            // The default is passed as a String so a missing key parses back to defVal; a value
            // stored under that key with another type throws ClassCastException, which is caught
            // and also yields defVal.
            return Double.parseDouble(prefs.getString(key.name(), String.valueOf(defVal)));
        } catch (Exception e) {
            return defVal;
        }
    }

    public String getSsoAccessToken() {
        String encryptedSsoAccessToken = getString(Key.EK_SSO_ACCESS_TOKEN, "");
        String encodedIV = getString(Key.IV_SSO_ACCESS_TOKEN, "");
        return decryptValue(Key.EK_SSO_ACCESS_TOKEN.name(), encryptedSsoAccessToken, encodedIV);
    }

    public int getInt(Key key) {
        return prefs.getInt(key.name(), 0);
    }

    public int getIntOrDefault(Key key, int defVal) {
        return prefs.getInt(key.name(), defVal);
    }

    /**
     * Package-private; a missing key reads as 0.
     */
    long getLong(Key key) {
        return prefs.getLong(key.name(), 0);
    }

    public long getLongOrDefault(Key key, long defVal) {
        // Without preferences this returns -1 whatever defVal is.
        if(prefs == null) return -1;
        return prefs.getLong(key.name(), defVal);
    }

    String getMemberIdentifier() {
        String memberIdentifier = getString(Key.MEMBER_IDENTIFIER, "");
        String encodedIV = getString(Key.IV_MEMBER_IDENTIFIER, "");
        return decryptValue(Key.MEMBER_IDENTIFIER.name(), memberIdentifier, encodedIV);
    }

    public String getSsoRefreshToken() {
        String refreshToken = getString(Key.EK_SSO_REFRESH_TOKEN, "");
        String encodedRefreshTokenIV = getString(Key.IV_REFRESH_TOKEN, "");
        return decryptValue(Key.EK_SSO_REFRESH_TOKEN.name(), refreshToken, encodedRefreshTokenIV);
    }

    public String getValidAccessToken() {
        String ssoAccessToken = getSsoAccessToken();
        long accessTokenExpirationTime = getLongOrDefault(Key.EK_SSO_ACCESS_TOKEN_EXPIRY, -1);
        // With no stored expiry the default -1 makes the remaining time negative, so no token is
        // returned.
        long millisUntilFinished = accessTokenExpirationTime - Calendar.getInstance().getTimeInMillis();

        // Integer division drops partial units, so the token is returned only when at least
        // 120,000 ms remain: 179,999 ms gives 2 minutes and passes, while 119,999 ms gives 1 and
        // returns null.
        long minutes = (millisUntilFinished / 1000) / 60;
        if (TextUtils.isEmpty(ssoAccessToken) || minutes < 2) {
            return null;
        } else {
            return ssoAccessToken;
        }
    }

    public List<String> getTopics() {
        return topics;
    }

    public String getString(Key key, String defValue) {
        // Without preferences the result is an empty string, not defValue.
        if (prefs == null) return "";
        return prefs.getString(key.name(), defValue);
    }

    public boolean isLocationsSynced() {
        return locationsSynced;
    }


}
