package dev.ohs.fhir.model.r5

import dev.ohs.fhir.model.r5.serializers.ScheduleSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A container for slots of time that may be available for booking appointments.
 */
@Serializable(with = ScheduleSerializer::class)
@SerialName("Schedule")
data class Schedule(
    /** The logical id of the resource, as used in the URL for the resource. Once assigned, this value never changes. */
    override val id: kotlin.String? = null,
    /** The metadata about the resource. This is content that is maintained by the infrastructure. Changes to the content might not always be associated with version changes to the resource. */
    override val meta: Meta? = null,
    /** A reference to a set of rules that were followed when the resource was constructed, and which must be understood when processing the content. Often, this is a reference to an implementation guide that defines the special rules along with other profiles etc. */
    override val implicitRules: Uri? = null,
    /** The base language in which the resource is written. */
    override val language: Code? = null,
    /** A human-readable narrative that contains a summary of the resource and can be used to represent the content of the resource to a human. The narrative need not encode all the structured data, but is required to contain sufficient detail to make it "clinically safe" for a human to just read the narrative. Resource definitions may define what content should be represented in the narrative to ensure clinical safety. */
    override val text: Narrative? = null,
    /** These resources do not have an independent existence apart from the resource that contains them - they cannot be identified independently, and nor can they have their own independent transaction scope. */
    override val contained: kotlin.collections.List<Resource> = emptyList(),
    /** May be used to represent additional information that is not part of the basic definition of the resource. To make the use of extensions safe and manageable, there is a strict set of governance applied to the definition and use of extensions. Though any implementer can define an extension, there is a set of requirements that SHALL be met as part of the definition of the extension. */
    override val extension: kotlin.collections.List<Extension> = emptyList(),
    /** May be used to represent additional information that is not part of the basic definition of the resource and that modifies the understanding of the element that contains it and/or the understanding of the containing element's descendants. Usually modifier elements provide negation or qualification. To make the use of extensions safe and manageable, there is a strict set of governance  applied to the definition and use of extensions. Though any implementer can define an extension, there is a set of requirements that SHALL be met as part of the definition of the extension. Applications processing a resource are required to check for modifier extensions. Modifier extensions SHALL NOT change the meaning of any elements on Resource or DomainResource (including cannot change the meaning of modifierExtension itself). */
    override val modifierExtension: kotlin.collections.List<Extension> = emptyList(),
    /** External Ids for this item. */
    val identifier: kotlin.collections.List<Identifier> = emptyList(),
    /** Whether this schedule record is in active use. */
    val active: Boolean? = null,
    /** A broad categorization of the service that is to be performed. */
    val serviceCategory: kotlin.collections.List<CodeableConcept> = emptyList(),
    /** The specific service that is to be performed. */
    val serviceType: kotlin.collections.List<CodeableReference> = emptyList(),
    /** The specialty of a practitioner that would be required to perform the service requested in this appointment. */
    val specialty: kotlin.collections.List<CodeableConcept> = emptyList(),
    /** A human-readable label for this schedule. */
    val name: String? = null,
    /** The resource this Schedule resource is providing availability information for. These are expected to usually be one of HealthcareService, Location, Practitioner, PractitionerRole, Device, Patient or RelatedPerson. */
    val actor: kotlin.collections.List<Reference>,
    /** The period of time that the slots that are attached to this Schedule resource cover (even if none exist). These  cover the amount of time that an organization's planning horizon; the interval for which they are currently accepting appointments. This does not define a "template" for planning outside these dates. */
    val planningHorizon: Period? = null,
    /** Comments on the availability to describe any extended information. Such as custom constraints on the slots that may be associated. */
    val comment: Markdown? = null,
) : DomainResource() {
    /**
     * Produces an editable copy made of fresh builders for every nested element, so changes made
     * through the builder do not touch this instance; calling build() on the result with no edits
     * yields a Schedule equal to this one.
     */
    override fun toBuilder(): Schedule.Builder =
        with(this) {
            // actor is passed to the Builder constructor rather than assigned in the apply block
            // because it is the one required field: Builder cannot be created without it, so a
            // builder always carries an actor list, which may still be empty.
            Builder(actor.map { it.toBuilder() }.toMutableList()).apply {
                // id is a plain kotlin.String with no builder type, so it is assigned as it
                // stands; the other optional elements go through their own toBuilder() and stay
                // null when absent.
                id = this@with.id
                meta = this@with.meta?.toBuilder()
                implicitRules = this@with.implicitRules?.toBuilder()
                language = this@with.language?.toBuilder()
                text = this@with.text?.toBuilder()
                // Lists are copied element by element into new mutable lists, so adding or
                // removing entries on the builder leaves this resource's lists unchanged.
                contained = this@with.contained.map { it.toBuilder() }.toMutableList()
                extension = this@with.extension.map { it.toBuilder() }.toMutableList()
                modifierExtension = this@with.modifierExtension.map { it.toBuilder() }.toMutableList()
                identifier = this@with.identifier.map { it.toBuilder() }.toMutableList()
                active = this@with.active?.toBuilder()
                serviceCategory = this@with.serviceCategory.map { it.toBuilder() }.toMutableList()
                serviceType = this@with.serviceType.map { it.toBuilder() }.toMutableList()
                specialty = this@with.specialty.map { it.toBuilder() }.toMutableList()
                name = this@with.name?.toBuilder()
                planningHorizon = this@with.planningHorizon?.toBuilder()
                comment = this@with.comment?.toBuilder()
            }
        }

    /**
     * Mutable counterpart of Schedule. Optional elements start as null and repeating elements
     * start as empty lists, matching the defaults of the data class, so a builder that is only
     * given actor builds a Schedule with just that field set.
     */
    class Builder(
        var actor: MutableList<Reference.Builder>,
    ) : DomainResource.Builder() {
        var id: kotlin.String? = null
        var meta: Meta.Builder? = null
        var implicitRules: Uri.Builder? = null
        var language: Code.Builder? = null
        var text: Narrative.Builder? = null
        var contained: MutableList<Resource.Builder> = mutableListOf()
        var extension: MutableList<Extension.Builder> = mutableListOf()
        var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
        var identifier: MutableList<Identifier.Builder> = mutableListOf()
        var active: Boolean.Builder? = null
        var serviceCategory: MutableList<CodeableConcept.Builder> = mutableListOf()
        var serviceType: MutableList<CodeableReference.Builder> = mutableListOf()
        var specialty: MutableList<CodeableConcept.Builder> = mutableListOf()
        var name: String.Builder? = null
        var planningHorizon: Period.Builder? = null
        var comment: Markdown.Builder? = null
        /**
         * Builds every nested builder again on each call, so one builder can produce several
         * independent Schedule instances. A null optional builder becomes a null field and an
         * empty list stays empty; nothing is validated here, so an empty actor list passes
         * through.
         */
        override fun build(): Schedule {
            return Schedule(
                id = id,
                meta = meta?.build(),
                implicitRules = implicitRules?.build(),
                language = language?.build(),
                text = text?.build(),
                contained = contained.map { it.build() },
                extension = extension.map { it.build() },
                modifierExtension = modifierExtension.map { it.build() },
                identifier = identifier.map { it.build() },
                active = active?.build(),
                serviceCategory = serviceCategory.map { it.build() },
                serviceType = serviceType.map { it.build() },
                specialty = specialty.map { it.build() },
                name = name?.build(),
                actor = actor.map { it.build() },
                planningHorizon = planningHorizon?.build(),
                comment = comment?.build(),
            )
        }
    }

    companion object {
    }
}
