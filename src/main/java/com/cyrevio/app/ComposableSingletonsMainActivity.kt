/*
 * Holds fixed Compose UI fragments as function-type values that screens pass straight into slot
 * parameters: titles, placeholders, button contents, navigation icons and lazy-list items. Each
 * value is built once, when the object is first accessed, and the same instance is reused on every
 * recomposition, so none of them reads per-call state. Text is looked up with stringResource
 * inside the lambda at composition time, so it follows the current configuration. Each value's
 * receiver type (none, RowScope, ColumnScope or LazyItemScope) decides which kind of slot it fits.
 * A few values call others: wordmarkTopBar uses wordmarkTitle, and moreApplicationItem passes
 * moreApplicationSectionContent to MoreSection.
 */
package com.cyrevio.app

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Cake
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material.icons.filled.Security
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Composable lambdas shared by the screens of MainActivity.kt.
internal object ComposableSingletonsMainActivity {

  /**
   * The RowScope receiver lets this go into a row-based content slot, such as a button's. The text
   * is forced to white, so it only reads well on a dark or coloured surface; closeBoldLabel is the
   * variant that keeps the surrounding content colour.
   */
  val closeWhiteLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.close), color = Color.White, fontWeight = FontWeight.Bold)
  }

  val loginIdentifierPlaceholder: @Composable () -> Unit = {
    Text(stringResource(R.string.login_identifier_placeholder))
  }

  val loginPasswordPlaceholder: @Composable () -> Unit = {
    Text(stringResource(R.string.login_password_placeholder))
  }

  /**
   * An alpha of 0.78 dims the white text, so this link looks less prominent than full-white labels
   * such as closeWhiteLabel.
   */
  val loginForgotPasswordLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.login_forgot_password), color = Color.White.copy(alpha = 0.78f))
  }

  val loginEmailLabel: @Composable () -> Unit = {
    Text(stringResource(R.string.login_email))
  }

  val loginResetCodeLabel: @Composable () -> Unit = {
    Text(stringResource(R.string.login_reset_code))
  }

  val loginNewPasswordLabel: @Composable () -> Unit = {
    Text(stringResource(R.string.login_new_password))
  }

  val loginBackToSignInLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.login_back_to_sign_in))
  }

  /**
   * ContentScale.Fit scales the drawable to fit inside the fixed 132 by 42 dp box, keeping its
   * aspect ratio without cropping. The app name is used as the content description so
   * accessibility services can read out the otherwise text-free image.
   */
  val wordmarkTitle: @Composable () -> Unit = {
    Image(
      painter = painterResource(R.drawable.holylink_wordmark),
      contentDescription = stringResource(R.string.app_name),
      modifier = Modifier.width(132.dp).height(42.dp),
      contentScale = ContentScale.Fit
    )
  }

  /**
   * The opt-in is required because this TopAppBar is marked experimental in Material3.
   * wordmarkTitle is read when the bar composes, so its declaration order inside the object does
   * not matter.
   */
  @OptIn(ExperimentalMaterial3Api::class)
  val wordmarkTopBar: @Composable () -> Unit = {
    TopAppBar(
      title = wordmarkTitle,
      colors = TopAppBarDefaults.topAppBarColors(containerColor = HolyBlue)
    )
  }

  /**
   * The icon carries a content description because an icon-only back control has no other text for
   * accessibility. The same icon is repeated for the donations, birthday and workers screens, also
   * in white. The announcements version is tinted HolyInk instead.
   */
  val sainteSceneBackIcon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back), tint = Color.White)
  }

  /**
   * The check icon has a null description because the text next to it already names the action.
   * Layout is an 18 dp icon, an 8 dp gap, then the label.
   */
  val sainteSceneConfirmPresenceContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.CheckCircle, contentDescription = null, modifier = Modifier.size(18.dp), tint = Color.White)
    Spacer(Modifier.width(8.dp))
    Text(stringResource(R.string.sainte_scene_confirm_presence), fontWeight = FontWeight.Black)
  }

  val sainteSceneRefreshLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.sainte_scene_refresh))
  }

  /**
   * Wrapping EmptyDonationCard in a LazyItemScope lambda lets a lazy list take it directly as an
   * item body.
   */
  val emptyDonationItem: @Composable LazyItemScope.() -> Unit = {
    EmptyDonationCard()
  }

  val donationsAvailableCampaignsHeader: @Composable LazyItemScope.() -> Unit = {
    Text(
      stringResource(R.string.donations_available_campaigns),
      color = HolyInk,
      fontWeight = FontWeight.Black,
      style = MaterialTheme.typography.titleMedium
    )
  }

  val donationsBackIcon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back), tint = Color.White)
  }

  /**
   * Although it runs in ColumnScope, this nests its own Column so the 18 dp padding and 8 dp
   * spacing apply inside whatever container hosts it.
   */
  val emptyDonationCardContent: @Composable ColumnScope.() -> Unit = {
    Column(
      modifier = Modifier.padding(18.dp),
      verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
      // The heart icon is decorative (null description), because the title and message that follow
      // carry the meaning.
      Icon(Icons.Default.Favorite, contentDescription = null, modifier = Modifier.size(34.dp), tint = Color(0xFFE02E57))
      Text(
        stringResource(R.string.donations_empty_title),
        color = HolyInk,
        fontSize = 18.sp,
        fontWeight = FontWeight.Black
      )
      Text(stringResource(R.string.donations_empty_message), color = HolyMuted)
    }
  }

  /**
   * Unlike cancelLabel, this one fixes the colour to HolyGreen and bold weight instead of
   * inheriting the container's content colour.
   */
  val donationCancelLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.cancel), color = HolyGreen, fontWeight = FontWeight.Bold)
  }

  val donationsAmountPlaceholder: @Composable () -> Unit = {
    Text(stringResource(R.string.donations_amount_placeholder))
  }

  val donationsMessagePlaceholder: @Composable () -> Unit = {
    Text(stringResource(R.string.donations_message_placeholder))
  }

  /**
   * This is a list item rather than an overlay, so the progress text scrolls with the rest of the
   * lazy list.
   */
  val donationsPreparingPaymentItem: @Composable LazyItemScope.() -> Unit = {
    Text(stringResource(R.string.donations_preparing_payment), color = HolyMuted, fontWeight = FontWeight.SemiBold)
  }

  val emptyBirthdayItem: @Composable LazyItemScope.() -> Unit = {
    EmptyBirthdayCard()
  }

  val birthdayThisMonthHeader: @Composable LazyItemScope.() -> Unit = {
    Text(
      stringResource(R.string.birthday_this_month),
      color = Color.White,
      fontWeight = FontWeight.Black,
      style = MaterialTheme.typography.titleMedium
    )
  }

  val birthdayBackIcon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back), tint = Color.White)
  }

  /**
   * Centred horizontally with 12 dp between the badge, the title and the message.
   * emptyWorkerCardContent uses the same layout, so changes to one usually belong in both.
   */
  val emptyBirthdayCardContent: @Composable ColumnScope.() -> Unit = {
    Column(
      modifier = Modifier.fillMaxWidth().padding(20.dp),
      horizontalAlignment = Alignment.CenterHorizontally,
      verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
      // clip comes before background so the tint is drawn inside the 18 dp rounded shape; in the
      // reverse order it would fill the full 54 dp square. The tint is the icon's own colour at
      // 12% alpha.
      Box(
        modifier = Modifier
          .size(54.dp)
          .clip(RoundedCornerShape(18.dp))
          .background(Color(0xFFE02E57).copy(alpha = 0.12f)),
        contentAlignment = Alignment.Center
      ) {
        Icon(Icons.Default.Cake, contentDescription = null, tint = Color(0xFFE02E57))
      }
      Text(stringResource(R.string.birthday_empty_title), color = HolyInk, fontWeight = FontWeight.Black)
      Text(stringResource(R.string.birthday_empty_message), color = HolyMuted)
    }
  }

  val emptyWorkerItem: @Composable LazyItemScope.() -> Unit = {
    EmptyWorkerCard()
  }

  val workersBackIcon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back), tint = Color.White)
  }

  /**
   * Same structure and sizes as emptyBirthdayCardContent, with a different colour, icon and
   * strings.
   */
  val emptyWorkerCardContent: @Composable ColumnScope.() -> Unit = {
    Column(
      modifier = Modifier.fillMaxWidth().padding(20.dp),
      horizontalAlignment = Alignment.CenterHorizontally,
      verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
      Box(
        modifier = Modifier
          .size(54.dp)
          .clip(RoundedCornerShape(18.dp))
          .background(Color(0xFF0F7A75).copy(alpha = 0.12f)),
        contentAlignment = Alignment.Center
      ) {
        Icon(Icons.Default.Group, contentDescription = null, tint = Color(0xFF0F7A75))
      }
      Text(stringResource(R.string.workers_empty_title), color = HolyInk, fontWeight = FontWeight.Black)
      Text(stringResource(R.string.workers_empty_message), color = HolyMuted)
    }
  }

  val announcementsBackIcon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back), tint = HolyInk)
  }

  /**
   * Both empty-announcement items reuse EmptyAnnouncementCard and differ only in the title and
   * message resources passed in. This one covers the general empty list, and
   * emptyUnreadAnnouncementsItem the unread case.
   */
  val emptyAnnouncementsItem: @Composable LazyItemScope.() -> Unit = {
    EmptyAnnouncementCard(
      stringResource(R.string.announcements_empty_title),
      stringResource(R.string.announcements_empty_message)
    )
  }

  val emptyUnreadAnnouncementsItem: @Composable LazyItemScope.() -> Unit = {
    EmptyAnnouncementCard(
      stringResource(R.string.announcements_empty_unread_title),
      stringResource(R.string.announcements_empty_unread_message)
    )
  }

  /**
   * A Row inside a ColumnScope slot puts the icon and label on one line with 10 dp between them,
   * centred vertically.
   */
  val markAllReadCardContent: @Composable ColumnScope.() -> Unit = {
    Row(
      modifier = Modifier.padding(14.dp),
      horizontalArrangement = Arrangement.spacedBy(10.dp),
      verticalAlignment = Alignment.CenterVertically
    ) {
      Icon(Icons.Default.Security, contentDescription = null, tint = HolyGreen)
      // weight(1f) gives the label all the width left after the icon and spacing, so a long
      // translation wraps instead of pushing past the row's edge.
      Text(
        stringResource(R.string.announcements_mark_all_read),
        modifier = Modifier.weight(1f),
        color = HolyGreen,
        fontWeight = FontWeight.Black
      )
    }
  }

  /**
   * With no colour set, the text takes the content colour supplied by the hosting component.
   */
  val closeBoldLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.close), fontWeight = FontWeight.Bold)
  }

  val unavailableMemberFileItem: @Composable LazyItemScope.() -> Unit = {
    UnavailableMemberFileCard()
  }

  /**
   * The camera icon has no tint, so it follows the same content colour as the text beside it.
   */
  val memberChangePhotoContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.PhotoCamera, contentDescription = null)
    Spacer(Modifier.width(8.dp))
    Text(stringResource(R.string.member_change_photo), fontWeight = FontWeight.Black)
  }

  val unavailableMemberFileCardContent: @Composable ColumnScope.() -> Unit = {
    Column(
      modifier = Modifier.padding(18.dp),
      verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
      Text(
        stringResource(R.string.nav_member_file),
        color = HolyInk,
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold
      )
      Text(stringResource(R.string.member_file_unavailable), color = HolyMuted)
    }
  }

  val saveLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.save))
  }

  val cancelLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.cancel))
  }

  /**
   * Used as the first hero block of the "more" list; MoreHeroCard is expected to host
   * moreHeroCardContent.
   */
  val moreHeroItem: @Composable LazyItemScope.() -> Unit = {
    MoreHeroCard()
  }

  val moreApplicationSectionContent: @Composable ColumnScope.() -> Unit = {
    MoreInfoCard()
  }

  /**
   * The title is resolved here and passed with moreApplicationSectionContent to MoreSection, which
   * places MoreInfoCard under that heading.
   */
  val moreApplicationItem: @Composable LazyItemScope.() -> Unit = {
    MoreSection(stringResource(R.string.more_application_title), moreApplicationSectionContent)
  }

  /**
   * The gradient is applied before the padding, so it fills the whole row, including the 18 dp
   * inset around the badge and text.
   */
  val moreHeroCardContent: @Composable ColumnScope.() -> Unit = {
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .background(Brush.linearGradient(listOf(HolyBlue, HolyGreen)))
        .padding(18.dp),
      verticalAlignment = Alignment.CenterVertically
    ) {
      // The badge is 52 dp with 17 dp rounded corners, filled with translucent white (17% alpha)
      // so the gradient shows through behind the white icon.
      Box(
        modifier = Modifier
          .size(52.dp)
          .clip(RoundedCornerShape(17.dp))
          .background(Color.White.copy(alpha = 0.17f)),
        contentAlignment = Alignment.Center
      ) {
        Icon(Icons.Default.Info, contentDescription = null, modifier = Modifier.size(28.dp), tint = Color.White)
      }
      Spacer(Modifier.width(14.dp))
      // weight(1f) gives the text column the width left after the 52 dp badge and 14 dp spacer, so
      // the subtitle wraps within that space.
      Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.spacedBy(5.dp)
      ) {
        Text(
          stringResource(R.string.nav_more),
          color = Color.White,
          fontSize = 24.sp,
          fontWeight = FontWeight.Black
        )
        Text(
          stringResource(R.string.more_hero_subtitle),
          color = Color.White.copy(alpha = 0.84f),
          fontWeight = FontWeight.SemiBold,
          lineHeight = 19.sp
        )
      }
    }
  }

  val moreInfoCardContent: @Composable ColumnScope.() -> Unit = {
    Column(
      modifier = Modifier.padding(14.dp),
      verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
      // The values come from BuildConfig constants fixed at build time, so they show whichever
      // build variant is installed. The "API" and "Version" labels are literals, not string
      // resources, so they are not translated.
      MoreInfoRow("API", BuildConfig.HOLYLINK_API_BASE_URL)
      // A full-width Box 1 dp tall with a background colour serves as a thin divider between the
      // two info rows.
      Box(
        Modifier
          .fillMaxWidth()
          .height(1.dp)
          .background(Color(0xFFE8EEF2))
      )
      MoreInfoRow("Version", BuildConfig.VERSION_NAME)
    }
  }
}
