package dev.ohs.fhir.model.r4

import dev.ohs.fhir.model.r4.serializers.MarketingStatusSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlin.collections.List
import kotlin.String

/**
 * The marketing status describes the date when a medicinal product is actually put on the market or
 * the date as of which it is no longer available.
 */
@Serializable(with = MarketingStatusSerializer::class)
data class MarketingStatus(
  override val id: String? = null,
  override val extension: List<Extension> = listOf(),
  override val modifierExtension: List<Extension> = listOf(),
  /** The country in which the marketing authorization has been granted. */
  val country: CodeableConcept,
  /** Where a Medicines Regulatory Agency has granted a marketing authorization for which there are multiple distinct items, legal jurisdiction acts as a further level of granularity to distinguish between such marketing authorizations. */
  val jurisdiction: CodeableConcept? = null,
  /** This attribute provides information on the status of the marketing of the medicinal product. It typically includes concepts such as marketed, pending marketing approval, etc. The marketing status is supported by a set of dates which provide details such as the date of approval or the date when could no longer be found on the market. */
  val status: CodeableConcept,
  /** The date when the Medicinal Product is placed on the market by the Marketing Authorization Holder (or where applicable, the manufacturer/distributor) in a country and/or jurisdiction. This is the date when the product first arrived at the distributor. There are a few regulatory frameworks (e.g. US, Canada, Australia) that have status codes such as "pending" and which would be grouped with the main status code "Active". Where the "pending" status is intended to convey that the product may not be available yet then the dateRange should have no values. */
  val dateRange: Period,
  val restoreDate: DateTime? = null
) : BackboneElement() {
  /**
   * Required fields go through the constructor because the builder has no defaults for them.
   * Optional fields are copied afterwards, so toBuilder().build() carries every field across.
   */
  fun toBuilder(): Builder =
    Builder(
        country = country.toBuilder(),
        status = status.toBuilder(),
        dateRange = dateRange.toBuilder()
      )
      .also { builder ->
        builder.id = id
        // map builds a new list, so adding to or removing from builder.extension leaves this
        // instance's list unchanged.
        builder.extension = extension.map { it.toBuilder() }.toMutableList()
        // Kept in its own list, apart from extension, so build() returns each entry to the same
        // field it came from.
        builder.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
        // A missing jurisdiction stays null here, and build() turns null back into null through
        // ?.build().
        builder.jurisdiction = jurisdiction?.toBuilder()
        // Same null-preserving copy as jurisdiction. build() yields restoreDate = null when this
        // is unset.
        builder.restoreDate = restoreDate?.toBuilder()
      }

  /**
   * Builder for [MarketingStatus].
   */
  open class Builder(
    /** The country in which the marketing authorization has been granted. */
    open var country: CodeableConcept.Builder,
    /** This attribute provides information on the status of the marketing of the medicinal product. It typically includes concepts such as marketed, pending marketing approval, etc. The marketing status is supported by a set of dates which provide details such as the date of approval or the date when could no longer be found on the market. */
    open var status: CodeableConcept.Builder,
    /** The date when the Medicinal Product is placed on the market by the Marketing Authorization Holder (or where applicable, the manufacturer/distributor) in a country and/or jurisdiction. This is the date when the product first arrived at the distributor. There are a few regulatory frameworks (e.g. US, Canada, Australia) that have status codes such as "pending" and which would be grouped with the main status code "Active". Where the "pending" status is intended to convey that the product may not be available yet then the dateRange should have no values. */
    open var dateRange: Period.Builder,
  ) {
    open var id: String? = null

    open var extension: MutableList<Extension.Builder> = mutableListOf()

    open var modifierExtension: MutableList<Extension.Builder> = mutableListOf()

    /** Where a Medicines Regulatory Agency has granted a marketing authorization for which there are multiple distinct items, legal jurisdiction acts as a further level of granularity to distinguish between such marketing authorizations. */
    open var jurisdiction: CodeableConcept.Builder? = null

    /**
     * Left null unless set, in which case the built instance has no restoreDate.
     */
    open var restoreDate: DateTime.Builder? = null

    /**
     * Build the [MarketingStatus]
     */
    open fun build(): MarketingStatus = MarketingStatus(
        id = id,
        extension = extension.map { it.build() },
        modifierExtension = modifierExtension.map { it.build() },
        country = country.build(),
        jurisdiction = jurisdiction?.build(),
        status = status.build(),
        dateRange = dateRange.build(),
        restoreDate = restoreDate?.build()
      )
  }

  companion object {
  }
}
