/*
 * Converts an allergy reaction between the model type and a flat serializable shape that follows
 * the FHIR JSON layout. Each primitive, such as description, onset and severity, is split into a
 * plain value field and an underscore-prefixed Element that holds its id and extensions. toModel
 * joins each pair back into one typed value, and fromModel splits them apart. The two are
 * inverses, so a field change must be made in both.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.AllergyIntolerance
import dev.ohs.fhir.model.r5.Annotation
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableReferenceSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Complex values such as substance and manifestation keep their model types and use their own
 * serializers, so only primitives are split into pairs.
 */
@Serializable
public data class AllergyIntoleranceReactionSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var substance: CodeableConcept? = null,
  var manifestation: List<@Serializable(with = CodeableReferenceSerializer::class) CodeableReference>? = null,
  var description: String? = null,
  var _description: Element? = null,
  var onset: String? = null,
  var _onset: Element? = null,
  var severity: String? = null,
  var _severity: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class) var exposureRoute: CodeableConcept? = null,
  var note: List<@Serializable(with = AnnotationSerializer::class) Annotation>? = null,
) {
  public fun toModel(): AllergyIntolerance.Reaction {
    return AllergyIntolerance.Reaction(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      substance = substance,
      manifestation = manifestation.orEmpty(),
      description = dev.ohs.fhir.model.r5.String.of(description, _description),
      onset = DateTime.of(FhirDateTime.fromString(onset), _onset),
      severity =
        severity?.let {
          // The enumeration is built only when a severity code string is present; that string is
          // mapped to the severity enum before it is paired with its Element.
          Enumeration.of(AllergyIntolerance.AllergyIntoleranceSeverity.fromCode(it), _severity)
        },
      exposureRoute = exposureRoute,
      note = note.orEmpty(),
    )
  }

  public companion object {
    public fun fromModel(model: AllergyIntolerance.Reaction): AllergyIntoleranceReactionSurrogate {
      return AllergyIntoleranceReactionSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        substance = model.substance,
        manifestation = model.manifestation.ifEmpty { null },
        description = model.description?.value,
        _description = model.description?.toElement(),
        onset = model.onset?.value?.toString(),
        _onset = model.onset?.toElement(),
        severity = model.severity?.value?.code,
        _severity = model.severity?.toElement(),
        exposureRoute = model.exposureRoute,
        note = model.note.ifEmpty { null },
      )
    }
  }
}
