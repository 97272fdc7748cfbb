package dev.ohs.fhir.model.r4b

import dev.ohs.fhir.model.r4b.serializers.SampledDataSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlin.collections.List

@Serializable(with = SampledDataSerializer::class)
data class SampledData(
  override val id: kotlin.String? = null,
  override val extension: List<Extension> = listOf(),
  /** Zero value and units */
  val origin: Quantity,
  /** Number of milliseconds between samples */
  val period: Decimal,
  /** Multiply data by this before adding to origin */
  val factor: Decimal? = null,
  /** Lower limit of detection */
  val lowerLimit: Decimal? = null,
  /** Upper limit of detection */
  val upperLimit: Decimal? = null,
  /** Number of sample points at each time point */
  val dimensions: PositiveInt,
  /** Decimal values with spaces, or "E" | "U" | "L" */
  val data: String? = null,
) : Element() {
  open fun toBuilder(): Builder {
    // The three required fields have no defaults, so they go into the Builder constructor; the
    // optional fields and id are copied onto it afterwards.
    return Builder(origin.toBuilder(), period.toBuilder(), dimensions.toBuilder()).also { builder
      ->
      builder.id = id
      // Builds a new mutable list, so adding to or removing from the builder's extensions leaves
      // this instance's own list unchanged.
      builder.extension = extension.map { it.toBuilder() }.toMutableList()
      builder.factor = factor?.toBuilder()
      builder.lowerLimit = lowerLimit?.toBuilder()
      builder.upperLimit = upperLimit?.toBuilder()
      builder.data = data?.toBuilder()
    }
  }

  open class Builder(
    open var origin: Quantity.Builder,
    open var period: Decimal.Builder,
    open var dimensions: PositiveInt.Builder,
  ) {
    open var factor: Decimal.Builder? = null
    open var lowerLimit: Decimal.Builder? = null
    open var upperLimit: Decimal.Builder? = null
    open var data: String.Builder? = null
    open var id: kotlin.String? = null
    open var extension: MutableList<Extension.Builder> = mutableListOf()

    /**
     * Optional builders left null stay null; required builders must each build successfully.
     */
    open fun build(): SampledData {
      return SampledData(
        id = id,
        extension = extension.map { it.build() },
        origin = origin.build(),
        period = period.build(),
        factor = factor?.build(),
        lowerLimit = lowerLimit?.build(),
        upperLimit = upperLimit?.build(),
        dimensions = dimensions.build(),
        data = data?.build(),
      )
    }
  }

  companion object {
  }
}
