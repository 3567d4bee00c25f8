// Stand-in for the consent SDK's OTPublishersHeadlessSDK (not served by any registry): consent per category kept on
// the device, a start that answers through its callback (no server: the CDN and token are accepted, not contacted),
// and a banner offering "Accept all" / "Reject all" while consent is not collected.
package com.onetrust.otpublishers.headless.Public;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.onetrust.otpublishers.headless.Public.DataModel.OTUXParams;
import com.onetrust.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason;
import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

import java.util.ArrayList;
import java.util.List;

public class OTPublishersHeadlessSDK {
    private static final String PREFS = "OTPublishersHeadlessSDK";
    /** The necessary category is always given; the banner's answer applies to the others. */
    private static final String NECESSARY_CATEGORY = "C0001";
    private static final String[] CHOICE_CATEGORIES = {"C0002", "C0003", "C0004", "C0005"};
    private static final String EVENT_STATUS = "OTT_EVENT_STATUS";

    private final Context context;
    private final List<OTEventListener> listeners = new ArrayList<>();
    private OTUXParams otUXParams;

    public OTPublishersHeadlessSDK(Context context) {
        this.context = context;
    }

    /** Answers onSuccess on the main thread, as after a download; nothing is downloaded. */
    public void startSDK(String cdnLocation, String domainIdentifier, String languageCode, Object sdkParams,
                         boolean loadOffline, OTCallback callback) {
        // languageCode, sdkParams and loadOffline are ignored as well, and onFailure is never
        // called, while the real SDK reports download failures through it.
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(new OTResponse(200, "started")));
    }

    public void addEventListener(OTEventListener listener) {
        listeners.add(listener);
    }

    public void setOTUXParams(OTUXParams otUXParams) {
        this.otUXParams = otUXParams;
    }

    public OTUXParams getOTUXParams() {
        return otUXParams;
    }

    /** 1 given, 0 not given, -1 not collected. */
    public int getConsentStatusForGroupId(String groupId) {
        return prefs().getInt(groupId, -1);
    }

    /** Shows the banner when consent is not collected yet; otherwise shows nothing. */
    public void setupUI(Activity activity, int uiType) {
        if (getConsentStatusForGroupId(NECESSARY_CATEGORY) != -1 || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Privacy choices")
                .setMessage("Allow all cookie categories, including targeting?")
                .setCancelable(false)
                .setPositiveButton("Accept all", (dialog, which) -> onBannerChoice(1))
                .setNegativeButton("Reject all", (dialog, which) -> onBannerChoice(0))
                .show();
        for (OTEventListener listener : new ArrayList<>(listeners)) {
            listener.onShowBanner(new OTUIDisplayReason("consent not collected"));
        }
    }

    private void onBannerChoice(int status) {
        SharedPreferences.Editor editor = prefs().edit().putInt(NECESSARY_CATEGORY, 1);
        for (String category : CHOICE_CATEGORIES) {
            editor.putInt(category, status);
        }
        editor.apply();
        for (OTEventListener listener : new ArrayList<>(listeners)) {
            if (status == 1) {
                listener.onBannerClickedAcceptAll();
            } else {
                listener.onBannerClickedRejectAll();
            }
            listener.onHideBanner();
        }
        for (String category : CHOICE_CATEGORIES) {
            context.sendBroadcast(new Intent(category).putExtra(EVENT_STATUS, status));
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
