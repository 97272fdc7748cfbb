/*
 * Converts an evidence report relates-to target, which holds either an identifier or a reference,
 * to and from a flat serializable form with one nullable field per option, so serialization never
 * sees the choice type itself.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.EvidenceReport
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class EvidenceReportRelatesToTargetSurrogate(
  @Serializable(with = IdentifierSerializer::class)
  var targetIdentifier: Identifier? = null,
  @Serializable(with = ReferenceSerializer::class)
  var targetReference: Reference? = null,
) {
  companion object {
    /**
     * Any variant whose as-call returns null leaves its field null.
     */
    fun fromModel(model: EvidenceReport.RelatesTo.Target): EvidenceReportRelatesToTargetSurrogate =
      EvidenceReportRelatesToTargetSurrogate(targetIdentifier = model.asIdentifier()?.value,
          targetReference = model.asReference()?.value)
  }
  
  /**
   * The `!!` throws NullPointerException whenever `Target.from` returns null for the decoded pair.
   */
  fun toModel(): EvidenceReport.RelatesTo.Target =
      EvidenceReport.RelatesTo.Target.from(targetIdentifier,targetReference)!!
}
