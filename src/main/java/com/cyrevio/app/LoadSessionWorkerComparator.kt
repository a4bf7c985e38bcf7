package com.cyrevio.app

/**
 * Orders by displayName ascending; compareValues puts any null names first.
 */
class LoadSessionWorkerComparator : Comparator<PortalWorker> {
  override fun compare(first: PortalWorker, second: PortalWorker): Int {
    return compareValues(first.displayName, second.displayName)
  }
}
