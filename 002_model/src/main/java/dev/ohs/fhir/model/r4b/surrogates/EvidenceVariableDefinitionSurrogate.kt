/*
 * Converts an Evidence.VariableDefinition to and from a flat serializable form that mirrors its
 * fields. fromModel builds the surrogate from the model, and toModel builds the model back from
 * it. Empty lists become null on the way out, and null lists become empty on the way back. The
 * Markdown description is split into a plain string value plus an Element sibling, and the two are
 * rejoined on return.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Annotation
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Evidence
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Markdown
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * variableRole is the only property that is non-null and has no default, so input without it
 * cannot be decoded.
 */
@Serializable
internal data class EvidenceVariableDefinitionSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var description: String? = null,
  var _description: Element? = null,
  var note: List<Annotation>? = null,
  @Serializable(CodeableConceptSerializer::class)
  var variableRole: CodeableConcept,
  @Serializable(ReferenceSerializer::class)
  var observed: Reference? = null,
  @Serializable(ReferenceSerializer::class)
  var intended: Reference? = null,
  @Serializable(CodeableConceptSerializer::class)
  var directnessMatch: CodeableConcept? = null
) {
  companion object {
    fun fromModel(model: Evidence.VariableDefinition): EvidenceVariableDefinitionSurrogate {
      return model.run {
        // takeUnless turns an empty list into null, so the list can be left out of the output.
        EvidenceVariableDefinitionSurrogate(
          id,
          extension.takeUnless { it.isEmpty() },
          modifierExtension.takeUnless { it.isEmpty() },
          description = description?.value,
          _description = description?.toElement(),
          note.takeUnless { it.isEmpty() },
          variableRole,
          observed,
          intended,
          directnessMatch
        )
      }
    }
}

/**
 * Markdown.of rebuilds the description from both the value and its Element, which fromModel stored
 * separately.
 */
fun toModel(): Evidence.VariableDefinition {
  return Evidence.VariableDefinition(
    id,
    extension ?: emptyList(),
    modifierExtension ?: emptyList(),
    Markdown.of(description, _description),
    note ?: emptyList(),
    variableRole,
    observed,
    intended,
    directnessMatch
  )
}
}
