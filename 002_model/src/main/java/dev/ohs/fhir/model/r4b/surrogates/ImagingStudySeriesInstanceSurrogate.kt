/*
 * Converts an imaging study series instance between its model type and a serializable flat form.
 * In the flat form, each primitive is split into a raw value and an underscore-prefixed Element
 * sibling. toModel rejoins each pair through the matching type's of factory, and fromModel splits
 * them apart again. Absent extension lists in the flat form map to empty lists in the model, and
 * the reverse.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Coding
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Id
import dev.ohs.fhir.model.r4b.ImagingStudy
import dev.ohs.fhir.model.r4b.UnsignedInt
import dev.ohs.fhir.model.r4b.serializers.CodingSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ImagingStudySeriesInstanceSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var uid: String? = null,
  var _uid: Element? = null,
  @Serializable(with = CodingSerializer::class) var sopClass: Coding,
  var number: Int? = null,
  var _number: Element? = null,
  var title: String? = null,
  var _title: Element? = null,
) {
  /**
   * uid is required: if Id.of yields null, the !! throws a NullPointerException, which aborts the
   * conversion.
   */
  fun toModel(): ImagingStudy.Series.Instance {
    return ImagingStudy.Series.Instance(
      id = id,
      extension = this.extension.orEmpty(),
      modifierExtension = this.modifierExtension.orEmpty(),
      uid = Id.of(value = uid, element = _uid)!!,
      sopClass = sopClass,
      number = UnsignedInt.of(value = number, element = _number),
      title = dev.ohs.fhir.model.r4b.String.of(value = title, element = _title),
    )
  }

  companion object {
    /**
     * Empty extension lists become null here, so a round trip yields empty lists again. When
     * number or title is null, both its value and its element are null.
     */
    fun fromModel(model: ImagingStudy.Series.Instance): ImagingStudySeriesInstanceSurrogate {
      return ImagingStudySeriesInstanceSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension =
          model.modifierExtension.takeIf { it.isNotEmpty() },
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
