/*
 * Converts test data for a TestPlan test case between the domain model and a serializable form,
 * with each nested FHIR type encoded by its own serializer. toModel and fromModel are inverses
 * apart from one step: absent extension lists and empty ones collapse into the same model value.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.TestPlan
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r5.serializers.TestPlanTestCaseTestDataSourceSerializer
import kotlinx.serialization.Serializable

/**
 * TestData metadata: Test data to be used in the test.
 *
 * @param content Reference to the input or output data for the test.
 */
@Serializable
data class TestPlanTestCaseTestDataSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodingSerializer::class)
  var type: Coding,
  @Serializable(with = ReferenceSerializer::class)
  var content: Reference? = null,
  @Serializable(with = TestPlanTestCaseTestDataSourceSerializer::class)
  var source: TestPlan.TestCase.TestData.Source? = null,
) {
  /**
   * Copies each field into the model, and a null extension or modifierExtension becomes an empty
   * list, so the model never holds null there.
   */
  fun toModel(): TestPlan.TestCase.TestData =
    TestPlan.TestCase.TestData(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      type = type,
      content = content,
      source = source,
    )

  companion object {
    // Builds a surrogate from the model, mapping empty extension lists to null, e.g. extension =
    // [] becomes null. type is copied as is because the surrogate requires it.
    fun fromModel(model: TestPlan.TestCase.TestData): TestPlanTestCaseTestDataSurrogate =
      TestPlanTestCaseTestDataSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type,
        content = model.content,
        source = model.source,
      )
  }
}
