/*
 * Serializable flat form of a catalog entry's related entry, with the relation type split into a
 * code string and a separate Element, and list fields left nullable. toModel rebuilds the model
 * object, and fromModel flattens it back.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CatalogEntry
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Reference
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
  fun toModel(): CatalogEntry.RelatedEntry {
    // Throws a NullPointerException when relationtype is null; null extension lists become empty
    // lists.
    return CatalogEntry.RelatedEntry(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      relationtype =
        Enumeration.of(
          CatalogEntry.CatalogEntryRelationType.fromCode(relationtype!!),
          _relationtype,
        ),
      item = item,
    )
  }

  internal companion object {
    fun fromModel(model: CatalogEntry.RelatedEntry): CatalogEntryRelatedEntrySurrogate {
      // Empty extension lists become null; relationtype is null when the enumeration holds no
      // value.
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
