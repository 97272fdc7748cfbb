/*
 * Converts a request orchestration action input between its model form and a flat serializable
 * shape in which each primitive's value and its element part are separate fields. toModel joins
 * each pair back into a wrapper, and fromModel splits them apart again.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.DataRequirement
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Id
import dev.ohs.fhir.model.r5.RequestOrchestration
import kotlinx.serialization.Serializable

@Serializable
internal data class RequestOrchestrationActionInputSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var title: String? = null,
  var _title: Element? = null,
  var requirement: DataRequirement? = null,
  var relatedData: String? = null,
  var _relatedData: Element? = null,
) {
  /**
   * Null extension lists become empty lists, and each title or relatedData pair of value and
   * element is passed to the wrapper's of factory.
   */
  fun toModel(): RequestOrchestration.Action.Input {
    return RequestOrchestration.Action.Input(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      title = dev.ohs.fhir.model.r5.String.of(title, _title),
      requirement = requirement,
      relatedData = Id.of(relatedData, _relatedData),
    )
  }

  companion object {
    /**
     * Empty extension lists become null, and each absent title or relatedData leaves both of its
     * fields null.
     */
    fun fromModel(model: RequestOrchestration.Action.Input): RequestOrchestrationActionInputSurrogate {
      return RequestOrchestrationActionInputSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        title = model.title?.value,
        _title = model.title?.toElement(),
        requirement = model.requirement,
        relatedData = model.relatedData?.value,
        _relatedData = model.relatedData?.toElement(),
      )
    }
  }
}
