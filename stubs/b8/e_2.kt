// Stand-in for the support desk SDK's notification settings holder (obfuscated b8.e_2), which is
// not served. Only the setters AsyncUtils.applyNotificationOptions calls: channel id, sound,
// icon and large icon.
package b8

class e_2 {
    var channelId: String? = null
        private set
    var soundId: Int = 0
        private set
    var icon: Int = 0
        private set
    var largeIcon: Int = 0
        private set

    fun e(channelId: String) { this.channelId = channelId }
    fun a(soundId: Int) { this.soundId = soundId }
    fun b(icon: Int) { this.icon = icon }
    fun c(largeIcon: Int) { this.largeIcon = largeIcon }
}
