package app.files

/** LocalizationStore imports the file writer from this package. */
typealias FileWriter = app.io.FileWriter
