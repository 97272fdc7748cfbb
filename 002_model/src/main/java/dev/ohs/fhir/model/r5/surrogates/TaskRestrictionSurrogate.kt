package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.PositiveInt
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Task
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * If the Task.focus is a request resource and the task is seeking fulfillment (i.e. is asking for the focus to be
 * performed instead of that request), then this element identifies any limitations on what parts of the referenced
 * request should be actioned.
 */
@Serializable
public data class TaskRestrictionSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var repetitions: Int? = null,
  public var _repetitions: Element? = null,
  @Serializable(with = PeriodSerializer::class) public var period: Period? = null,
  public var recipient: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
) {
  /**
   * Absent lists become empty lists. The repetitions value and its _repetitions element are passed
   * together to PositiveInt.of to rebuild one field.
   */
  public fun toModel(): Task.Restriction =
    Task.Restriction(
      id = id,
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      repetitions = PositiveInt.of(repetitions, _repetitions),
      period = period,
      recipient = this.recipient ?: emptyList(),
    )

  public companion object {
    // Empty lists become null, so toModel maps them back to empty lists and an absent list and an
    // empty one round-trip the same. A null repetitions gives null for both repetitions and
    // _repetitions; otherwise it is split into its Int value and its Element part.
    public fun fromModel(model: Task.Restriction): TaskRestrictionSurrogate =
      TaskRestrictionSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        repetitions = model.repetitions?.value,
        _repetitions = model.repetitions?.toElement(),
        period = model.period,
        recipient = model.recipient.ifEmpty { null },
      )
  }
}
