/*
 * Keeps a list of back stack entries and shows the top one as three fragments in the navigation,
 * head and body containers, tagged by navigation class name, target fragment name and fragment
 * name. push, pop, replaceTop, setStack and reset put in a new list and hand the old and new lists
 * to transitionTo. In one transaction it removes the fragments of entries that left, detaches
 * those of entries kept below, and attaches or creates the new top's fragments. It then starts
 * enter and exit animations tied to a SyncTask held in transition, and each new transition cancels
 * the previous task first.
 */
package app.ui2

import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.async
import kotlinx.coroutines.GlobalScope
import androidx.fragment.app.FragmentManager
import app.api.TransitionUtils
import app.ui.AsyncUtils
import app.ui.PromiseAllCoroutine
import app.ui.addParcelableArgument
import com.sellerex.id.R
import app.ui2.BackStack
import com.sellerex.id.ui.MainActivity
import app.ui.CoroutineUtils

class BackStackNavigator(
    val activity: MainActivity,
    val fragmentManager: FragmentManager,
    val onStackChanged: () -> Unit,
    vararg stack: BackStack.Entry
) {
    /**
     * Replaced by a new ArrayList on every change and never mutated in place, so an old list
     * passed to transitionTo as prevStack keeps its contents.
     */
    var stack = ArrayList(stack.toList())
    /**
     * SyncTask of the latest transition; transitionTo cancels and replaces it, and isTransitioning
     * reads it.
     */
    var transition: SyncTask? = null

    /**
     * Detaches an entry's fragments if the entry is in containingEntries and otherwise removes
     * them, leaving out navigation or head when its flag is false.
     */
    fun applyFragments(containingEntries: List<BackStack.Entry>, entry: BackStack.Entry, navigationAdded: Boolean, targetAdded: Boolean) {
        // Navigation and head fragments are shared by tag: when a later transition (this one's was
        // cancelled) gave them to the top entry, they stay with it.
        val top = peek()
        // Example: if the top's navigation class equals the entry's, the tags match and
        // navigationAdded turns false, so the strip the top now shows is left alone; on an empty
        // stack top is null and the flag stands.
        @Suppress("NAME_SHADOWING") val navigationAdded = navigationAdded && top?.let { fragmentTagOf(it) } != fragmentTagOf(entry)
        @Suppress("NAME_SHADOWING") val targetAdded = targetAdded && top?.getTargetFragmentName(activity) != entry.getTargetFragmentName(activity)
        // entries still on the stack keep their fragments detached
        val transaction = fragmentManager.beginTransaction()
        transaction.disallowAddToBackStack()
        if (entry in containingEntries) {
            if (navigationAdded) {
                fragmentManager.findFragmentByTag(fragmentTagOf(entry))?.let { navigation ->
                    if (!navigation.isDetached) {
                        transaction.detach(navigation)
                    }
                }
            }
            if (targetAdded) {
                fragmentManager.findFragmentByTag(entry.getTargetFragmentName(activity))?.let { target ->
                    if (!target.isDetached) {
                        transaction.detach(target)
                    }
                }
            }
            fragmentManager.findFragmentByTag(entry.getFragmentName())?.let { body ->
                if (!body.isDetached) {
                    transaction.detach(body)
                }
            }
        } else {
            // otherwise, they are removed
            if (navigationAdded) {
                fragmentManager.findFragmentByTag(fragmentTagOf(entry))?.let { navigation ->
                    transaction.remove(navigation)
                }
            }
            if (targetAdded) {
                fragmentManager.findFragmentByTag(entry.getTargetFragmentName(activity))?.let { target ->
                    transaction.remove(target)
                }
            }
            fragmentManager.findFragmentByTag(entry.getFragmentName())?.let { body ->
                transaction.remove(body)
            }
        }
        // commitNowAllowingStateLoss runs the transaction at once and does not throw after state
        // is saved.
        transaction.commitNowAllowingStateLoss()
    }

    fun navigate(prevStack: List<BackStack.Entry>, newStack: ArrayList<BackStack.Entry>, topChanged: Boolean, pageChanged: Boolean) = transitionTo(prevStack, newStack, topChanged, pageChanged, ProfileSyncTask())

    /**
     * Replays ENTER on those of the top entry's fragments that are ScrollToolbarFragments, all
     * sharing one AccountSyncHandle built from that list; does nothing on an empty stack.
     */
    fun playEnterTransitions() {
        val new = peek()
        if (new != null) {
            val affected = listOfNotNull(
                fragmentManager.findFragmentByTag(fragmentTagOf(new)),
                fragmentManager.findFragmentByTag(new.getTargetFragmentName(activity)),
                fragmentManager.findFragmentByTag(new.getFragmentName())
            ).mapNotNull {
                (it as? ScrollToolbarFragment)
            }
            val sync = AccountSyncHandle(affected)
            affected.forEach {
                it.dispatchAnimation(TransitionType.ENTER, true, sync)
            }
        }
    }

    /**
     * Runs the EXIT transition on each of the top entry's fragments that is found, of any type,
     * with one shared ViewStateHolder.
     */
    fun playExitTransitions() {
        val new = peek()
        if (new != null) {
            val affected = listOfNotNull(
                fragmentManager.findFragmentByTag(fragmentTagOf(new)),
                fragmentManager.findFragmentByTag(new.getTargetFragmentName(activity)),
                fragmentManager.findFragmentByTag(new.getFragmentName())
            )
            val viewState = ViewStateHolder()
            affected.forEach {
                TransitionUtils.exitTransition(it, ExitTransition.EXIT, false, viewState)
            }
        }
    }

    fun tagsOf(entry: BackStack.Entry): Set<String> {
        return setOf(fragmentTagOf(entry), entry.getTargetFragmentName(activity), entry.getFragmentName())
    }
    /**
     * Tagged by class name, so entries with the same navigation class reuse one navigation
     * fragment.
     */
    fun fragmentTagOf(entry: BackStack.Entry): String {
        return entry.getNavigationClass(activity).name
    }

    val isTransitioning: Boolean
        get() = transition?.isActive() == true

    /**
     * Moves the shown fragments from the last entry of prevStack to the last of newStack; newStack
     * must not be empty, since last() throws, while an empty prevStack means there is no previous
     * top.
     */
    fun transitionTo(prevStack: List<BackStack.Entry>, newStack: ArrayList<BackStack.Entry>, topChanged: Boolean, pageChanged: Boolean, sync: SyncTask) {
        val lastEntry = prevStack.lastOrNull()
        val nextEntry = newStack.last()

        // Returning to the entry already on top changes nothing, and the stored transition keeps
        // running.
        if (nextEntry == lastEntry) {
            return
        }

        var duringTransition = false
        // Example: a pop from [A, B] to [A] gives takeLast(2) = [A, B], whose first equals A, so
        // if B's transition job is still active the return skips both enter and exit animations.
        if (!topChanged) {
            // the last animation may not have finished yet, so check whether the entry below the
            // previous top is the one returned to
            val lastElements = prevStack.takeLast(2)
            if (lastElements.firstOrNull() == nextEntry) {
                duringTransition = transition?.getJob()?.isActive == true
            }
        }

        // if previous transition ongoing, cancel it
        transition?.cancel()
        transition = null

        // the previous top entry is only animated out when the change is animated
        val prevEntry = if (pageChanged && !duringTransition) lastEntry else null

        // Picks slide over fade: on push or replace when the new top is a root, and on pop or
        // setStack when the animated-out top was a root and prevStack held more than one entry.
        val isRootEntryRemoved = if (topChanged) {
            nextEntry.isRoot
        } else {
            (prevEntry?.isRoot ?: false) && prevStack.size > 1
        }

        // With no previous entry the comparison is against null, so the tag counts as changed and
        // the fragment fades in rather than getting PAGE_CHANGED.
        val navStackTagChanged = fragmentTagOf(nextEntry) != prevEntry?.let { fragmentTagOf(it) }
        val navSharedElements = TransitionUtils.getSharedElements(nextEntry.getNavigationClass(activity)) union (prevEntry?.let { TransitionUtils.getSharedElements(it.getNavigationClass(activity)) } ?: emptySet())
        val targetStackTagChanged = nextEntry.getTargetFragmentName(activity) != prevEntry?.getTargetFragmentName(activity)
        val targetSharedElements = TransitionUtils.getSharedElements(nextEntry.getTargetClass(activity)) union (prevEntry?.let { TransitionUtils.getSharedElements(it.getTargetClass(activity)) } ?: emptySet())

        // Steps 1 to 5 go into this one transaction, which is committed by commitNow only after
        // the enter animations are set up.
        val ft = fragmentManager.beginTransaction()
        ft.disallowAddToBackStack()
        // 1. remove the fragments of entries that left the stack
        prevStack.subtract(newStack).flatMap {
            tagsOf(it)
        }.subtract(tagsOf(nextEntry)).subtract(prevEntry?.let { tagsOf(it) } ?: emptySet<String>()).forEach {
            fragmentManager.findFragmentByTag(it)?.let {
                ft.remove(it)
            }
        }
        // An entry's navigation class may depend on its place (a public profile shows close on top and
        // back below another), so a strip that no entry names now is removed as well
        val navigationTags = newStack.plus(listOfNotNull(prevEntry)).map { fragmentTagOf(it) }
        fragmentManager.fragments.filter { it.id == R.id.navigation && it.tag !in navigationTags }.forEach {
            ft.remove(it)
        }
        // 2. detach the fragments of entries that stay on the stack
        newStack.flatMap {
            tagsOf(it)
        }.subtract(tagsOf(nextEntry)).subtract(prevEntry?.let { tagsOf(it) } ?: emptySet<String>()).forEach {
            fragmentManager.findFragmentByTag(it)?.let {
                if (!it.isDetached) {
                    ft.detach(it)
                }
            }
        }
        // 3. ensure next navigation exists
        val nextNavigation = fragmentManager.findFragmentByTag(fragmentTagOf(nextEntry))?.also {
            if (it.isDetached) {
                ft.attach(it)
            }
        } ?: run {
            val f = nextEntry.getNavigationFragment(activity)
            f.addParcelableArgument("backStackEntry", nextEntry)
            ft.add(R.id.navigation, f, fragmentTagOf(nextEntry))
            f
        }
        // 4. ensure next head exists
        val nextTarget = fragmentManager.findFragmentByTag(nextEntry.getTargetFragmentName(activity))?.also {
            if (it.isDetached) {
                ft.attach(it)
            }
        } ?: run {
            val f = nextEntry.getTargetFragment(activity)
            f.addParcelableArgument("backStackEntry", nextEntry)
            ft.add(R.id.head, f, nextEntry.getTargetFragmentName(activity))
            f
        }
        // 5. ensure next body exists
        val nextBody = fragmentManager.findFragmentByTag(nextEntry.getFragmentName())?.also {
            if (it.isDetached) {
                ft.attach(it)
            }
        } ?: run {
            val f = nextEntry.getFragment(activity)
            f.addParcelableArgument("backStackEntry", nextEntry)
            ft.add(R.id.body, f, nextEntry.getFragmentName())
            f
        }
        // 6. animate in new
        if (pageChanged && !duringTransition) {
            // Only ScrollToolbarFragments are submitted to the sync task.
            val execute = listOf(nextNavigation, nextTarget, nextBody).filterIsInstance<ScrollToolbarFragment>()

            sync.submitAccounts(execute)
            this.transition = sync
            val jobs = listOfNotNull(
                TransitionUtils.runTransition(nextNavigation, if (navStackTagChanged) { TransitionType.FADE_IN } else { TransitionType.PAGE_CHANGED }, topChanged, sync, navSharedElements),
                TransitionUtils.runTransition(nextTarget, if (targetStackTagChanged) { TransitionType.FADE_IN } else { TransitionType.PAGE_CHANGED }, topChanged, sync, targetSharedElements),
                TransitionUtils.enterTransition(nextBody, if (isRootEntryRemoved) { TransitionType.SLIDE_IN } else { TransitionType.FADE_IN }, topChanged, sync)
            )
            // Waits in GlobalScope for every non-null enter job, then passes the outcome to
            // AnimateInDoneFunction with the same sync.
            AsyncUtils.launchInBackground(GlobalScope.async { jobs.awaitAll() }, AnimateInDoneFunction(sync))
        } else {
            sync.markReady()
        }
        // commitNow throws once state is saved, which is why push, pop, replaceTop and setStack
        // return early in that case.
        ft.commitNow()

        // 7. animate out old
        if (prevEntry != null) {
            // Navigation and head fade out only when their tags differ; with equal tags they are
            // the very fragments just shown for the new top.
            val prevNavigation = if (navStackTagChanged) { fragmentManager.findFragmentByTag(fragmentTagOf(prevEntry)) } else { null }
            val prevTarget = if (targetStackTagChanged) { fragmentManager.findFragmentByTag(prevEntry.getTargetFragmentName(activity)) } else { null }
            val prevBody = fragmentManager.findFragmentByTag(prevEntry.getFragmentName())
            val jobs = listOfNotNull(
                prevNavigation?.let { TransitionUtils.fadeOutTransition(it, topChanged, sync, navSharedElements) },
                prevTarget?.let { TransitionUtils.fadeOutTransition(it, topChanged, sync, targetSharedElements) },
                prevBody?.let { TransitionUtils.exitTransition(it, if (isRootEntryRemoved) { ExitTransition.SLIDE_OUT } else { ExitTransition.FADE_OUT }, topChanged, sync) }
            )
            // Exit jobs are awaited the same way, and sync.result is then handed to the two
            // actions built from the new stack, the previous entry and the tag flags.
            AsyncUtils.launchInBackground(GlobalScope.async { jobs.awaitAll() }, AnimateOutDoneRef(sync))
            AsyncUtils.subscribeUi(sync.result, this, StackEntryAction(newStack, prevEntry, navStackTagChanged, targetStackTagChanged), RetryOnErrorAction(newStack, prevEntry, navStackTagChanged, targetStackTagChanged))
        } else {
            // With no previous entry to animate out, the sync is marked done at once.
            sync.markDone()
        }
        if (pageChanged) {
            AsyncUtils.onSuccessUiWeak(sync.getJob(), this, InvokeFieldAction.instance)
        }
    }

    /**
     * Removes every fragment in the three containers whose tag no current entry uses, then
     * rebuilds the top without animation.
     */
    fun reset() {
        val frameIds = setOf(R.id.navigation, R.id.head, R.id.body)
        val preservedFragmentTags = stack.flatMap { tagsOf(it) }.toSet()
        fragmentManager.fragments.filter { it.id in frameIds && it.tag !in preservedFragmentTags }.let { oldFragments ->
            if (oldFragments.isNotEmpty()) {
                val ft = fragmentManager.beginTransaction()
                ft.disallowAddToBackStack()
                oldFragments.forEach {
                    ft.remove(it)
                }
                ft.commitNow()
            }
        }
        // An empty prevStack makes prevEntry null, so every tag counts as changed and no exit
        // runs.
        navigate(emptyList(), stack, topChanged = true, pageChanged = false)
    }

    fun peek() = stack.lastOrNull()

    /**
     * Forgets every entry without touching the fragments; used when the panel is closing.
     */
    fun clear() {
        stack = ArrayList()
    }

    /**
     * Returns false only when one entry or none is left, so the caller handles back itself; once
     * state is saved it returns true without popping.
     */
    fun pop(): Boolean {
        if (stack.size > 1) {
            if (fragmentManager.isStateSaved) {
                return true
            }
            val prevStack = stack
            stack = ArrayList(stack.dropLast(1))
            navigate(prevStack, stack, topChanged = false, pageChanged = true)
            return true
        }
        return false
    }

    /**
     * Does nothing once state is saved; a caller may pass its own SyncTask to follow the
     * transition.
     */
    fun push(entry: BackStack.Entry, sync: SyncTask? = null) {
        if (fragmentManager.isStateSaved) {
            return
        }

        val prevStack = stack
        stack = ArrayList(stack.plus(entry))
        transitionTo(prevStack, stack, topChanged = true, pageChanged = true, sync = sync ?: ProfileSyncTask())
    }

    /**
     * Does nothing on an empty stack, or once state is saved, because the commit would throw.
     */
    fun replaceTop(entry: BackStack.Entry) {
        if (stack.size > 0 && !fragmentManager.isStateSaved) {
            val prevStack = stack
            stack = ArrayList(stack.dropLast(1).plus(entry))
            navigate(prevStack, stack, topChanged = true, pageChanged = true)
        }
    }

    /**
     * Treated as a return (topChanged false), so the slide-or-fade choice depends on the previous
     * top; at least one entry is needed.
     */
    fun setStack(vararg stack: BackStack.Entry) {
        if (fragmentManager.isStateSaved) {
            return
        }

        val prevStack = this.stack
        this.stack = ArrayList(stack.toList())
        navigate(prevStack, this.stack, topChanged = false, pageChanged = true)
    }

    override fun toString(): String {
        return stack.joinToString()
    }
}
