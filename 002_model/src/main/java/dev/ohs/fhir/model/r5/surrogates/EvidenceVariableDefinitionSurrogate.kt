/*
 * Converts an Evidence variable definition between its model class and a flat serializable shape.
 * The surrogate mirrors the wire layout, with the description carried as a plain string plus a
 * separate _description element. toModel builds the model and fromModel goes the other way.
 * Missing lists become empty lists in the model, and empty lists become null in the surrogate.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Annotation
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Evidence
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * variableRole is the only property without a default, so decoding input that lacks it fails
 * instead of yielding a partial object.
 */
@Serializable
internal data class EvidenceVariableDefinitionSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var description: String? = null,
  var _description: Element? = null,
  var note: List<@Serializable(with = AnnotationSerializer::class) Annotation>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var variableRole: CodeableConcept,
  @Serializable(with = ReferenceSerializer::class) var observed: Reference? = null,
  @Serializable(with = ReferenceSerializer::class) var intended: Reference? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var directnessMatch: CodeableConcept? = null,
) {
  /**
   * Markdown.of joins the split description value and its element back into one model field.
   */
  fun toModel(): Evidence.VariableDefinition =
    Evidence.VariableDefinition(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      description = Markdown.of(description, _description),
      note = note ?: emptyList(),
      variableRole = variableRole,
      observed = observed,
      intended = intended,
      directnessMatch = directnessMatch,
    )

  companion object {
    // takeIf maps empty lists to null, so the round trip holds: extension [] becomes null here and
    // toModel turns it back into [].
    fun fromModel(model: Evidence.VariableDefinition): EvidenceVariableDefinitionSurrogate =
      with(model) {
        EvidenceVariableDefinitionSurrogate(
          id = id,
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          description = description?.value,
          _description = description?.toElement(),
          note = note.takeIf { it.isNotEmpty() },
          variableRole = variableRole,
          observed = observed,
          intended = intended,
          directnessMatch = directnessMatch,
        )
      }
  }
}
