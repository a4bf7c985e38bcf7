/*
 * Drives the portal screens of the app by holding one immutable HolyLinkUiState in a state flow
 * and replacing it by copy on each change. Most public actions read the in-memory JWT, launch a
 * coroutine on viewModelScope, call HolyLinkApiClient and write the result back into state,
 * usually through runBusy, which turns a thrown error into errorMessage. Construction runs
 * bootstrap, which restores a stored token and loads the session through loadSession; login and
 * logout move authState between SignedIn and SignedOut. Donation pages open outside the app in
 * Custom Tabs or a browser.
 */
package com.cyrevio.app

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.messaging.FirebaseMessaging
import java.util.Locale
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import org.json.JSONObject

/**
 * Built with the Application so getApplication can supply the context for token storage, localized
 * strings, notifications and activity launches.
 */
class HolyLinkViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Internal, like tokenStore, _uiState and token, so functions outside the class that receive
     * this view model, such as updateMemberFileStep, can reach them.
     */
    internal val api = HolyLinkApiClient(BuildConfig.HOLYLINK_API_BASE_URL)
    internal val tokenStore = TokenStore(application)

    internal val _uiState = MutableStateFlow(HolyLinkUiState())
    val uiState: StateFlow<HolyLinkUiState> = _uiState

    /**
     * In-memory copy of the stored JWT; null means signed out, and every data action returns
     * without doing anything while it is null.
     */
    internal var token: String? = null
    /**
     * Firebase messaging token set by enablePush, kept so logout can pass it to
     * disableNotificationTokenOnLogout.
     */
    private var fcmToken: String? = null

    /**
     * Runs at construction, so restoring the session starts as soon as the view model exists.
     */
    init {
        bootstrap()
    }

    /**
     * A missing or blank stored token goes straight to SignedOut; otherwise loadSession runs with
     * failToSignedOut set, so a rejected token is cleared and the user sees a session-expired
     * message.
     */
    fun bootstrap() {
        viewModelScope.launch {
            token = tokenStore.readToken()
            if (token.isNullOrBlank()) {
                _uiState.update { it.copy(authState = AuthState.SignedOut) }
                return@launch
            }
            loadSession(token.orEmpty(), failToSignedOut = true)
        }
    }

    /**
     * Switching to Home keeps the Home sub-page the user left; any other tab resets it to
     * Dashboard. For example, with Workers open, choosing Announcements sets Dashboard, so
     * returning to Home shows the dashboard. MemberFile and Announcements reload on every
     * selection.
     */
    fun selectTab(tab: MainTab) {
        _uiState.update {
            val destination = if (tab == MainTab.Home) it.homeDestination else HomeDestination.Dashboard
            it.copy(selectedTab = tab, homeDestination = destination, errorMessage = null)
        }
        when (tab) {
            MainTab.MemberFile -> refreshMemberFile()
            MainTab.Announcements -> refreshAnnouncements()
            else -> Unit
        }
    }

    /**
     * Also forces the Home tab, then loads the data the chosen sub-page shows; Dashboard loads
     * nothing here.
     */
    fun openHomeDestination(destination: HomeDestination) {
        _uiState.update { it.copy(selectedTab = MainTab.Home, homeDestination = destination, errorMessage = null) }
        when (destination) {
            HomeDestination.Birthdays -> refreshBirthdays()
            HomeDestination.Workers -> refreshWorkers()
            HomeDestination.Donations -> refreshDonations()
            HomeDestination.SainteScene -> refreshSainteSceneCurrent()
            HomeDestination.Dashboard -> Unit
        }
    }

    fun closeHomeDestination() {
        _uiState.update { it.copy(homeDestination = HomeDestination.Dashboard, errorMessage = null) }
    }

    fun login(email: String, password: String) {
        viewModelScope.launch {
            runBusy { loginWithCredentials(email, password) }
        }
    }

    /**
     * Local state is cleared first so the UI signs out at once, even offline: the token, its
     * stored copy and the whole state, which drops all loaded data. The old tokens are captured
     * beforehand because the network calls run later in a coroutine, and their failures are
     * swallowed.
     */
    fun logout() {
        val oldToken = token
        val oldFcm = fcmToken
        token = null
        tokenStore.clearToken()
        _uiState.value = HolyLinkUiState(authState = AuthState.SignedOut)
        viewModelScope.launch {
            runCatching {
                // Disabling the push token needs both tokens; with no push token only the logout
                // call is made.
                if (!oldToken.isNullOrBlank() && !oldFcm.isNullOrBlank()) {
                    disableNotificationTokenOnLogout(oldToken, oldFcm)
                }
                if (!oldToken.isNullOrBlank()) api.logout(oldToken)
            }
        }
    }

    /**
     * The three reset steps trim email and code but not the password; onDone runs only when the
     * API call returns without throwing, because runBusy skips the rest of the block on failure.
     */
    fun requestPasswordReset(email: String, onDone: () -> Unit) {
        viewModelScope.launch {
            runBusy {
                api.requestPasswordReset(email.trim())
                onDone()
            }
        }
    }

    fun verifyResetCode(email: String, code: String, onDone: () -> Unit) {
        viewModelScope.launch {
            runBusy {
                api.verifyPasswordResetCode(email.trim(), code.trim())
                onDone()
            }
        }
    }

    fun resetPassword(email: String, code: String, password: String, onDone: () -> Unit) {
        viewModelScope.launch {
            runBusy {
                api.resetPassword(email.trim(), code.trim(), password)
                onDone()
            }
        }
    }

    /**
     * Runs without the loader. Both fetches run in parallel inside coroutineScope; if either
     * fails, the other is cancelled and the exception reaches runBusy, so the list and the count
     * are never updated one without the other.
     */
    fun refreshAnnouncements() {
        val jwt = token ?: return
        viewModelScope.launch {
            runBusy(showLoader = false) {
                coroutineScope {
                    val deferredAnnouncements = async { api.fetchAnnouncements(jwt) }
                    val deferredUnread = async { api.fetchUnreadAnnouncementsCount(jwt) }
                    // Newest first by sortDate, undated ones last.
                    val announcements = deferredAnnouncements.await().sortedWith(RefreshAnnouncementsComparator())
                    val unread = deferredUnread.await()
                    _uiState.update {
                        it.copy(
                            announcements = announcements,
                            unreadAnnouncementsCount = unread,
                        )
                    }
                }
            }
        }
    }

    fun markAnnouncementAsRead(announcement: PortalAnnouncement) {
        val jwt = token ?: return
        // Nothing to do for an announcement already read or without an id.
        if (!announcement.isUnread || announcement.idAnnonce.isBlank()) return
        viewModelScope.launch {
            runBusy(showLoader = false) {
                coroutineScope {
                    // The mark completes before the two fetches start, so the fetched list and count
                    // already reflect it; a failed mark aborts the state update.
                    api.markAnnouncementAsRead(jwt, announcement.idAnnonce)
                    val announcementsOperation = async { api.fetchAnnouncements(jwt) }
                    val unreadOperation = async { api.fetchUnreadAnnouncementsCount(jwt) }
                    val announcements = announcementsOperation.await().sortedWith(RefreshAnnouncementsComparator())
                    val unread = unreadOperation.await()
                    _uiState.update {
                        it.copy(
                            announcements = announcements,
                            unreadAnnouncementsCount = unread,
                        )
                    }
                }
            }
        }
    }

    fun refreshMemberFile() {
        val jwt = token ?: return
        viewModelScope.launch {
            runBusy(showLoader = false) {
                val file = api.fetchMemberFile(jwt)
                _uiState.update { it.copy(memberFile = file) }
            }
        }
    }

    fun refreshBirthdays() {
        val jwt = token ?: return
        viewModelScope.launch {
            runBusy(showLoader = false) {
                // Sorted by day of month, then name: dates ending in 3, in 17 and an unparsable
                // one come out 3, 17, then the unparsable one at day 99.
                val people = api.fetchBirthdays(jwt).sortedWith(compareBy<PortalBirthday> { it.dayOfMonth() }.thenBy { it.displayName })
                _uiState.update { it.copy(birthdays = people) }
            }
        }
    }

    fun refreshWorkers() {
        val jwt = token ?: return
        viewModelScope.launch {
            runBusy(showLoader = false) {
                val workers = api.fetchWorkers(jwt).sortedBy { it.displayName }
                _uiState.update { it.copy(workers = workers) }
            }
        }
    }

    /**
     * updateMemberFileStep receives this view model to use its api and state; onDone is handed to
     * it rather than called here.
     */
    fun updateMemberFile(section: MemberSection, body: JSONObject, onDone: () -> Unit) {
        val jwt = token ?: return
        viewModelScope.launch {
            runBusy { updateMemberFileStep(this@HolyLinkViewModel, jwt, section, body, onDone) }
        }
    }

    fun uploadProfilePhoto(bytes: ByteArray) {
        val jwt = token ?: return
        viewModelScope.launch {
            runBusy { uploadProfilePhotoStep(this@HolyLinkViewModel, jwt, bytes) }
        }
    }

    fun refreshDonations() {
        val jwt = token ?: return
        viewModelScope.launch {
            // Calls the suspend overload that takes the token, not this function again; unlike the
            // other refreshes it shows the loader.
            runBusy { refreshDonations(jwt) }
        }
    }

    fun refreshSainteSceneCurrent() {
        val jwt = token ?: return
        viewModelScope.launch {
            runBusy(showLoader = false) {
                val current = api.fetchCurrentSainteScene(jwt)
                _uiState.update { it.copy(currentSainteScene = current) }
            }
        }
    }

    fun confirmSainteScenePresence(latitude: Double, longitude: Double, precisionMeters: Double) {
        val jwt = token ?: return
        // Confirmation needs a loaded current scene with a non-blank id; otherwise the call
        // returns silently.
        val sceneId = _uiState.value.currentSainteScene?.idSainteScene?.takeIf { it.isNotBlank() } ?: return
        viewModelScope.launch {
            runBusy {
                confirmSainteScenePresenceUpdate(jwt, sceneId, latitude, longitude, precisionMeters)
                // The success notice goes into errorMessage, which carries confirmations as well
                // as errors, and is set only after the update call returned.
                _uiState.update {
                    it.copy(
                        errorMessage = AppLanguageStore.localizedString(
                            getApplication<Application>(),
                            R.string.sainte_scene_confirmed,
                        ),
                    )
                }
            }
        }
    }

    /**
     * anonymous defaults to false and receiptRequested to true; launchUrl is passed on to
     * startDonationCheckout.
     */
    fun createDonation(
        campaign: DonationCampaign?,
        amount: Double,
        message: String?,
        anonymous: Boolean = false,
        receiptRequested: Boolean = true,
        launchUrl: (String) -> Unit,
    ) {
        val jwt = token ?: return
        viewModelScope.launch {
            runBusy {
                startDonationCheckout(jwt, campaign, amount, anonymous, receiptRequested, message, launchUrl)
                _uiState.update {
                    it.copy(
                        errorMessage = AppLanguageStore.localizedString(
                            getApplication<Application>(),
                            R.string.donation_checkout_created,
                        ),
                    )
                }
            }
        }
    }

    /**
     * Only records the URL in state for the UI; closeInternalBrowser sets it back to null.
     */
    fun openInternalBrowser(url: String) {
        _uiState.update { it.copy(internalBrowserUrl = url) }
    }

    /**
     * The application context has no activity task, so both launch attempts below need
     * FLAG_ACTIVITY_NEW_TASK.
     */
    fun openPaymentBrowser(url: String) {
        val app = getApplication<Application>()
        val destination = Uri.parse(url.trim())
        val customTabsIntent = CustomTabsIntent.Builder()
            .setShowTitle(true)
            .build()
            .apply {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

        // Fall back to any browser when Custom Tabs cannot be launched
        try {
            customTabsIntent.launchUrl(app, destination)
        } catch (_: Throwable) {
            // A user-facing error is set only when the plain ACTION_VIEW launch also fails.
            runCatching {
                app.startActivity(
                    Intent(Intent.ACTION_VIEW, destination)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                )
            }.onFailure {
                _uiState.update {
                    it.copy(errorMessage = AppLanguageStore.localizedString(app, R.string.payment_checkout_error))
                }
            }
        }
    }

    /**
     * Builds the public donation page for the member's church and opens it through
     * openPaymentBrowser; without a public church slug in me there is nothing to link to, so an
     * error message is shown instead.
     */
    fun openDonationWebPage(campaign: DonationCampaign) {
        val app = getApplication<Application>()
        val me = _uiState.value.me
        val egliseSlug = me?.egliseSlugPublic?.trim().orEmpty()
        if (egliseSlug.isBlank()) {
            _uiState.update {
                it.copy(errorMessage = AppLanguageStore.localizedString(app, R.string.donations_missing_public_page))
            }
            return
        }

        // An explicit app language wins; System maps to en only when the device locale language is
        // en, and to fr for every other locale, so de gives fr.
        val language = when (AppLanguageStore.get(app)) {
            AppLanguageChoice.English -> "en"
            AppLanguageChoice.French -> "fr"
            AppLanguageChoice.System -> if (Locale.getDefault().language == "en") "en" else "fr"
        }

        // Uri.Builder is used here only to percent-encode the contact fields into a query string;
        // the name is always added, email and phone only when non-blank.
        val contactQuery = Uri.Builder()
            .appendQueryParameter("nom", me?.displayName.orEmpty())
            .apply {
                me?.courriel?.takeIf { it.isNotBlank() }?.let { appendQueryParameter("courriel", it) }
                me?.telephone?.takeIf { it.isNotBlank() }?.let { appendQueryParameter("telephone", it) }
            }
            .build()
            .encodedQuery
            .orEmpty()

        // Contact details are passed in the URL fragment
        val donationUrl = Uri.parse("https://church-portal.example")
            .buildUpon()
            .appendPath("dons")
            .appendPath(egliseSlug)
            .apply {
                // The campagne parameter is left out when the slug is null or blank; the result
                // has the shape /dons/slug?campagne=c&source=android-app&lang=fr#nom=….
                campaign.slug?.takeIf { it.isNotBlank() }?.let { appendQueryParameter("campagne", it) }
            }
            .appendQueryParameter("source", "android-app")
            .appendQueryParameter("lang", language)
            .apply {
                // A fragment is not part of the HTTP request, so the contact details stay with the
                // page in the browser.
                if (contactQuery.isNotBlank()) {
                    encodedFragment(contactQuery)
                }
            }
            .build()
            .toString()

        openPaymentBrowser(donationUrl)
    }

    fun closeInternalBrowser() {
        _uiState.update { it.copy(internalBrowserUrl = null) }
    }

    /**
     * Re-raises the unread notice from the announcements and count the state currently holds;
     * nothing is shown when the count is zero.
     */
    fun notifyUnreadAnnouncementsIfNeeded() {
        val state = _uiState.value
        showUnreadAnnouncementsNotification(state.announcements, state.unreadAnnouncementsCount)
    }

    /**
     * Loads everything the signed-in screens need, one call after another. me and the member file
     * are required: if either throws, the whole load fails. Announcements, unread count, birthdays
     * and workers each fall back to an empty list or zero, so one failing section still signs the
     * user in.
     */
    internal suspend fun loadSession(jwt: String, failToSignedOut: Boolean) {
        runCatching {
            val me = api.fetchMe(jwt)
            val memberFile = api.fetchMemberFile(jwt)
            val announcements = runCatching { api.fetchAnnouncements(jwt).sortedWith(LoadSessionAnnouncementComparator()) }.getOrDefault(emptyList())
            val unread = runCatching { api.fetchUnreadAnnouncementsCount(jwt) }.getOrDefault(0)
            val birthdays = runCatching { api.fetchBirthdays(jwt).sortedWith(compareBy<PortalBirthday> { it.dayOfMonth() }.thenBy { it.displayName }) }
                .getOrDefault(emptyList())
            val workers = runCatching { api.fetchWorkers(jwt).sortedWith(LoadSessionWorkerComparator()) }.getOrDefault(emptyList())
            _uiState.update {
                it.copy(
                    authState = AuthState.SignedIn,
                    busy = false,
                    errorMessage = null,
                    me = me,
                    memberFile = memberFile,
                    announcements = announcements,
                    unreadAnnouncementsCount = unread,
                    birthdays = birthdays,
                    workers = workers,
                )
            }
            // The notification and push registration run only after the state update; enablePush
            // ignores its own failures.
            showUnreadAnnouncementsNotification(announcements, unread)
            enablePush(jwt)
        }.onFailure {
            // With failToSignedOut the token is dropped from memory and storage and a
            // session-expired message is shown; otherwise the failure is rethrown so the caller
            // handles it.
            if (failToSignedOut) {
                tokenStore.clearToken()
                token = null
                val app = getApplication<Application>()
                _uiState.update {
                    it.copy(authState = AuthState.SignedOut, busy = false, errorMessage = AppLanguageStore.localizedString(app, R.string.session_expired))
                }
            } else {
                throw it
            }
        }
    }

    /**
     * The title's plural form uses unread both as the quantity and as the number shown; the body
     * names the first unread announcement in list order when it has a title, or uses a generic
     * text otherwise. Text comes from the user's chosen app language.
     */
    private fun showUnreadAnnouncementsNotification(announcements: List<PortalAnnouncement>, unread: Int) {
        if (unread <= 0) return
        val app = getApplication<Application>()
        val localizedContext = AppLanguageStore.localizedContext(app, AppLanguageStore.get(app))
        val latest = announcements.firstOrNull { it.isUnread }?.titre?.takeIf { it.isNotBlank() }
        val title = localizedContext.resources.getQuantityString(R.plurals.notification_unread_announcements_title, unread, unread)
        val body = if (latest.isNullOrBlank()) {
            AppLanguageStore.localizedString(app, R.string.notification_unread_announcements_body)
        } else {
            AppLanguageStore.localizedString(app, R.string.notification_latest_announcement_body, latest)
        }
        HolyLinkNotificationHelper.showNotification(app, title, body, 1001)
    }

    /**
     * Fetches the Firebase token, stores it for logout and registers it with the API for this JWT;
     * any failure is swallowed so sign-in continues.
     */
    private suspend fun enablePush(jwt: String) {
        runCatching {
            val newToken = FirebaseMessaging.getInstance().token.await()
            fcmToken = newToken
            api.registerNotificationToken(jwt, newToken!!)
        }
    }

    /**
     * With showLoader, busy is set and the old error cleared before the work, and busy is cleared
     * after it even on failure. Any exception from work becomes errorMessage via userMessage, so
     * callers never see it; without the loader, failures still show but a previous error is not
     * cleared first.
     */
    private suspend fun runBusy(showLoader: Boolean = true, work: suspend () -> Unit) {
        if (showLoader) _uiState.update { it.copy(busy = true, errorMessage = null) }
        runCatching { work() }.onFailure {
            _uiState.update { state -> state.copy(errorMessage = it.userMessage()) }
        }
        if (showLoader) _uiState.update { it.copy(busy = false) }
    }
}

/**
 * Uses the exception's own message when it has text; a null or blank message falls back to a fixed
 * French message.
 */
internal fun Throwable.userMessage(): String =
    message?.takeIf { it.isNotBlank() } ?: "Une erreur est survenue. Reessayez plus tard."

/**
 * Takes the last part of dateNaissance split on - or /, so 1990-05-17 gives 17. A missing date or
 * a last part that is not a number gives 99, which sorts such people after every real day.
 */
internal fun PortalBirthday.dayOfMonth(): Int =
    (dateNaissance ?: "")
        .split("-", "/")
        .lastOrNull()
        ?.toIntOrNull() ?: 99
