package imageeditor

/** The profile image editor's head outside landscape phones: the editor's head. */
typealias ProfileImageEditorWideHeadFragment = app.profile.image.ProfileImageEditorHeadFragment
