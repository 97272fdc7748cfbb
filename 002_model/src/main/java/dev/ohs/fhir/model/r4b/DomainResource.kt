/*
 * Abstract base for resources that add narrative text, contained resources and plain and modifier
 * extensions to Resource's fields; subclasses supply them and return a DomainResource.Builder.
 */
package dev.ohs.fhir.model.r4b

import kotlinx.serialization.Serializable
import kotlin.collections.List

@Serializable
abstract class DomainResource : Resource() {
  abstract override val id: kotlin.String?
  abstract override val meta: Meta?
  abstract override val implicitRules: Uri?
  abstract override val language: Code?
  abstract val text: Narrative?
  abstract val contained: List<Resource>
  abstract val extension: List<Extension>
  abstract val modifierExtension: List<Extension>
  abstract override fun toBuilder(): Builder

  abstract class Builder() : Resource.Builder()
}
