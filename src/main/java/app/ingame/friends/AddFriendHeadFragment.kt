/*
 * Inflates the header of the in-game add-friend screen and hands its title text view and separator
 * to BaseFragment as titleViews. Looked-up views are cached by id, and the cache is cleared when
 * the content resets or the view is destroyed.
 */
package app.ingame.friends

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui2.BaseFragment
import com.sellerex.id.R
import java.util.HashMap

class AddFriendHeadFragment : BaseFragment() {
  companion object {
    private val IDS = setOf(R.id.ingame_head_separator)
  }

  /**
   * A null entry counts as a miss, so an id that was not found is looked up again.
   */
  private var headViews: HashMap<Int, View?>? = null

  /**
   * Caches views by id after the first lookup; returns null and caches nothing while the view is null.
   */
  fun findCachedView(id: Int): View? {
    if (headViews == null) {
      headViews = HashMap()
    }

    var view = headViews!![id]
    if (view == null) {
      val root = this.view ?: return null
      view = root.findViewById(id)
      headViews!!.put(id, view)
    }

    return view
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_ingame_add_friend_head, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Assigned before super.onViewCreated, so titleViews is already set while the base class
    // handles that call. Either entry may be null if the id is missing from the layout.
    titleViews = listOf(findCachedView(R.id.ingame_head_title_text_view) as TextView?, findCachedView(R.id.ingame_head_separator))
    super.onViewCreated(view, savedInstanceState)
  }

  override fun onContentReset() {
    headViews?.clear()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Clears the cache after teardown so a new view never reuses views from the old one.
    onContentReset()
  }
}
