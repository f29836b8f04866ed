/*
 * Keeps one process-wide, replaceable Hashtable of label renames in a Kotlin object; Hashtable
 * synchronizes each single call.
 */
package com.widgets.report.labels.rename

import java.util.Hashtable

/**
 * Holds the user-defined label renames (label name -> the user's text) that
 * VTSApplication.setRenameLabels hands over; each call replaces the whole table.
 */
object Caster {
    var renameLabels: Hashtable<String, String> = Hashtable()
}
