/*
 * Converts a MolecularSequence.Repository to and from a flat serializable form for
 * kotlinx.serialization. Each primitive field is split into a raw value and an underscore-prefixed
 * Element holding that value's id and extensions, as FHIR JSON does. toModel joins each pair back
 * through the type's of factory, and fromModel in the companion splits them apart again.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MolecularSequence
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

// Serializable surrogate for 'MolecularSequence.Repository'
@Serializable
data class MolecularSequenceRepositorySurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var type: String? = null,
  var _type: Element? = null,
  var url: String? = null,
  var _url: Element? = null,
  var name: String? = null,
  var _name: Element? = null,
  var datasetId: String? = null,
  var _datasetId: Element? = null,
  var variantsetId: String? = null,
  var _variantsetId: Element? = null,
  var readsetId: String? = null,
  var _readsetId: Element? = null
) {
  /**
   * A null extension list becomes an empty list. The type value is required: if type is null, the
   * !! throws a NullPointerException before any model is built, even when _type is set.
   */
  fun toModel() =
    MolecularSequence.Repository(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      type =
        Enumeration.of(MolecularSequence.RepositoryType.fromCode(type!!), _type),
      url = Uri.of(url, _url),
      name = dev.ohs.fhir.model.r4.String.of(name, _name),
      datasetId = dev.ohs.fhir.model.r4.String.of(datasetId, _datasetId),
      variantsetId = dev.ohs.fhir.model.r4.String.of(variantsetId, _variantsetId),
      readsetId = dev.ohs.fhir.model.r4.String.of(readsetId, _readsetId)
    )

  companion object {
    // Empty extension lists are stored as null, which toModel turns back into empty lists, so an
    // empty list survives a round trip. The url and string fields may be null on the model, while
    // type is read without a null check.
    fun fromModel(model: MolecularSequence.Repository) =
      MolecularSequenceRepositorySurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type.value?.code,
        _type = model.type.toElement(),
        url = model.url?.value,
        _url = model.url?.toElement(),
        name = model.name?.value,
        _name = model.name?.toElement(),
        datasetId = model.datasetId?.value,
        _datasetId = model.datasetId?.toElement(),
        variantsetId = model.variantsetId?.value,
        _variantsetId = model.variantsetId?.toElement(),
        readsetId = model.readsetId?.value,
        _readsetId = model.readsetId?.toElement()
      )
  }
}
