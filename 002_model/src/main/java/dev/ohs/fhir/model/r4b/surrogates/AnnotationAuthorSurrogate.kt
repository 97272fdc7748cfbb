/*
 * Converts the Annotation author choice between its model form and a flat serializable form with
 * one field per branch. fromModel fills whichever branch the model holds, and toModel rebuilds the
 * choice from those fields.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Annotation
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AnnotationAuthorSurrogate(
    @SerialName("authorReference")
    var authorReference: @Serializable(with = ReferenceSerializer::class) Reference? = null,
    @SerialName("authorString")
    var authorString: String? = null,
    @SerialName("_authorString")
    var _authorString: Element? = null,
) {
    fun toModel(): Annotation.Author {
        // The !! makes this throw if Annotation.Author.from returns null for the given fields.
        return Annotation.Author.from(
            authorReference,
            dev.ohs.fhir.model.r4b.String.of(authorString, _authorString),
        )!!
    }

    companion object {
        fun fromModel(model: Annotation.Author): AnnotationAuthorSurrogate {
            return AnnotationAuthorSurrogate(
                authorReference = model.asReference()?.value,
                authorString = model.asString()?.value?.value,
                _authorString = model.asString()?.value?.toElement(),
            )
        }
    }
}
