package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.BiologicallyDerivedProduct
import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Range
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri

import kotlinx.serialization.Serializable

/**
 * Flat serializable form of [BiologicallyDerivedProduct]. Primitive values and their extensions are
 * kept in separate fields, and empty lists are stored as null.
 */
@Serializable
public data class BiologicallyDerivedProductSurrogate(
  /** The logical id of the resource, as used in the URL for the resource. Once assigned, this value never changes. */
  public var id: String? = null,
  /** The metadata about the resource. This is content that is maintained by the infrastructure. Changes to the content might not always be associated with version changes to the resource. */
  public var meta: Meta? = null,
  /** A reference to a set of rules that were followed when the resource was constructed, and which must be understood when processing the content. Often, this is a reference to an implementation guide that defines the special rules along with other profiles etc. */
  public var implicitRules: String? = null,
  /** Extensions for implicitRules */
  public var _implicitRules: Element? = null,
  /** The base language in which the resource is written. */
  public var language: String? = null,
  /** Extensions for language */
  public var _language: Element? = null,
  /** A human-readable narrative that contains a summary of the resource and can be used to represent the content of the resource to a human. The narrative need not encode all the structured data, but is required to contain sufficient detail to make it &quot;clinically safe&quot; for a human to just read the narrative. Resource definitions may define what content should be represented in the narrative to ensure clinical safety. */
  public var text: Narrative? = null,
  /** These resources do not have an independent existence apart from the resource that contains them - they cannot be identified independently, and nor can they have their own independent transaction scope. */
  public var contained: List<Resource>? = null,
  /** May be used to represent additional information that is not part of the basic definition of the resource. To make the use of extensions safe and manageable, there is a strict set of governance  applied to the definition and use of extensions. Though any implementer can define an extension, there is a set of requirements that SHALL be met as part of the definition of the extension. */
  public var extension: List<Extension>? = null,
  /** May be used to represent additional information that is not part of the basic definition of the resource and that modifies the understanding of the element that contains it and/or the understanding of the containing element&#39;s descendants. Usually modifier elements provide negation or qualification. To make the use of extensions safe and manageable, there is a strict set of governance applied to the definition and use of extensions. Though any implementer can define an extension, there is a set of requirements that SHALL be met as part of the definition of the extension. Applications processing a resource are required to check for modifier extensions.  Modifier extensions SHALL NOT change the meaning of any elements on Resource or DomainResource (including cannot change the meaning of modifierExtension itself). */
  public var modifierExtension: List<Extension>? = null,
  /** Broad category of this product. */
  public var productCategory: Coding? = null,
  /** A code that identifies the kind of this biologically derived product. */
  public var productCode: CodeableConcept? = null,
  /** Parent product (if any) for this biologically derived product. */
  public var parent: List<Reference>? = null,
  /** Request to obtain. */
  public var request: List<Reference>? = null,
  /** This records identifiers associated with this biologically derived product instance that are defined by business processes and/or used to refer to it when a direct URL reference to the resource itself is not appropriate. */
  public var identifier: List<Identifier>? = null,
  /** Identifier of the source event the product originates from. */
  public var biologicalSourceEvent: Identifier? = null,
  /** Processing facilities responsible for the labeling and distribution of this biologically derived product. */
  public var processingFacility: List<Reference>? = null,
  /** A unique identifier for an aliquot of a product. */
  public var division: String? = null,
  /** Extensions for division */
  public var _division: Element? = null,
  /** The product status. */
  public var productStatus: Coding? = null,
  /** Date, and where relevant time, of expiration of the product. */
  public var expirationDate: String? = null,
  /** Extensions for expirationDate */
  public var _expirationDate: Element? = null,
  /** Information about the collection of the product. */
  public var collection: BiologicallyDerivedProduct.Collection? = null,
  /** Temperature range for storing the product. */
  public var storageTempRequirements: Range? = null,
  /** A property that is specific to this BiologicallyDerivedProduct instance. */
  public var property: List<BiologicallyDerivedProduct.Property>? = null,
) {
  /**
   * Rebuilds the model by pairing each primitive value with its sibling underscore field, so a
   * value's extensions are not lost even when the value itself is null; the pair goes to the
   * type's own of() factory, which decides what a lone value, a lone extension or neither becomes.
   * Every list field that is null comes back as an empty list, so the model never holds a null
   * list. The expirationDate text is parsed by FhirDateTime.fromString before wrapping, so how
   * malformed or absent date text is handled rests on that parser. The division field names the
   * model's String type in full because a bare String here means kotlin.String.
   */
  public fun toModel(): BiologicallyDerivedProduct = BiologicallyDerivedProduct(
    id = this.id,
    meta = this.meta,
    implicitRules = Uri.of(this.implicitRules, this._implicitRules),
    language = Code.of(this.language, this._language),
    text = this.text,
    contained = this.contained ?: emptyList(),
    extension = this.extension ?: emptyList(),
    modifierExtension = this.modifierExtension ?: emptyList(),
    productCategory = this.productCategory,
    productCode = this.productCode,
    parent = this.parent ?: emptyList(),
    request = this.request ?: emptyList(),
    identifier = this.identifier ?: emptyList(),
    biologicalSourceEvent = this.biologicalSourceEvent,
    processingFacility = this.processingFacility ?: emptyList(),
    division = dev.ohs.fhir.model.r5.String.of(this.division, this._division),
    productStatus = this.productStatus,
    expirationDate = DateTime.of(FhirDateTime.fromString(this.expirationDate), this._expirationDate),
    collection = this.collection,
    storageTempRequirements = this.storageTempRequirements,
    property = this.property ?: emptyList(),
  )

  /**
   * Holds the model-to-surrogate direction, so conversion can start from a model without an
   * existing surrogate instance.
   */
  public companion object {
    // Inverse of toModel: each primitive is split into its raw value and a toElement() copy of its
    // id and extensions, stored in the underscore field. An empty list becomes null so it can be
    // left out of the serialized form; toModel turns it back into an empty list, so a round trip
    // keeps the content but not the difference between null and empty. The expirationDate is
    // written back with toString(), so toModel re-parsing it only works while that text stays in a
    // form FhirDateTime.fromString accepts. Nested types such as Collection, Property and Range
    // are passed through as they are.
    public fun fromModel(model: BiologicallyDerivedProduct): BiologicallyDerivedProductSurrogate =
        BiologicallyDerivedProductSurrogate(
      id = model.id,
      meta = model.meta,
      implicitRules = model.implicitRules?.value,
      _implicitRules = model.implicitRules?.toElement(),
      language = model.language?.value,
      _language = model.language?.toElement(),
      text = model.text,
      contained = model.contained.takeIf { it.isNotEmpty() } ,
      extension = model.extension.takeIf { it.isNotEmpty() } ,
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() } ,
      productCategory = model.productCategory,
      productCode = model.productCode,
      parent = model.parent.takeIf { it.isNotEmpty() } ,
      request = model.request.takeIf { it.isNotEmpty() } ,
      identifier = model.identifier.takeIf { it.isNotEmpty() } ,
      biologicalSourceEvent = model.biologicalSourceEvent,
      processingFacility = model.processingFacility.takeIf { it.isNotEmpty() } ,
      division = model.division?.value,
      _division = model.division?.toElement(),
      productStatus = model.productStatus,
      expirationDate = model.expirationDate?.value?.toString(),
      _expirationDate = model.expirationDate?.toElement(),
      collection = model.collection,
      storageTempRequirements = model.storageTempRequirements,
      property = model.property.takeIf { it.isNotEmpty() } ,
    )
  }
}
