// Stand-in for Drive's Contents (com.google.android.gms.drive.Contents, from play-services-drive,
// which is not served): the open file behind a saved game's contents.
package com.google.android.gms.drive;

/**
 * Empty and not parcelable here, unlike Drive's Contents, which is a parcelable that carries the
 * open file.
 */
public final class Contents {
}
