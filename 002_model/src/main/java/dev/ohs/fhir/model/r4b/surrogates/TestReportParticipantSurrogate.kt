/*
 * Converts a TestReport.Participant to and from a flat serializable form in which each primitive
 * keeps its value and its Element data in separate fields, such as type and _type. fromModel
 * splits the model into this form and toModel rebuilds it.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.TestReport
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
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
   * Missing extension lists become empty lists. A type is required, because the !! on a null type
   * throws NullPointerException, and a null result from Uri.of throws in the same way.
   */
  fun toModel(): TestReport.Participant {
    return TestReport.Participant(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      type = Enumeration.of(TestReport.TestReportParticipantType.fromCode(type!!), _type),
      uri = Uri.of(this.uri, _uri)!!,
      display = dev.ohs.fhir.model.r4b.String.of(display, _display),
    )
  }

  companion object {
    fun fromModel(
      model: TestReport.Participant,
    ): TestReportParticipantSurrogate {
      // Empty extension lists are stored as null, and toModel turns them back into empty lists, so
      // they round-trip.
      return TestReportParticipantSurrogate(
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
}
