/*
 * Models a FHIR R5 ResearchSubject resource as an immutable data class, paired with a mutable
 * Builder for editing. toBuilder turns each nested value into that value's own builder, and lists
 * become new mutable lists of builders. Builder.build reverses this by calling build on every
 * nested builder. The nested Progress element uses the same pattern on a smaller scale.
 * Serialization goes through the custom serializers named in the annotations.
 */
package dev.ohs.fhir.model.r5

import dev.ohs.fhir.model.r5.serializers.ResearchSubjectProgressSerializer
import dev.ohs.fhir.model.r5.serializers.ResearchSubjectSerializer
import dev.ohs.fhir.model.r5.terminologies.PublicationStatus
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List
import kotlin.String

/**
 * Both the resource and its Progress element are encoded by the serializer classes named here
 * rather than by a generated one, and SerialName sets the serial name to "ResearchSubject".
 */
@Serializable(with = ResearchSubjectSerializer::class)
@SerialName("ResearchSubject")
data class ResearchSubject(
    override val id: String? = null,
    override val meta: Meta? = null,
    override val implicitRules: Uri? = null,
    override val language: Code? = null,
    override val text: Narrative? = null,
    override val contained: List<Resource> = listOf(),
    override val extension: List<Extension> = listOf(),
    override val modifierExtension: List<Extension> = listOf(),
    val identifier: List<Identifier> = listOf(),
    val status: Enumeration<PublicationStatus>,
    val progress: List<Progress> = listOf(),
    val period: Period? = null,
    val study: Reference,
    val subject: Reference,
    val assignedComparisonGroup: Id? = null,
    val actualComparisonGroup: Id? = null,
    val consent: List<Reference> = listOf(),
) : DomainResource() {
    /**
     * status, study and subject have no defaults, so they go into the Builder constructor; status
     * is passed unchanged, while study and subject are turned into builders.
     */
    override fun toBuilder(): Builder = Builder(status, study.toBuilder(), subject.toBuilder()).also {
        it.id = id
        it.meta = meta?.toBuilder()
        it.implicitRules = implicitRules?.toBuilder()
        it.language = language?.toBuilder()
        it.text = text?.toBuilder()
        // Each list is mapped item by item into a fresh mutable list of builders, so an empty list
        // gives an empty builder list and the builder never shares a list with this object.
        it.contained = contained.map { p -> p.toBuilder() }.toMutableList()
        it.extension = extension.map { p -> p.toBuilder() }.toMutableList()
        it.modifierExtension = modifierExtension.map { p -> p.toBuilder() }.toMutableList()
        it.identifier = identifier.map { p -> p.toBuilder() }.toMutableList()
        it.progress = progress.map { p -> p.toBuilder() }.toMutableList()
        it.period = period?.toBuilder()
        it.assignedComparisonGroup = assignedComparisonGroup?.toBuilder()
        it.actualComparisonGroup = actualComparisonGroup?.toBuilder()
        it.consent = consent.map { p -> p.toBuilder() }.toMutableList()
    }

    @kotlinx.serialization.Serializable(with = ResearchSubjectProgressSerializer::class)
    data class Progress(
        override val id: String? = null,
        override val extension: List<Extension> = listOf(),
        override val modifierExtension: List<Extension> = listOf(),
        val type: CodeableConcept? = null,
        val subjectState: CodeableConcept? = null,
        val milestone: CodeableConcept? = null,
        val reason: CodeableConcept? = null,
        val startDate: DateTime? = null,
        val endDate: DateTime? = null,
    ) : BackboneElement() {
        /**
         * Progress has no required fields, so its builder starts empty and every field is copied
         * in afterwards, with nulls kept as nulls.
         */
        fun toBuilder(): Builder = Builder().also {
            it.id = id
            it.extension = extension.map { p -> p.toBuilder() }.toMutableList()
            it.modifierExtension = modifierExtension.map { p -> p.toBuilder() }.toMutableList()
            it.type = type?.toBuilder()
            it.subjectState = subjectState?.toBuilder()
            it.milestone = milestone?.toBuilder()
            it.reason = reason?.toBuilder()
            it.startDate = startDate?.toBuilder()
            it.endDate = endDate?.toBuilder()
        }

        /**
         * Every field starts as null or an empty list, so Builder().build() gives a Progress whose
         * fields all hold their default values.
         */
        class Builder {
            var id: String? = null
            var extension: MutableList<Extension.Builder> = mutableListOf()
            var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
            var type: CodeableConcept.Builder? = null
            var subjectState: CodeableConcept.Builder? = null
            var milestone: CodeableConcept.Builder? = null
            var reason: CodeableConcept.Builder? = null
            var startDate: DateTime.Builder? = null
            var endDate: DateTime.Builder? = null

            /**
             * Each nested builder is built again on every call, and map creates new lists, so
             * editing the builder after build leaves the lists of the returned Progress unchanged.
             */
            fun build(): Progress = Progress(
                id = id,
                extension = extension.map(Extension.Builder::build),
                modifierExtension = modifierExtension.map(Extension.Builder::build),
                type = type?.build(),
                subjectState = subjectState?.build(),
                milestone = milestone?.build(),
                reason = reason?.build(),
                startDate = startDate?.build(),
                endDate = endDate?.build(),
            )
        }

        companion object {
        }
    }

    /**
     * The three constructor parameters match the ResearchSubject properties that have no default,
     * so a builder cannot exist without them.
     */
    class Builder(
        var status: Enumeration<PublicationStatus>,
        var study: Reference.Builder,
        var subject: Reference.Builder,
    ) : DomainResource.Builder() {
        /**
         * id is the only optional scalar stored as a plain String; the other optional fields hold
         * builders that are built only when build runs.
         */
        var id: String? = null
        var meta: Meta.Builder? = null
        var implicitRules: Uri.Builder? = null
        var language: Code.Builder? = null
        var text: Narrative.Builder? = null
        var contained: MutableList<Resource.Builder> = mutableListOf()
        var extension: MutableList<Extension.Builder> = mutableListOf()
        var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
        var identifier: MutableList<Identifier.Builder> = mutableListOf()
        /**
         * Holds Progress.Builder instances, which build converts back into Progress values in list
         * order.
         */
        var progress: MutableList<Progress.Builder> = mutableListOf()
        var period: Period.Builder? = null
        var assignedComparisonGroup: Id.Builder? = null
        var actualComparisonGroup: Id.Builder? = null
        var consent: MutableList<Reference.Builder> = mutableListOf()

        /**
         * Null builders give null fields and empty lists give empty lists, so a builder created
         * only with the three required values builds a resource with every optional field at its
         * default.
         */
        override fun build(): ResearchSubject = ResearchSubject(
            id = id,
            meta = meta?.build(),
            implicitRules = implicitRules?.build(),
            language = language?.build(),
            text = text?.build(),
            contained = contained.map(Resource.Builder::build),
            extension = extension.map(Extension.Builder::build),
            modifierExtension = modifierExtension.map(Extension.Builder::build),
            identifier = identifier.map(Identifier.Builder::build),
            status = status,
            progress = progress.map(Progress.Builder::build),
            period = period?.build(),
            study = study.build(),
            subject = subject.build(),
            assignedComparisonGroup = assignedComparisonGroup?.build(),
            actualComparisonGroup = actualComparisonGroup?.build(),
            consent = consent.map(Reference.Builder::build),
        )
    }

    companion object {
    }
}
