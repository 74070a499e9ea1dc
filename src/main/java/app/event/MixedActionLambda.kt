/*
 * Dispatches on branch to one of four actions, casting target per branch. checkFlag serves branch
 * 0 and every branch above 2. Branch 0 reports whether the configuration's locale lays out right
 * to left, while the others report forcedLogin from the login fragment's back stack entry. Branch
 * 1 picks a random cached shadow that differs from the previous one. Branch 2 merges stored asset
 * hashes into the asset manager.
 */
package app.event

import android.content.Context
import android.view.View
import app.image.LocalAssetManager
import login.ui.DorbeVelLoginFragment
import app.api.TransitionUtils
import app.shadow.IconBackgroundDrawable
import com.sellerex.id.IdConfiguration
import com.sellerex.id.ui.dorbevel.login.DorbeVelLoginFlowFragment
import java.io.File
import kotlin.random.Random

class MixedActionLambda(private val target: Any?, private val branch: Int) : () -> Any? {

   fun checkFlag(): Boolean {
        when (branch) {
            0 -> return androidx.core.text.TextUtilsCompat.getLayoutDirectionFromLocale((target as IdConfiguration).locale) == View.LAYOUT_DIRECTION_RTL
            else -> return (TransitionUtils.getBackStackEntry(target as DorbeVelLoginFragment) as DorbeVelLoginFlowFragment.BackStackEntry?)?.forcedLogin ?: false
        }
    }

    override fun invoke(): Any? {
        when (branch) {
            0 -> return checkFlag()
            1 -> return (target as IconBackgroundDrawable).run {
                val numberOfItems = shadowCache.size

                var selectedIndex = lastHeight

                // Picks a random index other than the previous one, giving up after 100 tries
                var i = 100
                // lastHeight stores the chosen position in shadowCache order; an empty cache makes
                // nextInt throw, and with a single item the loop keeps index 0.
                while (selectedIndex == lastHeight && i-- > 0) selectedIndex = Random.nextInt(numberOfItems)

                lastHeight = selectedIndex

                shadowCache.values.toList()[selectedIndex]
            }
            2 -> {
                val old = target as LocalAssetManager
                // Keeps only the stored hashes whose asset file still exists
                val stored = old.context.getSharedPreferences("SupercellIdLocalAssetHashes", Context.MODE_PRIVATE)
                    .run { all.mapValues { (_, v) -> v as String } }
                    .filterKeys { name ->
                        old.context.getExternalFilesDir(null)?.let { File(it, "supercellid") }?.let { File(it, name).exists() } ?: false
                    }

                // Surviving entries are added to localHashes, and stored values replace any
                // entries with the same name.
                old.localHashes += stored
                return Unit
            }
            else -> return checkFlag()
        }
   }

}
