package dev.ohs.fhir.model.r4b

import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * A reference from one resource to another.
 */
@Serializable(with = ReferenceSerializer::class)
public data class Reference(
    /**
     * Unique id for the element within a resource (for internal references).
     * This may be any string value that does not contain spaces.
     */
    override val id: kotlin.String? = null,
    /**
     * May be used to represent additional information that is not part of the
     * basic definition of the element. To make the use of extensions safe and
     * manageable, there is a strict set of governance applied to the definition
     * and use of extensions. Though any implementer is allowed to define an
     * extension, there is a set of requirements that SHALL be met as part of
     * the definition of the extension.
     */
    override val extension: List<Extension> = emptyList(),
    /**
     * A reference to a location at which the other resource is found. The
     * reference may be a relative reference, in which case it is relative to the
     * service base URL, or an absolute URL that resolves to the location where
     * the resource is found. The reference may be version specific or not. If
     * the reference is not to a FHIR RESTful server, then it should be assumed
     * to be version specific. Internal fragment references (start with '#')
     * refer to contained resources.
     */
    public val reference: String? = null,
    /**
     * The expected type of the target of the reference. If both Reference.type
     * and Reference.reference are populated and Reference.reference is a FHIR
     * URL, both SHALL be consistent.

    The type is the Canonical URL of Resource Definition that is the type this
     * reference refers to. References are URLs that are relative to
     * http://hl7.org/fhir/StructureDefinition/ e.g. "Patient" is a reference to
     * http://hl7.org/fhir/StructureDefinition/Patient. Absolute URLs are only
     * allowed for logical models (and can only be used in references in logical
     * models, not resources).
     */
    public val type: Uri? = null,
    /**
     * An identifier for the target resource. This is used when there is no way
     * to reference the other resource directly, either because the entity it
     * represents is not available through a FHIR server, or because there is no
     * way for the author of the resource to convert a known identifier to an
     * actual location. There is no requirement that a Reference.identifier point
     * to something that is actually exposed as a FHIR instance, but it SHALL
     * point to a business concept that would be expected to be exposed as a FHIR
     * instance, and that instance would need to be of a FHIR resource type
     * allowed by the reference.
     */
    public val identifier: Identifier? = null,
    /**
     * Plain text narrative that identifies the resource in addition to the
     * resource reference.
     */
    public val display: String? = null,
) : Element() {
    public companion object {
    }

    public fun toBuilder(): Builder {
        val builder = Builder()
        builder.id = id
        // Each extension becomes its own builder in a new mutable list, so adding, removing or
        // editing entries on the builder never touches this instance's list.
        builder.extension = extension.map { it.toBuilder() }.toMutableList()
        // Here String is this package's element type, not kotlin.String, so it has its own
        // builder. Only id uses kotlin.String and is copied as is.
        builder.reference = reference?.toBuilder()
        builder.type = type?.toBuilder()
        builder.identifier = identifier?.toBuilder()
        builder.display = display?.toBuilder()
        return builder
    }

    /**
     * A new builder starts with every field null and no extensions, so build() on it gives an
     * empty Reference.
     */
    public open class Builder {
        public open var id: kotlin.String? = null
        public open var extension: MutableList<Extension.Builder> = mutableListOf()
        public open var reference: String.Builder? = null
        public open var type: Uri.Builder? = null
        public open var identifier: Identifier.Builder? = null
        public open var display: String.Builder? = null

        /**
         * Every call builds each nested builder again and maps extension into a fresh list, so one
         * builder can be edited and built many times. Null builders give null fields.
         */
        public open fun build(): Reference = Reference(
            id = id,
            extension = extension.map { it.build() },
            reference = reference?.build(),
            type = type?.build(),
            identifier = identifier?.build(),
            display = display?.build(),
        )
    }
}
