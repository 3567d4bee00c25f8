/*
 * Moves IAB GPP header, section, TCF EU v2 and US privacy values between the SDK preference store
 * and JSON objects. keyTypes lists every known key with an int or string marker, and every copy,
 * restore or clear loop walks that map. saveGppData writes the header values. backupGppData drains
 * the stored values into a JSON object and writes it under OT_GPP_DATA_BACKUP. restoreGppData
 * writes a backup object back into the store, and fillGppData copies the values without removing
 * them.
 */
package com.onetrust.otpublishers.headless.gpp;

import android.content.Context;
import android.content.SharedPreferences;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.onetrust.otpublishers.headless.Internal.BooleanUtil;
import com.onetrust.otpublishers.headless.Internal.Helper.ErrorLogHelper;
import com.onetrust.otpublishers.headless.Internal.Log.OTLogger;
import com.onetrust.otpublishers.headless.Internal.Preferences.PersistentStorageUtil;
import com.onetrust.otpublishers.headless.Internal.Preferences.PreferenceStore;
import com.onetrust.otpublishers.headless.Internal.Preferences.ProfileSharedPreferences;
import com.onetrust.otpublishers.headless.Internal.Preferences.TcfSettings;
import com.onetrust.otpublishers.headless.Internal.StringUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the logic for storing, removing, and restoring GPP data.
 * It manages interactions with SharedPreferences for GPP-related keys and values.
 */
public final class GppDataStorage {

    /**
     * Raw map from preference key to intType or stringType. Only keys in this map are ever copied,
     * restored or cleared, and the marker decides whether the int or the string getter and setter
     * is used.
     */
    public final HashMap keyTypes ;
    public final PreferenceStore preferenceStore;
    public final Context context;
    /**
     * The numbers 10 and 30 are only tags. Code compares them with equals against the values
     * stored in keyTypes.
     */
    public static final Integer intType = 10;
    public static final Integer stringType = 30;

    /**
     * Initializes GppDataStorage with the given context.
     *
     * @param context Application context.
     */
    public GppDataStorage(final Context context) {
        keyTypes = new HashMap();
        preferenceStore = new PreferenceStore(context);
        // The context field must be set before initKeyTypes, which reads it to build TcfSettings.
        this.context = context;
        initKeyTypes();
    }

    /**
     * Registers each key together with its type. Calling this again overwrites the same entries.
     * Nothing is ever removed, so a later call made after the setting has changed can leave both
     * the texts key and the stacks key registered.
     */
    public final void initKeyTypes(){
        keyTypes.put(GPP_STRING,stringType);
        keyTypes.put(GPP_VERSION,intType);
        keyTypes.put(GPP_SECTIONS,stringType);
        keyTypes.put(GPP_SECTION_ID,stringType);
        keyTypes.put(SECTION_2_STR,stringType);
        keyTypes.put(SECTION_6_STR,stringType);
        keyTypes.put(SECTION_7_STR,stringType);
        keyTypes.put(SECTION_8_STR,stringType);
        keyTypes.put(SECTION_9_STR,stringType);
        keyTypes.put(SECTION_10_STR,stringType);
        keyTypes.put(SECTION_12_STR,stringType);
        keyTypes.put(SECTION_11_STR,stringType);
        keyTypes.put(TCF_EU_2_CMP_SDK_ID,intType);
        keyTypes.put(TCF_EU_2_CMP_SDK_VERSION,intType);
        keyTypes.put(TCF_EU_2_POLICY_VERSION,intType);
        keyTypes.put(TCF_EU_2_GDPR_APPLIES,intType);
        keyTypes.put(TCF_EU_2_PUBLISHER_CC,stringType);
        keyTypes.put(TCF_EU_2_PURPOSE_ONE_TREATMENT,intType);
        // Only one of the two non-standard keys is registered, chosen by the TCF settings at the
        // time of the call. The other key is then skipped by backup, restore and clear.
        if(new TcfSettings(context).useNonStandardTexts()){
            keyTypes.put(TCF_EU_2_USE_NON_STANDARD_TEXTS,intType);
        }
        else keyTypes.put(TCF_EU_2_USE_NON_STANDARD_STACKS,intType);
        keyTypes.put(TCF_EU_2_VENDOR_CONSENTS,stringType);
        keyTypes.put(TCF_EU_2_VENDOR_LI,stringType);
        keyTypes.put(TCF_EU_2_PURPOSE_CONSENT,stringType);
        keyTypes.put(TCF_EU_2_PURPOSE_LI,stringType);
        keyTypes.put(TCF_EU_2_SPECIAL_FEATURE_OPT_INS,stringType);
        keyTypes.put(TCF_EU_2_PUB_RESTRICTIONS,stringType);
        keyTypes.put(TCF_EU_2_PUBLISHER_CONSENT,stringType);
        keyTypes.put(TCF_EU_2_PUBLISHER_LI,stringType);
        keyTypes.put(TCF_EU_2_CUSTOM_PURPOSE_CONSENTS,stringType);
        keyTypes.put(TCF_EU_2_CUSTOM_PURPOSE_LI,stringType);
        keyTypes.put(TCF_EU_2_RESTRICTION_1,stringType);
        keyTypes.put(TCF_EU_2_RESTRICTION_2,stringType);
        keyTypes.put(TCF_EU_2_RESTRICTION_3,stringType);
        keyTypes.put(TCF_EU_2_RESTRICTION_4,stringType);
        keyTypes.put(TCF_EU_2_RESTRICTION_5,stringType);
        keyTypes.put(TCF_EU_2_RESTRICTION_6,stringType);
        keyTypes.put(TCF_EU_2_RESTRICTION_7,stringType);
        keyTypes.put(TCF_EU_2_RESTRICTION_8,stringType);
        keyTypes.put(TCF_EU_2_RESTRICTION_9,stringType);
        keyTypes.put(TCF_EU_2_RESTRICTION_10,stringType);
        keyTypes.put(TCF_EU_2_RESTRICTION_11,stringType);
        keyTypes.put(US_PRIVACY_VERSION,intType);
        keyTypes.put(US_PRIVACY_NOTICE,stringType);
        keyTypes.put(US_PRIVACY_OPTOUT,stringType);
        keyTypes.put(US_PRIVACY_LSPA_COVERED,stringType);
    }
    private static final String GPP_STRING = "IABGPP_HDR_GppString";
    private static final String GPP_VERSION = "IABGPP_HDR_Version";
    private static final String GPP_SECTIONS = "IABGPP_HDR_Sections";
    private static final String GPP_SECTION_ID = "IABGPP_GppSID";


    private static final String US_PRIVACY_VERSION = "IABGPP_USP1_Version";
    private static final String US_PRIVACY_NOTICE = "IABGPP_USP1_Notice";
    private static final String US_PRIVACY_OPTOUT = "IABGPP_USP1_OptOut";
    private static final String US_PRIVACY_LSPA_COVERED = "IABGPP_USP1_LSPACovered";
    private static final String SECTION_2_STR = "IABGPP_2_String";
    private static final String SECTION_6_STR = "IABGPP_6_String";
    private static final String SECTION_7_STR = "IABGPP_7_String";
    private static final String SECTION_8_STR = "IABGPP_8_String";
    private static final String SECTION_9_STR = "IABGPP_9_String";
    private static final String SECTION_10_STR = "IABGPP_10_String";
    private static final String SECTION_12_STR = "IABGPP_12_String";
    private static final String SECTION_11_STR = "IABGPP_11_String";

    private static final String TCF_EU_2_CMP_SDK_ID = "IABGPP_TCFEU2_CmpSdkID";
    private static final String TCF_EU_2_CMP_SDK_VERSION = "IABGPP_TCFEU2_CmpSdkVersion";
    private static final String TCF_EU_2_POLICY_VERSION = "IABGPP_TCFEU2_PolicyVersion";
    private static final String TCF_EU_2_GDPR_APPLIES = "IABGPP_TCFEU2_gdprApplies";
    private static final String TCF_EU_2_PUBLISHER_CC = "IABGPP_TCFEU2_PublisherCC";
    private static final String TCF_EU_2_PURPOSE_ONE_TREATMENT = "IABGPP_TCFEU2_PurposeOneTreatment";
    private static final String TCF_EU_2_USE_NON_STANDARD_STACKS = "IABGPP_TCFEU2_UseNonStandardStacks";
    private static final String TCF_EU_2_USE_NON_STANDARD_TEXTS = "IABGPP_TCFEU2_UseNonStandardTexts";
    private static final String TCF_EU_2_VENDOR_CONSENTS = "IABGPP_TCFEU2_VendorConsents";
    private static final String TCF_EU_2_VENDOR_LI = "IABGPP_TCFEU2_VendorLegitimateInterests";
    private static final String TCF_EU_2_PURPOSE_CONSENT = "IABGPP_TCFEU2_PurposeConsents";
    private static final String TCF_EU_2_PURPOSE_LI = "IABGPP_TCFEU2_PurposeLegitimateInterests";
    private static final String TCF_EU_2_SPECIAL_FEATURE_OPT_INS = "IABGPP_TCFEU2_SpecialFeaturesOptIns";
    private static final String TCF_EU_2_PUB_RESTRICTIONS = "IABGPP_TCFEU2_PublisherRestrictions";
    private static final String TCF_EU_2_PUBLISHER_CONSENT = "IABGPP_TCFEU2_PublisherConsent";
    private static final String TCF_EU_2_PUBLISHER_LI = "IABGPP_TCFEU2_PublisherLegitimateInterests";
    private static final String TCF_EU_2_CUSTOM_PURPOSE_CONSENTS = "IABGPP_TCFEU2_PublisherCustomPurposesConsents";
    private static final String TCF_EU_2_CUSTOM_PURPOSE_LI = "IABGPP_TCFEU2_PublisherCustomPurposesLegitimateInterests";
    private static final String TCF_EU_2_RESTRICTION_1 = "IABGPP_TCFEU2_PublisherRestrictions1";
    private static final String TCF_EU_2_RESTRICTION_2 = "IABGPP_TCFEU2_PublisherRestrictions2";
    private static final String TCF_EU_2_RESTRICTION_3 = "IABGPP_TCFEU2_PublisherRestrictions3";
    private static final String TCF_EU_2_RESTRICTION_4 = "IABGPP_TCFEU2_PublisherRestrictions4";
    private static final String TCF_EU_2_RESTRICTION_5 = "IABGPP_TCFEU2_PublisherRestrictions5";
    private static final String TCF_EU_2_RESTRICTION_6 = "IABGPP_TCFEU2_PublisherRestrictions6";
    private static final String TCF_EU_2_RESTRICTION_7 = "IABGPP_TCFEU2_PublisherRestrictions7";
    private static final String TCF_EU_2_RESTRICTION_8 = "IABGPP_TCFEU2_PublisherRestrictions8";
    private static final String TCF_EU_2_RESTRICTION_9 = "IABGPP_TCFEU2_PublisherRestrictions9";
    private static final String TCF_EU_2_RESTRICTION_10 = "IABGPP_TCFEU2_PublisherRestrictions10";
    private static final String TCF_EU_2_RESTRICTION_11 = "IABGPP_TCFEU2_PublisherRestrictions11";

    /**
     * Writes the four header values to the preference store. The version is always written as the
     * int 1, and the three strings are stored as they are given.
     */
    public final void saveGppData(String gppString, String gppSections, String gppCurrRegionSecId) {
        OTLogger.log("GppDataStorage", 3, "Saving Gpp data to default Shared Preferences");

        OTLogger.log("OneTrust", 3, "Gpp string: " + gppString);
        preferenceStore.putString(GPP_STRING, gppString);

        OTLogger.log("GppDataStorage", 3, "Gpp version: " + "1");
        preferenceStore.putInt(GPP_VERSION, 1);

        OTLogger.log("GppDataStorage", 3, "Gpp Section Ids: " + gppSections);
        preferenceStore.putString(GPP_SECTIONS, gppSections);

        OTLogger.log("GppDataStorage", 3, "Gpp current region section id: " + gppCurrRegionSecId);
        preferenceStore.putString(GPP_SECTION_ID, gppCurrRegionSecId);
    }


    /**
     * Copies the stored GPP-related data into the provided JSON object, clears the corresponding
     * keys in the default shared preferences and saves the object as a backup.
     *
     * @param gppConsent JSON object that receives the GPP data.
     */
    public final void backupGppData(final JSONObject gppConsent) {
        // Only JSONException is caught. Once extractGppData has run, the stored values are already
        // removed even if a later step fails.
        try {
            extractGppData(gppConsent);
            final Context context = this.context;
            // Mode 0 is Context.MODE_PRIVATE. This preferences file is read for the active profile
            // id further down.
            final SharedPreferences sharedPreferences = context.getSharedPreferences("com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0);

            final PersistentStorageUtil persistentStorageUtil = new PersistentStorageUtil(context, "OTT_DEFAULT_USER");

            final String OT_ENABLE_MULTI_PROFILE_PREF_KEY = "OT_ENABLE_MULTI_PROFILE";
            final SharedPreferences storage = persistentStorageUtil.getPreferences();

            //Get OT_ENABLE_MULTI_PROFILE preference value and returns default value if not stored
            final String option = storage.getString(OT_ENABLE_MULTI_PROFILE_PREF_KEY, Boolean.FALSE.toString());

            SharedPreferences sharedPref;
            // When multi-profile is on, the backup goes into a ProfileSharedPreferences wrapper
            // for OT_ACTIVE_PROFILE_ID, read with a default of "". Otherwise it goes into the
            // default-user file directly.
            boolean isProfileSyncEnabled = BooleanUtil.isTrue(option);

            if (isProfileSyncEnabled) {
                String profileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
                sharedPref = new ProfileSharedPreferences(context, sharedPreferences, profileId);

            } else {
                sharedPref = sharedPreferences;
            }


            // The whole object is stored as one JSON string. apply() writes it to disk
            // asynchronously.
            sharedPref.edit().putString("OT_GPP_DATA_BACKUP", gppConsent instanceof JSONObject ?
                    JSONObjectInstrumentation.toString(gppConsent) : gppConsent.toString()).apply();

        } catch (final JSONException e) {
            // The failure is logged with priority 6 and not rethrown, so callers cannot tell
            // whether the backup was written.
            ErrorLogHelper.logError("GppDataStoragebackupAndClearDataFromGppKeys failed:", e, "OneTrust", 6);
        }
    }


    /**
     * Restores GPP-related data from the provided JSON object to default shared preferences.
     *
     * @param gppConsentBackupObj JSON object containing GPP data for restoration.
     */
    public final void restoreGppData(final JSONObject gppConsentBackupObj) {
        // Only keys that are both registered and present in the backup are written. Stored keys
        // that are missing from the object are left unchanged. For example,
        // {"IABGPP_HDR_Version":1,"IABGPP_HDR_GppString":"x"} writes the int 1 and the string "x"
        // and touches nothing else.
        for(final Object key : keyTypes.keySet()){
            // The casts assume every key is a String. Null or empty keys are skipped.
            if (StringUtil.isNullOrEmpty((String) key)) {
                continue;
            }
            final Integer propertyType = (Integer) keyTypes.get(key);
            final boolean hasKey = gppConsentBackupObj.has((String) key);
            if (hasKey && GppDataStorage.intType.equals(propertyType)) {
                // optInt gives 0 when the value cannot be read as a number, so a malformed int
                // entry is restored as 0 rather than skipped.
                preferenceStore.putInt((String) key, gppConsentBackupObj.optInt((String)key));
            }
            if (hasKey && GppDataStorage.stringType.equals(propertyType)) {
                preferenceStore.putString((String)key, gppConsentBackupObj.optString((String)key));
            }
        }
    }

    /**
     * Removes all stored TCF EU v2 keys of the GPP data.
     */
    public final void clearTcfEu2Data() {
        // If the map is empty it is filled again first. If it is still empty, there is nothing to
        // clear.
        if(keyTypes.isEmpty()){
            initKeyTypes();
        }
        if(keyTypes.keySet().isEmpty()){
            return;
        }
        for(final Object key : keyTypes.keySet()){
            if(StringUtil.isNullOrEmpty((String)key)){
                continue;
            }
            final String keyStr = ((String) key);
            // The test is on the key prefix. "IABGPP_TCFEU2_CmpSdkID" is removed, while
            // "IABGPP_USP1_Version" and the header keys stay.
            final boolean isGppTcfEuV2Key =  keyStr.startsWith("IABGPP_TCFEU2_");
            if(isGppTcfEuV2Key){
                preferenceStore.remove(keyStr);
            }
        }
    }

    /**
     * Copies the stored GPP values into the given object and removes them from the store.
     */
    public final void extractGppData(final JSONObject gppData) throws JSONException {
        // Copies each registered key that is present in the store into gppData, using its typed
        // getter. The contains checks stop defaults being written for keys that were never stored.
        for(final Object key : keyTypes.keySet()){
            if (StringUtil.isNullOrEmpty((String) key)) {
                continue;
            }
            final Integer propertyType = (Integer) keyTypes.get(key);
            if (GppDataStorage.intType.equals(propertyType) && preferenceStore.sharedPreferences.contains((String)key)) {
                gppData.put((String)key,preferenceStore.getInt((String)key));
            }
            if (GppDataStorage.stringType.equals(propertyType) && preferenceStore.sharedPreferences.contains((String)key)) {
                gppData.put((String)key,preferenceStore.getString((String)key));
            }
            // The remove runs for every registered key, whether or not it was copied. After this
            // loop, none of the registered keys remains in the store.
            preferenceStore.remove((String) key);
        }
    }

    /**
     * Copies the stored GPP values into the given object without removing them.
     */
    public final void fillGppData(final JSONObject gppData) throws JSONException {
        // Same copy as extractGppData without the remove, so the store keeps its values. Keys
        // already in gppData are overwritten by the stored ones.
        for(final Object key : keyTypes.keySet()){
            if (StringUtil.isNullOrEmpty((String) key)) {
                continue;
            }
            final Integer propertyType = (Integer) keyTypes.get(key);
            if (GppDataStorage.intType.equals(propertyType) && preferenceStore.sharedPreferences.contains((String)key)) {
                gppData.put((String)key,preferenceStore.getInt((String)key));
            }
            if (GppDataStorage.stringType.equals(propertyType) && preferenceStore.sharedPreferences.contains((String)key)) {
                gppData.put((String)key,preferenceStore.getString((String)key));
            }
        }
    }

}
