/*
 * Converts a Medication model to and from a flat, serializable surrogate, so that
 * kotlinx.serialization can read and write the resource. Decoding fills a MedicationSurrogate and
 * then calls toModel, and encoding goes through fromModel first. Each primitive field
 * (implicitRules, language and status) is split into a plain value plus an underscore-named
 * Element that carries the rest of the primitive. Lists are nullable in the surrogate but non-null
 * in the model, and each direction converts between the two.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Medication
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r5.serializers.MedicationBatchSerializer
import dev.ohs.fhir.model.r5.serializers.MedicationIngredientSerializer
import dev.ohs.fhir.model.r5.serializers.MetaSerializer
import dev.ohs.fhir.model.r5.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * Every property is nullable with a null default, so a key missing from the input decodes as null.
 * Nested FHIR types name their serializer explicitly, including the element type inside each list.
 */
@Serializable
data class MedicationSurrogate(
  var id: String? = null,
  @Serializable(with = MetaSerializer::class) var meta: Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  @Serializable(with = NarrativeSerializer::class) var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var code: CodeableConcept? = null,
  var status: String? = null,
  var _status: Element? = null,
  @Serializable(with = ReferenceSerializer::class)
  var marketingAuthorizationHolder: Reference? = null,
  @Serializable(with = CodeableConceptSerializer::class) var doseForm: CodeableConcept? = null,
  @Serializable(with = QuantitySerializer::class) var totalVolume: Quantity? = null,
  var ingredient:
    List<@Serializable(with = MedicationIngredientSerializer::class) Medication.Ingredient>? =
    null,
  @Serializable(with = MedicationBatchSerializer::class) var batch: Medication.Batch? = null,
  @Serializable(with = ReferenceSerializer::class) var definition: Reference? = null,
) {
  /**
   * Rebuilds each primitive by pairing a value with its underscore Element, as in
   * Uri.of(implicitRules, _implicitRules). Status is built only when the status string is present,
   * so a _status without a status is dropped; the string is mapped to MedicationStatusCodes
   * through fromCode. Null lists become empty lists.
   */
  fun toModel() =
    Medication(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained.orEmpty(),
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      identifier = identifier.orEmpty(),
      code = code,
      status =
        status?.let { Enumeration.of(Medication.MedicationStatusCodes.fromCode(it), _status) },
      marketingAuthorizationHolder = marketingAuthorizationHolder,
      doseForm = doseForm,
      totalVolume = totalVolume,
      ingredient = ingredient.orEmpty(),
      batch = batch,
      definition = definition,
    )

  /**
   * This is the inverse of toModel, taking the value and toElement() from each primitive and
   * storing status as its enum's code string. For example, a model whose identifier is emptyList()
   * gives identifier = null here, and toModel turns that back into emptyList(), so empty and
   * absent lists round-trip the same way.
   */
  companion object {
    // Empty lists are stored as null so they are left out of the serialized form.
    fun fromModel(model: Medication) =
      MedicationSurrogate(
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
        code = model.code,
        status = model.status?.value?.code,
        _status = model.status?.toElement(),
        marketingAuthorizationHolder = model.marketingAuthorizationHolder,
        doseForm = model.doseForm,
        totalVolume = model.totalVolume,
        ingredient = model.ingredient.takeIf { it.isNotEmpty() },
        batch = model.batch,
        definition = model.definition,
      )
  }
}
