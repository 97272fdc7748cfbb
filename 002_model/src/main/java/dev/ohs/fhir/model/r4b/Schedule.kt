/*
 * Holds an immutable Schedule resource and converts it to and from a mutable Builder so callers
 * can edit a copy. toBuilder turns every nested value into its own builder, and Builder.build
 * turns each one back, so the two methods mirror each other field by field. The actor list is the
 * only field without a default, so it is the one value the Builder constructor demands.
 * Serialization is routed through ScheduleSerializer under the name "Schedule".
 */
package dev.ohs.fhir.model.r4b

import dev.ohs.fhir.model.r4b.serializers.ScheduleSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List

/** A container for slots of time that may be available for booking appointments. */
@Serializable(with = ScheduleSerializer::class)
@SerialName("Schedule")
data class Schedule(
  override val id: kotlin.String? = null,
  override val meta: Meta? = null,
  override val implicitRules: Uri? = null,
  override val language: Code? = null,
  override val text: Narrative? = null,
  override val contained: List<Resource> = listOf(),
  override val extension: List<Extension> = listOf(),
  override val modifierExtension: List<Extension> = listOf(),
  /** External Ids for this item. */
  val identifier: List<Identifier> = listOf(),
  /** Whether this schedule is in active use. */
  val active: Boolean? = null,
  /** High-level category. */
  val serviceCategory: List<CodeableConcept> = listOf(),
  /** Specific service. */
  val serviceType: List<CodeableConcept> = listOf(),
  /** Type of specialty needed. */
  val specialty: List<CodeableConcept> = listOf(),
  /** Resource(s) that availability information is being provided for. */
  val actor: List<Reference>,
  /** Period of time covered by schedule. */
  val planningHorizon: Period? = null,
  /** Comments on availability. */
  val comment: String? = null
) : DomainResource() {
  /**
   * The actor builders are created first because Builder cannot be constructed without them, and
   * the apply block then fills in the rest. Each list is mapped into a new MutableList, so adding
   * to or removing from the builder's lists leaves this instance's lists unchanged.
   */
  override fun toBuilder(): Builder =
    Builder(actor = actor.map { it.toBuilder() }.toMutableList()).apply {
      // id is a plain kotlin.String and is assigned directly. The fields below hold model types
      // and go through their own builders, where ?. keeps a null field null: a Schedule with no
      // meta yields a builder whose meta is null.
      id = this@Schedule.id
      meta = this@Schedule.meta?.toBuilder()
      implicitRules = this@Schedule.implicitRules?.toBuilder()
      language = this@Schedule.language?.toBuilder()
      text = this@Schedule.text?.toBuilder()
      contained = this@Schedule.contained.map { it.toBuilder() }.toMutableList()
      extension = this@Schedule.extension.map { it.toBuilder() }.toMutableList()
      modifierExtension = this@Schedule.modifierExtension.map { it.toBuilder() }.toMutableList()
      identifier = this@Schedule.identifier.map { it.toBuilder() }.toMutableList()
      // active and comment use the model's own Boolean and String types, which have builders,
      // unlike the Kotlin string in id.
      active = this@Schedule.active?.toBuilder()
      serviceCategory = this@Schedule.serviceCategory.map { it.toBuilder() }.toMutableList()
      serviceType = this@Schedule.serviceType.map { it.toBuilder() }.toMutableList()
      specialty = this@Schedule.specialty.map { it.toBuilder() }.toMutableList()
      planningHorizon = this@Schedule.planningHorizon?.toBuilder()
      comment = this@Schedule.comment?.toBuilder()
    }
  /**
   * Because actor is a constructor parameter, a Builder never exists without an actor list, though
   * that list may be empty.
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
    /**
     * Optional lists start empty rather than null, matching the Schedule defaults, so an untouched
     * list builds into an empty list.
     */
    var identifier: MutableList<Identifier.Builder> = mutableListOf()
    var active: Boolean.Builder? = null
    var serviceCategory: MutableList<CodeableConcept.Builder> = mutableListOf()
    var serviceType: MutableList<CodeableConcept.Builder> = mutableListOf()
    var specialty: MutableList<CodeableConcept.Builder> = mutableListOf()
    var planningHorizon: Period.Builder? = null
    var comment: String.Builder? = null

    /**
     * Calls build on every child builder. An empty builder list yields an empty list, and a null
     * builder yields a null field.
     */
    override fun build(): Schedule =
      Schedule(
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
        actor = actor.map { it.build() },
        planningHorizon = planningHorizon?.build(),
        comment = comment?.build()
      )
  }
  companion object {
  }
}
