package stubs

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for the maker's servers, on this machine's loopback, with the routes that the app calls:
 * Oracle's setup, legal, gift-code and purchase-verification answers, the secret menu's user deletion and experiments,
 * and the spidersense debug-event and Pico event intakes. It answers from what was
 * put into it and what the app sent; users are known by their Backup-Persistent-Id header.
 */
class MakerServer {
    /** The settings object of every setup; put keys into it before the app starts. */
    val settings: MutableMap<String, Any?> = ConcurrentHashMap()

    /** The products object of every setup (`subscriptions`: the products that the paywall offers). */
    val products: MutableMap<String, Any?> = ConcurrentHashMap()

    /** The users that asked for a setup, by id. */
    val users: MutableMap<String, User> = ConcurrentHashMap()

    /** The debug events that were posted, with the client they were posted for. */
    val debugEvents: MutableList<Pair<String, Map<String, Any?>>> = CopyOnWriteArrayList()

    /** The experiments that the server runs (name, description, min_build_number, available_countries, segments of name and weight). */
    val experiments: MutableList<Map<String, Any?>> = CopyOnWriteArrayList()

    /** The Pico events that were posted, with the organization they were posted for. */
    val picoEvents: MutableList<Pair<String, Map<String, Any?>>> = CopyOnWriteArrayList()

    /** While set, the server is busy: it answers every request 503 and keeps nothing. */
    @Volatile var refusing = false

    class User(val id: String) {
        /** The headers of the user's last request: what the app said of the device, itself and the user's ids. */
        @Volatile var headers = Headers()

        var acceptedTermsVersion: String? = null
        var acknowledgedPrivacyVersion: String? = null

        /** The segment of each experiment that the user was put in (its index), over those of the settings. */
        val experiments: MutableMap<String, Int> = ConcurrentHashMap()

        /** The store's purchases that the app had verified, by purchase token; their products are the active subscriptions. */
        val purchases: MutableMap<String, Map<*, *>> = ConcurrentHashMap()

        /** The gift codes that the user redeemed, as the app posted them. */
        val giftCodes: MutableList<String> = CopyOnWriteArrayList()
    }

    private val json = Moshi.Builder().build().adapter<Any>(Any::class.java)
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    fun start(): MakerServer = apply {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimStart('/')
        val method = exchange.requestMethod
        val body = exchange.requestBody.readBytes().decodeToString().takeIf { it.isNotBlank() }?.let { json.fromJson(it) as Map<*, *> }
        val userId = exchange.requestHeaders.getFirst("Backup-Persistent-Id")
        if (!refusing && method == "DELETE" && path == "v2/secret/users" && userId != null) {
            users.remove(userId)
            return respond(exchange, 200, setup(User(userId)))
        }
        val user = userId?.let { users.getOrPut(it) { User(it) } }?.apply { headers = exchange.requestHeaders }
        when {
            // Oracle's error format (Pico's reader takes its message and numeric code too).
            refusing -> respond(exchange, 503, mapOf("error" to true, "message" to "Busy", "error_code" to 503))
            method == "POST" && path.matches(Regex("v2/public/apps/[^/]+/events")) -> {
                val client = path.split('/')[3]
                (body?.get("payloads") as? List<*>)?.forEach { debugEvents.add(client to (it as Map<String, Any?>)) }
                respond(exchange, 202, null)
            }
            method == "POST" && path.matches(Regex("v1/organizations/[^/]+/events")) -> {
                val events = (body?.get("events") as? List<*>).orEmpty().map { it as Map<String, Any?> }
                events.forEach { picoEvents.add(path.split('/')[2] to it) }
                respond(exchange, 200, mapOf("delta" to events.size, "last_event_timestamp" to (events.maxOfOrNull { it["timestamp"] as Double } ?: 0.0)))
            }
            user == null -> respond(exchange, 401, mapOf("error" to true, "message" to "No user id", "error_code" to 401))
            method == "GET" && path == "v2/users/setup" -> respond(exchange, 200, setup(user))
            method == "POST" && path == "v2/users/legal" -> {
                user.acceptedTermsVersion = (body?.get("terms_of_service") as? Map<*, *>)?.get("version") as String?
                user.acknowledgedPrivacyVersion = (body?.get("privacy_policy") as? Map<*, *>)?.get("version") as String?
                respond(exchange, 200, setup(user))
            }
            method == "POST" && path == "v2/users/gift_code/redeem" -> {
                (body?.get("code") as? String)?.let { user.giftCodes += it }
                respond(exchange, 200, setup(user))
            }
            method == "GET" && path == "v2/secret/experiments" -> respond(exchange, 200, experiments)
            method == "PUT" && path == "v2/secret/experiments" -> {
                body?.forEach { (name, segment) -> user.experiments[name as String] = (segment as Number).toInt() }
                respond(exchange, 200, setup(user))
            }
            method == "POST" && path == "v2/purchases/verify/google" -> {
                (body?.get("purchases") as? List<*>)?.forEach { purchase -> (purchase as Map<*, *>)["purchaseToken"]?.let { user.purchases[it as String] = purchase } }
                val transactions = user.purchases.mapValues { mapOf("product_id" to it.value["productId"], "error_code" to null) }
                respond(exchange, 200, setup(user) + ("transactions" to transactions))
            }
            else -> respond(exchange, 404, mapOf("error" to true, "message" to "No route $method $path", "error_code" to 404))
        }
    }

    private fun setup(user: User): Map<String, Any?> {
        val termsVersion = settings["__terms_of_service_version__"] as String?
        val privacyVersion = settings["__privacy_notice_version__"] as String?
        return mapOf(
            "settings" to settings + ("__experiments__" to (settings["__experiments__"] as Map<*, *>? ?: emptyMap<String, Int>()) + user.experiments),
            "products" to products,
            "me" to mapOf(
                "unique_id" to user.id,
                "active_subscriptions_ids" to user.purchases.values.mapNotNull { it["productId"] }.distinct(),
                "terms_of_service" to mapOf("last_accepted_version" to user.acceptedTermsVersion),
                "privacy_notice" to mapOf("last_acknowledged_version" to user.acknowledgedPrivacyVersion)
            ),
            "legal_notifications" to mapOf(
                "to_notify_terms_of_service" to (termsVersion != null && termsVersion != user.acceptedTermsVersion),
                "to_notify_privacy_policy" to (privacyVersion != null && privacyVersion != user.acknowledgedPrivacyVersion)
            )
        )
    }

    private fun respond(exchange: HttpExchange, code: Int, body: Any?) {
        val bytes = body?.let { json.toJson(it).toByteArray() } ?: ByteArray(0)
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }
}
