package app.account.state

import app.account.ProfileImageUpload
import app.image.ImageRequest
import app.kotlin.AbstractLambda
import kotlin.jvm.internal.Ref

class ProfileResultHandler(
  val presenter: ProfileRepository,
  val result: Ref.ObjectRef<ImageRequest?>
) : AbstractLambda<ImageRequest>(1), Function1<ProfileImageUpload, ImageRequest> {
  /**
   * Also stores the request in the shared ref, so the caller keeps a handle to it.
   */
  override fun invoke(imageUpload: ProfileImageUpload): ImageRequest = ProfileRepository.loadProfile(presenter, imageUpload.imageId).also {
    result.element = it
  }
}
