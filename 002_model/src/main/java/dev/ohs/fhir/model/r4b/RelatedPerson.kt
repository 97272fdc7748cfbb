/*
 * Models a person related to a patient as an immutable data class, with a mutable Builder to
 * construct or edit it and a nested Communication element that is built the same way. toBuilder
 * turns every field into its builder form, copying list fields into fresh mutable lists, and build
 * turns each builder back into a value. The patient reference and the Communication language are
 * required, so they are passed to the builder constructors; every other field starts out null or
 * empty. Serialization is handled by the two named custom serializers.
 */
package dev.ohs.fhir.model.r4b

import dev.ohs.fhir.model.r4b.serializers.RelatedPersonCommunicationSerializer
import dev.ohs.fhir.model.r4b.serializers.RelatedPersonSerializer
import dev.ohs.fhir.model.r4b.terminologies.AdministrativeGender

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.String
import kotlin.collections.List

/**
 * Serialized by the given custom serializer under the name RelatedPerson. A single field that is
 * absent is null, and a repeating field that is absent is an empty list.
 */
@Serializable(with = RelatedPersonSerializer::class)
@SerialName("RelatedPerson")
data class RelatedPerson(
    override val id: String? = null,
    override val meta: Meta? = null,
    override val implicitRules: Uri? = null,
    override val language: Code? = null,
    override val text: Narrative? = null,
    override val contained: List<Resource> = emptyList(),
    override val extension: List<Extension> = emptyList(),
    override val modifierExtension: List<Extension> = emptyList(),
    val identifier: List<Identifier> = emptyList(),
    val active: Boolean? = null,
    val patient: Reference,
    val relationship: List<CodeableConcept> = emptyList(),
    val name: List<HumanName> = emptyList(),
    val telecom: List<ContactPoint> = emptyList(),
    val gender: Enumeration<AdministrativeGender>? = null,
    val birthDate: Date? = null,
    val address: List<Address> = emptyList(),
    val photo: List<Attachment> = emptyList(),
    val period: Period? = null,
    val communication: List<Communication> = emptyList(),
) : DomainResource() {

    /**
     * Starts from the required patient builder and then copies the other fields. Optional fields
     * stay null through the safe call. Lists are mapped element by element into new mutable lists,
     * so adding to a builder list leaves this object's list unchanged.
     */
    override fun toBuilder(): Builder = Builder(patient.toBuilder()).also {
        it.id = this.id
        it.meta = this.meta?.toBuilder()
        it.implicitRules = this.implicitRules?.toBuilder()
        it.language = this.language?.toBuilder()
        it.text = this.text?.toBuilder()
        it.contained = this.contained.map { v -> v.toBuilder() }.toMutableList()
        it.extension = this.extension.map { v -> v.toBuilder() }.toMutableList()
        it.modifierExtension = this.modifierExtension.map { v -> v.toBuilder() }.toMutableList()
        it.identifier = this.identifier.map { v -> v.toBuilder() }.toMutableList()
        it.active = this.active?.toBuilder()
        it.relationship = this.relationship.map { v -> v.toBuilder() }.toMutableList()
        it.name = this.name.map { v -> v.toBuilder() }.toMutableList()
        it.telecom = this.telecom.map { v -> v.toBuilder() }.toMutableList()
        it.gender = this.gender
        it.birthDate = this.birthDate?.toBuilder()
        it.address = this.address.map { v -> v.toBuilder() }.toMutableList()
        it.photo = this.photo.map { v -> v.toBuilder() }.toMutableList()
        it.period = this.period?.toBuilder()
        it.communication = this.communication.map { v -> v.toBuilder() }.toMutableList()
    }

    /**
     * Patient has no default in RelatedPerson, so it is a constructor argument and a builder
     * cannot exist without it.
     */
    class Builder(
        var patient: Reference.Builder,
    ) : DomainResource.Builder() {
        var id: String? = null
        var meta: Meta.Builder? = null
        var implicitRules: Uri.Builder? = null
        var language: Code.Builder? = null
        var text: Narrative.Builder? = null
        var contained: MutableList<Resource.Builder> = mutableListOf()
        var extension: MutableList<Extension.Builder> = mutableListOf()
        var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
        var identifier: MutableList<Identifier.Builder> = mutableListOf()
        var active: Boolean.Builder? = null
        var relationship: MutableList<CodeableConcept.Builder> = mutableListOf()
        var name: MutableList<HumanName.Builder> = mutableListOf()
        var telecom: MutableList<ContactPoint.Builder> = mutableListOf()
        /**
         * Holds the Enumeration itself rather than a builder, so toBuilder and build pass it
         * through unchanged.
         */
        var gender: Enumeration<AdministrativeGender>? = null
        var birthDate: Date.Builder? = null
        var address: MutableList<Address.Builder> = mutableListOf()
        var photo: MutableList<Attachment.Builder> = mutableListOf()
        var period: Period.Builder? = null
        var communication: MutableList<Communication.Builder> = mutableListOf()

        /**
         * Arguments are passed by position, so their order must match the RelatedPerson
         * constructor. If a parameter is moved there and not here, values land in the wrong
         * fields, or the code fails to compile when the types differ. Each call maps the builder
         * lists into new lists.
         */
        override fun build() = RelatedPerson(
            id,
            meta?.build(),
            implicitRules?.build(),
            language?.build(),
            text?.build(),
            contained.map { it.build() },
            extension.map { it.build() },
            modifierExtension.map { it.build() },
            identifier.map { it.build() },
            active?.build(),
            patient.build(),
            relationship.map { it.build() },
            name.map { it.build() },
            telecom.map { it.build() },
            gender,
            birthDate?.build(),
            address.map { it.build() },
            photo.map { it.build() },
            period?.build(),
            communication.map { it.build() },
        )
    }

    /**
     * A language entry for the related person with an optional preferred flag. The language is
     * required, so its builder is a constructor argument, as patient is for the outer Builder.
     */
    @Serializable(with = RelatedPersonCommunicationSerializer::class)
    data class Communication(
        override val id: String? = null,
        override val extension: List<Extension> = emptyList(),
        override val modifierExtension: List<Extension> = emptyList(),
        val language: CodeableConcept,
        val preferred: Boolean? = null,
    ) : BackboneElement() {
        companion object {
        }

        /**
         * Works like the outer toBuilder: the required language goes first, optional fields are
         * copied through safe calls, and extension lists are copied into new mutable lists.
         */
        fun toBuilder(): Builder = Builder(language.toBuilder()).also {
            it.id = this.id
            it.extension = this.extension.map { v -> v.toBuilder() }.toMutableList()
            it.modifierExtension = this.modifierExtension.map { v -> v.toBuilder() }.toMutableList()
            it.preferred = this.preferred?.toBuilder()
        }

        class Builder(
            var language: CodeableConcept.Builder,
        ) {
            var id: String? = null
            var extension: MutableList<Extension.Builder> = mutableListOf()
            var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
            var preferred: Boolean.Builder? = null

            /**
             * Also positional, so the argument order must follow the Communication constructor:
             * id, extension, modifierExtension, language, then preferred.
             */
            fun build() = Communication(
                id,
                extension.map { it.build() },
                modifierExtension.map { it.build() },
                language.build(),
                preferred?.build(),
            )
        }
    }

    companion object {
    }
}
