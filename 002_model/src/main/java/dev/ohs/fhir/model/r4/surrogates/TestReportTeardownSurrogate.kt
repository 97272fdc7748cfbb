/*
 * Mirrors a test report teardown as a plain serializable class with nullable lists, converting to
 * and from the model so the model never holds null lists.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.TestReport.Teardown
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.TestReportTeardownActionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class TestReportTeardownSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var action: List<@Serializable(with = TestReportTeardownActionSerializer::class) Teardown.Action>? = null,
){
  /**
   * Each absent list becomes an empty list, so a missing field and an empty one both give the same
   * model.
   */
  fun toModel(): Teardown = Teardown(id, extension = extension ?: listOf(), modifierExtension = modifierExtension ?: listOf(), action = action ?: listOf())

  companion object{
    // Empty lists turn back into null, which reverses the defaulting in toModel.
    fun fromModel(model: Teardown): TestReportTeardownSurrogate =
      TestReportTeardownSurrogate(model.id, model.extension.ifEmpty { null }, model.modifierExtension.ifEmpty { null }, model.action.ifEmpty { null })
  }
}
