package app.profileselector

/** The list's first section header (a title key), under the name the fragment builds it by. */
typealias HeaderRow = HeaderFirstItemRow
