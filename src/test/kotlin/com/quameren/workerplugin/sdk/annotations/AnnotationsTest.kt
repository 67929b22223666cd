/*
 * Declares one class that carries every worker annotation, then reads it back the way a host
 * would. Class-level annotations are read with Java reflection, and repeatable WorkerInput through
 * `getAnnotationsByType`. Property annotations are read with Kotlin reflection and method
 * annotations through `getMethod`. Most assertions check the defaults an annotation gets when the
 * declaration leaves a value unset.
 */
package com.quameren.workerplugin.sdk.annotations

import com.quameren.workerplugin.sdk.domain.ArtifactCardinality
import com.quameren.workerplugin.sdk.domain.ArtifactKind
import com.quameren.workerplugin.sdk.domain.InputSourceKind
import kotlin.reflect.full.findAnnotation
import kotlin.reflect.full.memberProperties
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

@WorkerPlugin(id = "resizer", name = "Resizer", description = "Resizes images")
@WorkerInput(id = "images", label = "Images")
@WorkerInput(id = "masks", label = "Masks", kind = ArtifactKind.FOLDER)
@WorkerOutput(id = "resized", label = "Resized", path = "resized/")
class Resizer {
    /**
     * Properties typed Unit carry no value; they exist only to hold their annotation.
     */
    @Group(name = "Size")
    val size: Unit = Unit

    @StringParam(name = "Suffix")
    val suffix: String = ""

    @IntParam(name = "Width", defaultValue = 640)
    val width: Int = 640

    @FloatParam(name = "Quality")
    val quality: Float = 0f

    @BooleanParam(name = "Keep ratio", defaultValue = true)
    val keepRatio: Boolean = true

    @EnumParam(name = "Format", options = ["PNG", "JPEG"], defaultValue = "PNG")
    val format: String = "PNG"

    @ListParam(name = "Exclude")
    val exclude: List<String> = emptyList()

    @InputReference(name = "Source")
    val source: Unit = Unit

    @OutputFolder
    val results: Unit = Unit

    @UIOperation(id = "preview", label = "Preview")
    fun preview() = ""

    @UIOperation(id = "ratio", label = "Ratio", trigger = UIOperationTrigger.ON_CHANGE)
    fun ratio() = ""
}

class AnnotationsTest {
    /**
     * `single` throws when no property or more than one has the name, and `!!` throws when the
     * property lacks the asked annotation, so a wrong name fails the test at once.
     */
    private inline fun <reified A : Annotation> property(name: String): A =
        Resizer::class.memberProperties.single { it.name == name }.findAnnotation<A>()!!

    @Test
    fun `a host reads the declaration and its defaults by reflection`() {
        val type = Resizer::class.java
        val plugin = type.getAnnotation(WorkerPlugin::class.java)
        assertEquals("extension" to "General", plugin.icon to plugin.category)
        assertFalse(plugin.usesDatastore)

        val inputs = type.getAnnotationsByType(WorkerInput::class.java)
        // The first input leaves `kind` at its FILE default and the second declares FOLDER. The
        // assertion relies on declaration order.
        assertEquals(listOf(ArtifactKind.FILE, ArtifactKind.FOLDER), inputs.map { it.kind })
        assertEquals(ArtifactCardinality.MANY, inputs[0].cardinality)
        assertEquals(InputSourceKind.entries, inputs[0].allowedSources.toList())
        assertEquals("resized/", type.getAnnotationsByType(WorkerOutput::class.java).single().path)

        assertEquals(true, property<Group>("size").defaultExpanded)
        assertEquals(Int.MAX_VALUE, property<StringParam>("suffix").order)
        // IntParam's `min` is a String and defaults to "".
        assertEquals(640 to "", property<IntParam>("width").let { it.defaultValue to it.min })
        assertEquals(0.1f, property<FloatParam>("quality").step)
        // Checks that -1 and the declared default both fall within the default min..max range.
        property<FloatParam>("quality").let { assertTrue(-1f in it.min..it.max && it.defaultValue in it.min..it.max) }
        assertEquals("Yes", property<BooleanParam>("keepRatio").trueLabel)
        assertEquals(listOf("PNG", "JPEG"), property<EnumParam>("format").options.toList())
        assertEquals(-1, property<ListParam>("exclude").maxItems)
        assertEquals(true, property<InputReference>("source").required)
        assertEquals("Output Folder", property<OutputFolder>("results").name)

        // `getMethod` finds the public functions by name; "preview" keeps the default trigger and
        // "ratio" declares ON_CHANGE.
        val triggers = listOf("preview", "ratio").map { type.getMethod(it).getAnnotation(UIOperation::class.java).trigger }
        assertEquals(listOf(UIOperationTrigger.NONE, UIOperationTrigger.ON_CHANGE), triggers)
    }
}
