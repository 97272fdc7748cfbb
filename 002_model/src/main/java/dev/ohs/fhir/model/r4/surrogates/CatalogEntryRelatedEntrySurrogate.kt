/*
 * Converts a catalog entry's related entry between its serializable flat form and the model type.
 * The code and its Element metadata travel as two separate fields, relationtype and _relationtype;
 * toModel joins them into one Enumeration and fromModel splits them apart. Empty extension lists
 * are stored as null and read back as empty lists.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CatalogEntry
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Reference
import kotlinx.serialization.Serializable

@Serializable
internal data class CatalogEntryRelatedEntrySurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var relationtype: String? = null,
  var _relationtype: Element? = null,
  var item: Reference,
) {
  /**
   * relationtype must be set here, since the !! throws on null.
   */
  fun toModel(): CatalogEntry.RelatedEntry {
    return CatalogEntry.RelatedEntry(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      relationtype =
        Enumeration.of(
          CatalogEntry.CatalogEntryRelationType.fromCode(relationtype!!),
          _relationtype,
        ),
      item = item,
    )
  }

  companion object {
    /**
     * An enumeration without a value yields a null relationtype.
     */
    fun fromModel(model: CatalogEntry.RelatedEntry): CatalogEntryRelatedEntrySurrogate {
      return CatalogEntryRelatedEntrySurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        relationtype = model.relationtype.value?.code,
        _relationtype = model.relationtype.toElement(),
        item = model.item,
      )
    }
  }
}
