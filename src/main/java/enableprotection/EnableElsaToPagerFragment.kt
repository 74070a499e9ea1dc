package enableprotection

/** The enable-account-protection flow under the name SmsVerificationReceiver uses. */
typealias EnableElsaToPagerFragment = elsato.EnableProtectionFlowFragment
