/*
 * Holds one immutable element with optional size, weight, volume and diameter quantities, a shape,
 * lists of colours, imprints and images, and a scoring concept, and lets the element be edited
 * through a mutable Builder. `toBuilder` turns each nested value into that value's own builder.
 * `Builder.build` turns each nested builder back into a value, giving a new `ProdCharacteristic`.
 * Serialization goes through `ProdCharacteristicSerializer` rather than a generated serializer.
 */
package dev.ohs.fhir.model.r4

import dev.ohs.fhir.model.r4.serializers.ProdCharacteristicSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlin.collections.List

@Serializable(with = ProdCharacteristicSerializer::class)
data class ProdCharacteristic(
    override val id: kotlin.String? = null,
    override val extension: List<Extension> = listOf(),
    override val modifierExtension: List<Extension> = listOf(),
    val height: Quantity? = null,
    val width: Quantity? = null,
    val depth: Quantity? = null,
    val weight: Quantity? = null,
    val nominalVolume: Quantity? = null,
    val externalDiameter: Quantity? = null,
    val shape: String? = null,
    val color: List<String> = listOf(),
    val imprint: List<String> = listOf(),
    val image: List<Attachment> = listOf(),
    val scoring: CodeableConcept? = null,
) : BackboneElement(
) {
      companion object {
      }
      /**
       * Copies deeply: each nested element becomes its own builder, and each list is mapped into a
       * fresh mutable list. Editing or adding to the returned builder's lists therefore leaves
       * this instance untouched. Null optional fields stay null through `?.`, and an empty list
       * becomes an empty mutable list.
       */
      open fun toBuilder(): Builder {
        val elementBuilder = Builder()
        // `id` is a plain `kotlin.String`, so it is assigned directly and needs no builder.
        elementBuilder.id = id
        elementBuilder.extension = extension.map {it.toBuilder()}.toMutableList()
        elementBuilder.modifierExtension = modifierExtension.map {it.toBuilder()}.toMutableList()
        elementBuilder.height = height?.toBuilder()
        elementBuilder.width = width?.toBuilder()
        elementBuilder.depth = depth?.toBuilder()
        elementBuilder.weight = weight?.toBuilder()
        elementBuilder.nominalVolume = nominalVolume?.toBuilder()
        elementBuilder.externalDiameter = externalDiameter?.toBuilder()
        // `shape`, `color` and `imprint` use the model's own `String` type, which has a `Builder`,
        // unlike `id`.
        elementBuilder.shape = shape?.toBuilder()
        elementBuilder.color = color.map {it.toBuilder()}.toMutableList()
        elementBuilder.imprint = imprint.map {it.toBuilder()}.toMutableList()
        elementBuilder.image = image.map {it.toBuilder()}.toMutableList()
        elementBuilder.scoring = scoring?.toBuilder()
        return elementBuilder
      }

      /**
       * Every field starts as null or an empty list, so `build()` on a fresh Builder yields a
       * `ProdCharacteristic` equal to one built with all default arguments.
       */
      open class Builder {
        open var id: kotlin.String? = null
        open var extension: MutableList<Extension.Builder> = mutableListOf()
        open var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
        open var height: Quantity.Builder? = null
        open var width: Quantity.Builder? = null
        open var depth: Quantity.Builder? = null
        open var weight: Quantity.Builder? = null
        open var nominalVolume: Quantity.Builder? = null
        open var externalDiameter: Quantity.Builder? = null
        open var shape: String.Builder? = null
        open var color: MutableList<String.Builder> = mutableListOf()
        open var imprint: MutableList<String.Builder> = mutableListOf()
        open var image: MutableList<Attachment.Builder> = mutableListOf()
        open var scoring: CodeableConcept.Builder? = null

          /**
           * Each call builds every nested builder again and creates new lists with `map`, keeping
           * element order. The same Builder can be built repeatedly, and each result is a separate
           * instance.
           */
          open fun build(): ProdCharacteristic {
            return ProdCharacteristic(
              id=id,
              extension=extension.map{it.build()},
              modifierExtension=modifierExtension.map{it.build()},
              height=height?.build(),
              width=width?.build(),
              depth=depth?.build(),
              weight=weight?.build(),
              nominalVolume=nominalVolume?.build(),
              externalDiameter=externalDiameter?.build(),
              shape=shape?.build(),
              color=color.map{it.build()},
              imprint=imprint.map{it.build()},
              image=image.map{it.build()},
              scoring=scoring?.build(),
              )
          }
      }
}
