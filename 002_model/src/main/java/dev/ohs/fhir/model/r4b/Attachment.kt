/*
 * Holds attachment fields as an immutable value and converts to and from a mutable Builder.
 * toBuilder turns each nested value into its own builder, and Builder.build calls build on each to
 * make a new Attachment. The language field stays the same object both ways, and null fields stay
 * null. Serialization goes through AttachmentSerializer instead of the generated serializer.
 */
package dev.ohs.fhir.model.r4b

import dev.ohs.fhir.model.r4b.serializers.AttachmentSerializer
import dev.ohs.fhir.model.r4b.terminologies.CommonLanguages
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * Content in a format defined elsewhere.
 *
 * For referring to data content defined in other formats.
 */
@Serializable(with = AttachmentSerializer::class)
data class Attachment(
  override val id: kotlin.String? = null,
  override val extension: List<Extension> = listOf(),
  val contentType: Code? = null,
  val language: Enumeration<CommonLanguages>? = null,
  val data: Base64Binary? = null,
  val url: Url? = null,
  val size: UnsignedInt? = null,
  val hash: Base64Binary? = null,
  val title: String? = null,
  val creation: DateTime? = null
) : Element() {
  companion object {
  }
  open fun toBuilder(): Builder = Builder().also { builder -> 
    builder.id = this@Attachment.id
    // Maps into a fresh mutable list, so adding or removing builders does not change this
    // instance's extension list.
    builder.extension = this@Attachment.extension.map { it.toBuilder() }.toMutableList()
    builder.contentType = this@Attachment.contentType?.toBuilder();
    // Enumeration has no builder here, so the builder and this instance share the same language
    // object.
    builder.language = this@Attachment.language
    builder.data = this@Attachment.data?.toBuilder();
    builder.url = this@Attachment.url?.toBuilder();
    builder.size = this@Attachment.size?.toBuilder();
    builder.hash = this@Attachment.hash?.toBuilder();
    builder.title = this@Attachment.title?.toBuilder();
    builder.creation = this@Attachment.creation?.toBuilder();
  }

  open class Builder() {
    open var id: kotlin.String? = null
    open var extension: MutableList<Extension.Builder> = mutableListOf()
    open var contentType: Code.Builder? = null
    open var language: Enumeration<CommonLanguages>? = null
    open var data: Base64Binary.Builder? = null
    open var url: Url.Builder? = null
    open var size: UnsignedInt.Builder? = null
    open var hash: Base64Binary.Builder? = null
    open var title: String.Builder? = null
    open var creation: DateTime.Builder? = null
    open fun build(): Attachment {
      // language is passed by position, which only works because it sits in the constructor's
      // fourth slot; moving it breaks the call.
      return Attachment(
        id = this.id,
        extension = this.extension.map { it.build() },
        contentType = this.contentType?.build(),
        language,
        data = this.data?.build(),
        url = this.url?.build(),
        size = this.size?.build(),
        hash = this.hash?.build(),
        title = this.title?.build(),
        creation = this.creation?.build()
      )
    }
  }
}
