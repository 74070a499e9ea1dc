package app.image

/** A manifest signing key (kid → key) as RemoteManifest names it. */
typealias ManifestPublicKey = PublicKeyHolder

/** The name ManifestFetcher and ResultErrorCallback use for the manifest client. */
typealias RemoteAssetClient = RemoteManifest

/** The name AssetDownloadHandler uses for the manifest client, which counts pending downloads. */
typealias AssetManifestStore = RemoteManifest
