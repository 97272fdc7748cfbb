/*
 * Holds FHIR markdown text as a subtype of the package's String type, overriding its id, extension
 * and value. Its Builder extends String.Builder and its build returns a Markdown, so code holding
 * only a String.Builder from toBuilder still rebuilds the subtype. toElement and of split and
 * rejoin the text and its element part.
 */
package dev.ohs.fhir.model.r4

/**
 * def markdown
 */
data class Markdown(
    override val id: kotlin.String? = null,
    override val extension: kotlin.collections.List<Extension> = emptyList(),
    override val value: kotlin.String? = null
) : String(id, extension, value) {

    override fun toBuilder(): Builder {
        val fromValue: Markdown = this
         return Builder().apply {
             id = fromValue.id
             extension = fromValue.extension.map { it.toBuilder() }.toMutableList()
             value = fromValue.value
         }
    }

    override fun toElement(): Element? {
        val fromValue: Markdown = this
         return when {
             // Without id or extensions the element part is empty and null is returned; the text
             // itself never goes into the Element.
             fromValue.id == null && fromValue.extension.isEmpty() -> null
             else -> Element(
                 fromValue.id,
                 fromValue.extension
             )
         }
    }

    open class Builder : String.Builder() {

        
        override var id: kotlin.String? = null

        
        override var extension: MutableList<Extension.Builder> = mutableListOf()

        
        override var value: kotlin.String? = null

        override fun build(): Markdown {
             return Markdown(
                 id,
                 extension.map { it.build() },
                 value
             )
         }
    }

    companion object {
        fun of(value: kotlin.String?, element: Element?): Markdown? {
            // of(null, null) returns null, while of("# a", null) yields a Markdown with that text
            // and no id.
            return if (value == null && element?.id == null && element?.extension?.isEmpty() != false) {
                null
            } else {
                Markdown(
                    id = element?.id,
                    extension = element?.extension ?: mutableListOf(),
                    value = value
                )
            }
        }
    }
}
