package dev.ohs.fhir.model.r4

import dev.ohs.fhir.model.r4.serializers.MedicinalProductManufacturedSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.List
import kotlin.String

/**
 * The manufactured item as contained in the packaged medicinal product.
 * @property manufacturedDoseForm Dose form as manufactured and before any transformation into the pharmaceutical product.
 * @property unitOfPresentation The “real world” units in which the quantity of the manufactured item is described.
 * @property quantity The quantity or "count number" of the manufactured item.
 * @property manufacturer Manufacturer of the item.
 * @property ingredient Ingredient.
 * @property physicalCharacteristics Dimensions, color etc..
 * @property otherCharacteristics Other codeable characteristics.
 */
@Serializable(MedicinalProductManufacturedSerializer::class)
@SerialName("MedicinalProductManufactured")
data class MedicinalProductManufactured(
  override val id: String? = null,
  override val meta: Meta? = null,
  override val implicitRules: Uri? = null,
  override val language: Code? = null,
  override val text: Narrative? = null,
  override val contained: List<Resource> = emptyList(),
  override val extension: List<Extension> = emptyList(),
  override val modifierExtension: List<Extension> = emptyList(),
  val manufacturedDoseForm: CodeableConcept,
  val unitOfPresentation: CodeableConcept? = null,
  val quantity: Quantity,
  val manufacturer: List<Reference> = emptyList(),
  val ingredient: List<Reference> = emptyList(),
  val physicalCharacteristics: ProdCharacteristic? = null,
  val otherCharacteristics: List<CodeableConcept> = emptyList(),
) : DomainResource() {
  /**
   * Builder.
   * @property manufacturedDoseForm Dose form as manufactured and before any transformation into the pharmaceutical product.
   * @property unitOfPresentation The “real world” units in which the quantity of the manufactured item is described.
   * @property quantity The quantity or "count number" of the manufactured item.
   * @property manufacturer Manufacturer of the item.
   * @property ingredient Ingredient.
   * @property physicalCharacteristics Dimensions, color etc..
   * @property otherCharacteristics Other codeable characteristics.
   */
  class Builder(
    var manufacturedDoseForm: CodeableConcept.Builder,
    var quantity: Quantity.Builder,
  ) : DomainResource.Builder() {
    /**
     * id is a plain String rather than a builder, so it passes through unchanged in both
     * directions.
     */
    var id: String? = null
    var meta: Meta.Builder? = null
    var implicitRules: Uri.Builder? = null
    var language: Code.Builder? = null
    var text: Narrative.Builder? = null
    /**
     * Lists default to empty rather than null, which matches the empty-list defaults of the built
     * class.
     */
    var contained: MutableList<Resource.Builder> = mutableListOf()
    var extension: MutableList<Extension.Builder> = mutableListOf()
    var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
    var unitOfPresentation: CodeableConcept.Builder? = null
    var manufacturer: MutableList<Reference.Builder> = mutableListOf()
    var ingredient: MutableList<Reference.Builder> = mutableListOf()
    var physicalCharacteristics: ProdCharacteristic.Builder? = null
    var otherCharacteristics: MutableList<CodeableConcept.Builder> = mutableListOf()

    /**
     * Absent optional builders stay null and each list is built element by element. The two
     * required builders are always built, so the result always has a dose form and a quantity.
     */
    override fun build(): MedicinalProductManufactured = MedicinalProductManufactured(
      id = id,
      meta = meta?.build(),
      implicitRules = implicitRules?.build(),
      language = language?.build(),
      text = text?.build(),
      contained = contained.map { it.build() },
      extension = extension.map { it.build() },
      modifierExtension = modifierExtension.map { it.build() },
      manufacturedDoseForm = manufacturedDoseForm.build(),
      unitOfPresentation = unitOfPresentation?.build(),
      quantity = quantity.build(),
      manufacturer = manufacturer.map { it.build() },
      ingredient = ingredient.map { it.build() },
      physicalCharacteristics = physicalCharacteristics?.build(),
      otherCharacteristics = otherCharacteristics.map { it.build() },
    )
  }

  /**
   * Callers that hold only a Resource get the general builder type here; toBuilder_2 returns this
   * class's own Builder, so its fields can be set without a cast.
   */
  override  fun toBuilder(): DomainResource.Builder = toBuilder_2()
  fun toBuilder_2(): Builder {
    // The two required fields go through the constructor, so a Builder never exists without them.
    // The optional fields are copied afterwards.
    val _builder = Builder(
          manufacturedDoseForm = manufacturedDoseForm.toBuilder(),
          quantity = quantity.toBuilder(),
    )
      _builder.id = id
    _builder.meta = meta?.toBuilder()
    _builder.implicitRules = implicitRules?.toBuilder()
    _builder.language = language?.toBuilder()
    _builder.text = text?.toBuilder()
    // map always makes a new list, so adding to or removing from the builder's lists leaves this
    // instance's lists unchanged. An empty list gives an empty mutable list.
    _builder.contained = contained.map { it.toBuilder() }.toMutableList()
    _builder.extension = extension.map { it.toBuilder() }.toMutableList()
    _builder.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
    _builder.unitOfPresentation = unitOfPresentation?.toBuilder()
    _builder.manufacturer = manufacturer.map { it.toBuilder() }.toMutableList()
    _builder.ingredient = ingredient.map { it.toBuilder() }.toMutableList()
    _builder.physicalCharacteristics = physicalCharacteristics?.toBuilder()
    _builder.otherCharacteristics = otherCharacteristics.map { it.toBuilder() }.toMutableList()
    return _builder
  }

  companion object {
  }
}
