/*
 * Converts MolecularSequence.Repository to and from a flat serializable shape in which each
 * primitive field appears twice: its raw value under its own name, and its id and extensions as an
 * Element under the same name with a leading underscore. Serialization builds the surrogate
 * through fromModel. Deserialization fills the surrogate and then calls toModel. The two
 * directions join each value back to its underscore Element, and swap empty extension lists for
 * null and back.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.MolecularSequence
import dev.ohs.fhir.model.r4b.String
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Fields are mutable and default to null, so a decoder may leave any of them unset; each Extension
 * in the lists is handled by ExtensionSerializer.
 */
@Serializable
data class MolecularSequenceRepositorySurrogate(
  var id: kotlin.String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var type: kotlin.String? = null,
  var _type: Element? = null,
  var url: kotlin.String? = null,
  var _url: Element? = null,
  var name: kotlin.String? = null,
  var _name: Element? = null,
  var datasetId: kotlin.String? = null,
  var _datasetId: Element? = null,
  var variantsetId: kotlin.String? = null,
  var _variantsetId: Element? = null,
  var readsetId: kotlin.String? = null,
  var _readsetId: Element? = null
) {
  /**
   * type is required here: a null type throws NullPointerException at the !!. Optional string
   * fields still go through String.of and Uri.of, so their null handling rests on those factories.
   */
  public fun toModel(): MolecularSequence.Repository = MolecularSequence.Repository(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      type = type!!.let { Enumeration.of(MolecularSequence.RepositoryType.fromCode(it), _type) },
      url = Uri.of(url, _url),
      name = String.of(name, _name),
      datasetId = String.of(datasetId, _datasetId),
      variantsetId = String.of(variantsetId, _variantsetId),
      readsetId = String.of(readsetId, _readsetId)
  )

  /**
   * fromModel is the inverse of toModel: a model with no extensions yields extension = null here,
   * which toModel turns back into an empty list.
   */
  public companion object {
    // Optional wrappers are read with safe calls, so an absent url or name leaves both its value
    // and its Element null; type is read through its value's code, the string that toModel later
    // passes to RepositoryType.fromCode.
    public fun fromModel(model: MolecularSequence.Repository): MolecularSequenceRepositorySurrogate =
        MolecularSequenceRepositorySurrogate(id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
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
        _readsetId = model.readsetId?.toElement())
  }
}
