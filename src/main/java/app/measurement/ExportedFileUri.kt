package app.measurement

/** File URI ([value]) of an exported result zip. */
data class ExportedFileUri(val value: String)
