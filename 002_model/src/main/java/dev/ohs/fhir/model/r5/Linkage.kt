package dev.ohs.fhir.model.r5

import dev.ohs.fhir.model.r5.serializers.LinkageItemSerializer
import dev.ohs.fhir.model.r5.serializers.LinkageSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * Links records for 'same' item
 *
 * Identifies two or more records (resource instances) that refer to the same real-world "occurrence".
 *
 * @property id       Logical id of this artifact
 * @property meta     Metadata about the resource
 * @property implicitRules A set of rules that a consumer should be able to identify while processing this instance. For
 * example, it may require special extensions, or it may require cardinalities that are different from the
 * default, or other rules.
 * @property language The base language in which the resource is written.
 * @property text     Text summary of the resource, for human interpretation
 * @property contained Contained, inline Resources
 * @property extension Additional Content defined by implementations
 * @property modifierExtension Extensions that cannot be ignored
 * @property active Indicates whether the asserted set of linkages are considered to be "current".
 * @property author Identifies the user or organization responsible for asserting the linkages
 * @property item      Items to be linked
 */
@Serializable(with = LinkageSerializer::class)
@SerialName(value = "Linkage")
data class Linkage(
    override val id: kotlin.String? = null,
    override val meta: Meta? = null,
    override val implicitRules: Uri? = null,
    override val language: Code? = null,
    override val text: Narrative? = null,
    override val contained: List<Resource> = listOf(),
    override val extension: List<Extension> = listOf(),
    override val modifierExtension: List<Extension> = listOf(),
    val active: Boolean? = null,
    val author: Reference? = null,
    val item: List<Item>
) : DomainResource() {
    /**
     * item is the only constructor argument of Builder, so it is converted first, and every
     * optional field is then set on the new builder. Each list becomes a fresh mutable list of
     * element builders, so adding or removing entries on the builder leaves this instance's lists
     * unchanged.
     */
    override fun toBuilder(): Builder {
        return Builder(
            item = item.map { it.toBuilder() }.toMutableList()
        ).also { b ->
            b.id = id
            b.meta = meta?.toBuilder()
            b.implicitRules = implicitRules?.toBuilder()
            b.language = language?.toBuilder()
            b.text = text?.toBuilder()
            b.contained = contained.map { it.toBuilder() }.toMutableList()
            b.extension = extension.map { it.toBuilder() }.toMutableList()
            b.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
            // active is the model's own Boolean type, not kotlin.Boolean, which is why it has
            // toBuilder. id stays a plain kotlin.String and is assigned directly.
            b.active = active?.toBuilder()
            b.author = author?.toBuilder()
        }
    }
    /**
     * Linkage Builder
     *
     * @property id       Logical id of this artifact
     * @property meta     Metadata about the resource
     * @property implicitRules A set of rules that a consumer should be able to identify while processing this instance. For
     * example, it may require special extensions, or it may require cardinalities that are different from the
     * default, or other rules.
     * @property language The base language in which the resource is written.
     * @property text     Text summary of the resource, for human interpretation
     * @property contained Contained, inline Resources
     * @property extension Additional Content defined by implementations
     * @property modifierExtension Extensions that cannot be ignored
     * @property active Indicates whether the asserted set of linkages are considered to be "current".
     * @property author Identifies the user or organization responsible for asserting the linkages
     * @property item      Items to be linked
     */
    class Builder(
        var item : List<Item.Builder>
    ) : DomainResource.Builder() {
        var id: kotlin.String? = null
        var meta: Meta.Builder? = null
        var implicitRules: Uri.Builder? = null
        var language: Code.Builder? = null
        var text: Narrative.Builder? = null
        var contained: MutableList<Resource.Builder> = mutableListOf()
        var extension: MutableList<Extension.Builder> = mutableListOf()
        var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
        var active: Boolean.Builder? = null
        var author: Reference.Builder? = null
        /**
         * Performs no count check, so an empty item list builds a Linkage with no items. Lists
         * keep their order, and each call builds new nested values from the builder's current
         * state.
         */
        override fun build(): Linkage {
            return Linkage(
                id = id,
                meta = meta?.build(),
                implicitRules = implicitRules?.build(),
                language = language?.build(),
                text = text?.build(),
                contained = contained.map { it.build() },
                extension = extension.map { it.build() },
                modifierExtension = modifierExtension.map { it.build() },
                active = active?.build(),
                author = author?.build(),
                item = item.map { it.build() },
            )
        }
    }
    companion object {
    }
    /**
     * Linkage Item
     *
     * @property id       Unique id for the element within a resource (for internal references). This may be any
     * string value that does not contain spaces.
     * @property extension Additional Content defined by implementations
     * @property modifierExtension Extensions that cannot be ignored even if unrecognized
     * @property type      Distinguishes which item is "source of truth" (if any) and which items are no longer
     * considered to be current representations
     * @property resource  Resource being linked
     */
    @Serializable(with = LinkageItemSerializer::class)
    data class Item(
        override val id: kotlin.String? = null,
        override val extension: List<Extension> = listOf(),
        override val modifierExtension: List<Extension> = listOf(),
        val type:Enumeration<LinkageType>, val resource: Reference
    ) : BackboneElement() {
        fun toBuilder(): Builder {
            // type is handed over as the same Enumeration object, not as a builder, so the builder
            // and this item share it. resource, extension and modifierExtension each go through
            // toBuilder.
            return Builder(
                type = type,
                resource = resource.toBuilder()).also { b ->
                b.id = id
                b.extension = extension.map { it.toBuilder() }.toMutableList()
                b.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
            }
        }
        /**
         * Item Builder
         *
         * @property id       Unique id for the element within a resource (for internal references). This may be any
         * string value that does not contain spaces.
         * @property extension Additional Content defined by implementations
         * @property modifierExtension Extensions that cannot be ignored even if unrecognized
         * @property type      Distinguishes which item is "source of truth" (if any) and which items are no longer
         * considered to be current representations
         * @property resource  Resource being linked
         */
        class Builder(
            var type : Enumeration<LinkageType>, var resource: Reference.Builder
        ) {
            var id: kotlin.String? = null
            var extension: MutableList<Extension.Builder> = mutableListOf()
            var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
            /**
             * Each call rebuilds extension, modifierExtension and resource from the current
             * builder state, so the same builder can be edited and built again.
             */
            fun build(): Item {
                return Item(
                    id = id,
                    extension = extension.map { it.build() },
                    modifierExtension = modifierExtension.map { it.build() },
                    type = type,
                    resource = resource.build()
                )
            }
        }

        companion object {
        }
    }

    /**
     * All three constants share one system. display is nullable in the type, although every
     * constant here sets it.
     */
    enum class LinkageType(val code: kotlin.String, val system: kotlin.String, val display: kotlin.String?) {
        Source("source", "http://hl7.org/fhir/linkage-type", "Source of Truth"),
        Alternate("alternate", "http://hl7.org/fhir/linkage-type", "Alternate Record"),
        Historical("historical", "http://hl7.org/fhir/linkage-type", "Historical/Obsolete Record"),
        ;
        /**
         * Returns the code, not the constant name, so fromCode(x.toString()) gives back x; for
         * example, Source prints as "source".
         */
        override fun toString(): kotlin.String  = code
        companion object {
            
            /**
             * Matches only the exact lowercase code, case-sensitively; any other text, including a
             * differently cased code, throws IllegalArgumentException rather than returning null.
             */
            fun fromCode(code: kotlin.String): LinkageType {
                return when(code) {
                    "source" -> Source
"alternate" -> Alternate
"historical" -> Historical
                    else -> throw IllegalArgumentException("Unknown code $code for enum LinkageType")
                }
            }
            
        }
    }
}
