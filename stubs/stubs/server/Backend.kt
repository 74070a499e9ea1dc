// Stands in for the backend's form-POST JSON APIs (ApiUrls: account, scid/v2, ingame/account,
// social/v3, presence/v1, inventory/v2, event/v1), with its state in memory: accounts and tokens,
// PIN login and registration (PINs go to the log), scoped PIN authentication, email change,
// account protection, profiles and images, friends, requests and blocks, invites to play,
// presence, shop items, chat feeds and marketing settings. Replies are {ok:true,data} or
// {ok:false,error}; a bad or expired token gets HTTP 401.
package stubs.server

import com.sellerex.websocket.proxy.protocol.common.IdImage
import com.sellerex.websocket.proxy.protocol.common.IdSocialAccount
import com.sellerex.websocket.proxy.protocol.notifications.NotificationMessage
import com.sellerex.websocket.proxy.protocol.notifications.friends.Friend
import com.sellerex.websocket.proxy.protocol.notifications.friends.NotificationFriendRemoved
import com.sellerex.websocket.proxy.protocol.notifications.friends.NotificationFriendRequestAccepted
import com.sellerex.websocket.proxy.protocol.notifications.friends.NotificationFriendRequestCancelled
import com.sellerex.websocket.proxy.protocol.notifications.friends.NotificationFriendRequestCreated
import com.sellerex.websocket.proxy.protocol.notifications.friends.NotificationFriendRequestRejected
import com.sellerex.websocket.proxy.protocol.notifications.invitetoplay.NotificationInviteToPlayReceived
import com.sellerex.websocket.proxy.protocol.notifications.invitetoplay.NotificationInviteToPlayRejected
import com.sellerex.websocket.proxy.protocol.notifications.promotion.FriendRequestSender
import com.sellerex.websocket.proxy.protocol.notifications.promotion.NotificationFriendRequestsPending
import com.sellerex.websocket.proxy.protocol.notifications.store.IdShopItem
import com.sellerex.websocket.proxy.protocol.notifications.store.IdShopItemStatus
import com.sellerex.websocket.proxy.protocol.notifications.store.IdShopItemStatusAvailable
import com.sellerex.websocket.proxy.protocol.notifications.store.IdShopProduct
import com.sellerex.websocket.proxy.protocol.notifications.store.NotificationDonationAccepted
import com.sellerex.websocket.proxy.protocol.notifications.store.NotificationDonationReceived
import com.sellerex.websocket.proxy.protocol.notifications.store.NotificationDonationRejected
import com.sellerex.websocket.proxy.protocol.notifications.store.NotificationPurchasesReceived
import com.sellerex.websocket.proxy.protocol.notifications.store.ShopItemType
import com.sellerex.websocket.proxy.protocol.presence.Presence
import com.sellerex.websocket.proxy.protocol.presence.PresenceApplicationStatus
import com.sellerex.websocket.proxy.protocol.presence.PresenceMessage
import com.sellerex.websocket.proxy.protocol.presence.PresenceStatusType
import java.security.SecureRandom
import java.util.Base64
import org.java_websocket.WebSocket
import org.json.JSONArray
import org.json.JSONObject

/**
 * Every API request enters through call, which picks the handler whose name is the longest match
 * for the path's end, looks up a live session for the token, and turns away handlers in the authed
 * map when no account is found. Each handler gets a Call that wraps the form parameters, treating
 * empty or "null" values as absent. A plain result is wrapped as ok data, while a Reply is sent
 * unchanged; an ApiError becomes an ok:false reply with its code, and Unauthorized becomes a 401.
 * PINs are kept under a key and checked by verify; the scoped flows turn a correct PIN into a
 * grant that a later call consumes once. Every public method of Backend except the companion's
 * randomId holds the lock on the Backend, and friend, presence and item changes reach connected
 * clients through the optional socket.
 */
class ApiError(val code: String) : Exception(code)

private class Unauthorized : Exception()

class Account(val scid: String, var email: String) {
    val profileId = Backend.randomId(10)
    var name: String? = null
    var nameChangeAllowedAt = 0L
    var avatarImage: String? = null
    var image: Image? = null
    var underReview: Image? = null
    var forcedOffline = false
    var blockIncoming = false
    var youngPlayer = false
    var marketing = false
    val consents = linkedMapOf<String, Boolean>()
    /** Connected games: game name to its IdConnectedSystem JSON. */
    val connected = linkedMapOf<String, JSONObject>()
    var lastApplication: String? = null
    var phone: String? = null
    var remainingCodes = 0
}

class Image(val id: String, val owner: String, val bytes: ByteArray, val reviewedAt: Long) {
    var processing = "IN_REVIEW"
    var action = "SUBMITTED"
}

class Item(val id: String, val owner: String, val productId: String, val type: String, val applications: List<String>) {
    var status = JSONObject().put("status", "AVAILABLE")
    /** The other side of a donation (the donor's or the receiver's item). */
    var linked: String? = null
}

private class Session(val scid: String, val expiresAt: Long)
private class Pin(val code: String, val expiresAt: Long, val extra: Map<String, String?>) { var attempts = 0 }
private class PinState(val scid: String, val scope: String, val identifier: String, val pin: Pin)
private class Grant(val scid: String, val scope: String, val identifier: String, val expiresAt: Long)
private class ChatMessage(val id: String, val senderId: String, val timestamp: Long, val message: String)

class Backend(private val log: StandInLog, private val cdn: Cdn) {
    var baseUrl = ""
    var socket: StandInSocket? = null
    /** Lifetime of an account token; a request with an older one gets HTTP 401. */
    var tokenLifetimeMillis = System.getProperty("stubs.tokenLifetimeSeconds", "2592000").toLong() * 1000
    /** How long an uploaded image stays in review. */
    var imageReviewMillis = System.getProperty("stubs.imageReviewMillis", "2000").toLong()
    var friendLimit = 200
    var inboxLimit = 100

    private val accounts = linkedMapOf<String, Account>()
    private val sessions = hashMapOf<String, Session>()
    private val pins = hashMapOf<String, Pin>()
    private val pinStates = hashMapOf<String, PinState>()
    private val grants = hashMapOf<String, Grant>()
    private val recoveryCodeTokens = hashMapOf<String, Pair<String, List<String>>>()
    /** App account ("<game>-<env>:<account>") to scid. */
    private val appAccounts = hashMapOf<String, String>()
    /** scid to (friend scid to since). */
    private val friends = hashMapOf<String, MutableMap<String, Long>>()
    /** (from, to) to the time of the request. */
    private val requests = linkedMapOf<Pair<String, String>, Long>()
    private val blocks = hashSetOf<Pair<String, String>>()
    private val invites = hashMapOf<Pair<String, String>, Long>()
    private val images = hashMapOf<String, Image>()
    private val items = linkedMapOf<String, Item>()
    private val feeds = hashMapOf<String, MutableList<ChatMessage>>()
    private val acks = mutableListOf<Pair<String, String>>()
    /** scid to (application to status, sequence number, time). */
    private val presence = hashMapOf<String, MutableMap<String, Triple<PresenceStatusType, Long, Long>>>()

    private inner class Call(val params: Map<String, String>, val token: String?, val account: Account?) {
        fun opt(key: String) = params[key]?.takeUnless { it.isEmpty() || it == "null" }
        fun req(key: String) = opt(key) ?: throw ApiError("generic")
        fun bool(key: String) = opt(key)?.toBoolean()
        val me: Account get() = account ?: throw Unauthorized()
    }

    private val open: Map<String, (Call) -> Any?> = mapOf(
        "create" to ::create, "create.confirm" to ::createConfirm,
        "login" to ::login, "login.validate" to { c -> loginCheck(c, false) }, "login.confirm" to { c -> loginCheck(c, true) },
        "tokenLogin.validate" to { c -> tokenLogin(c, false) }, "tokenLogin.confirm" to { c -> tokenLogin(c, true) },
        "accounts.batchGetByAccountTokens" to ::batchGetByAccountTokens,
        "notification.ack" to { c -> acks.add(c.req("event") to c.req("token")); JSONObject() },
    )

    private val authed: Map<String, (Call) -> Any?> = mapOf(
        // scid/v2
        "pinAuthentication.start" to ::pinStart, "pinAuthentication.complete" to ::pinComplete,
        "identifier.change" to ::identifierChange, "recoveryCodes.generate" to ::recoveryCodes,
        "elsaTo.enable" to ::elsaToEnable, "elsaTo.disable" to ::elsaToDisable,
        // ingame/account
        "session.init" to ::sessionInit, "info.get" to { c -> info(c.me) },
        "settings.get" to { c -> settings(c.me) }, "settings.set" to ::settingsSet, "settings.setConsent" to ::setConsent,
        // social/v3
        "profile.get" to ::profileGet, "profile.set" to ::profileSet, "profile.validate" to { c -> JSONObject().put("name", validName(c.req("name"))) },
        "profile.report" to { c -> log.write("report of name '${c.opt("name")}' of ${c.opt("scid")} by ${c.me.scid}"); JSONObject() },
        "profile-image.report" to { c -> log.write("report of image ${c.opt("imageURL")} of ${c.opt("scid")} by ${c.me.scid}"); JSONObject() },
        "profile-image.upload" to ::imageUpload, "profile-image.status" to ::imageStatus, "profile-image.complete" to ::imageComplete,
        // The client reads the list's "scids" and "appAccounts" at the reply's top level.
        "profiles.list" to { c -> Reply.json(200, batch(c) { publicProfile(it, c.me) }.put("ok", true)) },
        "friends.list" to ::friendsList,
        "friends.sendRequest" to { c -> batch(c) { sendRequest(c.me, it) } },
        "friends.acceptRequest" to { c -> batch(c) { acceptRequest(c.me, it) } },
        "friends.rejectRequest" to { c -> batch(c) { rejectRequest(c.me, it) } },
        "friends.cancelRequest" to { c -> batch(c) { cancelRequest(c.me, it) } },
        "friends.remove" to { c -> batch(c) { removeFriend(c.me, it) } },
        "friends.block" to { c -> batch(c) { block(c.me, it) } },
        "friends.unblock" to { c -> batch(c) { blocks.remove(c.me.scid to it.scid); JSONObject() } },
        "friends.sendInviteToPlay" to { c -> batch(c) { inviteToPlay(c, it) } },
        "friends.rejectInviteToPlay" to { c -> batch(c) { rejectInvite(c.me, it) } },
        "chat/feed.send" to ::feedSend, "chat/feed.messages" to ::feedMessages,
        // presence/v1
        "state.get" to { c -> Reply(200, "application/x-protobuf", presenceOf(friendsOf(c.me.scid)).toByteArray()) },
        // inventory/v2
        "items.list" to { c -> JSONObject().put("items", JSONArray(items.values.filter { it.owner == c.me.scid }.map(::itemJson))) },
        "items.accept" to ::itemAccept, "items.reject" to ::itemReject, "items.donate" to ::itemDonate,
        "items.claim" to ::itemClaim, "items.claimComplete" to ::itemClaimComplete,
        // Stands in for the game's purchase delivery (billing and the game server are not here).
        "items.grant" to ::itemGrant,
    )

    /** One API call: path is what follows /api/, e.g. "social/v3/friends.list". */
    fun call(path: String, params: Map<String, String>, token: String?): Reply { synchronized(this) {
        val name = (open.keys + authed.keys).filter { path == it || path.endsWith("/$it") }.maxByOrNull { it.length }
            ?: return Reply.notFound()
        val session = token?.let { sessions[it] }?.takeIf { it.expiresAt > now() }
        val account = session?.let { accounts[it.scid] }
        if (name in authed && account == null) return Reply.json(401, JSONObject().put("ok", false).put("error", "unauthorized"))
        return try {
            when (val result = (open[name] ?: authed.getValue(name))(Call(params, token, account))) {
                is Reply -> result
                else -> Reply.json(200, JSONObject().put("ok", true).put("data", result ?: JSONObject()))
            }
        } catch (e: ApiError) {
            Reply.json(200, JSONObject().put("ok", false).put("error", e.code))
        } catch (e: Unauthorized) {
            Reply.json(401, JSONObject().put("ok", false).put("error", "unauthorized"))
        }
    } }

    /** Uploaded images and QR codes. */
    fun file(path: String): Reply? = synchronized(this) {
        when {
            path.startsWith("/images/") -> images[path.removePrefix("/images/").substringBefore('.')]
                ?.takeIf { review(it) != "REJECTED" }?.let { Reply(200, "image/jpeg", it.bytes) }
            path.startsWith("/qr/") -> Reply(200, "image/png", Cdn.placeholderPng(path.removePrefix("/qr/")))
            else -> null
        }
    }

    fun accountForToken(token: String): Account? = synchronized(this) {
        sessions[token]?.takeIf { it.expiresAt > now() }?.let { accounts[it.scid] }
    }

    /** The application of a socket: from the game token's claims, else the account's last game. */
    fun applicationOf(gameToken: String, scid: String?): String = synchronized(this) {
        claims(gameToken)?.optString("application")?.takeIf { it.isNotEmpty() }
            ?: scid?.let { accounts[it]?.lastApplication } ?: "game-dev"
    }

    // --- account: registration and login by email with a PIN ---

    private fun create(c: Call): JSONObject {
        val email = email(c.req("email"))
        if (accounts.values.any { it.email == email }) throw ApiError("email_already_registered")
        pins["create:$email"] = newPin(email, "registration", mapOf("marketing" to c.opt("accept_marketing"), "young" to c.opt("young_player")))
        return JSONObject()
    }

    private fun createConfirm(c: Call): JSONObject {
        val email = email(c.req("email"))
        val pin = checkPin("create:$email", c.req("pin"), true)
        if (accounts.values.any { it.email == email }) throw ApiError("email_already_registered")
        val account = Account(newScid(), email)
        account.marketing = pin.extra["marketing"].toBoolean()
        account.youngPlayer = pin.extra["young"].toBoolean()
        MARKETING_SCOPES.forEach { account.consents[it] = account.marketing }
        accounts[account.scid] = account
        log.write("account ${account.scid} registered for $email")
        return JSONObject().put("scidToken", newSession(account)).put("bindToken", bindToken(account))
    }

    private fun login(c: Call): JSONObject {
        val email = email(c.req("email"))
        if (accounts.values.none { it.email == email }) throw ApiError("account_not_found")
        pins["login:$email"] = newPin(email, "login", mapOf("game" to c.opt("game"), "env" to c.opt("env")))
        return JSONObject()
    }

    private fun loginCheck(c: Call, confirm: Boolean): JSONObject {
        val email = email(c.req("email"))
        val pin = checkPin("login:$email", c.req("pin"), confirm)
        val account = accounts.values.firstOrNull { it.email == email } ?: throw ApiError("account_not_found")
        val game = pin.extra["game"]
        if (!confirm) {
            return JSONObject().put("isBound", game != null && game in account.connected).putOpt("system", game?.let { account.connected[it] })
        }
        if (game != null) connect(account, game, pin.extra["env"])
        return JSONObject().put("scidToken", newSession(account)).putOpt("bindToken", c.token?.let { bindToken(account) })
    }

    private fun tokenLogin(c: Call, confirm: Boolean): JSONObject {
        val session = sessions[c.req("scid_token")] ?: throw ApiError("generic")
        if (session.expiresAt <= now()) throw ApiError("expired")
        val account = accounts.getValue(session.scid)
        val game = c.opt("application")?.substringBeforeLast('-')
        if (!confirm) {
            return JSONObject().put("isBound", game != null && game in account.connected).put("email", account.email)
                .putOpt("system", game?.let { account.connected[it] })
        }
        if (game != null) connect(account, game, c.opt("application")?.substringAfterLast('-'))
        return JSONObject().put("scidToken", newSession(account)).put("bindToken", bindToken(account))
    }

    private fun batchGetByAccountTokens(c: Call): JSONObject {
        val result = JSONObject()
        val tokens = JSONArray(c.req("accountTokens"))
        for (i in 0 until tokens.length()) {
            val token = tokens.getString(i)
            val account = sessions[token]?.takeIf { it.expiresAt > now() }?.let { accounts[it.scid] }
            result.put(token, if (account == null) fail("expired") else ok(
                JSONObject().put("scid", account.scid).put("email", account.email).putOpt("name", account.name)
                    .putOpt("avatarImage", account.avatarImage).putOpt("imageURL", account.image?.let(::imageUrl))
                    .put("connectedSystems", JSONArray(account.connected.values))
            ))
        }
        return JSONObject().put("accounts", result)
    }

    // --- scid/v2: scoped PIN authentication, email change, account protection ---

    private fun pinStart(c: Call): JSONObject {
        val me = c.me
        val scope = c.req("scope")
        val identifier = c.req("identifier").lowercase()
        when (scope) {
            "account/identifier.change", "account/elsaTo.modify", "account/elsaTo.disable" ->
                if (identifier != me.email) throw ApiError("generic")
            "account/identifier.link" ->
                if (accounts.values.any { it.email == email(identifier) }) throw ApiError("email_already_registered")
            "account/recoveryIdentifier.link" ->
                if (!identifier.matches(Regex("\\+?[0-9 ]{6,20}"))) throw ApiError("invalid_phone_number")
            else -> throw ApiError("generic")
        }
        c.opt("application")?.let { me.lastApplication = it }
        val state = "ps_" + randomId(24)
        pinStates[state] = PinState(me.scid, scope, identifier, newPin(identifier, scope, emptyMap()))
        return JSONObject().put("state", state)
    }

    private fun pinComplete(c: Call): JSONObject {
        val state = pinStates[c.req("state")]?.takeIf { it.scid == c.me.scid } ?: throw ApiError("expired")
        verify(state.pin, c.req("pin")) { pinStates.remove(c.req("state")) }
        pinStates.remove(c.req("state"))
        val token = "at_" + randomId(24)
        grants[token] = Grant(state.scid, state.scope, state.identifier, now() + PIN_LIFETIME)
        return JSONObject().put("authentication", JSONObject().put("scope", state.scope).put("token", token))
    }

    private fun grant(c: Call, key: String, scope: String): Grant {
        val grant = grants.remove(c.req(key)) ?: throw ApiError("expired")
        if (grant.expiresAt <= now()) throw ApiError("expired")
        if (grant.scid != c.me.scid || grant.scope != scope) throw ApiError("generic")
        return grant
    }

    private fun identifierChange(c: Call): JSONObject {
        grant(c, "identifierChangeAuthenticationToken", "account/identifier.change")
        val email = email(grant(c, "identifierLinkAuthenticationToken", "account/identifier.link").identifier)
        if (accounts.values.any { it.email == email }) throw ApiError("email_already_registered")
        log.write("account ${c.me.scid} changed email ${c.me.email} -> $email")
        c.me.email = email
        return JSONObject()
    }

    private fun recoveryCodes(c: Call): JSONObject {
        val letters = "ABCDEFGHJKLMNPQRSTUVWXYZ"
        val codes = List(8) { (1..4).map { letters[random.nextInt(letters.length)] }.joinToString("") + "%04d".format(random.nextInt(10000)) }
        val token = "rc_" + randomId(24)
        recoveryCodeTokens[token] = c.me.scid to codes
        return JSONObject().put("codes", JSONArray(codes)).put("token", token)
    }

    private fun elsaToEnable(c: Call): JSONObject {
        grant(c, "accountAuthenticationToken", "account/elsaTo.modify")
        val phone = grant(c, "recoveryIdentifierAuthenticationToken", "account/recoveryIdentifier.link").identifier
        val codes = recoveryCodeTokens.remove(c.req("recoveryCodesToken"))?.takeIf { it.first == c.me.scid } ?: throw ApiError("expired")
        c.me.phone = phone
        c.me.remainingCodes = codes.second.size
        log.write("account protection on for ${c.me.scid}, recovery phone $phone")
        return JSONObject()
    }

    private fun elsaToDisable(c: Call): JSONObject {
        grant(c, "accountAuthenticationToken", "account/elsaTo.disable")
        c.me.phone = null
        c.me.remainingCodes = 0
        return JSONObject()
    }

    // --- ingame/account: session, connected games, marketing settings ---

    private fun sessionInit(c: Call): JSONObject {
        val me = c.me
        c.opt("applicationAccountToken")?.let { token ->
            val account = claims(token)?.optString("pid")?.takeIf { it.isNotEmpty() }
            val application = claims(token)?.optString("application")?.takeIf { it.isNotEmpty() } ?: me.lastApplication
            if (account != null && application != null) {
                appAccounts["$application:$account"] = me.scid
                connect(me, application.substringBeforeLast('-'), application.substringAfterLast('-'))
                me.connected[application.substringBeforeLast('-')]?.put("appAccount", account)
            }
        }
        val received = requests.keys.filter { it.second == me.scid }
        return profile(me)
            .put("friends", JSONArray(friendsOf(me.scid).map { f -> accountRef(accounts.getValue(f)).put("name", accounts.getValue(f).name ?: "").putOpt("avatarImage", accounts.getValue(f).avatarImage).putOpt("imageURL", accounts.getValue(f).image?.let(::imageUrl)) }))
            .put("incomingFriendRequestsCount", received.size)
            .put("items", JSONArray(items.values.filter { it.owner == me.scid }.map(::itemJson)))
    }

    private fun info(me: Account) = JSONObject().put("availableSystems", cdn.systems).put("connectedSystems", JSONArray(me.connected.values))

    private fun settings(me: Account) = JSONObject()
        .put("marketing_scope_consents", JSONArray(me.consents.map { (id, on) -> scopeJson(id, on) }))
        .put("email_marketing_permission", me.marketing)

    private fun scopeJson(id: String, on: Boolean) =
        JSONObject().put("scope_id", id).put("scope_localized_name", id.replaceFirstChar { it.uppercase() }).put("scope_consent", on)

    private fun settingsSet(c: Call): JSONObject {
        c.me.marketing = c.req("accept_marketing").toBoolean()
        return settings(c.me)
    }

    private fun setConsent(c: Call): JSONObject {
        val scope = c.req("marketing_scope")
        if (scope !in c.me.consents) throw ApiError("generic")
        c.me.consents[scope] = c.req("marketing_scope_consent").toBoolean()
        return scopeJson(scope, c.me.consents.getValue(scope))
    }

    // --- social/v3: profiles and images ---

    private fun withProfile(data: JSONObject, profile: JSONObject) =
        Reply.json(200, JSONObject().put("ok", true).put("data", data).put("profile", profile))

    private fun profileGet(c: Call): Reply {
        // Without an account this is the own profile; with one (even the own) the public profile.
        val other = target(c.opt("scid"), c.opt("app"), c.opt("appAccount"))
            ?: c.opt("profileId")?.let { id -> accounts.values.firstOrNull { it.profileId == id } ?: throw ApiError("not_found") }
            ?: return profile(c.me).let { withProfile(JSONObject().put("profile", it), it) }
        return publicProfile(other, c.me).let { withProfile(it, it) }
    }

    private fun profileSet(c: Call): Reply {
        val me = c.me
        c.opt("name")?.let { name ->
            if (now() < me.nameChangeAllowedAt) throw ApiError("name_change_not_allowed")
            me.name = validName(name)
            me.nameChangeAllowedAt = now() + NAME_CHANGE_COOLDOWN
        }
        c.opt("avatarImage")?.let { me.avatarImage = it }
        c.bool("blockIncomingFriendRequests")?.let { me.blockIncoming = it }
        c.bool("forcedOfflineStatus")?.let {
            me.forcedOffline = it
            presence[me.scid]?.keys?.toList()?.forEach { app -> setPresence(me.scid, app, presence.getValue(me.scid).getValue(app).first) }
        }
        return profile(me).let { withProfile(JSONObject().put("profile", it), it) }
    }

    /** Name rules: trimmed, inner spaces collapsed, no control characters, length within conf nameLengthLimits. */
    private fun validName(raw: String): String {
        val name = raw.trim().replace(Regex("\\s+"), " ")
        val limits = cdn.conf.optJSONArray("nameLengthLimits")
        if (name.isEmpty() || name.length < (limits?.optInt(0) ?: 2)) throw ApiError("profile_name_too_short")
        if (name.length > (limits?.optInt(1) ?: 16)) throw ApiError("profile_name_too_long")
        if (name.any { it.isISOControl() } || name.any { it in "<>@/\\" }) throw ApiError("profile_name_invalid")
        return name
    }

    private fun imageUpload(c: Call): JSONObject {
        // A raw (not URL-encoded) body may have turned the '+' of base64 into spaces.
        val bytes = try { Base64.getDecoder().decode(c.req("image").replace(' ', '+')) } catch (e: IllegalArgumentException) { throw ApiError("generic") }
        val image = Image(randomId(16), c.me.scid, bytes, now() + imageReviewMillis)
        images[image.id] = image
        return JSONObject().put("imageId", image.id).put("processingStatus", image.processing).put("actionStatus", image.action)
    }

    /** Reviews an image once its time is up: approved if it is a JPEG or PNG, else rejected. */
    private fun review(image: Image): String {
        if (image.processing == "IN_REVIEW" && now() >= image.reviewedAt) {
            val b = image.bytes
            val picture = b.size > 4 && (b[0] == 0xFF.toByte() && b[1] == 0xD8.toByte() || b[0] == 0x89.toByte() && b[1] == 'P'.code.toByte())
            image.processing = if (picture) "APPROVED" else "REJECTED"
            val owner = accounts.getValue(image.owner)
            if (owner.underReview === image) {
                owner.underReview = null
                if (picture) owner.image = image
            }
        }
        return image.processing
    }

    private fun imageStatus(c: Call): JSONObject {
        val image = images[c.req("imageId")]?.takeIf { it.owner == c.me.scid } ?: throw ApiError("not_found")
        val status = review(image)
        return JSONObject().put("imageId", image.id).put("processingStatus", status).put("actionStatus", image.action)
            .put("type", status).putOpt("url", imageUrl(image).takeIf { status == "APPROVED" })
            .putOpt("image", imageUrl(image).takeIf { status == "APPROVED" })
    }

    private fun imageComplete(c: Call): Reply {
        val me = c.me
        val image = images[c.req("imageId")]?.takeIf { it.owner == me.scid } ?: throw ApiError("not_found")
        if (c.req("accept").toBoolean()) {
            when (review(image)) {
                "APPROVED" -> { me.image = image; me.underReview = null }
                "IN_REVIEW" -> me.underReview = image
                else -> throw ApiError("profile_image_rejected")
            }
            image.action = "ACCEPTED"
        } else {
            image.action = "DISCARDED"
            if (me.underReview === image) me.underReview = null
        }
        return profile(me).let { withProfile(JSONObject().put("profile", it), it) }
    }

    private fun imageUrl(image: Image) = "$baseUrl/images/${image.id}.jpg"

    /** The own profile (IdProfile / ProfileInfo shape). */
    private fun profile(a: Account): JSONObject {
        a.underReview?.let(::review)
        return accountRef(a)
            .putOpt("name", a.name?.let { JSONObject().put("name", it).put("changeAllowed", a.nameChangeAllowedAt) })
            .putOpt("avatarImage", a.avatarImage?.let { JSONObject().put("image", it) })
            .putOpt("imageURL", a.image?.let { JSONObject().put("URL", imageUrl(it)).put("imageId", it.id).put("changeAllowed", 0) })
            .putOpt("underReviewImageURL", a.underReview?.let { JSONObject().put("URL", imageUrl(it)).put("imageId", it.id) })
            .put("qrCodeURL", "$baseUrl/qr/${a.profileId}.png")
            .put("universalLink", "$baseUrl/p/?p=${a.profileId}")
            .put("forcedOfflineStatus", a.forcedOffline)
            .put("blockIncomingFriendRequests", a.blockIncoming)
            .put("availableSystems", cdn.systems)
            .put("connectedSystems", JSONArray(a.connected.values))
            .put("supportTier", 1)
            .put("hasDorbeVelAccountsConnected", false)
            .put("identifier", JSONObject().put("value", a.email))
            .putOpt("elsaTo", a.phone?.let {
                JSONObject().put("remainingCodes", a.remainingCodes).put("recoveryIdentifier", JSONObject().put("type", "PHONE").put("value", it))
            })
    }

    /** Another account as the viewer sees it (PublicProfile / FriendInfo shape). */
    private fun publicProfile(a: Account, viewer: Account): JSONObject = accountRef(a)
        .putOpt("name", a.name)
        .putOpt("avatarImage", a.avatarImage)
        .putOpt("imageURL", a.image?.let(::imageUrl))
        .put("qrCodeURL", "$baseUrl/qr/${a.profileId}.png")
        .put("universalLink", "$baseUrl/p/?p=${a.profileId}")
        .put("relationship", relationship(viewer.scid, a.scid))
        .put("availableSystems", cdn.systems)
        .put("connectedSystems", JSONArray(a.connected.values))
        .putOpt("presence", onlineGame(a)?.let { JSONObject().put("system", it) })
        .put("blockIncomingFriendRequests", a.blockIncoming || (a.scid to viewer.scid) in blocks)
        .put("mutualFriends", friendsOf(a.scid).count { it in friendsOf(viewer.scid) })

    private fun relationship(me: String, other: String): JSONObject {
        friends[me]?.get(other)?.let { return JSONObject().put("status", "FRIEND").put("timestamp", it) }
        requests[me to other]?.let { return JSONObject().put("status", "REQUEST_SENT").put("timestamp", it) }
        requests[other to me]?.let { return JSONObject().put("status", "REQUEST_RECEIVED").put("timestamp", it) }
        return JSONObject().put("status", "STRANGER")
    }

    // --- social/v3: friends, requests, blocks, invites ---

    private fun friendsOf(scid: String): List<String> = friends[scid]?.keys?.toList() ?: emptyList()

    private fun friendsList(c: Call): JSONObject {
        val other = target(c.opt("scid"), c.opt("app"), c.opt("appAccount"))
        val listed = if (other != null && other !== c.me) friendsOf(other.scid) else
            friendsOf(c.me.scid) + requests.keys.filter { it.second == c.me.scid }.map { it.first } + requests.keys.filter { it.first == c.me.scid }.map { it.second }
        return JSONObject().put("friends", JSONArray(listed.distinct().map { scid ->
            val a = accounts.getValue(scid)
            publicProfile(a, c.me).put("connectedSystems", JSONArray(a.connected.keys))
        }))
    }

    private fun sendRequest(me: Account, to: Account): JSONObject {
        if (to === me) throw ApiError("generic")
        if ((to.scid to me.scid) in blocks || (me.scid to to.scid) in blocks || to.blockIncoming) throw ApiError("friend_request_blocked")
        if (to.scid in friendsOf(me.scid) || (me.scid to to.scid) in requests) return JSONObject()
        if ((to.scid to me.scid) in requests) return acceptRequest(me, to)
        if (friendsOf(me.scid).size >= friendLimit) throw ApiError("friend_limit_exceeded_on_create")
        if (requests.keys.count { it.second == to.scid } >= inboxLimit) throw ApiError("friend_request_inbox_full")
        requests[me.scid to to.scid] = now()
        notify(to.scid) { it.setFriendRequestCreated(NotificationFriendRequestCreated.newBuilder().setRequester(social(me)).setName(me.name ?: "").setImage(image(me))) }
        return JSONObject()
    }

    private fun acceptRequest(me: Account, from: Account): JSONObject {
        requests.remove(from.scid to me.scid) ?: throw ApiError("not_found")
        requests.remove(me.scid to from.scid)
        val since = now()
        friends.getOrPut(me.scid) { linkedMapOf() }[from.scid] = since
        friends.getOrPut(from.scid) { linkedMapOf() }[me.scid] = since
        notify(from.scid) { it.setFriendRequestAccepted(NotificationFriendRequestAccepted.newBuilder().setRequestee(Friend.newBuilder().setAccount(social(me)).setName(me.name ?: "").setImage(image(me)))) }
        pushPresence(me.scid, from.scid)
        pushPresence(from.scid, me.scid)
        return publicProfile(from, me)
    }

    private fun rejectRequest(me: Account, from: Account): JSONObject {
        requests.remove(from.scid to me.scid) ?: throw ApiError("not_found")
        notify(from.scid) { it.setFriendRequestRejected(NotificationFriendRequestRejected.newBuilder().setRequestee(social(me))) }
        return JSONObject()
    }

    private fun cancelRequest(me: Account, to: Account): JSONObject {
        requests.remove(me.scid to to.scid) ?: throw ApiError("not_found")
        notify(to.scid) { it.setFriendRequestCancelled(NotificationFriendRequestCancelled.newBuilder().setRequester(social(me))) }
        return JSONObject()
    }

    private fun removeFriend(me: Account, other: Account): JSONObject {
        friends[me.scid]?.remove(other.scid) ?: throw ApiError("not_found")
        friends[other.scid]?.remove(me.scid)
        notify(other.scid) { it.setFriendRemoved(NotificationFriendRemoved.newBuilder().setRemovedAccount(social(me))) }
        return JSONObject()
    }

    private fun block(me: Account, other: Account): JSONObject {
        if (other === me) throw ApiError("generic")
        friends[me.scid]?.remove(other.scid)
        friends[other.scid]?.remove(me.scid)
        requests.remove(me.scid to other.scid)
        requests.remove(other.scid to me.scid)
        blocks.add(me.scid to other.scid)
        return JSONObject()
    }

    private fun inviteToPlay(c: Call, to: Account): JSONObject {
        val me = c.me
        if (to.scid !in friendsOf(me.scid)) throw ApiError("not_friends")
        invites[me.scid to to.scid] = now()
        val application = me.lastApplication ?: "game-dev"
        notify(to.scid) {
            it.setInviteToPlayReceived(NotificationInviteToPlayReceived.newBuilder().setInviterApplication(application)
                .setInviterAccount(social(me)).setInviterName(me.name ?: "").setInviterImage(image(me))
                .setLink(c.opt("invitePayload") ?: "").setMessageKey("invite_to_play_${c.opt("inviteType") ?: "default"}_message")
                .setButtonKey("invite_to_play_${c.opt("inviteType") ?: "default"}_button"))
        }
        return JSONObject()
    }

    private fun rejectInvite(me: Account, from: Account): JSONObject {
        invites.remove(from.scid to me.scid) ?: throw ApiError("not_found")
        notify(from.scid) { it.setInviteToPlayRejected(NotificationInviteToPlayRejected.newBuilder().setInviteeAccount(social(me))) }
        return JSONObject()
    }

    /** Runs op for each account named by scid/app/appAccount or by the JSON arrays scids/appAndAppAccounts. */
    private fun batch(c: Call, op: (Account) -> JSONObject): JSONObject {
        val byScid = JSONObject()
        val byApp = JSONObject()
        val scids = (c.opt("scids")?.let { JSONArray(it) }?.let { a -> (0 until a.length()).map { a.getString(it) } } ?: emptyList()) + listOfNotNull(c.opt("scid"))
        val apps = (c.opt("appAndAppAccounts")?.let { JSONArray(it) }?.let { a -> (0 until a.length()).map { a.getString(it) } } ?: emptyList()) +
            listOfNotNull(c.opt("appAccount")?.let { "${c.opt("app")}:$it" })
        if (scids.isEmpty() && apps.isEmpty()) throw ApiError("generic")
        fun run(account: Account?) = try { ok(op(account ?: throw ApiError("not_found"))) } catch (e: ApiError) { fail(e.code) }
        scids.forEach { byScid.put(it, run(accounts[it])) }
        apps.forEach { byApp.put(it, run(appAccounts[it]?.let(accounts::get))) }
        // A single account answers with its own outcome, so the caller's ok check sees it.
        val single = listOf(byScid, byApp).flatMap { o -> o.keys().asSequence().map { o.getJSONObject(it) }.toList() }.singleOrNull()
        if (single != null && !single.getBoolean("ok") && (c.opt("scid") != null || c.opt("appAccount") != null)) throw ApiError(single.getString("error"))
        return JSONObject().put("scids", byScid).put("appAccounts", byApp)
    }

    private fun target(scid: String?, app: String?, appAccount: String?): Account? =
        scid?.let { accounts[it] ?: throw ApiError("not_found") }
            ?: appAccount?.let { appAccounts["$app:$it"]?.let(accounts::get) ?: throw ApiError("not_found") }

    // --- chat feeds ---

    private fun feedSend(c: Call): JSONObject {
        val message = c.req("message")
        feeds.getOrPut(c.req("feedId")) { mutableListOf() }.add(ChatMessage(randomId(12), c.me.scid, now(), message))
        return JSONObject()
    }

    private fun feedMessages(c: Call): JSONObject {
        val messages = feeds[c.req("feedId")] ?: emptyList<ChatMessage>()
        val members = JSONObject()
        messages.map { it.senderId }.distinct().forEach { scid ->
            val a = accounts.getValue(scid)
            members.put(scid, JSONObject().put("id", scid).put("scid", scid).put("name", a.name ?: "")
                .putOpt("avatarImage", a.avatarImage).putOpt("imageURL", a.image?.let(::imageUrl)))
        }
        val list = JSONArray(messages.map { JSONObject().put("id", it.id).put("senderId", it.senderId).put("timestamp", it.timestamp).put("message", it.message) })
        return JSONObject().put("entries", list).put("messages", list).put("members", members)
    }

    // --- presence ---

    private fun onlineGame(a: Account): String? = if (a.forcedOffline) null else
        presence[a.scid]?.entries?.firstOrNull { it.value.first == PresenceStatusType.PRESENCE_STATUS_ONLINE }?.key?.substringBeforeLast('-')

    private fun presenceOf(scids: List<String>): PresenceMessage {
        val message = PresenceMessage.newBuilder()
        for (scid in scids) {
            val statuses = presence[scid] ?: continue
            val offline = accounts[scid]?.forcedOffline == true
            message.addPresences(Presence.newBuilder().setAccount(IdSocialAccount.newBuilder().setScid(scid)).addAllStatus(statuses.map { (app, s) ->
                PresenceApplicationStatus.newBuilder().setApplication(app).setSequenceNumber(s.second).setStatusTimestamp(s.third)
                    .setStatus(if (offline) PresenceStatusType.PRESENCE_STATUS_OFFLINE else s.first).build()
            }))
        }
        return message.build()
    }

    private fun setPresence(scid: String, application: String, status: PresenceStatusType) {
        val statuses = presence.getOrPut(scid) { linkedMapOf() }
        statuses[application] = Triple(status, (statuses[application]?.second ?: 0) + 1, now())
        friendsOf(scid).forEach { pushPresence(scid, it) }
    }

    private fun pushPresence(of: String, to: String) {
        if (presence[of] != null) socket?.presence(to, presenceOf(listOf(of)))
    }

    fun connected(connection: Connection, conn: WebSocket) {
        synchronized(this) {
            val scid = connection.scid ?: return
            accounts[scid]?.let { it.lastApplication = it.lastApplication ?: connection.application }
            setPresence(scid, connection.application, PresenceStatusType.PRESENCE_STATUS_ONLINE)
            socket?.sendTo(conn, presenceOf(friendsOf(scid)))
            // Requests that arrived while the account was away.
            val senders = requests.keys.filter { it.second == scid }.mapNotNull { accounts[it.first] }
            if (senders.isNotEmpty()) notify(scid) { n ->
                n.setFriendRequestsPending(NotificationFriendRequestsPending.newBuilder().setToken(randomId(12)).setCount(senders.size)
                    .addAllFrom(senders.map { FriendRequestSender.newBuilder().setFromScid(it.scid).setName(it.name ?: "").setImage(image(it)).build() }))
            }
        }
    }

    fun disconnected(connection: Connection) {
        synchronized(this) {
            connection.scid?.let { setPresence(it, connection.application, PresenceStatusType.PRESENCE_STATUS_OFFLINE) }
        }
    }

    // --- inventory/v2: shop items, donations, claims ---

    private fun itemJson(item: Item) = JSONObject().put("id", item.id).put("productId", item.productId).put("type", item.type)
        .put("applications", JSONArray(item.applications)).put("status", item.status)

    private fun itemProto(item: Item) = IdShopItem.newBuilder().setId(item.id).setProductId(item.productId)
        .setType(if (item.type == "SEASON_PASS") ShopItemType.SEASON_PASS else ShopItemType.SHOP_ITEM_TYPE_UNKNOWN)
        .addAllApplications(item.applications)

    private fun myItem(c: Call) = items[c.req("itemId")]?.takeIf { it.owner == c.me.scid } ?: throw ApiError("not_found")

    private fun itemGrant(c: Call): JSONObject {
        // Items are kept under the game's name (the client keeps those of its configured game), not its game-environment application.
        val application = c.opt("application") ?: c.me.lastApplication?.substringBeforeLast('-') ?: "game"
        val product = c.req("productId")
        val granted = List(c.opt("quantity")?.toIntOrNull() ?: 1) {
            Item(randomId(12), c.me.scid, product, c.opt("type") ?: "SEASON_PASS", listOf(application)).also { items[it.id] = it }
        }
        notify(c.me.scid) {
            it.setPurchasesReceived(NotificationPurchasesReceived.newBuilder().setProduct(IdShopProduct.newBuilder().setApplication(application))
                .setProductQuantity(granted.size).setToken(randomId(12))
                .addAllItems(granted.map { g -> itemProto(g).setStatus(IdShopItemStatus.newBuilder().setAvailable(IdShopItemStatusAvailable.getDefaultInstance())).build() }))
        }
        return JSONObject().put("items", JSONArray(granted.map(::itemJson)))
    }

    private fun itemDonate(c: Call): JSONObject {
        val me = c.me
        val to = accounts[c.req("scid")] ?: throw ApiError("not_found")
        if (to.scid !in friendsOf(me.scid)) throw ApiError("not_friends")
        val application = c.req("application")
        val type = c.opt("itemType") ?: "SEASON_PASS"
        val item = items.values.firstOrNull { it.owner == me.scid && it.type == type && application in it.applications && it.status.getString("status") == "AVAILABLE" }
            ?: throw ApiError("no_item_available")
        val gift = Item(randomId(12), to.scid, item.productId, item.type, item.applications)
        gift.status = JSONObject().put("status", "DONATION_RECEIVED").put("donatorAccountId", me.scid).putOpt("donatorProfileName", me.name)
            .putOpt("donatorProfileAvatarImage", me.avatarImage).putOpt("donatorProfileImageURL", me.image?.let(::imageUrl)).put("timestamp", now())
        item.status = JSONObject().put("status", "DONATION_SENT").put("receiverAccountId", to.scid)
        item.linked = gift.id
        gift.linked = item.id
        items[gift.id] = gift
        notify(to.scid) { n ->
            val status = com.sellerex.websocket.proxy.protocol.notifications.store.IdShopItemStatusDonationReceived.newBuilder()
                .setFromScid(me.scid).setName(me.name ?: "").setImage(image(me)).setTimestamp(StandInSocket.timestamp(now()))
            n.setDonationReceived(NotificationDonationReceived.newBuilder().setToken(randomId(12))
                .setShopItem(itemProto(gift).setStatus(IdShopItemStatus.newBuilder().setDonationReceived(status))))
        }
        return JSONObject().put("item", itemJson(item))
    }

    private fun itemAccept(c: Call): JSONObject {
        val gift = myItem(c)
        if (gift.status.getString("status") != "DONATION_RECEIVED") throw ApiError("generic")
        gift.status = JSONObject().put("status", "DONATION_ACCEPTED")
        gift.linked?.let { items.remove(it) }?.let { donor -> notify(donor.owner) { it.setDonationAccepted(NotificationDonationAccepted.newBuilder().setItemId(donor.id)) } }
        return JSONObject().put("item", itemJson(gift))
    }

    private fun itemReject(c: Call): JSONObject {
        val gift = myItem(c)
        if (gift.status.getString("status") != "DONATION_RECEIVED") throw ApiError("generic")
        items.remove(gift.id)
        gift.linked?.let { items[it] }?.let { donor ->
            donor.status = JSONObject().put("status", "AVAILABLE")
            donor.linked = null
            notify(donor.owner) { it.setDonationRejected(NotificationDonationRejected.newBuilder().setItemId(donor.id)) }
        }
        return JSONObject()
    }

    private fun itemClaim(c: Call): JSONObject {
        val item = items.values.firstOrNull { it.owner == c.me.scid && it.productId == c.req("productId") && it.status.getString("status") in setOf("AVAILABLE", "DONATION_ACCEPTED") }
            ?: throw ApiError("no_item_available")
        val claimToken = "ct_" + randomId(20)
        item.status = JSONObject().put("status", "CLAIM_IN_PROGRESS").put("claimToken", claimToken)
        return JSONObject().put("claimToken", claimToken).put("item", itemJson(item))
    }

    private fun itemClaimComplete(c: Call): JSONObject {
        val token = c.req("claimToken")
        val item = items.values.firstOrNull { it.owner == c.me.scid && it.status.optString("claimToken") == token } ?: throw ApiError("not_found")
        items.remove(item.id)
        log.write("item ${item.id} (${item.productId}) claimed by ${c.me.scid}")
        return JSONObject()
    }

    // --- helpers ---

    private fun notify(scid: String, fill: (NotificationMessage.Builder) -> Unit) {
        val socket = socket ?: return
        socket.notify(scid, NotificationMessage.newBuilder().also(fill))
    }

    private fun social(a: Account) = IdSocialAccount.newBuilder().setScid(a.scid).build()

    private fun image(a: Account) = IdImage.newBuilder().setAvatarImage(a.avatarImage ?: "").setImageUrl(a.image?.let(::imageUrl) ?: "").build()

    private fun accountRef(a: Account) = JSONObject().put("scid", a.scid)

    private fun ok(data: JSONObject) = JSONObject().put("ok", true).put("data", data)

    private fun fail(code: String) = JSONObject().put("ok", false).put("error", code)

    private fun connect(account: Account, game: String, env: String?) {
        account.connected.getOrPut(game) { JSONObject().put("system", game) }
        if (env != null) account.lastApplication = "$game-$env"
    }

    private fun email(raw: String): String {
        val email = raw.trim().lowercase()
        if (!email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) throw ApiError("invalid_email")
        return email
    }

    private fun newPin(identifier: String, purpose: String, extra: Map<String, String?>): Pin {
        val pin = Pin("%06d".format(random.nextInt(1_000_000)), now() + PIN_LIFETIME, extra)
        log.write("PIN ${pin.code} for ${identifier.lowercase()} ($purpose)")
        return pin
    }

    private fun checkPin(key: String, code: String, consume: Boolean): Pin {
        val pin = pins[key] ?: throw ApiError("expired")
        verify(pin, code) { pins.remove(key) }
        if (consume) pins.remove(key)
        return pin
    }

    /** A wrong PIN is "invalid_pin"; a PIN past its time or after five wrong tries is "expired". */
    private fun verify(pin: Pin, code: String, drop: () -> Unit) {
        if (pin.expiresAt <= now()) { drop(); throw ApiError("expired") }
        if (pin.code != code.trim()) {
            if (++pin.attempts >= 5) { drop(); throw ApiError("expired") }
            throw ApiError("invalid_pin")
        }
    }

    /**
     * A session token shaped as an unsigned JWT (header.payload.), as the client reads the account's
     * Supercell ID from its "sub" claim; the random "jti" makes each token unique.
     */
    private fun newSession(account: Account): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        fun part(json: JSONObject) = encoder.encodeToString(json.toString().toByteArray())
        val token = part(JSONObject().put("alg", "none").put("typ", "JWT")) + "." +
            part(JSONObject().put("sub", account.scid).put("jti", randomId(24))) + "."
        sessions[token] = Session(account.scid, now() + tokenLifetimeMillis)
        return token
    }

    /** The token the game hands its own server to bind its account to this one (that server is not here). */
    private fun bindToken(account: Account) = "bt_" + account.scid + "_" + randomId(16)

    private fun newScid(): String {
        var scid: String
        do { scid = "%d-%08d".format(1 + random.nextInt(9), random.nextInt(100_000_000)) } while (scid in accounts)
        return scid
    }

    private fun claims(jwt: String): JSONObject? = try {
        JSONObject(String(Base64.getUrlDecoder().decode(jwt.split('.')[1].trimEnd('='))))
    } catch (e: Exception) {
        null
    }

    private fun now() = System.currentTimeMillis()

    companion object {
        private val random = SecureRandom()
        private const val PIN_LIFETIME = 10 * 60 * 1000L
        private const val NAME_CHANGE_COOLDOWN = 0L
        val MARKETING_SCOPES = listOf("news", "offers", "events")

        fun randomId(length: Int): String {
            val chars = "abcdefghijklmnopqrstuvwxyz0123456789"
            return (1..length).map { chars[random.nextInt(chars.length)] }.joinToString("")
        }
    }
}
