// Hand-written resource accessor in place of the one the Compose Gradle plugin would generate.
@file:OptIn(InternalResourceApi::class)

package kotlin_fhir_data_capture.datacapture.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Repeats this file's package name, so the directory and the package must be renamed together.
 */
private const val DIR = "composeResources/kotlin_fhir_data_capture.datacapture.generated.resources"

internal object Res {
  object drawable
  object string
}

/**
 * Built once, on first use, and shared afterwards.
 */
internal val Res.drawable.ic_delete: DrawableResource by lazy {
  // Offset and size of -1 mark a whole file rather than a record inside a packed file.
  DrawableResource("drawable:ic_delete", setOf(ResourceItem(setOf(), "$DIR/drawable/ic_delete.xml", -1, -1)))
}

// Offset and size pick the record "string|delete|RGVsZXRl" (after the line "version:0") in strings.cvr.
internal val Res.string.delete: StringResource by lazy {
  // The key "delete" must match the record key in strings.cvr, not only the offset.
  StringResource("string:delete", "delete", setOf(ResourceItem(setOf(), "$DIR/values/strings.cvr", 10, 22)))
}
