/*
 * Represents a medicinal product's marketing status as an immutable value with a required status
 * and an optional country, jurisdiction, date range and restore date, and round-trips it through a
 * mutable Builder. toBuilder turns each nested value into its own builder, and build turns every
 * builder back. Edits made on a builder therefore do not touch the source instance. Serialization
 * is delegated to MarketingStatusSerializer.
 */
package dev.ohs.fhir.model.r5

import dev.ohs.fhir.model.r5.serializers.MarketingStatusSerializer
import kotlin.String
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlin.collections.List

/**
 * The marketing status describes the date when a medicinal product is actually put on the market
 * 
 *  or the date as of which it is no longer available.
 */
@Serializable(with = MarketingStatusSerializer::class)
data class MarketingStatus(
  override val id: String? = null,
  override val extension: List<Extension> = emptyList(),
  override val modifierExtension: List<Extension> = emptyList(),
  val country: CodeableConcept? = null,
  val jurisdiction: CodeableConcept? = null,
  val status: CodeableConcept,
  val dateRange: Period? = null,
  val restoreDate: DateTime? = null
) : BackboneType() {

  /**
   * status goes to the constructor because the Builder requires it; the optional fields are copied
   * afterwards and stay null when absent.
   */
  fun toBuilder(): Builder = Builder(
    status = status.toBuilder()
  ).apply {
    id = this@MarketingStatus.id
    extension = this@MarketingStatus.extension.map { it.toBuilder() }.toMutableList()
    modifierExtension = this@MarketingStatus.modifierExtension.map { it.toBuilder() }.toMutableList()
    country = this@MarketingStatus.country?.toBuilder()
    jurisdiction = this@MarketingStatus.jurisdiction?.toBuilder()
    dateRange = this@MarketingStatus.dateRange?.toBuilder()
    restoreDate = this@MarketingStatus.restoreDate?.toBuilder()
  }

  open class Builder(
    open var status: CodeableConcept.Builder
  ) {

    open var id: String? = null

    open var extension: MutableList<Extension.Builder> = mutableListOf()

    open var modifierExtension: MutableList<Extension.Builder> = mutableListOf()

    open var country: CodeableConcept.Builder? = null

    open var jurisdiction: CodeableConcept.Builder? = null

    open var dateRange: Period.Builder? = null

    open var restoreDate: DateTime.Builder? = null

    /**
     * Calls build on each nested builder at call time, so the result reflects the builder's
     * current state.
     */
    open fun build(): MarketingStatus = MarketingStatus(
      id = id,
      extension = extension.map { it.build() },
      modifierExtension = modifierExtension.map { it.build() },
      country = country?.build(),
      jurisdiction = jurisdiction?.build(),
      status = status.build(),
      dateRange = dateRange?.build(),
      restoreDate = restoreDate?.build()
    )

  }

}
