/*
 * Runs as a no-argument callback whose work depends on mode. Mode 0 cancels every queued download,
 * deletes their cached files and empties the updating row. It then rebuilds the available-updates
 * row from a copy of updatedPackages taken before anything was changed. Every other mode only
 * calls loadUpdates on the fragment.
 */
package app.ui.updates

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import app.ui.ActionItem
import updates.UpdatesFragment
import app.work.QueueCache
import ir.zenvovel.store.R
import java.io.File

class QueueResetAction(
    private val fragment: UpdatesFragment,
    private val mode: Int,
    ) : () -> Unit {

    override fun invoke() {
        when(mode) {
            0 -> {
                    // The copy is taken first so the rebuilt row still lists these apps, whatever
                    // happens to updatedPackages while the downloads are cancelled.
                    val pendingUpdates = fragment.updatedPackages.toList()

                    val queueCache = QueueCache.get()
                    val context = fragment.requireContext()
                    // The queue is emptied before the downloads are cancelled, so their end
                    // callbacks find no app to put back on the screen.
                    synchronized(queueCache) { queueCache.queue.clear() }
                    queueCache.entries
                        .map { it.first }
                        .forEach { item ->
                            val cacheDir = context.externalCacheDir ?: context.cacheDir

                            val path = "$cacheDir/queue/"
                            // The file name comes from the item's own file and is empty when the
                            // item has none.
                            val file = File(path, item.file?.name.orEmpty())
                            val absFile = file.absoluteFile

                            when {
                                file.exists() -> file.delete()
                                absFile.exists() -> file.delete()
                                else -> file.delete()
                            }

                            // Each item's file is deleted before its download is cancelled.
                            item.cancel()
                        }
                    // Entries and keys are emptied only after the loop, so the cache keeps them
                    // while each item is processed.
                    queueCache.entries.clear()
                    queueCache.keys.clear()

                    // Every item is removed from the updating adapter, from index 0 through its
                    // size.
                    fragment.updatingAdapter.removeItems(0, fragment.updatingAdapter.size())

                    fragment.mainAdapter.clear(0)
                    // If the copy is empty, row 0 stays cleared and no available row is built.
                    if (pendingUpdates.isNotEmpty()) {
                        fragment.availableAdapter?.apply {
                            clear()  // clears existing items
                            add(
                                0, ActionItem(
                                    type = null,
                                    position = 3,
                                )
                            )
                            // The copied apps go in after the ActionItem at index 0, keeping it
                            // first.
                            addAll(1, pendingUpdates)
                        }
                        val header = HeaderItem(
                            fragment
                                .getString(R.string.available_updates),
                        )
                        val section = ListRow(
                            header,
                            fragment.availableAdapter
                        )
                        // row 1 holds the available updates
                        fragment.mainAdapter.set(
                            1,
                            section
                        )
                        // Row 0 is reported as changed because it was cleared above.
                        fragment.mainAdapter.notifyArrayItemRangeChanged(0, 1)
                    }
            }
            // Mode 1 and any other value take the same path, a full reload.
            1 -> {
                fragment.loadUpdates()
            }
            else -> {
                fragment.loadUpdates()
            }
        }
    }
}
