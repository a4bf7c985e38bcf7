/*
 * Bundles the app's UI state into one immutable value.
 */
package com.cyrevio.app

/**
 * Every property has a default, so HolyLinkUiState() is the start state: auth Loading on the Home
 * tab's Dashboard, not busy, no error, nothing loaded; as a data class, a change is a copy with
 * some fields replaced.
 */
data class HolyLinkUiState(
    val authState: AuthState = AuthState.Loading,
    val selectedTab: MainTab = MainTab.Home,
    val homeDestination: HomeDestination = HomeDestination.Dashboard,
    val busy: Boolean = false,
    val errorMessage: String? = null,
    val me: PortalMe? = null,
    val memberFile: MemberFile? = null,
    val announcements: List<PortalAnnouncement> = emptyList(),
    val unreadAnnouncementsCount: Int = 0,
    val birthdays: List<PortalBirthday> = emptyList(),
    val workers: List<PortalWorker> = emptyList(),
    val donationCampaigns: List<DonationCampaign> = emptyList(),
    val myDonations: List<DonationIntent> = emptyList(),
    val currentSainteScene: PortalSainteSceneCurrent? = null,
    val sainteScenePresenceResult: SainteScenePresenceResult? = null,
    val internalBrowserUrl: String? = null
)
