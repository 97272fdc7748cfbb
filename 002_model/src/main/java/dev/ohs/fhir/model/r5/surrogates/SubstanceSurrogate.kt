/*
 * Serializable flat mirror of the Substance model, shaped like FHIR JSON, which puts each
 * primitive's value in one field and its extra element data in an underscore-prefixed sibling.
 * toModel merges each value/element pair into one typed wrapper and turns null lists into empty
 * ones. fromModel does the reverse: it splits every wrapper into its value and toElement() parts
 * and turns empty lists into null. Nested complex types pass through unchanged and are handled by
 * the serializers named on each field.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Substance
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableReferenceSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r5.serializers.MetaSerializer
import dev.ohs.fhir.model.r5.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import dev.ohs.fhir.model.r5.serializers.SubstanceIngredientSerializer

import kotlinx.serialization.Serializable

/**
 * Only code lacks a default, so decoding input without a code property fails, while every other
 * property may be absent.
 */
@Serializable
data class SubstanceSurrogate(
  var id: String? = null,
  @Serializable(MetaSerializer::class) var meta: Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  @Serializable(NarrativeSerializer::class) var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var identifier: List<@Serializable(IdentifierSerializer::class) Identifier>? = null,
  var instance: Boolean? = null,
  var _instance: Element? = null,
  var status: String? = null,
  var _status: Element? = null,
  var category: List<@Serializable(CodeableConceptSerializer::class) CodeableConcept>? = null,
  @Serializable(CodeableReferenceSerializer::class) var code: CodeableReference,
  var description: String? = null,
  var _description: Element? = null,
  var expiry: String? = null,
  var _expiry: Element? = null,
  @Serializable(QuantitySerializer::class) var quantity: Quantity? = null,
  var ingredient: List<@Serializable(SubstanceIngredientSerializer::class) Substance.Ingredient>? = null,
) {
  /**
   * Builds each primitive with the matching type's of(value, element), so an element with no value
   * can still be carried. A null list becomes emptyList(), which means the model never holds null
   * collections.
   */
  fun toModel() =
    Substance(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: emptyList(),
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      identifier = identifier ?: emptyList(),
      instance = dev.ohs.fhir.model.r5.Boolean.of(instance, _instance)!!,
      status =
        status?.let {
          // This runs only when the status string is present, so an _status element sent without a
          // status value is not kept. Otherwise fromCode maps the text code to the enum constant,
          // for example "active" under the FHIR substance status codes.
          Enumeration.of(
            value = Substance.FHIRSubstanceStatus.fromCode(it),
            element = _status,
          )
        },
      category = category ?: emptyList(),
      code = code,
      description = Markdown.of(description, _description),
      expiry =
        DateTime.of(
          value = FhirDateTime.fromString(expiry),
          element = _expiry,
        ),
      quantity = quantity,
      ingredient = ingredient ?: emptyList(),
    )

  companion object {
    // Inverse of toModel. takeIf turns an empty list into null, so a round trip gives [] → null →
    // []. Status is stored as its enum's code string and expiry as the DateTime value's
    // toString(). Each of these values has its _-prefixed element filled from toElement().
    fun fromModel(model: Substance) =
      SubstanceSurrogate(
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
        instance = model.instance.value,
        _instance = model.instance.toElement(),
        status = model.status?.value?.code,
        _status = model.status?.toElement(),
        category = model.category.takeIf { it.isNotEmpty() },
        code = model.code,
        description = model.description?.value,
        _description = model.description?.toElement(),
        expiry = model.expiry?.value?.toString(),
        _expiry = model.expiry?.toElement(),
        quantity = model.quantity,
        ingredient = model.ingredient.takeIf { it.isNotEmpty() },
      )
  }
}
