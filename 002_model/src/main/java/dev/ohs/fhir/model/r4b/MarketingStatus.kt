package dev.ohs.fhir.model.r4b

import dev.ohs.fhir.model.r4b.serializers.MarketingStatusSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlin.String
import kotlin.collections.List

/**
 * The marketing status describes the date when a medicinal product is actually put on the market or
 * the date as of which it is no longer available.
 */
@Serializable(with = MarketingStatusSerializer::class)
data class MarketingStatus(
  override val id: String? = null,
  override val extension: List<Extension> = emptyList(),
  override val modifierExtension: List<Extension> = emptyList(),
  /** The country in which the marketing authorisation has been granted. */
  val country: CodeableConcept? = null,
  /**
   * Where a Medicines Regulatory Agency has granted a marketing authorisation for which
   * specific provisions within a jurisdiction apply, the jurisdiction can be specified.
   */
  val jurisdiction: CodeableConcept? = null,
  /** This attribute provides information on the status of the marketing of the medicinal product. */
  val status: CodeableConcept,
  /**
   * The date when the Medicinal Product is placed on the market by the Marketing Authorisation Holder
   * (or where applicable, the manufacturer/distributor) in a country and/or jurisdiction. This date
   * follows the receipt of the Marketing Authorization.
   */
  val dateRange: Period? = null,
  /** The date when the Medicinal Product is placed on the market by the Marketing Authorisation Holder. */
  val restoreDate: DateTime? = null,
) : BackboneElement() {
  /**
   * status goes into the Builder constructor because the Builder cannot exist without it; the
   * other fields are set afterwards.
   */
  open fun toBuilder(): Builder {
    return Builder(
      status = status.toBuilder(),
    ).also { builder ->
      builder.id = id
      // map and toMutableList give the builder its own lists, so adding or removing entries there
      // leaves this instance's lists unchanged; empty lists stay empty.
      builder.extension = extension.map { it.toBuilder() }.toMutableList()
      builder.modifierExtension = modifierExtension.map { it.toBuilder() }.toMutableList()
      // An absent optional field stays null here, and build() turns that null back into null.
      builder.country = this.country?.toBuilder()
      builder.jurisdiction = this.jurisdiction?.toBuilder()
      builder.dateRange = this.dateRange?.toBuilder()
      builder.restoreDate = this.restoreDate?.toBuilder()
    }
  }

  /**
   * status is the only constructor argument because it is the one field MarketingStatus requires;
   * every other field starts as null or an empty list, so build() always has a status to use.
   */
  open class Builder(
    open var status: CodeableConcept.Builder,
  ) {
    open var id: String? = null
    open var extension: MutableList<Extension.Builder> = mutableListOf()
    open var modifierExtension: MutableList<Extension.Builder> = mutableListOf()
    /** The country in which the marketing authorisation has been granted. */
    open var country: CodeableConcept.Builder? = null
    /**
     * Where a Medicines Regulatory Agency has granted a marketing authorisation for which
     * specific provisions within a jurisdiction apply, the jurisdiction can be specified.
     */
    open var jurisdiction: CodeableConcept.Builder? = null
    /**
     * The date when the Medicinal Product is placed on the market by the Marketing Authorisation Holder
     * (or where applicable, the manufacturer/distributor) in a country and/or jurisdiction. This date
     * follows the receipt of the Marketing Authorization.
     */
    open var dateRange: Period.Builder? = null
    /** The date when the Medicinal Product is placed on the market by the Marketing Authorisation Holder. */
    open var restoreDate: DateTime.Builder? = null
    /**
     * Lists are rebuilt element by element in their current order.
     */
    open fun build(): MarketingStatus = MarketingStatus(
      id = id,
      extension = extension.map { it.build() },
      modifierExtension = modifierExtension.map { it.build() },
      country = this.country?.build(),
      jurisdiction = this.jurisdiction?.build(),
      status = status.build(),
      dateRange = this.dateRange?.build(),
      restoreDate = this.restoreDate?.build(),
    )
  }
  companion object {
  }
}
