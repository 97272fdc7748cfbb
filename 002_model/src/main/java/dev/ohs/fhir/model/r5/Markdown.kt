/*
 * Holds a markdown primitive with an optional id and extensions, and converts it to a mutable
 * Builder, back again through build, and to or from a bare Element.
 */
package dev.ohs.fhir.model.r5

import kotlin.String
import kotlin.collections.List

/**
 * A string that may contain GitHub Flavored Markdown syntax for optional processing by a mark
 * 
 *  down presentation engine.
 */
data class Markdown(
  override val id: String? = null,
  override val extension: List<Extension> = emptyList(),
  override val `value`: String? = null
) : dev.ohs.fhir.model.r5.String(id, extension, value) {

  override fun toBuilder(): Builder = Builder().apply {
    id = this@Markdown.id
    extension = this@Markdown.extension.map { it.toBuilder() }.toMutableList()
    `value` = this@Markdown.value
  }

  /**
   * Yields null when there is no id and no extension, even if value is set.
   */
  override fun toElement(): Element? {
  if (id == null && extension.isEmpty()) return null else return Element(id, extension)
  }

  open class Builder : dev.ohs.fhir.model.r5.String.Builder() {

    override var id: String? = null

    override var extension: MutableList<Extension.Builder> = mutableListOf()

    override var `value`: String? = null

    override fun build(): Markdown = Markdown(
      id = id,
      extension = extension.map { it.build() },
      `value` = `value`
    )

  }

  companion object {
    fun of(`value`: String?, element: dev.ohs.fhir.model.r5.Element?): Markdown? {
      // Returns null only if value is null and element has neither an id nor any extension; a null
      // extension list counts as empty.
      if (`value` == null && element?.id == null && element?.extension?.any() != true) return null
      return Markdown(`value` = `value`, id= element?.id, extension = element?.extension ?: mutableListOf())
    
    }
  }

}
