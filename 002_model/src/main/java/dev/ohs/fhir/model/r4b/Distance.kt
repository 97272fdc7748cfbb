/*
 * Distance holds a measured amount (value, comparator, unit, system, code) plus an id and
 * extensions as an immutable Quantity subtype, serialized through DistanceSerializer. Changes go
 * through the Builder: toBuilder copies each field into it, turning nested values into their own
 * builders, and build turns them back into a new Distance.
 */
package dev.ohs.fhir.model.r4b

import dev.ohs.fhir.model.r4b.serializers.DistanceSerializer
import kotlinx.serialization.Serializable
import kotlin.collections.List

@Serializable(with = DistanceSerializer::class)
data class Distance(
  override val id: kotlin.String? = null,
  override val extension: List<Extension> = listOf(),
  override val value: Decimal? = null,
  override val comparator: Enumeration<Quantity.QuantityComparator>? = null,
  override val unit: String? = null,
  override val system: Uri? = null,
  override val code: Code? = null,
) : Quantity() {
  enum class QuantityComparator(val code: kotlin.String, val system: kotlin.String, val display: kotlin.String?) {
    /**
     * Each constant keeps its comparator symbol, code system and display text, and toString
     * returns only the symbol.
     */
    LessThan("<", "http://hl7.org/fhir/quantity-comparator", "Less than"), LessThanOrEqualTo("<=", "http://hl7.org/fhir/quantity-comparator", "Less or Equal to"), GreaterThanOrEqualTo(">=", "http://hl7.org/fhir/quantity-comparator", "Greater or Equal to"), GreaterThan(">", "http://hl7.org/fhir/quantity-comparator", "Greater than"), ;

    override fun toString(): kotlin.String {
      return code
    }

    companion object {
      /**
       * Only the four exact symbols match, so "<=" gives LessThanOrEqualTo; any other text,
       * including an empty or padded string, throws IllegalArgumentException.
       */
      fun fromCode(code: kotlin.String): QuantityComparator =
        when (code) {
          "<" -> LessThan
          ">" -> GreaterThan
          "<=" -> LessThanOrEqualTo
          ">=" -> GreaterThanOrEqualTo
          else -> throw IllegalArgumentException("Unknown code $code for enum QuantityComparator")
        }
    }
  }

  override fun toBuilder(): Builder {
    val distance = this
    return Builder().apply {
      id = distance.id
      // Extensions become a new mutable list of builders, so edits made on the builder leave this
      // instance's list untouched.
      extension = distance.extension.map { it.toBuilder() }.toMutableList()
      value = distance.value?.toBuilder()
      // The comparator is passed over as the same Enumeration, with no builder of its own.
      comparator = distance.comparator
      unit = distance.unit?.toBuilder()
      system = distance.system?.toBuilder()
      code = distance.code?.toBuilder()
    }
  }

  open class Builder() : Quantity.Builder() {
    override var id: kotlin.String? = null

    override var extension: MutableList<Extension.Builder> = mutableListOf()

    override var value: Decimal.Builder? = null

    override var comparator: Enumeration<Quantity.QuantityComparator>? = null

    override var unit: String.Builder? = null

    override var system: Uri.Builder? = null

    override var code: Code.Builder? = null

    /**
     * Builders left null stay null in the result, and extensions are built in list order.
     */
    override fun build() =
      Distance(
        id = id,
        extension = extension.map { it.build() },
        value = value?.build(),
        comparator = comparator,
        unit = unit?.build(),
        system = system?.build(),
        code = code?.build(),
      )
  }
}
