/*
 * Converts a PaymentReconciliation.ProcessNote to and from a flat serializable form that keeps
 * each primitive's value and its Element metadata in separate fields, such as type and _type.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.PaymentReconciliation
import dev.ohs.fhir.model.r4.terminologies.NoteType
import kotlinx.serialization.Serializable

@Serializable
data class PaymentReconciliationProcessNoteSurrogate (
    var id: kotlin.String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var type: kotlin.String? = null,
    var _type: Element? = null,
    var text: kotlin.String? = null,
    var _text: Element? = null,
) {
    companion object {
        /**
         * Empty extension lists are stored as null, and toModel turns null back into an empty
         * list, so empty and absent lists round-trip alike.
         */
        fun fromModel(model: PaymentReconciliation.ProcessNote) =
            PaymentReconciliationProcessNoteSurrogate(
                model.id,
                model.extension.takeIf { it.isNotEmpty() },
                model.modifierExtension.takeIf { it.isNotEmpty() },
                model.type?.value?.code,
                model.type?.toElement(),
                model.text?.value,
                model.text?.toElement()
            )
    }

    /**
     * The type enumeration is rebuilt only when a type code is present, so a _type element without
     * a code is dropped.
     */
    fun toModel() =
        PaymentReconciliation.ProcessNote(
            id,
            extension.orEmpty(),
            modifierExtension.orEmpty(),
            type?.let { Enumeration.of(NoteType.fromCode(it), _type) },
            dev.ohs.fhir.model.r4.String.of(text, _text),
        )
}
