// Stand-in for the video service's backend server: answers the app's API from an in-memory store.
package backend

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO

class BackendStandIn {
    /** A series as the Series bean reads it; filter matches [genre]. */
    data class Show(val showIdCode: String, val name: String, val genre: String = "drama")

    private lateinit var server: HttpServer
    private val catalogue = listOf(
        Show("s1", "Star Voyage", "scifi"), Show("s2", "Star Harbor", "scifi"), Show("s3", "Lone Star"),
        Show("s4", "River Song"), Show("s5", "Moon River", "scifi"),
    )
    private val sessions = ConcurrentHashMap<String, Long>()
    private val roles = ConcurrentHashMap<Long, String>()
    private val codes = ConcurrentHashMap<String, Boolean>()
    private val userIds = AtomicLong()

    @Volatile var refuseOid = false
    @Volatile var failDeletes = false
    @Volatile var startAd = true
    @Volatile var versionCode = 1L
    @Volatile var forceUpdate = false
    val adReports: MutableList<Map<String, String>> = Collections.synchronizedList(mutableListOf())
    val feedback: MutableList<String> = Collections.synchronizedList(mutableListOf())
    val history: MutableList<Show> = Collections.synchronizedList(catalogue.take(3).toMutableList())

    val url get() = server.address.let { "http://${it.address.hostAddress}:${it.port}/" }

    fun start() = apply {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { ex -> try { answer(ex) } finally { ex.close() } }
        server.start()
    }

    fun stop() = server.stop(0)

    /** A new session of [userId]: the Cookie header value. */
    fun login(userId: Long) = "session=${hex()}".also { sessions[it] = userId }

    fun grantRole(userId: Long, role: String) { roles[userId] = role }

    fun markPaid(codeId: String) = check(codes.replace(codeId, true) != null) { "unknown code $codeId" }

    private fun answer(ex: HttpExchange) {
        val q = params(ex.requestURI.rawQuery) + params(ex.requestBody.readBytes().decodeToString())
        val body: Any = when ("${ex.requestMethod} ${ex.requestURI.path.removePrefix("/")}") {
            "GET oid" -> if (refuseOid) result(false) else result(true, hex())
            "GET config" -> config()
            "GET ad/image" -> return send(ex, "image/png", image())
            "POST ad/report" -> result(adReports.add(listOf("id", "type", "position", "count").associateWith { q[it].orEmpty() }))
            "POST feedback" -> result(q["content"]?.let(feedback::add) == true)
            "GET version" -> result(true, mapOf("versionCode" to versionCode, "versionName" to "1.$versionCode",
                "notes" to "New in 1.$versionCode", "isForceUpdate" to forceUpdate))
            "GET apk" -> return send(ex, "application/vnd.android.package-archive", apk())
            "POST login" -> userIds.incrementAndGet().let { result(true, mapOf("userId" to it, "cookie" to login(it))) }
            "GET user" -> ex.requestHeaders["Cookie"].orEmpty().flatMap { it.split(';') }
                .firstNotNullOfOrNull { sessions[it.trim()] }
                .let { id -> result(id != null, id?.let { mapOf("id" to it, "name" to "User $it", "role" to roles[it]) }) }
            "GET trade/code" -> hex().let {
                codes[it] = false
                result(true, mapOf("code_id" to it, "url" to "${url}pay?code=$it", "expire" to 300))
            }
            "GET trade/check" -> q["code_id"]?.let(codes::get)
                .let { result(it != null, it?.let { mapOf("status" to if (it) 1 else 0) }) }
            "GET history" -> page(history.toList(), q["key"])
            "POST history/delete" -> result(!failDeletes && history.removeIf { it.showIdCode == q["id"] })
            "GET recommend" -> page((0..3).map { block(q["channelId"]?.toIntOrNull() ?: 0, it) }, q["key"])
            "GET search" -> page(catalogue.filter { it.name.contains(q["keyword"].orEmpty(), true) }, q["key"])
            "GET filter/condition" -> result(true, mapOf("conditions" to catalogue.map { it.genre }.distinct()))
            "GET filter" -> page(catalogue.filter { it.genre.equals(q["condition"], true) }, q["key"])
            else -> return send(ex, "text/plain", "not found".toByteArray(), 404)
        }
        send(ex, "application/json; charset=utf-8", Gson().toJson(body).toByteArray())
    }

    private fun send(ex: HttpExchange, type: String, bytes: ByteArray, code: Int = 200) {
        ex.responseHeaders["Content-Type"] = type
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun params(s: String?) = s.orEmpty().split('&').filter { '=' in it }
        .associate { decode(it.substringBefore('=')) to decode(it.substringAfter('=')) }

    private fun decode(s: String) = URLDecoder.decode(s, Charsets.UTF_8)

    private fun hex() = UUID.randomUUID().toString().replace("-", "")

    private fun result(ok: Boolean, entity: Any? = null) = mapOf("isSucceed" to ok, "entity" to entity)

    /** A page of 2 from index [key]; nextKey is where the next page starts. */
    private fun page(all: List<Any>, key: String?): Map<String, Any?> {
        val from = (key?.toIntOrNull() ?: 0).coerceIn(0, all.size)
        val to = minOf(from + 2, all.size)
        val more = to < all.size
        return mapOf("isSucceed" to true, "list" to all.subList(from, to), "more" to more, "nextKey" to if (more) "$to" else null)
    }

    /** Block [b] of channel [c]: 0-1 are page 1, 2-3 page 2. */
    private fun block(c: Int, b: Int) = mapOf("id" to c * 10 + b, "title" to "Channel $c block $b",
        "items" to (1..3).map { mapOf("id" to b * 10 + it, "title" to "Channel $c page ${b / 2 + 1} block $b item $it") })

    private fun config() = mapOf(
        "isSucceed" to true,
        "configs" to mapOf("searchSuggestions" to catalogue.take(3).joinToString(",") { it.name }, "midNightSetting" to 23),
        "notices" to listOf(3, 1, 2).mapIndexed { i, d -> mapOf("id" to i + 1, "title" to "Notice ${i + 1}", "displayIndex" to d) },
        "commercials" to listOf(1 to "START", 2 to "POPUP_WINDOW").drop(if (startAd) 0 else 1)
            .map { (id, remark) -> mapOf("id" to id, "mediaUrl" to "${url}ad/image", "remark" to remark) },
    )

    private fun image() = ByteArrayOutputStream().also { out ->
        val img = BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB)
        for (i in 0 until 64) img.setRGB(i % 8, i / 8, if (i % 3 == 0) 0x3366CC else 0xFFFFFF)
        ImageIO.write(img, "png", out)
    }.toByteArray()

    /** A zip standing for the held version's apk, the same bytes each time. */
    private fun apk() = ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use {
            it.putNextEntry(ZipEntry("assets/version.txt").apply { time = 0 })
            it.write("versionCode=$versionCode\nversionName=1.$versionCode\n".toByteArray())
        }
    }.toByteArray()
}
