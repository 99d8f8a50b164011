// Stands in for the app's own server (the PTD API behind taldarel.networking.PtdAPI), which is not to be had here.
// An HTTP server on 127.0.0.1 answering exactly the calls PtdAPI declares, from an in-memory state loaded from a
// JSON data file (sample: stubs/server/sample-data.json). A login issues a token; later calls are answered for the
// user of their token; what the app saves is kept in the state and comes back in later reads.
//   state.users[]            users with username, password, user_type and their profile fields, trainers: [ids]
//   state.trainers[]         the trainers (id = the trainer user's id)
//   state.clients.<id>.<name>  per-client collections ("programs", ...): add a name in the data file, a route below
// Start: see README ("The stand-in server").
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.UUID

class PtdServer(dataFile: File, port: Int = 0) {
    val state: JsonObject = JsonParser.parseString(dataFile.readText()).asJsonObject
    private val tokens = HashMap<String, JsonObject>()
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val url: String get() = "http://127.0.0.1:${http.address.port}/"

    /** A call: the user of its token, the {names} of its path, its form/query/JSON fields, its raw body. */
    class Req(val user: JsonObject?, val params: Map<String, String>, val fields: JsonObject, val raw: ByteArray)
    class Fail(val status: Int) : Exception("HTTP $status")
    /** An answer sent as HTML instead of JSON. */
    class Page(val html: String)

    // "METHOD path" -> answer (sent as JSON); {name} matches one path segment. Each later call goes here and in PtdAPI.
    private val routes: Map<String, (Req) -> Any?> = mapOf(
        "POST login" to ::login,
        "GET user/profile" to { r -> me(r).deepCopy().apply { remove("password") } },
        "GET user/trainers" to { r -> trainersOf(me(r)) },
        "POST user/notification-token" to { r -> list(me(r), "notification_tokens").add(r.fields); r.fields },
        "POST user/profile-image" to ::uploadProfileImage,
        "GET trainers/{trainer}/clients/{client}/programs" to { r -> list(client(r), "programs") },
        "GET trainers/{trainer}/clients/{client}/programs/{id}" to { r -> find(client(r), "programs", r.params["id"]) },
        "GET trainers/{trainer}/clients/{client}/assessments" to { r -> list(client(r), "assessments").map { assessment(r, it.asJsonObject) } },
        "GET trainers/{trainer}/clients/{client}/assessments/{id}/page" to ::assessmentPage,
        "POST trainers/{trainer}/clients/{client}/assessments/{id}/sheets/{sheet}" to ::saveRecordSheet,
        "POST trainers/{trainer}/clients/{client}/assessments/sheets/{sheet}/tests/{test}/video" to ::uploadAssessmentVideo,
        "GET trainers/{trainer}/clients/{client}/forms" to { r -> list(client(r), "forms") },
        "POST trainers/{trainer}/clients/{client}/forms/{id}" to { r ->
            find(client(r), "forms", r.params["id"])
            add(client(r), "form_answers", JsonObject().apply { addProperty("form_id", r.params["id"]!!.toInt()); add("answers", r.fields) })
        },
        "GET trainers/{trainer}/clients/{client}/guides/folders" to { r -> list(client(r), "guides_folders") },
        "GET trainers/{trainer}/clients/{client}/guides/files" to { r -> list(client(r), "guides_files") },
        "GET trainers/{trainer}/clients/{client}/progress-photos" to { r -> list(client(r), "progress_photos").sortedByDescending { it.asJsonObject["date"].asString } },
        "POST trainers/{trainer}/clients/{client}/progress-photos" to ::addProgressPhoto,
        "DELETE trainers/{trainer}/clients/{client}/progress-photos/{id}" to { r ->
            list(client(r), "progress_photos").remove(find(client(r), "progress_photos", r.params["id"]))
        },
        "GET trainers/{trainer}/clients/{client}/results-tracking" to { r -> list(client(r), "results_tracking") },
        "GET trainers/{trainer}/clients/{client}/results-tracking/{id}" to { r -> find(client(r), "results_tracking", r.params["id"]) },
        "POST trainers/{trainer}/clients/{client}/results-tracking/{id}/records" to { r -> saveResultSet(r, null) },
        "PUT trainers/{trainer}/clients/{client}/results-tracking/{id}/records/{date}/{set}" to { r -> saveResultSet(r, removeResultSet(r)) },
        "DELETE trainers/{trainer}/clients/{client}/results-tracking/{id}/records/{date}/{set}" to { r ->
            removeResultSet(r)
            find(client(r), "results_tracking", r.params["id"])
        },
        "GET trainers/{trainer}/clients/{client}/habits" to { r -> list(client(r), "habits") },
    )

    /** Files the app uploads, served back at url/uploads/<name>. */
    private val uploads = HashMap<String, ByteArray>()

    init {
        http.createContext("/uploads/") { ex ->
            val bytes = uploads[ex.requestURI.path.substringAfterLast('/')]
            ex.sendResponseHeaders(if (bytes == null) 404 else 200, bytes?.size?.toLong() ?: -1)
            ex.responseBody.use { if (bytes != null) it.write(bytes) }
        }
    }

    /** Keeps the file; its url. */
    fun upload(bytes: ByteArray, extension: String): String =
        "${UUID.randomUUID()}.$extension".also { uploads[it] = bytes }.let { "${url}uploads/$it" }

    /** The parts of a multipart body by name, as ISO-8859-1 text (the bytes as they came). */
    fun multipart(raw: ByteArray): Map<String, String> {
        val body = String(raw, Charsets.ISO_8859_1)
        val boundary = body.substringBefore("\r\n")
        return body.split(boundary).filter { it.contains("name=\"") }.associate { part ->
            val (head, content) = part.split("\r\n\r\n", limit = 2)
            head.substringAfter("name=\"").substringBefore("\"") to content.removeSuffix("\r\n")
        }
    }

    /** The day of a date the app sends (yyyy-MM-dd, a time may follow); today when it sends none. */
    fun serverDay(value: String?): String {
        if (value.isNullOrBlank()) return SimpleDateFormat("yyyy-MM-dd", Locale.UK).format(Date())
        if (!Regex("\\d{4}-\\d{2}-\\d{2}.*").matches(value)) throw Fail(422)
        return value.take(10)
    }

    private fun addProgressPhoto(r: Req): Any {
        val parts = multipart(r.raw)
        val photo = parts["photo"] ?: throw Fail(400)
        val url = upload(photo.toByteArray(Charsets.ISO_8859_1), "jpg")
        return add(client(r), "progress_photos", JsonObject().apply {
            addProperty("text", parts["caption"]?.let { String(it.toByteArray(Charsets.ISO_8859_1)) })
            addProperty("date", serverDay(parts["date"]?.let { String(it.toByteArray(Charsets.ISO_8859_1)) }))
            addProperty("photo_url", url)
            addProperty("original_url", url)
        })
    }

    private fun resultDays(r: Req): JsonArray = find(client(r), "results_tracking", r.params["id"]).let { sheet ->
        sheet.getAsJsonArray("records_by_day") ?: JsonArray().also { sheet.add("records_by_day", it) }
    }

    /** Takes the path's set out of its day (and the day, when it is left empty); the set. */
    private fun removeResultSet(r: Req): JsonObject {
        val day = resultDays(r).map { it.asJsonObject }.firstOrNull { it["date"].asString == r.params["date"] } ?: throw Fail(404)
        val set = day.getAsJsonArray("sets").map { it.asJsonObject }.firstOrNull { it["set_number"].asString == r.params["set"] } ?: throw Fail(404)
        day.getAsJsonArray("sets").remove(set)
        if (day.getAsJsonArray("sets").size() == 0) resultDays(r).remove(day)
        return set
    }

    /** A ResultRecord (date, notes, sets of columnId and value) as a set of its day: the old set's number on the same day, else the next. */
    private fun saveResultSet(r: Req, old: JsonObject?): Any {
        val date = serverDay(r.fields["date"]?.asString)
        val days = resultDays(r)
        val day = days.map { it.asJsonObject }.firstOrNull { it["date"].asString == date }
            ?: JsonObject().apply { addProperty("date", date); add("sets", JsonArray()) }.also { days.add(it) }
        val sets = day.getAsJsonArray("sets")
        val number = old?.get("set_number")?.asInt?.takeIf { date == r.params["date"] }
            ?: ((sets.maxOfOrNull { it.asJsonObject["set_number"].asInt } ?: 0) + 1)
        sets.add(JsonObject().apply {
            addProperty("set_number", number)
            addProperty("note", r.fields["notes"]?.asString ?: "")
            addProperty("date", date)
            add("records", JsonArray().apply {
                r.fields.getAsJsonArray("sets").forEach { s ->
                    add(JsonObject().apply { add("recordset_id", s.asJsonObject["columnId"]); add("record", s.asJsonObject["value"]) })
                }
            })
        })
        return find(client(r), "results_tracking", r.params["id"])
    }

    private fun login(r: Req): Any {
        val user = users().firstOrNull { it["username"].asString == r.fields["username"]?.asString }
        if (user == null || user["password"].asString != r.fields["password"]?.asString) throw Fail(401)
        if (user["active"]?.asBoolean == false) throw Fail(403)
        val claims = JsonObject().apply { add("user_id", user["id"]); add("user_type", user["user_type"]) }
        val token = listOf("{\"alg\":\"none\"}", claims.toString(), UUID.randomUUID().toString())
            .joinToString(".") { Base64.getUrlEncoder().withoutPadding().encodeToString(it.toByteArray()) }
        tokens[token] = user
        return mapOf("token" to token)
    }

    private fun uploadProfileImage(r: Req): Any {
        if (!String(r.raw, Charsets.ISO_8859_1).contains("name=\"user_image\"")) throw Fail(400)
        val imageUrl = "${url}uploads/${UUID.randomUUID()}.jpg"
        me(r).addProperty("profile_image", imageUrl)
        return mapOf("image_url" to imageUrl)
    }

    /** An assessment as the app reads it: its record sheet page's address added. */
    private fun assessment(r: Req, item: JsonObject): JsonObject = item.deepCopy().apply {
        addProperty("url", "${url}trainers/${r.params["trainer"]}/clients/${r.params["client"]}/assessments/${item["id"]}/page")
    }

    private fun sheets(r: Req): JsonArray = find(client(r), "assessments", r.params["id"]).getAsJsonArray("record_sheets")

    /** Stands in for the trainer site's record sheet page: one input a test, and the PTD.appAPI the app calls. */
    private fun assessmentPage(r: Req): Any {
        val tests = find(client(r), "assessments", r.params["id"]).getAsJsonArray("tests").map { it.asJsonObject }
        val token = tokens.entries.first { it.value == me(r) }.key
        return Page("""<html><body>${tests.joinToString("") { "<p>${it["name"].asString} <input id='t${it["id"]}'> " +
            "<button onclick='recordVideo(${it["id"]})'>Record video</button></p>" }}<script>
            var sheets = ${sheets(r)}, sheet = sheets[sheets.length - 1].id, tests = ${tests.map { it["id"] }};
            function show() { var s = sheets.filter(function(x) { return x.id == sheet })[0];
                tests.forEach(function(t) { document.getElementById('t' + t).value = (s.results || {})[t] || '' }) }
            function post(data) { androidApp.postMessage(JSON.stringify(data)) }
            function recordVideo(t) { post({event: 'recordVideo', testId: String(t), sheetId: String(sheet)}) }
            var PTD = {appAPI: {
                changeRecordSheet: function(id) { sheet = id; show() },
                saveRecordSheet: function() { var results = {};
                    tests.forEach(function(t) { results[t] = document.getElementById('t' + t).value });
                    fetch(location.pathname.replace(/page${'$'}/, 'sheets/' + sheet), {method: 'POST', body: JSON.stringify(results),
                        headers: {'Authorization': 'Bearer $token', 'Content-Type': 'application/json'}})
                    .then(function(res) { return res.json() })
                    .then(function(s) { sheets = s; post({event: 'sheetSaved', saved: true, sheets: s}) },
                          function() { post({event: 'sheetSaved', saved: false}) }) }}};
            show();</script></body></html>""")
    }

    private fun saveRecordSheet(r: Req): Any {
        val sheet = sheets(r).map { it.asJsonObject }.firstOrNull { it["id"].asString == r.params["sheet"] } ?: throw Fail(404)
        sheet.add("results", r.fields)
        return sheets(r)
    }

    private fun uploadAssessmentVideo(r: Req): Any {
        val sheet = list(client(r), "assessments").flatMap { it.asJsonObject.getAsJsonArray("record_sheets") }
            .map { it.asJsonObject }.firstOrNull { it["id"].asString == r.params["sheet"] } ?: throw Fail(404)
        if (!String(r.raw, Charsets.ISO_8859_1).contains("name=\"video\"")) throw Fail(400)
        val videoUrl = "${url}uploads/${UUID.randomUUID()}.mp4"
        (sheet.getAsJsonObject("videos") ?: JsonObject().also { sheet.add("videos", it) }).addProperty(r.params["test"]!!, videoUrl)
        return mapOf("video_url" to videoUrl)
    }

    fun users(): List<JsonObject> = state.getAsJsonArray("users").map { it.asJsonObject }
    fun me(r: Req): JsonObject = r.user ?: throw Fail(401)
    fun trainersOf(user: JsonObject): List<JsonObject> = state.getAsJsonArray("trainers").map { it.asJsonObject }
        .filter { user.getAsJsonArray("trainers").contains(it["id"]) }

    /** The data of the path's {client}, when the path's {trainer} is theirs and the user is that client or trainer. */
    fun client(r: Req): JsonObject {
        val me = me(r)
        val client = users().firstOrNull { it["id"].asString == r.params["client"] } ?: throw Fail(404)
        val trainers = client.getAsJsonArray("trainers").map { it.asString }
        if (r.params["trainer"] !in trainers || me != client && me["id"].asString !in trainers) throw Fail(403)
        return bag("clients", r.params["client"]!!)
    }

    /** state.<kind>.<id>, made when missing. */
    fun bag(kind: String, id: String): JsonObject {
        val all = state.getAsJsonObject(kind) ?: JsonObject().also { state.add(kind, it) }
        return all.getAsJsonObject(id) ?: JsonObject().also { all.add(id, it) }
    }

    fun list(bag: JsonObject, name: String): JsonArray = bag.getAsJsonArray(name) ?: JsonArray().also { bag.add(name, it) }

    fun find(bag: JsonObject, name: String, id: String?): JsonObject =
        list(bag, name).map { it.asJsonObject }.firstOrNull { it["id"].asString == id } ?: throw Fail(404)

    /** Adds the item with the next free id. */
    fun add(bag: JsonObject, name: String, item: JsonObject): JsonObject {
        item.addProperty("id", (list(bag, name).maxOfOrNull { it.asJsonObject["id"].asInt } ?: 0) + 1)
        return item.also { list(bag, name).add(it) }
    }

    private fun fields(ex: HttpExchange, raw: ByteArray): JsonObject {
        val fields = form(ex.requestURI.rawQuery)
        val type = ex.requestHeaders.getFirst("Content-Type") ?: ""
        if (type.startsWith("application/x-www-form-urlencoded")) form(String(raw)).entrySet().forEach { fields.add(it.key, it.value) }
        if (type.startsWith("application/json")) JsonParser.parseString(String(raw)).let {
            if (it.isJsonObject) it.asJsonObject.entrySet().forEach { e -> fields.add(e.key, e.value) } else fields.add("items", it)
        }
        return fields
    }

    private fun form(text: String?): JsonObject = JsonObject().apply {
        text?.split("&")?.filter { it.isNotEmpty() }?.forEach {
            val pair = it.split("=", limit = 2).map { s -> URLDecoder.decode(s, "UTF-8") }
            addProperty(pair[0], pair.getOrElse(1) { "" })
        }
    }

    private fun dispatch(ex: HttpExchange): Any? {
        val path = ex.requestURI.path.trim('/').split("/")
        val raw = ex.requestBody.readBytes()
        for ((key, answer) in routes) {
            val (method, pattern) = key.split(" ")
            val parts = pattern.split("/")
            val params = HashMap<String, String>()
            if (method != ex.requestMethod || parts.size != path.size) continue
            if (parts.indices.all { parts[it] == path[it] || parts[it].startsWith("{") && params.put(parts[it].trim('{', '}'), path[it]) == null }) {
                val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
                return synchronized(this) { answer(Req(tokens[token], params, fields(ex, raw), raw)) }
            }
        }
        throw Fail(404)
    }

    fun start(): PtdServer {
        http.createContext("/") { ex ->
            val (status, answer) = try {
                200 to dispatch(ex)
            } catch (e: Exception) {
                (if (e is Fail) e.status else 500.also { e.printStackTrace() }) to mapOf("error" to e.message)
            }
            val bytes = if (answer is Page) answer.html.toByteArray() else Gson().toJson(answer).toByteArray()
            ex.responseHeaders.add("Content-Type", if (answer is Page) "text/html" else "application/json")
            ex.sendResponseHeaders(status, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        http.start()
        return this
    }

    fun stop() = http.stop(0)
}

fun main(args: Array<String>) {
    val server = PtdServer(File(args.getOrElse(0) { "stubs/server/sample-data.json" }), args.getOrNull(1)?.toInt() ?: 8080)
    println("PTD stand-in server at ${server.start().url}")
}
