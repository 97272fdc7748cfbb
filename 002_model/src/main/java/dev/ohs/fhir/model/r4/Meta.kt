/*
 * Holds the FHIR R4 Meta element as an immutable data class, with a mutable Builder as its editing
 * counterpart. Builder stores nested child builders, build() turns each one into its built value,
 * and toBuilder() does the reverse so a Meta can be copied, changed and rebuilt.
 */
package dev.ohs.fhir.model.r4

import dev.ohs.fhir.model.r4.serializers.MetaSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlin.collections.List
import kotlin.String

/**
 * FHIR R4 Meta element, serialized through [MetaSerializer].
 */
@Serializable(with = MetaSerializer::class)
data class Meta(
    override val id: String? = null,
    override val extension: List<Extension> = emptyList(),
    val versionId: Id? = null,
    val lastUpdated: Instant? = null,
    val source: Uri? = null,
    val profile: List<Canonical> = emptyList(),
    val security: List<Coding> = emptyList(),
    val tag: List<Coding> = emptyList()
) : Element() {

    /**
     * Fields keep child builders rather than built values, so nested parts can be edited in place
     * before one final build.
     */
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
         * Calls build on every child builder: a null single field stays null and an empty list
         * gives an empty list.
         */
        open fun build(): Meta = Meta(
            id = this.id,
            extension = this.extension.map { b -> b.build() },
            versionId = this.versionId?.build(),
            lastUpdated = this.lastUpdated?.build(),
            source = this.source?.build(),
            profile = this.profile.map { b -> b.build() },
            security = this.security.map { b -> b.build() },
            tag = this.tag.map { b -> b.build() }
        )
    }

    companion object {
    }

    /**
     * toMutableList gives the builder new lists, so adding or removing entries there leaves this
     * Meta's lists unchanged.
     */
    fun toBuilder(): Builder {
        var builder: Builder = Builder()
        builder.id = this.id
        builder.extension = this.extension.map(Extension::toBuilder).toMutableList()
        builder.versionId = this.versionId?.toBuilder()
        builder.lastUpdated = this.lastUpdated?.toBuilder()
        builder.source = this.source?.toBuilder()
        builder.profile = this.profile.map(Canonical::toBuilder).toMutableList()
        builder.security = this.security.map(Coding::toBuilder).toMutableList()
        builder.tag = this.tag.map(Coding::toBuilder).toMutableList()
        return builder
    }
}
