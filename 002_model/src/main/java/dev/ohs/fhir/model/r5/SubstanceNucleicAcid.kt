/*
 * Defines an immutable model of a nucleic-acid substance record, nested three levels deep: the
 * resource holds a list of Subunit, and each Subunit holds lists of Linkage and Sugar. Every level
 * pairs an immutable data class with a mutable Builder. toBuilder turns an instance and all its
 * children into builders, and build turns a builder tree back into fresh instances, so edits
 * happen on builders and never on the data classes. Serialization at each level goes through the
 * custom serializer named in its annotation. String and Integer here resolve to this package's own
 * types, which have Builder; id fields use kotlin.String explicitly.
 */
package dev.ohs.fhir.model.r5

import dev.ohs.fhir.model.r5.serializers.SubstanceNucleicAcidSerializer
import dev.ohs.fhir.model.r5.serializers.SubstanceNucleicAcidSubunitLinkageSerializer
import dev.ohs.fhir.model.r5.serializers.SubstanceNucleicAcidSubunitSerializer
import dev.ohs.fhir.model.r5.serializers.SubstanceNucleicAcidSubunitSugarSerializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * The named custom serializer replaces the generated one, and SerialName fixes the serial name to
 * "SubstanceNucleicAcid". Every property has a default (null, or an empty list), so calling the
 * constructor with no arguments gives a valid empty resource.
 */
@Serializable(with = SubstanceNucleicAcidSerializer::class)
@SerialName("SubstanceNucleicAcid")
data class SubstanceNucleicAcid(
    override val id: kotlin.String? = null,
    override val meta: Meta? = null,
    override val implicitRules: Uri? = null,
    override val language: Code? = null,
    override val text: Narrative? = null,
    override val contained: List<Resource> = emptyList(),
    override val extension: List<Extension> = emptyList(),
    override val modifierExtension: List<Extension> = emptyList(),
    val sequenceType: CodeableConcept? = null,
    val numberOfSubunits: Integer? = null,
    val areaOfHybridisation: String? = null,
    val oligoNucleotideType: CodeableConcept? = null,
    val subunit: List<Subunit> = emptyList(),
) : DomainResource() {

    /**
     * The Integer field named subunit belongs to one subunit entry and is unrelated to the outer
     * resource's list property of the same name.
     */
    @Serializable(with = SubstanceNucleicAcidSubunitSerializer::class)
    data class Subunit(
        override val id: kotlin.String? = null,
        override val extension: List<Extension> = emptyList(),
        override val modifierExtension: List<Extension> = emptyList(),
        val subunit: Integer? = null,
        val sequence: String? = null,
        val length: Integer? = null,
        val sequenceAttachment: Attachment? = null,
        val fivePrime: CodeableConcept? = null,
        val threePrime: CodeableConcept? = null,
        val linkage: List<Linkage> = emptyList(),
        val sugar: List<Sugar> = emptyList(),
    ) : BackboneElement() {

        /**
         * Holds a single linkage entry of a subunit. Like every level here, nullable fields
         * default to null and list fields to empty lists.
         */
        @Serializable(with = SubstanceNucleicAcidSubunitLinkageSerializer::class)
        data class Linkage(
            override val id: kotlin.String? = null,
            override val extension: List<Extension> = emptyList(),
            override val modifierExtension: List<Extension> = emptyList(),
            val connectivity: String? = null,
            val identifier: Identifier? = null,
            val name: String? = null,
            val residueSite: String? = null,
        ) : BackboneElement() {

            /**
             * Each list is mapped element by element into a new MutableList of builders, so later
             * changes to the builder's lists leave this instance unchanged. Nullable fields are
             * assigned only when present; otherwise the builder keeps its null default.
             */
            fun toBuilder(): Builder {
                val builder = Builder()
                builder.id = id
                builder.extension = extension.map { it.toBuilder() }.toMutableList()
                builder.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
                connectivity?.let { builder.connectivity = it.toBuilder() }
                identifier?.let { builder.identifier = it.toBuilder() }
                name?.let { builder.name = it.toBuilder() }
                residueSite?.let { builder.residueSite = it.toBuilder() }
                return builder
            }

            /**
             * Mirrors Linkage one to one, with each nested element held as its builder type. id is
             * a plain kotlin.String and is copied without conversion.
             */
            class Builder() {
                var id: kotlin.String? = null
                var extension: MutableList<Extension.Builder> = mutableListOf()
                var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
                var connectivity: String.Builder? = null
                var identifier: Identifier.Builder? = null
                var name: String.Builder? = null
                var residueSite: String.Builder? = null

                /**
                 * Nested builders are built as constructor arguments, so a null builder gives a
                 * null field and an empty builder list gives an empty list. For example, a builder
                 * with two extension builders and nothing else yields a Linkage with two
                 * extensions and all other fields null or empty.
                 */
                fun build(): Linkage {
                    return Linkage(
                        id = id,
                        extension = extension.map { it.build() },
                        modifierExtension = modifierExtension.map { it.build() },
                        connectivity = connectivity?.build(),
                        identifier = identifier?.build(),
                        name = name?.build(),
                        residueSite = residueSite?.build(),
                    )
                }
            }

            /**
             * Empty, but it lets code declare extension functions on Linkage.Companion.
             */
            companion object {
            }
        }

        /**
         * Same shape as Linkage except that it has no connectivity field, and it uses its own
         * serializer.
         */
        @Serializable(with = SubstanceNucleicAcidSubunitSugarSerializer::class)
        data class Sugar(
            override val id: kotlin.String? = null,
            override val extension: List<Extension> = emptyList(),
            override val modifierExtension: List<Extension> = emptyList(),
            val identifier: Identifier? = null,
            val name: String? = null,
            val residueSite: String? = null,
        ) : BackboneElement() {

            /**
             * Works like Linkage.toBuilder: lists are copied into new mutable builder lists, and
             * only non-null single fields are converted.
             */
            fun toBuilder(): Builder {
                val builder = Builder()
                builder.id = id
                builder.extension = extension.map { it.toBuilder() }.toMutableList()
                builder.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
                identifier?.let { builder.identifier = it.toBuilder() }
                name?.let { builder.name = it.toBuilder() }
                residueSite?.let { builder.residueSite = it.toBuilder() }
                return builder
            }

            /**
             * Each property matches a Sugar constructor parameter of the same name.
             */
            class Builder() {
                var id: kotlin.String? = null
                var extension: MutableList<Extension.Builder> = mutableListOf()
                var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
                var identifier: Identifier.Builder? = null
                var name: String.Builder? = null
                var residueSite: String.Builder? = null

                /**
                 * Null builders stay null and empty lists stay empty, so a fresh Builder().build()
                 * gives a Sugar with every field empty.
                 */
                fun build(): Sugar {
                    return Sugar(
                        id = id,
                        extension = extension.map { it.build() },
                        modifierExtension = modifierExtension.map { it.build() },
                        identifier = identifier?.build(),
                        name = name?.build(),
                        residueSite = residueSite?.build(),
                    )
                }
            }

            /**
             * Empty; it only provides a Sugar.Companion receiver.
             */
            companion object {
            }
        }

        /**
         * Recurses through the linkage and sugar lists via their own toBuilder, so the whole
         * subunit subtree becomes independent builders in one call.
         */
        fun toBuilder(): Builder {
            val builder = Builder()
            builder.id = id
            builder.extension = extension.map { it.toBuilder() }.toMutableList()
            builder.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
            // Refers to this entry's Integer field, not to a list.
            subunit?.let { builder.subunit = it.toBuilder() }
            sequence?.let { builder.sequence = it.toBuilder() }
            length?.let { builder.length = it.toBuilder() }
            sequenceAttachment?.let { builder.sequenceAttachment = it.toBuilder() }
            fivePrime?.let { builder.fivePrime = it.toBuilder() }
            threePrime?.let { builder.threePrime = it.toBuilder() }
            builder.linkage = linkage.map { it.toBuilder() }.toMutableList()
            builder.sugar = sugar.map { it.toBuilder() }.toMutableList()
            return builder
        }

        /**
         * Builder fields hold nested builders, and the linkage and sugar lists hold child builders
         * that are built only when build runs.
         */
        class Builder() {
            var id: kotlin.String? = null
            var extension: MutableList<Extension.Builder> = mutableListOf()
            var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
            var subunit: Integer.Builder? = null
            var sequence: String.Builder? = null
            var length: Integer.Builder? = null
            var sequenceAttachment: Attachment.Builder? = null
            var fivePrime: CodeableConcept.Builder? = null
            var threePrime: CodeableConcept.Builder? = null
            var linkage: MutableList<Linkage.Builder> = mutableListOf()
            var sugar: MutableList<Sugar.Builder> = mutableListOf()

            /**
             * Children are built depth-first inside the constructor call. A builder whose sugar
             * list holds two Sugar.Builder gives a Subunit with two Sugar items, in the same order
             * as the list.
             */
            fun build(): Subunit {
                return Subunit(
                    id = id,
                    extension = extension.map { it.build() },
                    modifierExtension = modifierExtension.map { it.build() },
                    subunit = subunit?.build(),
                    sequence = sequence?.build(),
                    length = length?.build(),
                    sequenceAttachment = sequenceAttachment?.build(),
                    fivePrime = fivePrime?.build(),
                    threePrime = threePrime?.build(),
                    linkage = linkage.map { it.build() },
                    sugar = sugar.map { it.build() },
                )
            }
        }

        /**
         * Empty; it only provides a Subunit.Companion receiver.
         */
        companion object {
        }
    }

    /**
     * Overrides the DomainResource version. Each contained element's toBuilder is dispatched on
     * that element's runtime type, so any Resource kind ends up in the Resource.Builder list.
     * Subunits are converted recursively, so the returned builder shares no mutable state with
     * this instance.
     */
    override fun toBuilder(): Builder {
        val builder = Builder()
        builder.id = id
        meta?.let { builder.meta = it.toBuilder() }
        implicitRules?.let { builder.implicitRules = it.toBuilder() }
        language?.let { builder.language = it.toBuilder() }
        text?.let { builder.text = it.toBuilder() }
        builder.contained = contained.map { it.toBuilder() }.toMutableList()
        builder.extension = extension.map { it.toBuilder() }.toMutableList()
        builder.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
        sequenceType?.let { builder.sequenceType = it.toBuilder() }
        numberOfSubunits?.let { builder.numberOfSubunits = it.toBuilder() }
        areaOfHybridisation?.let { builder.areaOfHybridisation = it.toBuilder() }
        oligoNucleotideType?.let { builder.oligoNucleotideType = it.toBuilder() }
        builder.subunit = subunit.map { it.toBuilder() }.toMutableList()
        return builder
    }

    /**
     * Extends DomainResource.Builder and declares its own properties for the inherited resource
     * fields. build is an override, so it can be called through a DomainResource.Builder reference
     * and still return this type.
     */
    class Builder() : DomainResource.Builder() {
        var id: kotlin.String? = null
        var meta: Meta.Builder? = null
        var implicitRules: Uri.Builder? = null
        var language: Code.Builder? = null
        var text: Narrative.Builder? = null
        var contained: MutableList<Resource.Builder> = mutableListOf()
        var extension: MutableList<Extension.Builder> = mutableListOf()
        var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
        var sequenceType: CodeableConcept.Builder? = null
        var numberOfSubunits: Integer.Builder? = null
        var areaOfHybridisation: String.Builder? = null
        var oligoNucleotideType: CodeableConcept.Builder? = null
        var subunit: MutableList<Subunit.Builder> = mutableListOf()

        /**
         * Builds the whole tree in one pass. For example, one Subunit.Builder holding three
         * Linkage.Builder gives a resource with one subunit that carries three linkages. Calling
         * build twice gives two separate but equal instances, because data class equality compares
         * values.
         */
        override fun build(): SubstanceNucleicAcid {
            return SubstanceNucleicAcid(
                id = id,
                meta = meta?.build(),
                implicitRules = implicitRules?.build(),
                language = language?.build(),
                text = text?.build(),
                contained = contained.map { it.build() },
                extension = extension.map { it.build() },
                modifierExtension = modifierExtension.map { it.build() },
                sequenceType = sequenceType?.build(),
                numberOfSubunits = numberOfSubunits?.build(),
                areaOfHybridisation = areaOfHybridisation?.build(),
                oligoNucleotideType = oligoNucleotideType?.build(),
                subunit = subunit.map { it.build() },
            )
        }
    }

    /**
     * Empty; it only provides a SubstanceNucleicAcid.Companion receiver.
     */
    companion object {
    }
}
