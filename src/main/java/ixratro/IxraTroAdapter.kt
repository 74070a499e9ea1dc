package ixratro

import android.database.DataSetObserver
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.RtlViewPager
import ixratro.c_2

// Wraps an adapter and mirrors its page positions while the pager is right-to-left.
class IxraTroAdapter(
    val pager: RtlViewPager,
    adapter: c_2
) : c_2() {

    val delegate: c_2 = adapter

    init {
        // The delegate's changes are re-announced through this wrapper by way of
        // notifyDelegateDataSetChanged.
        adapter.m(DelegateDataObserver(this))
    }

    override fun j(container: ViewGroup, position: Int): Any {
        return if (pager.D()) {
            // With e() == 5, position 0 maps to 4 and 4 to 0. e() is the delegate's value, so both
            // sides agree.
            val reversedPosition = e() - position - 1
            delegate.j(container, reversedPosition)
        } else {
            delegate.j(container, position)
        }
    }

    override fun b(container: ViewGroup, position: Int, `object`: Any) {
        // Mirrored exactly as in j, so the delegate sees one object at one position throughout.
        if (pager.D()) {
            val reversedPosition = e() - position - 1
            delegate.b(container, reversedPosition, `object`)
        } else {
            delegate.b(container, position, `object`)
        }
    }

    /**
     * Calls that take no position pass straight through unmirrored.
     */
    override fun s(container: ViewGroup) {
        delegate.s(container)
    }

    override fun d(container: ViewGroup) {
        delegate.d(container)
    }

    override fun k(view: View, `object`: Any): Boolean {
        return delegate.k(view, `object`)
    }

    override fun e(): Int {
        return delegate.e()
    }

    override fun g(position: Int): CharSequence? {
        // Titles and h values follow the mirrored order too.
        return if (pager.D()) {
            val reversedPosition = e() - position - 1
            delegate.g(reversedPosition)
        } else {
            delegate.g(position)
        }
    }

    override fun h(position: Int): Float {
        return if (pager.D()) {
            val reversedPosition = e() - position - 1
            delegate.h(reversedPosition)
        } else {
            delegate.h(position)
        }
    }

    override fun f(`object`: Any): Int {
        var position = delegate.f(`object`)
        if (pager.D()) {
            // -1 and -2 are the "unchanged" and "none" markers; both become "none" when mirrored.
            position = if (position != -1 && position != -2) {
                // With e() == 5 a delegate result of 1 becomes 3.
                e() - position - 1
            } else {
                -2
            }
        }
        // When pager.D() is false the delegate's value is returned as is, -1 included.
        return position
    }

    override fun o(): Parcelable? {
        return delegate.o()
    }

    override fun n(state: Parcelable?, loader: ClassLoader?) {
        delegate.n(state, loader)
    }

    override fun m(observer: DataSetObserver) {
        delegate.m(observer)
    }

    override fun t(observer: DataSetObserver) {
        delegate.t(observer)
    }

    override fun l() {
        delegate.l()
    }

    override fun r(container: View) {
        delegate.r(container)
    }

    override fun i(container: View, position: Int): Any {
        // The View-container overloads use the same mirroring as the ViewGroup ones.
        return if (pager.D()) {
            val reversedPosition = e() - position - 1
            delegate.i(container, reversedPosition)
        } else {
            delegate.i(container, position)
        }
    }

    override fun p(container: View, position: Int, obj: Any) {
        if (pager.D()) {
            val reversedPosition = e() - position - 1
            delegate.p(container, reversedPosition, obj)
        } else {
            delegate.p(container, position, obj)
        }
    }

    override fun q(container: ViewGroup, position: Int, obj: Any) {
        if (pager.D()) {
            val reversedPosition = e() - position - 1
            delegate.q(container, reversedPosition, obj)
        } else {
            delegate.q(container, position, obj)
        }
    }

    override fun a(container: View, position: Int, `object`: Any) {
        if (pager.D()) {
            val reversedPosition = e() - position - 1
            delegate.a(container, reversedPosition, `object`)
        } else {
            delegate.a(container, position, `object`)
        }
    }

    override fun c(container: View) {
        delegate.c(container)
    }

    fun notifyDelegateDataSetChanged() {
        // Uses super.l(), because l() hands the call back to the delegate, and the observer
        // registered on the delegate calls this method again.
        super.l()
    }

}
