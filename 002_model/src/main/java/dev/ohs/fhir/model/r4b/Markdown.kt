/*
 * Specialises this package's String primitive and keeps the same id, extensions and text value.
 * Overriding toBuilder and Builder.build makes a builder round trip give back a Markdown.
 * toElement still returns a plain Element that holds only the id and extensions.
 */
package dev.ohs.fhir.model.r4b

import kotlin.collections.List

data class Markdown(
  override val id: kotlin.String? = null,
  override val extension: List<Extension> = emptyList(),
  override val value: kotlin.String? = null,
) : String(id = id, extension = extension, value = value) {

  override fun toBuilder(): Builder {
    val builder = Builder()
    builder.id = this.id
    builder.extension = this.extension.map { it.toBuilder() }.toMutableList()
    builder.value = this.value
    return builder
  }

  open class Builder : String.Builder() {
    override var id: kotlin.String? = null
    override var extension: MutableList<Extension.Builder> = mutableListOf()
    override var value: kotlin.String? = null

    override fun build() = Markdown(
      id = this@Builder.id,
      extension = this@Builder.extension.map { it.build() },
      value = this@Builder.value,
    )
  }

  companion object {
    fun of(value: kotlin.String?, element: Element?) = if (value == null && element?.id == null && (element?.extension?.isEmpty() != false)) {
      null
    } else {
      Markdown(
        id = element?.id,
        extension = element?.extension ?: mutableListOf(),
        value = value,
      )
    }
  }

  override fun toElement() = if (this.id == null && this.extension.isEmpty()) {
    null
  } else {
    Element(id = this.id, extension = this.extension)
  }
}
