package dev.ohs.fhir.model.r4b

import kotlin.String
import kotlin.collections.List

/**
 * Primitive Type xhtml
 *
 * A FHIR primitive datatype that has a value that is a string but has restrictions on the content of the string such that it is always valid XHTML formatted text holding a FHIR `div` element as its root.  The primitive can also be associated with extensions. Note that FHIR strings SHALL NOT exceed 1MB (1024*1024 bytes) in size.
 */
data class Xhtml(
  override val id:String? = null,

  override val extension:List<Extension> = emptyList(),

  val value:String

) : Element(id=id,  extension=extension) {

  companion object{
    /**
     * Unlike Uuid.of, this never returns null, since the value is required and the element only
     * supplies id and extensions.
     */
    fun of(value:String, element:Element?)=
      Xhtml(id=element?.id , extension=element?.extension ?: mutableListOf(), value=value)
  }

  fun toElement(): Element? {
    // Null when there is neither an id nor any extension.
    if( id == null && extension.isEmpty()) return null
    return Element(id=id, extension=extension)
  }

  fun toBuilder():Builder{
    // The value is passed to the constructor because the builder has no default for it.
    val builder = Builder(value=value)

    builder.id = id

    builder.extension = extension.map{it.toBuilder()}.toMutableList()

    return builder
  }

  open class Builder(
    open var value:String
  ) {

    open var id: String? = null

    open var extension = mutableListOf<Extension.Builder>()

    open fun build() =  Xhtml(
      id=id,
      extension=extension.map{it.build()},
      value=value )

  }
}
