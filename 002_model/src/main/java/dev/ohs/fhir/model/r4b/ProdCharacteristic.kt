package dev.ohs.fhir.model.r4b

import dev.ohs.fhir.model.r4b.serializers.ProdCharacteristicSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * Physical characteristics of a product, such as its dimensions, shape, color, imprint, image and
 * scoring.
 */
@Serializable(with = ProdCharacteristicSerializer::class)
public data class ProdCharacteristic(
  /**
   * Unique id for inter-element referencing
   */
  override val id: kotlin.String? = null,
  /**
   * Additional content defined by implementations
   */
  override val extension: List<Extension> = listOf(),
  /**
   * Extensions that cannot be ignored even if unrecognized
   */
  override val modifierExtension: List<Extension> = listOf(),
  /**
   * Where applicable, the height can be specified using a numerical value and its unit of measure
   */
  val height: Quantity? = null,
  /**
   * Where applicable, the width can be specified using a numerical value and its unit of measure
   */
  val width: Quantity? = null,
  /**
   * Where applicable, the depth can be specified using a numerical value and its unit of measure
   */
  val depth: Quantity? = null,
  /**
   * Where applicable, the weight can be specified using a numerical value and its unit of measure
   */
  val weight: Quantity? = null,
  /**
   * Where applicable, the nominal volume can be specified using a numerical value and its unit of
   * measure
   */
  val nominalVolume: Quantity? = null,
  /**
   * Where applicable, the external diameter can be specified using a numerical value and its unit
   * of measure
   */
  val externalDiameter: Quantity? = null,
  /**
   * Where applicable, the shape can be specified
   */
  val shape: String? = null,
  /**
   * Where applicable, the color can be specified
   */
  val color: List<String> = listOf(),
  /**
   * Where applicable, the imprint can be specified as text
   */
  val imprint: List<String> = listOf(),
  /**
   * Where applicable, the image can be provided
   */
  val image: List<Attachment> = listOf(),
  /**
   * Where applicable, the scoring can be specified
   */
  val scoring: CodeableConcept? = null,
) : BackboneElement() {
  /**
   * The Builder holds mutable child builders rather than built values, so nested parts can still
   * be edited before build(). Unset single fields stay null and unset lists stay empty, which
   * matches the defaults of the constructor.
   */
  public open class Builder {
    public open var id: kotlin.String? = null

    public open var extension: MutableList<Extension.Builder> = mutableListOf()

    public open var modifierExtension: MutableList<Extension.Builder> = mutableListOf()

    public open var height: Quantity.Builder? = null

    public open var width: Quantity.Builder? = null

    public open var depth: Quantity.Builder? = null

    public open var weight: Quantity.Builder? = null

    public open var nominalVolume: Quantity.Builder? = null

    public open var externalDiameter: Quantity.Builder? = null

    public open var shape: String.Builder? = null

    public open var color: MutableList<String.Builder> = mutableListOf()

    public open var imprint: MutableList<String.Builder> = mutableListOf()

    public open var image: MutableList<Attachment.Builder> = mutableListOf()

    public open var scoring: CodeableConcept.Builder? = null

    /**
     * build() builds every child builder again on each call, so calling it twice gives two equal
     * but separate object graphs. Null single builders become null fields, and empty lists become
     * empty lists.
     */
    public open fun build(): ProdCharacteristic = ProdCharacteristic(
      id = id,
      extension = extension.map { it.build() },
      modifierExtension = modifierExtension.map { it.build() },
      height = height?.build(),
      width = width?.build(),
      depth = depth?.build(),
      weight = weight?.build(),
      nominalVolume = nominalVolume?.build(),
      externalDiameter = externalDiameter?.build(),
      shape = shape?.build(),
      color = color.map { it.build() },
      imprint = imprint.map { it.build() },
      image = image.map { it.build() },
      scoring = scoring?.build(),
    )
  }

  /**
   * Every field is converted back into a builder, so editing the returned builder and calling
   * build() again gives a new ProdCharacteristic and leaves this instance untouched. A field added
   * to the class must also be copied here or it will be lost on the round trip.
   */
  public open fun toBuilder(): Builder {
    val builder = Builder()
    builder.id = id
    // toMutableList() gives the builder its own list, so adding or removing extensions on the
    // builder does not touch this instance's list.
    builder.extension = extension.map { it.toBuilder() }.toMutableList()
    builder.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
    builder.height = this.height?.toBuilder()
    builder.width = this.width?.toBuilder()
    builder.depth = this.depth?.toBuilder()
    builder.weight = this.weight?.toBuilder()
    builder.nominalVolume = this.nominalVolume?.toBuilder()
    builder.externalDiameter = this.externalDiameter?.toBuilder()
    // shape is this model's own String element type, not kotlin.String, so it has a builder of its
    // own. id stays a plain kotlin.String and is copied directly.
    builder.shape = this.shape?.toBuilder()
    builder.color = color.map { it.toBuilder() }.toMutableList()
    builder.imprint = imprint.map { it.toBuilder() }.toMutableList()
    builder.image = image.map { it.toBuilder() }.toMutableList()
    builder.scoring = this.scoring?.toBuilder()
    return builder
  }

  public companion object {
  }
}
