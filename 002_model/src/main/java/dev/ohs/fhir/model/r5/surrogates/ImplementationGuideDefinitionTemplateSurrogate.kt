/*
 * Holds an implementation guide template in its serialized shape, where each primitive is split
 * into a plain value and an underscore-prefixed Element. toModel joins each pair into one model
 * value, and fromModel splits them apart again.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.ImplementationGuide
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ImplementationGuideDefinitionTemplateSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var code: String? = null,
  var _code: Element? = null,
  var source: String? = null,
  var _source: Element? = null,
  var scope: String? = null,
  var _scope: Element? = null,
) {

  fun toModel(): ImplementationGuide.Definition.Template {
    return ImplementationGuide.Definition.Template(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      code = Code.of(value = code, element = _code)!!,
      source = dev.ohs.fhir.model.r5.String.of(value = source, element = _source)!!,
      scope = dev.ohs.fhir.model.r5.String.of(value = scope, element = _scope),
    )
  }

  companion object {

    fun fromModel(
      model: ImplementationGuide.Definition.Template,
    ): ImplementationGuideDefinitionTemplateSurrogate {
      return ImplementationGuideDefinitionTemplateSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        code = model.code.value,
        _code = model.code.toElement(),
        source = model.source.value,
        _source = model.source.toElement(),
        scope = model.scope?.value,
        _scope = model.scope?.toElement(),
      )
    }
  }
}
