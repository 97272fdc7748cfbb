/*
 * Holds the Annotation.Author choice as flat serializable fields: a Reference, or a string value
 * with its Element extension under the underscored name. toModel rebuilds the choice from these
 * fields, and fromModel splits a model back into them.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Annotation
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class AnnotationAuthorSurrogate(
  @Serializable(with = ReferenceSerializer::class) public var authorReference: Reference? = null,
  public var authorString: String? = null,
  public var _authorString: Element? = null,
) {

  /**
   * The !! throws if Annotation.Author.from returns null.
   */
  public fun toModel(): Annotation.Author =
    Annotation.Author.from(
      authorReference,
      dev.ohs.fhir.model.r4.String.of(authorString, _authorString),
    )!!

  public companion object {
    public fun fromModel(model: Annotation.Author): AnnotationAuthorSurrogate {
      val authorReference = model.asReference()?.value
      // Both string fields come from asString(); for a reference author both stay null.
      val authorString = model.asString()?.value?.value
      val authorElement = model.asString()?.value?.toElement()
      return AnnotationAuthorSurrogate(
        authorReference,
        authorString,
        authorElement,
      )
    }
  }
}
