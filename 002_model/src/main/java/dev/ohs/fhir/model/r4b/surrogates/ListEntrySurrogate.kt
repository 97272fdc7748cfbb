/*
 * Holds a FHIR R4B List entry in a flat serializable shape, where each primitive's value and its
 * element metadata sit in separate fields such as deleted and _deleted. toModel rebuilds the
 * domain List.Entry from this shape, and fromModel splits an entry back into it. Nested types use
 * the serializers named on each field.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ListEntrySurrogate(
    var id: String? = null,
    var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    var flag: CodeableConcept? = null,
    var deleted: Boolean? = null,
    var _deleted: Element? = null,
    var date: String? = null,
    var _date: Element? = null,
    @Serializable(with = ReferenceSerializer::class)
    var item: Reference
) {
    /**
     * Absent extension lists become empty lists. Boolean.of and DateTime.of each join a value with
     * its sibling underscore element. The date text is parsed by FhirDateTime.fromString first.
     */
    fun toModel(): dev.ohs.fhir.model.r4b.List.Entry {
        return dev.ohs.fhir.model.r4b.List.Entry(
            id = id,
            extension = extension ?: emptyList(),
            modifierExtension = modifierExtension ?: emptyList(),
            flag = flag,
            deleted = dev.ohs.fhir.model.r4b.Boolean.of(deleted, _deleted),
            date = DateTime.of(FhirDateTime.fromString(date), _date),
            item = item
        )
    }

    companion object {
        /**
         * Empty extension lists become null, the reverse of toModel. The date is written back as
         * its value's toString, which toModel parses again.
         */
        fun fromModel(model: dev.ohs.fhir.model.r4b.List.Entry): ListEntrySurrogate {
            return ListEntrySurrogate(
                id = model.id,
                extension = model.extension.ifEmpty { null },
                modifierExtension = model.modifierExtension.ifEmpty { null },
                flag = model.flag,
                deleted = model.deleted?.value,
                _deleted = model.deleted?.toElement(),
                date = model.date?.value?.toString(),
                _date = model.date?.toElement(),
                item = model.item
            )
        }
    }
}
