/*
 * Binds the rows of the account switcher list. onBindItem switches on the row's type and fills
 * that row's view by looking up children by id and setting text keys, image keys, visibilities and
 * click listeners. Profile rows show an avatar, a name, an optional nickname, progress and a
 * score. Unbound rows show a strip of game icons. Header, footer and login rows set a title or one
 * action. Each listener receives the adapter so it can reach the fragment. The only state kept
 * between binds is scoreWidthCache, which lets every score with the same digit count share one
 * measured width.
 */
package app.profileselector

import androidx.core.content.ContextCompat
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.support.v4.media.c_2
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.shadow.ShadowDrawable2
import app.ui.FragmentDataAdapter
import app.ui.InviteUtils
import app.ui.ItemViewHolder
import app.ui.Overlappable
import app.ui.applyMargin
import com.android.billingclient.api.DisplayDensity
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.play.core.appupdate.u_2
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton
import kotlin.math.ceil
import app.image.setTextKey
import app.image.setSrcKey
import app.image.setProfileImage
import app.image.setTextKeyWithOptions
class AccountSwitcherAdapter(
        fragment: ProfileSelectorFragment,
        rows: List<Overlappable>
) : FragmentDataAdapter<ProfileSelectorFragment>(fragment, rows) {

    // Last digit count and the text width measured for it
    var scoreWidthCache: Pair<Int, Int> = Pair(0, 0)

    /**
     * The ProfileRow branch writes both the shown and the hidden case of every optional part
     * (nickname, progress, score). A view bound earlier for another profile row therefore keeps
     * none of its old visibility.
     */
    override fun onBindItem(holder: ItemViewHolder, position: Int, item: Overlappable) {
        val view = holder.containerView
        when (item) {
            is ProfileRow -> {
                // The configured game value picks this row's app icon, progress text key and score
                // icon. For example, a value g gives "AppIcon_g.png", "switch_player_level_info_g"
                // and "score_icon_g.png".
                val season = SupercellId.sharedServices.configuration.game
                view.findViewById<ShapeableImageView>(R.id.avatarImageView).setProfileImage(item.image)
                val profileName = view.findViewById<TextView>(R.id.profileName)
                // A row without a name falls back to its formatted scid, which the next line draws
                // in gray40 instead of black.
                profileName.text = item.name ?: InviteUtils.formatSupercellId(item.scid)
                profileName.setTextColor(ContextCompat.getColor(view.context, if (item.name == null) R.color.gray40 else R.color.black))

                // The username takes precedence, and the local account's appAccount is used only
                // when the username is null. A null or blank result hides the whole container, but
                // the label still receives the value.
                val systemNickname = item.username ?: item.localAccount?.appAccount
                view.findViewById<LinearLayout>(R.id.systemNicknameContainer).visibility = if (systemNickname == null || systemNickname.isBlank()) View.GONE else View.VISIBLE
                view.findViewById<ImageView>(R.id.gameIconView).setSrcKey("AppIcon_$season.png", true)
                view.findViewById<TextView>(R.id.systemNicknameLabel).text = systemNickname

                view.findViewById<ConstraintLayout>(R.id.profileAccountView).setOnClickListener(ProfileRowClickListener(this, item))

                // Round delete button: a filled circle with a cross stroked on top
                val deleteAccountCross = view.findViewById<ImageView>(R.id.deleteAccountCross)
                val context = view.context
                // The width and height in pixels passed to the drawable: 28 scaled by density, so
                // 56 at scale 2.0.
                val size = 28 * DisplayDensity.scale
                val circle = Path()
                circle.addOval(RectF(0f, 0f, 28f, 28f), Path.Direction.CCW)
                u_2.s(circle)
                val fillPaint = Paint()
                fillPaint.isAntiAlias = true
                fillPaint.style = Paint.Style.FILL
                val circleLayer = c_2.c(context, R.color.gray80, fillPaint, circle, fillPaint)
                val cross = Path()
                u_2.c(cross, 18.7057, 9.29412)
                u_2.b(cross, 9.29397, 18.7059)
                u_2.c(cross, 18.7057, 18.7059)
                u_2.b(cross, 9.29397, 9.29397)
                u_2.s(cross)
                val strokePaint = Paint()
                strokePaint.isAntiAlias = true
                strokePaint.style = Paint.Style.STROKE
                strokePaint.strokeCap = Paint.Cap.SQUARE
                // The stroke is two density units wide, for example 3 px at scale 1.5.
                strokePaint.strokeWidth = DisplayDensity.scale * 2.0f
                val crossLayer = c_2.c(context, R.color.gray95, strokePaint, cross, strokePaint)
                deleteAccountCross.setImageDrawable(ShadowDrawable2("DeleteRowButton", size, size, *arrayOf(circleLayer, crossLayer)))

                // The delete button gets its own AccountRowClickListener, separate from the
                // ProfileRowClickListener on the surrounding row.
                view.findViewById<ImageView>(R.id.deleteAccountButton).setOnClickListener(AccountRowClickListener(this, item))

                val playerProgress = item.progress
                if (playerProgress != null) {
                    // Progress entries are keyed by their 1-based position for the text key's
                    // parameters. For example, two entries a and b become {"1" to a, "2" to b}.
                    val params = playerProgress.mapIndexed { index, playerProgress -> (index + 1).toString() to playerProgress }.toMap()
                    val systemProgressLabel = view.findViewById<TextView>(R.id.systemProgressLabel)
                    // The label is hidden before the text is set, and any later change of
                    // visibility is left to the VisibilitySetter passed with the key.
                    systemProgressLabel.visibility = View.GONE
                    systemProgressLabel.setTextKeyWithOptions("switch_player_level_info_$season", params, visibilitySetter = VisibilitySetter)
                } else {
                    view.findViewById<TextView>(R.id.systemProgressLabel).visibility = View.GONE
                }

                val score = item.score
                if (score != null) {
                    val scoreTextView = view.findViewById<TextView>(R.id.scoreTextView)
                    scoreTextView.text = score.toString()
                    // The method measures a string of scoreDigits zeros with the view's paint and
                    // rounds the result up. For example, 4 digits measuring 37.2 px give a minimum
                    // width of 38. Only the last digit count is remembered, so rows that alternate
                    // between counts measure again on every bind. The initial Pair(0, 0) matches a
                    // zero count, which would measure an empty string as 0 anyway.
                    scoreTextView.minimumWidth = if (scoreWidthCache.first == item.scoreDigits) {
                        scoreWidthCache.second
                    } else {
                        ceil(scoreTextView.paint.measureText(String(CharArray(item.scoreDigits) { '0' }))).toInt().also { scoreWidthCache = Pair(item.scoreDigits, it) }
                    }
                    view.findViewById<ImageView>(R.id.scoreIconView).setSrcKey("score_icon_$season.png", true)
                    view.findViewById<LinearLayout>(R.id.scoreContainer).visibility = View.VISIBLE
                } else {
                    view.findViewById<LinearLayout>(R.id.scoreContainer).visibility = View.GONE
                }
            }
            is NotBoundProfileRow -> {
                view.findViewById<ShapeableImageView>(R.id.sharedAvatarImageView).setProfileImage(item.image)
                val sharedProfileName = view.findViewById<TextView>(R.id.sharedProfileName)
                sharedProfileName.text = item.name ?: InviteUtils.formatSupercellId(item.scid)
                sharedProfileName.setTextColor(ContextCompat.getColor(view.context, if (item.name == null) R.color.gray40 else R.color.black))

                val gameIconsSize = view.context.resources.getDimensionPixelSize(R.dimen.ingame_friend_list_game_icon_size)

                val gameIcons = view.findViewById<LinearLayout>(R.id.gameIcons)
                val views = (0 until gameIcons.childCount).mapNotNull(gameIcons::getChildAt)
                // Only children that are ImageViews are reused or removed, and any other child of
                // gameIcons stays in place.
                val imageViews = views.mapNotNull { it as? ImageView }

                // Reuse existing icon views and add new ones when there are more games
                item.connectedGames.forEachIndexed { index, gameId ->
                    val imageView = imageViews.getOrNull(index) ?: ImageView(view.context).apply {
                        // A new icon is a gameIconsSize square with a 4-unit margin, scaled by
                        // DisplayDensity.scale.
                        val layoutParams = ViewGroup.MarginLayoutParams(gameIconsSize, gameIconsSize)
                        layoutParams.applyMargin((4 * DisplayDensity.scale).toInt())
                        setLayoutParams(layoutParams)

                        gameIcons.addView(this)
                    }
                    imageView.setSrcKey("AppIcon_$gameId.png", true)
                }

                // imageViews was captured before any new icons were added, so dropping the first
                // connectedGames.size leaves only surplus old icons. For example, 3 existing icons
                // and 1 game remove the last two, while 0 existing icons and 2 games remove none.
                for (imageView in imageViews.drop(item.connectedGames.size)) {
                    gameIcons.removeView(imageView)
                }

                view.findViewById<ConstraintLayout>(R.id.sharedProfileAccountView).setOnClickListener(SharedCredentialClickListener(this, item))
            }
            is HeaderFirstItemRow -> {
                (view as? TextView)?.apply {
                    item.titleKey?.let { this.setTextKey(it, null) }
                }
            }
            is SectionHeaderRow -> {
                item.titleKey?.let { view.findViewById<TextView>(R.id.title).setTextKey(it, null) }
            }
            // These two rows are matched by equality, not with is.
            FooterRow -> {
                view.findViewById<WidthAdjustingMultilineButton>(R.id.loginWithAnotherIdButton).setOnClickListener {
                    fragment.showLoginOptions()
                }
            }
            PlayingWithoutSupercellIdFooterRow -> {
                val authentication = view.findViewById<TextView>(R.id.authentication)
                authentication.setTextKey("switch_another_account_btn", IconSuffixTextSetter)
                authentication.setOnClickListener {
                    fragment.showGooglePlay()
                }
            }
            is LoginFlowRow -> {
                view.findViewById<ImageView>(R.id.iconView).setSrcKey("account_switcher_icon_login.png", true)
                view.findViewById<TextView>(R.id.labelView).setTextKey("switch_other_accounts_login", null)
                val buttonView = view.findViewById<ConstraintLayout>(R.id.buttonView)
                buttonView.setOnClickListener(SavedCredentialsClickListener(this))
                buttonView.setTag(R.id.loginButton, Unit)
            }
            is LoginFlowRowSingleton -> {
                // The login and register rows use the same view ids. They differ only in icon,
                // text key, listener and the key of the Unit tag set on the button
                // (R.id.loginButton versus R.id.register).
                view.findViewById<ImageView>(R.id.iconView).setSrcKey("account_switcher_icon_register.png", true)
                view.findViewById<TextView>(R.id.labelView).setTextKey("switch_other_accounts_register", null)
                val buttonView = view.findViewById<ConstraintLayout>(R.id.buttonView)
                buttonView.setOnClickListener(NewLoginClickListener(this))
                buttonView.setTag(R.id.register, Unit)
            }
        }
    }
}
