/*
 * Maps a biologically derived product's storage details between the domain model and a flat
 * serializable form. Each primitive value sits beside an underscore-prefixed Element field that
 * carries that value's own metadata. toModel rebuilds the model from these pairs, and fromModel
 * splits the model back into them.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.BiologicallyDerivedProduct
import dev.ohs.fhir.model.r4b.Decimal
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.serializers.DoubleSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class BiologicallyDerivedProductStorageSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var description: String? = null,
  var _description: Element? = null,
  @Serializable(with = DoubleSerializer::class)
  var temperature: Double? = null,
  var _temperature: Element? = null,
  var scale: String? = null,
  var _scale: Element? = null,
  @Serializable(with = PeriodSerializer::class)
  var duration: Period? = null,
) {
  /**
   * Null extension lists become empty lists. Description and temperature are each rebuilt from
   * their value together with its Element.
   */
  fun toModel(): BiologicallyDerivedProduct.Storage =
    BiologicallyDerivedProduct.Storage(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      description = dev.ohs.fhir.model.r4b.String.of(description, _description),
      temperature = Decimal.of(temperature, _temperature),
      scale =
        scale?.let {
          // A scale object is built only when the code string is present, so a lone _scale element
          // is dropped.
          Enumeration.of(
            BiologicallyDerivedProduct.BiologicallyDerivedProductStorageScale.fromCode(it),
            _scale,
          )
        },
      duration = duration,
    )

  companion object {
    // Empty extension lists become null. Temperature goes through its string form, so a value
    // printing as "36.5" becomes 36.5. Scale keeps only the enum's code.
    fun fromModel(model: BiologicallyDerivedProduct.Storage): BiologicallyDerivedProductStorageSurrogate =
      BiologicallyDerivedProductStorageSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        description = model.description?.value,
        _description = model.description?.toElement(),
        temperature = model.temperature?.value?.toString()?.toDouble(),
        _temperature = model.temperature?.toElement(),
        scale = model.scale?.value?.run { this.code },
        _scale = model.scale?.toElement(),
        duration = model.duration,
      )
  }
}
