// Stand-in for the support desk SDK's lifecycle listener (obfuscated v7.d_2), which is not served.
// AsyncUtils.configureLifecycle only constructs it.
package v7

class d_2
