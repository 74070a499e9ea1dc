package assets

/** Where a loaded asset came from, as the drawable callbacks of the avatar and loader views get it. */
typealias AvatarAtlasLocation = app.image.AssetLocation
