/*
 * Holds the contraindication part of a ClinicalUseDefinition in a shape that kotlinx.serialization
 * can encode and decode, with every field nullable and defaulting to null. Each list field names
 * the serializer for its elements, and the two single CodeableReference fields name theirs
 * directly. Decoded data reaches the domain type through toModel, and outgoing data is built with
 * fromModel before encoding. The two conversions translate between the nullable lists here and the
 * non-null lists in the model, so an absent list and an empty list end up the same.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.ClinicalUseDefinition
import dev.ohs.fhir.model.r4b.serializers.ClinicalUseDefinitionContraindicationOtherTherapySerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableReferenceSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is a var with a null default, so any subset of keys may be missing on decode, and
 * each SerialName value matches its property name.
 */
@Serializable
data class ClinicalUseDefinitionContraindicationSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) dev.ohs.fhir.model.r4b.Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) dev.ohs.fhir.model.r4b.Extension>? = null,
  
                        /**
                         * The disease, symptom or procedure for the contraindication.
                         */
    @SerialName("diseaseSymptomProcedure")
@Serializable(with = CodeableReferenceSerializer::class) 
var diseaseSymptomProcedure: dev.ohs.fhir.model.r4b.CodeableReference? = null,
  
                        /**
                         * The status of the disease or symptom for the contraindication, for example "in
                         * remission", "cured".
                         */
    @SerialName("diseaseStatus")
@Serializable(with = CodeableReferenceSerializer::class) 
var diseaseStatus: dev.ohs.fhir.model.r4b.CodeableReference? = null,
  
                        /**
                         * A comorbidity (concurrent condition) or coinfection.
                         */
     @SerialName("comorbidity")
var comorbidity: List<@Serializable(with = CodeableReferenceSerializer::class) dev.ohs.fhir.model.r4b.CodeableReference>? = null,
  
                        /**
                         * The indication which this is a contraidication for.
                         */
    @SerialName("indication")
var indication: List<@Serializable(with = ReferenceSerializer::class) dev.ohs.fhir.model.r4b.Reference>? = null,
  
                        /**
                         * Information about use of the product in relation to other therapies described
                         * as part of the contraindication.
                         */
    @SerialName("otherTherapy")
var otherTherapy: List<@Serializable(with = ClinicalUseDefinitionContraindicationOtherTherapySerializer::class) dev.ohs.fhir.model.r4b.ClinicalUseDefinition.Contraindication.OtherTherapy>? = null
) {

    
    /**
     * Builds the domain object by copying id and the two single values as they are and replacing
     * each null list with an empty one; for example, a surrogate decoded without a comorbidity key
     * yields a model whose comorbidity is an empty list.
     */
    fun toModel(): ClinicalUseDefinition.Contraindication {
        return ClinicalUseDefinition.Contraindication(
  diseaseSymptomProcedure = this.diseaseSymptomProcedure,
  diseaseStatus = this.diseaseStatus,
  comorbidity = this.comorbidity ?: emptyList(),
  indication = this.indication ?: emptyList(),
  otherTherapy = this.otherTherapy ?: emptyList(),
  id = this.id,
  extension = this.extension ?: emptyList(),
  modifierExtension = this.modifierExtension ?: emptyList()
        )
    }

    companion object {
        /**
         * Each empty list becomes null and each non-empty list is passed through unchanged,
         * reversing toModel; so a surrogate holding emptyList() for indication goes through
         * toModel then fromModel and comes back with indication null.
         */
        fun fromModel(model: ClinicalUseDefinition.Contraindication): ClinicalUseDefinitionContraindicationSurrogate {
            return ClinicalUseDefinitionContraindicationSurrogate(
  diseaseSymptomProcedure = model.diseaseSymptomProcedure,
  diseaseStatus = model.diseaseStatus,
  comorbidity = model.comorbidity.let { value -> if (value.isEmpty()) null else value },
  indication = model.indication.let { value -> if (value.isEmpty()) null else value },
  otherTherapy = model.otherTherapy.let { value -> if (value.isEmpty()) null else value },
  id = model.id,
  extension = model.extension.let { value -> if (value.isEmpty()) null else value },
  modifierExtension = model.modifierExtension.let { value -> if (value.isEmpty()) null else value }
            )
        }
    }
}
