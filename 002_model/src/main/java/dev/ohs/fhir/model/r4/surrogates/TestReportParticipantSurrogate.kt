/*
 * Converts a test report participant between its serialized shape, where each primitive is split
 * into a raw value and an underscore-prefixed Element, and the TestReport.Participant model;
 * toModel rebuilds the model and fromModel flattens it back.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.TestReport
import dev.ohs.fhir.model.r4.Uri
import kotlinx.serialization.Serializable

@Serializable
data class TestReportParticipantSurrogate(
  var id: String?=null,
  var extension: List<dev.ohs.fhir.model.r4.Extension>?=null,
  var modifierExtension: List<dev.ohs.fhir.model.r4.Extension>?=null,
  var type: String?=null,
  var _type: dev.ohs.fhir.model.r4.Element?=null,
  var uri: String?=null,
  var _uri: dev.ohs.fhir.model.r4.Element?=null,
  var display: String?=null,
  var _display: dev.ohs.fhir.model.r4.Element?=null
) {
  /**
   * type and uri must be present, since a null in either makes !! throw a NullPointerException;
   * missing extension lists become empty lists.
   */
  fun toModel() = TestReport.Participant(
    id=id,
    extension=extension?:listOf(),
    modifierExtension=modifierExtension?:listOf(),
    type=Enumeration.`of`(
      TestReport.TestReportParticipantType.fromCode(type!!),
      _type),
    uri=Uri.`of`(uri, _uri)!!,
    display=dev.ohs.fhir.model.r4.String.`of`(display, _display))

  companion object {
    // Empty extension lists become null, the reverse of toModel turning null into empty lists, so
    // a round trip keeps them equal.
    fun fromModel(model: TestReport.Participant) = TestReportParticipantSurrogate(
      id=model.id,
      extension=model.extension.ifEmpty { null },
      modifierExtension=model.modifierExtension.ifEmpty { null },
      type=model.type.value?.code,
      _type=model.type.toElement(),
      uri=model.uri.value,
      _uri=model.uri.toElement(),
      display=model.display?.value,
      _display=model.display?.toElement())
  }
}
