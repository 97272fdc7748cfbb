/*
 * Holds Patient.Communication in a flat serializable form, with the preferred flag split into a
 * raw boolean and a separate _preferred element, as FHIR JSON does for primitives. toModel and
 * fromModel convert each way, turning empty extension lists into null going out and null back into
 * empty lists coming in.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Patient
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class PatientCommunicationSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var language: CodeableConcept,
  var preferred: kotlin.Boolean? = null,
  var _preferred: Element? = null,
) {
  fun toModel(): Patient.Communication {
    return Patient.Communication(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      language = language,
      preferred = dev.ohs.fhir.model.r5.Boolean.of(preferred, _preferred),
    )
  }

  companion object {
    fun fromModel(model: Patient.Communication): PatientCommunicationSurrogate {
      return PatientCommunicationSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        language = model.language,
        preferred = model.preferred?.value,
        _preferred = model.preferred?.toElement(),
      )
    }
  }
}
