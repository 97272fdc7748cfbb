/*
 * Converts a TerminologyCapabilities.ValidateCode to and from a flat serializable form that
 * carries the translations value and its Element metadata in separate fields.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.TerminologyCapabilities
import kotlinx.serialization.Serializable

@Serializable
data class TerminologyCapabilitiesValidateCodeSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var translations: Boolean? = null,
  var _translations: Element? = null
) {
  /**
   * Missing extension lists become empty lists, and translations is rebuilt from both fields; the
   * !! throws if Boolean.of returns null.
   */
  fun toModel(): TerminologyCapabilities.ValidateCode {
    return TerminologyCapabilities.ValidateCode(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      translations = dev.ohs.fhir.model.r4b.Boolean.of(translations, _translations)!!,
    )
  }

  companion object {
    /**
     * Empty extension lists are stored as null, so a toModel round trip returns them as empty
     * lists again.
     */
    fun fromModel(model: TerminologyCapabilities.ValidateCode): TerminologyCapabilitiesValidateCodeSurrogate {
      return TerminologyCapabilitiesValidateCodeSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        translations = model.translations.value,
        _translations = model.translations.toElement()
      )
    }
  }
}
