/*
 * Converts between the ClinicalUseDefinition model and a flat kotlinx.serialization shape in which
 * each primitive wrapper is split into a raw value field and an underscore-prefixed Element field.
 * Decoding fills the surrogate and then calls toModel to rebuild the model, while encoding runs
 * fromModel first and then serializes the surrogate. Lists become null when empty and empty when
 * null, so an empty list and an absent one read back the same.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.ClinicalUseDefinition
import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null so any subset of properties can be decoded; type and _type together
 * carry the type enumeration.
 */
@Serializable
internal data class ClinicalUseDefinitionSurrogate(
  var id: String? = null,
  var meta: Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var `extension`: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var identifier: List<Identifier>? = null,
  var type: String? = null,
  var _type: Element? = null,
  var category: List<CodeableConcept>? = null,
  var subject: List<Reference>? = null,
  var status: CodeableConcept? = null,
  var contraindication: ClinicalUseDefinition.Contraindication? = null,
  var indication: ClinicalUseDefinition.Indication? = null,
  var interaction: ClinicalUseDefinition.Interaction? = null,
  var population: List<Reference>? = null,
  var undesirableEffect: ClinicalUseDefinition.UndesirableEffect? = null,
  var warning: ClinicalUseDefinition.Warning? = null,
) {
  /**
   * Uri.of, Code.of and Enumeration.of each recombine a raw value with its paired Element. The
   * type field is required: if it is null, type!! throws NullPointerException before any model is
   * built, whatever _type holds, so a surrogate with only id set fails here instead of yielding a
   * model.
   */
  fun toModel(): ClinicalUseDefinition = ClinicalUseDefinition(
    id = id,
    meta = meta,
    implicitRules = Uri.of(value = implicitRules, element = _implicitRules),
    language = Code.of(value = language, element = _language),
    text = text,
    contained = contained ?: emptyList(),
    extension = `extension` ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    identifier = identifier ?: emptyList(),
    type = Enumeration.of(value = ClinicalUseDefinition.ClinicalUseDefinitionType.fromCode(type!!), element = _type),
    category = category ?: emptyList(),
    subject = subject ?: emptyList(),
    status = status,
    contraindication = contraindication,
    indication = indication,
    interaction = interaction,
    population = population ?: emptyList(),
    undesirableEffect = undesirableEffect,
    warning = warning,
  )
  internal companion object {
    // This reverses toModel: each wrapper's value and toElement result go to the paired fields,
    // and ifEmpty { null } turns empty lists into null. For example, a model with no identifiers
    // encodes identifier as null, which decodes back to an empty list. model.type is read without
    // a null check, unlike implicitRules and language, because the model holds it as non-null.
    fun fromModel(model: ClinicalUseDefinition): ClinicalUseDefinitionSurrogate =
        ClinicalUseDefinitionSurrogate(
      id = model.id,
      meta = model.meta,
      implicitRules = model.implicitRules?.value,
      _implicitRules = model.implicitRules?.toElement(),
      language = model.language?.value,
      _language = model.language?.toElement(),
      text = model.text,
      contained = model.contained.ifEmpty { null },
      `extension` = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      identifier = model.identifier.ifEmpty { null },
      type = model.type.value?.code,
      _type = model.type.toElement(),
      category = model.category.ifEmpty { null },
      subject = model.subject.ifEmpty { null },
      status = model.status,
      contraindication = model.contraindication,
      indication = model.indication,
      interaction = model.interaction,
      population = model.population.ifEmpty { null },
      undesirableEffect = model.undesirableEffect,
      warning = model.warning,
    )
  }
}
