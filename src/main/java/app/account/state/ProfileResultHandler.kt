/*
 * Loads the profile for an uploaded image's id and records the resulting Deferred in the shared
 * reference, so the caller can read it too.
 */
package app.account.state

import kotlinx.coroutines.Deferred
import app.account.ProfileImageUpload
import app.kotlin.AbstractLambda
import kotlin.jvm.internal.Ref

class ProfileResultHandler(
  val presenter: ProfileRepository,
  val result: Ref.ObjectRef<in Deferred<*>>
) : AbstractLambda<Deferred<*>>(1), Function1<ProfileImageUpload, Deferred<*>> {
  override fun invoke(imageUpload: ProfileImageUpload): Deferred<*> = ProfileRepository.loadProfile(presenter, imageUpload.imageId).also {
    result.element = it
  }
}
