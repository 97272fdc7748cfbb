/*
 * Converts an Evidence.Statistic to and from a flat serializable form, where each primitive-typed
 * field is split into a raw value and an underscore-prefixed Element. toModel rebuilds the model
 * by merging each value/Element pair and turning missing lists into empty ones. fromModel does the
 * reverse: it splits primitives apart and turns empty lists into null. Complex fields such as
 * sampleSize pass through unchanged in both directions.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Annotation
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Evidence
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.UnsignedInt
import kotlinx.serialization.Serializable

/**
 * Fields follow Evidence.Statistic, but primitives come in pairs: description holds the plain text
 * and _description holds the matching Element part.
 */
@Serializable
internal data class EvidenceStatisticSurrogate(
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var description: String? = null,
    var _description: Element? = null,
    var note: List<Annotation>? = null,
    var statisticType: CodeableConcept? = null,
    var category: CodeableConcept? = null,
    var quantity: Quantity? = null,
    var numberOfEvents: Int? = null,
    var _numberOfEvents: Element? = null,
    var numberAffected: Int? = null,
    var _numberAffected: Element? = null,
    var sampleSize: Evidence.Statistic.SampleSize? = null,
    var attributeEstimate: List<Evidence.Statistic.AttributeEstimate>? = null,
    var modelCharacteristic: List<Evidence.Statistic.ModelCharacteristic>? = null,
) {
    fun toModel(): Evidence.Statistic {
        val id = this.id
        // The model's lists are non-null, so an absent list in the surrogate becomes an empty list
        // here.
        val extension = this.extension ?: listOf()
        val modifierExtension = this.modifierExtension ?: listOf()
        // Joins the text and its Element into one model value. The full package name is needed
        // because the plain name String refers to Kotlin's String, which the surrogate fields use.
        val description = dev.ohs.fhir.model.r4b.String.of(this.description, this._description)
        val note = this.note ?: listOf()
        val statisticType = this.statisticType
        val category = this.category
        val quantity = this.quantity
        // The count and its Element are paired into a single UnsignedInt. numberAffected on the
        // next line is handled the same way.
        val numberOfEvents = UnsignedInt.of(this.numberOfEvents, this._numberOfEvents)
        val numberAffected = UnsignedInt.of(this.numberAffected, this._numberAffected)
        val sampleSize = this.sampleSize
        val attributeEstimate = this.attributeEstimate ?: listOf()
        val modelCharacteristic = this.modelCharacteristic ?: listOf()
        return Evidence.Statistic(
            id = id,
            extension = extension,
            modifierExtension = modifierExtension,
            description = description,
            note = note,
            statisticType = statisticType,
            category = category,
            quantity = quantity,
            numberOfEvents = numberOfEvents,
            numberAffected = numberAffected,
            sampleSize = sampleSize,
            attributeEstimate = attributeEstimate,
            modelCharacteristic = modelCharacteristic,
        )
    }

    companion object {
        /**
         * Empty lists become null here, and toModel turns null back into an empty list. For
         * example, note = emptyList() becomes null in the surrogate and then listOf() again, so a
         * round trip keeps the same lists.
         */
        fun fromModel(model: Evidence.Statistic) =
            with(model) {
                EvidenceStatisticSurrogate(
                    id = id,
                    extension = extension.ifEmpty { null },
                    modifierExtension = modifierExtension.ifEmpty { null },
                    description = description?.value,
                    _description = description?.toElement(),
                    note = note.ifEmpty { null },
                    statisticType = statisticType,
                    category = category,
                    quantity = quantity,
                    numberOfEvents = numberOfEvents?.value,
                    _numberOfEvents = numberOfEvents?.toElement(),
                    numberAffected = numberAffected?.value,
                    _numberAffected = numberAffected?.toElement(),
                    sampleSize = sampleSize,
                    attributeEstimate = attributeEstimate.ifEmpty { null },
                    modelCharacteristic = modelCharacteristic.ifEmpty { null },
                )
            }
    }
}
