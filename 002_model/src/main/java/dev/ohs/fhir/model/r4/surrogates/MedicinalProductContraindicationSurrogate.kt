/*
 * Converts between MedicinalProductContraindication and a flat form that kotlinx.serialization can
 * encode and decode. Each primitive is held as a raw string plus a separate underscore-prefixed
 * Element. toModel joins each pair through Uri.of or Code.of, and fromModel splits them back
 * through value and toElement. Lists are nullable here but non-null in the model, so a round trip
 * cannot tell an empty list from a missing one.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MedicinalProductContraindication
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Population
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so any key missing from the input still decodes. The underscore
 * properties hold the element data that sits beside each primitive value.
 */
@Serializable
internal data class MedicinalProductContraindicationSurrogate(
    var id: String? = null,
    var meta: Meta? = null,
    var implicitRules: String? = null,
    var _implicitRules: Element? = null,
    var language: String? = null,
    var _language: Element? = null,
    var text: Narrative? = null,
    var contained: List<Resource>? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var subject: List<Reference>? = null,
    var disease: CodeableConcept? = null,
    var diseaseStatus: CodeableConcept? = null,
    var comorbidity: List<CodeableConcept>? = null,
    var therapeuticIndication: List<Reference>? = null,
    var otherTherapy: List<MedicinalProductContraindication.OtherTherapy>? = null,
    var population: List<Population>? = null,
) {
  /**
   * Null lists become empty lists, so model code never has to null-check them. meta, text, disease
   * and diseaseStatus pass through unchanged and stay null when absent.
   */
  fun toModel(): MedicinalProductContraindication =
      MedicinalProductContraindication(
          id = id,
          meta = meta,
          implicitRules = Uri.of(value = implicitRules, element = _implicitRules),
          language = Code.of(value = language, element = _language),
          text = text,
          contained = contained ?: emptyList(),
          extension = extension ?: emptyList(),
          modifierExtension = modifierExtension ?: emptyList(),
          subject = subject ?: emptyList(),
          disease = disease,
          diseaseStatus = diseaseStatus,
          comorbidity = comorbidity ?: emptyList(),
          therapeuticIndication = therapeuticIndication ?: emptyList(),
          otherTherapy = otherTherapy ?: emptyList(),
          population = population ?: emptyList(),
      )

  companion object {
    // Empty lists are stored as null, the inverse of toModel. For example, a model with no
    // comorbidity gives comorbidity = null here, and toModel turns it back into an empty list. A
    // null implicitRules or language leaves both its value field and its element field null.
    fun fromModel(model: MedicinalProductContraindication): MedicinalProductContraindicationSurrogate =
        MedicinalProductContraindicationSurrogate(
            id = model.id,
            meta = model.meta,
            implicitRules = model.implicitRules?.value,
            _implicitRules = model.implicitRules?.toElement(),
            language = model.language?.value,
            _language = model.language?.toElement(),
            text = model.text,
            contained = model.contained.ifEmpty { null },
            extension = model.extension.ifEmpty { null },
            modifierExtension = model.modifierExtension.ifEmpty { null },
            subject = model.subject.ifEmpty { null },
            disease = model.disease,
            diseaseStatus = model.diseaseStatus,
            comorbidity = model.comorbidity.ifEmpty { null },
            therapeuticIndication = model.therapeuticIndication.ifEmpty { null },
            otherTherapy = model.otherTherapy.ifEmpty { null },
            population = model.population.ifEmpty { null },
        )
  }
}
