/*
 * Converts a service request's patient instruction, which holds either markdown or a reference, to
 * and from a flat serializable form. The markdown's text and its element data sit in two separate
 * fields, and toModel rejoins them.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.ServiceRequest
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ServiceRequestPatientInstructionInstructionSurrogate(
  var instructionMarkdown: String? = null,
  var _instructionMarkdown: Element? = null,
  @Serializable(with = ReferenceSerializer::class) var instructionReference: Reference? = null,
) {
  /**
   * The !! turns a null result from from into a NullPointerException.
   */
  fun toModel() =
    ServiceRequest.PatientInstruction.Instruction.from(
      Markdown.of(instructionMarkdown, _instructionMarkdown),
      instructionReference,
    )!!

  companion object {
    /**
     * Each accessor that returns null leaves its fields null.
     */
    fun fromModel(model: ServiceRequest.PatientInstruction.Instruction) =
      ServiceRequestPatientInstructionInstructionSurrogate(
        instructionMarkdown = model.asMarkdown()?.value?.value,
        _instructionMarkdown = model.asMarkdown()?.value?.toElement(),
        instructionReference = model.asReference()?.value,
      )
  }
}
