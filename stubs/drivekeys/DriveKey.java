// Stand-in for a part of Google Drive for Android (play-services-drive, which is not served here).
// The Drive API's key type, under the name app/drive/DriveConstants imports (drivekeys.DriveKey).
// Nothing is built from it: it only names the API.
package drivekeys;

public final class DriveKey {
}
