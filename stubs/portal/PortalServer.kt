// Stands in for the church member portal's REST API (the real server can't be had): started by tests, and by main() for local runs.
package com.cyrevio.stubs

import com.google.gson.*
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter.ISO_LOCAL_DATE_TIME
import java.util.UUID
import java.util.concurrent.Executors
import kotlin.math.*

data class Church(
    var idEglise: String = "", var nom: String = "", var description: String? = null, var slogan: String? = null,
    var logoUrl: String? = null, var slugPublic: String = "", var latitude: Double = 0.0, var longitude: Double = 0.0,
    var rayonPresenceMetres: Int = 150,
)

data class Member(
    var idMembre: String = "", var idUtilisateur: String = "", var idEglise: String = "", var courriel: String? = null,
    var motDePasse: String = "", var prenom: String? = null, var nom: String? = null, var photoUrl: String? = null,
    var type: String? = null, var statutMembre: String? = null, var estCertifie: Boolean = false, var dateCertification: String? = null,
    var sexe: String? = null, var dateNaissance: String? = null, var paysNaissance: String? = null, var etatMatrimonial: String? = null,
    var dateMariage: String? = null, var telephone: String? = null, var adresse: String? = null, var ville: String? = null,
    var province: String? = null, var pays: String? = null, var codePostal: String? = null, var profession: String? = null,
    var niveauEtude: String? = null, var activiteProfessionnelle: String? = null, var talents: List<String>? = emptyList(),
    var personneContactUrgence: String? = null, var telephoneContactUrgence: String? = null, var lienParentalContact: String? = null,
    var aAccepteChrist: Boolean? = null, var estBaptise: Boolean? = null, var dateBapteme: String? = null,
    var nomEgliseBapteme: String? = null, var adresseEgliseBapteme: String? = null, var nomPasteur: String? = null,
    var telephonePasteur: String? = null, var posteOccupe: String? = null, var idPoste: String? = null, var numeroPoste: String? = null,
    var titrePoste: String? = null, var descriptionPoste: String? = null, var gradeCode: String? = null, var gradeNiveau: Int? = null,
)

data class Announcement(
    var idAnnonce: String = "", var titre: String = "", var contenu: String = "", var typeAnnonce: String = "GENERAL",
    var statut: String = "PUBLIEE", var dateCreation: String? = null, var datePublication: String? = null,
    var dateExpiration: String? = null, var dateDebut: String? = null, var dateFin: String? = null,
)

data class Campaign(
    var idDonationCampaign: String = "", var titre: String = "", var description: String? = null, var typeRecette: String = "DON",
    var devise: String = "CAD", var montantMinimum: Double? = null, var montantObjectif: Double? = null,
    var montantCollecte: Double = 0.0, var pourcentageProgression: Double = 0.0, var estActive: Boolean = true, var slug: String = "",
)

data class SainteScene(
    var idSainteScene: String = "", var dateSainteScene: String = "", var statut: String = "OUVERTE",
    var communion: String? = null, var presenceGpsActivee: Boolean = true,
)

data class DonationIntent(
    val idDonation: String, val idMembre: String, val idDonationCampaign: String?, val campaignTitre: String?, val typeRecette: String,
    val montant: Double, val devise: String, var statut: String, val dateCreation: String, val providerCode: String?, val estAnonyme: Boolean,
)

data class ResetCode(var code: String, var dateExpiration: String, var utilise: Boolean = false)

class ApiError(val status: Int, message: String) : RuntimeException(message)

private class Seed(
    var church: Church = Church(), var members: List<Member> = listOf(), var announcements: List<Announcement> = listOf(),
    var campaigns: List<Campaign> = listOf(), var sainteScene: SainteScene? = null,
)

private class Raw(val type: String, val bytes: ByteArray)
private class Route(val method: String, val rx: Regex, val auth: Boolean, val h: Req.() -> Any?)

private class Req(val ex: HttpExchange, val raw: ByteArray, val p: List<String>, val member: Member?) {
    val me get() = member!!
    val json: JsonObject by lazy { (if (raw.isEmpty()) null else JsonParser.parseString(String(raw)) as? JsonObject) ?: JsonObject() }
    fun el(k: String): JsonElement? = json.get(k)?.takeUnless { it.isJsonNull }
    fun s(k: String) = el(k)?.asString
    fun d(k: String) = el(k)?.asDouble
}

private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
private val EMPTY = mapOf<String, Any?>()
private val SECTIONS = mapOf(
    "personnel" to "prenom nom sexe dateNaissance paysNaissance etatMatrimonial dateMariage",
    "coordonnees" to "courriel telephone adresse ville province pays codePostal",
    "professionnel" to "profession niveauEtude activiteProfessionnelle talents",
    "urgence" to "personneContactUrgence telephoneContactUrgence lienParentalContact",
    "spirituel" to "aAccepteChrist estBaptise dateBapteme nomEgliseBapteme adresseEgliseBapteme nomPasteur telephonePasteur",
)
private val DOSSIER = SECTIONS.values.joinToString(" ")
private val DOSSIER_FIELDS = DOSSIER.split(" ")

private fun field(o: Any, k: String) = o.javaClass.getDeclaredField(k).apply { isAccessible = true }
private fun pick(o: Any, names: String): Map<String, Any?> = names.split(" ").associateWith { field(o, it).get(o) }
private fun now(plusMinutes: Long = 0) = LocalDateTime.now().plusMinutes(plusMinutes).withNano(0).format(ISO_LOCAL_DATE_TIME)

private fun haversine(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    val h = sin(Math.toRadians(lat2 - lat1) / 2).pow(2) +
        cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(Math.toRadians(lon2 - lon1) / 2).pow(2)
    return 2 * 6_371_000.0 * asin(sqrt(h))
}

class PortalServer(seed: String = File(DEFAULT_SEED).readText(), port: Int = 0) {
    companion object {
        const val DEFAULT_SEED = "stubs/portal/seed.json"
        fun fromSeedFile(path: String = DEFAULT_SEED, port: Int = 0) = PortalServer(File(path).readText(), port)
    }

    private val initial = gson.fromJson(seed, Seed::class.java)
    var church: Church = initial.church
    val members: MutableList<Member> = initial.members.toMutableList()
    val announcements: MutableList<Announcement> = initial.announcements.toMutableList()
    val campaigns: MutableList<Campaign> = initial.campaigns.toMutableList()
    var sainteScene: SainteScene? = initial.sainteScene
    val tokens = mutableMapOf<String, String>() // session token -> idMembre
    val pushTokens = mutableMapOf<String, MutableSet<String>>() // idMembre -> device tokens
    val resetCodes = mutableMapOf<String, ResetCode>() // lower-cased courriel -> code
    val presences = mutableMapOf<String, String>() // idMembre -> datePresenceConfirmee
    val donationIntents = mutableListOf<DonationIntent>()
    val readAnnouncements = mutableMapOf<String, MutableSet<String>>() // idMembre -> read idAnnonce
    val photos = mutableMapOf<String, ByteArray>() // "<uuid>.jpg" -> bytes
    val delays = mutableMapOf<String, Long>() // "METHOD /path" -> ms a request waits, as on a slow network, while others are answered
    private var donationSeq = 0
    private val routes = mutableListOf<Route>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val baseUrl = "http://127.0.0.1:${server.address.port}"

    fun start() = apply { server.start() }
    fun stop() = server.stop(0)

    // paths without a leading "/" live under /api/portal/ and need a session, except login; so does /auth/me/photo
    private fun on(method: String, path: String, h: Req.() -> Any?) {
        val full = if (path.startsWith("/")) path else "/api/portal/$path"
        routes += Route(method, Regex(full), full != path && path != "auth/login" || path == "/auth/me/photo", h)
    }
    private fun bearer(ex: HttpExchange) = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
    private fun byEmail(c: String?) = c?.trim()?.let { members.firstOrNull { m -> m.courriel.equals(it, ignoreCase = true) } }
    private fun read(m: Member) = readAnnouncements.getOrPut(m.idMembre) { mutableSetOf() }
    private fun annonce(a: Announcement, m: Member) = gson.toJsonTree(a).asJsonObject.apply { addProperty("estLue", a.idAnnonce in read(m)) }

    private fun dossier(m: Member): Map<String, Any?> {
        val filled = DOSSIER_FIELDS.count {
            when (val v = field(m, it).get(m)) { null -> false; is String -> v.isNotBlank(); is List<*> -> v.isNotEmpty(); else -> true }
        }
        return pick(m, "idMembre prenom nom photoUrl idEglise") + mapOf("egliseNom" to church.nom) +
            pick(m, "type statutMembre posteOccupe") + mapOf("pourcentageCompletion" to filled * 100 / DOSSIER_FIELDS.size) +
            pick(m, "estCertifie dateCertification $DOSSIER")
    }

    private fun checkCode(r: Req): Pair<Member, ResetCode> {
        val m = byEmail(r.s("courriel"))
        val c = m?.courriel?.let { resetCodes[it.lowercase()] }
        if (m == null || c == null || c.utilise || c.code != r.s("code")?.trim() || c.dateExpiration < now())
            throw ApiError(400, "Code invalide ou expiré")
        return m to c
    }

    init {
        on("POST", "auth/login") {
            val m = byEmail(s("courriel"))?.takeIf { it.motDePasse == s("motDePasse") }
                ?: throw ApiError(401, "Courriel ou mot de passe invalide")
            UUID.randomUUID().toString().let { tokens[it] = m.idMembre; mapOf("token" to it) }
        }
        on("POST", "auth/logout") { tokens.remove(bearer(ex)); EMPTY }
        on("GET", "me") {
            pick(me, "idMembre idUtilisateur nom prenom courriel telephone photoUrl dateNaissance idEglise") + mapOf(
                "egliseNom" to church.nom, "egliseDescription" to church.description, "egliseSlogan" to church.slogan,
                "egliseLogoUrl" to church.logoUrl, "egliseSlugPublic" to church.slugPublic)
        }
        on("GET", "me/dossier") { dossier(me) }
        on("PUT", "me/dossier/([^/]+)") {
            val keys = SECTIONS[p[0]]?.split(" ") ?: throw ApiError(404, "Section inconnue: ${p[0]}")
            for (k in keys.filter { json.has(it) }) field(me, k).let { it.set(me, gson.fromJson(json.get(k), it.genericType)) }
            dossier(me)
        }
        on("POST", "/auth/me/photo") {
            val boundary = Regex("boundary=\"?([^\";]+)").find(ex.requestHeaders.getFirst("Content-Type") ?: "")?.groupValues?.get(1)
                ?: throw ApiError(400, "Requête multipart attendue")
            val part = String(raw, Charsets.ISO_8859_1).split("--$boundary")
                .firstOrNull { it.substringBefore("\r\n\r\n").contains("name=\"fichier\"") } ?: throw ApiError(400, "Partie fichier manquante")
            val name = "${UUID.randomUUID()}.jpg"
            photos[name] = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
            me.photoUrl = "/uploads/$name"
            mapOf("photoUrl" to me.photoUrl)
        }
        on("GET", "/uploads/([^/]+)") { Raw("image/jpeg", photos[p[0]] ?: throw ApiError(404, "Fichier introuvable")) }
        on("POST", "/auth/mot-de-passe-oublie/code") {
            val m = byEmail(s("courriel")) ?: throw ApiError(404, "Aucun compte pour ce courriel")
            val code = (100_000..999_999).random().toString()
            resetCodes[m.courriel!!.lowercase()] = ResetCode(code, now(15))
            println("[portal] reset code for ${m.courriel}: $code")
            EMPTY
        }
        on("POST", "/auth/mot-de-passe-oublie/code/verifier") {
            val (m, c) = checkCode(this)
            mapOf("courriel" to m.courriel, "nom" to m.nom, "prenom" to m.prenom, "dateExpiration" to c.dateExpiration)
        }
        on("POST", "/auth/reinitialiser-mot-de-passe/code") {
            val (m, c) = checkCode(this)
            m.motDePasse = s("nouveauMotDePasse")?.takeIf { it.isNotEmpty() } ?: throw ApiError(400, "Nouveau mot de passe requis")
            c.utilise = true
            EMPTY
        }
        on("GET", "annonces") { announcements.sortedByDescending { it.datePublication ?: it.dateCreation ?: "" }.map { annonce(it, me) } }
        on("GET", "annonces/non-lues/count") { mapOf("count" to announcements.count { it.idAnnonce !in read(me) }) }
        on("POST", "annonces/([^/]+)/lire") {
            val a = announcements.firstOrNull { it.idAnnonce == p[0] } ?: throw ApiError(404, "Annonce introuvable")
            read(me) += a.idAnnonce
            annonce(a, me)
        }
        on("GET", "birthdays") {
            val month = LocalDate.now().monthValue // dateNaissance is "YYYY-MM-DD"
            members.filter { it.idEglise == me.idEglise && it.dateNaissance?.substring(5, 7)?.toInt() == month }.map {
                pick(it, "idMembre nom prenom dateNaissance") +
                    mapOf("jour" to it.dateNaissance!!.substring(8, 10).toInt(), "mois" to month, "photoUrl" to it.photoUrl)
            }.sortedBy { it["jour"] as Int }
        }
        on("GET", "members") {
            members.filter { it.idEglise == me.idEglise && !it.posteOccupe.isNullOrBlank() }.map {
                pick(it, "idMembre nom prenom sexe courriel telephone idPoste numeroPoste titrePoste descriptionPoste gradeCode gradeNiveau " +
                    "posteOccupe photoUrl")
            }
        }
        on("GET", "sainte-scenes/courante") {
            val sc = sainteScene ?: return@on mapOf("raisonIndisponible" to "Aucune Sainte Scène en cours")
            val done = presences[me.idMembre]
            val raison = if (done != null) "Présence déjà confirmée" else if (sc.statut != "OUVERTE") "Sainte Scène fermée" else null
            pick(sc, "idSainteScene dateSainteScene statut communion presenceGpsActivee") + mapOf(
                "peutConfirmer" to (raison == null), "dejaConfirmee" to (done != null), "raisonIndisponible" to raison,
                "latitudeEglise" to church.latitude, "longitudeEglise" to church.longitude,
                "rayonPresenceMetres" to church.rayonPresenceMetres, "datePresenceConfirmee" to done)
        }
        on("POST", "sainte-scenes/([^/]+)/presence-gps") {
            val sc = sainteScene?.takeIf { it.idSainteScene == p[0] } ?: throw ApiError(404, "Sainte Scène introuvable")
            if (me.idMembre in presences) throw ApiError(409, "Présence déjà confirmée")
            if (sc.statut != "OUVERTE") throw ApiError(409, "Sainte Scène fermée")
            val dist = haversine(d("latitude") ?: throw ApiError(400, "latitude requise"), d("longitude") ?: throw ApiError(400, "longitude requise"),
                church.latitude, church.longitude)
            val r = church.rayonPresenceMetres
            if (dist > r) throw ApiError(422, "Vous êtes à ${dist.roundToInt()} m de l'église, hors du rayon de $r m")
            presences[me.idMembre] = now()
            mapOf("idSainteScene" to sc.idSainteScene, "dateSainteScene" to sc.dateSainteScene, "communion" to sc.communion,
                "sourcePresence" to "GPS", "datePresenceConfirmee" to presences[me.idMembre], "distanceMetres" to (dist * 10).roundToInt() / 10.0,
                "precisionMetres" to d("precisionMetres"), "message" to "Présence confirmée")
        }
        on("GET", "dons/campaigns") { campaigns }
        on("GET", "dons") {
            donationIntents.filter { it.idMembre == me.idMembre }.reversed()
                .map { pick(it, "idDonation idDonationCampaign campaignTitre typeRecette montant devise statut dateCreation") }
        }
        on("POST", "dons/intents") {
            val montant = d("montant")?.takeIf { it > 0 } ?: throw ApiError(400, "Montant invalide")
            val c = s("idDonationCampaign")?.let { id ->
                campaigns.firstOrNull { it.idDonationCampaign == id } ?: throw ApiError(404, "Campagne introuvable")
            }
            if (c?.estActive == false) throw ApiError(400, "Cette campagne n'est plus active")
            c?.montantMinimum?.let {
                if (montant < it) throw ApiError(400, "Le montant minimum est de ${it.toBigDecimal().stripTrailingZeros().toPlainString()} ${c.devise}")
            }
            val id = "d${++donationSeq}"
            donationIntents += DonationIntent(id, me.idMembre, c?.idDonationCampaign, c?.titre, c?.typeRecette ?: "DON", montant,
                s("devise") ?: c?.devise ?: "CAD", "EN_ATTENTE", now(), s("providerCode"), el("estAnonyme")?.asBoolean == true)
            mapOf("donationId" to id, "checkoutUrl" to "$baseUrl/checkout/$id", "statut" to "EN_ATTENTE")
        }
        on("GET", "/checkout/([^/]+)") { Raw("text/html; charset=utf-8", "<html><body>Paiement simulé du don ${p[0]}</body></html>".toByteArray()) }
        on("POST", "notifications/token") {
            pushTokens.getOrPut(me.idMembre) { mutableSetOf() } += s("deviceToken") ?: throw ApiError(400, "deviceToken requis")
            EMPTY
        }
        on("DELETE", "notifications/token") { pushTokens[me.idMembre]?.remove(s("deviceToken")); EMPTY }
        server.executor = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
        server.createContext("/") { Thread.sleep(delays["${it.requestMethod} ${it.requestURI.path}"] ?: 0); handle(it) }
    }

    @Synchronized
    private fun handle(ex: HttpExchange) {
        val (status, out) = try {
            val path = ex.requestURI.path
            val r = routes.firstOrNull { it.method == ex.requestMethod && it.rx.matches(path) } ?: throw ApiError(404, "Introuvable: $path")
            val member = if (!r.auth) null else tokens[bearer(ex)]?.let { id -> members.firstOrNull { it.idMembre == id } }
                ?: throw ApiError(401, "Session invalide")
            200 to r.h(Req(ex, ex.requestBody.readBytes(), r.rx.matchEntire(path)!!.groupValues.drop(1), member))
        } catch (e: ApiError) {
            e.status to mapOf("message" to e.message)
        } catch (e: Exception) {
            400 to mapOf("message" to "Requête invalide: ${e.message}")
        }
        val (type, bytes) = if (out is Raw) out.type to out.bytes else "application/json; charset=utf-8" to gson.toJson(out).toByteArray()
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}

fun main(args: Array<String>) {
    println(PortalServer.fromSeedFile(port = args.firstOrNull()?.toInt() ?: 8080).start().baseUrl)
}
