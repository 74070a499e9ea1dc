/*
 * AssetNameReference is a one-argument function reference bound to a receiver. When classId is 0
 * it calls validateImageAssetName on a LocalAssetManager; for any other value it looks up a tab's
 * title key on a SubPageAdapter. The reflective owner, name and signature report whichever target
 * classId selects.
 */
package app.image

import app.ui.SubPageAdapter
import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KDeclarationContainer

// Bound function reference; classId selects which of the two targets it stands for
class AssetNameReference(
    receiver: Any?,
    private val classId: Int
) : FunctionReference(1, receiver), (Any?) -> Any? {

    override fun getOwner(): KDeclarationContainer = when (classId) {
        0 -> LocalAssetManager::class
        else -> SubPageAdapter::class
    }

    override val name: String get() = when (classId) {
        0 -> "validateImageAssetName"
        else -> "getTitleKey"
    }

    override fun getSignature(): String = when (classId) {
        0 -> "validateImageAssetName(Ljava/lang/String;)Z"
        else -> "getTitleKey(I)Ljava/lang/String;"
    }

    override fun invoke(p1: Any?): Any? = when (classId) {
        0 -> {
            val manager = receiver as LocalAssetManager
            val assetName = p1 as String
            manager.validateImageAssetName(assetName)
        }
        else -> {
            val adapter = receiver as SubPageAdapter
            val index = (p1 as Number).toInt()
            // An index outside tabs gives null rather than throwing.
            adapter.tabs.getOrNull(index)?.titleKey
        }
    }
}
