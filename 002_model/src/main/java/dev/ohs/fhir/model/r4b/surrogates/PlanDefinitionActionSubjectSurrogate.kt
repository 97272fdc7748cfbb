/*
 * Converts a PlanDefinition action subject, which holds one of several alternative kinds, to and
 * from a flat serializable form with one nullable property per alternative, plus the Element that
 * goes with the canonical string.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Canonical
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.PlanDefinition
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class PlanDefinitionActionSubjectSurrogate(
  @Serializable(CodeableConceptSerializer::class) public var subjectCodeableConcept: CodeableConcept? = null,
  @Serializable(ReferenceSerializer::class) public var subjectReference: Reference? = null,
  public var subjectCanonical: String? = null,
  public var _subjectCanonical: Element? = null,
) {
  /**
   * Canonical.of joins the string back with its Element; if from returns null, the !! throws
   * NullPointerException.
   */
  public fun toModel(): PlanDefinition.Action.Subject =
    PlanDefinition.Action.Subject.from(
      subjectCodeableConcept,
      subjectReference,
      Canonical.of(subjectCanonical, _subjectCanonical),
    )!!

  public companion object {
    /**
     * Each asX accessor returns null for any other alternative, so only the matching properties
     * are filled, and a canonical is split into its string and its Element.
     */
    public fun fromModel(model: PlanDefinition.Action.Subject): PlanDefinitionActionSubjectSurrogate =
        PlanDefinitionActionSubjectSurrogate(
      subjectCodeableConcept = model.asCodeableConcept()?.value,
      subjectReference = model.asReference()?.value,
      subjectCanonical = model.asCanonical()?.value?.value,
      _subjectCanonical = model.asCanonical()?.value?.toElement(),
    )
  }
}
