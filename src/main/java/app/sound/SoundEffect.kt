/*
 * Lists the sound effects with the file base names that loaded sound files are matched against.
 */
package app.sound

enum class SoundEffect(val fileName: String) {
    BUTTON_01("generic_button_01"),
    CANCEL_BUTTON_01("cancel_btn_01"),

    TAB_SWITCH("switching_tabs_jump_02"),

    NEW_GAME("new_game_02");

    companion object {
        val ALL = SoundEffect.values()
    }
}
