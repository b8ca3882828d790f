/*
 * Orders active download tasks newest first, by descending timestamp.
 */
package com.example.ui

class ActiveDownloadTaskTimestampDesc : Comparator<ActiveDownloadTask> {
    public override fun compare(a: ActiveDownloadTask, b: ActiveDownloadTask): Int =
        compareValues(b.timestamp, a.timestamp)
}
