/*
 * Meta is an immutable value holding a version id, last update time, source, profiles, security
 * labels and tags, serialized through MetaSerializer. toBuilder turns it and each nested element
 * into mutable builders, and Builder.build turns them back, so a caller edits a copy by calling
 * toBuilder, changing fields, then build.
 */
package dev.ohs.fhir.model.r5

import dev.ohs.fhir.model.r5.serializers.MetaSerializer
import kotlinx.serialization.Serializable
import kotlin.collections.List
import kotlin.String

@Serializable(with = MetaSerializer::class)
data class Meta(
  override val id: String? = null,
  override val extension: List<Extension> = emptyList(),
  val versionId: Id? = null,
  val lastUpdated: Instant? = null,
  val source: Uri? = null,
  val profile: List<Canonical> = emptyList(),
  val security: List<Coding> = emptyList(),
  val tag: List<Coding> = emptyList(),
) : DataType() {
  open fun toBuilder(): Builder {
    return Builder().apply {
      id = this@Meta.id
      // map plus toMutableList gives the builder a new list, so adding or removing entries there
      // leaves this Meta's list unchanged.
      extension = this@Meta.extension.map { it.toBuilder() }.toMutableList()
      // An absent optional field stays null in the builder, and build maps null back to null.
      versionId = this@Meta.versionId?.toBuilder()
      lastUpdated = this@Meta.lastUpdated?.toBuilder()
      source = this@Meta.source?.toBuilder()
      profile = this@Meta.profile.map { it.toBuilder() }.toMutableList()
      security = this@Meta.security.map { it.toBuilder() }.toMutableList()
      tag = this@Meta.tag.map { it.toBuilder() }.toMutableList()
    }
  }

  open class Builder {
    open var id: String? = null
    open var extension: MutableList<Extension.Builder> = mutableListOf()
    open var versionId: Id.Builder? = null
    open var lastUpdated: Instant.Builder? = null
    open var source: Uri.Builder? = null
    open var profile: MutableList<Canonical.Builder> = mutableListOf()
    open var security: MutableList<Coding.Builder> = mutableListOf()
    open var tag: MutableList<Coding.Builder> = mutableListOf()

    /**
     * Each call builds every nested builder again and returns a new Meta from the builder's
     * current state.
     */
    open fun build(): Meta {
      return Meta(
        id = id,
        extension = extension.map { it.build() },
        versionId = versionId?.build(),
        lastUpdated = lastUpdated?.build(),
        source = source?.build(),
        profile = profile.map { it.build() },
        security = security.map { it.build() },
        tag = tag.map { it.build() },
      )
    }
  }
}
