/*
 * Converts TestReport.Participant to and from a flat serializable form in which each primitive's
 * value and its element data sit in paired fields, such as uri and _uri. toModel rebuilds typed
 * primitives from each pair, and fromModel splits them back out.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.TestReport
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class TestReportParticipantSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var type: String? = null,
  var _type: Element? = null,
  var uri: String? = null,
  var _uri: Element? = null,
  var display: String? = null,
  var _display: Element? = null,
) {
  /**
   * The type code must be non-null, or type!! throws; the Uri.of result is also asserted non-null.
   * Missing extension lists become empty lists.
   */
  fun toModel(): TestReport.Participant =
    TestReport.Participant(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      type = Enumeration.of(TestReport.TestReportParticipantType.fromCode(type!!), _type),
      uri = Uri.of(uri, _uri)!!,
      display = dev.ohs.fhir.model.r5.String.of(display, _display),
    )

  companion object {
    // takeIf maps empty extension lists to null, so they are left out when serialized. When
    // display is null, both display fields stay null.
    fun fromModel(model: TestReport.Participant): TestReportParticipantSurrogate =
      TestReportParticipantSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type.value?.code,
        _type = model.type.toElement(),
        uri = model.uri.value,
        _uri = model.uri.toElement(),
        display = model.display?.value,
        _display = model.display?.toElement(),
      )
  }
}
