/*
 * Converts Task.Restriction to and from a flat serializable form. Repetitions is split into a raw
 * Int plus its Element sidecar, `_repetitions`, and the lists are nullable here. toModel and
 * fromModel are inverses for lists: null on this side maps to empty on the model side.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.PositiveInt
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Task
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so kotlinx.serialization can decode input that leaves any key out.
 */
@Serializable
public data class TaskRestrictionSurrogate(

    var id: kotlin.String? = null,

    var extension: kotlin.collections.List<Extension>? = null,

    var modifierExtension: kotlin.collections.List<Extension>? = null,

    var repetitions: kotlin.Int? = null,
    var _repetitions: Element? = null,

    var period: Period? = null,

    var recipient: kotlin.collections.List<Reference>? = null,
) {
    /**
     * Null lists become emptyList(). Repetitions is rebuilt by passing both the value and its
     * Element to PositiveInt.of.
     */
    public fun toModel(): Task.Restriction = Task.Restriction(
        id = this.id,
        extension = this.extension ?: emptyList(),
        modifierExtension = this.modifierExtension ?: emptyList(),
        repetitions = PositiveInt.of(this.repetitions, this._repetitions),
        period = this.period,
        recipient = this.recipient ?: emptyList(),
        
    )

    public companion object {
        // Empty lists map back to null. A null model.repetitions leaves both repetitions and
        // _repetitions null. For example, an empty recipient list yields recipient = null.
        public fun fromModel(model: Task.Restriction): TaskRestrictionSurrogate = TaskRestrictionSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty{ null },
        modifierExtension = model.modifierExtension.ifEmpty{ null },
        repetitions = model.repetitions?.value,
        _repetitions = model.repetitions?.toElement(),
        period = model.period,
        recipient = model.recipient.ifEmpty{ null },
        
        )
    }
}
