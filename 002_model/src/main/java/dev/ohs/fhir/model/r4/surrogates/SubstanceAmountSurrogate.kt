/*
 * Converts a SubstanceAmount to and from a flat form that kotlinx.serialization can encode.
 * fromModel copies the model's fields into the surrogate, and toModel rebuilds the model from
 * them. amountText is split into a plain string value and a separate _amountText element. The
 * amount, amountType and referenceRange objects are passed through unchanged, each encoded by its
 * own serializer.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.SubstanceAmount
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.SubstanceAmountAmountSerializer
import dev.ohs.fhir.model.r4.serializers.SubstanceAmountReferenceRangeSerializer
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so JSON input that omits a key still decodes.
 */
@Serializable()
data class SubstanceAmountSurrogate(
	  var id: String?=null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>?=null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>?=null,
    @Serializable(with = SubstanceAmountAmountSerializer::class)
    var amount: SubstanceAmount.Amount?=null,
    @Serializable(with = CodeableConceptSerializer::class)
    var amountType: CodeableConcept? = null,
    var amountText: String? = null,
	 var _amountText: Element? = null,
    @Serializable(with = SubstanceAmountReferenceRangeSerializer::class)
    var referenceRange: SubstanceAmount.ReferenceRange? = null
	){
companion object{
 /**
  * takeIf turns an empty extension list into null, so a model with no extensions leaves that key
  * null in the surrogate.
  */
 fun fromModel(model:SubstanceAmount) : SubstanceAmountSurrogate
		 = SubstanceAmountSurrogate(id=model.id, extension=model.extension.takeIf{it.isNotEmpty()}, modifierExtension=model.modifierExtension.takeIf{it.isNotEmpty()}, amount=model.amount
, amountType=model.amountType
, amountText=model.amountText?.value, _amountText=model.amountText?.toElement()
, referenceRange=model.referenceRange
)

}
fun toModel():SubstanceAmount{
	// A null list becomes emptyList(), so an empty list that was stored as null comes back empty.
	// The two amountText parts are joined again through String.of.
	return SubstanceAmount (
		id=this.id
		
     ,   extension = this.extension ?: emptyList()
		
     ,   modifierExtension = this.modifierExtension ?: emptyList()
		
     ,   amount = this.amount
     ,   amountType = this.amountType
     ,   amountText = dev.ohs.fhir.model.r4.String.of(this.amountText, this._amountText)
     ,   referenceRange = this.referenceRange

	)
}
}
