/*
 * Helpers for drawn icons and tab bars. The path helpers take any Number, convert it to Float and
 * forward it to the matching Path call, so an icon is drawn in its own units and then scaled once
 * by s. The tab helpers work on a list of tab button views matched by index with a list of
 * TabData. They set titles, wire taps and pager tracking, restyle the bar for a selection, and
 * animate the icons.
 */
package com.google.android.play.core.appupdate

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PointF
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.viewpager.widget.ViewPager
import app.image.setSrcKey
import app.image.setTextKey
import app.style.TabStyle
import app.ui.TabData
import app.ui.TabPageChangeListener
import app.ui.TabsPagerAdapter
import com.android.billingclient.api.DisplayDensity
import com.sellerex.id.R
import com.sellerex.id.view.SubPageTabLayout

/**
 * Helpers of the drawn icons and of the tab bars.
 *
 * The path calls take their points in the icon's own units (any number type); [s] then scales
 * the finished path by the display density.
 */
object u_2 {

    /** moveTo */
    @JvmStatic
    fun c(path: Path, x: Number, y: Number) = path.moveTo(x.toFloat(), y.toFloat())

    /** moveTo relative to the last point */
    @JvmStatic
    fun p(path: Path, dx: Number, dy: Number) = path.rMoveTo(dx.toFloat(), dy.toFloat())

    /** lineTo */
    @JvmStatic
    fun b(path: Path, x: Number, y: Number) = path.lineTo(x.toFloat(), y.toFloat())

    /** lineTo relative to the last point */
    @JvmStatic
    fun n(path: Path, dx: Number, dy: Number) = path.rLineTo(dx.toFloat(), dy.toFloat())

    /** Horizontal line relative to the last point */
    @JvmStatic
    fun i(path: Path, dx: Number) = path.rLineTo(dx.toFloat(), 0f)

    /** cubicTo */
    @JvmStatic
    fun a(path: Path, x1: Number, y1: Number, x2: Number, y2: Number, x3: Number, y3: Number) =
        path.cubicTo(x1.toFloat(), y1.toFloat(), x2.toFloat(), y2.toFloat(), x3.toFloat(), y3.toFloat())

    /** quadTo */
    @JvmStatic
    fun d(path: Path, x1: Number, y1: Number, x2: Number, y2: Number) =
        path.quadTo(x1.toFloat(), y1.toFloat(), x2.toFloat(), y2.toFloat())

    /** quadTo relative to the last point */
    @JvmStatic
    fun t(path: Path, dx1: Number, dy1: Number, dx2: Number, dy2: Number) =
        path.rQuadTo(dx1.toFloat(), dy1.toFloat(), dx2.toFloat(), dy2.toFloat())

    /** Scales the path by the display density. */
    @JvmStatic
    fun s(path: Path) {
        // The scale is about the origin: with a scale of 2, the point (10, 4) moves to (20, 8).
        // Call it once, after the path is complete, because a second call scales it again.
        path.transform(Matrix().apply { setScale(DisplayDensity.scale, DisplayDensity.scale) })
    }

    /** Draws a line from [from] toward [to], the given fraction (0 to 1) of the way. */
    @JvmStatic
    fun o(path: Path, from: PointF, to: PointF, fraction: Float) =
        path.lineTo(from.x + (to.x - from.x) * fraction, from.y + (to.y - from.y) * fraction)

    /**
     * Turns a page's tab strip into a title: one tab, not tied to a pager, showing the text key
     * with its replacements. Does nothing when the page has no tab strip.
     */
    @JvmStatic
    fun j(tabs: SubPageTabLayout?, titleKey: String, vararg replacements: Pair<String, String>) {
        if (tabs == null) return
        tabs.getTitleKey = { titleKey }
        // mapOf keeps the last value when a key is repeated.
        tabs.getTitleReplacements = { mapOf(*replacements) }
        // Both lambdas are in place before resetViewPager runs.
        tabs.resetViewPager()
    }

    /** Sets each tab button's title from its tab; the icons follow the selection ([u]). */
    @JvmStatic
    fun w(context: Context, tabViews: List<View>, tabs: List<TabData>) {
        // zip stops at the shorter list, so extra views or tabs are ignored. A tab without a
        // titleKey, or a view without a tab_title, keeps its current text.
        tabViews.zip(tabs).forEach { (view, tab) ->
            tab.titleKey?.let { view.findViewById<TextView>(R.id.tab_title)?.setTextKey(it, null) }
        }
    }

    /**
     * Makes the tab buttons tappable: a tap on the button at index i calls [onTap] with the button
     * and i. The buttons play no system click sound; [onTap] plays the tab sound. Every [style]
     * is wired the same way. The pager's page changes (a tap's or a swipe's) restyle the bar
     * through a [TabPageChangeListener]; a later call for the same buttons, with another pager or
     * none, takes the earlier one off its pager.
     */
    @JvmStatic
    fun k(context: Context, tabViews: List<View>, style: TabStyle, pager: ViewPager?, onTap: (View, Int) -> Unit) {
        tabViews.forEachIndexed { index, view ->
            view.isSoundEffectsEnabled = false
            // The index is captured for each button, so onTap gets that button's position in
            // tabViews.
            view.setOnClickListener { onTap(it, index) }
        }
        // The first button holds, as its tab_pager tag, the pager and listener from the last call.
        // With no buttons, nothing is tagged or hooked.
        val bar = tabViews.firstOrNull() ?: return
        // The earlier listener is removed from its pager before a new one is added, so repeated
        // calls never leave two listeners restyling the same bar.
        @Suppress("UNCHECKED_CAST")
        (bar.getTag(R.id.tab_pager) as Pair<ViewPager, ViewPager.OnPageChangeListener>?)?.let { (old, hook) -> old.removeOnPageChangeListener(hook) }
        // With a null pager the tag is cleared. The new listener gets a lambda that reads the tabs
        // from the pager's adapter, cast to TabsPagerAdapter.
        bar.setTag(R.id.tab_pager, pager?.let { it to TabPageChangeListener(context, tabViews) { (it.adapter as TabsPagerAdapter).tabs }.also(it::addOnPageChangeListener) })
    }

    /**
     * Shows which tab is selected: the selected button's title is black and its icons are the
     * normal ones; the others have gray titles and their disabled icons. With [animate] the
     * selected tab's icons bounce.
     */
    @JvmStatic
    fun u(context: Context, tabViews: List<View>, tabs: List<TabData>, selected: Int, animate: Boolean) {
        // zip pairs views and tabs by index. A selected index outside the list leaves every button
        // unselected.
        tabViews.zip(tabs).forEachIndexed { index, (view, tab) ->
            val isSelected = index == selected
            view.isSelected = isSelected
            view.findViewById<TextView>(R.id.tab_title)
                ?.setTextColor(ContextCompat.getColor(context, if (isSelected) R.color.black else R.color.gray40))
            // A missing icon view, or a null key, leaves that icon as it was.
            val left = view.findViewById<ImageView>(R.id.tab_icon_left)
            val right = view.findViewById<ImageView>(R.id.tab_icon_right)
            (if (isSelected) tab.leftIconKey else tab.leftIconDisabledKey)?.let { left?.setSrcKey(it, true) }
            (if (isSelected) tab.rightIconKey else tab.rightIconDisabledKey)?.let { right?.setSrcKey(it, true) }
            if (isSelected && animate) m(left, right)
        }
    }

    /** Bounces a tab's two icons: each springs back from 80 % of its size. */
    @JvmStatic
    fun m(left: View?, right: View?) {
        // listOfNotNull skips a missing icon, so a tab with only one icon bounces just that one.
        for (icon in listOfNotNull(left, right)) {
            icon.scaleX = 0.8f
            icon.scaleY = 0.8f
            // Each axis gets its own spring toward 1. The damping ratio of 0.3 is below 1, so the
            // icon overshoots full size and swings a few times before it settles; stiffness 400
            // sets how fast.
            for (property in listOf(DynamicAnimation.SCALE_X, DynamicAnimation.SCALE_Y)) {
                SpringAnimation(icon, property, 1f).apply {
                    spring.dampingRatio = 0.3f
                    spring.stiffness = 400f
                    // SpringAnimation has to be started on the main thread.
                    start()
                }
            }
        }
    }

    /** A wiggle of a tab icon, turning it by up to [degrees] each way; the caller starts it. */
    @JvmStatic
    fun h(icon: View, degrees: Int): ObjectAnimator {
        val d = degrees.toFloat()
        // Six keyframes sit at equal fractions of the 400 ms. For example, degrees 10 gives
        // rotations 0, -10, 10, -5, 5, 0, and an odd value gives halves such as 2.5.
        return ObjectAnimator.ofFloat(icon, View.ROTATION, 0f, -d, d, -d / 2, d / 2, 0f).setDuration(400)
    }
}
