/*
 * Wraps a nullable Int with an Element's id and extensions, compares instances on all three
 * fields, and converts to and from a mutable Builder. The companion's of joins a value with an
 * Element and returns null when nothing is present, and toElement returns only the id and
 * extensions.
 */
package dev.ohs.fhir.model.r4b

import kotlin.Boolean
import kotlin.collections.List

open class Integer(
  override val id: kotlin.String? = null,
  override val extension: List<Extension> = emptyList(),
  open val value: Int? = null,
) : Element(id = id, extension = extension) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Any Integer passes this check, so the three fields below alone decide equality.
    if (other !is Integer) return false

    if (this.id != other.id) return false
    if (this.extension != other.extension) return false
    if (this.value != other.value) return false

    return true
  }

  override fun hashCode(): Int {
    // A null id hashes to 0 through Kotlin's nullable hashCode. Each field is then folded in as 31
    // * result + hash, using the same fields that equals compares.
    var result = this.id.hashCode()
    result = 31 * result + this.extension.hashCode()
    result = 31 * result + (this.value?.hashCode() ?: 0)
    return result
  }

  open fun toBuilder(): Builder {
    val builder = Builder()
    builder.id = this.id
    builder.extension = this.extension.map { it.toBuilder() }.toMutableList()
    builder.value = this.value
    return builder
  }

  open class Builder {
    open var id: kotlin.String? = null
    open var extension: MutableList<Extension.Builder> = mutableListOf()
    open var value: Int? = null

    open fun build() = Integer(
      id = this@Builder.id,
      extension = this@Builder.extension.map { it.build() },
      value = this@Builder.value,
    )
  }

  companion object {
    /**
     * For example, of(5, null) gives Integer(id = null, extension = [], value = 5), while of(null,
     * Element(extension = [])) gives null.
     */
    fun of(value: Int?, element: Element?) = if (value == null && element?.id == null && (element?.extension?.isEmpty() != false)) {
      null
    } else {
      Integer(
        id = element?.id,
        extension = element?.extension ?: mutableListOf(),
        value = value,
      )
    }
  }

  open fun toElement() = if (this.id == null && this.extension.isEmpty()) {
    null
  } else {
    Element(id = this.id, extension = this.extension)
  }
}
