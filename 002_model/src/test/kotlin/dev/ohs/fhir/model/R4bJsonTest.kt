/*
 * Round-trips FHIR R4B JSON through FhirR4bJson. The tests cover an Ingredient with nested
 * backbone elements and choice values, a Practitioner whose gender has only an id, and an unknown
 * enum code that must fail. Each round trip is checked with assertSameJson, and the ingredient is
 * also checked for equality after a pass through toBuilder and build.
 */
package dev.ohs.fhir.model

import dev.ohs.fhir.model.r4b.FhirR4bJson
import dev.ohs.fhir.model.r4b.Ingredient
import dev.ohs.fhir.model.r4b.Practitioner
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull

class R4bJsonTest {
  private val json = FhirR4bJson()

  /**
   * substance.code holds both a concept and a reference, and strength uses the Ratio and
   * RatioRange variants of its choice elements.
   */
  private val ingredient = """
    {
      "resourceType": "Ingredient",
      "id": "i1",
      "status": "active",
      "role": {"coding": [{"system": "http://hl7.org/fhir/ingredient-role", "code": "100000072072"}]},
      "manufacturer": [{"role": "allowed", "manufacturer": {"reference": "Organization/o1"}}],
      "substance": {
        "code": {"concept": {"text": "Paracetamol"}, "reference": {"reference": "SubstanceDefinition/s1"}},
        "strength": [{
          "presentationRatio": {
            "numerator": {"value": 500, "unit": "mg"},
            "denominator": {"value": 1, "unit": "tablet"}
          },
          "referenceStrength": [{
            "substance": {"concept": {"text": "Paracetamol base"}},
            "strengthRatioRange": {"lowNumerator": {"value": 450}, "denominator": {"value": 1}}
          }]
        }]
      }
    }
  """

  @Test
  fun ingredientRoundTrip() {
    val decoded = json.decodeFromString(ingredient) as Ingredient
    val code = decoded.substance.code
    assertEquals("Paracetamol", code.concept?.text?.value)
    assertEquals("SubstanceDefinition/s1", code.reference?.reference?.value)
    val strength = decoded.substance.strength.single()
    // The JSON integer 500 comes back as 500.0 because decimal values are Doubles in the model.
    assertEquals(500.0, strength.presentation?.asRatio()?.value?.numerator?.value?.value)
    assertEquals(450.0, strength.referenceStrength.single().strength.asRatioRange()?.value?.lowNumerator?.value?.value)
    assertEquals(Ingredient.IngredientManufacturerRole.Allowed, decoded.manufacturer.single().role?.value)
    assertSameJson(ingredient, json.encodeToString(decoded))
    assertEquals(decoded, decoded.toBuilder().build())
  }

  @Test
  fun practitionerGenderWithOnlyAnIdRoundTrip() {
    // _gender carries an id but there is no gender value, so the element exists with a null value.
    val practitioner = """{"resourceType": "Practitioner", "_gender": {"id": "g1"}}"""
    val decoded = json.decodeFromString(practitioner) as Practitioner
    assertNull(decoded.gender?.value)
    assertEquals("g1", decoded.gender?.id)
    // The re-encoded JSON must again hold only _gender and no gender key.
    assertSameJson(practitioner, json.encodeToString(decoded))
  }

  @Test
  fun unknownManufacturerRoleFails() {
    // "maybe" is not a code of the manufacturer role enum, so decoding throws.
    assertFailsWith<IllegalArgumentException> { json.decodeFromString(ingredient.replace("\"allowed\"", "\"maybe\"")) }
  }
}
