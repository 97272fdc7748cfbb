/*
 * Holds a ValidateCode element in a flat serializable form, with the translations primitive split
 * into its raw Boolean value and a separate Element carrying its id and extensions. toModel
 * rebuilds the model element from this form, and fromModel flattens a model back into it.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.TerminologyCapabilities
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable()
public data class TerminologyCapabilitiesValidateCodeSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var translations: Boolean? = null,
  public var _translations: Element? = null,
) {
  /**
   * Null extension lists become empty lists, while Boolean.of merges the value with _translations;
   * the !! throws if that yields null.
   */
  public fun toModel(): TerminologyCapabilities.ValidateCode =
    TerminologyCapabilities.ValidateCode(
      id = this.id,
      extension = this.extension.orEmpty(),
      modifierExtension = this.modifierExtension.orEmpty(),
      translations = dev.ohs.fhir.model.r4.Boolean.of(this.translations, this._translations)!!,
    )

  public companion object {
    // Empty extension lists are stored as null, and toModel turns them back into empty lists.
    public fun fromModel(model: TerminologyCapabilities.ValidateCode):
        TerminologyCapabilitiesValidateCodeSurrogate =
      TerminologyCapabilitiesValidateCodeSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        translations = model.translations.value,
        _translations = model.translations.toElement(),
      )
  }
}
