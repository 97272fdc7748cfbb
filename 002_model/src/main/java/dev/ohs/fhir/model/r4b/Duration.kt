/*
 * Duration carries a length of time in the same optional fields as Quantity and round-trips
 * through a mutable Builder: toBuilder turns each nested value into its own builder and
 * Builder.build turns them back, so a copy can be edited and rebuilt. The nested
 * QuantityComparator enum pairs comparison symbols with code, system and display text.
 */
package dev.ohs.fhir.model.r4b

import dev.ohs.fhir.model.r4b.serializers.DurationSerializer
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * A length of time.
 */
@Serializable(with =  DurationSerializer::class)
data class Duration(
  override val id: kotlin.String? = null,
  override val extension: List<Extension> = listOf(),
  override val value: Decimal? = null,
  override val comparator: Enumeration<Quantity.QuantityComparator>? = null,
  override val unit: String? = null,
  override val system: Uri? = null,
  override val code: Code? = null,
) : Quantity() {

  /**
   * Copies each field into a fresh Builder; null fields stay null and an empty extension list
   * gives an empty mutable list, so the builder can be changed without touching this Duration.
   */
  override fun toBuilder(): Builder {
    val builder = Builder()
    builder.id = id
    builder.extension = extension.map { it -> it.toBuilder() }.toMutableList()
    builder.value = value?.toBuilder()
    // The comparator is assigned as-is, not converted, so the builder and this Duration share one
    // Enumeration instance.
    builder.comparator = comparator
    builder.unit = unit?.toBuilder()
    builder.system = system?.toBuilder()
    builder.code = code?.toBuilder()
    return builder
  }

  /**
   * The QuantityComparator enum object.
   */
  enum class QuantityComparator(val code: kotlin.String, val system: kotlin.String, val display: kotlin.String?) {
    LessThan(
      code = "<",
      system = "http://hl7.org/fhir/quantity-comparator",
      display = "Less than"
    ),
    LessThanOrEqualTo(
      code = "<=",
      system = "http://hl7.org/fhir/quantity-comparator",
      display = "Less or Equal to"
    ),
    GreaterThanOrEqualTo(
      code = ">=",
      system = "http://hl7.org/fhir/quantity-comparator",
      display = "Greater or Equal to"
    ),
    GreaterThan(
      code = ">",
      system = "http://hl7.org/fhir/quantity-comparator",
      display = "Greater than"
    );

    /**
     * Returns the symbol alone, so fromCode(LessThan.toString()) gives LessThan back.
     */
    override fun toString(): kotlin.String {
      return code
    }

    /**
     * fromCode matches the exact symbol only; anything else, such as "=<", throws
     * IllegalArgumentException.
     */
    companion object {

      /**
       * Returns the QuantityComparator for the given value.
       * @param code The code value.
       * @return The QuantityComparator enum object for the given code.
       */
      fun fromCode(code: kotlin.String): QuantityComparator = when (code) {
        "<" -> LessThan
        ">" -> GreaterThan
        "<=" -> LessThanOrEqualTo
        ">=" -> GreaterThanOrEqualTo
        else -> throw IllegalArgumentException("Unknown code $code for enum QuantityComparator")
      }
    }
  }

  open class Builder : Quantity.Builder() {
    override var id: kotlin.String? = null
    override var extension: MutableList<Extension.Builder> = mutableListOf()
    override var value: Decimal.Builder? = null
    override var comparator: Enumeration<Quantity.QuantityComparator>? = null
    override var unit: String.Builder? = null
    override var system: Uri.Builder? = null
    override var code: Code.Builder? = null

    /**
     * Reverses toBuilder field for field; the comparator is passed through unchanged here too.
     */
    override fun build(): Duration = Duration(
      id = id,
      extension = extension.map { it -> it.build() },
      value = value?.build(),
      comparator = comparator,
      unit = unit?.build(),
      system = system?.build(),
      code = code?.build()
    )
  }
}
