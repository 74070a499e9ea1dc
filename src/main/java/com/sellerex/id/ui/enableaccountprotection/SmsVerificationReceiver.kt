/*
 * Handles one SMS Retriever broadcast for the enable protection pager. On a successful retrieval
 * it starts the consent intent through the fragment's consentLauncher. It then unregisters the
 * receiver the fragment holds, whether or not the launch worked.
 */
package com.sellerex.id.ui.enableaccountprotection

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import enableprotection.EnableElsaToPagerFragment

class SmsVerificationReceiver(val fragment: EnableElsaToPagerFragment) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Other actions return before the unregister step, so the receiver stays registered after
        // them.
        if (SmsRetriever.SMS_RETRIEVED_ACTION != intent.action) return
        val bundle = intent.extras
        val status = bundle?.get(SmsRetriever.EXTRA_STATUS) as? Status

        if (status != null && status.statusCode == CommonStatusCodes.SUCCESS) {
            try {
                val consentIntent: Intent? = bundle?.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT)
                fragment.consentLauncher.launch(consentIntent)
            } catch (e: Exception) {
                // The consent screen could not be started; the receiver is still removed below.
            }
        }

        // The receiver handles a single SMS and removes itself afterwards.
        val applicationContext = fragment.context?.applicationContext
        if (applicationContext != null) {
            try {
                // Unregistering a receiver that is not registered throws, and that exception is
                // ignored here.
                applicationContext.unregisterReceiver(fragment.smsVerificationReceiver)
            } catch (e: Exception) {
            }
        }
    }
}
