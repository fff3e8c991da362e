// Stand-in for the app's backend: a small replacement of its REST API (every MyApi endpoint,
// under /api/), the files it hands out (under /storage/) and the app-store page the version check
// reads (/store/apps/details). Data is loaded from data.json at start and kept in memory; what the
// app adds, edits or deletes changes it for the server's life. Only 127.0.0.1 is bound.
package stubs.backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.file.Files
import java.security.SecureRandom
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

/** An answer other than 200: its code and the text sent as both "message" and "errors". */
class ApiError(val code: Int, message: String) : Exception(message)

class Part(val name: String, val filename: String?, val bytes: ByteArray)

/** One API call: its query and form-body scalars, its multipart parts and its Authorization header. */
class Req(val q: Map<String, String>, val parts: List<Part>, val auth: String?) {
    fun has(k: String) = q.containsKey(k)
    fun str(k: String): String = q[k]?.trim() ?: ""
    fun need(k: String): String = str(k).ifEmpty { throw ApiError(422, "The ${k.replace('_', ' ')} field is required.") }
    fun int(k: String): Int = need(k).toIntOrNull() ?: throw ApiError(422, "The ${k.replace('_', ' ')} must be an integer.")
    /** The uploaded files of these part names; an empty part (no file picked) is left out. */
    fun files(vararg names: String) = parts.filter { it.name in names && !it.filename.isNullOrEmpty() && it.bytes.isNotEmpty() }
}

private fun JsonObject.s(k: String): String = get(k)?.takeUnless { it.isJsonNull }?.asString ?: ""
private fun JsonObject.sn(k: String): String? = get(k)?.takeUnless { it.isJsonNull }?.asString?.ifEmpty { null }
private fun JsonObject.i(k: String): Int = get(k)?.takeUnless { it.isJsonNull }?.let { e -> runCatching { e.asInt }.getOrNull() } ?: 0
private fun JsonObject.put(k: String, v: Any?) = when (v) {
    null -> add(k, JsonNull.INSTANCE)
    is Number -> addProperty(k, v)
    is Boolean -> addProperty(k, v)
    is JsonElement -> add(k, v)
    else -> addProperty(k, v.toString())
}
private fun row(vararg p: Pair<String, Any?>) = JsonObject().apply { p.forEach { put(it.first, it.second) } }
private fun o(vararg p: Pair<String, Any?>): Map<String, Any?> = linkedMapOf(*p)
private fun data(v: Any?) = o("data" to v)
private fun done(message: String) = o("message" to message, "code" to 200)
private fun slug(s: String) = s.lowercase().replace(Regex("[^a-z0-9]+"), "-").trim('-')

private val TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

class BackendServer(dataFile: File, port: Int = 0) {
    private val gson: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val dataDir: File = dataFile.absoluteFile.parentFile
    private val db: JsonObject = dataFile.reader(Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
    private val tokens = HashMap<String, Int>()
    private val uploads: File = Files.createTempDirectory("backend-uploads").toFile()
    private var uploadSeq = 0
    private val random = SecureRandom()
    private val lock = Any()
    private val executor = Executors.newFixedThreadPool(4)
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
    val port: Int
    val baseUrl: String

    init {
        server.createContext("/") { handle(it) }
        server.executor = executor
        server.start()
        this.port = server.address.port
        baseUrl = "http://127.0.0.1:${this.port}/"
    }

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
        uploads.deleteRecursively()
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path
            when {
                path.startsWith("/api/") -> api(ex, path.removePrefix("/api/"))
                path.startsWith("/storage/") -> storage(ex, path.removePrefix("/storage/"))
                path == "/store/apps/details" -> store(ex)
                else -> send(ex, 404, error("Not found."))
            }
        } catch (e: Throwable) {
            runCatching { send(ex, 500, error(e.toString())) }
        } finally {
            ex.close()
        }
    }

    private fun error(m: String) = gson.toJson(o("message" to m, "errors" to m)).toByteArray()

    private fun send(ex: HttpExchange, code: Int, body: ByteArray, type: String = "application/json; charset=utf-8") {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) ex.responseBody.use { it.write(body) }
    }

    private fun api(ex: HttpExchange, name: String) {
        val type = ex.requestHeaders.getFirst("Content-Type")
        val body = ex.requestBody.readBytes()
        val form = if (type?.startsWith("application/x-www-form-urlencoded", true) == true) query(String(body, Charsets.UTF_8)) else emptyMap()
        // Passwords are read from the form body only, never from the URL.
        val req = Req(query(ex.requestURI.rawQuery) - setOf("password", "old_password") + form, multipart(type, body),
            ex.requestHeaders.getFirst("Authorization"))
        try {
            val result = synchronized(lock) { route("${ex.requestMethod} $name", req) }
            send(ex, 200, gson.toJson(result).toByteArray())
        } catch (e: ApiError) {
            send(ex, e.code, error(e.message ?: ""))
        }
    }

    private fun dec(s: String) = runCatching { URLDecoder.decode(s, "UTF-8") }.getOrDefault(s)

    private fun query(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
        val i = it.indexOf('=')
        if (i < 0) dec(it) to "" else dec(it.substring(0, i)) to dec(it.substring(i + 1))
    }

    /** multipart/form-data, split by its boundary; bytes are kept as they are (ISO-8859-1 maps 1:1). */
    private fun multipart(type: String?, body: ByteArray): List<Part> {
        if (type == null || !type.startsWith("multipart/", true)) return emptyList()
        val boundary = Regex("boundary=\"?([^\";]+)\"?").find(type)?.groupValues?.get(1) ?: return emptyList()
        val text = String(body, Charsets.ISO_8859_1)
        val delim = "--$boundary"
        val parts = mutableListOf<Part>()
        var pos = text.indexOf(delim)
        while (pos >= 0 && !text.startsWith("--", pos + delim.length)) {
            val start = text.indexOf("\r\n", pos + delim.length)
            val next = if (start < 0) -1 else text.indexOf("\r\n$delim", start + 2)
            if (next < 0) break
            val chunk = text.substring(start + 2, next)
            val split = chunk.indexOf("\r\n\r\n")
            if (split >= 0) {
                val disposition = chunk.substring(0, split).lines().firstOrNull { it.startsWith("content-disposition", true) } ?: ""
                val name = Regex("\\bname=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                val filename = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                if (name != null) parts += Part(name, filename, chunk.substring(split + 4).toByteArray(Charsets.ISO_8859_1))
            }
            pos = next + 2
        }
        return parts
    }

    private fun storage(ex: HttpExchange, rel: String) {
        val path = dec(rel)
        val uploaded = path.startsWith("uploads/")
        val base = if (uploaded) uploads else dataDir
        val file = File(base, if (uploaded) path.removePrefix("uploads/") else path)
        val ext = file.extension.lowercase()
        val types = mapOf("png" to "image/png", "jpg" to "image/jpeg", "jpeg" to "image/jpeg", "gif" to "image/gif",
            "webp" to "image/webp", "pdf" to "application/pdf")
        val inside = file.canonicalPath.startsWith(base.canonicalPath + File.separator)
        if (!inside || !file.isFile || (!uploaded && ext !in types)) send(ex, 404, error("File not found."))
        else send(ex, 200, file.readBytes(), types[ext] ?: "application/octet-stream")
    }

    private fun store(ex: HttpExchange) {
        val id = query(ex.requestURI.rawQuery)["id"].orEmpty().replace(Regex("[^A-Za-z0-9._]"), "")
        if (id.isEmpty()) return send(ex, 404, "<html><body>Not found</body></html>".toByteArray(), "text/html; charset=utf-8")
        val version = synchronized(lock) { db.s("storeVersion") }
        val html = "<!DOCTYPE html><html><head><title>$id</title></head><body><h1>$id</h1>" +
            "<div>Current Version</div><div itemprop=\"softwareVersion\">$version</div></body></html>"
        send(ex, 200, html.toByteArray(), "text/html; charset=utf-8")
    }

    // ---------------------------------------------------------------- data helpers

    private fun now(): String = LocalDateTime.now().format(TIME)
    private fun t(name: String): JsonArray = db.getAsJsonArray(name) ?: JsonArray().also { db.add(name, it) }
    private fun rows(name: String): List<JsonObject> = t(name).map { it.asJsonObject }
    private fun byId(name: String, id: Int) = rows(name).firstOrNull { it.i("id") == id }
    private fun find(name: String, id: Int, what: String) = byId(name, id) ?: throw ApiError(404, "$what not found.")
    private fun insert(name: String, r: JsonObject): JsonObject {
        val stamped = row("id" to (rows(name).maxOfOrNull { it.i("id") } ?: 0) + 1)
        r.entrySet().forEach { stamped.add(it.key, it.value) }
        if (!stamped.has("created_at")) { stamped.put("created_at", now()); stamped.put("updated_at", now()) }
        t(name).add(stamped)
        return stamped
    }
    private fun delete(name: String, pred: (JsonObject) -> Boolean) {
        val it = t(name).iterator()
        while (it.hasNext()) if (pred(it.next().asJsonObject)) it.remove()
    }
    private fun touch(r: JsonObject) = r.put("updated_at", now())

    private fun img(p: String?): String? = when {
        p.isNullOrEmpty() -> null
        p.startsWith("http://") || p.startsWith("https://") -> p
        else -> baseUrl + "storage/" + p
    }
    private fun imgOr(p: String?): String = img(p) ?: img(db.s("defaultImage"))!!

    private fun save(p: Part): String {
        val safe = (p.filename ?: "file").substringAfterLast('/').substringAfterLast('\\').replace(Regex("[^A-Za-z0-9._-]"), "_")
        val name = "${++uploadSeq}-$safe"
        File(uploads, name).writeBytes(p.bytes)
        return "uploads/$name"
    }

    private fun userOf(r: Req): JsonObject {
        val h = r.auth?.trim().orEmpty()
        val token = if (h.startsWith("Bearer ", true)) h.substring(7).trim() else ""
        return tokens[token]?.let { byId("users", it) } ?: throw ApiError(401, "Unauthenticated.")
    }
    private fun user(id: Int) = byId("users", id) ?: JsonObject()
    private fun companyOf(u: JsonObject) = rows("companies").firstOrNull { it.i("user_id") == u.i("id") }
    private fun ensureCompany(u: JsonObject): JsonObject = companyOf(u) ?: run {
        val name = u.s("company").ifEmpty { u.s("name") }
        insert("companies", row("user_id" to u.i("id"), "companyname" to name, "address" to u.s("city"), "phone" to u.s("mobile"),
            "image" to u.sn("companyimage"), "isfeature" to "0", "status" to "1", "url" to slug(name)))
    }
    private fun jsonArray(r: Req, k: String): List<JsonObject> {
        if (r.str(k).isEmpty()) return emptyList()
        return runCatching { JsonParser.parseString(r.str(k)).asJsonArray.map { it.asJsonObject } }
            .getOrElse { throw ApiError(422, "The $k field must be a valid JSON array.") }
    }
    private fun setRawMaterials(p: JsonObject, names: String) {
        delete("raw_materials") { it.i("product_id") == p.i("id") }
        names.split(',').map { it.trim() }.filter { it.isNotEmpty() }.forEach {
            insert("raw_materials", row("product_id" to p.i("id"), "user_id" to p.i("user_id"), "name" to it, "status" to 1))
        }
    }
    private fun materialsOf(p: JsonObject) = rows("raw_materials").filter { it.i("product_id") == p.i("id") }
    private fun newestFirst(l: List<JsonObject>, k: String = "created_at") =
        l.sortedWith(compareByDescending<JsonObject> { it.s(k) }.thenByDescending { it.i("id") })

    // ---------------------------------------------------------------- response shapes

    private fun userShape(u: JsonObject) = o("id" to u.i("id"), "name" to u.s("name"), "email" to u.s("email"), "mobile" to u.s("mobile"),
        "dob" to u.s("dob"), "address" to u.s("address"), "city" to u.s("city"), "state" to u.s("state"), "company" to u.s("company"),
        "companyname" to u.s("company"), "gender" to u.s("gender"), "image" to img(u.sn("image")), "companyimage" to img(u.sn("companyimage")),
        "email_verified_at" to u.s("created_at"), "fcm_id" to u.s("device_id"), "status" to u.s("status"), "verified" to u.i("verified"),
        "created_at" to u.s("created_at"), "updated_at" to u.s("updated_at"))
    private fun payment(p: JsonObject) = o("id" to p.i("id"), "user_id" to p.i("user_id"), "trasaction_id" to p.s("trasaction_id"),
        "amount" to p.s("amount"), "product_id" to p.s("product_id"), "paymentdate" to p.s("paymentdate"), "expiredate" to p.s("expiredate"),
        "status" to p.s("status"), "created_at" to p.s("created_at"), "updated_at" to p.s("updated_at"))
    private fun news(n: JsonObject) = o("created_at" to n.s("created_at"), "description" to n.s("description"), "id" to n.i("id"),
        "image" to imgOr(n.sn("image")), "title" to n.s("title"), "url" to n.sn("url"), "updated_at" to n.s("updated_at"))
    private fun event(e: JsonObject) = o("description" to e.s("description"), "enddate" to e.s("enddate"), "id" to e.i("id"),
        "image" to imgOr(e.sn("image")), "latitude" to e.s("latitude"), "location" to e.s("location"), "longitude" to e.s("longitude"),
        "name" to e.s("name"), "startdate" to e.s("startdate"))
    private fun person(p: JsonObject) = o("address" to p.s("address"), "created_at" to p.s("created_at"), "description" to p.s("description"),
        "email" to p.s("email"), "faxno" to p.s("faxno"), "id" to p.i("id"), "image" to imgOr(p.sn("image")), "mobile" to p.s("mobile"),
        "name" to p.s("name"), "phone" to p.s("phone"), "role_id" to p.i("role_id"), "rolename" to p.s("rolename"), "sort" to p.s("sort"),
        "status" to p.s("status"), "updated_at" to p.s("updated_at"), "year" to p.s("year"))
    private fun committeeMember(m: JsonObject) = o("addrees" to m.s("address"),
        "committee_name" to (byId("committees", m.i("committee_id"))?.s("committee_name") ?: ""), "designation" to m.s("designation"),
        "email" to m.s("email"), "image" to imgOr(m.sn("image")), "mobile" to m.s("mobile"), "name" to m.s("name"),
        "phone" to m.s("phone"), "isOpenClosed" to false)
    private fun company(c: JsonObject) = o("companyname" to c.s("companyname"), "address" to c.sn("address"), "phone" to c.sn("phone"),
        "created_at" to c.s("created_at"), "id" to c.i("id"), "image" to imgOr(c.sn("image")), "isfeature" to c.s("isfeature"),
        "status" to c.s("status"), "updated_at" to c.s("updated_at"), "url" to c.s("url"))
    private fun material(m: JsonObject) = o("created_at" to m.s("created_at"), "id" to m.i("id"), "name" to m.s("name"),
        "product_id" to m.i("product_id"), "status" to m.i("status"), "updated_at" to m.s("updated_at"), "user_id" to m.i("user_id"))
    private fun product(p: JsonObject): Map<String, Any?> {
        val c = byId("companies", p.i("company_id")) ?: JsonObject()
        val u = user(p.i("user_id"))
        return o("company_id" to p.i("company_id"), "companyid" to p.i("company_id"), "companyimage" to img(c.sn("image")),
            "companyname" to c.s("companyname"), "created_at" to p.s("created_at"), "description" to p.s("description"),
            "hsn_no" to p.s("hsn_no"), "id" to p.i("id"), "image" to imgOr(p.sn("image")), "isfeature" to p.s("isfeature"),
            "name" to p.s("name"), "otherdetails" to p.s("otherdetails"), "price" to p.s("price"), "sort_description" to p.s("sort_description"),
            "status" to p.i("status"), "updated_at" to p.s("updated_at"), "url" to p.s("url"), "user_id" to p.i("user_id"),
            "useremail" to u.s("email"), "userimage" to img(u.sn("image")), "username" to u.s("name"), "userscity" to u.s("city"),
            "usersmobile" to u.s("mobile"), "usersstate" to u.s("state"), "year" to p.s("year"), "rawmaterial" to p.s("rawmaterial"))
    }
    private fun machine(m: JsonObject): Map<String, Any?> {
        val u = user(m.i("user_id"))
        return o("b2btype" to m.s("b2btype"), "bid" to m.i("id"), "id" to m.i("id"), "capacity" to m.s("capacity"),
            "company_id" to m.i("company_id"), "created_at" to m.s("created_at"), "make" to m.s("make"), "name" to m.s("name"),
            "product_id" to 0, "status" to m.s("status"), "updated_at" to m.s("updated_at"), "user_id" to m.i("user_id"),
            "uid" to m.i("user_id"), "uname" to u.s("name"), "email" to u.s("email"), "mobile" to u.s("mobile"))
    }
    private fun complaint(c: JsonObject) = o("action_message" to c.s("message"),
        "category" to (byId("complaint_categories", c.i("category_id"))?.s("complaint_category") ?: ""),
        "completion_date" to c.s("completion_date"), "concern_department" to c.s("concern_department"), "created_at" to c.s("created_at"),
        "date_of_complaint" to c.s("date_of_complaint"), "document1" to (img(c.sn("document1")) ?: ""),
        "document2" to (img(c.sn("document2")) ?: ""), "id" to c.i("id"), "name" to c.s("name"), "office_name" to c.s("office_name"),
        "status" to c.s("status"), "updated_at" to c.s("updated_at"), "user_id" to c.i("user_id"))
    private fun action(a: JsonObject) = o("action_message" to a.s("action_message"), "complaint_id" to a.i("complaint_id"),
        "created_at" to a.s("created_at"), "id" to a.i("id"), "name" to user(a.i("user_id")).s("name"), "pdf" to img(a.sn("pdf")),
        "status" to a.s("status"), "updated_at" to a.s("updated_at"), "user_id" to a.i("user_id"))
    private fun notification(n: JsonObject) = o("complaint_id" to n.i("complaint_id"), "created_at" to n.s("created_at"),
        "description" to n.s("description"), "event_id" to n.i("event_id"), "from_id" to n.s("from_id"), "id" to n.i("id"),
        "message" to n.s("message"), "news_id" to n.i("news_id"), "notification_type" to n.s("notification_type"),
        "status" to n.s("status"), "title" to n.s("title"), "to_id" to n.s("to_id"), "updated_at" to n.s("updated_at"))
    private fun address(a: JsonObject) = o("area" to a.s("area"), "building" to a.s("building"), "created_at" to a.s("created_at"),
        "distict" to a.s("distict"), "email" to a.s("email"), "id" to a.i("id"), "pincode" to a.s("pincode"),
        "registeraddress" to a.s("kind"), "state" to a.s("state"), "status" to a.s("status"), "street" to a.s("street"),
        "taluka" to a.s("taluka"), "updated_at" to a.s("updated_at"), "user_id" to a.i("user_id"))

    // ---------------------------------------------------------------- endpoints

    private fun route(key: String, r: Req): Any = when (key) {
        "POST register" -> register(r)
        "POST login" -> login(r)
        "POST forgotpassword" -> forgotPassword(r)
        "POST changepassword" -> changePassword(r)
        "GET userme" -> userMe(r)
        "POST editprofile" -> editProfile(r)
        "POST notificationstatusupdate" -> {
            val u = find("users", r.int("user_id"), "User")
            u.put("notification", r.int("notification")); touch(u)
            done("Notification status updated.")
        }
        "GET home" -> home()
        "GET news" -> newsList()
        "POST newsbyid" -> data(news(find("news", r.int("news_id"), "News")))
        "GET event" -> eventList()
        "POST eventbyid" -> eventDetails(find("events", r.int("event_id"), "Event"))
        "POST geteventparticipantbyeventid" -> {
            val u = userOf(r); val e = find("events", r.int("eventid"), "Event")
            data(rows("event_participants").any { it.i("event_id") == e.i("id") && it.i("user_id") == u.i("id") }.toString())
        }
        "POST addeventparticipant" -> {
            val u = userOf(r); val e = find("events", r.int("eventid"), "Event")
            val mine = { p: JsonObject -> p.i("event_id") == e.i("id") && p.i("user_id") == u.i("id") }
            if (rows("event_participants").any(mine)) { delete("event_participants", mine); data("Removed Participant") }
            else { insert("event_participants", row("event_id" to e.i("id"), "user_id" to u.i("id"))); data("Added Participant") }
        }
        "GET album" -> data(rows("albums").map { a ->
            val cover = a.sn("image") ?: rows("gallery").firstOrNull { it.i("album_id") == a.i("id") }?.sn("image")
            o("created_at" to a.s("created_at"), "id" to a.i("id"), "image" to imgOr(cover), "name" to a.s("name"), "updated_at" to a.s("updated_at"))
        })
        "POST gallery" -> {
            val a = find("albums", r.int("album_id"), "Album")
            data(rows("gallery").filter { it.i("album_id") == a.i("id") }.map {
                o("category" to a.s("name"), "description" to it.s("description"), "id" to it.i("id"), "image" to imgOr(it.sn("image")))
            })
        }
        "GET committeelist" -> data(rows("committees").map {
            o("committee_name" to it.s("committee_name"), "created_at" to it.s("created_at"), "id" to it.i("id"),
                "status" to it.i("status"), "updated_at" to it.s("updated_at"), "url" to it.s("url"))
        })
        "POST committeememberlistbyid" -> {
            val c = find("committees", r.int("committee_id"), "Committee")
            data(rows("committee_members").filter { it.i("committee_id") == c.i("id") }.map { committeeMember(it) })
        }
        "GET membercategory" -> data(rows("member_categories").map {
            o("created_at" to it.s("created_at"), "id" to it.i("id"), "name" to it.s("name"), "status" to it.s("status"),
                "updated_at" to it.s("updated_at"), "url" to it.s("url"))
        })
        "POST memberlistbyid" -> {
            val c = find("member_categories", r.int("member_id"), "Member category")
            data(rows("members").filter { it.i("category_id") == c.i("id") }.map {
                o("address" to it.sn("address"), "created_at" to it.s("created_at"), "description" to it.s("description"),
                    "email" to it.sn("email"), "id" to it.i("id"), "image" to img(it.sn("image")), "membercategory" to c.s("name"),
                    "membercompany" to it.s("membercompany"), "membername" to it.s("name"), "mobile" to it.sn("mobile"),
                    "mobile2" to it.s("mobile2"), "name" to it.s("name"), "phone" to it.sn("phone"), "status" to it.s("status"),
                    "updated_at" to it.s("updated_at"))
            })
        }
        "GET officebearer" -> data(rows("office_bearers").sortedBy { it.i("sort") }.map { person(it) })
        "POST officebearerbyid" -> data(person(find("office_bearers", r.int("officebearer_id"), "Office bearer")))
        "GET secretary" -> data(rows("secretariat").sortedBy { it.i("sort") }.map { person(it) })
        "GET aboutfia" -> {
            val secretariat = rows("secretariat").sortedBy { it.i("sort") }.map { person(it) }
            data(o("Secretary" to secretariat, "secretary" to secretariat,
                "committeememberlist" to rows("committee_members").filter { it.i("committee_id") == 20 }.map { committeeMember(it) },
                "officebearer" to rows("office_bearers").sortedBy { it.i("sort") }.map { person(it) },
                "past_president" to rows("past_presidents").sortedBy { it.i("sort") }.map { person(it) }))
        }
        "POST addcomplaint" -> addComplaint(r)
        "GET getcomplaints" -> { val u = userOf(r); data(newestFirst(rows("complaints").filter { it.i("user_id") == u.i("id") }).map { complaint(it) }) }
        "POST complaintsbyid" -> {
            val c = ownComplaint(r)
            data(o("complaintaction" to rows("complaint_actions").filter { it.i("complaint_id") == c.i("id") }.sortedBy { it.i("id") }.map { action(it) },
                "complaintdetails" to complaint(c)))
        }
        "POST complaintaction" -> complaintAction(r)
        "GET b2bcompany" -> data(rows("companies").map { company(it) })
        "POST b2bproductbycompanyid" -> {
            val c = find("companies", r.int("company_id"), "Company")
            data(newestFirst(rows("products").filter { it.i("company_id") == c.i("id") }).map { product(it) })
        }
        "POST b2bproductbyid" -> productDetails(find("products", r.int("product_id"), "Product"))
        "GET getb2bproduct" -> data(newestFirst(rows("products")).map {
            product(it) + o("company_id" to it.s("company_id"), "user_id" to it.s("user_id"), "price" to it.s("price"), "status" to it.s("status"))
        })
        "POST b2bcompanybyid" -> {
            val c = find("companies", r.int("company_id"), "Company")
            val machines = rows("machinery").filter { it.i("company_id") == c.i("id") }
            data(o("b2bproductspurchase" to machines.filter { it.s("b2btype") == "2" }.map { machine(it) },
                "b2bproductssell" to machines.filter { it.s("b2btype") == "1" }.map { machine(it) },
                "company" to company(c), "users" to userShape(user(c.i("user_id")))))
        }
        "GET user/getb2boldmachinery" -> { val u = userOf(r); data(rows("machinery").filter { it.i("user_id") == u.i("id") }.map { machine(it) }) }
        "POST user/b2boldmachineryadd" -> {
            val u = userOf(r)
            val m = fillMachine(row("user_id" to u.i("id"), "status" to "1"), r)
            m.put("company_id", ensureCompany(u).i("id"))
            data(machine(insert("machinery", m)))
        }
        "POST user/b2boldmachineryupdate" -> data(machine(fillMachine(ownMachine(r), r)))
        "POST user/b2boldmachinerydelete" -> { val m = ownMachine(r); delete("machinery") { it.i("id") == m.i("id") }; done("Machinery deleted.") }
        "GET user/getb2brawmaterial" -> { val u = userOf(r); data(newestFirst(rows("products").filter { it.i("user_id") == u.i("id") }).map { product(it) }) }
        "POST user/b2brawmaterialadd" -> {
            val u = userOf(r)
            r.need("pr_name")
            val p = insert("products", fillProduct(row("company_id" to ensureCompany(u).i("id"), "user_id" to u.i("id"), "isfeature" to "0",
                "status" to "1", "description" to "", "sort_description" to "", "otherdetails" to "", "price" to ""), r))
            setRawMaterials(p, p.s("rawmaterial"))
            data(product(p))
        }
        "POST user/b2brawmaterialedit" -> {
            val p = fillProduct(ownProduct(r), r)
            setRawMaterials(p, p.s("rawmaterial"))
            data(product(p))
        }
        "POST user/b2brawmaterialdelete" -> {
            val p = ownProduct(r)
            delete("raw_materials") { it.i("product_id") == p.i("id") }
            delete("products") { it.i("id") == p.i("id") }
            done("Product deleted.")
        }
        "GET user/getb2bregisteraddress" -> data(address(addressOf(userOf(r), "register") ?: throw ApiError(404, "No address found.")))
        "GET user/getb2bfactoryaddresse" -> data(address(addressOf(userOf(r), "factory") ?: throw ApiError(404, "No address found.")))
        "POST user/b2bregisteraddressedit" -> data(address(saveAddress(userOf(r), "register", "reg_", r)))
        "POST user/b2bfactoryaddressedit" -> data(address(saveAddress(userOf(r), "factory", "fac_", r)))
        "POST user/rowmaterialformadd" -> {
            val u = userOf(r)
            val owners = jsonArray(r, "owner")
            val items = jsonArray(r, "rowproduct")
            if (items.isEmpty()) throw ApiError(422, "Please enter product and raw materials details.")
            if (items.any { it.s("pr_name").isBlank() }) throw ApiError(422, "The product name field is required.")
            listingForm(u, owners, r)
            val c = ensureCompany(u)
            items.forEach {
                val p = insert("products", row("company_id" to c.i("id"), "user_id" to u.i("id"), "name" to it.s("pr_name"),
                    "hsn_no" to it.s("pr_hsn"), "year" to it.s("pr_year"), "rawmaterial" to it.s("prm_name"), "image" to null,
                    "isfeature" to "0", "status" to "1", "description" to "", "sort_description" to "", "otherdetails" to "", "price" to "",
                    "url" to slug(it.s("pr_name"))))
                setRawMaterials(p, it.s("prm_name"))
            }
            done("Raw material form saved.")
        }
        "POST user/oldmachinaryexchangeformadd" -> {
            val u = userOf(r)
            val owners = jsonArray(r, "owner")
            val lists = listOf("1" to jsonArray(r, "pr_seller"), "2" to jsonArray(r, "pr_buyer"))
            if (lists.any { l -> l.second.any { it.s("name").isBlank() } }) throw ApiError(422, "The machinery name field is required.")
            listingForm(u, owners, r)
            val c = ensureCompany(u)
            lists.forEach { (type, l) ->
                l.forEach {
                    insert("machinery", row("user_id" to u.i("id"), "company_id" to c.i("id"), "name" to it.s("name"), "make" to it.s("make"),
                        "capacity" to it.s("capacity"), "b2btype" to type, "status" to "1"))
                }
            }
            done("Old machinery form saved.")
        }
        "POST user/paymentstore" -> {
            val u = userOf(r)
            val at = LocalDateTime.now()
            val p = insert("payments", row("user_id" to u.i("id"), "trasaction_id" to r.need("razorpay_payment_id"),
                "amount" to r.need("totalamount"), "product_id" to r.int("product_id").toString(), "paymentdate" to at.format(TIME),
                "expiredate" to at.plusYears(1).format(TIME), "status" to "1"))
            data(payment(p))
        }
        "GET getnotificationall" -> {
            val u = userOf(r)
            data(newestFirst(rows("notifications").filter { it.i("to_id") == u.i("id") }).map { notification(it) })
        }
        "POST deletenotification" -> {
            val u = userOf(r)
            val n = byId("notifications", r.int("notification_id"))?.takeIf { it.i("to_id") == u.i("id") }
                ?: throw ApiError(404, "Notification not found.")
            delete("notifications") { it.i("id") == n.i("id") }
            done("Notification deleted.")
        }
        else -> throw ApiError(404, "Not found.")
    }

    private fun register(r: Req): Any {
        val email = r.need("email")
        listOf("username", "mobile", "password", "company", "state", "city").forEach { r.need(it) }
        if (!Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$").matches(email)) throw ApiError(422, "The email must be a valid email address.")
        if (r.str("password").length < 6) throw ApiError(422, "The password must be at least 6 characters.")
        if (rows("users").any { it.s("email").equals(email, true) }) throw ApiError(422, "The email has already been taken.")
        val u = insert("users", row("name" to r.str("username"), "email" to email, "password" to r.str("password"), "mobile" to r.str("mobile"),
            "company" to r.str("company"), "state" to r.str("state"), "city" to r.str("city"), "address" to "", "gender" to null, "dob" to "",
            "image" to null, "companyimage" to null, "device_id" to "", "role_id" to 2, "verified" to 1, "status" to "1", "notification" to 0))
        return data(o("email" to u.s("email"), "mobile" to u.s("mobile"), "name" to u.s("name"), "company" to u.s("company"),
            "state" to u.s("state"), "city" to u.s("city")))
    }

    private fun login(r: Req): Any {
        val email = r.need("email")
        val password = r.need("password")
        val u = rows("users").firstOrNull { it.s("email").equals(email, true) && it.s("password") == password }
            ?: throw ApiError(422, "These credentials do not match our records.")
        val token = ByteArray(30).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
        tokens[token] = u.i("id")
        if (r.has("device_id")) u.put("device_id", r.str("device_id"))
        return data(o("userId" to u.i("id"), "device_id" to u.s("device_id"), "email" to u.s("email"), "mobile" to u.s("mobile"),
            "name" to u.s("name"), "image" to img(u.sn("image")), "role_id" to u.i("role_id"), "token" to token, "verified" to u.i("verified")))
    }

    private fun forgotPassword(r: Req): Any {
        val email = r.need("email")
        val u = rows("users").firstOrNull { it.s("email").equals(email, true) } ?: throw ApiError(404, "passwords.user")
        val token = ByteArray(16).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
        delete("password_resets") { it.s("email").equals(u.s("email"), true) }
        insert("password_resets", row("email" to u.s("email"), "token" to token))
        // Unlike the reply's claim that a reset link was emailed, this stub sends no mail: it only
        // prints the reset token to standard output.
        println("password reset for ${u.s("email")}: token $token")
        return done("We have emailed your password reset link!")
    }

    private fun changePassword(r: Req): Any {
        val u = userOf(r)
        if (r.need("old_password") != u.s("password")) throw ApiError(422, "Old password does not match.")
        if (r.need("password").length < 6) throw ApiError(422, "The password must be at least 6 characters.")
        u.put("password", r.str("password")); touch(u)
        return o("success" to "Password changed successfully.")
    }

    private fun userMe(r: Req): Any {
        val u = userOf(r)
        val payments = newestFirst(rows("payments").filter { it.i("user_id") == u.i("id") }, "paymentdate")
        return data(o("complaint_category" to rows("complaint_categories").map {
            o("complaint_category" to it.s("complaint_category"), "id" to it.i("id"), "value" to it.i("value"))
        }, "userdata" to userShape(u) + o("gender" to u.sn("gender")),
            "paymentstatus" to (if (payments.any { it.s("expiredate") > now() }) 1 else 0),
            "paymentdetails" to payments.map { payment(it) }))
    }

    private fun editProfile(r: Req): Any {
        val u = userOf(r)
        listOf("name", "mobile", "address", "gender", "dob", "company", "state", "city").filter { r.has(it) }.forEach { u.put(it, r.str(it)) }
        r.files("image").firstOrNull()?.let { u.put("image", save(it)) }
        r.files("companyimage").firstOrNull()?.let { u.put("companyimage", save(it)) }
        touch(u)
        companyOf(u)?.let { c ->
            if (u.s("company").isNotEmpty()) c.put("companyname", u.s("company"))
            if (u.sn("companyimage") != null) c.put("image", u.s("companyimage"))
            touch(c)
        }
        return data(o("address" to u.s("address"), "dob" to u.s("dob"), "email" to u.s("email"), "image" to imgOr(u.sn("image")),
            "mobile" to u.s("mobile"), "name" to u.s("name")))
    }

    private fun home(): Any {
        val ads = rows("ads").map { o("ad_name" to it.s("ad_name"), "ad_type" to it.s("ad_type"), "id" to it.i("id"),
            "image" to imgOr(it.sn("image")), "url" to it.s("url"), "user_id" to it.i("user_id")) to it.s("ad_type") }
        val machines = rows("machinery")
        return data(o("bottomads" to ads.filter { it.second == "bottom" }.map { it.first },
            // The latest five, oldest first: the dashboard reverses these lists to show the newest first.
            "event" to newestFirst(rows("events"), "startdate").take(5).reversed().map { event(it) },
            "news" to newestFirst(rows("news")).take(5).reversed().map { news(it) },
            "oldmachinerydata" to rows("companies").filter { c -> machines.any { it.i("company_id") == c.i("id") } }.map { c ->
                val u = user(c.i("user_id"))
                company(c) + o("cid" to c.i("id"), "image" to img(c.sn("image")), "email" to u.s("email"), "mobile" to u.s("mobile"),
                    "uid" to u.i("id"), "uname" to u.s("name"), "oldmachinery" to machines.filter { it.i("company_id") == c.i("id") }.map { machine(it) })
            },
            "rawmaterialdata" to newestFirst(rows("products")).map { p ->
                val u = user(p.i("user_id"))
                o("bid" to p.i("id"), "company_id" to p.i("company_id"), "companyname" to (byId("companies", p.i("company_id"))?.s("companyname") ?: ""),
                    "email" to u.s("email"), "hsn_no" to p.s("hsn_no"), "image" to img(p.sn("image")), "isfeature" to p.s("isfeature"),
                    "mobile" to u.s("mobile"), "name" to p.s("name"), "rawmaterial" to materialsOf(p).map { material(it) },
                    "status" to p.i("status"), "uid" to u.i("id"), "uname" to u.s("name"), "url" to p.s("url"), "user_id" to p.i("user_id"),
                    "year" to p.s("year"))
            },
            "whatsnew" to rows("whatsnew").map { o("title" to it.s("title"), "url" to it.s("url"), "id" to it.i("id"),
                "updated_at" to it.s("updated_at"), "flag" to it.s("flag"), "created_at" to it.s("created_at")) },
            "topads" to ads.filter { it.second == "top" }.map { it.first }))
    }

    private fun newsList(): Any {
        val all = newestFirst(rows("news"))
        val upcoming = all.firstOrNull { it.i("upcoming") == 1 } ?: all.firstOrNull()
        return data(o("latestnews" to all.take(5).map { news(it) }, "news" to all.map { news(it) },
            "upcomingnews" to (upcoming?.let { news(it) } ?: news(row("id" to 0)))))
    }

    private fun eventList(): Any {
        val all = newestFirst(rows("events"), "startdate")
        val upcoming = all.filter { it.s("startdate") > now() }.minByOrNull { it.s("startdate") } ?: all.firstOrNull()
        return data(o("event" to all.map { event(it) }, "upcomingevent" to event(upcoming ?: row("id" to 0))))
    }

    private fun eventDetails(e: JsonObject): Any {
        fun part(k: String, pattern: String) = runCatching {
            LocalDateTime.parse(e.s(k), TIME).format(DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH))
        }.getOrDefault("")
        return data(event(e) + o("startinday" to part("startdate", "EEEE"), "startintime" to part("startdate", "hh:mm a"),
            "startindate" to part("startdate", "dd MMM yyyy"), "endinday" to part("enddate", "EEEE"),
            "endintime" to part("enddate", "hh:mm a"), "endindate" to part("enddate", "dd MMM yyyy")))
    }

    private fun addComplaint(r: Req): Any {
        val u = userOf(r)
        val category = r.int("category")
        if (byId("complaint_categories", category) == null) throw ApiError(422, "The selected category is invalid.")
        r.need("message")
        val docs = r.files("document[]", "document").take(2).map { save(it) }
        val c = insert("complaints", row("user_id" to u.i("id"), "category_id" to category, "name" to r.str("name").ifEmpty { u.s("name") },
            "date_of_complaint" to r.str("date_of_complaint"), "completion_date" to r.str("completion_date"),
            "concern_department" to r.str("concern_department"), "office_name" to r.str("office_name"), "message" to r.str("message"),
            "status" to "0", "document1" to docs.getOrNull(0), "document2" to docs.getOrNull(1)))
        return data(complaint(c))
    }

    private fun ownComplaint(r: Req): JsonObject {
        val u = userOf(r)
        return byId("complaints", r.int("complaint_id"))?.takeIf { it.i("user_id") == u.i("id") } ?: throw ApiError(404, "Complaint not found.")
    }

    private fun complaintAction(r: Req): Any {
        val c = ownComplaint(r)
        val status = r.int("status")
        if (status !in 0..4) throw ApiError(422, "The selected status is invalid.")
        val message = r.need("message")
        val files = r.files("document", "document[]").take(2).map { save(it) }
        val a = insert("complaint_actions", row("complaint_id" to c.i("id"), "user_id" to c.i("user_id"), "action_message" to message,
            "status" to status.toString(), "pdf" to files.firstOrNull(), "files" to JsonArray().apply { files.forEach { f -> add(f) } }))
        c.put("status", status.toString()); touch(c)
        // The owner's switch (notificationstatusupdate: 0 = on, 1 = off) decides whether a notification is kept.
        if (user(c.i("user_id")).i("notification") != 1) insert("notifications", row("notification_type" to "complaint", "title" to "Complaint #${c.i("id")} updated",
            "description" to message, "message" to message, "complaint_id" to c.i("id"), "news_id" to 0, "event_id" to 0,
            "from_id" to c.i("user_id").toString(), "to_id" to c.i("user_id").toString(), "status" to "0"))
        return data(action(a))
    }

    private fun ownMachine(r: Req): JsonObject {
        val u = userOf(r)
        return byId("machinery", r.int("machineryid"))?.takeIf { it.i("user_id") == u.i("id") } ?: throw ApiError(404, "Machinery not found.")
    }

    private fun fillMachine(m: JsonObject, r: Req): JsonObject {
        val type = r.int("type")
        if (type !in 1..2) throw ApiError(422, "The selected type is invalid.")
        m.put("name", r.need("name")); m.put("make", r.str("make")); m.put("capacity", r.str("capacity")); m.put("b2btype", type.toString())
        touch(m)
        return m
    }

    private fun ownProduct(r: Req): JsonObject {
        val u = userOf(r)
        return byId("products", r.int("pr_id"))?.takeIf { it.i("user_id") == u.i("id") } ?: throw ApiError(404, "Product not found.")
    }

    private fun fillProduct(p: JsonObject, r: Req): JsonObject {
        p.put("name", r.need("pr_name")); p.put("hsn_no", r.str("pr_hsn")); p.put("year", r.str("pr_year"))
        p.put("rawmaterial", r.str("prm_name")); p.put("url", slug(r.str("pr_name")))
        r.files("pr_image").firstOrNull()?.let { p.put("image", save(it)) }
        touch(p)
        return p
    }

    private fun productDetails(p: JsonObject): Any {
        val names = materialsOf(p).map { it.s("name").lowercase() }.toSet()
        val related = newestFirst(rows("products")).filter { q ->
            q.i("id") != p.i("id") && (q.i("company_id") == p.i("company_id") || materialsOf(q).any { it.s("name").lowercase() in names })
        }
        return data(o("productdetails" to product(p), "productmaterial" to materialsOf(p).map { material(it) },
            "relatedproduct" to related.take(10).map { product(it) }))
    }

    private fun addressOf(u: JsonObject, kind: String) = rows("addresses").firstOrNull { it.i("user_id") == u.i("id") && it.s("kind") == kind }

    private fun saveAddress(u: JsonObject, kind: String, prefix: String, r: Req): JsonObject {
        val a = addressOf(u, kind) ?: insert("addresses", row("user_id" to u.i("id"), "kind" to kind, "status" to "1"))
        listOf("building", "area", "street", "taluka", "pincode", "state").forEach { a.put(it, r.str(prefix + it)) }
        a.put("distict", r.str(prefix + "dist")); a.put("email", r.str(prefix + "emailid"))
        touch(a)
        return a
    }

    /** The parts the two listing forms share: both addresses and the owner list. */
    private fun listingForm(u: JsonObject, owners: List<JsonObject>, r: Req) {
        saveAddress(u, "register", "reg_", r)
        saveAddress(u, "factory", "fac_", r)
        delete("owners") { it.i("user_id") == u.i("id") }
        owners.forEach { insert("owners", row("user_id" to u.i("id"), "name" to it.s("name"), "mobile" to it.s("mobile"))) }
    }
}

/** Runs the server alone: args [dataFile] [port] (defaults stubs/backend/data.json and 8080) until killed. */
fun main(args: Array<String>) {
    val server = BackendServer(File(args.getOrElse(0) { "stubs/backend/data.json" }), args.getOrNull(1)?.toInt() ?: 8080)
    println(server.baseUrl)
    System.out.flush()
    CountDownLatch(1).await()
}
