package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Medication
import dev.ohs.fhir.model.r4b.Ratio
import kotlinx.serialization.Serializable

/** Identifies a particular constituent of interest in the product. */
@Serializable
public data class MedicationIngredientSurrogate(
  /** Unique id of this element. */
  var id: String? = null,
  /** Additional information that is not part of the basic definition of the element. */
  var extension: List<Extension>? = null,
  /** Additional information that modifies the understanding of the element in which it is contained. */
  var modifierExtension: List<Extension>? = null,
  /** The actual ingredient - either a substance (simple ingredient) or another medication of a medication. */
  var item: Medication.Ingredient.Item,
  /** Indication of whether this ingredient affects the therapeutic action of the drug. */
  var isActive: Boolean? = null,
  var `_isActive`: Element? = null,
  /** Specifies how many (or how much) of the items there are in this Medication. Example: 100 (items), 2/5 (fraction), 200 milligram (ratio), 1 (unit of product usage). */
  var strength: Ratio? = null,
) {
  /**
   * Null extension lists become empty lists, since the model keeps them non-null. Boolean.of joins
   * isActive with `_isActive` into one model value.
   */
  public fun toModel(): Medication.Ingredient = Medication.Ingredient(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    item = item,
    isActive = dev.ohs.fhir.model.r4b.Boolean.of(isActive, `_isActive`),
    strength = strength,
  )

  /**
   * Converts a model ingredient into this flat serializable form.
   */
  public companion object {
    // Empty lists become null so an ingredient with no extensions round-trips to the same model,
    // and toModel restores them as empty lists. The primitive isActive is split into its plain
    // value and its `_isActive` element part, because the JSON form carries id and extensions of a
    // primitive apart from its value.
    public fun fromModel(model: Medication.Ingredient): MedicationIngredientSurrogate = MedicationIngredientSurrogate(
      id = model.id,
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      item = model.item,
      isActive = model.isActive?.value,
      `_isActive` = model.isActive?.toElement(),
      strength = model.strength,
    )
  }
}
