/*
 * Flattens the FHIR CapabilityStatement implementation component into a serializable form and
 * rebuilds it. Each primitive is split into a raw value field and an underscore-prefixed Element
 * field. toModel recombines each pair into one typed object, and fromModel splits them again.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CapabilityStatement
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Url
import kotlinx.serialization.Serializable

@Serializable
public data class CapabilityStatementImplementationSurrogate(
  /**
   * [CapabilityStatement.Implementation.id]
   */
  public var id: String? = null,
  /**
   * [CapabilityStatement.Implementation.extension]
   */
  public var extension: List<Extension>? = null,
  /**
   * [CapabilityStatement.Implementation.modifierExtension]
   */
  public var modifierExtension: List<Extension>? = null,
  /**
   * [CapabilityStatement.Implementation.description]
   */
  public var description: String? = null,
  /**
   * [CapabilityStatement.Implementation.description]
   */
  public var _description: Element? = null,
  /**
   * [CapabilityStatement.Implementation.url]
   */
  public var url: String? = null,
  /**
   * [CapabilityStatement.Implementation.url]
   */
  public var _url: Element? = null,
  /**
   * [CapabilityStatement.Implementation.custodian]
   */
  public var custodian: dev.ohs.fhir.model.r5.Reference? = null
) {
  /**
   * Null extension lists become empty lists. The `!!` throws NullPointerException whenever
   * Markdown.of returns null, because the model's description is non-null; url stays nullable.
   */
  public fun toModel(): CapabilityStatement.Implementation = CapabilityStatement.Implementation(
    id = this.id,
    extension = this.extension ?: listOf(),
    modifierExtension = this.modifierExtension ?: listOf(),
    description =
        dev.ohs.fhir.model.r5.Markdown.of(
          this.description,
          this._description,
        )!!,
    url = dev.ohs.fhir.model.r5.Url.of(
          this.url,
          this._url,
        ),
    custodian = this.custodian
  )

  public companion object {
    // Empty extension lists become null, the reverse of toModel, so an empty list and an absent
    // list round-trip alike. A null url leaves both url and _url null.
    public fun fromModel(model: CapabilityStatement.Implementation): CapabilityStatementImplementationSurrogate =
        CapabilityStatementImplementationSurrogate(
          id = model.id,
          extension = model.extension.takeIf { it.isNotEmpty() },
          modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
          description = model.description.value,
          _description = model.description.toElement(),
          url = model.url?.value,
          _url = model.url?.toElement(),
          custodian = model.custodian
        )
  }
}
