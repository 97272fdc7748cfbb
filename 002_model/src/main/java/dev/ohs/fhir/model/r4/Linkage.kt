package dev.ohs.fhir.model.r4

import dev.ohs.fhir.model.r4.serializers.LinkageItemSerializer
import dev.ohs.fhir.model.r4.serializers.LinkageSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List
import kotlin.String

/**
 * Identifies two or more records (resource instances) that refer to the same real-world
 * "occurrence".
 */
@Serializable(with = LinkageSerializer::class)
@SerialName("Linkage")
data class Linkage(
    override val id: String? = null,
    override val meta: Meta? = null,

    override val implicitRules: Uri? = null,

    override val language: Code? = null,

    override val text: Narrative? = null,

    override val contained: List<Resource> = listOf(),

    override val extension: List<Extension> = listOf(),

    override val modifierExtension: List<Extension> = listOf(),

    /** Indicates whether the asserted set of linkages are considered to be "current". */
    val active: Boolean? = null,

    /** Identifies the user or organization responsible for asserting the linkages and who
     * establishes the context for evaluating the nature of each linkage.
     */
    val author: Reference? = null,

    /** Identifies one of the records that is considered to refer to the same real-world
     * occurrence as well as how the items should be evaluated within the collection of linked
     * items.
     */
    val item: List<Item>
) : DomainResource() {

    /**
     * Item is a required Builder constructor argument because Linkage has no default for it; the
     * optional fields are then set in apply. Each list is rebuilt with map, so the builder holds
     * its own mutable lists.
     */
    override fun toBuilder():  Builder = Builder(item = item.map { it.toBuilder() }.toMutableList()).apply {
        id = this@Linkage.id
        meta = this@Linkage.meta?.toBuilder()
        implicitRules = this@Linkage.implicitRules?.toBuilder()
        language = this@Linkage.language?.toBuilder()
        text = this@Linkage.text?.toBuilder()
        contained = this@Linkage.contained.map { it.toBuilder() }.toMutableList()
        extension = this@Linkage.extension.map { it.toBuilder() }.toMutableList()
        modifierExtension = this@Linkage.modifierExtension.map { it.toBuilder() }.toMutableList()
        active = this@Linkage.active?.toBuilder()
        author = this@Linkage.author?.toBuilder()
    }

    /**
     * Only item must be supplied; every other field starts empty or null, matching the Linkage
     * defaults. Nothing here requires item to be non-empty.
     */
    class Builder (
        var item: MutableList<Item.Builder>
    ) : DomainResource.Builder() {
        var id: String? = null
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
         * Each nested builder is built here, so later changes to a builder do not reach a Linkage
         * already returned.
         */
        override fun build(): Linkage =
            Linkage(
                id = id, meta = meta?.build(), implicitRules = implicitRules?.build(),
                language = language?.build(), text = text?.build(),
                contained = contained.map { it.build() },
                extension = extension.map { it.build() },
                modifierExtension = modifierExtension.map { it.build() },
                active = active?.build(), author = author?.build(), item = item.map { it.build() }
            )
    }

    @Serializable(with = LinkageItemSerializer::class)
    data class Item (
        override val id: String? = null,

        override val extension: List<Extension> = listOf(),

        override val modifierExtension: List<Extension> = listOf(),

        /** Distinguishes whether the target resource signififies something equivalent to this
         * items's source, something distinct that connotes aspects of replacement, or some non-
         * equivalent resource (e.g., the record that was considered to diagnose the source-item)
         * is referenced.
         */
        val type: Enumeration<LinkageType>,

        /** References to the resources included in the set of equivalent and replacement items. */
        val resource: Reference
    ) : BackboneElement() {
        /**
         * Type is handed over as is, while resource, extension and modifierExtension are converted
         * to builders.
         */
        fun toBuilder(): Builder = Builder(type = type, resource = resource.toBuilder()).apply {
            id = this@Item.id
            extension = this@Item.extension.map { it.toBuilder() }.toMutableList()
            modifierExtension = this@Item.modifierExtension.map { it.toBuilder() }.toMutableList()
        }

        /**
         * Type and resource are constructor arguments because Item declares no default for either.
         */
        class Builder (
            var type: Enumeration<LinkageType>,
            var resource: Reference.Builder
        ) {
            var id: String? = null
            var extension: MutableList<Extension.Builder> = mutableListOf()
            var modifierExtension: MutableList<Extension.Builder> = mutableListOf()

            fun build(): Item =
                Item(id = id, extension = extension.map { it.build() },
                    modifierExtension = modifierExtension.map { it.build() },
                    type = type, resource = resource.build()
                )
        }
    }

    enum class LinkageType(val code: String,
                           val system: String, val display: String?
    ) {
        /** The resource is the authoritative source of information about the patient. */
        Source("source", "http://hl7.org/fhir/linkage-type", "Source of Truth"),

        /** The resource is computed from the record identied as the source of information but is
         * an alternate view on the source data (i.e., a working area "clean" view of a patient
         * before replacing the reference with the authoritative record).
         */
        Alternate("alternate", "http://hl7.org/fhir/linkage-type", "Alternate Record"),

        /** The resource is not an actual source record but some kind of historical footprint of
         * the patient (e.g., a billing record that was used to establish the patient record)
         */
        Historical("historical", "http://hl7.org/fhir/linkage-type", "Historical/Obsolete Record"
        ),
        /**
         * The semicolon ends the entry list; it is required before the enum can declare members.
         */
        ;

        /**
         * Returns the wire code rather than the constant name, so string templates and logging
         * show "source", not "Source".
         */
        override fun toString(): String = code

        companion object {
            /**
             * Matching is exact and case-sensitive, so "Source", an empty string or any unlisted
             * code throws IllegalArgumentException rather than returning a default.
             */
            fun fromCode(code: String): LinkageType =
                when(code) {
                    "alternate" -> Alternate
                    "source" -> Source
                    "historical" -> Historical

                    else -> throw IllegalArgumentException("Unknown code $code for enum LinkageType")
                }
        }
    }

    companion object {
    }
}
