/*
 * Shows the account-switching list. It gathers the accounts held by the SDK and the shared
 * accounts, loads their stored profiles, then fetches fresh profiles from the server in batches,
 * and each result rebuilds the rows through updateAccounts. updateAccounts keeps its last inputs
 * in fields so refreshRows can rebuild the same list, and hands the rows to showProfiles, which
 * stores them in profiles and passes them to the list adapter. A null profiles value stands for
 * loading and shows the progress bar instead of the list. Views are looked up through a cache that
 * onContentReset empties when the view is destroyed, and BackStackEntry describes how the screen
 * is laid out on the back stack.
 */
package app.profileselector

import android.os.Parcel
import android.os.Parcelable
import app.profileselector.BackOrCloseNavigationFragment
import app.profileselector.BackStackEntryCreator
import app.profileselector.ProfileSelectorHeadFragment
import app.profileselector.SavedCredentialsFragment
import app.ui2.BaseFragment
import app.ui2.ScrollToolbarFragment
import app.ui2.isLandscapeNotTablet
import app.ui2.BackStack.Entry
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.util.KParcelable
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.state.LoadStoredProfiles
import api.AccountsParser
import app.api.ResponseDataHandler
import api.ResultMapFunction
import api.SharedProfile
import app.api.TransitionUtils
import app.api.request
import app.messages.SortComparator
import app.ui.Overlappable
import app.ui.RemoteConfigKey
import app.ui.ResultHandler
import app.ui.TabSwitchTouchListener
import app.ui.TopRow
import app.ui.launchAsync
import app.ui.onFailUi
import app.ui.onSuccessUiWeak
import app.ui.subscribeUi
import app.ui.thenBackground
import app.ui2.mainActivity
import com.sellerex.id.IdAccount
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.profile.LinearLayoutManagerWrapper
import app.profileselector.ProfileSelectorFragment.BackStackEntry
import com.sellerex.id.view.EdgeAntialiasingImageView
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.json.JSONArray
import kotlin.math.ceil
import kotlin.math.log10
import app.image.setTextKey
import app.image.setSrcKey

class ProfileSelectorFragment : ScrollToolbarFragment() {
    /**
     * Back stack entry for this screen. Only one instance is kept on the stack, and it counts as a
     * root entry only when slideOnEnter is set.
     */
    data class BackStackEntry(
        val isForcedLogin: Boolean = false,
        val slideOnEnter: Boolean = false
    ) : Entry(), KParcelable {

        override val isSingleInstance: Boolean = true
        override val fragmentClass: Class<out ScrollToolbarFragment> = app.profileselector.ProfileSelectorFragment::class.java

        override val isRoot: Boolean
            get() = slideOnEnter

        override fun isFullscreen(mainActivity: MainActivity): Boolean {
            return true
        }

        override fun getContentTop(mainActivity: MainActivity, screenHeight: Int, topInset: Int, bottomInset: Int): Int {
            // The content starts a third of the way down, e.g. 600 px on an 1800 px screen; the
            // insets are not used.
            return screenHeight / 3
        }

        override fun getTargetClass(mainActivity: MainActivity): Class<out ScrollToolbarFragment> {
            return ProfileSelectorHeadFragment::class.java
        }

        override fun getNavigationClass(mainActivity: MainActivity): Class<out ScrollToolbarFragment> {
            // Landscape non-tablet layouts get a back-or-close bar; every other layout shows the
            // saved credentials panel.
            if (mainActivity.resources.isLandscapeNotTablet()) {
                return BackOrCloseNavigationFragment::class.java
            }

            return SavedCredentialsFragment::class.java
        }

        // Only isForcedLogin is written to the parcel.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isForcedLogin) 1 else 0)
        }

        companion object {
            /**
             * Parcel creator that rebuilds the entry from what writeToParcel wrote.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<BackStackEntry> = BackStackEntryCreator()
        }
    }

    /**
     * View lookups by id, created on first use and emptied by onContentReset so a recreated view
     * never gets views from the old one.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Rows last given to showProfiles; null until the first load completes, which showProfiles
     * treats as still loading.
     */
    var profiles: List<Overlappable>? = null
    /**
     * Inputs of the last updateAccounts call, kept so refreshRows can rebuild the rows from them.
     */
    var accounts = listOf<IdAccount>()
    var linkedAccounts = listOf<IdAccount>()
    var connectedSystems = emptyMap<String, SharedProfile>()

    // Caches view lookups by id
    private fun findCachedView(id: Int): View? {
        if (viewCache == null)
            viewCache = HashMap()

        // A view that is not found is not cached, so the lookup is tried again next time; a found
        // view is stored and reused until the cache is cleared.
        var v = viewCache!![id]
        if (v == null) {
            v = view?.findViewById<View>(id) ?: return null
            viewCache!![id] = v
        }

        return v
    }

    /**
     * When no ProfileRow is in the list, or nothing has loaded yet, posts an
     * AuthenticationNavigationTask to the main thread and tells it whether any NotBoundProfileRow
     * is present.
     */
    fun updateListState() {
        if (profiles == null || !profiles!!.any { it is ProfileRow }) { // Only update if we have no profiles
            Handler(Looper.getMainLooper()).post(AuthenticationNavigationTask(this, (profiles?.any {it is NotBoundProfileRow}) == true))
        }
    }

    /** Builds the rows again from the accounts and profiles last given to [updateAccounts]. */
    fun refreshRows() = updateAccounts(accounts, linkedAccounts, connectedSystems)

    /**
     * Forgets [row]'s account: its shared accounts are hidden and its local account forgotten, and
     * the list is rebuilt without it.
     */
    internal fun forgetAccount(row: ProfileRow) = AccountActionHandler(0, this, row).invoke(null)

    /** Opens the email login, carrying over whether a forced login is pending. */
    fun showLoginOptions() {
        mainActivity?.navigateTo(MainActivity.createLoginEntry(null, isFlowPending()), null)
    }

    /** Goes on playing without a Supercell ID: the panel closes. */
    fun showGooglePlay() {
        SupercellId.dismiss()
    }

    /**
     * True only when this fragment has a back stack entry that was created with isForcedLogin;
     * with no entry the result is false.
     */
    fun isFlowPending(): Boolean {
        val flow = TransitionUtils.getBackStackEntry(this) as BackStackEntry?
        return flow != null && flow.isForcedLogin
    }

    /**
     * Saved logins are offered only when the configuration has a game account token, the current
     * account cannot show a profile, and no forced login is pending.
     */
    fun canShowSavedLogins() =
            SupercellId.sharedServices.configuration.hasGameAccountToken &&
                    !(SupercellId.sharedServices.currentAccount?.canShowProfile == true ||
                            isFlowPending())

    /**
     * Stores the rows first, so that a view created later can show them in onViewCreated. It then
     * swaps the list and the progress bar and passes the rows on if an AccountSwitcherAdapter is
     * attached.
     */
    private fun showProfiles(l: List<Overlappable>?) {
        profiles = l

        if (l == null) {
            findCachedView(R.id.profileList)?.visibility = View.INVISIBLE
            findCachedView(R.id.progressBar)?.visibility = View.VISIBLE
        } else {
            findCachedView(R.id.profileList)?.visibility = View.VISIBLE
            findCachedView(R.id.progressBar)?.visibility = View.INVISIBLE
        }

        val adapter = (findCachedView(R.id.profileList) as RecyclerView?)?.adapter
        if (adapter is AccountSwitcherAdapter) {
            adapter.updateData(l)
        }
    }

    /**
     * Builds the rows from top to bottom: TopRow, then saved-login rows when they are offered,
     * then the current accounts, then the other-accounts heading and login rows. Ids come from
     * three groups: ids of accounts, linked ids whose stored profile has a system for this game,
     * and linked ids that have a stored profile but neither such a system nor a current account.
     */
    fun updateAccounts(
            accounts: List<IdAccount>,
            linkedAccounts: List<IdAccount>,
            connectedSystems: Map<String, SharedProfile>
    ) {
        this.accounts = accounts
        this.linkedAccounts = linkedAccounts
        this.connectedSystems = connectedSystems

        val accountsMap = accounts.associateBy { it.supercellId }
        val linkedAccountsMap = linkedAccounts.groupBy { it.supercellId }
        // For each stored profile, its connected system for the configured game, or null when the
        // profile has none for this game.
        val connectedGameSystems = connectedSystems.mapValues { (_, profile) ->
            profile.connectedSystems.firstOrNull { it.game == SupercellId.sharedServices.configuration.game }
        }

        val currentUserSupercellIds = accounts.map { it.supercellId }
        val connectedSupercellIds = linkedAccountsMap.keys
                .filter { connectedGameSystems[it] != null }
        // Saved ids are linked ids with no system for this game, no current account and a stored
        // profile, so none of them also appears among the current accounts.
        val savedAccountSupercellIds = linkedAccountsMap.keys.filter {
            connectedGameSystems[it] == null &&
                    // skip accounts that are already in the account list
                    !accountsMap.containsKey(it) && connectedSystems.containsKey(it)
        }
        val savedProfiles = savedAccountSupercellIds.mapNotNull { supercellId ->
                    val linkedAccounts = linkedAccountsMap[supercellId]
                    val profile = connectedSystems[supercellId]
                    if (linkedAccounts != null && profile != null) {
                        NotBoundProfileRow(supercellId, linkedAccounts, profile)
                    } else {
                        null
                    }
                }

        // This local function reads canShowSavedLogins again on every call, both here and when the
        // header is chosen below.
        fun hasSavedAccountsToShow() = (canShowSavedLogins() && savedProfiles.isNotEmpty())

        var rows = listOf<Overlappable>(TopRow)
        if (hasSavedAccountsToShow()) {
            val headerRows = rows + HeaderRow("switch_heading_connect")
            // sortedWith is stable, so the second sort by SortComparator.BY_VALUE decides the
            // order and the collator name order only breaks its ties.
            rows = headerRows + savedProfiles.sortedWith(
                    NameCollatorComparator(SupercellId.sharedServices.configuration.collator)
            ).sortedWith(
                    SortComparator.BY_VALUE
            ) + SpaceRow
            // The tab title reads the connect heading when saved logins are shown and the switch
            // heading otherwise.
            findCachedView(R.id.saved_logins)?.findViewById<TextView>(R.id.tab_title)?.let { tabTitle ->
                tabTitle.setTextKey("switch_heading_connect", null)
            }
        } else {
            findCachedView(R.id.saved_logins)?.findViewById<TextView>(R.id.tab_title)?.let { tabTitle ->
                tabTitle.setTextKey("switch_heading_switch", null)
            }
        }

        fun hasCurrentAccountsToShow() = (currentUserSupercellIds.isNotEmpty() || connectedSupercellIds.isNotEmpty())

        if (hasCurrentAccountsToShow()) {
            // Number of digits of the highest score
            val scoreDigits = connectedGameSystems
                    .values
                    .mapNotNull { it?.score?.let(Math::abs) }
                    .maxOrNull()
                    ?.let {
                        Math.max(1, ceil(log10(it.toDouble() + 1)).toInt())
                    }
                    ?: 0

            // The switch HeaderRow is used only when no saved section is shown above; otherwise
            // this section gets a section header.
            val header: Overlappable = if (hasSavedAccountsToShow()) {
                SectionHeaderRow("switch_switch_heading")
            } else {
                HeaderRow("switch_heading_switch")
            }

            // Current account rows keep the order of the accounts list. A missing linked list
            // becomes empty, and the game system or stored profile may be null.
            val currentRows = rows + header +
                    currentUserSupercellIds.map {
                        ProfileRow(
                                it,
                                accountsMap[it],
                                linkedAccountsMap[it] ?: emptyList(),
                                connectedGameSystems[it],
                                connectedSystems[it],
                                scoreDigits
                        )
                    }

            // Rows for linked ids that have a system in this game are sorted with NameComparator
            // as the main key; ties keep the collator order from the first sort.
            rows = currentRows +
                    connectedSupercellIds.map {
                        ProfileRow(
                                it,
                                accountsMap[it],
                                linkedAccountsMap[it] ?: emptyList(),
                                connectedGameSystems[it],
                                connectedSystems[it],
                                scoreDigits
                        )
                    }
                    .sortedWith(
                            CollatorNameComparator(SupercellId.sharedServices.configuration.collator)
                    )
                    .sortedWith(
                            NameComparator
                    ) + SpaceRow
        }

        // The other-accounts heading and login row are always added, even when no account rows
        // were built. The extra LoginFlowRowSingleton follows only when saved logins can be shown.
        val allRows = rows + SectionHeaderRow("switch_other_accounts_heading") + LoginFlowRow
        showProfiles(if (canShowSavedLogins()) allRows + LoginFlowRowSingleton else allRows)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_profile_selector, container, false)
        return view
    }

    override fun onResume() {
        super.onResume()

        // Reports the screen under its class's simple name on every resume.
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Styles the saved-logins tab as a single tab with two icons and a heading; the touch
        // listener is given the tab view itself.
        findCachedView(R.id.saved_logins)?.also { savedLogins ->
            savedLogins.setBackgroundResource(R.drawable.tab_button_single)
            savedLogins.findViewById<RelativeLayout>(R.id.tab_icon).setBackgroundResource(R.drawable.tab_icon_shadows)
            savedLogins.findViewById<EdgeAntialiasingImageView>(R.id.tab_icon_left).setSrcKey("tab_icon_id.png", true)
            savedLogins.findViewById<EdgeAntialiasingImageView>(R.id.tab_icon_right).setSrcKey("tab_icon_gear.png", true)
            savedLogins.findViewById<TextView>(R.id.tab_title).setTextKey("switch_heading", null)
            savedLogins.setOnTouchListener(TabSwitchTouchListener(savedLogins))
        }

        // Applies the loading or loaded state of any rows already held, before the adapter is
        // created with those same rows.
        this.showProfiles(this.profiles)

        (findCachedView(R.id.profileList) as RecyclerView).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManagerWrapper()
            adapter = AccountSwitcherAdapter(this@ProfileSelectorFragment, profiles ?: emptyList())
        }

        val ctx = context
        if (ctx != null) {
            // SDK accounts are copied into a list. Shared accounts are read only when the fragment
            // is attached to a MainActivity outside maintenance mode.
            val sdkAccounts = SupercellId.accounts.toList()

            val linkedAccounts = if (mainActivity != null && !MainActivity.isMaintenanceMode()) {
                SupercellId.sharedServices.getSharedAccounts()
            } else {
                emptyList()
            }

            val accounts = sdkAccounts + linkedAccounts
            // With no accounts at all, nothing is loaded and the list state is updated straight
            // away.
            if (accounts.isEmpty()) {
                this@ProfileSelectorFragment.updateListState()
            } else {
                // Loads stored profiles for each distinct supercellId in the background and
                // rebuilds the rows with them once they arrive.
                accounts
                        .map { it.supercellId }
                        .toSet()
                        .toList()
                        .let { launchAsync(LoadStoredProfiles(ctx, it)) }
                        .onSuccessUiWeak(this) { fragment, storedProfiles ->
                    fragment.updateAccounts(sdkAccounts, linkedAccounts, storedProfiles)
                }

                // Fetch the shared profiles of the stored account tokens in batches
                if (mainActivity != null && !MainActivity.isMaintenanceMode()) {
                    // Takes one token per SDK account whose token is non-empty. For each linked
                    // supercellId it adds the first non-empty token among its accounts, and ids
                    // with no such account are left out.
                    val tokens = sdkAccounts.mapNotNull { account -> account.scidToken.takeIf { it.isNotEmpty() } } +
                            linkedAccounts
                                    .groupBy { it.supercellId }
                                    .values.mapNotNull { it.find { account -> account.scidToken.isNotEmpty() }?.scidToken }

                    val api = SupercellId.sharedServices.profileApi
                    val app = SupercellId.sharedServices.configuration.app
                    val batchLimit = SupercellId.getRemoteConfigurationLongOrNull(RemoteConfigKey.ACCOUNT_BATCH_GET_LIMIT)
                    // Batch size comes from remote config, defaults to 10 and is never below 1.
                    // With the default, 25 tokens give requests of 10, 10 and 5, and a configured
                    // 0 gives batches of one.
                    val requests = tokens.chunked(Math.max(1, batchLimit?.toInt() ?: 10)).map { batch ->
                        api.request(
                                "accounts.batchGetByAccountTokens",
                                mapOf(
                                        "accountTokens" to JSONArray(batch).toString(),
                                        "application" to app.asKey()
                                )
                        )
                                .thenBackground(ResponseDataHandler(api))
                                .thenBackground(AccountsParser(api))
                    }

                    // Waits for every batch in order and merges the results with
                    // ResultMapFunction. Failures are ignored. A success rebuilds the rows with
                    // the fetched profiles in place of the stored ones, so whichever of the two
                    // loads arrives later is what stays shown.
                    val sharedProfiles = GlobalScope.async { requests.map { it.await() } }
                            .thenBackground(ResultMapFunction)
                    sharedProfiles.onFailUi(ResultHandler.IGNORE_ERRORS::invoke)
                    sharedProfiles.subscribeUi(
                            this,
                            onSuccessWithTarget = { fragment, profiles ->
                                fragment.updateAccounts(sdkAccounts, linkedAccounts, profiles)
                            }
                    )
                }
            }
        }
    }

    // Clears the cached views
    override fun onContentReset() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Empties the view cache once the view is gone, so findCachedView looks views up again in
        // the next view.
        onContentReset()
    }
}
