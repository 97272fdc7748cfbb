/*
 * Converts a ContactPoint to and from a flat serializable form, where each primitive's raw value
 * sits beside a separate Element holding its id and extensions; fromModel flattens the model and
 * toModel rebuilds it.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.ContactPoint
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.PositiveInt
import kotlinx.serialization.Serializable

/**
 * Serializable flat form of [ContactPoint]: each primitive value is kept apart from the [Element]
 * holding its id and extensions.
 */
@Serializable
internal data class ContactPointSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var system: String? = null,
  var _system: Element? = null,
  var value: String? = null,
  var _value: Element? = null,
  var use: String? = null,
  var _use: Element? = null,
  var rank: Int? = null,
  var _rank: Element? = null,
  var period: Period? = null,
) {

  /**
   * A null extension list becomes an empty list, the reverse of what fromModel does.
   */
  fun toModel(): ContactPoint =
    ContactPoint(
      id = id,
      extension = extension.orEmpty(),
      system =
        system?.let {
          // The enumeration is built only when a system code is present, so a _system element with
          // no code is dropped.
          Enumeration.of(value = ContactPoint.ContactPointSystem.fromCode(it), element = _system)
        },
      value = dev.ohs.fhir.model.r5.String.of(value = value, element = _value),
      use =
        use?.let {
          // As with system, _use is kept only when a use code is present.
          Enumeration.of(value = ContactPoint.ContactPointUse.fromCode(it), element = _use)
        },
      rank = PositiveInt.of(value = rank, element = _rank),
      period = period,
    )

  companion object {
    // Enumerations are stored as their code strings, and an empty extension list is stored as
    // null.
    fun fromModel(model: ContactPoint) =
      ContactPointSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        system = model.system?.value?.code,
        _system = model.system?.toElement(),
        value = model.value?.value,
        _value = model.value?.toElement(),
        use = model.use?.value?.code,
        _use = model.use?.toElement(),
        rank = model.rank?.value,
        _rank = model.rank?.toElement(),
        period = model.period,
      )
  }
}
