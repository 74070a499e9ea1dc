package com.sellerex.titan;

import android.content.Context;
import android.content.Intent;

import app.bridge.HelpshiftEventTask;
import app.bridge.HelpshiftIdentityTask;
import app.bridge.HelpshiftInstallTask;
import app.bridge.HelpshiftLoginTask;
import app.bridge.HelpshiftRemoveTask;
import app.bridge.HelpshiftSetupTask;
import app.bridge.HelpshiftStartTask;
import app.bridge.HelpshiftValueTask;
import app.bridge.LanguageSetter;
import app.bridge.RequestUnreadCountTask;

import java.util.HashMap;
import java.util.Map;

import support.bridge.HelpshiftBridge;

/**
 * Static support-screen state shared by every caller. The show methods read it into a fresh config
 * on each call, so changes take effect on the next screen opened.
 */
public class HelpshiftTitan {
    public static final HashMap<String, String> issueFieldTypes;
    public static final HashMap<String, Object> baseConfig;
    public static final HashMap<String, Object> customMetadata;
    public static final HashMap customIssueFields;
    public static String[] tags;
    public static String[] withTagsMatching;
    public static String initialUserMessage;
    /**
     * Volatile so that reads from other threads see the latest unread count.
     */
    public static volatile int notificationCount;
    public static boolean uiOpened;
    public static boolean started;
    public static boolean refreshPending;
    public static boolean fullPrivacy;
    public static int contactUsMode;

    static {
        issueFieldTypes = new HashMap<String, String>();
        baseConfig = new HashMap<String, Object>();
        customMetadata = new HashMap<String, Object>();
        customIssueFields = new HashMap();
        tags = new String[0];
        withTagsMatching = new String[0];
        // 2 selects AFTER_VIEWING_FAQS in buildConfig.
        contactUsMode = 2;
        HelpshiftTitan.notificationCount = 0;
        HelpshiftTitan.started = false;
    }

    public HelpshiftTitan() {
        super();
    }

    /**
     * Optional keys are added only when set or non-empty. customMetadata and customIssueFields go
     * in as the live maps, not copies.
     */
    public static HashMap buildConfig() {
        HashMap config = new HashMap(HelpshiftTitan.baseConfig);
        if(HelpshiftTitan.fullPrivacy) {
            config.put("fullPrivacy", Boolean.valueOf(true));
        }

        HashMap<String, Object> current = HelpshiftTitan.customMetadata;
        if(current.size() > 0) {
            config.put("customMetadata", current);
        }

        String[] tag = HelpshiftTitan.tags;
        if(tag.length > 0) {
            config.put("tags", tag);
        }

        HashMap issueFields = HelpshiftTitan.customIssueFields;
        if(issueFields.size() > 0) {
            config.put("customIssueFields", issueFields);
        }

        if(HelpshiftTitan.initialUserMessage != null) {
            config.put("initialUserMessage", HelpshiftTitan.initialUserMessage);
        }


        // 0 maps to ALWAYS, 1 to NEVER, 2 to AFTER_VIEWING_FAQS and 3 to
        // AFTER_MARKING_ANSWER_UNHELPFUL. Any other value leaves enableContactUs out.
        int contactUsMode = HelpshiftTitan.contactUsMode;
        if (contactUsMode != 0) {
            if (contactUsMode != 1) {
                if (contactUsMode != 2) {
                    if (contactUsMode == 3) {
                        config.put("enableContactUs", "AFTER_MARKING_ANSWER_UNHELPFUL");
                    }
                }
                else {
                    config.put("enableContactUs", "AFTER_VIEWING_FAQS");
                }
            }
            else {
                config.put("enableContactUs", "NEVER");
            }
        }
        else {
            config.put("enableContactUs", "ALWAYS");
        }

        int matchingCount = HelpshiftTitan.withTagsMatching.length;
        return config;
    }

    /**
     * fullPrivacy and contactUsMode are kept across a clear.
     */
    public static void clearMetadata() {
        HelpshiftTitan.baseConfig.clear();
        HelpshiftTitan.customMetadata.clear();
        HelpshiftTitan.tags = new String[0];
        HelpshiftTitan.withTagsMatching = new String[0];
        HelpshiftTitan.customIssueFields.clear();
        HelpshiftTitan.initialUserMessage = null;
    }

    public static void enableChat() {
    }

    public static int getNotificationCount() {
        return HelpshiftTitan.notificationCount;
    }

    /**
     * Any failure, such as an intent with no extras, is swallowed so a bad push cannot crash the
     * caller. The unread count is refreshed after the push is handled.
     */
    public static void handlePushInternal(Context context, Intent intent) {
        try {
            Map<String, String> pushData = new HashMap<>();
            pushData.put("alert", intent.getExtras().getString("alert"));
            HelpshiftBridge.handlePush(pushData);
            HelpshiftTitan.requestNotificationCount();
        }
        catch (Exception e) {
        }
    }

    public static void handlePushNotification(String payload) {
    }

    public static boolean isVisible() {
        return HelpshiftTitan.uiOpened;
    }

    public static void leaveBreadcrumb(String breadcrumb) {
        GameApp.getInstance().runOnUiThread(new HelpshiftRemoveTask(breadcrumb));
    }

    public static void login(String userId, String userName, String userEmail, String authToken) {
        GameApp.getInstance().runOnUiThread(new HelpshiftLoginTask(userName, userId, userEmail, authToken));
    }

    /**
     * The pending flag is cleared before the request so one resume triggers at most one refresh.
     */
    public static void onResume() {
        if(HelpshiftTitan.refreshPending) {
            HelpshiftTitan.refreshPending = false;
            HelpshiftTitan.requestNotificationCount();
        }
    }

    /**
     * Does nothing until start has run, so early calls are dropped rather than queued.
     */
    public static void requestNotificationCount() {
        if(!HelpshiftTitan.started) {
            return;
        }

        GameApp.getInstance().runOnUiThread(new RequestUnreadCountTask());
    }

    public static void setContactUsMode(int mode) {
        HelpshiftTitan.contactUsMode = mode;
    }

    /**
     * typeCode is looked up in the table that start fills. An unknown code, or a call before
     * start, stores a null type. Reusing a key replaces the earlier field.
     */
    public static void setCustomIssueField(String key, String typeCode, String value) {
        HashMap field = new HashMap();
        field.put("type", HelpshiftTitan.issueFieldTypes.get(typeCode));
        field.put("value", value);
        HelpshiftTitan.customIssueFields.put(key, field);
    }

    public static void setMetadataCallback() {
    }

    public static void setEnableFullPrivacy(boolean enabled) {
        HelpshiftTitan.fullPrivacy = enabled;
    }

    public static void setInitialUserMessage(String message) {
        HelpshiftTitan.initialUserMessage = message;
    }

    public static void setMetadata(String key, String value) {
        HelpshiftTitan.customMetadata.put(key, value);
    }

    /**
     * split drops trailing empty pieces but keeps inner ones. "a,,b" gives three tags, and ""
     * gives one empty tag, so tags is never emptied this way. A null list throws.
     */
    public static void setMetadataTags(String tagList) {
        HelpshiftTitan.tags = tagList.split(",");
        if(HelpshiftTitan.tags.length > 0) {
            String s = HelpshiftTitan.tags[0];
        }
    }

    public static void setPushNotificationToken(String token) {
        GameApp.getInstance().runOnUiThread(new HelpshiftValueTask(token));
    }

    public static void setSDKLanguage(String language) {
        GameApp.getInstance().runOnUiThread(new LanguageSetter(language));
    }

    public static void setWithTagsMatching(String tagList) {
        HelpshiftTitan.withTagsMatching = tagList.split(",");
        if (HelpshiftTitan.withTagsMatching.length > 0) {
            String firstTag = HelpshiftTitan.withTagsMatching[0];
        }

    }

    /**
     * The config is built on the calling thread at call time, before the task is posted.
     */
    public static void showConversation() {
        HashMap config = buildConfig();
        GameApp.getInstance().runOnView(new HelpshiftStartTask(config));
    }

    public static void showFAQ() {
        HashMap config = buildConfig();
        GameApp.getInstance().runOnView(new HelpshiftSetupTask(config));
    }

    public static void showFAQSection(String sectionId) {
        HashMap config = buildConfig();
        GameApp.getInstance().runOnView(new HelpshiftEventTask(sectionId, config));
    }

    public static void showSingleFAQ(String faqId) {
        HashMap config = buildConfig();
        GameApp.getInstance().runOnView(new HelpshiftIdentityTask(faqId, config));
    }

    /**
     * The type table is refilled on every call, even when start then returns early. started is set
     * only once a GameApp instance exists, so later calls install nothing.
     */
    public static void start(String apiKey, String domain, String appId) {
        HelpshiftTitan.issueFieldTypes.clear();
        HelpshiftTitan.issueFieldTypes.put("sl", "singleline");
        HelpshiftTitan.issueFieldTypes.put("ml", "multiline");
        HelpshiftTitan.issueFieldTypes.put("n", "number");
        HelpshiftTitan.issueFieldTypes.put("dd", "dropdown");
        HelpshiftTitan.issueFieldTypes.put("dt", "date");
        HelpshiftTitan.issueFieldTypes.put("b", "checkbox");

        if (GameApp.getInstance() == null) {
            return;
        }
        if(HelpshiftTitan.started) {
            return;
        }

        HelpshiftTitan.started = true;
        GameApp.getInstance().runOnUiThread(new HelpshiftInstallTask(appId, domain));
    }

    static {
        HelpshiftTitan.fullPrivacy = false;
    }
}
