/*
 * Converts the Annotation author choice to and from a flat serializable form with one nullable
 * field per variant, where the string variant keeps its raw value and its element part apart.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Annotation
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.String
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/*
* This type is used for the `author` choice-of-type field in the [Annotation] object.
*/
@Serializable
public data class AnnotationAuthorSurrogate(
  @Serializable(ReferenceSerializer::class) public var authorReference: Reference? = null,
  public var authorString: kotlin.String? = null,
  public var _authorString: Element? = null,
) {
  /**
   * String.of merges the raw text and its element data into one value, and the !! throws
   * NullPointerException if Author.from returns null.
   */
  public fun toModel(): Annotation.Author =
    Annotation.Author.from(
      authorReference,
      String.of(authorString, _authorString),
    )!!

  public companion object {
    /**
     * The string variant is read twice, once for its raw value and once for its element part, so
     * both string fields come from the same String.
     */
    public fun fromModel(model: Annotation.Author): AnnotationAuthorSurrogate =
      AnnotationAuthorSurrogate(
        model.asReference()?.value,
        model.asString()?.value?.value,
        model.asString()?.value?.toElement(),
      )
  }
}
