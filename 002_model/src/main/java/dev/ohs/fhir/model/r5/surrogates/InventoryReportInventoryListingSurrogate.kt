/*
 * Converts an inventory listing between its model form and a flat form that kotlinx.serialization
 * can encode. fromModel splits the counting date-time into a string value and a separate Element,
 * and turns empty lists into null. toModel reverses both steps, so an empty list becomes null and
 * then comes back as an empty list.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.InventoryReport
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.Serializable

@Serializable
public data class InventoryReportInventoryListingSurrogate(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var location: Reference? = null,
  public var itemStatus: CodeableConcept? = null,
  public var countingDateTime: String? = null,
  public var _countingDateTime: Element? = null,
  public var item: List<InventoryReport.InventoryListing.Item>? = null,
) {
  /**
   * Null lists from decoding become empty lists here, and the date-time is rebuilt from the parsed
   * string together with its sibling Element.
   */
  public fun toModel(): InventoryReport.InventoryListing = InventoryReport.InventoryListing(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    location = location,
    itemStatus = itemStatus,
    countingDateTime = DateTime.of(value = FhirDateTime.fromString(value = countingDateTime), element = _countingDateTime),
    item = item.orEmpty(),
  )

  public companion object {
    public fun fromModel(model: InventoryReport.InventoryListing): InventoryReportInventoryListingSurrogate {
      val id = model.id
      // takeIf gives null for an empty list, so a listing with zero extensions stores null rather
      // than an empty list.
      val extension = model.extension.takeIf { it.isNotEmpty() }
      val modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() }
      val location = model.location
      val itemStatus = model.itemStatus
      // Both this string and _countingDateTime below are null when the listing has no counting
      // date-time.
      val countingDateTime = model.countingDateTime?.value?.toString()
      val _countingDateTime = model.countingDateTime?.toElement()
      val item = model.item.takeIf { it.isNotEmpty() }

      return InventoryReportInventoryListingSurrogate(
        id = id,
        extension = extension,
        modifierExtension = modifierExtension,
        location = location,
        itemStatus = itemStatus,
        countingDateTime = countingDateTime,
        _countingDateTime = _countingDateTime,
        item = item,
      )
    }
  }
}
