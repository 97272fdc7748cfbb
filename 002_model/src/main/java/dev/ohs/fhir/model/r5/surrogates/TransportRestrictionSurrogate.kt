/*
 * Maps a Transport.Restriction to and from a flat serializable form in which the positive-integer
 * repetitions field is split into a raw Int and a separate Element under the underscore-prefixed
 * name. toModel rebuilds the model and fromModel flattens it.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.PositiveInt
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Transport
import kotlinx.serialization.Serializable

@Serializable
internal data class TransportRestrictionSurrogate(
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var repetitions: Int? = null,
    var _repetitions: Element? = null,
    var period: Period? = null,
    var recipient: List<Reference>? = null,
) {

  /**
   * Null lists become empty lists, and PositiveInt.of recombines the raw repetitions value with
   * its _repetitions element.
   */
  fun toModel(): Transport.Restriction =
      Transport.Restriction(
          id = id,
          extension = extension ?: emptyList(),
          modifierExtension = modifierExtension ?: emptyList(),
          repetitions = PositiveInt.of(repetitions, _repetitions),
          period = period,
          recipient = recipient ?: emptyList(),
      )

  companion object
  {
    // Empty lists are stored as null, and a null repetitions leaves both repetitions fields null.
    fun fromModel(model: Transport.Restriction): TransportRestrictionSurrogate {
      return TransportRestrictionSurrogate(
          id = model.id,
          extension = model.extension.ifEmpty { null },
          modifierExtension = model.modifierExtension.ifEmpty { null },
          repetitions = model.repetitions?.value,
          _repetitions = model.repetitions?.toElement(),
          period = model.period,
          recipient = model.recipient.ifEmpty { null }
      )
    }
  }
}
