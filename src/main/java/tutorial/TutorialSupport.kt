package tutorial

import android.view.View
import androidx.fragment.app.Fragment

/** The fragment's view; only read while the view exists. */
internal val Fragment.root: View
    get() = requireView()
