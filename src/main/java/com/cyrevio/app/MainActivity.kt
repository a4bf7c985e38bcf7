package com.cyrevio.app

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Campaign
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import coil3.compose.AsyncImage
import org.json.JSONArray
import org.json.JSONObject
import com.cyrevio.app.ComposableSingletonsMainActivity as Lambdas

val HolyBlue = Color(0xFF0B4F6C)
val HolyInk = Color(0xFF10212B)
val HolyMuted = Color(0xFF5B6B75)
val HolyGreen = Color(0xFF0A807A)

class MainActivity : ComponentActivity() {
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(AppLanguageStore.localizedContext(newBase, AppLanguageStore.get(newBase)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val viewModel: HolyLinkViewModel = viewModel()
            MaterialTheme { HolyLinkApp(viewModel) }
        }
    }

    override fun onRestart() {
        super.onRestart()
        ViewModelProvider(this)[HolyLinkViewModel::class.java].notifyUnreadAnnouncementsIfNeeded()
    }
}

@Composable
fun HolyLinkApp(viewModel: HolyLinkViewModel) {
    val state by viewModel.uiState.collectAsState()
    when (state.authState) {
        AuthState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(stringResource(R.string.loading), color = HolyMuted)
        }
        AuthState.SignedOut -> SignInScreen(state, viewModel)
        AuthState.SignedIn -> state.internalBrowserUrl?.let { InternalBrowser(it, viewModel) } ?: SignedInApp(state, viewModel)
    }
}

@Composable
private fun ErrorText(message: String?, color: Color = Color(0xFFB3261E)) {
    message?.let { Text(it, color = color, fontWeight = FontWeight.SemiBold, modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp)) }
}

@Composable
private fun field(value: String, onChange: (String) -> Unit, placeholder: @Composable () -> Unit, password: Boolean = false) {
    OutlinedTextField(
        value = value,
        onValueChange = onChange,
        placeholder = placeholder,
        singleLine = true,
        visualTransformation = if (password) PasswordVisualTransformation() else androidx.compose.ui.text.input.VisualTransformation.None,
        colors = OutlinedTextFieldDefaults.colors(focusedContainerColor = Color.White, unfocusedContainerColor = Color.White),
        modifier = Modifier.fillMaxWidth(),
    )
}

// Sign-in, then the forgotten-password steps: 1 e-mail, 2 code, 3 new password.
@Composable
private fun SignInScreen(state: HolyLinkUiState, viewModel: HolyLinkViewModel) {
    var step by rememberSaveable { mutableStateOf(0) }
    var identifier by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    var code by rememberSaveable { mutableStateOf("") }
    var newPassword by rememberSaveable { mutableStateOf("") }
    Column(
        Modifier.fillMaxSize().background(HolyBlue).verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Image(painterResource(R.drawable.holylink_app_logo), contentDescription = stringResource(R.string.app_name), modifier = Modifier.size(72.dp))
        Text(stringResource(R.string.login_tagline), color = Color.White, fontWeight = FontWeight.Bold)
        ErrorText(state.errorMessage, Color(0xFFFFD6DC))
        if (step == 0) {
            field(identifier, { identifier = it }, Lambdas.loginIdentifierPlaceholder)
            field(password, { password = it }, Lambdas.loginPasswordPlaceholder, password = true)
            Button(onClick = { viewModel.login(identifier, password) }, enabled = !state.busy, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(if (state.busy) R.string.login_signing_in else R.string.login_sign_in))
            }
            TextButton(onClick = { step = 1 }, content = Lambdas.loginForgotPasswordLabel)
        } else {
            Text(stringResource(R.string.login_reset_title), color = Color.White, fontWeight = FontWeight.Black)
            when (step) {
                1 -> {
                    field(identifier, { identifier = it }, Lambdas.loginEmailLabel)
                    Button(onClick = { viewModel.requestPasswordReset(identifier) { step = 2 } }, enabled = !state.busy) {
                        Text(stringResource(R.string.login_receive_code))
                    }
                }
                2 -> {
                    field(code, { code = it }, Lambdas.loginResetCodeLabel)
                    Button(onClick = { viewModel.verifyResetCode(identifier, code) { step = 3 } }, enabled = !state.busy) {
                        Text(stringResource(R.string.login_verify_code))
                    }
                }
                else -> {
                    field(newPassword, { newPassword = it }, Lambdas.loginNewPasswordLabel, password = true)
                    Button(onClick = { viewModel.resetPassword(identifier, code, newPassword) { step = 0; password = "" } }, enabled = !state.busy) {
                        Text(stringResource(R.string.login_define_password))
                    }
                }
            }
            TextButton(onClick = { step = 0 }) {
                Box(Modifier.background(Color.White.copy(alpha = 0.9f)).padding(6.dp)) { Row(content = Lambdas.loginBackToSignInLabel) }
            }
        }
    }
}

@Composable
private fun SignedInApp(state: HolyLinkUiState, viewModel: HolyLinkViewModel) {
    Scaffold(
        topBar = Lambdas.wordmarkTopBar,
        bottomBar = {
            NavigationBar {
                MainTab.entries.forEach { tab ->
                    val (icon, label) = when (tab) {
                        MainTab.Home -> Icons.Default.Home to R.string.nav_home
                        MainTab.Announcements -> Icons.Default.Campaign to R.string.nav_announcements
                        MainTab.MemberFile -> Icons.Default.Person to R.string.nav_member_file
                        MainTab.More -> Icons.Default.MoreHoriz to R.string.nav_more
                    }
                    NavigationBarItem(
                        selected = state.selectedTab == tab,
                        onClick = { viewModel.selectTab(tab) },
                        icon = { Icon(icon, contentDescription = null) },
                        label = { Text(stringResource(label)) },
                    )
                }
            }
        },
    ) { padding ->
        Column(Modifier.padding(padding).fillMaxSize()) {
            ErrorText(state.errorMessage)
            when (state.selectedTab) {
                MainTab.Home -> when (state.homeDestination) {
                    HomeDestination.Dashboard -> HomeDashboard(state, viewModel)
                    HomeDestination.Birthdays -> BirthdaysScreen(state, viewModel)
                    HomeDestination.Workers -> WorkersScreen(state, viewModel)
                    HomeDestination.Donations -> DonationsScreen(state, viewModel)
                    HomeDestination.SainteScene -> SainteSceneScreen(state, viewModel)
                }
                MainTab.Announcements -> AnnouncementsScreen(state, viewModel)
                MainTab.MemberFile -> MemberFileScreen(state, viewModel)
                MainTab.More -> MoreScreen(viewModel)
            }
        }
    }
}

// Home dashboard

@Composable
private fun HomeDashboard(state: HolyLinkUiState, viewModel: HolyLinkViewModel) {
    val female = state.memberFile?.sexe?.startsWith("F", ignoreCase = true) == true
    LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item {
            val name = state.me?.displayName ?: stringResource(R.string.home_member_default)
            Text(stringResource(if (female) R.string.home_greeting_female else R.string.home_greeting_male, name), color = HolyInk, fontWeight = FontWeight.Black, style = MaterialTheme.typography.headlineSmall)
            Text(stringResource(if (female) R.string.home_connected_female else R.string.home_connected_male), color = HolyMuted)
        }
        item {
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(16.dp)) {
                    Text(stringResource(R.string.home_your_church), color = HolyMuted)
                    Text(state.me?.egliseNom ?: stringResource(R.string.home_church_default), color = HolyInk, fontWeight = FontWeight.Bold)
                    state.me?.egliseSlogan?.let { Text(it, color = HolyMuted) }
                }
            }
        }
        item {
            HomeCard(stringResource(R.string.nav_announcements), stringResource(R.string.home_announcements_detail, state.announcements.size), "${state.unreadAnnouncementsCount} ${stringResource(R.string.home_unread_caption)}") {
                viewModel.selectTab(MainTab.Announcements)
            }
        }
        item {
            HomeCard(stringResource(R.string.home_birthdays_title), stringResource(R.string.home_birthdays_detail), "${state.birthdays.size} ${stringResource(R.string.home_this_month_caption)}") {
                viewModel.openHomeDestination(HomeDestination.Birthdays)
            }
        }
        item {
            HomeCard(stringResource(R.string.home_workers_title), stringResource(R.string.home_workers_detail), "${state.workers.size} ${stringResource(R.string.home_active_caption)}") {
                viewModel.openHomeDestination(HomeDestination.Workers)
            }
        }
        item {
            HomeCard(stringResource(R.string.home_donations_title), stringResource(R.string.home_donations_detail), null) {
                viewModel.openHomeDestination(HomeDestination.Donations)
            }
        }
        item {
            HomeCard(stringResource(R.string.home_sainte_scene_title), stringResource(R.string.home_sainte_scene_detail), stringResource(R.string.home_sainte_scene_caption)) {
                viewModel.openHomeDestination(HomeDestination.SainteScene)
            }
        }
    }
}

@Composable
private fun HomeCard(title: String, detail: String, caption: String?, onClick: () -> Unit) {
    Card(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(title, color = HolyInk, fontWeight = FontWeight.Black)
            Text(detail, color = HolyMuted)
            caption?.let { Text(it, color = HolyGreen, fontWeight = FontWeight.Bold) }
        }
    }
}

// Header of the four Home sub-screens: back action, title and subtitle on HolyBlue.
@Composable
private fun SubScreenHeader(title: String, subtitle: String?, onBack: () -> Unit, backIcon: @Composable () -> Unit) {
    Row(Modifier.fillMaxWidth().background(HolyBlue).padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack, content = backIcon)
        Column {
            Text(title, color = Color.White, fontWeight = FontWeight.Black, style = MaterialTheme.typography.titleLarge)
            subtitle?.let { Text(it, color = Color.White.copy(alpha = 0.84f)) }
        }
    }
}

@Suppress("UNCHECKED_CAST")
private fun Function0<Any?>.asAction(): () -> Unit = this as () -> Unit

// Birthdays and workers

@Suppress("UNCHECKED_CAST")
@Composable
private fun BirthdaysScreen(state: HolyLinkUiState, viewModel: HolyLinkViewModel) {
    val birthdays = state.birthdays
    Column(Modifier.fillMaxSize().background(HolyBlue)) {
        SubScreenHeader(stringResource(R.string.birthday_title), stringResource(R.string.birthday_hero_subtitle), BirthdaysScreenCloseHome(viewModel).asAction(), Lambdas.birthdayBackIcon)
        LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            item(content = Lambdas.birthdayThisMonthHeader)
            if (birthdays.isEmpty()) item(content = Lambdas.emptyBirthdayItem)
            items(
                count = birthdays.size,
                contentType = BirthdaysItemsContentTypeMapper(BirthdaysItemsKeyDefault, birthdays),
                itemContent = BirthdaysItemContent(birthdays, birthdays) as @Composable LazyItemScope.(Int) -> Unit,
            )
        }
    }
}

private val birthdayRow: @Composable (PortalBirthday, Int) -> Unit = { birthday, rank ->
    Card(Modifier.fillMaxWidth()) {
        Row(Modifier.padding(12.dp), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("$rank", color = HolyGreen, fontWeight = FontWeight.Black)
            MemberPhoto(birthday.photoUrl, birthday.displayName, 44)
            Column {
                Text(birthday.displayName, color = HolyInk, fontWeight = FontWeight.Bold)
                Text("%02d/%02d".format(birthday.jour, birthday.mois), color = HolyMuted)
            }
        }
    }
}

internal fun BirthdayRow(birthday: PortalBirthday, rank: Int, composer: Composer, changed: Int) {
    (birthdayRow as ComposableLambda).invoke(birthday, rank, composer, changed)
}

@Composable
private fun MemberPhoto(url: String?, name: String, sizeDp: Int) {
    AsyncImage(model = url, contentDescription = name, modifier = Modifier.size(sizeDp.dp).clip(CircleShape).background(HolyGreen.copy(alpha = 0.2f)))
}

@Composable
private fun WorkersScreen(state: HolyLinkUiState, viewModel: HolyLinkViewModel) {
    val workers = state.workers
    val count = stringResource(if (workers.size == 1) R.string.workers_active_single else R.string.workers_active_plural, workers.size)
    Column(Modifier.fillMaxSize()) {
        SubScreenHeader(stringResource(R.string.workers_gallery_title), count, WorkersScreenCloseHome(viewModel).asAction(), Lambdas.workersBackIcon)
        LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            if (workers.isEmpty()) item(content = Lambdas.emptyWorkerItem)
            items(workers) { worker ->
                Card(Modifier.fillMaxWidth()) {
                    Row(Modifier.padding(12.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        MemberPhoto(worker.photoUrl, worker.displayName, 48)
                        Column {
                            Text(worker.displayName, color = HolyInk, fontWeight = FontWeight.Bold)
                            Text("${worker.titrePoste} · ${worker.numeroPoste}", color = HolyMuted)
                            Text(worker.gradeLabel, color = HolyGreen, fontWeight = FontWeight.SemiBold)
                            listOfNotNull(worker.courriel, worker.telephone).forEach { Text(it, color = HolyMuted) }
                        }
                    }
                }
            }
        }
    }
}

// Announcements

@Suppress("UNCHECKED_CAST")
@Composable
private fun AnnouncementsScreen(state: HolyLinkUiState, viewModel: HolyLinkViewModel) {
    var filter by rememberSaveable { mutableStateOf(AnnouncementFilter.All) }
    // An announcement with a blank id stands for "none selected".
    val selected = remember { mutableStateOf(PortalAnnouncement()) }
    val open = selected.value
    if (open.idAnnonce.isNotBlank()) {
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            IconButton(onClick = { selected.value = PortalAnnouncement() }, content = Lambdas.announcementsBackIcon)
            Text(open.titre.ifBlank { stringResource(R.string.announcements_default_title) }, color = HolyInk, fontWeight = FontWeight.Black, style = MaterialTheme.typography.titleLarge)
            Text(open.contenu, color = HolyInk)
            OutlinedButton(onClick = { selected.value = PortalAnnouncement() }, content = Lambdas.closeBoldLabel)
        }
        return
    }
    val announcements = if (filter == AnnouncementFilter.Unread) state.announcements.filter { it.isUnread } else state.announcements
    LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        item {
            Text(stringResource(R.string.announcements_title), color = HolyInk, fontWeight = FontWeight.Black, style = MaterialTheme.typography.titleLarge)
            val total = state.announcements.size
            Text(stringResource(if (total == 1) R.string.announcements_count_single else R.string.announcements_count_plural, total), color = HolyMuted)
            Text("${stringResource(R.string.announcements_unread_label)} : ${state.unreadAnnouncementsCount}", color = HolyGreen, fontWeight = FontWeight.Bold)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                FilterChip(selected = filter == AnnouncementFilter.All, onClick = { filter = AnnouncementFilter.All }, label = { Text(stringResource(R.string.announcements_filter_all)) })
                FilterChip(selected = filter == AnnouncementFilter.Unread, onClick = { filter = AnnouncementFilter.Unread }, label = { Text(stringResource(R.string.announcements_filter_unread)) })
            }
        }
        if (state.announcements.any { it.isUnread }) {
            item {
                Card(onClick = { state.announcements.filter { it.isUnread }.forEach(viewModel::markAnnouncementAsRead) }, modifier = Modifier.fillMaxWidth(), content = Lambdas.markAllReadCardContent)
            }
        }
        if (announcements.isEmpty()) {
            item(content = if (filter == AnnouncementFilter.Unread) Lambdas.emptyUnreadAnnouncementsItem else Lambdas.emptyAnnouncementsItem)
        }
        items(
            count = announcements.size,
            contentType = AnnouncementsItemsContentTypeMapper(AnnouncementsItemsKeyDefault, announcements),
            itemContent = AnnouncementsItemContent(announcements, viewModel, selected) as @Composable LazyItemScope.(Int) -> Unit,
        )
    }
}

private val announcementCard: @Composable (PortalAnnouncement, () -> Unit) -> Unit = { announcement, onClick ->
    Card(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(stringResource(if (announcement.typeAnnonce == "GENERAL") R.string.announcements_type_general else R.string.announcements_type_targeted), color = HolyMuted)
                if (announcement.isUnread) Text(stringResource(R.string.announcements_new), color = HolyGreen, fontWeight = FontWeight.Black)
            }
            Text(announcement.titre.ifBlank { stringResource(R.string.announcements_default_title) }, color = HolyInk, fontWeight = FontWeight.Bold)
            Text(announcement.preview, color = HolyMuted)
            Text(announcement.sortDate.take(10).ifBlank { stringResource(R.string.announcements_date_missing) }, color = HolyMuted)
            announcement.dateExpiration?.let { Text(stringResource(R.string.announcements_expire_on, it.take(10)), color = HolyMuted) }
        }
    }
}

internal fun AnnouncementCard(announcement: PortalAnnouncement, onClick: () -> Unit, composer: Composer, changed: Int) {
    (announcementCard as ComposableLambda).invoke(announcement, onClick, composer, changed)
}

@Composable
fun EmptyAnnouncementCard(title: String, message: String) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(18.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(title, color = HolyInk, fontWeight = FontWeight.Black)
            Text(message, color = HolyMuted)
        }
    }
}

@Composable
fun EmptyBirthdayCard() {
    Card(Modifier.fillMaxWidth(), content = Lambdas.emptyBirthdayCardContent)
}

@Composable
fun EmptyWorkerCard() {
    Card(Modifier.fillMaxWidth(), content = Lambdas.emptyWorkerCardContent)
}

@Composable
fun EmptyDonationCard() {
    Card(Modifier.fillMaxWidth(), content = Lambdas.emptyDonationCardContent)
}

@Composable
fun UnavailableMemberFileCard() {
    Card(Modifier.fillMaxWidth(), content = Lambdas.unavailableMemberFileCardContent)
}

// Member file

private class MemberField(val label: Int, val key: String, val value: Any?)

private fun memberFields(file: MemberFile, section: MemberSection): List<MemberField> = when (section) {
    MemberSection.Personal -> listOf(
        MemberField(R.string.member_first_name, "prenom", file.prenom),
        MemberField(R.string.member_last_name, "nom", file.nom),
        MemberField(R.string.member_sex, "sexe", file.sexe),
        MemberField(R.string.member_birth_date, "dateNaissance", file.dateNaissance),
        MemberField(R.string.member_birth_country, "paysNaissance", file.paysNaissance),
        MemberField(R.string.member_marital_status, "etatMatrimonial", file.etatMatrimonial),
        MemberField(R.string.member_wedding_date, "dateMariage", file.dateMariage),
    )
    MemberSection.Contact -> listOf(
        MemberField(R.string.member_email, "courriel", file.courriel),
        MemberField(R.string.member_phone, "telephone", file.telephone),
        MemberField(R.string.member_address, "adresse", file.adresse),
        MemberField(R.string.member_city, "ville", file.ville),
        MemberField(R.string.member_province, "province", file.province),
        MemberField(R.string.member_country, "pays", file.pays),
        MemberField(R.string.member_postal_code, "codePostal", file.codePostal),
    )
    MemberSection.Professional -> listOf(
        MemberField(R.string.member_profession, "profession", file.profession),
        MemberField(R.string.member_education_level, "niveauEtude", file.niveauEtude),
        MemberField(R.string.member_professional_activity, "activiteProfessionnelle", file.activiteProfessionnelle),
        MemberField(R.string.member_talents, "talents", file.talents),
    )
    MemberSection.Emergency -> listOf(
        MemberField(R.string.member_emergency_contact_name, "personneContactUrgence", file.personneContactUrgence),
        MemberField(R.string.member_phone, "telephoneContactUrgence", file.telephoneContactUrgence),
        MemberField(R.string.member_parental_link, "lienParentalContact", file.lienParentalContact),
    )
    MemberSection.Spiritual -> listOf(
        MemberField(R.string.member_accepted_christ, "aAccepteChrist", file.aAccepteChrist),
        MemberField(R.string.member_baptized, "estBaptise", file.estBaptise),
        MemberField(R.string.member_baptism_date, "dateBapteme", file.dateBapteme),
        MemberField(R.string.member_baptism_church, "nomEgliseBapteme", file.nomEgliseBapteme),
        MemberField(R.string.member_church_address, "adresseEgliseBapteme", file.adresseEgliseBapteme),
        MemberField(R.string.member_pastor_name, "nomPasteur", file.nomPasteur),
        MemberField(R.string.member_pastor_phone, "telephonePasteur", file.telephonePasteur),
    )
}

private fun MemberSection.titleRes(): Int = when (this) {
    MemberSection.Personal -> R.string.member_personal_info
    MemberSection.Contact -> R.string.member_contact_info
    MemberSection.Professional -> R.string.member_professional_info
    MemberSection.Emergency -> R.string.member_emergency_contact
    MemberSection.Spiritual -> R.string.member_spiritual_life
}

private fun MemberSection.editRes(): Int = when (this) {
    MemberSection.Contact -> R.string.member_edit_contact
    MemberSection.Professional -> R.string.member_edit_professional
    MemberSection.Spiritual -> R.string.member_edit_religious
    else -> R.string.member_edit_file
}

@Composable
private fun memberValue(value: Any?): String = when (value) {
    is Boolean -> stringResource(if (value) R.string.yes else R.string.no)
    is List<*> -> value.joinToString(", ").ifBlank { stringResource(R.string.not_provided) }
    else -> value?.toString()?.takeIf { it.isNotBlank() } ?: stringResource(R.string.not_provided)
}

@Composable
private fun InfoLine(label: String, value: String) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(label, color = HolyMuted, modifier = Modifier.weight(1f))
        Text(value, color = HolyInk, fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(1f))
    }
}

@Composable
private fun MemberFileScreen(state: HolyLinkUiState, viewModel: HolyLinkViewModel) {
    val file = state.memberFile
    val context = LocalContext.current
    var editing by remember { mutableStateOf<MemberSection?>(null) }
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { context.contentResolver.openInputStream(it)?.use { stream -> viewModel.uploadProfilePhoto(stream.readBytes()) } }
    }
    LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        if (file == null) {
            item(content = Lambdas.unavailableMemberFileItem)
            return@LazyColumn
        }
        item {
            Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(8.dp)) {
                MemberPhoto(file.photoUrl, file.displayName, 96)
                Text(file.displayName, color = HolyInk, fontWeight = FontWeight.Black, style = MaterialTheme.typography.titleLarge)
                OutlinedButton(onClick = { picker.launch("image/*") }, content = Lambdas.memberChangePhotoContent)
                InfoLine(stringResource(R.string.member_church), memberValue(file.egliseNom))
                InfoLine(stringResource(R.string.member_type), memberValue(file.type))
                InfoLine(stringResource(R.string.member_status), memberValue(file.statutMembre))
                InfoLine(stringResource(R.string.member_activity), memberValue(file.posteOccupe))
                Text(stringResource(R.string.member_completion, file.pourcentageCompletion), color = HolyGreen, fontWeight = FontWeight.Bold)
                LinearProgressIndicator(progress = { file.pourcentageCompletion / 100f }, modifier = Modifier.fillMaxWidth())
                Text(stringResource(if (file.estCertifie) R.string.member_certified else R.string.member_not_certified), color = HolyMuted)
            }
        }
        MemberSection.entries.forEach { section ->
            item {
                Card(Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        Text(stringResource(section.titleRes()), color = HolyInk, fontWeight = FontWeight.Black)
                        if (editing == section) {
                            MemberSectionForm(memberFields(file, section), onCancel = { editing = null }) { body ->
                                viewModel.updateMemberFile(section, body) { editing = null }
                            }
                        } else {
                            memberFields(file, section).forEach { InfoLine(stringResource(it.label), memberValue(it.value)) }
                            TextButton(onClick = { editing = section }) { Text(stringResource(section.editRes())) }
                        }
                    }
                }
            }
        }
    }
}

// One text field per value (a switch for yes/no); talents are comma separated.
@Composable
private fun MemberSectionForm(fields: List<MemberField>, onCancel: () -> Unit, onSave: (JSONObject) -> Unit) {
    val texts = remember(fields) { fields.map { field -> mutableStateOf(if (field.value is List<*>) field.value.joinToString(", ") else field.value?.toString().orEmpty()) } }
    fields.forEachIndexed { index, field ->
        var text by texts[index]
        if (field.value is Boolean) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(field.label), color = HolyInk, modifier = Modifier.weight(1f))
                Switch(checked = text == "true", onCheckedChange = { text = it.toString() })
            }
        } else {
            OutlinedTextField(value = text, onValueChange = { text = it }, label = { Text(stringResource(field.label)) }, singleLine = true, modifier = Modifier.fillMaxWidth())
        }
    }
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Button(onClick = {
            val body = JSONObject()
            fields.forEachIndexed { index, field ->
                val text = texts[index].value.trim()
                body.put(field.key, when (field.value) {
                    is Boolean -> text == "true"
                    is List<*> -> JSONArray(text.split(",").map { it.trim() }.filter { it.isNotEmpty() })
                    else -> text.ifBlank { JSONObject.NULL }
                })
            }
            onSave(body)
        }, content = Lambdas.saveLabel)
        TextButton(onClick = onCancel, content = Lambdas.cancelLabel)
    }
}

// Donations

@Suppress("UNCHECKED_CAST")
@Composable
private fun DonationsScreen(state: HolyLinkUiState, viewModel: HolyLinkViewModel) {
    val campaigns = state.donationCampaigns
    Column(Modifier.fillMaxSize()) {
        SubScreenHeader(stringResource(R.string.donations_title), stringResource(R.string.donations_scripture_subtitle), DonationsScreenCloseHome(viewModel).asAction(), Lambdas.donationsBackIcon)
        LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            item(content = Lambdas.donationsAvailableCampaignsHeader)
            if (state.busy) item(content = Lambdas.donationsPreparingPaymentItem)
            if (campaigns.isEmpty()) item(content = Lambdas.emptyDonationItem)
            items(
                count = campaigns.size,
                contentType = DonationsItemsContentTypeMapper(DonationsItemsKeyDefault, campaigns),
                itemContent = DonationsItemContent(campaigns, viewModel) as @Composable LazyItemScope.(Int) -> Unit,
            )
        }
    }
}

private fun money(amount: Double, currency: String): String = "%.2f %s".format(amount, currency)

private val donationCampaignCard: @Composable (DonationCampaign, () -> Unit) -> Unit = { campaign, onOpen ->
    var giving by remember { mutableStateOf(false) }
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(campaign.titre, color = HolyInk, fontWeight = FontWeight.Black)
            campaign.description?.let { Text(it, color = HolyMuted) }
            campaign.montantObjectif?.let { Text(stringResource(R.string.donations_objective, money(it, campaign.devise)), color = HolyInk) }
            campaign.montantCollecte?.let { Text(stringResource(R.string.donations_collected, money(it, campaign.devise)), color = HolyInk) }
            if (campaign.montantObjectif != null) {
                LinearProgressIndicator(progress = { (campaign.pourcentageProgression / 100).toFloat().coerceIn(0f, 1f) }, modifier = Modifier.fillMaxWidth())
            }
            Text(campaign.montantMinimum?.let { stringResource(R.string.donations_minimum, money(it, campaign.devise)) } ?: stringResource(R.string.donations_free), color = HolyMuted)
            Button(onClick = onOpen) {
                Text(stringResource(when (campaign.typeRecette.uppercase()) {
                    "DON" -> R.string.donations_action_donate
                    "DIME" -> R.string.donations_action_tithe
                    "OFFRANDE" -> R.string.donations_action_offering
                    "PREMICES" -> R.string.donations_action_first_fruits
                    else -> R.string.donations_action_contribute
                }))
            }
            if (giving) DonationForm(campaign) { giving = false } else {
                OutlinedButton(onClick = { giving = true }) { Text(stringResource(R.string.donations_give_amount)) }
            }
        }
    }
}

internal fun DonationCampaignCard(campaign: DonationCampaign, onOpen: () -> Unit, composer: Composer, changed: Int) {
    (donationCampaignCard as ComposableLambda).invoke(campaign, onOpen, composer, changed)
}

@Composable
private fun DonationForm(campaign: DonationCampaign, onClose: () -> Unit) {
    val viewModel: HolyLinkViewModel = viewModel()
    var amount by remember { mutableStateOf("") }
    var message by remember { mutableStateOf("") }
    var anonymous by remember { mutableStateOf(false) }
    var receipt by remember { mutableStateOf(true) }
    var error by remember { mutableStateOf<String?>(null) }
    val minimumError = stringResource(R.string.donations_minimum_error, money(campaign.montantMinimum ?: 0.0, campaign.devise))
    OutlinedTextField(value = amount, onValueChange = { amount = it }, placeholder = Lambdas.donationsAmountPlaceholder, singleLine = true, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal), modifier = Modifier.fillMaxWidth())
    OutlinedTextField(value = message, onValueChange = { message = it }, placeholder = Lambdas.donationsMessagePlaceholder, modifier = Modifier.fillMaxWidth())
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(R.string.donations_anonymous), modifier = Modifier.weight(1f))
        Switch(checked = anonymous, onCheckedChange = { anonymous = it })
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(R.string.donations_receipt), modifier = Modifier.weight(1f))
        Switch(checked = receipt, onCheckedChange = { receipt = it })
    }
    ErrorText(error)
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Button(onClick = {
            val value = amount.replace(',', '.').toDoubleOrNull()
            if (value == null || value <= 0 || value < (campaign.montantMinimum ?: 0.0)) {
                error = minimumError
            } else {
                error = null
                viewModel.createDonation(campaign, value, message, anonymous, receipt, launchUrl = viewModel::openPaymentBrowser)
                onClose()
            }
        }) { Text(stringResource(R.string.donations_secure_payment)) }
        TextButton(onClick = onClose, content = Lambdas.donationCancelLabel)
    }
}

// Sainte Scene

@Composable
private fun SainteSceneScreen(state: HolyLinkUiState, viewModel: HolyLinkViewModel) {
    val context = LocalContext.current
    val scene = state.currentSainteScene
    var location by remember { mutableStateOf<Location?>(null) }
    var message by remember { mutableStateOf<String?>(null) }
    val permissionDenied = stringResource(R.string.sainte_scene_permission_denied)
    val unavailable = stringResource(R.string.sainte_scene_location_unavailable)
    fun locateAndConfirm() {
        val manager = context.getSystemService(LocationManager::class.java)
        val current = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .firstNotNullOfOrNull { provider -> runCatching { manager.getLastKnownLocation(provider) }.getOrNull() }
        location = current
        if (current == null) {
            message = unavailable
        } else {
            message = null
            viewModel.confirmSainteScenePresence(current.latitude, current.longitude, current.accuracy.toDouble())
        }
    }
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) locateAndConfirm() else message = permissionDenied
    }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        SubScreenHeader(stringResource(R.string.sainte_scene_title), stringResource(R.string.sainte_scene_subtitle), SainteSceneScreenCloseHome(viewModel).asAction(), Lambdas.sainteSceneBackIcon)
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            if (scene?.idSainteScene.isNullOrBlank()) {
                Text(scene?.raisonIndisponible ?: stringResource(R.string.sainte_scene_no_current), color = HolyMuted)
            } else {
                Text(scene?.dateSainteScene.orEmpty(), color = HolyInk, fontWeight = FontWeight.Black)
                scene?.communion?.let { Text(it, color = HolyInk) }
                when {
                    scene?.dejaConfirmee == true -> {
                        Text(stringResource(R.string.sainte_scene_open_confirmed), color = HolyGreen)
                        Text("${stringResource(R.string.sainte_scene_confirmed)} ${scene.datePresenceConfirmee.orEmpty()}", color = HolyGreen, fontWeight = FontWeight.Bold)
                    }
                    scene?.peutConfirmer == true -> Text(stringResource(R.string.sainte_scene_open_today), color = HolyGreen)
                    else -> scene?.raisonIndisponible?.let { Text(it, color = HolyMuted) }
                }
                location?.let { here ->
                    val churchLat = scene?.latitudeEglise
                    val churchLon = scene?.longitudeEglise
                    if (churchLat != null && churchLon != null) {
                        val distance = FloatArray(1)
                        Location.distanceBetween(here.latitude, here.longitude, churchLat, churchLon, distance)
                        val radius = scene.rayonPresenceMetres
                        Text(stringResource(R.string.sainte_scene_distance, "%.0f".format(distance[0])), color = HolyInk)
                        Text(stringResource(R.string.sainte_scene_accuracy, "%.0f".format(here.accuracy)), color = HolyInk)
                        Text(stringResource(if (distance[0] <= radius) R.string.sainte_scene_inside else R.string.sainte_scene_outside, radius), color = HolyMuted)
                    }
                }
                if (scene?.dejaConfirmee != true) {
                    Button(onClick = {
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            locateAndConfirm()
                        } else {
                            permission.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                        }
                    }, content = Lambdas.sainteSceneConfirmPresenceContent)
                }
            }
            ErrorText(message)
            state.sainteScenePresenceResult?.let { Text(it.message, color = HolyGreen, fontWeight = FontWeight.Bold) }
            OutlinedButton(onClick = viewModel::refreshSainteSceneCurrent, content = Lambdas.sainteSceneRefreshLabel)
        }
    }
}

// More

@Composable
fun MoreHeroCard() {
    Card(Modifier.fillMaxWidth(), content = Lambdas.moreHeroCardContent)
}

@Composable
fun MoreInfoCard() {
    Card(Modifier.fillMaxWidth(), content = Lambdas.moreInfoCardContent)
}

@Composable
fun MoreSection(title: String, content: @Composable ColumnScope.() -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(title, color = HolyInk, fontWeight = FontWeight.Black, style = MaterialTheme.typography.titleMedium)
        Card(Modifier.fillMaxWidth(), content = content)
    }
}

@Composable
fun MoreInfoRow(label: String, value: String) {
    InfoLine(label, value)
}

@Composable
private fun MoreLinkRow(title: String, subtitle: String?, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(14.dp)) {
        Text(title, color = HolyInk, fontWeight = FontWeight.Bold)
        subtitle?.let { Text(it, color = HolyMuted) }
    }
}

@Composable
private fun MoreScreen(viewModel: HolyLinkViewModel) {
    val context = LocalContext.current
    val current = AppLanguageStore.get(context)
    val site = BuildConfig.HOLYLINK_WEBSITE_BASE_URL
    LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
        item(content = Lambdas.moreHeroItem)
        item {
            MoreSection(stringResource(R.string.more_language_title)) {
                Text(stringResource(R.string.more_language_subtitle), color = HolyMuted, modifier = Modifier.padding(14.dp))
                AppLanguageChoice.entries.forEach { choice ->
                    val choose = {
                        AppLanguageStore.set(context, choice)
                        (context as Activity).recreate()
                    }
                    Row(Modifier.fillMaxWidth().clickable(onClick = choose).padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                        RadioButton(selected = choice == current, onClick = choose)
                        Text(stringResource(when (choice) {
                            AppLanguageChoice.System -> R.string.language_system
                            AppLanguageChoice.French -> R.string.language_french
                            AppLanguageChoice.English -> R.string.language_english
                        }))
                    }
                }
            }
        }
        item(content = Lambdas.moreApplicationItem)
        item {
            MoreSection(stringResource(R.string.more_legal_title)) {
                MoreLinkRow(stringResource(R.string.more_privacy_title), stringResource(R.string.more_privacy_subtitle)) { viewModel.openInternalBrowser("$site/confidentialite") }
                MoreLinkRow(stringResource(R.string.more_support_title), stringResource(R.string.more_support_subtitle)) { viewModel.openInternalBrowser("$site/support") }
                MoreLinkRow(stringResource(R.string.more_legal_title), null) { viewModel.openInternalBrowser("$site/mentions-legales") }
                MoreLinkRow(stringResource(R.string.more_delete_account_title), stringResource(R.string.more_delete_account_subtitle)) { viewModel.openInternalBrowser("$site/suppression-compte") }
            }
        }
        item {
            MoreSection(stringResource(R.string.more_session_title)) {
                MoreLinkRow(stringResource(R.string.more_logout_title), stringResource(R.string.more_logout_subtitle), viewModel::logout)
            }
        }
    }
}

@Composable
private fun InternalBrowser(url: String, viewModel: HolyLinkViewModel) {
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().background(HolyBlue).padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = viewModel::closeInternalBrowser, content = Lambdas.closeWhiteLabel)
            Text(url, color = Color.White, maxLines = 1)
        }
        AndroidView(factory = { WebView(it).apply { webViewClient = WebViewClient(); loadUrl(url) } }, modifier = Modifier.fillMaxSize())
    }
}
