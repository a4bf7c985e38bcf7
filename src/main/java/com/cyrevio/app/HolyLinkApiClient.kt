/*
 * Wraps a member portal's HTTP JSON API in suspend functions that send requests and turn replies
 * into the app's model types. Each public call picks a path and a verb, then goes through
 * getObject, getArray, post, putObject or deleteVoid. These switch to Dispatchers.IO and reach
 * openConnection, which builds the URL and adds the bearer header; sendJson also writes the body.
 * readResponse then turns any non-2xx status into an exception. Parsed JSON passes through the
 * private parse functions, which rely on the lenient extension helpers at the end so that missing
 * or oddly typed fields become defaults instead of errors. The token returned by login is what the
 * other calls expect as their token argument.
 */
package com.cyrevio.app

import android.net.Uri
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * baseUrl is the only state and is never changed; each call opens its own connection. It serves
 * both as the scheme and host for requests and as the prefix that normalizeUploadUrl puts on
 * relative "/uploads/" links.
 */
class HolyLinkApiClient(private val baseUrl: String = "https://api.member-portal.example") {
    /**
     * Sends no Authorization header. A non-2xx reply throws from readResponse, but a 2xx reply
     * without a "token" field returns an empty string, because optString defaults to "".
     */
    suspend fun login(email: String, password: String): String {
        val response = post(
            path = "/api/portal/auth/login",
            token = null,
            body = json {
                // The JSON keys are the field names the server reads, so they must stay as written
                // even though the Kotlin parameters use other names.
                put("courriel", email)
                put("motDePasse", password)
            }
        )

        return response.optString("token")
    }

    suspend fun fetchMe(token: String): PortalMe {
        val json = getObject("/api/portal/me", token)
        return parseMe(json)
    }

    suspend fun fetchMemberFile(token: String): MemberFile {
        val json = getObject("/api/portal/me/dossier", token)
        return parseMemberFile(json)
    }

    suspend fun updateMemberFileSection(
        token: String,
        section: MemberSection,
        body: JSONObject,
    ): MemberFile {
        // section.apiValue becomes the last path segment. The reply is parsed as a whole
        // MemberFile, so the caller gets the server's updated record rather than a local merge of
        // body.
        val json = putObject("/api/portal/me/dossier/${section.apiValue}", token, body)
        return parseMemberFile(json)
    }

    suspend fun uploadProfilePhoto(token: String, imageData: ByteArray): String {
        // The whole upload, including writing the bytes and reading the reply, runs on the IO
        // dispatcher because HttpURLConnection blocks.
        return withContext(Dispatchers.IO) {
            // A random boundary makes it unlikely that the image bytes contain the delimiter. The
            // same string must appear in the header and in each delimiter line.
            val boundary = "Boundary-${UUID.randomUUID()}"
            // openConnection has already set the Accept and Authorization headers; this only
            // replaces the content type and enables a request body.
            val connection = openConnection("/auth/me/photo", "POST", token).apply {
                setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
                doOutput = true
            }
            // Single-part multipart body carrying the JPEG bytes.
            connection.outputStream.use { stream ->
                fun line(value: String) = stream.write(value.toByteArray())

                // The order is fixed by the multipart format: opening delimiter, part headers, an
                // empty line (the double CRLF), the raw bytes, then the closing delimiter ending
                // in "--".
                line("--$boundary\r\n")
                // The form field name "fichier" is the part name the server looks for; the
                // filename is always the same, whatever the image.
                line("Content-Disposition: form-data; name=\"fichier\"; filename=\"profile-photo.jpg\"\r\n")
                line("Content-Type: image/jpeg\r\n\r\n")
                stream.write(imageData)
                line("\r\n--$boundary--\r\n")
            }

            // Returns the server's photoUrl as given, or "" when it is absent. Unlike the parse
            // functions, this value does not go through normalizeUploadUrl, so it may still be a
            // relative path.
            readJson(connection).optString("photoUrl")
        }
    }

    suspend fun requestPasswordReset(email: String) {
        // Unauthenticated, and the reply body is parsed and then dropped; only a failure status
        // shows up, as an exception.
        postVoid(
            path = "/auth/mot-de-passe-oublie/code",
            token = null,
            body = json {
                put("courriel", email)
            }
        )
    }

    suspend fun verifyPasswordResetCode(email: String, code: String): PasswordResetInfo {
        // Returns who the code belongs to and when it expires; a wrong or expired code surfaces as
        // the server's error message thrown by readResponse.
        val json = post(
            path = "/auth/mot-de-passe-oublie/code/verifier",
            token = null,
            body = json {
                put("courriel", email)
                put("code", code)
            }
        )

        return parsePasswordResetInfo(json)
    }

    suspend fun resetPassword(email: String, code: String, newPassword: String) {
        // Sends the email and code together with the new password in a single unauthenticated
        // request; success is only the absence of an exception.
        postVoid(
            path = "/auth/reinitialiser-mot-de-passe/code",
            token = null,
            body = json {
                put("courriel", email)
                put("code", code)
                put("nouveauMotDePasse", newPassword)
            }
        )
    }

    suspend fun fetchAnnouncements(token: String): List<PortalAnnouncement> {
        // Array entries that are not JSON objects are skipped by mapObjects rather than failing
        // the whole list.
        return mapObjects(getArray("/api/portal/annonces", token)) { parseAnnouncement(it) }
    }

    suspend fun fetchUnreadAnnouncementsCount(token: String): Int {
        // optInt gives 0 when "count" is missing or not numeric, so an empty 2xx body reads as
        // zero unread.
        return getObject("/api/portal/annonces/non-lues/count", token).optInt("count")
    }

    suspend fun markAnnouncementAsRead(token: String, id: String): PortalAnnouncement {
        // Sends an empty JSON object as the body and parses the reply as the announcement, so the
        // returned item carries the server's read state.
        return parseAnnouncement(post("/api/portal/annonces/$id/lire", token, JSONObject()))
    }

    suspend fun fetchBirthdays(token: String): List<PortalBirthday> {
        return mapObjects(getArray("/api/portal/birthdays", token)) { parseBirthday(it) }
    }

    suspend fun fetchWorkers(token: String): List<PortalWorker> {
        return mapObjects(getArray("/api/portal/members", token)) { parseWorker(it) }
    }

    suspend fun fetchCurrentSainteScene(token: String): PortalSainteSceneCurrent {
        return parseCurrentSainteScene(getObject("/api/portal/sainte-scenes/courante", token))
    }

    suspend fun confirmSainteScenePresenceGps(
        token: String,
        idSainteScene: String,
        latitude: Double,
        longitude: Double,
        precisionMeters: Double,
    ): SainteScenePresenceResult {
        return parseSainteScenePresenceResult(
            post(
                "/api/portal/sainte-scenes/$idSainteScene/presence-gps",
                token,
                json {
                    put("latitude", latitude)
                    put("longitude", longitude)
                    // The Kotlin name precisionMeters is sent under the server's key
                    // "precisionMetres".
                    put("precisionMetres", precisionMeters)
                },
            ),
        )
    }

    suspend fun fetchDonationCampaigns(token: String): List<DonationCampaign> {
        return mapObjects(getArray("/api/portal/dons/campaigns", token)) { parseCampaign(it) }
    }

    suspend fun fetchMyDonations(token: String): List<DonationIntent> {
        return mapObjects(getArray("/api/portal/dons", token)) { parseDonation(it) }
    }

    suspend fun createDonationIntent(
        token: String,
        campaignId: String?,
        amount: Double,
        currency: String,
        anonymous: Boolean,
        receiptRequested: Boolean,
        message: String?,
    ): DonationCheckoutResult {
        return parseDonationCheckout(
            post(
                path = "/api/portal/dons/intents",
                token = token,
                body = json {
                    // putNullable writes an explicit JSON null when no campaign is chosen; plain
                    // put with null would drop the key from the object.
                    putNullable("idDonationCampaign", campaignId)
                    put("montant", amount)
                    put("devise", currency)
                    // Provider and payment mode are fixed constants; callers cannot choose them.
                    put("providerCode", "STRIPE")
                    put("modePaiementDemande", "CARD")
                    put("estAnonyme", anonymous)
                    put("recuSouhaite", receiptRequested)
                    // Blank messages become null before sending, so "   " is sent as a JSON null
                    // rather than as spaces.
                    putNullable("messagePublic", message?.takeIf { it.isNotBlank() })
                }
            )
        )
    }

    suspend fun registerNotificationToken(token: String, fcmToken: String) {
        postVoid(
            path = "/api/portal/notifications/token",
            token = token,
            body = json {
                put("deviceToken", fcmToken)
                // The platform value is always "ANDROID"; the same pair of fields identifies the
                // device token when it is disabled below.
                put("plateforme", "ANDROID")
            }
        )
    }

    suspend fun disableNotificationToken(token: String, fcmToken: String) {
        // Uses DELETE with a JSON body; sendJson writes the body for any method, not just POST and
        // PUT.
        deleteVoid(
            path = "/api/portal/notifications/token",
            token = token,
            body = json {
                put("deviceToken", fcmToken)
                put("plateforme", "ANDROID")
            }
        )
    }

    suspend fun logout(token: String) {
        // An empty object is still written as the body, because sendJson always opens the output
        // stream.
        postVoid(path = "/api/portal/auth/logout", token = token, body = JSONObject())
    }

    /**
     * Reads an object reply with no request body, on the IO dispatcher.
     */
    private suspend fun getObject(path: String, token: String?): JSONObject {
        return withContext(Dispatchers.IO) {
            readJson(openConnection(path, "GET", token))
        }
    }

    /**
     * Same as getObject but expects a top-level JSON array; an object reply makes the JSONArray
     * constructor throw.
     */
    private suspend fun getArray(path: String, token: String?): JSONArray {
        return withContext(Dispatchers.IO) {
            readJsonArray(openConnection(path, "GET", token))
        }
    }

    private suspend fun post(path: String, token: String?, body: JSONObject): JSONObject {
        return withContext(Dispatchers.IO) {
            sendJson(path, "POST", token, body)
        }
    }

    private suspend fun putObject(path: String, token: String?, body: JSONObject): JSONObject {
        return withContext(Dispatchers.IO) {
            sendJson(path, "PUT", token, body)
        }
    }

    private suspend fun postVoid(path: String, token: String?, body: JSONObject) {
        // Only the parse result is discarded; a non-2xx status or a non-JSON 2xx body still
        // throws.
        post(path, token, body)
    }

    /**
     * Returns the parsed reply, although the only caller, disableNotificationToken, ignores it.
     */
    private suspend fun deleteVoid(path: String, token: String?, body: JSONObject): JSONObject {
        return withContext(Dispatchers.IO) {
            sendJson(path, "DELETE", token, body)
        }
    }

    /**
     * Blocking: every caller runs it inside withContext(Dispatchers.IO).
     */
    private fun sendJson(
        path: String,
        method: String,
        token: String?,
        body: JSONObject,
    ): JSONObject {
        val connection = openConnection(path, method, token).apply {
            // doOutput must be true before outputStream is requested, or the connection will not
            // accept a body.
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
        }

        // use closes the stream once the UTF-8 bytes are written, which completes the request
        // before readJson asks for the status code.
        connection.outputStream.use { stream ->
            stream.write(body.toString().toByteArray(Charsets.UTF_8))
        }

        return readJson(connection)
    }

    private fun openConnection(path: String, method: String, token: String?): HttpURLConnection {
        val uri = Uri.parse(baseUrl)
            .buildUpon()
            .encodedPath(path)
            .build()

        val connection = (URL(uri.toString()).openConnection() as HttpURLConnection).apply {
            requestMethod = method
            // 20 s is applied separately to connecting and to each read, so a slow reply can take
            // longer than 20 s in total.
            connectTimeout = 20_000
            readTimeout = 20_000
            setRequestProperty("Accept", "application/json")

            // Null or blank tokens send no Authorization header; the login and password reset
            // calls pass null here.
            if (!token.isNullOrBlank()) {
                setRequestProperty("Authorization", "Bearer $token")
            }
        }

        return connection
    }

    /**
     * An empty body, such as the reply to a 204, becomes an empty object, so the parsers fall back
     * to their defaults; a non-JSON body throws JSONException.
     */
    private fun readJson(connection: HttpURLConnection): JSONObject {
        val body = readResponse(connection)
        if (body.isBlank()) {
            return JSONObject()
        }

        return JSONObject(body)
    }

    /**
     * Same empty-body rule as readJson, giving an empty list after mapObjects.
     */
    private fun readJsonArray(connection: HttpURLConnection): JSONArray {
        val body = readResponse(connection)
        if (body.isBlank()) {
            return JSONArray()
        }

        return JSONArray(body)
    }

    private fun readResponse(connection: HttpURLConnection): String {
        // Reading responseCode is what sends the request and waits for the reply.
        val responseCode = connection.responseCode
        // Error replies are only readable through errorStream, which can be null; the null case
        // becomes an empty body.
        val stream = if (responseCode in 200..299) connection.inputStream else connection.errorStream
        val responseBody = stream?.use { it.readBytes() }?.toString(Charsets.UTF_8).orEmpty()

        if (responseCode !in 200..299) {
            // The error body may be empty or not JSON, so parsing is wrapped and any failure
            // leaves the message null. "message" is preferred and "title" is the fallback.
            val message = runCatching {
                val json = JSONObject(responseBody)
                json.optString("message").ifBlank { json.optString("title") }
            }.getOrNull()

            // Throws IllegalStateException. For example, a 404 with an empty body gives "HTTP
            // 404", while a 400 with {"message":"Code invalide"} gives that text.
            error(message.takeIf { !it.isNullOrBlank() } ?: "HTTP $responseCode")
        }

        return responseBody
    }

    /**
     * Several fields accept camelCase, PascalCase or short aliases; the first non-blank one in the
     * listed order wins. For example, only "slogan" present still fills egliseSlogan.
     */
    private fun parseMe(json: JSONObject): PortalMe {
        return PortalMe(
            idMembre = json.string("idMembre"),
            idUtilisateur = json.string("idUtilisateur"),
            nom = json.string("nom"),
            prenom = json.string("prenom"),
            courriel = json.optNullableString("courriel"),
            telephone = json.optNullableString("telephone"),
            photoUrl = normalizeUploadUrl(json.optNullableString("photoUrl") ?: json.optNullableString("PhotoUrl")),
            dateNaissance = json.optNullableString("dateNaissance"),
            idEglise = json.string("idEglise"),
            egliseNom = json.optNullableString("egliseNom") ?: json.optNullableString("EgliseNom"),
            egliseDescription = json.optNullableString("egliseDescription") ?: json.optNullableString("EgliseDescription"),
            egliseSlogan = json.optNullableString("egliseSlogan") ?: json.optNullableString("EgliseSlogan") ?: json.optNullableString("slogan"),
            egliseLogoUrl = normalizeUploadUrl(json.optNullableString("egliseLogoUrl") ?: json.optNullableString("EgliseLogoUrl") ?: json.optNullableString("logoUrl") ?: json.optNullableString("LogoUrl")),
            egliseSlugPublic = json.optNullableString("egliseSlugPublic") ?: json.optNullableString("slugPublic") ?: json.optNullableString("egliseSlug") ?: json.optNullableString("slug"),
        )
    }

    /**
     * Required strings become "" when missing and type defaults to "Local". Booleans accept true,
     * 1 or "true", and talents drops blank entries.
     */
    private fun parseMemberFile(json: JSONObject): MemberFile {
        return MemberFile(
            idMembre = json.string("idMembre"),
            prenom = json.string("prenom"),
            nom = json.string("nom"),
            photoUrl = normalizeUploadUrl(json.optNullableString("photoUrl") ?: json.optNullableString("PhotoUrl")),
            idEglise = json.string("idEglise"),
            egliseNom = json.optNullableString("egliseNom"),
            type = json.string("type", "Local"),
            statutMembre = json.string("statutMembre"),
            posteOccupe = json.optNullableString("posteOccupe"),
            pourcentageCompletion = json.optInt("pourcentageCompletion"),
            estCertifie = json.optFlexibleBoolean("estCertifie"),
            dateCertification = json.optNullableString("dateCertification"),
            sexe = json.string("sexe"),
            dateNaissance = json.optNullableString("dateNaissance"),
            paysNaissance = json.optNullableString("paysNaissance"),
            etatMatrimonial = json.string("etatMatrimonial"),
            dateMariage = json.optNullableString("dateMariage"),
            courriel = json.optNullableString("courriel"),
            telephone = json.optNullableString("telephone"),
            adresse = json.optNullableString("adresse"),
            ville = json.optNullableString("ville"),
            province = json.optNullableString("province"),
            pays = json.optNullableString("pays"),
            codePostal = json.optNullableString("codePostal"),
            profession = json.optNullableString("profession"),
            niveauEtude = json.optNullableString("niveauEtude"),
            activiteProfessionnelle = json.optNullableString("activiteProfessionnelle"),
            talents = json.optJSONArray("talents").toStringList(),
            personneContactUrgence = json.optNullableString("personneContactUrgence"),
            telephoneContactUrgence = json.optNullableString("telephoneContactUrgence"),
            lienParentalContact = json.optNullableString("lienParentalContact"),
            aAccepteChrist = json.optFlexibleBoolean("aAccepteChrist"),
            estBaptise = json.optFlexibleBoolean("estBaptise"),
            dateBapteme = json.optNullableString("dateBapteme"),
            nomEgliseBapteme = json.optNullableString("nomEgliseBapteme"),
            adresseEgliseBapteme = json.optNullableString("adresseEgliseBapteme"),
            nomPasteur = json.optNullableString("nomPasteur"),
            telephonePasteur = json.optNullableString("telephonePasteur"),
        )
    }

    private fun parseAnnouncement(json: JSONObject): PortalAnnouncement {
        return PortalAnnouncement(
            idAnnonce = json.string("idAnnonce"),
            titre = json.string("titre"),
            contenu = json.string("contenu"),
            typeAnnonce = json.string("typeAnnonce", "GENERAL"),
            statut = json.string("statut"),
            dateCreation = json.string("dateCreation"),
            datePublication = json.optNullableString("datePublication"),
            dateExpiration = json.optNullableString("dateExpiration"),
            dateDebut = json.optNullableString("dateDebut"),
            dateFin = json.optNullableString("dateFin"),
            estLue = json.optFlexibleBoolean("estLue") || json.optFlexibleBoolean("lue"),
        )
    }

    private fun parseBirthday(json: JSONObject): PortalBirthday {
        val dateNaissance = json.optNullableString("dateNaissance")

        return PortalBirthday(
            idMembre = json.string("idMembre"),
            nom = json.string("nom"),
            prenom = json.string("prenom"),
            jour = json.optInt("jour").takeIf { it > 0 }
                ?: dateNaissance.birthdayDatePart(2),
            mois = json.optInt("mois").takeIf { it > 0 }
                ?: dateNaissance.birthdayDatePart(1),
            dateNaissance = dateNaissance,
            photoUrl = normalizeUploadUrl(json.optNullableString("photoUrl")),
        )
    }

    private fun parseWorker(json: JSONObject): PortalWorker {
        return PortalWorker(
            idMembre = json.string("idMembre"),
            nom = json.string("nom"),
            prenom = json.string("prenom"),
            sexe = json.optNullableString("sexe"),
            courriel = json.optNullableString("courriel"),
            telephone = json.optNullableString("telephone"),
            idPoste = json.string("idPoste"),
            numeroPoste = json.string("numeroPoste"),
            titrePoste = json.string("titrePoste"),
            descriptionPoste = json.optNullableString("descriptionPoste"),
            gradeCode = json.optNullableString("gradeCode"),
            gradeNiveau = json.optNullableString("gradeNiveau"),
            posteOccupe = json.optNullableString("posteOccupe"),
            photoUrl = normalizeUploadUrl(json.optNullableString("photoUrl")),
        )
    }

    private fun parseCampaign(json: JSONObject): DonationCampaign {
        return DonationCampaign(
            idDonationCampaign = json.string("idDonationCampaign", json.string("id")),
            titre = json.string("titre", "Campagne de don"),
            description = json.optNullableString("description"),
            typeRecette = json.string("typeRecette", "DON"),
            devise = json.string("devise", "CAD"),
            montantMinimum = json.optNullableDouble("montantMinimum"),
            montantObjectif = json.optNullableDouble("montantObjectif")
                ?: json.optNullableDouble("objectifMontant"),
            montantCollecte = json.optNullableDouble("montantCollecte"),
            pourcentageProgression = json.optDouble("pourcentageProgression", 0.0),
            estActive = !json.has("estActive") || json.optFlexibleBoolean("estActive"),
            slug = json.optNullableString("slug")
                ?: json.optNullableString("slugPublic")
                ?: json.optNullableString("campagneSlug"),
        )
    }

    private fun parseDonation(json: JSONObject): DonationIntent {
        return DonationIntent(
            idDonation = json.string("idDonation", json.string("idDonationIntent", json.string("id"))),
            idDonationCampaign = json.optNullableString("idDonationCampaign"),
            campaignTitre = json.optNullableString("campaignTitre"),
            typeRecette = json.string("typeRecette", "DON"),
            montant = json.optDouble("montant", 0.0),
            devise = json.string("devise", "CAD"),
            statut = json.string("statut"),
            dateCreation = json.optNullableString("dateCreation"),
        )
    }

    private fun parseDonationCheckout(json: JSONObject): DonationCheckoutResult {
        val intent = json.optJSONObject("intent")
        // The id comes from "donationId", then "idDonation", then intent.idDonation, and is empty
        // when none is present.
        val id = json.string(
            "donationId",
            json.string("idDonation", intent?.string("idDonation").orEmpty()),
        )
        // optNullableString already turns blanks into null, so this picks the first present URL
        // among the six keys; checkoutUrl is null when none is present.
        val checkoutUrl = listOf(
            json.optNullableString("checkoutUrl"),
            json.optNullableString("url"),
            json.optNullableString("paymentUrl"),
            json.optNullableString("stripeCheckoutUrl"),
            json.optNullableString("redirectUrl"),
            json.optNullableString("sessionUrl"),
        ).firstOrNull { !it.isNullOrBlank() }

        return DonationCheckoutResult(
            donationId = id,
            checkoutUrl = checkoutUrl,
            statut = json.string("statut"),
        )
    }

    private fun parseCurrentSainteScene(json: JSONObject): PortalSainteSceneCurrent {
        return PortalSainteSceneCurrent(
            idSainteScene = json.optNullableString("idSainteScene"),
            dateSainteScene = json.optNullableString("dateSainteScene"),
            statut = json.optNullableString("statut"),
            communion = json.optNullableString("communion"),
            presenceGpsActivee = json.optFlexibleBoolean("presenceGpsActivee"),
            peutConfirmer = json.optFlexibleBoolean("peutConfirmer"),
            dejaConfirmee = json.optFlexibleBoolean("dejaConfirmee"),
            raisonIndisponible = json.optNullableString("raisonIndisponible"),
            latitudeEglise = json.optNullableDouble("latitudeEglise"),
            longitudeEglise = json.optNullableDouble("longitudeEglise"),
            rayonPresenceMetres = json.optInt("rayonPresenceMetres", 100).takeIf { it > 0 } ?: 100,
            datePresenceConfirmee = json.optNullableString("datePresenceConfirmee"),
        )
    }

    /**
     * Missing strings become "" and missing distances become 0.0, so a sparse 2xx reply still
     * builds a result.
     */
    private fun parseSainteScenePresenceResult(json: JSONObject): SainteScenePresenceResult {
        return SainteScenePresenceResult(
            idSainteScene = json.string("idSainteScene"),
            dateSainteScene = json.string("dateSainteScene"),
            communion = json.string("communion"),
            sourcePresence = json.string("sourcePresence"),
            datePresenceConfirmee = json.string("datePresenceConfirmee"),
            distanceMetres = json.optDouble("distanceMetres", 0.0),
            precisionMetres = json.optDouble("precisionMetres", 0.0),
            message = json.string("message"),
        )
    }

    /**
     * Every field falls back to "" when absent, including dateExpiration.
     */
    private fun parsePasswordResetInfo(json: JSONObject): PasswordResetInfo {
        return PasswordResetInfo(
            courriel = json.string("courriel"),
            nom = json.string("nom"),
            prenom = json.string("prenom"),
            dateExpiration = json.string("dateExpiration"),
        )
    }

    private fun normalizeUploadUrl(value: String?): String? {
        if (value.isNullOrBlank()) {
            return null
        }

        if (value.startsWith("http://") || value.startsWith("https://")) {
            return value
        }

        if (value.startsWith("/uploads/")) {
            return "${baseUrl.trimEnd('/')}$value"
        }

        return value
    }
}

/**
 * Builds a JSONObject by running the block with the new object as receiver.
 */
private fun json(build: JSONObject.() -> Unit): JSONObject = JSONObject().apply(build)

/**
 * Keeps the key with JSONObject.NULL instead of letting a null value remove it.
 */
private fun JSONObject.putNullable(key: String, value: Any?): JSONObject = put(key, value ?: JSONObject.NULL)

/**
 * Missing, null and blank values read as null.
 */
private fun JSONObject.optNullableString(key: String): String? =
    if (isNull(key)) null else optString(key).takeIf { it.isNotBlank() }

/**
 * The default covers missing keys, JSON null and blank strings alike; for example, string("type",
 * "Local") on {"type":" "} gives "Local".
 */
private fun JSONObject.string(key: String, default: String = ""): String = optNullableString(key) ?: default

/**
 * Accepts JSON booleans, numbers (non-zero is true) and the strings "true" or "1".
 */
private fun JSONObject.optFlexibleBoolean(key: String): Boolean = when (val value = opt(key)) {
    is Boolean -> value
    is Number -> value.toInt() != 0
    is String -> value.equals("true", ignoreCase = true) || value == "1"
    else -> false
}

/**
 * isNull is true for both missing and null keys. optDouble yields NaN for values it cannot
 * convert, which becomes null here, while a numeric string like "12.5" reads as 12.5.
 */
private fun JSONObject.optNullableDouble(key: String): Double? =
    if (isNull(key)) null else optDouble(key).takeUnless { it.isNaN() }

/**
 * A missing array gives an empty list; entries whose text is blank are dropped and other entries
 * keep their text form.
 */
private fun JSONArray?.toStringList(): List<String> =
    if (this == null) emptyList() else (0 until length()).mapNotNull { optString(it).takeIf { value -> value.isNotBlank() } }

/**
 * Indices whose entry is not an object are skipped, but an exception thrown by transform still
 * aborts the whole list.
 */
private fun <T> mapObjects(array: JSONArray, transform: (JSONObject) -> T): List<T> =
    (0 until array.length()).mapNotNull { index -> array.optJSONObject(index)?.let(transform) }

/**
 * Part index of a "YYYY-MM-DD" date (1 is the month, 2 the day); 0 when it is missing or not a number.
 */
private fun String?.birthdayDatePart(index: Int): Int =
    this?.take(10)?.split("-")?.getOrNull(index)?.toIntOrNull() ?: 0
