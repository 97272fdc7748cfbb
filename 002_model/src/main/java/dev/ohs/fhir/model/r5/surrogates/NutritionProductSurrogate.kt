/*
 * Converts between the NutritionProduct model and a flat serializable form whose fields follow the
 * JSON layout. Each primitive field is carried as a raw value plus an underscore-prefixed Element
 * holding its extra element data. List fields are nullable in this form. fromModel flattens a
 * model into this form, and toModel rebuilds a model from it. The two directions agree on lists:
 * an empty list becomes null on the way out, and null becomes an empty list on the way back.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Annotation
import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.NutritionProduct
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoded data may leave out any field; the property order is
 * the one the positional arguments in fromModel rely on.
 */
@Serializable
data class NutritionProductSurrogate(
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
  var code: CodeableConcept? = null,
  var status: String? = null,
  var _status: Element? = null,
  var category: List<CodeableConcept>? = null,
  var manufacturer: List<Reference>? = null,
  var nutrient: List<NutritionProduct.Nutrient>? = null,
  var ingredient: List<NutritionProduct.Ingredient>? = null,
  var knownAllergen: List<CodeableReference>? = null,
  var characteristic: List<NutritionProduct.Characteristic>? = null,
  var instance: List<NutritionProduct.Instance>? = null,
  var note: List<Annotation>? = null,
) {
  fun toModel(): NutritionProduct {
    val id = this.id
    val meta = this.meta
    // Uri.of and Code.of join a raw value with its underscore Element back into one primitive.
    val implicitRules = Uri.of(this.implicitRules, this._implicitRules)
    val language = Code.of(this.language, this._language)
    val text = this.text
    // Absent lists become empty lists because the model's list properties are non-null; for
    // example, a surrogate with category = null yields a model whose category is listOf().
    val contained = this.contained ?: listOf()
    val extension = this.extension ?: listOf()
    val modifierExtension = this.modifierExtension ?: listOf()
    val code = this.code
    // status is required here: if the decoded data had no status, the !! throws
    // NullPointerException before the model is built. fromCode maps the stored code string to a
    // NutritionProductStatus.
    val status =
      Enumeration.of(
        NutritionProduct.NutritionProductStatus.fromCode(this.status!!),
        this._status,
      )
    val category = this.category ?: listOf()
    val manufacturer = this.manufacturer ?: listOf()
    val nutrient = this.nutrient ?: listOf()
    val ingredient = this.ingredient ?: listOf()
    val knownAllergen = this.knownAllergen ?: listOf()
    val characteristic = this.characteristic ?: listOf()
    val instance = this.instance ?: listOf()
    val note = this.note ?: listOf()
    // The arguments are positional, so their order must match NutritionProduct's constructor
    // parameters.
    return NutritionProduct(
      id,
      meta,
      implicitRules,
      language,
      text,
      contained,
      extension,
      modifierExtension,
      code,
      status,
      category,
      manufacturer,
      nutrient,
      ingredient,
      knownAllergen,
      characteristic,
      instance,
      note,
    )
  }

  companion object {
    /**
     * Splits each primitive into its value and its Element and drops empty lists; toModel reverses
     * both steps.
     */
    fun fromModel(model: NutritionProduct): NutritionProductSurrogate {
      val id = model.id
      val meta = model.meta
      // When implicitRules is null, both implicitRules and _implicitRules stay null.
      val implicitRules = model.implicitRules?.value
      val _implicitRules = model.implicitRules?.toElement()
      val language = model.language?.value
      val _language = model.language?.toElement()
      val text = model.text
      // Empty lists are stored as null so they are omitted when serialized.
      val contained = model.contained.takeIf { it.isNotEmpty() }
      val extension = model.extension.takeIf { it.isNotEmpty() }
      val modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() }
      val code = model.code
      // The status is stored as its enum code string, with its Element kept separately in _status.
      val status = model.status.value?.code
      val _status = model.status.toElement()
      val category = model.category.takeIf { it.isNotEmpty() }
      val manufacturer = model.manufacturer.takeIf { it.isNotEmpty() }
      val nutrient = model.nutrient.takeIf { it.isNotEmpty() }
      val ingredient = model.ingredient.takeIf { it.isNotEmpty() }
      val knownAllergen = model.knownAllergen.takeIf { it.isNotEmpty() }
      val characteristic = model.characteristic.takeIf { it.isNotEmpty() }
      val instance = model.instance.takeIf { it.isNotEmpty() }
      val note = model.note.takeIf { it.isNotEmpty() }

      // The arguments are positional and must follow the surrogate's property order, where each
      // underscore field sits right after its value field.
      return NutritionProductSurrogate(
        id,
        meta,
        implicitRules,
        _implicitRules,
        language,
        _language,
        text,
        contained,
        extension,
        modifierExtension,
        code,
        status,
        _status,
        category,
        manufacturer,
        nutrient,
        ingredient,
        knownAllergen,
        characteristic,
        instance,
        note,
      )
    }
  }
}
