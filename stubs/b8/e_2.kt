// Stand-in for the support desk SDK's notification settings holder (obfuscated b8.e_2), which is
// not served. Only the setters AsyncUtils.applyNotificationOptions calls: channel id, sound,
// icon and large icon.
package b8

class e_2 {
    fun e(channelId: String) {}
    fun a(soundId: Int) {}
    fun b(icon: Int) {}
    fun c(largeIcon: Int) {}
}
