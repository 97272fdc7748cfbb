/*
 * Converts a Substance resource between its model form and a flat serializable shape, where each
 * primitive is split into a plain value field and an underscore-prefixed Element sibling. Decoding
 * fills this class, then toModel rebuilds the typed primitives from each value/Element pair and
 * replaces absent lists with empty ones. Encoding runs the other way: fromModel splits the
 * primitives apart again and turns empty lists into null. As a result, a null list and an empty
 * list both come back as an empty list after a round trip.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Substance
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.MetaSerializer
import dev.ohs.fhir.model.r4b.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4b.serializers.SubstanceIngredientSerializer
import dev.ohs.fhir.model.r4b.serializers.SubstanceInstanceSerializer
import kotlinx.serialization.Serializable

/**
 * Every property except code has a null default, so kotlinx.serialization treats code as required
 * and fails decoding when it is missing.
 */
@Serializable
data class SubstanceSurrogate(
    var id: String? = null,
    var meta: @Serializable(with = MetaSerializer::class) Meta? = null,
    var implicitRules: String? = null,
    var _implicitRules: Element? = null,
    var language: String? = null,
    var _language: Element? = null,
    var text: @Serializable(with = NarrativeSerializer::class) Narrative? = null,
    var contained: List<Resource>? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
    var status: String? = null,
    var _status: Element? = null,
    var category: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
    var code: @Serializable(with = CodeableConceptSerializer::class) CodeableConcept,
    var description: String? = null,
    var _description: Element? = null,
    var instance:
        List<@Serializable(with = SubstanceInstanceSerializer::class) Substance.Instance>? =
        null,
    var ingredient:
        List<@Serializable(with = SubstanceIngredientSerializer::class) Substance.Ingredient>? =
        null
) {
  /**
   * The value and Element pairs are merged through each type's of factory, and the contained,
   * extension and other list fields become listOf() when null.
   */
  fun toModel(): Substance {
    return Substance(
        id = id,
        meta = meta,
        implicitRules = Uri.of(implicitRules, _implicitRules),
        language = Code.of(language, _language),
        text = text,
        contained = contained ?: listOf(),
        extension = extension ?: listOf(),
        modifierExtension = modifierExtension ?: listOf(),
        identifier = identifier ?: listOf(),
        status =
            status?.let {
              // The status code string is mapped through fromCode and paired with _status. This
              // only runs when status is non-null, so a _status Element without a status string is
              // dropped.
              Enumeration.of(Substance.FHIRSubstanceStatus.fromCode(it), _status)
            },
        category = category ?: listOf(),
        code = code,
        description = dev.ohs.fhir.model.r4b.String.of(description, _description),
        instance = instance ?: listOf(),
        ingredient = ingredient ?: listOf())
  }

  companion object {
    /**
     * Mirrors toModel: each primitive gives its value to the plain field and its toElement()
     * result to the underscore field, and the status enum is written back as its code string.
     */
    fun fromModel(model: Substance): SubstanceSurrogate {
      return SubstanceSurrogate(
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
          identifier = model.identifier.ifEmpty { null },
          status = model.status?.value?.code,
          _status = model.status?.toElement(),
          category = model.category.ifEmpty { null },
          code = model.code,
          description = model.description?.value,
          _description = model.description?.toElement(),
          instance = model.instance.ifEmpty { null },
          ingredient = model.ingredient.ifEmpty { null })
    }
  }
}
