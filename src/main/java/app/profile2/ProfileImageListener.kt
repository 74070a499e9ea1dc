/*
 * Receives the finished profile image after a successful upload.
 */
package app.profile2

interface ProfileImageListener {
    fun onProfileImageReady(profileImage: ProfileImage2)
}
