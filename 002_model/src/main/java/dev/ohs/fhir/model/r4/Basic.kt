package dev.ohs.fhir.model.r4

import dev.ohs.fhir.model.r4.serializers.BasicSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * Basic is used for handling concepts not yet defined in FHIR, narrative-only resources that don't
 * map to an existing resource, and custom resources not appropriate for inclusion in the FHIR
 * specification.
 */
@Serializable(with = BasicSerializer::class)
@SerialName("Basic")
data class Basic(
    override val id: kotlin.String? = null,
    override val meta: Meta? = null,
    override val implicitRules: Uri? = null,
    override val language: Code? = null,
    override val text: Narrative? = null,
    override val contained: List<Resource> = listOf(),
    override val extension: List<Extension> = listOf(),
    override val modifierExtension: List<Extension> = listOf(),
    /** Identifier assigned to the resource for business purposes, outside the context of FHIR. */
    val identifier: List<Identifier> = listOf(),
    /**
     * Identifies the "type" of resource - equivalent to the resource name for other resources.
     */
    val code: CodeableConcept,
    /**
     * The resource this resource is about.
     */
    val subject: Reference? = null,
    /** Identifies when the resource was first created. */
    val created: Date? = null,
    /** Indicates who was responsible for creating the resource instance. */
    val author: Reference? = null,
) : DomainResource() {
    /**
     * code is the only constructor parameter because it is the one required field of Basic; every
     * other field starts empty or null and may be set later.
     */
    class Builder(
        /**
         * Identifies the "type" of resource - equivalent to the resource name for other resources.
         */
        var code: CodeableConcept.Builder,
    ) : DomainResource.Builder() {
        /** Identifier assigned to the resource for business purposes, outside the context of FHIR. */
        var identifier: MutableList<Identifier.Builder> = mutableListOf()
        /**
         * The resource this resource is about.
         */
        var subject: Reference.Builder? = null
        /** Identifies when the resource was first created. */
        var created: Date.Builder? = null
        /** Indicates who was responsible for creating the resource instance. */
        var author: Reference.Builder? = null
        /**
         * id is a plain string with no builder, so it is copied as is in both directions.
         */
        var id: kotlin.String? = null
        var meta: Meta.Builder? = null
        var implicitRules: Uri.Builder? = null
        var language: Code.Builder? = null
        var text: Narrative.Builder? = null
        var contained: MutableList<Resource.Builder> = mutableListOf()
        var extension: MutableList<Extension.Builder> = mutableListOf()
        var modifierExtension: MutableList<Extension.Builder> = mutableListOf()

        /**
         * Each list is mapped into a new list, so changing a builder's lists after build does not
         * change the built Basic. Empty lists stay empty, and null builders become null fields.
         */
        override fun build(): Basic = Basic(
            identifier = identifier.map { it.build() },
            code = code.build(),
            subject = subject?.build(),
            created = created?.build(),
            author = author?.build(),
            id = id,
            meta = meta?.build(),
            implicitRules = implicitRules?.build(),
            language = language?.build(),
            text = text?.build(),
            contained = contained.map { it.build() },
            extension = extension.map { it.build() },
            modifierExtension = modifierExtension.map { it.build() },
        )
    }

    override fun toBuilder(): Builder =
        Builder(
            code = code.toBuilder(),
        ).also {
            // Inside map, it refers to each list element and shadows the outer builder it. The
            // toMutableList call lets callers add or remove entries on the returned builder.
            it.identifier = identifier.map { it.toBuilder() }.toMutableList()
            it.subject = subject?.toBuilder()
            it.created = created?.toBuilder()
            it.author = author?.toBuilder()
            it.id = id
            it.meta = meta?.toBuilder()
            it.implicitRules = implicitRules?.toBuilder()
            it.language = language?.toBuilder()
            it.text = text?.toBuilder()
            it.contained = contained.map { it.toBuilder() }.toMutableList()
            it.extension = extension.map { it.toBuilder() }.toMutableList()
            it.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
        }

    companion object {
    }
}
