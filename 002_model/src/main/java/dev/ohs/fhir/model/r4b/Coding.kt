package dev.ohs.fhir.model.r4b

import dev.ohs.fhir.model.r4b.serializers.CodingSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlin.collections.List

@Serializable(with = CodingSerializer::class)
data class Coding(
  /**
   * Unique id for inter-element referencing
   */
  override val id: kotlin.String? = null,
  /**
   * Additional content defined by implementations
   */
  override val extension: List<Extension> = emptyList(),
  /**
   * Identity of the terminology system
   */
  val system: Uri? = null,
  /**
   * Version of the system - if relevant
   */
  val version: String? = null,
  /**
   * Symbol in syntax defined by the system
   */
  val code: Code? = null,
  /**
   * Representation defined by the system
   */
  val display: String? = null,
  /**
   * If this coding was chosen directly by the user
   */
  val userSelected: Boolean? = null
) : Element() {
  /**
   * Each non-null field becomes its own builder and the extension list is copied into a new
   * mutable list. Null fields stay null.
   */
  fun toBuilder(): Builder {
    return Builder().also {
      it.id = this.id
      it.extension = this.extension.map { it.toBuilder() }.toMutableList()
      it.system = this.system?.toBuilder()
      // version, display and userSelected use this package's String and Boolean types, not
      // Kotlin's; only id is a plain kotlin.String.
      it.version = this.version?.toBuilder()
      it.code = this.code?.toBuilder()
      it.display = this.display?.toBuilder()
      it.userSelected = this.userSelected?.toBuilder()
    }
  }

  open class Builder {
    open var id: kotlin.String? = null

    open var extension: MutableList<Extension.Builder> = mutableListOf()

    open var system: Uri.Builder? = null

    open var version: String.Builder? = null

    open var code: Code.Builder? = null

    open var display: String.Builder? = null

    open var userSelected: Boolean.Builder? = null

    /**
     * Null builders give null fields and the extension list is rebuilt, so one Builder can produce
     * several Codings.
     */
    open fun build(): Coding =
      Coding(
        id = this.id,
        extension = this.extension.map { it.build() },
        system = this.system?.build(),
        version = this.version?.build(),
        code = this.code?.build(),
        display = this.display?.build(),
        userSelected = this.userSelected?.build()
      )
  }

  companion object {
  }
}
