/*
 * Holds an annotation element with required markdown text, an optional time and an optional author
 * that is either a reference or a plain string. toBuilder and Builder.build convert between this
 * immutable form and a mutable builder, passing extensions, time and text through their own
 * builders.
 */
package dev.ohs.fhir.model.r4b

import dev.ohs.fhir.model.r4b.serializers.AnnotationAuthorSerializer
import dev.ohs.fhir.model.r4b.serializers.AnnotationSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlin.collections.List

@Serializable(with = AnnotationSerializer::class)
data class Annotation(
  override val id: kotlin.String? = null,
  override val extension: List<Extension> = listOf(),
  val author: Author? = null,
  val time: DateTime? = null,
  val text: Markdown
) : Element() {

    /**
     * Text is required, so it seeds the Builder constructor, and the other fields are set
     * afterwards; author is copied as is because it has no builder.
     */
    fun toBuilder(): Builder = Builder(text.toBuilder()).also {
        it.id = id
        it.extension = extension.map(Extension::toBuilder).toMutableList()
        it.author = author
        it.time = time?.toBuilder()
    }

    @Serializable(with = AnnotationAuthorSerializer::class)
    sealed interface Author {

        data class Reference(val value: dev.ohs.fhir.model.r4b.Reference) : Author
        data class String(val value: dev.ohs.fhir.model.r4b.String) : Author

        fun asReference(): Reference? = this as? Reference
        fun asString(): String? = this as? String

        companion object {

            internal fun from(
                referenceValue: dev.ohs.fhir.model.r4b.Reference?,
                stringValue: dev.ohs.fhir.model.r4b.String?
            ): Author? {
                // When both values are present the reference wins, and when both are null the
                // result is null.
                return referenceValue?.let { Reference(it) } ?: stringValue?.let { String(it) }
            }

        }
    }

    open class Builder(
      open var text: Markdown.Builder
    ) {
        open var id: kotlin.String? = null
        open var extension: MutableList<Extension.Builder> = mutableListOf()
        open var author: Author? = null
        open var time: DateTime.Builder? = null

        /**
         * A null time builder stays null.
         */
        open fun build(): Annotation = Annotation(
            id = id,
            extension = extension.map(Extension.Builder::build),
            author = author,
            time = time?.build(),
            text = text.build()
        )
    }

    companion object {
    }
}
