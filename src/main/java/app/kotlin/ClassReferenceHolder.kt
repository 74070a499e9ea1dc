/*
 * Class source that always reports PackageFacade's JVM class. Instances compare equal by that
 * class, and toString notes that reflection is unavailable.
 */
package app.kotlin

import io.files.PackageFacade

class ClassReferenceHolder : ClassSource {

  @JvmField
  val classRef: Class<*> = PackageFacade::class.java

  /**
   * Returns JVM class.
   */
  override fun jvmClass(): Class<*> {
    return classRef
  }

  override fun equals(other: Any?): Boolean = other is ClassReferenceHolder && classRef == other.classRef

  override fun hashCode(): Int = classRef.hashCode()

  override fun toString(): String = classRef.toString() + " (Kotlin reflection is not available)"
}
