/*
 * Holds an immutable protein substance resource and its nested Subunit type, each paired with a
 * mutable Builder. Data goes from a record to a builder through toBuilder, which turns every
 * present field and list element into its builder. It comes back through build, which builds each
 * child from its builder; absent nullable fields stay null and lists stay empty. To change a
 * value, call toBuilder, edit the builder's properties, then call build, since the data classes
 * are read-only. Both types are serialized by the serializer classes named in their annotations,
 * and the resource uses the serial name "SubstanceProtein".
 */
package dev.ohs.fhir.model.r5

import dev.ohs.fhir.model.r5.serializers.SubstanceProteinSerializer
import dev.ohs.fhir.model.r5.serializers.SubstanceProteinSubunitSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * The SubstanceProtein resource tells us about a protein that can be defined by its amino acid sequence
 * along with mandatory information about the 3D structure of the protein and other optional information.
 */
@Serializable(with = SubstanceProteinSerializer::class)
@SerialName("SubstanceProtein")
data class SubstanceProtein(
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
    val disulfideLinkage: List<String> = emptyList(),
    val subunit: List<Subunit> = emptyList(),
) : DomainResource() {
    /*
     * Subunit of the protein
     */
    @Serializable(with = SubstanceProteinSubunitSerializer::class)
    data class Subunit(
        override val id: kotlin.String? = null,
        override val extension: List<Extension> = emptyList(),
        override val modifierExtension: List<Extension> = emptyList(),

        /**
         * Index of primary sequences of amino acids linked through peptide bonds in order of translation.
         * An index of 0 defines these to be unordered
         */
        val subunit: Integer? = null,

        /**
         * Specification of the sequence of amino acids in the protein, Each amino acid in the string is specified using the IUPAC single letter code,
         * as specified in FHIR string type
         */
        val sequence: String? = null,
        val length: Integer? = null,
        val sequenceAttachment: Attachment? = null,

        /**
         * Each N-terminal modification is an N-terminal attachment attached with an amide group to the α-amino group
         */
        val nTerminalModificationId: Identifier? = null,
        val nTerminalModification: String? = null,

        /**
         * Each C-terminal modification is similarly specified using residue modification codes.
         */
        val cTerminalModificationId: Identifier? = null,
        val cTerminalModification: String? = null,
    ) : BackboneElement() {
        /**
         * Each list becomes a fresh MutableList of element builders, so adding or removing entries
         * on the builder leaves this Subunit's lists as they were; a nullable field that is absent
         * gives a null builder.
         */
        fun toBuilder(): Builder {
            return Builder().also {
                it.id = this.id
                it.extension = this.extension.map { element -> element.toBuilder() }.toMutableList()
                it.modifierExtension = this.modifierExtension.map { element -> element.toBuilder() }.toMutableList()
                // Here subunit is this element's own Integer index, not the outer resource's list
                // of Subunit entries; per the property doc, an index of 0 marks the sequences as
                // unordered.
                it.subunit = this.subunit?.toBuilder()
                it.sequence = this.sequence?.toBuilder()
                it.length = this.length?.toBuilder()
                it.sequenceAttachment = this.sequenceAttachment?.toBuilder()
                it.nTerminalModificationId = this.nTerminalModificationId?.toBuilder()
                it.nTerminalModification = this.nTerminalModification?.toBuilder()
                it.cTerminalModificationId = this.cTerminalModificationId?.toBuilder()
                it.cTerminalModification = this.cTerminalModification?.toBuilder()
            }
        }

        /**
         * Mutable counterpart of Subunit whose properties hold child builders rather than finished
         * values, so nested fields can be edited in place before build is called.
         */
        class Builder {
            var id: kotlin.String? = null
            var extension: MutableList<Extension.Builder> = mutableListOf()
            var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
            var subunit: Integer.Builder? = null
            /**
             * String here is the model's own String type from this package, which has a Builder,
             * while id names kotlin.String explicitly; the two are not interchangeable.
             */
            var sequence: String.Builder? = null
            var length: Integer.Builder? = null
            var sequenceAttachment: Attachment.Builder? = null
            var nTerminalModificationId: Identifier.Builder? = null
            var nTerminalModification: String.Builder? = null
            var cTerminalModificationId: Identifier.Builder? = null
            var cTerminalModification: String.Builder? = null

            /**
             * Builds each child builder in turn; a null builder yields a null field and an empty
             * builder list yields an empty list, so a fresh Builder builds a Subunit with every
             * field absent.
             */
            fun build(): Subunit =
                Subunit(
                    id = this.id,
                    extension = this.extension.map { it.build() },
                    modifierExtension = this.modifierExtension.map { it.build() },
                    subunit = this.subunit?.build(),
                    sequence = this.sequence?.build(),
                    length = this.length?.build(),
                    sequenceAttachment = this.sequenceAttachment?.build(),
                    nTerminalModificationId = this.nTerminalModificationId?.build(),
                    nTerminalModification = this.nTerminalModification?.build(),
                    cTerminalModificationId = this.cTerminalModificationId?.build(),
                    cTerminalModification = this.cTerminalModification?.build(),
                )
        }

        companion object {
        }
    }

    /**
     * Overrides the DomainResource contract but returns this class's own Builder, so callers get
     * typed access to sequenceType, numberOfSubunits, disulfideLinkage and subunit.
     */
    override fun toBuilder(): Builder {
        return Builder().also {
            it.id = this.id
            it.meta = this.meta?.toBuilder()
            it.implicitRules = this.implicitRules?.toBuilder()
            it.language = this.language?.toBuilder()
            it.text = this.text?.toBuilder()
            // contained holds Resource builders of any resource type; each element's own toBuilder
            // decides which concrete builder it produces.
            it.contained = this.contained.map { element -> element.toBuilder() }.toMutableList()
            it.extension = this.extension.map { element -> element.toBuilder() }.toMutableList()
            it.modifierExtension = this.modifierExtension.map { element -> element.toBuilder() }.toMutableList()
            it.sequenceType = this.sequenceType?.toBuilder()
            it.numberOfSubunits = this.numberOfSubunits?.toBuilder()
            it.disulfideLinkage = this.disulfideLinkage.map { element -> element.toBuilder() }.toMutableList()
            // Each Subunit becomes its own Subunit.Builder, so toBuilder().build() rebuilds the
            // subunits through the nested Subunit.Builder.build.
            it.subunit = this.subunit.map { element -> element.toBuilder() }.toMutableList()
        }
    }

    /**
     * Declares all twelve resource properties itself, and build reads only these, so a value must
     * be set on these properties to reach the built resource.
     */
    class Builder : DomainResource.Builder() {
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
        /**
         * Each disulfide linkage is held as a model String builder, and build keeps the entries in
         * list order.
         */
        var disulfideLinkage: MutableList<String.Builder> = mutableListOf()
        var subunit: MutableList<Subunit.Builder> = mutableListOf()

        /**
         * The return type is inferred as SubstanceProtein, narrowing the overridden build; for
         * example, a Builder holding two Subunit builders and nothing else builds a resource with
         * two subunits, null single fields and empty other lists.
         */
        override fun build() =
            SubstanceProtein(
                id = this.id,
                meta = this.meta?.build(),
                implicitRules = this.implicitRules?.build(),
                language = this.language?.build(),
                text = this.text?.build(),
                contained = this.contained.map { it.build() },
                extension = this.extension.map { it.build() },
                modifierExtension = this.modifierExtension.map { it.build() },
                sequenceType = this.sequenceType?.build(),
                numberOfSubunits = this.numberOfSubunits?.build(),
                disulfideLinkage = this.disulfideLinkage.map { it.build() },
                subunit = this.subunit.map { it.build() },
            )
    }

    companion object {
    }
}
