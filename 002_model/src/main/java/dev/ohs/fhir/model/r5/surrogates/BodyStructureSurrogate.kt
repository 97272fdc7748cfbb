/*
 * Converts a BodyStructure model to and from a flat serializable form. In that form each primitive
 * value is split into a plain value field and an underscore-prefixed Element field. toModel
 * rebuilds the model from the two fields of each pair, and fromModel splits the model back out.
 * Lists are treated differently on each side: absent lists become empty in the model, and empty
 * lists become absent here.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Attachment
import dev.ohs.fhir.model.r5.BodyStructure
import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import kotlinx.serialization.Serializable

/**
 * Each primitive appears as a value and Element pair with matching names, for example active and
 * _active. patient is the only property without a default, so kotlinx.serialization treats it as
 * required when decoding.
 */
@Serializable
data class BodyStructureSurrogate(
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
  var identifier: List<Identifier>? = null,
  var active: Boolean? = null,
  var _active: Element? = null,
  var morphology: CodeableConcept? = null,
  var includedStructure: List<BodyStructure.IncludedStructure>? = null,
  var excludedStructure: List<BodyStructure.IncludedStructure>? = null,
  var description: String? = null,
  var _description: Element? = null,
  var image: List<Attachment>? = null,
  var patient: Reference,
) {
  /**
   * Each value and Element pair is merged through that type's of factory, for example Uri.of for
   * implicitRules. Every null list becomes emptyList(), so a missing extension field gives the
   * model an empty extension list rather than null.
   */
  fun toModel(): BodyStructure =
    BodyStructure(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: emptyList(),
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      identifier = identifier ?: emptyList(),
      active = dev.ohs.fhir.model.r5.Boolean.of(active, _active),
      morphology = morphology,
      includedStructure = includedStructure ?: emptyList(),
      excludedStructure = excludedStructure ?: emptyList(),
      description = Markdown.of(description, _description),
      image = image ?: emptyList(),
      patient = patient
    )

  companion object {
    // Primitives are split with safe calls, so an absent model.active leaves both active and
    // _active null. takeIf turns empty lists into null, so [] becomes null here and then [] again
    // after toModel.
    fun fromModel(model: BodyStructure): BodyStructureSurrogate =
      BodyStructureSurrogate(
        id = model.id,
        meta = model.meta,
        implicitRules = model.implicitRules?.value,
        _implicitRules = model.implicitRules?.toElement(),
        language = model.language?.value,
        _language = model.language?.toElement(),
        text = model.text,
        contained = model.contained.takeIf { it.isNotEmpty() },
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        identifier = model.identifier.takeIf { it.isNotEmpty() },
        active = model.active?.value,
        _active = model.active?.toElement(),
        morphology = model.morphology,
        includedStructure = model.includedStructure.takeIf { it.isNotEmpty() },
        excludedStructure = model.excludedStructure.takeIf { it.isNotEmpty() },
        description = model.description?.value,
        _description = model.description?.toElement(),
        image = model.image.takeIf { it.isNotEmpty() },
        patient = model.patient
      )
  }
}
