/*
 * Flattens an ImplementationGuide page name, which is either a url or a reference, into one
 * nullable field per choice for serialization, with _nameUrl carrying the url's element; toModel
 * and fromModel convert each way.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.ImplementationGuide
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Url
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ImplementationGuideDefinitionPageNameSurrogate(
  var nameUrl: String? = null,
  var _nameUrl: Element? = null,
  @Serializable(ReferenceSerializer::class) var nameReference: Reference? = null,
) {
  fun toModel(): ImplementationGuide.Definition.Page.Name {
    // Url.of joins the url value with its element; the !! turns a null result from from into an
    // exception.
    return ImplementationGuide.Definition.Page.Name.from(Url.of(nameUrl, _nameUrl), nameReference)!!
  }

  companion object {
    /**
     * Whichever of asUrl or asReference returns null leaves its fields null.
     */
    fun fromModel(model: ImplementationGuide.Definition.Page.Name) =
      ImplementationGuideDefinitionPageNameSurrogate(
        model.asUrl()?.value?.value,
        model.asUrl()?.value?.toElement(),
        model.asReference()?.value,
      )
  }
}
