/*
 * Converts between the ImagingStudy series instance model and a flat serializable form in which
 * each primitive is split into a raw value and a matching underscore-prefixed Element. toModel
 * rebuilds the model and fromModel flattens it again, with extension lists stored as null whenever
 * they are empty.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Id
import dev.ohs.fhir.model.r5.ImagingStudy
import dev.ohs.fhir.model.r5.UnsignedInt
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * sopClass has no default, so it must be present when decoding.
 */
@Serializable
internal data class ImagingStudySeriesInstanceSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var uid: String? = null,
  var _uid: Element? = null,
  @Serializable(with = CodingSerializer::class)
  var sopClass: Coding,
  var number: Int? = null,
  var _number: Element? = null,
  var title: String? = null,
  var _title: Element? = null,
) {
  /**
   * Id.of may return null, and the !! then throws, so a missing uid fails here.
   */
  fun toModel() =
    ImagingStudy.Series.Instance(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      uid = Id.of(uid, _uid)!!,
      sopClass = sopClass,
      number = UnsignedInt.of(number, _number),
      title = dev.ohs.fhir.model.r5.String.of(title, _title),
    )

  companion object {
    // Empty extension lists become null, the property default, which toModel turns back into empty
    // lists.
    fun fromModel(model: ImagingStudy.Series.Instance) =
      ImagingStudySeriesInstanceSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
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
