/*
 * Converts a task restriction between its model type and a flat serializable form. fromModel
 * stores empty lists as null and splits repetitions into a plain Int plus an Element, and toModel
 * reverses both steps.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.PositiveInt
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Task
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Lists are nullable here, while the model holds them as non-null lists.
 */
@Serializable
internal data class TaskRestrictionSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var repetitions: Int? = null,
  var _repetitions: Element? = null,
  @Serializable(with = PeriodSerializer::class) var period: Period? = null,
  var recipient: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
) {
  /**
   * Null lists become empty lists, and PositiveInt.of rebuilds repetitions from the number and its
   * _repetitions element.
   */
  fun toModel(): Task.Restriction =
    Task.Restriction(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      repetitions = PositiveInt.of(repetitions, _repetitions),
      period = period,
      recipient = recipient.orEmpty(),
    )

  companion object {
    // An empty recipient list is stored as null, and toModel turns it back into an empty list. A
    // null repetitions leaves both repetitions and _repetitions null.
    fun fromModel(model: Task.Restriction) =
      TaskRestrictionSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        repetitions = model.repetitions?.value,
        _repetitions = model.repetitions?.toElement(),
        period = model.period,
        recipient = model.recipient.takeIf { it.isNotEmpty() },
      )
  }
}
