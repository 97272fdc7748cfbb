/*
 * Holds a FHIR R4 imaging study series instance in a flat serializable form, splitting each
 * primitive into a raw value and an underscore-prefixed Element that carries its extra data.
 * toModel rebuilds the model instance from these pairs, and fromModel splits a model instance back
 * into them.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Coding
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Id
import dev.ohs.fhir.model.r4.ImagingStudy
import dev.ohs.fhir.model.r4.UnsignedInt
import kotlinx.serialization.Serializable

@Serializable
data class ImagingStudySeriesInstanceSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var uid: String? = null,
  var _uid: Element? = null,
  var sopClass: Coding,
  var number: Int? = null,
  var _number: Element? = null,
  var title: String? = null,
  var _title: Element? = null,
) {
  /**
   * Null extension lists become empty lists. The uid is required, so the !! throws if Id.of
   * returns null for the uid and _uid pair.
   */
  fun toModel(): ImagingStudy.Series.Instance {
    return ImagingStudy.Series.Instance(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      uid = Id.of(uid, _uid)!!,
      sopClass = sopClass,
      number = UnsignedInt.of(number, _number),
      title = dev.ohs.fhir.model.r4.String.of(title, _title)
    )
  }

  companion object {
    fun fromModel(model: ImagingStudy.Series.Instance): ImagingStudySeriesInstanceSurrogate {
      return ImagingStudySeriesInstanceSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        uid = model.uid.value,
        _uid = model.uid.toElement(),
        sopClass = model.sopClass,
        number = model.number?.value,
        _number = model.number?.toElement(),
        title = model.title?.value,
        _title = model.title?.toElement(),
      )
    }
  }
}
