package com.cyrevio.app

/**
 * Orders by sortDate descending, because b is compared before a; any null dates sort last.
 */
class RefreshAnnouncementsComparator : Comparator<PortalAnnouncement> {
  override fun compare(a: PortalAnnouncement, b: PortalAnnouncement): Int {
    return compareValues(b.sortDate, a.sortDate)
  }
}
