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
import java.time.DayOfWeek
import java.time.LocalDate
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
        "GET trainers/{trainer}/clients/{client}/events" to { r -> mapOf("can_move_events" to (client(r)["can_move_events"]?.asBoolean ?: false),
            "events" to list(client(r), "events").filter { it.asJsonObject["date"].asString.take(10) in r.fields["from"].asString..r.fields["to"].asString }) },
        "POST trainers/{trainer}/clients/{client}/events" to { r -> add(client(r), "events", r.fields.deepCopy().apply { addProperty("sub_type", "") }) },
        "POST trainers/{trainer}/clients/{client}/events/{id}/move" to { r ->
            if (client(r)["can_move_events"]?.asBoolean != true) throw Fail(403)
            find(client(r), "events", r.params["id"]).apply { add("date", r.fields["date"]) }
        },
        "DELETE trainers/{trainer}/clients/{client}/events/{id}" to { r -> list(client(r), "events").remove(find(client(r), "events", r.params["id"])); mapOf<String, Any>() },
        "GET trainers/{trainer}/clients/{client}/assessments/{id}" to { r -> assessment(r, find(client(r), "assessments", r.params["id"])) },
        "GET trainers/{trainer}/clients/{client}/exercises/{exercise}/results" to ::exerciseResults,
        "POST trainers/{trainer}/clients/{client}/exercises/{exercise}/results" to ::addExerciseResult,
        "PUT trainers/{trainer}/clients/{client}/exercises/{exercise}/results/{date}/sets/{set}" to { r ->
            resultSets(r).let { sets -> sets.set(setIndex(sets, r), resultSet(r, r.params["set"]!!.toInt())) }
            exerciseResults(r)
        },
        "DELETE trainers/{trainer}/clients/{client}/exercises/{exercise}/results/{date}/sets/{set}" to { r ->
            resultSets(r).let { sets -> sets.remove(setIndex(sets, r)) }
            exerciseResults(r).getAsJsonArray("records_by_day").removeAll { it.asJsonObject.getAsJsonArray("sets").isEmpty }
            exerciseResults(r)
        },
        "POST trainers/{trainer}/clients/{client}/events/{event}/checkin" to { r ->
            find(client(r), "events", r.params["event"]).apply { add("checked_in_as", r.fields["checked_in_as"]) }
        },
        "POST user/app-rating" to { r -> list(me(r), "app_ratings").add(r.fields); r.fields },
        "POST user/app-rating/prompt" to { r -> me(r).addProperty("app_rating_prompts", (me(r)["app_rating_prompts"]?.asInt ?: 0) + 1); me(r)["app_rating_prompts"] },
        "POST user/app-feedback" to { r -> list(me(r), "app_feedback").add(r.fields); r.fields },
        "POST user/password/reset" to { r ->
            val user = users().firstOrNull { it["username"].asString == r.fields["username"]?.asString } ?: throw Fail(404)
            user.addProperty("password_reset_requests", (user["password_reset_requests"]?.asInt ?: 0) + 1); mapOf("sent" to true)
        },
        "GET trainers/{trainer}/clients" to { r ->
            if (me(r)["user_type"].asString != "trainer" || me(r)["id"].asString != r.params["trainer"]) throw Fail(403)
            users().filter { it["user_type"].asString == "client" && it.getAsJsonArray("trainers").any { t -> t.asString == r.params["trainer"] } }
                .map { it.deepCopy().apply { remove("password") } }
        },
        "GET trainers/{trainer}/clients/{client}/channels" to { r ->
            client(r)
            channels().filter { it["members"].asJsonArray.map { m -> m.asString }.containsAll(listOf(r.params["trainer"], r.params["client"])) }
                .map { channel(r, it) }
        },
        "GET trainers/{trainer}/channels" to { r ->
            if (me(r)["id"].asString != r.params["trainer"]) throw Fail(403)
            channels().filter { it["members"].asJsonArray.any { m -> m.asString == r.params["trainer"] } }.map { channel(r, it) }
        },
        "GET channels/{channel}/messages" to { r ->
            list(memberOf(r), "messages").onEach { m -> m.asJsonObject["seenBy"].asJsonArray.let { if (me(r)["id"] !in it) it.add(me(r)["id"]) } }
        },
        "POST channels/{channel}/messages" to { r -> postMessage(r, JsonObject().apply { add("text", r.fields["text"] ?: throw Fail(400)) }) },
        "POST channels/{channel}/media" to ::postMedia,
        "GET uploads/{name}" to { r -> uploads[r.params["name"]] ?: throw Fail(404) },
        "GET trainers/{trainer}/clients/{client}/adherence-chart/{date}" to ::adherenceChart,
        "POST trainers/{trainer}/clients/{client}/adherence-chart/{date}" to { r ->
            val items = r.fields.getAsJsonArray("items") ?: throw Fail(400)
            putByDate(client(r), "adherence_charts", JsonObject().apply { addProperty("date", r.params["date"]); add("items", items) })
        },
        "GET trainers/{trainer}/clients/{client}/food-diary/days/{date}" to ::foodDiaryDay,
        "POST trainers/{trainer}/clients/{client}/food-diary/days/{date}/drinks" to { r ->
            putByDate(client(r), "drinks", r.fields.deepCopy().apply { addProperty("date", r.params["date"]) })
        },
        "POST trainers/{trainer}/clients/{client}/food-diary/entries" to { r -> add(client(r), "food_diary", foodDiaryEntry(r)) },
        "PUT trainers/{trainer}/clients/{client}/food-diary/entries/{id}" to { r ->
            val entries = list(client(r), "food_diary")
            val old = find(client(r), "food_diary", r.params["id"])
            foodDiaryEntry(r).apply { add("id", old["id"]) }.also { entries.set(entries.indexOf(old), it) }
        },
        "DELETE trainers/{trainer}/clients/{client}/food-diary/entries/{id}" to { r ->
            mapOf("deleted" to list(client(r), "food_diary").remove(find(client(r), "food_diary", r.params["id"])))
        },
        "POST trainers/{trainer}/clients/{client}/food-diary/entries/{id}/photo" to { r ->
            val entry = find(client(r), "food_diary", r.params["id"])
            entry.apply { addProperty("photo_url", upload(multipart(r.raw)["photo"] ?: throw Fail(400), "jpg")) }
        },
        "GET trainers/{trainer}/clients/{client}/food-diary/suggestions" to ::foodSuggestions,
        "GET trainers/{trainer}/clients/{client}/food-diary/search" to { r ->
            val query = r.fields["query"]?.asString ?: ""
            client(r)
            state.getAsJsonArray("foods").filter { query.isNotBlank() && it.asJsonObject["food_name"].asString.contains(query, ignoreCase = true) }
        },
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
        "GET trainers/{trainer}/clients/{client}/dashboard" to ::dashboard,
        "GET user/messages/unread" to { r -> mapOf("count" to channels().filter { me(r)["id"] in it.getAsJsonArray("members") }.sumOf { unread(r, it) }) },
        "POST user/admin-token" to { r -> if (me(r)["user_type"].asString != "trainer") throw Fail(403); mapOf("url" to "${url}admin?token=${UUID.randomUUID()}") },
    )

    /** The messages of a channel the user has not seen. */
    private fun unread(r: Req, channel: JsonObject): Int = list(channel, "messages").count { me(r)["id"] !in it.asJsonObject.getAsJsonArray("seenBy") }

    /** The client's dashboard: the next five events from now, this week's events by kind and how many are done, the trainer's bio. */
    private fun dashboard(r: Req): Any {
        fun JsonObject.text(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString
        val events = list(client(r), "events").map { it.asJsonObject }
        val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK).format(Date())
        val monday = LocalDate.now().with(DayOfWeek.MONDAY)
        val week = events.filter { LocalDate.parse(it.text("date")!!.take(10)).let { d -> !d.isBefore(monday) && d.isBefore(monday.plusDays(7)) } }
        val kinds = mapOf("program" to "Workouts", "habit" to "Habits", "update_progress" to "Progress updates",
            "assessment" to "Assessments", "form" to "Forms", "coaching" to "Coaching")
        return mapOf(
            "events" to events.filter { it.text("date")!! >= now }.sortedBy { it.text("date") }.take(5),
            "widgets" to kinds.mapNotNull { (type, title) ->
                week.filter { it.text("type") == type }.takeIf { it.isNotEmpty() }
                    ?.let { mapOf("title" to title, "completed" to it.count { e -> e.text("checked_in_as") == "yes" }, "total" to it.size) }
            },
            "trainer_bio" to state.getAsJsonArray("trainers").map { it.asJsonObject }.firstOrNull { it["id"].asString == r.params["trainer"] }?.text("bio"),
            "can_move_events" to (client(r)["can_move_events"]?.asBoolean ?: false),
        )
    }

    /** The item of the named per-client list for the date, or null. */
    private fun byDate(bag: JsonObject, name: String, date: String?): JsonObject? =
        list(bag, name).map { it.asJsonObject }.firstOrNull { it["date"].asString == date }

    /** Keeps the item as the one of its date in the named per-client list. */
    private fun putByDate(bag: JsonObject, name: String, item: JsonObject): JsonObject {
        val items = list(bag, name)
        val old = byDate(bag, name, item["date"].asString)
        if (old == null) items.add(item) else items.set(items.indexOf(old), item)
        return item
    }

    /** The day's saved chart, or the trainer's chart items with none kept yet. */
    private fun adherenceChart(r: Req): JsonObject = byDate(client(r), "adherence_charts", r.params["date"]) ?: JsonObject().apply {
        addProperty("date", r.params["date"])
        add("items", JsonArray().apply {
            list(client(r), "adherence_items").forEach { add(it.deepCopy().asJsonObject.apply { addProperty("adhered", false) }) }
        })
    }

    /** A food diary day: the meals whose date/time falls on it, its drinks, its MyFitnessPal meals and their totals. */
    private fun foodDiaryDay(r: Req): Any {
        val date = r.params["date"]!!
        val mfp = byDate(client(r), "myfitnesspal", date)
        val nutrients = listOf("calories", "carbohydrates", "fat", "protein", "cholesterol", "sodium", "sugar", "fiber")
        return JsonObject().apply {
            add("meals", JsonArray().apply {
                list(client(r), "food_diary").filter { it.asJsonObject["date"].asString.startsWith(date) }
                    .sortedBy { it.asJsonObject["date"].asString }.forEach { add(it) }
            })
            add("drinks", byDate(client(r), "drinks", date) ?: JsonObject().apply {
                addProperty("date", date)
                listOf("water", "coffee", "tea", "soft_drinks", "alcohol").forEach { addProperty(it, 0) }
            })
            add("myfitnesspal", mfp)
            add("totals", mfp?.let { m ->
                JsonObject().apply { nutrients.forEach { n -> addProperty(n, m.getAsJsonArray("meals").sumOf { it.asJsonObject[n].asDouble }) } }
            })
        }
    }

    /** A meal as saved: a date and a name are required. */
    private fun foodDiaryEntry(r: Req): JsonObject {
        if (r.fields["date"]?.asString.isNullOrBlank() || r.fields["name"]?.asString.isNullOrBlank()) throw Fail(400)
        return r.fields.deepCopy().apply { remove("id") }
    }

    /** Without a query, the foods of the client's earlier meals; with one, the foods of the database that it names. */
    private fun foodSuggestions(r: Req): Any {
        val query = r.fields["query"]?.asString ?: ""
        val foods = if (query.isBlank()) {
            list(client(r), "food_diary").flatMap { it.asJsonObject.getAsJsonArray("food_items") ?: JsonArray() }
        } else {
            client(r)
            state.getAsJsonArray("foods").filter { query.contains(it.asJsonObject["food_name"].asString, ignoreCase = true) }
        }
        return foods.distinctBy { it.asJsonObject["food_name"].asString }
    }

    /** Keeps a multipart's file with its content type (served back by the uploads route); its url. */
    fun upload(file: Pair<Map<String, String>, ByteArray>, extension: String): String =
        "${UUID.randomUUID()}.$extension".also { uploads[it] = Upload(file.second, file.first["content-type"] ?: "application/octet-stream") }
            .let { "${url}uploads/$it" }

    /** The day of a date the app sends (yyyy-MM-dd, a time may follow); today when it sends none. */
    fun serverDay(value: String?): String {
        if (value.isNullOrBlank()) return SimpleDateFormat("yyyy-MM-dd", Locale.UK).format(Date())
        if (!Regex("\\d{4}-\\d{2}-\\d{2}.*").matches(value)) throw Fail(422)
        return value.take(10)
    }

    private fun addProgressPhoto(r: Req): Any {
        val parts = multipart(r.raw)
        val photo = parts["photo"] ?: throw Fail(400)
        val url = upload(photo, "jpg")
        return add(client(r), "progress_photos", JsonObject().apply {
            addProperty("text", parts["caption"]?.let { String(it.second) })
            addProperty("date", serverDay(parts["date"]?.let { String(it.second) }))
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
        sets.add(resultSet(r, number).apply { addProperty("date", date) })
        return find(client(r), "results_tracking", r.params["id"])
    }

    /** An exercise's result sheet: in the results of the client's program that has it. */
    private fun exerciseResults(r: Req): JsonObject = list(client(r), "programs").map { it.asJsonObject }
        .firstNotNullOfOrNull { it.getAsJsonObject("results")?.getAsJsonObject(r.params["exercise"]) } ?: throw Fail(404)

    /** A result record as the app sends it (date, notes, sets of columnId/value), stored as the next set of its day. */
    private fun addExerciseResult(r: Req): Any {
        val date = serverDay(r.fields["date"]?.asString ?: throw Fail(400))
        val sheet = exerciseResults(r)
        val days = sheet.getAsJsonArray("records_by_day") ?: JsonArray().also { sheet.add("records_by_day", it) }
        val day = days.map { it.asJsonObject }.firstOrNull { it["date"].asString == date }
            ?: JsonObject().apply { addProperty("date", date); add("sets", JsonArray()) }.also { days.add(it) }
        val number = (day.getAsJsonArray("sets").maxOfOrNull { it.asJsonObject["set_number"].asInt } ?: 0) + 1
        day.getAsJsonArray("sets").add(resultSet(r, number))
        return r.fields.deepCopy().apply { addProperty("order", number) }
    }

    private fun resultSet(r: Req, number: Int) = JsonObject().apply {
        addProperty("set_number", number)
        addProperty("note", r.fields["notes"]?.asString ?: "")
        add("date", r.fields["date"])
        add("records", JsonArray().apply {
            r.fields.getAsJsonArray("sets")?.map { it.asJsonObject }?.forEach {
                add(JsonObject().apply { add("recordset_id", it["columnId"]); add("record", it["value"]) })
            }
        })
    }

    private fun resultSets(r: Req): JsonArray = (exerciseResults(r).getAsJsonArray("records_by_day") ?: JsonArray())
        .map { it.asJsonObject }.firstOrNull { it["date"].asString == r.params["date"] }?.getAsJsonArray("sets") ?: throw Fail(404)

    private fun setIndex(sets: JsonArray, r: Req): Int =
        sets.indexOfFirst { it.asJsonObject["set_number"].asString == r.params["set"] }.takeIf { it >= 0 } ?: throw Fail(404)

    /** An uploaded file, served back as it came. */
    class Upload(val bytes: ByteArray, val type: String)
    private val uploads = HashMap<String, Upload>()

    private fun channels(): List<JsonObject> = state.getAsJsonArray("channels").map { it.asJsonObject }

    /** The path's {channel}, when the user is one of its members. */
    private fun memberOf(r: Req): JsonObject {
        val channel = channels().firstOrNull { it["id"].asString == r.params["channel"] } ?: throw Fail(404)
        if (me(r)["id"] !in channel.getAsJsonArray("members")) throw Fail(403)
        return channel
    }

    private fun fullName(user: JsonObject) = "${user["first_name"].asString} ${user["last_name"].asString}"

    /** A channel as its list shows it to the user: a one-to-one channel is named after the other member. */
    private fun channel(r: Req, channel: JsonObject): JsonObject {
        val last = list(channel, "messages").lastOrNull()?.asJsonObject
        val other = users().firstOrNull { it["id"] in channel.getAsJsonArray("members") && it["id"] != me(r)["id"] }
        return JsonObject().apply {
            add("id", channel["id"])
            addProperty("name", if (channel["isGroup"].asBoolean || other == null) channel["name"].asString else fullName(other))
            add("image_url", channel["image_url"])
            add("isGroup", channel["isGroup"])
            add("enabled", channel["enabled"])
            addProperty("last_message_text", last?.let { it["text"]?.asString ?: when {
                it.has("imageUrl") -> "Photo"
                it.has("videoURL") -> "Video"
                else -> "Voice message"
            } })
            add("last_message_time", last?.get("created_at"))
        }
    }

    /** Adds the user's message to the path's channel; a client can't write to a disabled channel. */
    private fun postMessage(r: Req, message: JsonObject): JsonObject {
        val channel = memberOf(r)
        if (!channel["enabled"].asBoolean && me(r)["user_type"].asString == "client") throw Fail(403)
        val messages = list(channel, "messages")
        message.addProperty("id", ((messages.maxOfOrNull { it.asJsonObject["id"].asInt } ?: 0) + 1).toString())
        message.add("user", JsonObject().apply {
            addProperty("id", me(r)["id"].asString)
            addProperty("name", fullName(me(r)))
            add("avatar", me(r)["profile_image"])
        })
        message.addProperty("created_at", java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(java.util.Date()))
        message.add("seenBy", JsonArray().apply { add(me(r)["id"]) })
        messages.add(message)
        return message
    }

    /** A photo, video or voice message: the multipart's file is kept and served at the url the message holds. */
    private fun postMedia(r: Req): Any {
        val parts = multipart(r.raw)
        val file = parts["send_message_file_upload"] ?: throw Fail(400)
        val url = upload(file, file.first["filename"]?.substringAfterLast('.') ?: "bin")
        val message = JsonObject()
        when (parts["type"]?.let { String(it.second) }) {
            "image" -> { message.addProperty("imageUrl", url); message.addProperty("photoURL", url) }
            "video" -> { message.addProperty("videoURL", url); message.addProperty("videoThumbURL", url) }
            "audio" -> message.addProperty("audio_url", url)
            else -> throw Fail(400)
        }
        return postMessage(r, message)
    }

    /** The parts of a multipart body by name: their headers (and name, filename) and content. */
    private fun multipart(raw: ByteArray): Map<String, Pair<Map<String, String>, ByteArray>> {
        val body = String(raw, Charsets.ISO_8859_1)
        val boundary = body.substringBefore("\r\n")
        return body.split(boundary).drop(1).dropLast(1).associate { part ->
            val (head, content) = part.removePrefix("\r\n").split("\r\n\r\n", limit = 2)
            val headers = head.split("\r\n").associate { it.substringBefore(":").lowercase() to it.substringAfter(":").trim() }.toMutableMap()
            Regex("(\\w+)=\"([^\"]*)\"").findAll(headers["content-disposition"] ?: "").forEach { headers[it.groupValues[1]] = it.groupValues[2] }
            headers["name"]!! to (headers to content.removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
        }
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
        val imageUrl = upload(multipart(r.raw)["user_image"] ?: throw Fail(400), "jpg")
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
                    .then(function(res) { if (!res.ok) throw res.status; return res.json() })
                    .then(function(s) { sheets = s; post({event: 'sheetSaved', saved: true, sheets: s}) },
                          function() { post({event: 'sheetSaved', saved: false, sheets: sheets}) }) }}};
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
        val videoUrl = upload(multipart(r.raw)["video"] ?: throw Fail(400), "mp4")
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
            val bytes = if (answer is Page) answer.html.toByteArray() else if (answer is Upload) answer.bytes else Gson().toJson(answer).toByteArray()
            ex.responseHeaders.add("Content-Type", if (answer is Page) "text/html" else if (answer is Upload) answer.type else "application/json")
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
